/*
 * Binds EmailSendingCompleteActivity's toolbar from
 * online_checkin_email_sending_complete_tool_bar. The binder keeps the activity only to tell a
 * first unbind from a repeated one.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.email;

import android.view.View;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Binds the @BindView fields of EmailSendingCompleteActivity, as ButterKnife.bind looks this class up by name.
 */
public class EmailSendingCompleteActivity_ViewBinding implements Unbinder {
  private EmailSendingCompleteActivity target;

  @UiThread
  public EmailSendingCompleteActivity_ViewBinding(final EmailSendingCompleteActivity target, View source) {
    this.target = target;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.online_checkin_email_sending_complete_tool_bar, "field 'toolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind clears only this binder's own reference and leaves the activity's toolBar field as it
    // was. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
