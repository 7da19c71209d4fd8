/*
 * Binds the message_outgoing_image_preview layout: an image, a close button and their
 * RelativeLayout container, all found under a ConstraintLayout root. The inflate methods build the
 * tree and pass it to bind. bind checks the three ids in order and either returns a holder with
 * every field set or throws naming the first absent id.
 */
package com.evrorio.station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrorio.station.R;

public final class MessageOutgoingImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView messagingImagePreview;

  @NonNull
  public final ImageButton messagingImagePreviewClose;

  @NonNull
  public final RelativeLayout messagingImagePreviewContainer;

  private MessageOutgoingImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView messagingImagePreview, @NonNull ImageButton messagingImagePreviewClose,
      @NonNull RelativeLayout messagingImagePreviewContainer) {
    this.rootView = rootView;
    this.messagingImagePreview = messagingImagePreview;
    this.messagingImagePreviewClose = messagingImagePreviewClose;
    this.messagingImagePreviewContainer = messagingImagePreviewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageOutgoingImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageOutgoingImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the returned View is the layout's root.
    // parent, if given, only provides layout params, and it must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.message_outgoing_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOutgoingImagePreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      // Order matters only for the error message. If both the preview and the close button are
      // missing, the message names messagingImagePreview, because its check runs first.
      id = R.id.messagingImagePreview;
      ImageView messagingImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (messagingImagePreview == null) {
        break missingId;
      }

      id = R.id.messagingImagePreviewClose;
      ImageButton messagingImagePreviewClose = ViewBindings.findChildViewById(rootView, id);
      if (messagingImagePreviewClose == null) {
        break missingId;
      }

      id = R.id.messagingImagePreviewContainer;
      RelativeLayout messagingImagePreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (messagingImagePreviewContainer == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      return new MessageOutgoingImagePreviewBinding((ConstraintLayout) rootView,
          messagingImagePreview, messagingImagePreviewClose, messagingImagePreviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
