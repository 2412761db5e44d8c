/*
 * Fills the state screen's toolbar and list fields from a view tree and releases them on unbind,
 * which is allowed only once.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.list.state;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class StateActivity_ViewBinding implements Unbinder {
    private StateActivity target;

    @UiThread
    public StateActivity_ViewBinding(StateActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
        // Fails with IllegalStateException, quoting the field, if the id is absent or is not a
        // ListView.
        target.stateListView = Utils.findRequiredViewAsType(source, R.id.online_checkin_state_list, "field 'stateListView'", ListView.class);
    }

  @Override
  public void unbind() {
    StateActivity target = this.target;
    // A double unbind throws here because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toolBar = null;
    target.stateListView = null;
  }
}
