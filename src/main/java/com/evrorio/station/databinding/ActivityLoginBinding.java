/*
 * Wraps the activity_login layout so callers get typed references to its eleven child views
 * instead of repeated lookups. The inflate overloads build the view tree from the layout resource
 * and hand the root to bind. bind resolves each child by ID in a fixed order and fails fast with
 * the resource name of the first absent view. The resulting object keeps the root ConstraintLayout
 * private and exposes it through getRoot, while the child views are public final fields set once
 * in the private constructor.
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

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot; its static type comes from the cast
   * in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCountry2;

  @NonNull
  public final TextView countryCode;

  @NonNull
  public final TextView enterYourNameLabel;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final Button loginButtonCancel;

  @NonNull
  public final Button loginButtonNext;

  @NonNull
  public final ImageView loginFlag2;

  @NonNull
  public final ProgressBar loginIndicator;

  @NonNull
  public final EditText loginName;

  @NonNull
  public final TextView selectCountryLabel;

  @NonNull
  public final EditText textArtist;

  /**
   * Private so instances come only from bind, after every view has been found. The parameter order
   * must match the argument list in bind's return statement, so adding a view means changing the
   * field, this signature and bind together.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCountry2,
      @NonNull TextView countryCode, @NonNull TextView enterYourNameLabel,
      @NonNull ImageView imageView6, @NonNull Button loginButtonCancel,
      @NonNull Button loginButtonNext, @NonNull ImageView loginFlag2,
      @NonNull ProgressBar loginIndicator, @NonNull EditText loginName,
      @NonNull TextView selectCountryLabel, @NonNull EditText textArtist) {
    this.rootView = rootView;
    this.btnCountry2 = btnCountry2;
    this.countryCode = countryCode;
    this.enterYourNameLabel = enterYourNameLabel;
    this.imageView6 = imageView6;
    this.loginButtonCancel = loginButtonCancel;
    this.loginButtonNext = loginButtonNext;
    this.loginFlag2 = loginFlag2;
    this.loginIndicator = loginIndicator;
    this.loginName = loginName;
    this.selectCountryLabel = selectCountryLabel;
    this.textArtist = textArtist;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only so it can build layout params for the root. Passing false
    // keeps the return value the root itself rather than the parent, and attachment is left to the
    // addView below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // With attachToParent true a non-null parent is required, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; when a lookup breaks out of the labeled block, this
    // is the ID reported in the exception.
    int id;
    // Each break jumps to the end of this block, skipping the constructor call, so the code after
    // it runs only when a view is missing. Lookups go in the listed order and stop at the first
    // miss; if both loginName and textArtist were absent, only loginName would be reported.
    missingId: {
      id = R.id.btnCountry2;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // this ID; a found view of a different class fails with ClassCastException at this
      // assignment.
      Button btnCountry2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCountry2 == null) {
        break missingId;
      }

      id = R.id.countryCode;
      TextView countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.enterYourNameLabel;
      TextView enterYourNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (enterYourNameLabel == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.loginButtonCancel;
      Button loginButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonCancel == null) {
        break missingId;
      }

      id = R.id.loginButtonNext;
      Button loginButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonNext == null) {
        break missingId;
      }

      id = R.id.loginFlag2;
      ImageView loginFlag2 = ViewBindings.findChildViewById(rootView, id);
      if (loginFlag2 == null) {
        break missingId;
      }

      id = R.id.loginIndicator;
      ProgressBar loginIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loginIndicator == null) {
        break missingId;
      }

      id = R.id.loginName;
      EditText loginName = ViewBindings.findChildViewById(rootView, id);
      if (loginName == null) {
        break missingId;
      }

      id = R.id.selectCountryLabel;
      TextView selectCountryLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryLabel == null) {
        break missingId;
      }

      id = R.id.textArtist;
      EditText textArtist = ViewBindings.findChildViewById(rootView, id);
      if (textArtist == null) {
        break missingId;
      }

      // Reached only once all eleven lookups succeeded; the cast requires the layout's root to be
      // a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnCountry2, countryCode,
          enterYourNameLabel, imageView6, loginButtonCancel, loginButtonNext, loginFlag2,
          loginIndicator, loginName, selectCountryLabel, textArtist);
    }
    // getResourceName turns the numeric ID into its full name, for example
    // com.evrorio.station:id/textArtist, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
