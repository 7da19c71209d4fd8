/*
 * Binds the activity_country layout, holding its close button, RecyclerView and title under a
 * ConstraintLayout root. inflate inflates the layout and calls bind, which finds the three
 * children by id and builds the binding, or throws if any is absent.
 */
package com.evrorio.station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrorio.station.R;

public final class ActivityCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton countryCloseButton;

  @NonNull
  public final RecyclerView countryRecycleView;

  @NonNull
  public final TextView countryTitle;

  private ActivityCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton countryCloseButton, @NonNull RecyclerView countryRecycleView,
      @NonNull TextView countryTitle) {
    this.rootView = rootView;
    this.countryCloseButton = countryCloseButton;
    this.countryRecycleView = countryRecycleView;
    this.countryTitle = countryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns this layout's root. The parent, when given,
    // only supplies layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.activity_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order close button, list, title. A break leaves id set to the first one
    // not found.
    missingId: {
      id = R.id.countryCloseButton;
      ImageButton countryCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (countryCloseButton == null) {
        break missingId;
      }

      id = R.id.countryRecycleView;
      RecyclerView countryRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (countryRecycleView == null) {
        break missingId;
      }

      id = R.id.countryTitle;
      TextView countryTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityCountryBinding((ConstraintLayout) rootView, countryCloseButton,
          countryRecycleView, countryTitle);
    }
    // Turns the id into a package:type/entry resource name, so a missing title gives a message
    // ending in id/countryTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
