/*
 * Binds the activity_confirm layout, giving typed access to its confirmation buttons, digit entry
 * field, progress bar, countdown button, image and two message labels under a ConstraintLayout
 * root. The two inflate overloads inflate the layout and call bind, which resolves the nine
 * children by id in a fixed order and passes them to the private constructor. bind throws on the
 * first absent child, so every binding it returns has no null field.
 */
package com.evrorio.station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrorio.station.R;

public final class ActivityConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelConfirmation;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText confirmFourDigitsEditText;

  @NonNull
  public final ProgressBar confirmIndicator;

  @NonNull
  public final Button countDownTimer;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView loginMessage;

  @NonNull
  public final TextView loginMessage2;

  @NonNull
  public final Button resendCode;

  private ActivityConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelConfirmation, @NonNull Button confirmButton,
      @NonNull EditText confirmFourDigitsEditText, @NonNull ProgressBar confirmIndicator,
      @NonNull Button countDownTimer, @NonNull ImageView imageView3,
      @NonNull TextView loginMessage, @NonNull TextView loginMessage2,
      @NonNull Button resendCode) {
    this.rootView = rootView;
    this.cancelConfirmation = cancelConfirmation;
    this.confirmButton = confirmButton;
    this.confirmFourDigitsEditText = confirmFourDigitsEditText;
    this.confirmIndicator = confirmIndicator;
    this.countDownTimer = countDownTimer;
    this.imageView3 = imageView3;
    this.loginMessage = loginMessage;
    this.loginMessage2 = loginMessage2;
    this.resendCode = resendCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, the one combination that needs no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but false for attachToRoot makes inflate size the root from the parent's
    // layout params. It also makes inflate return the root itself, not the parent.
    View root = inflater.inflate(R.layout.activity_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Acts as a goto: any failed lookup breaks straight to the error code after the block and
    // skips the rest. id keeps the value assigned just before that lookup.
    missingId: {
      id = R.id.cancelConfirmation;
      Button cancelConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (cancelConfirmation == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirmFourDigitsEditText;
      EditText confirmFourDigitsEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmFourDigitsEditText == null) {
        break missingId;
      }

      id = R.id.confirmIndicator;
      ProgressBar confirmIndicator = ViewBindings.findChildViewById(rootView, id);
      if (confirmIndicator == null) {
        break missingId;
      }

      id = R.id.countDownTimer;
      Button countDownTimer = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimer == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.loginMessage;
      TextView loginMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginMessage == null) {
        break missingId;
      }

      id = R.id.loginMessage2;
      TextView loginMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (loginMessage2 == null) {
        break missingId;
      }

      id = R.id.resendCode;
      Button resendCode = ViewBindings.findChildViewById(rootView, id);
      if (resendCode == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. The root cast throws
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActivityConfirmBinding((ConstraintLayout) rootView, cancelConfirmation,
          confirmButton, confirmFourDigitsEditText, confirmIndicator, countDownTimer, imageView3,
          loginMessage, loginMessage2, resendCode);
    }
    // Example: with cancelConfirmation and confirmButton present but confirmFourDigitsEditText
    // absent, id equals R.id.confirmFourDigitsEditText. The exception message then ends in
    // id/confirmFourDigitsEditText, and later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
