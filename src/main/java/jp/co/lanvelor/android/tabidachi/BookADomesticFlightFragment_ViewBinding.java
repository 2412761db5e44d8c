/*
 * Connects the domestic flight fragment to its inflated layout. The constructor looks up each view
 * by id, stores it in the matching fragment field and attaches click listeners that call the
 * fragment's handler methods. Views that carry a listener are also held here so that unbind can
 * detach them later. unbind clears the fragment's view fields and these listeners, and it can run
 * only once per binding.
 */
package jp.co.lanvelor.android.tabidachi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BookADomesticFlightFragment_ViewBinding implements Unbinder {
  private BookADomesticFlightFragment target;

  /**
   * Each of these fields holds a view that was given a click listener, kept so that unbind can
   * remove that listener.
   */
  private View view2131296375;

  private View view2131296306;

  private View view2131296656;

  private View view2131296546;

  private View view2131296752;

  private View view2131296323;

  /**
   * A missing id or a wrong view type makes the Utils lookup fail with an exception that names the
   * field or method from its description string, so the layout and the fragment's fields must
   * agree.
   */
  @UiThread
  public BookADomesticFlightFragment_ViewBinding(final BookADomesticFlightFragment target, View source) {
    this.target = target;

    View view;
    target.domesticLayout = Utils.findRequiredViewAsType(source, R.id.book_a_flight_domestic_layout, "field 'domesticLayout'", LinearLayout.class);
    target.roundTripSwitch = Utils.findRequiredViewAsType(source, R.id.round_trip_switch, "field 'roundTripSwitch'", SwitchCompat.class);
    // This view is both bound to a field and given a click handler, so one lookup serves both, and
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.departure_airport_text_view, "field 'departureAirportTextView' and method 'didClickDepartureAirportTextView'");
    target.departureAirportTextView = Utils.castView(view, R.id.departure_airport_text_view, "field 'departureAirportTextView'", TextView.class);
    view2131296375 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickDepartureAirportTextView();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrival_airport_text_view, "field 'arrivalAirportTextView' and method 'didClickArrivalAirportTextView'");
    target.arrivalAirportTextView = Utils.castView(view, R.id.arrival_airport_text_view, "field 'arrivalAirportTextView'", TextView.class);
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickArrivalAirportTextView();
      }
    });
    target.outboundBoardingDateTextLabelView = Utils.findRequiredViewAsType(source, R.id.outbound_boarding_date_label_text_view, "field 'outboundBoardingDateTextLabelView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.outbound_boarding_date_text_view, "field 'outboundBoardingDateTextView' and method 'didClickOutboundBoardingDateTextView'");
    target.outboundBoardingDateTextView = Utils.castView(view, R.id.outbound_boarding_date_text_view, "field 'outboundBoardingDateTextView'", TextView.class);
    view2131296656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickOutboundBoardingDateTextView();
      }
    });
    target.inboundBoardingDateView = Utils.findRequiredViewAsType(source, R.id.inbound_boarding_date_view, "field 'inboundBoardingDateView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.inbound_boarding_date_text_view, "field 'inboundBoardingDateTextView' and method 'didClickInboundBoardingDateTextView'");
    target.inboundBoardingDateTextView = Utils.castView(view, R.id.inbound_boarding_date_text_view, "field 'inboundBoardingDateTextView'", TextView.class);
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickInboundBoardingDateTextView();
      }
    });
    target.numberOfAdultsSpinner = Utils.findRequiredViewAsType(source, R.id.number_of_adults_spinner, "field 'numberOfAdultsSpinner'", Spinner.class);
    target.numberOfChildrenSpinner = Utils.findRequiredViewAsType(source, R.id.number_of_children_spinner, "field 'numberOfChildrenSpinner'", Spinner.class);
    target.numberOfInfantsSpinner = Utils.findRequiredViewAsType(source, R.id.number_of_infants_spinner, "field 'numberOfInfantsSpinner'", Spinner.class);
    target.boardingClassSpinner = Utils.findRequiredViewAsType(source, R.id.boarding_class_spinner, "field 'boardingClassSpinner'", Spinner.class);
    // This view has no field in the fragment; it is looked up only to attach the swap handler.
    view = Utils.findRequiredView(source, R.id.switch_airports_image_view, "method 'didClickSwitchAirportsImageView'");
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didClickSwitchAirportsImageView();
      }
    });
    view = Utils.findRequiredView(source, R.id.book_a_flight_button, "method 'submitForm'");
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitForm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookADomesticFlightFragment target = this.target;
    // Because target is cleared before the rest of the work, a second call hits this check and
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to its views.
    target.domesticLayout = null;
    target.roundTripSwitch = null;
    target.departureAirportTextView = null;
    target.arrivalAirportTextView = null;
    target.outboundBoardingDateTextLabelView = null;
    target.outboundBoardingDateTextView = null;
    target.inboundBoardingDateView = null;
    target.inboundBoardingDateTextView = null;
    target.numberOfAdultsSpinner = null;
    target.numberOfChildrenSpinner = null;
    target.numberOfInfantsSpinner = null;
    target.boardingClassSpinner = null;

    // Removing each listener breaks the link from that view back to the fragment.
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
  }
}
