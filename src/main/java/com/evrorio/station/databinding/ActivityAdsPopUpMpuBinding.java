/*
 * Holds the inflated activity_ads_pop_up_mpu view tree together with typed references to its card
 * view and container. Both inflate overloads inflate the layout and pass the root to bind, which
 * finds each child by id and passes them to the private constructor. bind also accepts a tree
 * inflated elsewhere.
 */
package com.evrorio.station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrorio.station.R;

public final class ActivityAdsPopUpMpuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adCardView;

  @NonNull
  public final LinearLayout llAddCardContainer;

  private ActivityAdsPopUpMpuBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adCardView, @NonNull LinearLayout llAddCardContainer) {
    this.rootView = rootView;
    this.adCardView = adCardView;
    this.llAddCardContainer = llAddCardContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdsPopUpMpuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdsPopUpMpuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from it
    // without adding the view. The add is done by hand below, and a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_ads_pop_up_mpu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdsPopUpMpuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ad_card_view;
      CardView adCardView = ViewBindings.findChildViewById(rootView, id);
      if (adCardView == null) {
        break missingId;
      }

      id = R.id.ll_add_card_container;
      LinearLayout llAddCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAddCardContainer == null) {
        break missingId;
      }

      return new ActivityAdsPopUpMpuBinding((ConstraintLayout) rootView, adCardView,
          llAddCardContainer);
    }
    // Reached only after a break, so id names the first missing view. With the card present but
    // the container absent, the message ends in the resource name of ll_add_card_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
