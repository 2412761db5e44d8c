/*
 * Wires the country-and-region screen's toolbar and list view from a source view tree into its
 * activity's fields, then clears them on unbind; unbind may run only once per binding.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.list.country;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class CountryAndRegionActivity_ViewBinding implements Unbinder {
    private CountryAndRegionActivity target;

    @UiThread
    public CountryAndRegionActivity_ViewBinding(CountryAndRegionActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
        // Throws IllegalStateException naming the field if the id is missing from source or the
        // view is not a ListView.
        target.countryAndRegionListView = Utils.findRequiredViewAsType(source, R.id.online_checkin_country_and_region_list, "field 'countryAndRegionListView'", ListView.class);
    }

  @Override
  public void unbind() {
    CountryAndRegionActivity target = this.target;
    // A second unbind sees the null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toolBar = null;
    target.countryAndRegionListView = null;
  }
}
