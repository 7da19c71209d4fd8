/*
 * Binds message_outgoing_video_preview, a RelativeLayout tree with a close button, a progress bar,
 * a loading text and a VideoView. inflate creates the tree and hands it to bind. bind resolves
 * four children by id and either returns a holder or throws naming the first absent id. The root
 * itself doubles as messagingImagePreviewContainer, so that field and getRoot return the same
 * view.
 */
package com.evrorio.station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrorio.station.R;

public final class MessageOutgoingVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView. bind fills it from a cast of the root, not from a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout messagingImagePreviewContainer;

  @NonNull
  public final ImageButton messagingVideoPreviewClose;

  @NonNull
  public final ProgressBar progressVideo;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final VideoView videoPreview;

  private MessageOutgoingVideoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout messagingImagePreviewContainer,
      @NonNull ImageButton messagingVideoPreviewClose, @NonNull ProgressBar progressVideo,
      @NonNull TextView tvLoading, @NonNull VideoView videoPreview) {
    this.rootView = rootView;
    this.messagingImagePreviewContainer = messagingImagePreviewContainer;
    this.messagingVideoPreviewClose = messagingVideoPreviewClose;
    this.progressVideo = progressVideo;
    this.tvLoading = tvLoading;
    this.videoPreview = videoPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageOutgoingVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageOutgoingVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout root. parent only contributes layout
    // params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.message_outgoing_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOutgoingVideoPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      // This runs before any id is assigned and cannot break out of the block. A root that is not
      // a RelativeLayout therefore throws ClassCastException here rather than the missing-view
      // error.
      RelativeLayout messagingImagePreviewContainer = (RelativeLayout) rootView;

      id = R.id.messagingVideoPreviewClose;
      ImageButton messagingVideoPreviewClose = ViewBindings.findChildViewById(rootView, id);
      if (messagingVideoPreviewClose == null) {
        break missingId;
      }

      id = R.id.progressVideo;
      ProgressBar progressVideo = ViewBindings.findChildViewById(rootView, id);
      if (progressVideo == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The VideoView is checked last. When only the VideoView is missing, the three earlier
      // lookups succeed first and the message names video_preview.
      id = R.id.video_preview;
      VideoView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      return new MessageOutgoingVideoPreviewBinding((RelativeLayout) rootView,
          messagingImagePreviewContainer, messagingVideoPreviewClose, progressVideo, tvLoading,
          videoPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
