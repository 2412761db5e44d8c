/*
 * Routes clicks on the dev and stg buttons of an EbookApiInstanceActivity to didClickDev and
 * didClickStg after filling its toolbar field. The target is captured by the listeners rather than
 * kept in a field.
 */
package jp.co.lanvelor.android.tabidachi.developerroom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Wires the toolbar and the dev and stg buttons. unbind leaves the bindings in place.
 */
public final class EbookApiInstanceActivity_ViewBinding implements Unbinder {
  @UiThread
  public EbookApiInstanceActivity_ViewBinding(EbookApiInstanceActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    View view;
    // A required lookup: an absent id throws IllegalStateException naming the handler method.
    view = Utils.findRequiredView(source, R.id.ebook_api_instance_dev, "method 'didClickDev'");
    // The debounce drops a tap that lands before the main thread runs the re-enable task posted by
    // the first tap, so one quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.didClickDev();
      }
    });
    view = Utils.findRequiredView(source, R.id.ebook_api_instance_stg, "method 'didClickStg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.didClickStg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
