/*
 * Binds the activity_close_app layout, exposing its two buttons, two labels, two images and a
 * warning frame as public final fields on a ConstraintLayout root. Inflation goes through inflate,
 * which delegates to bind. bind finds every child by id and either builds the binding or throws,
 * so no partly filled instance exists.
 */
package com.evrorio.station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrorio.station.R;

public final class ActivityCloseAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDownloadPlay;

  @NonNull
  public final Button btnRemindMe;

  @NonNull
  public final TextView contentLabel;

  @NonNull
  public final TextView contentTopLabel;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView mpuImage;

  @NonNull
  public final FrameLayout warningContainer;

  /**
   * Private so that instances come only from bind, after each argument has been checked for null.
   */
  private ActivityCloseAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDownloadPlay, @NonNull Button btnRemindMe, @NonNull TextView contentLabel,
      @NonNull TextView contentTopLabel, @NonNull ImageView imageView,
      @NonNull ImageView mpuImage, @NonNull FrameLayout warningContainer) {
    this.rootView = rootView;
    this.btnDownloadPlay = btnDownloadPlay;
    this.btnRemindMe = btnRemindMe;
    this.contentLabel = contentLabel;
    this.contentTopLabel = contentTopLabel;
    this.imageView = imageView;
    this.mpuImage = mpuImage;
    this.warningContainer = warningContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloseAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The result is detached, and its root has no layout
    // params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloseAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_close_app, parent, false);
    // Only here is the parent touched. It must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloseAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup so that, on a break, it still holds the id whose view
    // was absent. The failure path after the block reads it.
    missingId: {
      id = R.id.btnDownloadPlay;
      Button btnDownloadPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadPlay == null) {
        break missingId;
      }

      id = R.id.btnRemindMe;
      Button btnRemindMe = ViewBindings.findChildViewById(rootView, id);
      if (btnRemindMe == null) {
        break missingId;
      }

      id = R.id.contentLabel;
      TextView contentLabel = ViewBindings.findChildViewById(rootView, id);
      if (contentLabel == null) {
        break missingId;
      }

      id = R.id.contentTopLabel;
      TextView contentTopLabel = ViewBindings.findChildViewById(rootView, id);
      if (contentTopLabel == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.mpuImage;
      ImageView mpuImage = ViewBindings.findChildViewById(rootView, id);
      if (mpuImage == null) {
        break missingId;
      }

      id = R.id.warningContainer;
      FrameLayout warningContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningContainer == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast to ConstraintLayout throws
      // ClassCastException if the root is some other view.
      return new ActivityCloseAppBinding((ConstraintLayout) rootView, btnDownloadPlay, btnRemindMe,
          contentLabel, contentTopLabel, imageView, mpuImage, warningContainer);
    }
    // Example: if btnDownloadPlay is found but btnRemindMe is missing, the block breaks with id
    // set to R.id.btnRemindMe. The message names that entry, and no later view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
