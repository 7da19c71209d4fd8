/*
 * Binds the message_outgoing_text layout, whose root is a RelativeLayout, to seven typed child
 * views: two date texts, a frame, the message text, an inner RelativeLayout, a resend icon and a
 * seen icon. inflate creates the tree from the layout and hands it to bind. bind can also wrap a
 * tree inflated elsewhere. A holder is returned only when all seven children are found; otherwise
 * bind throws.
 */
package com.evrorio.station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrorio.station.R;

public final class MessageOutgoingTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateSent;

  @NonNull
  public final TextView dateTxt;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView outgoingTextLabel;

  /**
   * This is a separate view from rootView and is found by its own id. getRoot returns the outer
   * RelativeLayout, not this one.
   */
  @NonNull
  public final RelativeLayout parentOutgoingText;

  @NonNull
  public final ImageView resendBtn;

  @NonNull
  public final ImageView seenImage;

  private MessageOutgoingTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateSent,
      @NonNull TextView dateTxt, @NonNull FrameLayout frameLayout,
      @NonNull TextView outgoingTextLabel, @NonNull RelativeLayout parentOutgoingText,
      @NonNull ImageView resendBtn, @NonNull ImageView seenImage) {
    this.rootView = rootView;
    this.dateSent = dateSent;
    this.dateTxt = dateTxt;
    this.frameLayout = frameLayout;
    this.outgoingTextLabel = outgoingTextLabel;
    this.parentOutgoingText = parentOutgoingText;
    this.resendBtn = resendBtn;
    this.seenImage = seenImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageOutgoingTextBinding inflate(@NonNull LayoutInflater inflater) {
    // This single-argument form inflates without a container and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageOutgoingTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root. Attaching happens separately below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.message_outgoing_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOutgoingTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // On any null lookup, control jumps to the line after this block with id still set to the
    // failing lookup's id. That id is then turned into a resource name for the message.
    missingId: {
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

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.outgoingTextLabel;
      TextView outgoingTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (outgoingTextLabel == null) {
        break missingId;
      }

      // Unlike the root, this RelativeLayout is looked up, so it must be a descendant of the root
      // that carries this id.
      id = R.id.parent_outgoing_text;
      RelativeLayout parentOutgoingText = ViewBindings.findChildViewById(rootView, id);
      if (parentOutgoingText == null) {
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

      // The root is cast to RelativeLayout. A root of a different type throws ClassCastException.
      return new MessageOutgoingTextBinding((RelativeLayout) rootView, dateSent, dateTxt,
          frameLayout, outgoingTextLabel, parentOutgoingText, resendBtn, seenImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
