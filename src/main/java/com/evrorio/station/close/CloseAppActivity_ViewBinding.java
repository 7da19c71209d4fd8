/*
 * Binds CloseAppActivity's view fields: the constructor looks up each view by id under a root
 * view, the window's decor view by default, and stores it in the matching field, and unbind sets
 * them back to null. Each binding object can be unbound only once.
 */
package com.evrorio.station.close;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrorio.station.R;

public class CloseAppActivity_ViewBinding implements Unbinder {
  private CloseAppActivity target;

  @UiThread
  public CloseAppActivity_ViewBinding(CloseAppActivity target) {
    // Uses the decor view as root, so views added by setContentView are reachable once the layout
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloseAppActivity_ViewBinding(CloseAppActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.mpuImage = Utils.findRequiredViewAsType(source, R.id.mpuImage, "field 'mpuImage'", ImageView.class);
    target.contentLabel = Utils.findRequiredViewAsType(source, R.id.contentLabel, "field 'contentLabel'", TextView.class);
    target.contentTopLabel = Utils.findRequiredViewAsType(source, R.id.contentTopLabel, "field 'contentTopLabel'", TextView.class);
    target.btnDownloadPlay = Utils.findRequiredViewAsType(source, R.id.btnDownloadPlay, "field 'btnDownloadPlay'", Button.class);
    target.btnRemindMe = Utils.findRequiredViewAsType(source, R.id.btnRemindMe, "field 'btnRemindMe'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloseAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mpuImage = null;
    target.contentLabel = null;
    target.contentTopLabel = null;
    target.btnDownloadPlay = null;
    target.btnRemindMe = null;
  }
}
