/*
 * Holds typed references to the four child views of the slider_item layout under a RelativeLayout
 * root. Callers can inflate the layout through either inflate method, and both end in bind, or
 * they can hand an already inflated view straight to bind. bind looks up each child by id and
 * builds the holder only when all four are found, so every public field is non-null once an
 * instance exists.
 */
package com.evrorio.station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrorio.station.R;

public final class SliderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adMobView;

  @NonNull
  public final ImageView sliderPostImageView;

  @NonNull
  public final ImageView sliderPostImageViewFallback;

  @NonNull
  public final TextView sliderPostTitle;

  private SliderItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adMobView,
      @NonNull ImageView sliderPostImageView, @NonNull ImageView sliderPostImageViewFallback,
      @NonNull TextView sliderPostTitle) {
    this.rootView = rootView;
    this.adMobView = adMobView;
    this.sliderPostImageView = sliderPostImageView;
    this.sliderPostImageViewFallback = sliderPostImageViewFallback;
    this.sliderPostTitle = sliderPostTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root gets no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching. The parent then only supplies layout
    // params, the view is added by hand below, and bind receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.slider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.adMobView;
      RelativeLayout adMobView = ViewBindings.findChildViewById(rootView, id);
      if (adMobView == null) {
        break missingId;
      }

      id = R.id.sliderPostImageView;
      ImageView sliderPostImageView = ViewBindings.findChildViewById(rootView, id);
      if (sliderPostImageView == null) {
        break missingId;
      }

      id = R.id.sliderPostImageViewFallback;
      ImageView sliderPostImageViewFallback = ViewBindings.findChildViewById(rootView, id);
      if (sliderPostImageViewFallback == null) {
        break missingId;
      }

      id = R.id.sliderPostTitle;
      TextView sliderPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (sliderPostTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new SliderItemBinding((RelativeLayout) rootView, adMobView, sliderPostImageView,
          sliderPostImageViewFallback, sliderPostTitle);
    }
    // Reached only through a break, so id still holds the id that was not found, turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
