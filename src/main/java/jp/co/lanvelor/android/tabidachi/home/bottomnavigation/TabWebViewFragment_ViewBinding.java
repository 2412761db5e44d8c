/*
 * Copies the WebView, the country-site strip, its name label and the progress bar of the tab
 * WebView layout into TabWebViewFragment's fields, and nulls them on unbind. Lookups fail when an
 * id is missing or has the wrong type, and unbind may run only once.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class TabWebViewFragment_ViewBinding implements Unbinder {
    private TabWebViewFragment target;

    @UiThread
    public TabWebViewFragment_ViewBinding(TabWebViewFragment target, View source) {
        this.target = target;

        // This field is also read by SwipeableTabFragment when stepping back and is destroyed in
        // onDestroy, so both see null after unbind.
        target.webView = Utils.findRequiredViewAsType(source, R.id.tab_webview, "field 'webView'", WebView.class);
        target.intAswSiteDisplayArea = Utils.findRequiredViewAsType(source, R.id.int_asw_site_display_layout, "field 'intAswSiteDisplayArea'", LinearLayout.class);
        target.intAswSiteNameTextView = Utils.findRequiredViewAsType(source, R.id.int_asw_site_name_textview, "field 'intAswSiteNameTextView'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        TabWebViewFragment target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.intAswSiteDisplayArea = null;
        target.intAswSiteNameTextView = null;
        target.progressBar = null;
    }
}
