/*
 * Fills a MobileTicketListActivity's toolbar, ticket ListView and no-registration TextView with
 * views looked up by id, and nulls them again on unbind. Any missing view, or a view of the wrong
 * class, makes the constructor throw.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.list;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class MobileTicketListActivity_ViewBinding implements Unbinder {
  private MobileTicketListActivity target;

  @UiThread
  public MobileTicketListActivity_ViewBinding(MobileTicketListActivity target) {
    // Uses the window's decor view as the search root, so the three ids may sit anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileTicketListActivity_ViewBinding(MobileTicketListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mobileTickets = Utils.findRequiredViewAsType(source, R.id.mobile_tickets, "field 'mobileTickets'", ListView.class);
    target.noRegistrationMessageTextView = Utils.findRequiredViewAsType(source, R.id.two_dimension_barcode_no_registration_message, "field 'noRegistrationMessageTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileTicketListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so a second unbind meets the check above
    // and throws.
    this.target = null;

    target.toolbar = null;
    target.mobileTickets = null;
    target.noRegistrationMessageTextView = null;
  }
}
