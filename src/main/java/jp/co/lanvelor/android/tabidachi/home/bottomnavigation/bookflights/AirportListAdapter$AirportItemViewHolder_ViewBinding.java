/*
 * Finds the text, blank-space and separator views of one airport row by id and assigns them to the
 * holder's fields. Each lookup is required, so a layout missing any of the ids fails at bind time
 * rather than later.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class AirportListAdapter$AirportItemViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public AirportListAdapter$AirportItemViewHolder_ViewBinding(
      AirportListAdapter.AirportItemViewHolder target, View source) {
    target.textView = Utils.findRequiredViewAsType(source, R.id.airport_item_text_view, "field 'textView'", TextView.class);
    target.blankSpaceView = Utils.findRequiredView(source, R.id.blank_space, "field 'blankSpaceView'");
    target.separatorLineView = Utils.findRequiredView(source, R.id.airport_item_separator_line, "field 'separatorLineView'");
  }

  /**
   * Nothing is cleared here, so the holder keeps its view references after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
