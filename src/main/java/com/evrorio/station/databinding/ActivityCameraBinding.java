/*
 * Binds the activity_camera layout: it inflates or receives the layout's root, finds nine required
 * child views by id and stores them in public final fields. Among them are a camerakit CameraView
 * and the buttons, frames and text views around it. The inflate overloads lead into bind, and bind
 * is the only caller of the private constructor, so every instance has all fields set. getRoot
 * returns the same ConstraintLayout that bind cast the root to.
 */
package com.evrorio.station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrorio.station.R;
import com.wonderkiln.camerakit.CameraView;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonInfo;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final FrameLayout fmCam;

  @NonNull
  public final FrameLayout fmTimer;

  @NonNull
  public final ImageView ivClickChange;

  @NonNull
  public final ImageButton recordButton;

  @NonNull
  public final ImageButton recordShow;

  @NonNull
  public final ImageButton switchCameraButton;

  @NonNull
  public final TextView timer;

  private ActivityCameraBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonInfo,
      @NonNull CameraView camera, @NonNull FrameLayout fmCam, @NonNull FrameLayout fmTimer,
      @NonNull ImageView ivClickChange, @NonNull ImageButton recordButton,
      @NonNull ImageButton recordShow, @NonNull ImageButton switchCameraButton,
      @NonNull TextView timer) {
    this.rootView = rootView;
    this.buttonInfo = buttonInfo;
    this.camera = camera;
    this.fmCam = fmCam;
    this.fmTimer = fmTimer;
    this.ivClickChange = ivClickChange;
    this.recordButton = recordButton;
    this.recordShow = recordShow;
    this.switchCameraButton = switchCameraButton;
    this.timer = timer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout's own root rather than the
    // parent. Attaching is done afterwards with addView when asked.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a break out of this labelled block
    // leaves id pointing at the view that was not found. The checks run in field order, and only
    // the first missing view is reported.
    missingId: {
      id = R.id.buttonInfo;
      TextView buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.fm_cam;
      FrameLayout fmCam = ViewBindings.findChildViewById(rootView, id);
      if (fmCam == null) {
        break missingId;
      }

      id = R.id.fm_timer;
      FrameLayout fmTimer = ViewBindings.findChildViewById(rootView, id);
      if (fmTimer == null) {
        break missingId;
      }

      id = R.id.ivClickChange;
      ImageView ivClickChange = ViewBindings.findChildViewById(rootView, id);
      if (ivClickChange == null) {
        break missingId;
      }

      id = R.id.recordButton;
      ImageButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.recordShow;
      ImageButton recordShow = ViewBindings.findChildViewById(rootView, id);
      if (recordShow == null) {
        break missingId;
      }

      id = R.id.switchCameraButton;
      ImageButton switchCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraButton == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. A tree with another root type
      // fails here with ClassCastException even when all nine children exist.
      return new ActivityCameraBinding((ConstraintLayout) rootView, buttonInfo, camera, fmCam,
          fmTimer, ivClickChange, recordButton, recordShow, switchCameraButton, timer);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so a missing timer
    // view yields a message ending in id/timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
