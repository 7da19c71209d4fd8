/*
 * Binds the social dialog's layout, whose root is a LinearLayout holding several RelativeLayout
 * entries. inflate builds the views and hands the root to bind. bind searches for each entry in
 * order and takes myRidesListMainLayout straight from the root. It returns a binding with no null
 * fields, or throws a NullPointerException naming the first entry it could not find.
 */
package com.evrorio.station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrorio.station.R;

public final class DialogSocialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout facebookLayout;

  @NonNull
  public final RelativeLayout instagramLayout;

  /**
   * The same object as the root that getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout myRidesListMainLayout;

  @NonNull
  public final RelativeLayout twitterLayout;

  @NonNull
  public final RelativeLayout vFLHomeActivityWindow;

  @NonNull
  public final RelativeLayout youtubeLayout;

  private DialogSocialBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout facebookLayout, @NonNull RelativeLayout instagramLayout,
      @NonNull LinearLayout myRidesListMainLayout, @NonNull RelativeLayout twitterLayout,
      @NonNull RelativeLayout vFLHomeActivityWindow, @NonNull RelativeLayout youtubeLayout) {
    this.rootView = rootView;
    this.facebookLayout = facebookLayout;
    this.instagramLayout = instagramLayout;
    this.myRidesListMainLayout = myRidesListMainLayout;
    this.twitterLayout = twitterLayout;
    this.vFLHomeActivityWindow = vFLHomeActivityWindow;
    this.youtubeLayout = youtubeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping the attach step false gives the root the parent's layout
    // params. The root is added only if the caller asks.
    View root = inflater.inflate(R.layout.dialog_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSocialBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the id that was not found.
    missingId: {
      id = R.id.facebook_layout;
      RelativeLayout facebookLayout = ViewBindings.findChildViewById(rootView, id);
      if (facebookLayout == null) {
        break missingId;
      }

      id = R.id.instagram_layout;
      RelativeLayout instagramLayout = ViewBindings.findChildViewById(rootView, id);
      if (instagramLayout == null) {
        break missingId;
      }

      // Taken straight from the root, with no search and no null check, so id is not changed here.
      // That is harmless, because no break can happen before the next lookup reassigns id. A root
      // that is not a LinearLayout throws ClassCastException.
      LinearLayout myRidesListMainLayout = (LinearLayout) rootView;

      id = R.id.twitter_layout;
      RelativeLayout twitterLayout = ViewBindings.findChildViewById(rootView, id);
      if (twitterLayout == null) {
        break missingId;
      }

      id = R.id.vFLHomeActivityWindow;
      RelativeLayout vFLHomeActivityWindow = ViewBindings.findChildViewById(rootView, id);
      if (vFLHomeActivityWindow == null) {
        break missingId;
      }

      id = R.id.youtube_layout;
      RelativeLayout youtubeLayout = ViewBindings.findChildViewById(rootView, id);
      if (youtubeLayout == null) {
        break missingId;
      }

      // The arguments must keep the constructor's parameter order. The root appears twice: once as
      // the root and once as myRidesListMainLayout.
      return new DialogSocialBinding((LinearLayout) rootView, facebookLayout, instagramLayout,
          myRidesListMainLayout, twitterLayout, vFLHomeActivityWindow, youtubeLayout);
    }
    // Reached only by a break. For example, if twitter_layout is missing, the facebook and
    // instagram lookups succeed and id holds R.id.twitter_layout. The message then names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
