/*
 * Binds the region selection screen to the activity: a toolbar, a history label, a history airport
 * list, a separator line and a region list. Each of the two lists gets its own item listener. Taps
 * on history rows go to didHistoryItemClick and taps on region rows go to didItemClick, each with
 * only the tapped position. unbind nulls the five fields, detaches both listeners and throws on a
 * second call.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.region;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class RegionSelectActivity_ViewBinding implements Unbinder {
  private RegionSelectActivity target;

  /**
   * Both list views are kept here so that unbind can detach their item listeners.
   */
  private View historyAirportListItemView;

  private View regionListItemView;

  @UiThread
  public RegionSelectActivity_ViewBinding(final RegionSelectActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.historyAirportLabelTextView = Utils.findRequiredViewAsType(source, R.id.international_region_list_history_airport_label_text_view, "field 'historyAirportLabelTextView'", TextView.class);
    // If this id is missing, the exception names the history list field and its handler, and the
    // separator and region list after it stay unbound.
    view = Utils.findRequiredView(source, R.id.international_region_list_history_airport_list_view, "field 'historyAirportListView' and method 'didHistoryItemClick'");
    target.historyAirportListView = Utils.castView(view, R.id.international_region_list_history_airport_list_view, "field 'historyAirportListView'", ListView.class);
    historyAirportListItemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.didHistoryItemClick(position);
      }
    });
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.separatorLineView = Utils.findRequiredView(source, R.id.international_region_list_separator_line, "field 'separatorLineView'");
    // The region list uses the handler name didItemClick, the same name the airport screen uses.
    // It is separate from didHistoryItemClick, so the two lists cannot be confused.
    view = Utils.findRequiredView(source, R.id.international_region_list_region_list_view, "field 'regionListView' and method 'didItemClick'");
    target.regionListView = Utils.castView(view, R.id.international_region_list_region_list_view, "field 'regionListView'", ListView.class);
    regionListItemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.didItemClick(position);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw before any field is touched.
    RegionSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.historyAirportLabelTextView = null;
    target.historyAirportListView = null;
    target.separatorLineView = null;
    target.regionListView = null;

    ((AdapterView<?>) historyAirportListItemView).setOnItemClickListener(null);
    historyAirportListItemView = null;
    ((AdapterView<?>) regionListItemView).setOnItemClickListener(null);
    regionListItemView = null;
  }
}
