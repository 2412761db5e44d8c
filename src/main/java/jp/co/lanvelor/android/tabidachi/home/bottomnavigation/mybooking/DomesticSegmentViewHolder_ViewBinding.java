/*
 * Fills every view field of a DomesticSegmentViewHolder from one card layout. The views cover
 * flight identity, departure and arrival times and airports, status labels, delay times, gates,
 * terminals and seat, and security-closing countdowns in Japanese and English forms. They also
 * cover reservation refresh controls, an expandable area with a transit section, and the card menu
 * and delete views. Every lookup is required, so the layout must contain all of these ids whatever
 * the language or flight state. The first missing or wrongly typed view throws and leaves every
 * later field unset. No listeners are set here and unbind releases nothing.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class DomesticSegmentViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public DomesticSegmentViewHolder_ViewBinding(DomesticSegmentViewHolder target, View source) {
    // Each lookup checks that the view exists and has the given class. The quoted description,
    // which names the holder field, goes into the exception message.
    target.reservationDetailsTapArea = Utils.findRequiredViewAsType(source, R.id.domestic_reservation_details_tap_area, "field 'reservationDetailsTapArea'", LinearLayout.class);
    target.ticketAlertView = Utils.findRequiredViewAsType(source, R.id.ticket_alert, "field 'ticketAlertView'", TextView.class);
    target.timelineButtonArea = Utils.findRequiredViewAsType(source, R.id.timeline_button_area, "field 'timelineButtonArea'", LinearLayout.class);
    // These labels are bound unconditionally. This binder never changes visibility or text; it
    // only stores references.
    target.pastFlightTextView = Utils.findRequiredViewAsType(source, R.id.past_flight_domestic, "field 'pastFlightTextView'", TextView.class);
    target.waitlistingTextView = Utils.findRequiredViewAsType(source, R.id.waitlisting, "field 'waitlistingTextView'", TextView.class);
    target.departureDate = Utils.findRequiredViewAsType(source, R.id.departure_date, "field 'departureDate'", TextView.class);
    target.flightId = Utils.findRequiredViewAsType(source, R.id.flight_id, "field 'flightId'", TextView.class);
    // operationCarrierCodeTextView and wifiAvailableImageView are checked against different
    // classes, so swapping their ids in the layout would fail when binding.
    target.operationCarrierCodeTextView = Utils.findRequiredViewAsType(source, R.id.operation_carrier_code, "field 'operationCarrierCodeTextView'", TextView.class);
    target.wifiAvailableImageView = Utils.findRequiredViewAsType(source, R.id.wifi_available, "field 'wifiAvailableImageView'", ImageView.class);
    // autoExchangeFlgTextView and canceledFlightProceduresTextView are required like the rest, so
    // a layout without either one throws when binding.
    target.autoExchangeFlgTextView = Utils.findRequiredViewAsType(source, R.id.auto_exchange_flg, "field 'autoExchangeFlgTextView'", TextView.class);
    target.canceledFlightProceduresTextView = Utils.findRequiredViewAsType(source, R.id.canceled_flight_procedures_text_view, "field 'canceledFlightProceduresTextView'", TextView.class);
    // Departure and arrival each bind a large and a small area, each with its own TextView. That
    // makes four views per side, and all of them are required at once.
    target.departureLargeArea = Utils.findRequiredViewAsType(source, R.id.departure_large_area, "field 'departureLargeArea'", LinearLayout.class);
    target.departureLargeTextView = Utils.findRequiredViewAsType(source, R.id.departure_large_text_view, "field 'departureLargeTextView'", TextView.class);
    target.departureSmallArea = Utils.findRequiredViewAsType(source, R.id.departure_small_area, "field 'departureSmallArea'", LinearLayout.class);
    target.departureSmallTextView = Utils.findRequiredViewAsType(source, R.id.departure_small_text_view, "field 'departureSmallTextView'", TextView.class);
    target.departureTime = Utils.findRequiredViewAsType(source, R.id.departure_time, "field 'departureTime'", TextView.class);
    target.arrivalLargeArea = Utils.findRequiredViewAsType(source, R.id.arrival_airport_large_text_area, "field 'arrivalLargeArea'", LinearLayout.class);
    target.arrivalLargeTextView = Utils.findRequiredViewAsType(source, R.id.arrival_large_text_view, "field 'arrivalLargeTextView'", TextView.class);
    target.arrivalSmallArea = Utils.findRequiredViewAsType(source, R.id.arrival_airport_small_text_area, "field 'arrivalSmallArea'", LinearLayout.class);
    target.arrivalSmallTextView = Utils.findRequiredViewAsType(source, R.id.arrival_small_text_view, "field 'arrivalSmallTextView'", TextView.class);
    target.arrivalTime = Utils.findRequiredViewAsType(source, R.id.arrival_time, "field 'arrivalTime'", TextView.class);
    // The three flight status labels are separate views rather than one label with changing text,
    // so all three ids must exist in the layout.
    target.onTimeTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_on_time, "field 'onTimeTextView'", TextView.class);
    target.conditionalTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_conditional, "field 'conditionalTextView'", TextView.class);
    target.delayAndCancelTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_delay_and_cancel, "field 'delayAndCancelTextView'", TextView.class);
    // departureGateTextView and securityGate are cast to the app's AutoResizeTextView, so a plain
    // TextView at either id fails the type check.
    target.departureGateTextView = Utils.findRequiredViewAsType(source, R.id.departure_gate, "field 'departureGateTextView'", AutoResizeTextView.class);
    target.departureTerminalTextView = Utils.findRequiredViewAsType(source, R.id.departure_terminal, "field 'departureTerminalTextView'", TextView.class);
    target.arrivalTerminalTextView = Utils.findRequiredViewAsType(source, R.id.arrival_terminal, "field 'arrivalTerminalTextView'", TextView.class);
    target.seat = Utils.findRequiredViewAsType(source, R.id.seat, "field 'seat'", TextView.class);
    target.securityGateWaitingTimeTextView = Utils.findRequiredViewAsType(source, R.id.security_gate_waiting_time, "field 'securityGateWaitingTimeTextView'", TextView.class);
    target.securityGate = Utils.findRequiredViewAsType(source, R.id.security_gate, "field 'securityGate'", AutoResizeTextView.class);
    // delayDepartureTime and delayArrivalTime use findRequiredView with no class, so they are
    // typed as View and a view of any kind passes. Their original and estimated times are separate
    // TextViews.
    target.delayDepartureTime = Utils.findRequiredView(source, R.id.delay_departure_time, "field 'delayDepartureTime'");
    target.originalDepartureTime = Utils.findRequiredViewAsType(source, R.id.original_departure_time, "field 'originalDepartureTime'", TextView.class);
    target.estimatedDepartureTime = Utils.findRequiredViewAsType(source, R.id.estimated_departure_time, "field 'estimatedDepartureTime'", TextView.class);
    target.delayArrivalTime = Utils.findRequiredView(source, R.id.delay_arrival_time, "field 'delayArrivalTime'");
    target.originalArrivalTime = Utils.findRequiredViewAsType(source, R.id.original_arrival_time, "field 'originalArrivalTime'", TextView.class);
    target.estimatedArrivalTime = Utils.findRequiredViewAsType(source, R.id.estimated_arrival_time, "field 'estimatedArrivalTime'", TextView.class);
    // The security-closing countdown is bound in four layouts: Japanese and English, each in a
    // days form and an hours form.
    target.securityClosingLayoutInDaysJapanese = Utils.findRequiredViewAsType(source, R.id.security_closing_japanese_in_days_layout, "field 'securityClosingLayoutInDaysJapanese'", LinearLayout.class);
    // The Japanese days form binds only a count view, while the English days form also binds a
    // suffix view.
    target.securityClosingDaysCountTextViewJapanese = Utils.findRequiredViewAsType(source, R.id.security_closing_japanese_days_count, "field 'securityClosingDaysCountTextViewJapanese'", TextView.class);
    target.securityClosingLayoutInDaysEnglish = Utils.findRequiredViewAsType(source, R.id.security_closing_english_in_days_layout, "field 'securityClosingLayoutInDaysEnglish'", LinearLayout.class);
    target.securityClosingDaysCountTextViewEnglish = Utils.findRequiredViewAsType(source, R.id.security_closing_english_days_count, "field 'securityClosingDaysCountTextViewEnglish'", TextView.class);
    target.securityClosingDaysSuffixTextviewEnglish = Utils.findRequiredViewAsType(source, R.id.security_closing_english_days_suffix, "field 'securityClosingDaysSuffixTextviewEnglish'", TextView.class);
    target.securityClosingLayoutInHoursJapanese = Utils.findRequiredViewAsType(source, R.id.security_closing_japanese_in_hours_layout, "field 'securityClosingLayoutInHoursJapanese'", LinearLayout.class);
    // Each hours form binds count, suffix and minutes views. The Japanese hours fields put the
    // language last in their names, whereas the minutes fields and the English hours fields put it
    // first, so check the spelling when editing.
    target.securityClosingHoursCountTextViewJapanese = Utils.findRequiredViewAsType(source, R.id.security_closing_japanese_hours_count, "field 'securityClosingHoursCountTextViewJapanese'", TextView.class);
    target.securityClosingHoursSuffixTextViewJapanese = Utils.findRequiredViewAsType(source, R.id.security_closing_japanese_hours_suffix, "field 'securityClosingHoursSuffixTextViewJapanese'", TextView.class);
    target.securityClosingJapaneseMinutesCountTextView = Utils.findRequiredViewAsType(source, R.id.security_closing_japanese_minutes_count, "field 'securityClosingJapaneseMinutesCountTextView'", TextView.class);
    target.securityClosingLayoutInHoursEnglish = Utils.findRequiredViewAsType(source, R.id.security_closing_english_in_hours_layout, "field 'securityClosingLayoutInHoursEnglish'", LinearLayout.class);
    target.securityClosingEnglishHoursCountTextView = Utils.findRequiredViewAsType(source, R.id.security_closing_english_hours_count, "field 'securityClosingEnglishHoursCountTextView'", TextView.class);
    target.securityClosingEnglishHoursSuffixTextView = Utils.findRequiredViewAsType(source, R.id.security_closing_english_hours_suffix, "field 'securityClosingEnglishHoursSuffixTextView'", TextView.class);
    target.securityClosingEnglishMinutesCountTextView = Utils.findRequiredViewAsType(source, R.id.security_closing_english_minutes_count, "field 'securityClosingEnglishMinutesCountTextView'", TextView.class);
    // updateReservationButtonTapArea is a plain View, separate from the button TextView and the
    // image. Neither gets a listener here.
    target.updateReservationButtonTapArea = Utils.findRequiredView(source, R.id.update_reservation_button_tap_area, "field 'updateReservationButtonTapArea'");
    target.updateReservationButtonTextView = Utils.findRequiredViewAsType(source, R.id.update_reservation_button, "field 'updateReservationButtonTextView'", TextView.class);
    target.updateReservationImage = Utils.findRequiredViewAsType(source, R.id.update_reservation_image, "field 'updateReservationImage'", ImageView.class);
    target.lastUpdatedTimeTextView = Utils.findRequiredViewAsType(source, R.id.last_updated_time, "field 'lastUpdatedTimeTextView'", TextView.class);
    target.updatingTextView = Utils.findRequiredViewAsType(source, R.id.updating, "field 'updatingTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Two ExpandableLayout instances are bound: this one at expandable_domestic_area_layout, and
    // transitAreaExpandableLayout among the transit fields below.
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_domestic_area_layout, "field 'expandableLayout'", ExpandableLayout.class);
    target.shevronImageView = Utils.findRequiredViewAsType(source, R.id.card_shevron, "field 'shevronImageView'", ImageView.class);
    // Several transit-section views duplicate card-level ones further down, such as the map,
    // access navigation, blank space and link views. Each copy has its own transit_area_ id and is
    // bound separately.
    target.transitAreaLayout = Utils.findRequiredViewAsType(source, R.id.transit_area, "field 'transitAreaLayout'", LinearLayout.class);
    // transitAreaTitleAreaLayout is the only RelativeLayout bound here, so changing its layout
    // type would fail the cast.
    target.transitAreaTitleAreaLayout = Utils.findRequiredViewAsType(source, R.id.transit_area_title_area, "field 'transitAreaTitleAreaLayout'", RelativeLayout.class);
    target.transitAreaTitleTextView = Utils.findRequiredViewAsType(source, R.id.transit_area_title, "field 'transitAreaTitleTextView'", TextView.class);
    target.transitAreaAnotherPnrText = Utils.findRequiredViewAsType(source, R.id.transit_area_another_pnr_text, "field 'transitAreaAnotherPnrText'", TextView.class);
    // There are two link layouts: transitAreaMctLinkAnotherPnrLayout here and
    // transitAreaMctLinkLayout further on. Their ids differ only by the another_pnr suffix.
    target.transitAreaMctLinkAnotherPnrLayout = Utils.findRequiredViewAsType(source, R.id.transit_area_mct_link_another_pnr, "field 'transitAreaMctLinkAnotherPnrLayout'", LinearLayout.class);
    target.transitAreaDelayAttentionAreaLayout = Utils.findRequiredViewAsType(source, R.id.transit_area_delay_attention_area, "field 'transitAreaDelayAttentionAreaLayout'", LinearLayout.class);
    target.transitAreaExpandableLayout = Utils.findRequiredViewAsType(source, R.id.transit_area_expandable_layout, "field 'transitAreaExpandableLayout'", ExpandableLayout.class);
    target.transitAreaCheckInAreaLayout = Utils.findRequiredViewAsType(source, R.id.transit_area_check_in_area, "field 'transitAreaCheckInAreaLayout'", LinearLayout.class);
    target.transitAreaArrivalsHallAreaLayout = Utils.findRequiredViewAsType(source, R.id.transit_area_arrivals_hall_area, "field 'transitAreaArrivalsHallAreaLayout'", LinearLayout.class);
    target.transitAreaSecurityTextView = Utils.findRequiredViewAsType(source, R.id.transit_area_security_text, "field 'transitAreaSecurityTextView'", TextView.class);
    target.transitAreaButtonAreaLayout = Utils.findRequiredViewAsType(source, R.id.transit_area_button_area, "field 'transitAreaButtonAreaLayout'", LinearLayout.class);
    target.transitAreaHanedaAirportMapTextView = Utils.findRequiredViewAsType(source, R.id.transit_area_haneda_airport_map, "field 'transitAreaHanedaAirportMapTextView'", TextView.class);
    target.transitAreaAirportMapTextView = Utils.findRequiredViewAsType(source, R.id.transit_area_airport_map, "field 'transitAreaAirportMapTextView'", TextView.class);
    target.transitAreaAirportAccessNavigationTextView = Utils.findRequiredViewAsType(source, R.id.transit_area_airport_access_navigation, "field 'transitAreaAirportAccessNavigationTextView'", TextView.class);
    // transitAreaBlankSpaceView, like blankSpaceView, is fetched as a plain View with no type
    // check.
    target.transitAreaBlankSpaceView = Utils.findRequiredView(source, R.id.transit_area_blank_space, "field 'transitAreaBlankSpaceView'");
    target.transitAreaMctLinkLayout = Utils.findRequiredViewAsType(source, R.id.transit_area_mct_link, "field 'transitAreaMctLinkLayout'", LinearLayout.class);
    target.eBookTextView = Utils.findRequiredViewAsType(source, R.id.domestic_card_e_book_text_view, "field 'eBookTextView'", TextView.class);
    // hanedaAirportMapTextView and its transit copy are bound next to the generic airport map and
    // access views, and nothing in this binder picks between them.
    target.hanedaAirportMapTextView = Utils.findRequiredViewAsType(source, R.id.haneda_airport_map, "field 'hanedaAirportMapTextView'", TextView.class);
    target.blankSpaceView = Utils.findRequiredView(source, R.id.airport_map_blank_space, "field 'blankSpaceView'");
    target.airportAccessNavigationTextView = Utils.findRequiredViewAsType(source, R.id.domestic_airport_access_navigation, "field 'airportAccessNavigationTextView'", TextView.class);
    // myBookingCardMenu is the ImageView, while myBookingCardMenuTapArea is a separate plain View.
    // No click wiring is set on either one in this binder.
    target.myBookingCardMenu = Utils.findRequiredViewAsType(source, R.id.card_menu_button, "field 'myBookingCardMenu'", ImageView.class);
    target.myBookingCardMenuTapArea = Utils.findRequiredView(source, R.id.card_menu_button_tap_area, "field 'myBookingCardMenuTapArea'");
    // deleteButton is cast to LinearLayout, not Button, so the delete control in the layout has to
    // be a LinearLayout.
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.non_member_delete_button, "field 'deleteButton'", LinearLayout.class);
    // Utils.arrayOf packs the two separators into one array in the order written, so index 0 is
    // the departure separator and index 1 the arrival separator. Both lookups share the same
    // description.
    target.delaySeparators = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.departure_delay_separator, "field 'delaySeparators'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.arrival_delay_separator, "field 'delaySeparators'", ImageView.class)
        );
  }

  /**
   * unbind is empty, so after it returns every field above still points at its view.
   */
  @Override
  public void unbind() {
  }
}
