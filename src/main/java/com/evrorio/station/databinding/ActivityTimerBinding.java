/*
 * Binds the timer screen's layout. inflate builds the view tree from the layout resource and
 * passes its root to bind. bind finds each required child beneath that root in a fixed order and
 * hands them all to the private constructor. The binding never changes after that: callers reach
 * the views through the public final fields and the root through getRoot. If any child is absent,
 * bind stops with a NullPointerException naming that child's resource, so a returned binding never
 * holds a null field.
 */
package com.evrorio.station.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrorio.station.R;

public final class ActivityTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelTimer;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * The four minute options are separate fields, and bind searches for each from the root, so
   * nothing checks that they sit inside radioGroup.
   */
  @NonNull
  public final AppCompatRadioButton rbFifteenMinutes;

  @NonNull
  public final AppCompatRadioButton rbFortyfiveMinutes;

  @NonNull
  public final AppCompatRadioButton rbSixtyMinutes;

  @NonNull
  public final AppCompatRadioButton rbThirtyMinutes;

  @NonNull
  public final TextView tvStartTimer;

  @NonNull
  public final TextView tvStopTimer;

  @NonNull
  public final TextView tvStreamStop;

  @NonNull
  public final TextView tvStreamTimer;

  @NonNull
  public final TextView tvTimerDes;

  @NonNull
  public final TextView txtStream;

  @NonNull
  public final RelativeLayout vRVStart;

  @NonNull
  public final RelativeLayout vRVStop;

  /**
   * Private, so instances come only from bind, and only after every view has been found.
   */
  private ActivityTimerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancelTimer,
      @NonNull RelativeLayout layoutHeader, @NonNull RadioGroup radioGroup,
      @NonNull AppCompatRadioButton rbFifteenMinutes,
      @NonNull AppCompatRadioButton rbFortyfiveMinutes,
      @NonNull AppCompatRadioButton rbSixtyMinutes, @NonNull AppCompatRadioButton rbThirtyMinutes,
      @NonNull TextView tvStartTimer, @NonNull TextView tvStopTimer,
      @NonNull TextView tvStreamStop, @NonNull TextView tvStreamTimer, @NonNull TextView tvTimerDes,
      @NonNull TextView txtStream, @NonNull RelativeLayout vRVStart,
      @NonNull RelativeLayout vRVStop) {
    this.rootView = rootView;
    this.cancelTimer = cancelTimer;
    this.layoutHeader = layoutHeader;
    this.radioGroup = radioGroup;
    this.rbFifteenMinutes = rbFifteenMinutes;
    this.rbFortyfiveMinutes = rbFortyfiveMinutes;
    this.rbSixtyMinutes = rbSixtyMinutes;
    this.rbThirtyMinutes = rbThirtyMinutes;
    this.tvStartTimer = tvStartTimer;
    this.tvStopTimer = tvStopTimer;
    this.tvStreamStop = tvStreamStop;
    this.tvStreamTimer = tvStreamTimer;
    this.tvTimerDes = tvTimerDes;
    this.txtStream = txtStream;
    this.vRVStart = vRVStart;
    this.vRVStop = vRVStop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater apply the parent's layout params,
    // and the attach step stays under the caller's flag.
    View root = inflater.inflate(R.layout.activity_timer, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, so callers that
      // pass no parent must pass false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id in id, then breaks out of this block if the view is
    // missing. The code after the block therefore always knows which view failed, and later
    // lookups are skipped.
    missingId: {
      id = R.id.cancel_timer;
      // findChildViewById searches the descendants of rootView rather than rootView itself, and
      // returns null when no view carries the id.
      ImageView cancelTimer = ViewBindings.findChildViewById(rootView, id);
      if (cancelTimer == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // Looked up from rootView, not from radioGroup, so a layout that moves this button outside
      // the group still binds.
      id = R.id.rb_fifteen_minutes;
      AppCompatRadioButton rbFifteenMinutes = ViewBindings.findChildViewById(rootView, id);
      if (rbFifteenMinutes == null) {
        break missingId;
      }

      id = R.id.rb_fortyfive_minutes;
      AppCompatRadioButton rbFortyfiveMinutes = ViewBindings.findChildViewById(rootView, id);
      if (rbFortyfiveMinutes == null) {
        break missingId;
      }

      id = R.id.rb_sixty_minutes;
      AppCompatRadioButton rbSixtyMinutes = ViewBindings.findChildViewById(rootView, id);
      if (rbSixtyMinutes == null) {
        break missingId;
      }

      id = R.id.rb_thirty_minutes;
      AppCompatRadioButton rbThirtyMinutes = ViewBindings.findChildViewById(rootView, id);
      if (rbThirtyMinutes == null) {
        break missingId;
      }

      id = R.id.tv_start_timer;
      TextView tvStartTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimer == null) {
        break missingId;
      }

      id = R.id.tv_stop_timer;
      TextView tvStopTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvStopTimer == null) {
        break missingId;
      }

      id = R.id.tv_stream_stop;
      TextView tvStreamStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamStop == null) {
        break missingId;
      }

      id = R.id.tv_stream_timer;
      TextView tvStreamTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamTimer == null) {
        break missingId;
      }

      id = R.id.tv_timer_des;
      TextView tvTimerDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerDes == null) {
        break missingId;
      }

      id = R.id.txt_stream;
      TextView txtStream = ViewBindings.findChildViewById(rootView, id);
      if (txtStream == null) {
        break missingId;
      }

      id = R.id.vRVStart;
      RelativeLayout vRVStart = ViewBindings.findChildViewById(rootView, id);
      if (vRVStart == null) {
        break missingId;
      }

      id = R.id.vRVStop;
      RelativeLayout vRVStop = ViewBindings.findChildViewById(rootView, id);
      if (vRVStop == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. The cast throws
      // ClassCastException if the layout's root is some other type.
      return new ActivityTimerBinding((ConstraintLayout) rootView, cancelTimer, layoutHeader,
          radioGroup, rbFifteenMinutes, rbFortyfiveMinutes, rbSixtyMinutes, rbThirtyMinutes,
          tvStartTimer, tvStopTimer, tvStreamStop, tvStreamTimer, tvTimerDes, txtStream, vRVStart,
          vRVStop);
    }
    // Reached only through a break. For example, if tv_stop_timer is missing, the eight lookups
    // before it succeed and id still holds R.id.tv_stop_timer. That id's full resource name is
    // then appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
