/*
 * Binds one category row: a title text and a nested RecyclerView under a ConstraintLayout root.
 * inflate builds the views from the layout resource and hands the root to bind. bind looks up both
 * children, then builds the immutable binding, or throws a NullPointerException naming the first
 * child it could not find.
 */
package com.evrorio.station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrorio.station.R;

public final class CategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView categorySliderRecycleView;

  @NonNull
  public final TextView categorySliderTitle;

  private CategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categorySliderRecycleView, @NonNull TextView categorySliderTitle) {
    this.rootView = rootView;
    this.categorySliderRecycleView = categorySliderRecycleView;
    this.categorySliderTitle = categorySliderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // When this binding backs a list row, the list usually does the attaching, and callers then
    // pass false.
    View root = inflater.inflate(R.layout.category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed.
    missingId: {
      id = R.id.categorySliderRecycleView;
      // The nested list is only located here; bind sets up neither an adapter nor a layout manager
      // for it.
      RecyclerView categorySliderRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (categorySliderRecycleView == null) {
        break missingId;
      }

      id = R.id.categorySliderTitle;
      TextView categorySliderTitle = ViewBindings.findChildViewById(rootView, id);
      if (categorySliderTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a ConstraintLayout.
      return new CategoryItemBinding((ConstraintLayout) rootView, categorySliderRecycleView,
          categorySliderTitle);
    }
    // Turns the failing id into its full resource name for the message. If categorySliderTitle is
    // missing, the message names that id, because the list lookup before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
