/*
 * Binds the airport row holder's text view, blank space and separator line to views looked up by
 * id in a row, and clears them again on unbind.
 */
package jp.co.lanvelor.android.tabidachi.bookaflight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class AirportListAdapter$AirportItemViewHolder_ViewBinding implements Unbinder {
  private AirportListAdapter.AirportItemViewHolder target;

  @UiThread
  public AirportListAdapter$AirportItemViewHolder_ViewBinding(
      AirportListAdapter.AirportItemViewHolder target, View source) {
    this.target = target;

    // The findRequired lookups fail with an exception naming the field when the row layout lacks
    // that id, and the typed variant also checks the view class.
    target.textView = Utils.findRequiredViewAsType(source, R.id.airport_item_text_view, "field 'textView'", TextView.class);
    target.blankSpaceView = Utils.findRequiredView(source, R.id.blank_space, "field 'blankSpaceView'");
    target.separatorLineView = Utils.findRequiredView(source, R.id.airport_item_separator_line, "field 'separatorLineView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    AirportListAdapter.AirportItemViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.blankSpaceView = null;
    target.separatorLineView = null;
  }
}
