/*
 * Binds the welcome_message_btn layout, whose FrameLayout root holds a button with id linkBtn.
 * Both inflate methods end in bind, which finds the button by id and otherwise throws with the
 * missing id's name.
 */
package com.evrorio.station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrorio.station.R;

public final class WelcomeMessageBtnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button linkBtn;

  @NonNull
  public final FrameLayout parentLayout;

  private WelcomeMessageBtnBinding(@NonNull FrameLayout rootView, @NonNull Button linkBtn,
      @NonNull FrameLayout parentLayout) {
    this.rootView = rootView;
    this.linkBtn = linkBtn;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeMessageBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeMessageBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens separately, so bind
    // is given the inflated root itself.
    View root = inflater.inflate(R.layout.welcome_message_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeMessageBtnBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.linkBtn;
      Button linkBtn = ViewBindings.findChildViewById(rootView, id);
      if (linkBtn == null) {
        break missingId;
      }

      // parentLayout is not looked up by id: it is the root view itself, so parentLayout and
      // getRoot() return the same FrameLayout.
      FrameLayout parentLayout = (FrameLayout) rootView;

      return new WelcomeMessageBtnBinding((FrameLayout) rootView, linkBtn, parentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the button is looked up, so this message always names linkBtn.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
