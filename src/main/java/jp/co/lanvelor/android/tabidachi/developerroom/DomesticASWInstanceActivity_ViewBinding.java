/*
 * Fills the toolbar and ASW environment ListView fields of a DomesticASWInstanceActivity from the
 * given view; unbind clears neither of them.
 */
package jp.co.lanvelor.android.tabidachi.developerroom;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class DomesticASWInstanceActivity_ViewBinding implements Unbinder {
  @UiThread
  public DomesticASWInstanceActivity_ViewBinding(DomesticASWInstanceActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws IllegalStateException if the id is missing or the view found is not a ListView.
    target.aswEnvironmentListView =
        Utils.findRequiredViewAsType(source, R.id.domestic_asw_instance_list_view, "field 'aswEnvironmentListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
