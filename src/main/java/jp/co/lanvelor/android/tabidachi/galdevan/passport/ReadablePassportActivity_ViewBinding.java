/*
 * Binds only the toolbar of the readable-passport screen into its activity and clears it on
 * unbind.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.passport;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class ReadablePassportActivity_ViewBinding implements Unbinder {
    private ReadablePassportActivity target;

    @UiThread
    public ReadablePassportActivity_ViewBinding(ReadablePassportActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        // Unlike the other bindings, the field is nulled through this.target before target itself
        // is cleared; calling unbind again still throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.toolBar = null;
        target = null;
    }
}
