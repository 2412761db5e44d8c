/*
 * Connects SendByEmailActivity's layout to the activity. The constructor fills its toolbar and
 * loading spinner fields and routes submit button clicks to didClickSendByEmailSubmitButton. It
 * must run on the UI thread after the layout is set.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.email;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Binds the @BindView fields and @OnClick methods of SendByEmailActivity, as ButterKnife.bind looks this class up by name.
 */
public class SendByEmailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private SendByEmailActivity target;

  @UiThread
  public SendByEmailActivity_ViewBinding(final SendByEmailActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view is of another type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.online_checkin_send_by_email_tool_bar, "field 'toolBar'", Toolbar.class);
    target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.online_checkin_send_by_email_loading_spinner_view, "field 'loadingSpinnerView'", RelativeLayout.class);
    // The debouncing listener drops further clicks until its re-enable, posted to the main thread,
    // has run, so a quick double tap submits once.
    Utils.findRequiredView(source, R.id.online_checkin_send_by_email_submit_button, "method 'didClickSendByEmailSubmitButton'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickSendByEmailSubmitButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
