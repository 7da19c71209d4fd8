/*
 * Binds the activity_post layout to typed references for its nine child views, among them a
 * WebView, two image views, two image buttons, two text views and two RelativeLayouts. The inflate
 * overloads turn the layout resource into a view tree and delegate to bind. bind finds each view
 * by ID in a fixed order and throws with the resource name at the first miss; otherwise it passes
 * them all to the private constructor. The root ConstraintLayout is kept private and returned by
 * getRoot.
 */
package com.evrorio.station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrorio.station.R;

public final class ActivityPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adHolder;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final WebView contentWebView;

  @NonNull
  public final ImageView featuredImage;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageButton postButtonClose;

  @NonNull
  public final TextView postTitle;

  @NonNull
  public final ImageButton sharePostBtn;

  @NonNull
  public final RelativeLayout vLLPostActivity;

  /**
   * Instances exist only through bind. The positional parameters must line up with bind's call,
   * and same-typed pairs such as adHolder and vLLPostActivity, or featuredImage and imageView6,
   * could be swapped without a compile error.
   */
  private ActivityPostBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout adHolder,
      @NonNull TextView categoryTitle, @NonNull WebView contentWebView,
      @NonNull ImageView featuredImage, @NonNull ImageView imageView6,
      @NonNull ImageButton postButtonClose, @NonNull TextView postTitle,
      @NonNull ImageButton sharePostBtn, @NonNull RelativeLayout vLLPostActivity) {
    this.rootView = rootView;
    this.adHolder = adHolder;
    this.categoryTitle = categoryTitle;
    this.contentWebView = contentWebView;
    this.featuredImage = featuredImage;
    this.imageView6 = imageView6;
    this.postButtonClose = postButtonClose;
    this.postTitle = postTitle;
    this.sharePostBtn = sharePostBtn;
    this.vLLPostActivity = vLLPostActivity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root, not the parent; a given parent still
    // provides layout params, and attachment is done by addView below, which needs that parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostBinding bind(@NonNull View rootView) {
    // Carries the ID being looked up so the exception after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.adHolder;
      RelativeLayout adHolder = ViewBindings.findChildViewById(rootView, id);
      if (adHolder == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.contentWebView;
      WebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      // The resource ID is featured_image while the field is featuredImage; likewise post_title
      // maps to postTitle.
      id = R.id.featured_image;
      ImageView featuredImage = ViewBindings.findChildViewById(rootView, id);
      if (featuredImage == null) {
        break missingId;
      }

      // R.id values are shared by name across layouts, so this is the same constant the login
      // binding uses, but the search only covers descendants of this rootView.
      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.postButtonClose;
      ImageButton postButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (postButtonClose == null) {
        break missingId;
      }

      id = R.id.post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.sharePostBtn;
      ImageButton sharePostBtn = ViewBindings.findChildViewById(rootView, id);
      if (sharePostBtn == null) {
        break missingId;
      }

      id = R.id.vLLPostActivity;
      RelativeLayout vLLPostActivity = ViewBindings.findChildViewById(rootView, id);
      if (vLLPostActivity == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityPostBinding((ConstraintLayout) rootView, adHolder, categoryTitle,
          contentWebView, featuredImage, imageView6, postButtonClose, postTitle, sharePostBtn,
          vLLPostActivity);
    }
    // Names the first ID that was not found, for example com.evrorio.station:id/sharePostBtn, for
    // the exception message; later lookups were never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
