/*
 * Fills CheckinCloseErrorActivity's closeButton and toolbar fields from its layout and empties
 * them again on unbind. It attaches no listeners, so the button's behaviour lies with the
 * activity.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.error;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Binds CheckinCloseErrorActivity's close button and toolbar, as ButterKnife.bind looks this class
 * up by name.
 */
public class CheckinCloseErrorActivity_ViewBinding implements Unbinder {
  private CheckinCloseErrorActivity target;

  @UiThread
  public CheckinCloseErrorActivity_ViewBinding(CheckinCloseErrorActivity target, View source) {
    this.target = target;
    // Throws IllegalStateException naming 'closeButton' if the id is absent or the view is not a
    // Button.
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.online_checkin_close_button, "field 'closeButton'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled; a repeat
    // call fails before touching anything.
    CheckinCloseErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.closeButton = null;
    target.toolbar = null;
  }
}
