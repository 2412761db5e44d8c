/*
 * Looks up every view of one mobile-ticket list row inside the given row view and stores them in a
 * MobileTicketListItemViewHolder's fields, then nulls them all on unbind. The row holds two
 * parallel airport blocks, international and domestic. Each block is a LinearLayout with large and
 * small departure and arrival TextViews, and both blocks are bound on every construction. The
 * constructor must run before any field is read, and unbind may run only once per instance.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import jp.co.lanvelor.android.tabidachi.R;

public class MobileTicketListItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder. It is null once the bindings are cleared, which is
   * how a repeated unbind is detected.
   */
  private MobileTicketListItemViewHolder target;

  /**
   * source is the row's root view, and every lookup searches only inside it, so each holder
   * receives the views of its own row.
   */
  @UiThread
  public MobileTicketListItemViewHolder_ViewBinding(MobileTicketListItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // the row or the view found is not of the stated class. A layout change therefore fails here
    // rather than at first use.
    target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.mobile_ticket_list_item_thumbnail, "field 'thumbnailView'", SimpleDraweeView.class);
    target.departureDateTextView = Utils.findRequiredViewAsType(source, R.id.mobile_ticket_list_departure_date, "field 'departureDateTextView'", TextView.class);
    target.flightIdTextView = Utils.findRequiredViewAsType(source, R.id.mobile_ticket_list_flight_id, "field 'flightIdTextView'", TextView.class);
    // The international and domestic blocks are bound the same way. Every lookup is required, so a
    // row layout must contain both blocks even if it shows only one.
    target.internationalAirportArea = Utils.findRequiredViewAsType(source, R.id.mobile_ticket_list_international_airport_area, "field 'internationalAirportArea'", LinearLayout.class);
    target.internationalDepartureAirportLargeTextView = Utils.findRequiredViewAsType(source, R.id.international_mobile_ticket_list_departure_airport_large_text, "field 'internationalDepartureAirportLargeTextView'", TextView.class);
    target.internationalDepartureAirportSmallTextView = Utils.findRequiredViewAsType(source, R.id.international_mobile_ticket_list_departure_airport_small_text, "field 'internationalDepartureAirportSmallTextView'", TextView.class);
    target.internationalArrivalAirportLargeTextView = Utils.findRequiredViewAsType(source, R.id.international_mobile_ticket_list_arrival_airport_large_text, "field 'internationalArrivalAirportLargeTextView'", TextView.class);
    target.internationalArrivalAirportSmallTextView = Utils.findRequiredViewAsType(source, R.id.international_mobile_ticket_list_arrival_airport_small_text, "field 'internationalArrivalAirportSmallTextView'", TextView.class);
    target.domesticAirportArea = Utils.findRequiredViewAsType(source, R.id.mobile_ticket_list_domestic_airport_area, "field 'domesticAirportArea'", LinearLayout.class);
    target.domesticDepartureAirportLargeTextView = Utils.findRequiredViewAsType(source, R.id.domestic_mobile_ticket_list_departure_airport_large_text, "field 'domesticDepartureAirportLargeTextView'", TextView.class);
    target.domesticDepartureAirportSmallTextView = Utils.findRequiredViewAsType(source, R.id.domestic_mobile_ticket_list_departure_airport_small_text, "field 'domesticDepartureAirportSmallTextView'", TextView.class);
    target.domesticArrivalAirportLargeTextView = Utils.findRequiredViewAsType(source, R.id.domestic_mobile_ticket_list_arrival_airport_large_text, "field 'domesticArrivalAirportLargeTextView'", TextView.class);
    target.domesticArrivalAirportSmallTextView = Utils.findRequiredViewAsType(source, R.id.domestic_mobile_ticket_list_arrival_airport_small_text, "field 'domesticArrivalAirportSmallTextView'", TextView.class);
    target.registrationDateTimeTextView = Utils.findRequiredViewAsType(source, R.id.registration_date_time, "field 'registrationDateTimeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileTicketListItemViewHolder target = this.target;
    // A second unbind on the same instance throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is released here. A field added there needs a matching
    // null assignment in this method.
    target.thumbnailView = null;
    target.departureDateTextView = null;
    target.flightIdTextView = null;
    target.internationalAirportArea = null;
    target.internationalDepartureAirportLargeTextView = null;
    target.internationalDepartureAirportSmallTextView = null;
    target.internationalArrivalAirportLargeTextView = null;
    target.internationalArrivalAirportSmallTextView = null;
    target.domesticAirportArea = null;
    target.domesticDepartureAirportLargeTextView = null;
    target.domesticDepartureAirportSmallTextView = null;
    target.domesticArrivalAirportLargeTextView = null;
    target.domesticArrivalAirportSmallTextView = null;
    target.registrationDateTimeTextView = null;
  }
}
