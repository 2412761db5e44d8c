/*
 * Binds the mileage-program screen's toolbar and list view into its activity's fields on
 * construction and nulls them on unbind, so the activity must not use them after unbind.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.list.mileageprogram;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class MileageProgramActivity_ViewBinding implements Unbinder {
    private MileageProgramActivity target;

    @UiThread
    public MileageProgramActivity_ViewBinding(MileageProgramActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
        // The layout must hold this id as a ListView, or construction throws IllegalStateException
        // with the field name.
        target.mileageProgramListView = Utils.findRequiredViewAsType(source, R.id.online_checkin_mileage_program_list_view, "field 'mileageProgramListView'", ListView.class);
    }

  @Override
  public void unbind() {
    MileageProgramActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;
    target.toolBar = null;
    target.mileageProgramListView = null;
  }
}
