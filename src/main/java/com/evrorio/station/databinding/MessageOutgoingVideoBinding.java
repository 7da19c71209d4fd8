/*
 * Holds typed references to the fifteen child views of message_outgoing_video beneath a
 * LinearLayout root. These cover a card, preview and play frames, retry and upload controls, a
 * progress bar, labels and status icons. inflate builds the tree from the layout and passes it to
 * bind, which resolves each child by id and builds an immutable holder. bind checks the children
 * in a fixed order, and the first absent one ends the process with an exception naming its id, so
 * a returned binding never holds a null field.
 */
package com.evrorio.station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrorio.station.R;

/**
 * Every field is final and is assigned once in the private constructor, so inflate and bind are
 * the only ways to obtain an instance.
 */
public final class MessageOutgoingVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView dateSent2;

  @NonNull
  public final TextView dateTxt;

  @NonNull
  public final FrameLayout fmPlay;

  @NonNull
  public final FrameLayout fmVideoPrev;

  /**
   * This LinearLayout child is found by ll_retry. It is a different view from the LinearLayout
   * root returned by getRoot.
   */
  @NonNull
  public final LinearLayout llRetry;

  @NonNull
  public final ImageView outgoingVideoImage;

  @NonNull
  public final TextView outgoingVideoLabel;

  @NonNull
  public final ImageButton playMessageButton;

  @NonNull
  public final ProgressBar progressVideo;

  @NonNull
  public final ImageView resendBtn;

  @NonNull
  public final RelativeLayout rlParentOutgoingVideo;

  @NonNull
  public final ImageView seenImage2;

  @NonNull
  public final ImageButton videoRetry;

  @NonNull
  public final ImageButton videoUpload;

  /**
   * Arguments arrive in the same order that bind resolves them. Swapping two arguments of the same
   * type, such as two of the three ImageButtons, would still compile but would wire the wrong
   * views.
   */
  private MessageOutgoingVideoBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull TextView dateSent2, @NonNull TextView dateTxt, @NonNull FrameLayout fmPlay,
      @NonNull FrameLayout fmVideoPrev, @NonNull LinearLayout llRetry,
      @NonNull ImageView outgoingVideoImage, @NonNull TextView outgoingVideoLabel,
      @NonNull ImageButton playMessageButton, @NonNull ProgressBar progressVideo,
      @NonNull ImageView resendBtn, @NonNull RelativeLayout rlParentOutgoingVideo,
      @NonNull ImageView seenImage2, @NonNull ImageButton videoRetry,
      @NonNull ImageButton videoUpload) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.dateSent2 = dateSent2;
    this.dateTxt = dateTxt;
    this.fmPlay = fmPlay;
    this.fmVideoPrev = fmVideoPrev;
    this.llRetry = llRetry;
    this.outgoingVideoImage = outgoingVideoImage;
    this.outgoingVideoLabel = outgoingVideoLabel;
    this.playMessageButton = playMessageButton;
    this.progressVideo = progressVideo;
    this.resendBtn = resendBtn;
    this.rlParentOutgoingVideo = rlParentOutgoingVideo;
    this.seenImage2 = seenImage2;
    this.videoRetry = videoRetry;
    this.videoUpload = videoUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageOutgoingVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and does not attach, so the caller must add getRoot to a parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageOutgoingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater always returns the layout's own root. When attachToParent
    // is true, the root is added to parent by hand below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.message_outgoing_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOutgoingVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Lookups run in declaration order. For example, if fm_play and videoUpload are both absent,
    // the first three lookups succeed, the fourth sets id to R.id.fm_play and breaks, and
    // videoUpload is never checked.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.dateSent2;
      TextView dateSent2 = ViewBindings.findChildViewById(rootView, id);
      if (dateSent2 == null) {
        break missingId;
      }

      id = R.id.dateTxt;
      TextView dateTxt = ViewBindings.findChildViewById(rootView, id);
      if (dateTxt == null) {
        break missingId;
      }

      id = R.id.fm_play;
      FrameLayout fmPlay = ViewBindings.findChildViewById(rootView, id);
      if (fmPlay == null) {
        break missingId;
      }

      id = R.id.fm_video_prev;
      FrameLayout fmVideoPrev = ViewBindings.findChildViewById(rootView, id);
      if (fmVideoPrev == null) {
        break missingId;
      }

      id = R.id.ll_retry;
      LinearLayout llRetry = ViewBindings.findChildViewById(rootView, id);
      if (llRetry == null) {
        break missingId;
      }

      id = R.id.outgoingVideoImage;
      ImageView outgoingVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (outgoingVideoImage == null) {
        break missingId;
      }

      id = R.id.outgoingVideoLabel;
      TextView outgoingVideoLabel = ViewBindings.findChildViewById(rootView, id);
      if (outgoingVideoLabel == null) {
        break missingId;
      }

      id = R.id.playMessageButton;
      ImageButton playMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (playMessageButton == null) {
        break missingId;
      }

      id = R.id.progressVideo;
      ProgressBar progressVideo = ViewBindings.findChildViewById(rootView, id);
      if (progressVideo == null) {
        break missingId;
      }

      id = R.id.resend_btn;
      ImageView resendBtn = ViewBindings.findChildViewById(rootView, id);
      if (resendBtn == null) {
        break missingId;
      }

      id = R.id.rl_parent_outgoing_video;
      RelativeLayout rlParentOutgoingVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlParentOutgoingVideo == null) {
        break missingId;
      }

      id = R.id.seenImage2;
      ImageView seenImage2 = ViewBindings.findChildViewById(rootView, id);
      if (seenImage2 == null) {
        break missingId;
      }

      id = R.id.videoRetry;
      ImageButton videoRetry = ViewBindings.findChildViewById(rootView, id);
      if (videoRetry == null) {
        break missingId;
      }

      id = R.id.videoUpload;
      ImageButton videoUpload = ViewBindings.findChildViewById(rootView, id);
      if (videoUpload == null) {
        break missingId;
      }

      // All fifteen lookups have succeeded by this point. The root is cast to LinearLayout, and
      // any other root type throws ClassCastException here.
      return new MessageOutgoingVideoBinding((LinearLayout) rootView, cardView, dateSent2, dateTxt,
          fmPlay, fmVideoPrev, llRetry, outgoingVideoImage, outgoingVideoLabel, playMessageButton,
          progressVideo, resendBtn, rlParentOutgoingVideo, seenImage2, videoRetry, videoUpload);
    }
    // Resolves the failing id to its full resource name for the message. The exception type is
    // NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
