/*
 * Wraps the activity_profile layout, exposing its seven child views as public final fields and its
 * root ConstraintLayout through getRoot. Inflation and binding follow one path: the inflate
 * overloads build the view tree, and bind looks each view up by ID in a fixed order. The binding
 * is constructed only when all views are found; otherwise bind throws with the name of the first
 * missing ID.
 */
package com.evrorio.station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrorio.station.R;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appCurrentVersion;

  @NonNull
  public final ImageButton profileCloseBtn;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final Button profileLogout;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profilePhone;

  /**
   * Its type is ConstraintLayout, a view found below the root ConstraintLayout; bind requires the
   * view with this ID to be one, or the assignment there throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  /**
   * Reached only from bind. The arguments are positional, so the three TextView parameters must
   * stay in the same order as bind's call or the fields would hold the wrong views.
   */
  private ActivityProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appCurrentVersion, @NonNull ImageButton profileCloseBtn,
      @NonNull ImageView profileImage, @NonNull Button profileLogout, @NonNull TextView profileName,
      @NonNull TextView profilePhone, @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.appCurrentVersion = appCurrentVersion;
    this.profileCloseBtn = profileCloseBtn;
    this.profileImage = profileImage;
    this.profileLogout = profileLogout;
    this.profileName = profileName;
    this.profilePhone = profilePhone;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the root itself; a parent only contributes layout params until
    // addView below attaches it, which requires it to be non-null.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup in turn so that, after a break, the exception reports it.
    int id;
    missingId: {
      id = R.id.appCurrentVersion;
      // findChildViewById yields null for an absent ID, which ends the labeled block early; a view
      // of the wrong class instead throws ClassCastException here.
      TextView appCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (appCurrentVersion == null) {
        break missingId;
      }

      id = R.id.profileCloseBtn;
      ImageButton profileCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileCloseBtn == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileLogout;
      Button profileLogout = ViewBindings.findChildViewById(rootView, id);
      if (profileLogout == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profilePhone;
      TextView profilePhone = ViewBindings.findChildViewById(rootView, id);
      if (profilePhone == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      ConstraintLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeed; the root must be a ConstraintLayout for this
      // cast.
      return new ActivityProfileBinding((ConstraintLayout) rootView, appCurrentVersion,
          profileCloseBtn, profileImage, profileLogout, profileName, profilePhone, relativeLayout);
    }
    // For a missing profileLogout, for instance, this yields com.evrorio.station:id/profileLogout,
    // and the lookups from profileName onward are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning means no caller ever holds a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
