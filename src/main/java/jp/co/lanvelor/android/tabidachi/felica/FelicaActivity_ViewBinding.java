/*
 * Fills FelicaActivity's toolbar and web view fields from its layout and clears them again in
 * unbind. The binder keeps a reference to the activity so that unbind knows whose fields to clear.
 */
package jp.co.lanvelor.android.tabidachi.felica;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Binds FelicaActivity's @BindView fields (toolbar and web view of sso_webview_redirect), as
 * ButterKnife.bind looks this class up by name.
 */
public class FelicaActivity_ViewBinding implements Unbinder {
  private FelicaActivity target;

  @UiThread
  public FelicaActivity_ViewBinding(FelicaActivity target, View source) {
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FelicaActivity target = this.target;
    // target is set to null first, so any later unbind throws. After unbind, the activity's
    // toolbar and webView are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toolbar = null;
    target.webView = null;
  }
}
