/*
 * Looks up the toolbar, view pager and tab layout in the given view and stores them on a
 * NoticeActivity, and unbind then drops the reference to that activity.
 */
package jp.co.lanvelor.android.tabidachi.push;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import jp.co.lanvelor.android.tabidachi.R;

public class NoticeActivity_ViewBinding implements Unbinder {
    private NoticeActivity target;

    @UiThread
    public NoticeActivity_ViewBinding(NoticeActivity target, View view) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.toolBar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolBar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.notice_view_pager, "field 'viewPager'", ViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(view, R.id.notice_tab_layout, "field 'tabs'", TabLayout.class);
    }

    @Override
    public void unbind() {
        // Only the activity reference is cleared: the activity's view fields stay set, and calling
        // this again does not throw.
        target = null;
    }
}
