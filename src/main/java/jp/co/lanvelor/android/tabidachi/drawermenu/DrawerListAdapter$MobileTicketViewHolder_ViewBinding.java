/*
 * Fills a MobileTicketViewHolder's title, separator and ticket-count TextViews from the row view
 * by id, and releases them on unbind. Every lookup is required, so the layout must contain all
 * three ids as TextViews. Unbinding nulls the target first, so calling unbind twice throws
 * IllegalStateException instead of clearing a stale holder.
 */
package jp.co.lanvelor.android.tabidachi.drawermenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class DrawerListAdapter$MobileTicketViewHolder_ViewBinding implements Unbinder {
  private DrawerListAdapter.MobileTicketViewHolder target;

  @UiThread
  public DrawerListAdapter$MobileTicketViewHolder_ViewBinding(
      DrawerListAdapter.MobileTicketViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.drawer_item_text_view, "field 'textView'", TextView.class);
    target.separator = Utils.findRequiredViewAsType(source, R.id.drawer_item_separator, "field 'separator'", TextView.class);
    target.mobileTicketsCountTextView = Utils.findRequiredViewAsType(source, R.id.mobile_ticket_list_count, "field 'mobileTicketsCountTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerListAdapter.MobileTicketViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.separator = null;
    target.mobileTicketsCountTextView = null;
  }
}
