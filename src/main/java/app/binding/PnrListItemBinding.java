/*
 * Binds one pnr_list_item row to typed fields. The fields cover flight, date, airport, before- and
 * after-change times, separators, three copy controls and their numbers, and a status dot image.
 * bind casts the root, then looks up nineteen views by id in a fixed order and stops at the first
 * one that is missing. It then reports that id in a NullPointerException, so a constructed binding
 * has no null fields. inflate only creates the view tree and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class PnrListItemBinding implements ViewBinding {

    /**
     * Root of the row; the same object is also exposed as itemLayout.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * The four time views form before-change and after-change pairs for departure and arrival.
     * bind requires all four even if a caller shows only some.
     */
    @NonNull
    public final TextView afterChangeArrivalTime;

    @NonNull
    public final TextView afterChangeDepartureTime;

    @NonNull
    public final TextView arrivalAirportName;

    @NonNull
    public final ImageView arrivalDelaySeparator;

    @NonNull
    public final TextView beforeChangeArrivalTime;

    @NonNull
    public final TextView beforeChangeDepartureTime;

    @NonNull
    public final TextView confirmationNumber;

    /**
     * The three copy controls are typed as LinearLayout containers, so callers attach listeners to
     * the containers, not to a Button.
     */
    @NonNull
    public final LinearLayout copyConfirmationNumberButton;

    @NonNull
    public final LinearLayout copyPnrRecordLocatorButton;

    @NonNull
    public final LinearLayout copyReservationNumberButton;

    @NonNull
    public final TextView copyReservationNumberLabel;

    @NonNull
    public final TextView departureAirportName;

    @NonNull
    public final LinearLayout departureAndArrivalTimeArea;

    @NonNull
    public final TextView departureDate;

    @NonNull
    public final ImageView departureDelaySeparator;

    @NonNull
    public final TextView flightId;

    /**
     * Not looked up by id: bind assigns the root here, so itemLayout and getRoot always return the
     * same LinearLayout.
     */
    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final TextView pnrRecordLocator;

    @NonNull
    public final TextView reservationNumber;

    /**
     * Found by an id whose name starts with top_reservation_area_domestic_segment, not
     * pnr_list_item. The row layout must still contain a view with exactly that id, or bind
     * throws.
     */
    @NonNull
    public final ImageView flightStatusDotImage;

    /**
     * Only bind calls this, after every lookup has succeeded. Many parameters share the TextView
     * or LinearLayout type, so swapping two in the call from bind would still compile but silently
     * bind the wrong views.
     */
    private PnrListItemBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView afterChangeArrivalTime, @NonNull TextView afterChangeDepartureTime,
            @NonNull TextView arrivalAirportName, @NonNull ImageView arrivalDelaySeparator,
            @NonNull TextView beforeChangeArrivalTime, @NonNull TextView beforeChangeDepartureTime,
            @NonNull TextView confirmationNumber,
            @NonNull LinearLayout copyConfirmationNumberButton,
            @NonNull LinearLayout copyPnrRecordLocatorButton,
            @NonNull LinearLayout copyReservationNumberButton,
            @NonNull TextView copyReservationNumberLabel, @NonNull TextView departureAirportName,
            @NonNull LinearLayout departureAndArrivalTimeArea, @NonNull TextView departureDate,
            @NonNull ImageView departureDelaySeparator, @NonNull TextView flightId,
            @NonNull LinearLayout itemLayout, @NonNull TextView pnrRecordLocator,
            @NonNull TextView reservationNumber, @NonNull ImageView flightStatusDotImage) {
        this.rootLayout = rootLayout;
        this.afterChangeArrivalTime = afterChangeArrivalTime;
        this.afterChangeDepartureTime = afterChangeDepartureTime;
        this.arrivalAirportName = arrivalAirportName;
        this.arrivalDelaySeparator = arrivalDelaySeparator;
        this.beforeChangeArrivalTime = beforeChangeArrivalTime;
        this.beforeChangeDepartureTime = beforeChangeDepartureTime;
        this.confirmationNumber = confirmationNumber;
        this.copyConfirmationNumberButton = copyConfirmationNumberButton;
        this.copyPnrRecordLocatorButton = copyPnrRecordLocatorButton;
        this.copyReservationNumberButton = copyReservationNumberButton;
        this.copyReservationNumberLabel = copyReservationNumberLabel;
        this.departureAirportName = departureAirportName;
        this.departureAndArrivalTimeArea = departureAndArrivalTimeArea;
        this.departureDate = departureDate;
        this.departureDelaySeparator = departureDelaySeparator;
        this.flightId = flightId;
        this.itemLayout = itemLayout;
        this.pnrRecordLocator = pnrRecordLocator;
        this.reservationNumber = reservationNumber;
        this.flightStatusDotImage = flightStatusDotImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * There is no one-argument overload here, so callers always pass a parent, possibly null, and
     * the attach flag explicitly.
     */
    @NonNull
    public static PnrListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the row's own root reaches bind; parent, when non-null,
        // only provides layout params.
        View root = inflater.inflate(R.layout.pnr_list_item, parent, false);
        // A true flag needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PnrListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException instead of the missing-view message.
            LinearLayout rootLayout = (LinearLayout) rootView;
            // id is updated before each search, so when a lookup returns null and breaks out, id
            // still holds the id that was being searched.
            id = R.id.pnr_list_item__after_change_arrival_time_text_view;
            // findChildViewById is generic, so the result is cast to the variable's type. A view
            // with this id but of another class therefore raises ClassCastException, not the
            // missing-view error.
            TextView afterChangeArrivalTime = ViewBindings.findChildViewById(rootView, id);
            if (afterChangeArrivalTime == null) {
                break missingId;
            }

            id = R.id.pnr_list_item__after_change_departure_time_text_view;
            TextView afterChangeDepartureTime = ViewBindings.findChildViewById(rootView, id);
            if (afterChangeDepartureTime == null) {
                break missingId;
            }

            id = R.id.pnr_list_item_arrival_airport_name;
            TextView arrivalAirportName = ViewBindings.findChildViewById(rootView, id);
            if (arrivalAirportName == null) {
                break missingId;
            }

            id = R.id.pnr_list_item__arrival_delay_separator;
            ImageView arrivalDelaySeparator = ViewBindings.findChildViewById(rootView, id);
            if (arrivalDelaySeparator == null) {
                break missingId;
            }

            id = R.id.pnr_list_item__before_change_arrival_time_text_view;
            TextView beforeChangeArrivalTime = ViewBindings.findChildViewById(rootView, id);
            if (beforeChangeArrivalTime == null) {
                break missingId;
            }

            id = R.id.pnr_list_item__before_change_departure_time_text_view;
            TextView beforeChangeDepartureTime = ViewBindings.findChildViewById(rootView, id);
            if (beforeChangeDepartureTime == null) {
                break missingId;
            }

            id = R.id.pnr_list_item_confirmation_number;
            TextView confirmationNumber = ViewBindings.findChildViewById(rootView, id);
            if (confirmationNumber == null) {
                break missingId;
            }

            id = R.id.pnr_list_item_copy_confirmation_number_button;
            LinearLayout copyConfirmationNumberButton = ViewBindings.findChildViewById(rootView, id);
            if (copyConfirmationNumberButton == null) {
                break missingId;
            }

            id = R.id.pnr_list_item_copy_pnr_record_locator_button;
            LinearLayout copyPnrRecordLocatorButton = ViewBindings.findChildViewById(rootView, id);
            if (copyPnrRecordLocatorButton == null) {
                break missingId;
            }

            id = R.id.pnr_list_item_copy_reservation_number_button;
            LinearLayout copyReservationNumberButton = ViewBindings.findChildViewById(rootView, id);
            if (copyReservationNumberButton == null) {
                break missingId;
            }

            id = R.id.pnr_list_item_copy_reservation_number_label;
            TextView copyReservationNumberLabel = ViewBindings.findChildViewById(rootView, id);
            if (copyReservationNumberLabel == null) {
                break missingId;
            }

            id = R.id.pnr_list_item_departure_airport_name;
            TextView departureAirportName = ViewBindings.findChildViewById(rootView, id);
            if (departureAirportName == null) {
                break missingId;
            }

            id = R.id.pnr_list_item_departure_and_arrival_time_text_aria;
            LinearLayout departureAndArrivalTimeArea = ViewBindings.findChildViewById(rootView, id);
            if (departureAndArrivalTimeArea == null) {
                break missingId;
            }

            id = R.id.pnr_list_item_departure_date;
            TextView departureDate = ViewBindings.findChildViewById(rootView, id);
            if (departureDate == null) {
                break missingId;
            }

            id = R.id.pnr_list_item__departure_delay_separator;
            ImageView departureDelaySeparator = ViewBindings.findChildViewById(rootView, id);
            if (departureDelaySeparator == null) {
                break missingId;
            }

            id = R.id.pnr_list_item_flight_id;
            TextView flightId = ViewBindings.findChildViewById(rootView, id);
            if (flightId == null) {
                break missingId;
            }

            // Reuses the cast root instead of searching, so this step can never fail and leaves id
            // unchanged.
            LinearLayout itemLayout = rootLayout;

            id = R.id.pnr_list_item_pnr_record_locator;
            TextView pnrRecordLocator = ViewBindings.findChildViewById(rootView, id);
            if (pnrRecordLocator == null) {
                break missingId;
            }

            id = R.id.pnr_list_item_reservation_number;
            TextView reservationNumber = ViewBindings.findChildViewById(rootView, id);
            if (reservationNumber == null) {
                break missingId;
            }

            // Last lookup: if every other view exists and only this one is missing, the message
            // ends in top_reservation_area_domestic_segment_flight_status_dot_image_view.
            id = R.id.top_reservation_area_domestic_segment_flight_status_dot_image_view;
            ImageView flightStatusDotImage = ViewBindings.findChildViewById(rootView, id);
            if (flightStatusDotImage == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups returned non-null views; the argument order
            // must match the constructor's parameter order exactly.
            return new PnrListItemBinding(rootLayout, afterChangeArrivalTime,
                    afterChangeDepartureTime, arrivalAirportName, arrivalDelaySeparator,
                    beforeChangeArrivalTime, beforeChangeDepartureTime, confirmationNumber,
                    copyConfirmationNumberButton, copyPnrRecordLocatorButton,
                    copyReservationNumberButton, copyReservationNumberLabel, departureAirportName,
                    departureAndArrivalTimeArea, departureDate, departureDelaySeparator, flightId,
                    itemLayout, pnrRecordLocator, reservationNumber, flightStatusDotImage);
        }
        // The first missing view is the only one reported, so a layout missing several views needs
        // repeated runs to expose each one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
