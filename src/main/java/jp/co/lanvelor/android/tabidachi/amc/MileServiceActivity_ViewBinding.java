/*
 * Finds four required views in the source view and assigns them to MileServiceActivity fields;
 * unbind nulls them again. The lookup throws if an id is missing or the view has the wrong type.
 */
package jp.co.lanvelor.android.tabidachi.amc;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class MileServiceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind; it also marks whether bindings are
   * still live.
   */
  private MileServiceActivity target;

  @UiThread
  public MileServiceActivity_ViewBinding(MileServiceActivity target, View source) {
    this.target = target;

    target.backgroundBottomImage = Utils.findRequiredViewAsType(source, R.id.travel_option_bg, "field 'backgroundBottomImage'", ImageView.class);
    target.titleImage = Utils.findRequiredViewAsType(source, R.id.travel_option_bg_main, "field 'titleImage'", ImageView.class);
    target.travelOptionsListView = Utils.findRequiredViewAsType(source, R.id.travel_option_listview, "field 'travelOptionsListView'", ListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MileServiceActivity target = this.target;
    // Clearing target before the fields means a repeated call fails fast instead of touching
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundBottomImage = null;
    target.titleImage = null;
    target.travelOptionsListView = null;
    target.toolbar = null;
  }
}
