/*
 * Fills UncheckedInErrorActivity's errorContentTextView and toolbar, and routes close-button
 * clicks to didClickCloseButton. Unlike CommonErrorActivity's binding, it hands the message view
 * to the activity as a field, so the activity can set that text itself. unbind removes the click
 * listener but leaves both fields assigned.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.error;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Binds UncheckedInErrorActivity's message, toolbar and close button (didClickCloseButton), as
 * ButterKnife.bind looks this class up by name.
 */
public class UncheckedInErrorActivity_ViewBinding implements Unbinder {
  private UncheckedInErrorActivity target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View closeButton;

  @UiThread
  public UncheckedInErrorActivity_ViewBinding(final UncheckedInErrorActivity target, View source) {
    this.target = target;
    // A missing id, or a view that is not a TextView, throws IllegalStateException naming
    // 'errorContentTextView'.
    target.errorContentTextView = Utils.findRequiredViewAsType(source, R.id.error_content_text_view, "field 'errorContentTextView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    closeButton = Utils.findRequiredView(source, R.id.close_button, "method 'didClickCloseButton'");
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
    UncheckedInErrorActivity target = this.target;
    // A repeat unbind throws here, before the listener step, where closeButton would already be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
