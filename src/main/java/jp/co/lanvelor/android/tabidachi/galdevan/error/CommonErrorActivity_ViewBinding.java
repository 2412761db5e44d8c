/*
 * Fills CommonErrorActivity's toolbar and sends close-button clicks to didClickCloseButton. The
 * error screens that only swap the message share this binding. unbind detaches the click listener,
 * so after it the button does nothing.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.error;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Binds CommonErrorActivity's toolbar and its close button (didClickCloseButton), as
 * ButterKnife.bind looks this class up by name. Subclasses bind through it too.
 */
public class CommonErrorActivity_ViewBinding implements Unbinder {
  private CommonErrorActivity target;

  /**
   * Kept so unbind can reach the button to remove its listener; the activity holds no field for
   * it.
   */
  private View closeButton;

  @UiThread
  public CommonErrorActivity_ViewBinding(final CommonErrorActivity target, View source) {
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    closeButton = Utils.findRequiredView(source, R.id.close_button, "method 'didClickCloseButton'");
    // Debounced: further clicks are dropped until the listener re-enables itself on the next
    // main-thread pass, so didClickCloseButton runs once per tap burst.
    closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickCloseButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
