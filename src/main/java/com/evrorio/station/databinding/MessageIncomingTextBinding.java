/*
 * Binds one incoming message row. inflate builds the view tree from the layout resource and hands
 * its root to bind. bind finds each required child beneath the root in a fixed order and passes
 * them to the private constructor. The result is an immutable set of typed references, read
 * through its public final fields and getRoot. If any child is missing, bind throws a
 * NullPointerException naming that child's resource, so a returned binding never holds a null
 * field.
 */
package com.evrorio.station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrorio.station.R;

public final class MessageIncomingTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * A child ConstraintLayout found beneath the root. Like incomingRelativeLayout, it is distinct
   * from the root, which only getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final TextView dateSent;

  @NonNull
  public final TextView dateTxt;

  @NonNull
  public final FrameLayout fmPlay;

  @NonNull
  public final ImageView imageWelcomeMessage;

  @NonNull
  public final ConstraintLayout incomingRelativeLayout;

  @NonNull
  public final TextView incomingTextLabel;

  @NonNull
  public final ImageButton msgPlayVideoBtn;

  @NonNull
  public final ImageButton playGIFButton;

  @NonNull
  public final RecyclerView recyclerViewBtn;

  @NonNull
  public final RelativeLayout relativeLayout4;

  /**
   * Private, so instances come only from bind, after every child has been found; the parameter
   * order must match the call at the end of bind.
   */
  private MessageIncomingTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout constraintLayout4,
      @NonNull TextView dateSent, @NonNull TextView dateTxt, @NonNull FrameLayout fmPlay,
      @NonNull ImageView imageWelcomeMessage, @NonNull ConstraintLayout incomingRelativeLayout,
      @NonNull TextView incomingTextLabel, @NonNull ImageButton msgPlayVideoBtn,
      @NonNull ImageButton playGIFButton, @NonNull RecyclerView recyclerViewBtn,
      @NonNull RelativeLayout relativeLayout4) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraintLayout4 = constraintLayout4;
    this.dateSent = dateSent;
    this.dateTxt = dateTxt;
    this.fmPlay = fmPlay;
    this.imageWelcomeMessage = imageWelcomeMessage;
    this.incomingRelativeLayout = incomingRelativeLayout;
    this.incomingTextLabel = incomingTextLabel;
    this.msgPlayVideoBtn = msgPlayVideoBtn;
    this.playGIFButton = playGIFButton;
    this.recyclerViewBtn = recyclerViewBtn;
    this.relativeLayout4 = relativeLayout4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageIncomingTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageIncomingTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching stays off. When the row is shown in a
    // list, the list usually attaches it, so callers then pass false.
    View root = inflater.inflate(R.layout.message_incoming_text, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageIncomingTextBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so on a break id names the first missing view and
    // the remaining lookups are skipped.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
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

      id = R.id.fm_play;
      FrameLayout fmPlay = ViewBindings.findChildViewById(rootView, id);
      if (fmPlay == null) {
        break missingId;
      }

      id = R.id.imageWelcomeMessage;
      ImageView imageWelcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (imageWelcomeMessage == null) {
        break missingId;
      }

      id = R.id.incomingRelativeLayout;
      // The result is cast to ConstraintLayout on assignment. A view of another type under this id
      // therefore throws ClassCastException rather than taking the null branch.
      ConstraintLayout incomingRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (incomingRelativeLayout == null) {
        break missingId;
      }

      id = R.id.incomingTextLabel;
      TextView incomingTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (incomingTextLabel == null) {
        break missingId;
      }

      id = R.id.msgPlayVideoBtn;
      ImageButton msgPlayVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (msgPlayVideoBtn == null) {
        break missingId;
      }

      id = R.id.playGIFButton;
      ImageButton playGIFButton = ViewBindings.findChildViewById(rootView, id);
      if (playGIFButton == null) {
        break missingId;
      }

      id = R.id.recyclerViewBtn;
      // The button list is only located here; bind sets up no adapter or layout manager for it.
      RecyclerView recyclerViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBtn == null) {
        break missingId;
      }

      id = R.id.relativeLayout4;
      RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a ConstraintLayout.
      return new MessageIncomingTextBinding((ConstraintLayout) rootView, cardView,
          constraintLayout4, dateSent, dateTxt, fmPlay, imageWelcomeMessage,
          incomingRelativeLayout, incomingTextLabel, msgPlayVideoBtn, playGIFButton,
          recyclerViewBtn, relativeLayout4);
    }
    // Reached only through a break. For example, if playGIFButton is missing, the nine lookups
    // before it succeed and id holds R.id.playGIFButton. The message then ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
