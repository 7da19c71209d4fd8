/*
 * Holds typed references to the views of the message_outgoing_image layout, so callers need no
 * repeated findViewById calls. Callers get an instance from one of the two inflate methods, which
 * build the view tree and hand it to bind, or they call bind directly on a tree inflated
 * elsewhere. bind resolves nine child views by id and builds an immutable holder. If any child is
 * absent it throws instead of returning a partial binding. The ConstraintLayout root is stored
 * twice: as rootView for getRoot and as outImgWrapper.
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

/**
 * Every field is final and is set once in the private constructor, so an instance always reflects
 * the tree that was passed to bind.
 */
public final class MessageOutgoingImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParentOutgoingImage;

  @NonNull
  public final TextView dateSent;

  @NonNull
  public final TextView dateTxt;

  @NonNull
  public final FrameLayout fmImage;

  /**
   * This is the same object as rootView, not a child. bind takes it from a cast of the root rather
   * than from a lookup.
   */
  @NonNull
  public final ConstraintLayout outImgWrapper;

  @NonNull
  public final ImageView outgoingImageImage;

  @NonNull
  public final TextView outgoingImageLabel;

  @NonNull
  public final ImageButton playGIFButton;

  @NonNull
  public final ImageView resendBtn;

  @NonNull
  public final ImageView seenImage;

  private MessageOutgoingImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParentOutgoingImage, @NonNull TextView dateSent,
      @NonNull TextView dateTxt, @NonNull FrameLayout fmImage,
      @NonNull ConstraintLayout outImgWrapper, @NonNull ImageView outgoingImageImage,
      @NonNull TextView outgoingImageLabel, @NonNull ImageButton playGIFButton,
      @NonNull ImageView resendBtn, @NonNull ImageView seenImage) {
    this.rootView = rootView;
    this.clParentOutgoingImage = clParentOutgoingImage;
    this.dateSent = dateSent;
    this.dateTxt = dateTxt;
    this.fmImage = fmImage;
    this.outImgWrapper = outImgWrapper;
    this.outgoingImageImage = outgoingImageImage;
    this.outgoingImageLabel = outgoingImageLabel;
    this.playGIFButton = playGIFButton;
    this.resendBtn = resendBtn;
    this.seenImage = seenImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageOutgoingImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageOutgoingImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the inflater returns the layout's own root rather than the
    // parent, and parent only supplies layout params. Attaching is done by hand below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.message_outgoing_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOutgoingImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Each failed lookup breaks straight to the throw below and skips the return. At that point id
    // holds the id of the lookup that failed.
    missingId: {
      id = R.id.cl_parent_outgoing_image;
      ConstraintLayout clParentOutgoingImage = ViewBindings.findChildViewById(rootView, id);
      if (clParentOutgoingImage == null) {
        break missingId;
      }

      id = R.id.dateSent;
      TextView dateSent = ViewBindings.findChildViewById(rootView, id);
      if (dateSent == null) {
        break missingId;
      }

      id = R.id.dateTxt;
      TextView dateTxt = ViewBindings.findChildViewById(rootView, id);
      if (dateTxt == null) {
        break missingId;
      }

      id = R.id.fm_image;
      FrameLayout fmImage = ViewBindings.findChildViewById(rootView, id);
      if (fmImage == null) {
        break missingId;
      }

      // There is no lookup here because this field is the root itself. A root of the wrong type
      // gives a ClassCastException, not the missing-view error, and id is left unchanged because
      // this step cannot break.
      ConstraintLayout outImgWrapper = (ConstraintLayout) rootView;

      id = R.id.outgoingImageImage;
      ImageView outgoingImageImage = ViewBindings.findChildViewById(rootView, id);
      if (outgoingImageImage == null) {
        break missingId;
      }

      id = R.id.outgoingImageLabel;
      TextView outgoingImageLabel = ViewBindings.findChildViewById(rootView, id);
      if (outgoingImageLabel == null) {
        break missingId;
      }

      id = R.id.playGIFButton;
      ImageButton playGIFButton = ViewBindings.findChildViewById(rootView, id);
      if (playGIFButton == null) {
        break missingId;
      }

      id = R.id.resend_btn;
      ImageView resendBtn = ViewBindings.findChildViewById(rootView, id);
      if (resendBtn == null) {
        break missingId;
      }

      id = R.id.seenImage;
      ImageView seenImage = ViewBindings.findChildViewById(rootView, id);
      if (seenImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type fails here with a ClassCastException.
      return new MessageOutgoingImageBinding((ConstraintLayout) rootView, clParentOutgoingImage,
          dateSent, dateTxt, fmImage, outImgWrapper, outgoingImageImage, outgoingImageLabel,
          playGIFButton, resendBtn, seenImage);
    }
    // This is reached only by a break. For example, if dateTxt is absent, the first two lookups
    // succeed, id is R.id.dateTxt at the break, and the message ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
