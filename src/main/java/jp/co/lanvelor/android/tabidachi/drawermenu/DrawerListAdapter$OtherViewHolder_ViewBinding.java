/*
 * Looks up the text and separator TextViews of an OtherViewHolder in the row view and assigns
 * them, failing if either id is absent. Unbind drops the target and nulls both fields, and a
 * second unbind throws IllegalStateException.
 */
package jp.co.lanvelor.android.tabidachi.drawermenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class DrawerListAdapter$OtherViewHolder_ViewBinding implements Unbinder {
  private DrawerListAdapter.OtherViewHolder target;

  @UiThread
  public DrawerListAdapter$OtherViewHolder_ViewBinding(DrawerListAdapter.OtherViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.drawer_item_text_view, "field 'textView'", TextView.class);
    target.separator = Utils.findRequiredViewAsType(source, R.id.drawer_item_separator, "field 'separator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerListAdapter.OtherViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.separator = null;
  }
}
