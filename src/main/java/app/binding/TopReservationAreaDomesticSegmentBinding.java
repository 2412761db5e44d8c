/*
 * Holds typed references to the views under a LinearLayout root and is created only through bind,
 * since no inflate method is provided; the caller inflates or finds the view elsewhere and passes
 * its root. bind first wraps the flight_status_layout child in a FlightStatusBinding2, then looks
 * up eighteen more children by id, with all nineteen lookups in alphabetical order of the id
 * names. An instance is built only when every lookup succeeds; the first missing id ends binding
 * with a NullPointerException naming it. The root's type is checked by a cast only at the end.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Interface for access to all the widgets/views in a single layout XML file.
 */
public final class TopReservationAreaDomesticSegmentBinding implements ViewBinding {

    /**
     * Returned by getRoot, which narrows the return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The only field that is not a View: a FlightStatusBinding2 built from the view under
     * R.id.flight_status_layout. That id, unlike all the others here, lacks the
     * top_reservation_area_domestic_segment prefix, which is why its lookup comes first in
     * alphabetical order.
     */
    @NonNull
    public final FlightStatusBinding2 flightStatusLayout;

    /**
     * The after-change and before-change time fields are four TextViews, an arrival and a
     * departure for each. Because lookups follow id order, the two after-change views are searched
     * before the arrival airport name, and the two before-change views after the arrival TBD
     * image.
     */
    @NonNull
    public final TextView topReservationAreaDomesticSegmentAfterChangeArrivalTimeTextView;

    @NonNull
    public final TextView topReservationAreaDomesticSegmentAfterChangeDepartureTimeTextView;

    @NonNull
    public final TextView topReservationAreaDomesticSegmentArrivalAirportLargeNameTextView;

    /**
     * The two delay separators and the two TBD images are ImageView, like the flight status dot
     * and wifi views; bind assigns them as ImageView, so the layout must use that class or a
     * subclass under these ids.
     */
    @NonNull
    public final ImageView topReservationAreaDomesticSegmentArrivalDelaySeparator;

    @NonNull
    public final ImageView topReservationAreaDomesticSegmentArrivalTbdImageView;

    @NonNull
    public final TextView topReservationAreaDomesticSegmentBeforeChangeArrivalTimeTextView;

    @NonNull
    public final TextView topReservationAreaDomesticSegmentBeforeChangeDepartureTimeTextView;

    /**
     * Besides the root, three children are LinearLayout: the card layout, its clickable area, and
     * DepartureAndArrivalTimeTextAria. Each has its own id, so each is looked up separately and
     * can fail on its own.
     */
    @NonNull
    public final LinearLayout topReservationAreaDomesticSegmentCardLayout;

    @NonNull
    public final LinearLayout topReservationAreaDomesticSegmentCardLayoutClickableArea;

    @NonNull
    public final TextView topReservationAreaDomesticSegmentDepartureAirportLargeNameTextView;

    @NonNull
    public final LinearLayout topReservationAreaDomesticSegmentDepartureAndArrivalTimeTextAria;

    @NonNull
    public final TextView topReservationAreaDomesticSegmentDepartureDateTextView;

    @NonNull
    public final ImageView topReservationAreaDomesticSegmentDepartureDelaySeparator;

    @NonNull
    public final ImageView topReservationAreaDomesticSegmentDepartureTbdImageView;

    @NonNull
    public final TextView topReservationAreaDomesticSegmentFlightIdTextView;

    @NonNull
    public final ImageView topReservationAreaDomesticSegmentFlightStatusDotImageView;

    @NonNull
    public final TextView topReservationAreaDomesticSegmentOperationCarrierCodeTextView;

    @NonNull
    public final ImageView topReservationAreaDomesticSegmentWifiAvailable;

    /**
     * Takes the root plus nineteen references in field order. bind passes them by position, and
     * many share the TextView or ImageView type, so reordering these parameters without reordering
     * the call would swap views without any compile error.
     */
    private TopReservationAreaDomesticSegmentBinding(@NonNull LinearLayout rootView,
            @NonNull FlightStatusBinding2 flightStatusLayout,
            @NonNull TextView topReservationAreaDomesticSegmentAfterChangeArrivalTimeTextView,
            @NonNull TextView topReservationAreaDomesticSegmentAfterChangeDepartureTimeTextView,
            @NonNull TextView topReservationAreaDomesticSegmentArrivalAirportLargeNameTextView,
            @NonNull ImageView topReservationAreaDomesticSegmentArrivalDelaySeparator,
            @NonNull ImageView topReservationAreaDomesticSegmentArrivalTbdImageView,
            @NonNull TextView topReservationAreaDomesticSegmentBeforeChangeArrivalTimeTextView,
            @NonNull TextView topReservationAreaDomesticSegmentBeforeChangeDepartureTimeTextView,
            @NonNull LinearLayout topReservationAreaDomesticSegmentCardLayout,
            @NonNull LinearLayout topReservationAreaDomesticSegmentCardLayoutClickableArea,
            @NonNull TextView topReservationAreaDomesticSegmentDepartureAirportLargeNameTextView,
            @NonNull LinearLayout topReservationAreaDomesticSegmentDepartureAndArrivalTimeTextAria,
            @NonNull TextView topReservationAreaDomesticSegmentDepartureDateTextView,
            @NonNull ImageView topReservationAreaDomesticSegmentDepartureDelaySeparator,
            @NonNull ImageView topReservationAreaDomesticSegmentDepartureTbdImageView,
            @NonNull TextView topReservationAreaDomesticSegmentFlightIdTextView,
            @NonNull ImageView topReservationAreaDomesticSegmentFlightStatusDotImageView,
            @NonNull TextView topReservationAreaDomesticSegmentOperationCarrierCodeTextView,
            @NonNull ImageView topReservationAreaDomesticSegmentWifiAvailable) {
        this.rootView = rootView;
        this.flightStatusLayout = flightStatusLayout;
        this.topReservationAreaDomesticSegmentAfterChangeArrivalTimeTextView = topReservationAreaDomesticSegmentAfterChangeArrivalTimeTextView;
        this.topReservationAreaDomesticSegmentAfterChangeDepartureTimeTextView = topReservationAreaDomesticSegmentAfterChangeDepartureTimeTextView;
        this.topReservationAreaDomesticSegmentArrivalAirportLargeNameTextView = topReservationAreaDomesticSegmentArrivalAirportLargeNameTextView;
        this.topReservationAreaDomesticSegmentArrivalDelaySeparator = topReservationAreaDomesticSegmentArrivalDelaySeparator;
        this.topReservationAreaDomesticSegmentArrivalTbdImageView = topReservationAreaDomesticSegmentArrivalTbdImageView;
        this.topReservationAreaDomesticSegmentBeforeChangeArrivalTimeTextView = topReservationAreaDomesticSegmentBeforeChangeArrivalTimeTextView;
        this.topReservationAreaDomesticSegmentBeforeChangeDepartureTimeTextView = topReservationAreaDomesticSegmentBeforeChangeDepartureTimeTextView;
        this.topReservationAreaDomesticSegmentCardLayout = topReservationAreaDomesticSegmentCardLayout;
        this.topReservationAreaDomesticSegmentCardLayoutClickableArea = topReservationAreaDomesticSegmentCardLayoutClickableArea;
        this.topReservationAreaDomesticSegmentDepartureAirportLargeNameTextView = topReservationAreaDomesticSegmentDepartureAirportLargeNameTextView;
        this.topReservationAreaDomesticSegmentDepartureAndArrivalTimeTextAria = topReservationAreaDomesticSegmentDepartureAndArrivalTimeTextAria;
        this.topReservationAreaDomesticSegmentDepartureDateTextView = topReservationAreaDomesticSegmentDepartureDateTextView;
        this.topReservationAreaDomesticSegmentDepartureDelaySeparator = topReservationAreaDomesticSegmentDepartureDelaySeparator;
        this.topReservationAreaDomesticSegmentDepartureTbdImageView = topReservationAreaDomesticSegmentDepartureTbdImageView;
        this.topReservationAreaDomesticSegmentFlightIdTextView = topReservationAreaDomesticSegmentFlightIdTextView;
        this.topReservationAreaDomesticSegmentFlightStatusDotImageView = topReservationAreaDomesticSegmentFlightStatusDotImageView;
        this.topReservationAreaDomesticSegmentOperationCarrierCodeTextView = topReservationAreaDomesticSegmentOperationCarrierCodeTextView;
        this.topReservationAreaDomesticSegmentWifiAvailable = topReservationAreaDomesticSegmentWifiAvailable;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The only way to create an instance. The given root must contain every id below and must
     * itself be a LinearLayout.
     */
    @NonNull
    public static TopReservationAreaDomesticSegmentBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block so that the missing ID can be reported.
        int id;
        // id is assigned before each lookup, so a break leaves it naming the failed view. Because
        // lookups run in alphabetical order of the id names, the reported id is the alphabetically
        // first missing one. For example, with both the flight id and wifi views absent, the
        // flight id lookup breaks first and the wifi view is never searched.
        missingId: {
            id = R.id.flight_status_layout;
            // Looked up as a plain View because only the binding built from it is stored.
            View flightStatusLayout = ViewBindings.findChildViewById(rootView, id);
            if (flightStatusLayout == null) {
                break missingId;
            }
            // Called only after the null check, so FlightStatusBinding2.bind never receives null.
            // It runs before the other eighteen lookups, so if it throws, that exception surfaces
            // before any missing-id report for later views, because nothing here catches it.
            FlightStatusBinding2 binding_flightStatusLayout = FlightStatusBinding2.bind(flightStatusLayout);

            id = R.id.top_reservation_area_domestic_segment_after_change_arrival_time_text_view;
            // A null result means no view with this id exists under rootView. A view of another
            // class under this id fails the typed assignment with a ClassCastException instead of
            // reaching the null check.
            TextView topReservationAreaDomesticSegmentAfterChangeArrivalTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (topReservationAreaDomesticSegmentAfterChangeArrivalTimeTextView == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_domestic_segment_after_change_departure_time_text_view;
            TextView topReservationAreaDomesticSegmentAfterChangeDepartureTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (topReservationAreaDomesticSegmentAfterChangeDepartureTimeTextView == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_domestic_segment_arrival_airport_large_name_text_view;
            TextView topReservationAreaDomesticSegmentArrivalAirportLargeNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (topReservationAreaDomesticSegmentArrivalAirportLargeNameTextView == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_domestic_segment_arrival_delay_separator;
            ImageView topReservationAreaDomesticSegmentArrivalDelaySeparator = ViewBindings.findChildViewById(rootView, id);
            if (topReservationAreaDomesticSegmentArrivalDelaySeparator == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_domestic_segment_arrival_tbd_image_view;
            ImageView topReservationAreaDomesticSegmentArrivalTbdImageView = ViewBindings.findChildViewById(rootView, id);
            if (topReservationAreaDomesticSegmentArrivalTbdImageView == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_domestic_segment_before_change_arrival_time_text_view;
            TextView topReservationAreaDomesticSegmentBeforeChangeArrivalTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (topReservationAreaDomesticSegmentBeforeChangeArrivalTimeTextView == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_domestic_segment_before_change_departure_time_text_view;
            TextView topReservationAreaDomesticSegmentBeforeChangeDepartureTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (topReservationAreaDomesticSegmentBeforeChangeDepartureTimeTextView == null) {
                break missingId;
            }

            // The card layout and its clickable area are both searched from rootView rather than
            // one inside the other, so the lookup does not depend on how the two are nested in the
            // layout.
            id = R.id.top_reservation_area_domestic_segment_card_layout;
            LinearLayout topReservationAreaDomesticSegmentCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (topReservationAreaDomesticSegmentCardLayout == null) {
                break missingId;
            }

            // Searched right after the card layout because its id extends the card layout's id,
            // and the lookups follow id order.
            id = R.id.top_reservation_area_domestic_segment_card_layout_clickable_area;
            LinearLayout topReservationAreaDomesticSegmentCardLayoutClickableArea = ViewBindings.findChildViewById(rootView, id);
            if (topReservationAreaDomesticSegmentCardLayoutClickableArea == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_domestic_segment_departure_airport_large_name_text_view;
            TextView topReservationAreaDomesticSegmentDepartureAirportLargeNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (topReservationAreaDomesticSegmentDepartureAirportLargeNameTextView == null) {
                break missingId;
            }

            // The departure airport name, this time area, the departure date, the delay separator
            // and the TBD image follow one another in id order; a missing one stops the chain at
            // that point.
            id = R.id.top_reservation_area_domestic_segment_departure_and_arrival_time_text_aria;
            LinearLayout topReservationAreaDomesticSegmentDepartureAndArrivalTimeTextAria = ViewBindings.findChildViewById(rootView, id);
            if (topReservationAreaDomesticSegmentDepartureAndArrivalTimeTextAria == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_domestic_segment_departure_date_text_view;
            TextView topReservationAreaDomesticSegmentDepartureDateTextView = ViewBindings.findChildViewById(rootView, id);
            if (topReservationAreaDomesticSegmentDepartureDateTextView == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_domestic_segment_departure_delay_separator;
            ImageView topReservationAreaDomesticSegmentDepartureDelaySeparator = ViewBindings.findChildViewById(rootView, id);
            if (topReservationAreaDomesticSegmentDepartureDelaySeparator == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_domestic_segment_departure_tbd_image_view;
            ImageView topReservationAreaDomesticSegmentDepartureTbdImageView = ViewBindings.findChildViewById(rootView, id);
            if (topReservationAreaDomesticSegmentDepartureTbdImageView == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_domestic_segment_flight_id_text_view;
            TextView topReservationAreaDomesticSegmentFlightIdTextView = ViewBindings.findChildViewById(rootView, id);
            if (topReservationAreaDomesticSegmentFlightIdTextView == null) {
                break missingId;
            }

            // The flight status dot is a separate ImageView found directly under rootView, apart
            // from the FlightStatusBinding2 built at the start.
            id = R.id.top_reservation_area_domestic_segment_flight_status_dot_image_view;
            ImageView topReservationAreaDomesticSegmentFlightStatusDotImageView = ViewBindings.findChildViewById(rootView, id);
            if (topReservationAreaDomesticSegmentFlightStatusDotImageView == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_domestic_segment_operation_carrier_code_text_view;
            TextView topReservationAreaDomesticSegmentOperationCarrierCodeTextView = ViewBindings.findChildViewById(rootView, id);
            if (topReservationAreaDomesticSegmentOperationCarrierCodeTextView == null) {
                break missingId;
            }

            // Last lookup; getting past this check means all nineteen views were found.
            id = R.id.top_reservation_area_domestic_segment_wifi_available;
            ImageView topReservationAreaDomesticSegmentWifiAvailable = ViewBindings.findChildViewById(rootView, id);
            if (topReservationAreaDomesticSegmentWifiAvailable == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, and the root is cast to
            // LinearLayout only here. A root of another type fails with a ClassCastException even
            // though every child was found.
            return new TopReservationAreaDomesticSegmentBinding((LinearLayout) rootView, binding_flightStatusLayout, topReservationAreaDomesticSegmentAfterChangeArrivalTimeTextView, topReservationAreaDomesticSegmentAfterChangeDepartureTimeTextView, topReservationAreaDomesticSegmentArrivalAirportLargeNameTextView, topReservationAreaDomesticSegmentArrivalDelaySeparator, topReservationAreaDomesticSegmentArrivalTbdImageView, topReservationAreaDomesticSegmentBeforeChangeArrivalTimeTextView, topReservationAreaDomesticSegmentBeforeChangeDepartureTimeTextView, topReservationAreaDomesticSegmentCardLayout, topReservationAreaDomesticSegmentCardLayoutClickableArea, topReservationAreaDomesticSegmentDepartureAirportLargeNameTextView, topReservationAreaDomesticSegmentDepartureAndArrivalTimeTextAria, topReservationAreaDomesticSegmentDepartureDateTextView, topReservationAreaDomesticSegmentDepartureDelaySeparator, topReservationAreaDomesticSegmentDepartureTbdImageView, topReservationAreaDomesticSegmentFlightIdTextView, topReservationAreaDomesticSegmentFlightStatusDotImageView, topReservationAreaDomesticSegmentOperationCarrierCodeTextView, topReservationAreaDomesticSegmentWifiAvailable);
        }
        // Resource name of the id that failed, so the message identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so a returned instance never holds a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
