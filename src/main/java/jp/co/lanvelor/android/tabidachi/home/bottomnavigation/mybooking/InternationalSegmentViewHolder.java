/*
 * Binds one international flight segment's view model into a reusable list card and routes taps on
 * that card to listener objects supplied by the caller. The constructor binds the views through
 * ButterKnife and takes a progress-bar presenter and an analytics tracker from the service
 * locator. bind then writes into the views, in turn, the loading state, the flight status, the
 * times, the terminals, the check-in, boarding-pass and seat tiles, the navigation links and the
 * expand state. updateCheckinStatus picks one of three layouts: a self-reaccommodation layout, a
 * single reservation-details button, or three tiles driven by pattern enums. Click wiring lives in
 * the separate setClickListeners, so the caller must call it for each segment as well as bind.
 * Card views are reused across rows, so the helpers set visibility, alpha and enabled state both
 * ways rather than only switching things on.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import jp.co.lanvelor.android.tabidachi.mytickets.DummyProgressBarPresenter;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.ServiceLocator;
import analytics2.AnalyticsTracker;
import jp.co.lanvelor.android.tabidachi.galdevan.BoardingPassPattern;
import jp.co.lanvelor.android.tabidachi.galdevan.CheckinPattern;
import jp.co.lanvelor.android.tabidachi.galdevan.SeatPattern;
import jp.co.lanvelor.android.tabidachi.galdevan.helper.BoardingPatternUtils;
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment;
import jp.co.lanvelor.android.tabidachi.reservations.Status;
import jp.co.lanvelor.android.tabidachi.util.AirportCodeUtils;
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver;
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.DrawableHelper;

import net.cachapa.expandablelayout.ExpandableLayout;

public class InternationalSegmentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shown plainly while a real load runs; for a dummy load it is handed to loadingAnimator
     * instead.
     */
    @BindView(R.id.segment_card_area_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.segment_card_area_reservation_details_button)
    LinearLayout reservationDetailsTapArea;
    @BindView(R.id.segment_card_tv_past_flight)
    TextView pastFlightTextView;

    /**
     * Its selected state mirrors whether expandableLayout is expanded, both at bind time and after
     * each tap.
     */
    @BindView(R.id.segment_card_iv_chevron)
    ImageView shevronImageView;
    @BindView(R.id.segment_card_tv_flight_id)
    TextView flightId;
    @BindView(R.id.segment_card_tv_departure_date)
    TextView departureDate;

    @BindView(R.id.segment_card_tv_on_time_status)
    TextView onTimeTextView;
    @BindView(R.id.segment_card_tv_time_change_status)
    TextView conditionalTextView;
    @BindView(R.id.segment_card_tv_delay_cancel_status)
    TextView delayAndCancelTextView;

    // Departure
    @BindView(R.id.segment_card_tv_departure_airport_og_name_large)
    TextView departureLargeTextView;
    @BindView(R.id.segment_card_tv_departure_airport_name_small)
    TextView departureSmallTextView;
    @BindView(R.id.segment_card_ll_delay_departure)
    LinearLayout delayDepartureTime;
    @BindView(R.id.segment_card_tv_departure_time)
    TextView departureTime;
    @BindView(R.id.segment_card_tv_estimated_departure_time)
    TextView estimatedDepartureTime;
    @BindView(R.id.segment_card_tv_original_departure_time)
    TextView originalDepartureTime;

    // Terminal / Gate / Arrival Airport
    @BindView(R.id.segment_card_tv_departure_terminal_number)
    TextView departureTerminalTextView;
    @BindView(R.id.segment_card_tv_departure_gate_number)
    TextView departureGateTextView;
    @BindView(R.id.segment_card_tv_arrival_terminal_number)
    TextView arrivalTerminalTextView;

    // Arrival
    @BindView(R.id.segment_card_tv_arrival_airport_og_name_large)
    TextView arrivalLargeTextView;
    @BindView(R.id.segment_card_tv_arrival_airport_name_small)
    TextView arrivalSmallTextView;
    @BindView(R.id.segment_card_ll_delay_arrival)
    LinearLayout delayArrivalTime;
    @BindView(R.id.segment_card_tv_arrival_time)
    TextView arrivalTime;
    @BindView(R.id.segment_card_tv_estimated_arrival_time)
    TextView estimatedArrivalTime;
    @BindView(R.id.segment_card_tv_original_arrival_time)
    TextView originalArrivalTime;

    //Update reservation information
    @BindView(R.id.update_reservation_button_tap_area)
    View updateReservationButtonTapArea;
    @BindView(R.id.update_reservation_button_image)
    ImageView updateReservationImage;
    @BindView(R.id.update_reservation_button_image_text_view)
    TextView updateReservationButtonTextView;
    @BindView(R.id.last_updated_tv)
    TextView lastUpdatedTimeTextView;
    @BindView(R.id.update_now_text_view)
    TextView updatingTextView;

    @BindView(R.id.segment_card_ll_section_button)
    LinearLayout threeButtonLayout;
    /**
     * Sits in oneButtonLayout, which is shown instead of threeButtonLayout when the boarding
     * pattern asks for reservation details only.
     */
    @BindView(R.id.segment_card_tv_m_online_check_in_button)
    Button galdeVanReservationDetailsButton;
    @BindView(R.id.segment_card_ll_oneButton_layout)
    LinearLayout oneButtonLayout;

    // Check-in
    @BindView(R.id.segment_card_ll_checkin_card_tap_area)
    LinearLayout checkinArea;
    @BindView(R.id.segment_card_iv_checkin_image)
    ImageView checkinImageView;
    @BindView(R.id.segment_card_tv_checkin_status)
    TextView checkinStatusTextView;
    @BindView(R.id.segment_card_tv_checkin_message)
    TextView checkinMessageTextView;

    // Boarding Pass
    @BindView(R.id.segment_card_ll_boarding_pass_card_tap_area)
    LinearLayout boardingPassArea;
    @BindView(R.id.segment_card_iv_boarding_pass_image)
    ImageView boardingPassImageView;
    @BindView(R.id.segment_card_tv_boarding_pass_message)
    TextView boardingPassMessageTextView;
    @BindView(R.id.segment_card_tv_boarding_pass_status)
    TextView boardingPassStatusTextView;

    // Seat
    @BindView(R.id.segment_card_ll_seat_card_tap_area)
    LinearLayout seatArea;
    @BindView(R.id.segment_card_iv_seat_image)
    ImageView seatImageView;
    @BindView(R.id.segment_card_tv_seat_seatnumber)
    TextView seatNumberTextView;

    // Airport Navigation
    @BindView(R.id.segment_card_tv_m_haneda_airport_map_link)
    TextView hanedaAirportMapTextView;
    @BindView(R.id.segment_card_tv_out_of_haneda_navigation)
    TextView airportOutsideNavigationTextView;
    @BindView(R.id.blank_space)
    View blankSpaceView;

    // E-Book Delivery
    @BindView(R.id.segment_card_tv_m_letter_of_delivery_button)
    TextView eBookTextView;

    // Delete & Modification
    @BindView(R.id.delete_reservation_tap_area_ll)
    LinearLayout deleteButton;
    @BindView(R.id.self_reac_tap_area_ll)
    TextView selfReaccTextView;

    // Expandable Layout
    @BindView(R.id.segment_card_el_layout)
    ExpandableLayout expandableLayout;

    /**
     * Runs the progress animation for LoadingStatus.DUMMY; taken once from the service locator in
     * the constructor.
     */
    private final DummyProgressBarPresenter loadingAnimator;
    /**
     * Records card open and close events from the chevron tap handler.
     */
    private final AnalyticsTracker analyticsTracker;
    /**
     * Resolves colors, drawables and strings for every bind, and locates the service locator in
     * the constructor.
     */
    private Activity activity;

    public InternationalSegmentViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        // Must run before any bound field is read; every helper below relies on these view
        // references being filled in.
        ButterKnife.bind(this, itemView);
        // Both collaborators are fetched once per holder and kept in final fields, so recycling
        // the holder reuses them.
        ServiceLocator locator = ANAApplication.getServiceLocator(activity);
        loadingAnimator = locator.getProgressBarController();
        analyticsTracker = locator.getAnalyticsTracker();
    }

    /**
     * Puts the boarding-pass tile in its inactive look: the tap area is disabled, the label is
     * faded to 0.4 alpha and the status text is emptied. The status view stays VISIBLE with empty
     * text, whereas the airport case in updateCheckinStatus hides it with GONE.
     */
    private void dimBoardingPass() {
        boardingPassArea.setEnabled(false);
        boardingPassImageView.setImageResource(2131231159);
        boardingPassMessageTextView.setText(R.string.online_checkin_boarding_pass);
        boardingPassMessageTextView.setAlpha(0.4f);
        boardingPassStatusTextView.setText("");
        boardingPassStatusTextView.setVisibility(View.VISIBLE);
    }

    /**
     * The check-in counterpart of dimBoardingPass. It disables the tap area, fades the label to
     * 0.4 alpha and leaves an empty status view visible. Other branches set the alpha back to 1
     * because this holder can be rebound to a different segment.
     */
    private void dimCheckin() {
        checkinArea.setEnabled(false);
        checkinImageView.setImageResource(2131231162);
        checkinMessageTextView.setText(R.string.online_checkin_checkin);
        checkinMessageTextView.setAlpha(0.4f);
        checkinStatusTextView.setText("");
        checkinStatusTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses which airport navigation links appear. The map link needs either endpoint to equal
     * "HND". The outside-navigation link needs a navigation airport at either end and also the
     * view-model flag. The spacer appears only when both links are visible. Example: departure
     * "HND" with a non-navigation arrival shows the map link, hides the outside link and hides the
     * spacer. Both IATA codes are dereferenced, so neither may be null.
     */
    private void updateNavigationVisibility(InternationalReservationSegmentViewModel viewModel){
        hanedaAirportMapTextView.setVisibility(viewModel.departureIATACode.equals("HND")
                || viewModel.arrivalIATACode.equals("HND") ? View.VISIBLE : View.GONE);
        boolean hasNavigationAirport = AirportCodeUtils.isNavigationAirport(viewModel.departureIATACode) ||
                AirportCodeUtils.isNavigationAirport(viewModel.arrivalIATACode);
        airportOutsideNavigationTextView.setVisibility(hasNavigationAirport &&
                viewModel.shouldDisplayOutsideNavigation ? View.VISIBLE : View.GONE);
        // Reads back the visibilities set just above, so it must stay after those two setters.
        blankSpaceView.setVisibility(hanedaAirportMapTextView.getVisibility() == View.VISIBLE &&
                airportOutsideNavigationTextView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps the flight status onto the three status labels and the colors of the scheduled times.
     * At most one label is visible at a time. A null status hides all three labels and uses the
     * primary color, the same as ON_TIME.
     */
    private void updateFlightStatus(InternationalReservationSegmentViewModel viewModel) {
        Status status = viewModel.flightStatus;
        if (status == null) {
            onTimeTextView.setVisibility(View.GONE);
            conditionalTextView.setVisibility(View.GONE);
            delayAndCancelTextView.setVisibility(View.GONE);
            departureTime.setTextColor(ColorResolver.getColor(R.color.my_booking_primary_color, activity));
            arrivalTime.setTextColor(ColorResolver.getColor(R.color.my_booking_primary_color, activity));
            return;
        }

        switch (status) {
            case ON_TIME:
                onTimeTextView.setVisibility(View.VISIBLE);
                conditionalTextView.setVisibility(View.GONE);
                delayAndCancelTextView.setVisibility(View.GONE);
                departureTime.setTextColor(ColorResolver.getColor(R.color.my_booking_primary_color, activity));
                arrivalTime.setTextColor(ColorResolver.getColor(R.color.my_booking_primary_color, activity));
                break;
            case CONDITIONAL:
                onTimeTextView.setVisibility(View.GONE);
                conditionalTextView.setVisibility(View.VISIBLE);
                delayAndCancelTextView.setVisibility(View.GONE);
                departureTime.setTextColor(ColorResolver.getColor(R.color.my_booking_primary_color, activity));
                arrivalTime.setTextColor(ColorResolver.getColor(R.color.my_booking_primary_color, activity));
                break;
            // For a delay, the single time views are hidden by updateDepartureArrivalTimes, so
            // only the label's warning background and alert text color are set here.
            case DELAYED:
                onTimeTextView.setVisibility(View.GONE);
                conditionalTextView.setVisibility(View.GONE);
                delayAndCancelTextView.setVisibility(View.VISIBLE);
                delayAndCancelTextView.setBackground(DrawableHelper.getDrawable(R.drawable.warning_rectangle, activity));
                delayAndCancelTextView.setTextColor(ColorResolver.getColor(R.color.my_booking_alert_color, activity));
                // The label text comes from the enum constant's own resourceId, so DELAYED and
                // CANCELLED each show their own wording in the shared view.
                delayAndCancelTextView.setText(status.resourceId);
                break;
            // Cancellation uses the alert background with white text and greys both scheduled
            // times with the 50%-alpha disabled color; the times themselves stay visible.
            case CANCELLED:
                onTimeTextView.setVisibility(View.GONE);
                conditionalTextView.setVisibility(View.GONE);
                delayAndCancelTextView.setVisibility(View.VISIBLE);
                delayAndCancelTextView.setBackground(DrawableHelper.getDrawable(R.drawable.alert_rectangle, activity));
                delayAndCancelTextView.setTextColor(ColorResolver.getColor(R.color.white, activity));
                departureTime.setTextColor(ColorResolver.getColor(R.color.my_booking_disable_color_alpha50, activity));
                arrivalTime.setTextColor(ColorResolver.getColor(R.color.my_booking_disable_color_alpha50, activity));
                delayAndCancelTextView.setText(status.resourceId);
                break;
            default:
                onTimeTextView.setVisibility(View.GONE);
                conditionalTextView.setVisibility(View.GONE);
                delayAndCancelTextView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * REAL shows the bar directly; DUMMY delegates display to the presenter; any other status
     * hides it. A null loadingStatus cannot reach a case, because switching on a null enum throws
     * NullPointerException.
     */
    private void updateProgressBar(LoadingStatus loadingStatus) {

        switch (loadingStatus) {
            case REAL:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case DUMMY:
                loadingAnimator.show(progressBar);
                break;
            default:
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * While any load is running (REAL or DUMMY), the update button is disabled with the disabled
     * icon and a 30%-alpha text color. The two loading states differ only in which caption shows:
     * REAL shows the "updating" text in place of the last-updated time, and DUMMY keeps the
     * last-updated time. Any other status re-enables the button.
     */
    private void updateReservationButton(LoadingStatus loadingStatus) {

        switch (loadingStatus) {
            case REAL:
                updateReservationImage.setImageDrawable(DrawableHelper.getDrawable(R.drawable.ic_single_update_disabled, activity));
                updateReservationButtonTextView.setTextColor(ColorResolver.getColor(R.color.textColorSecondaryInverseWithAlpha30, activity));
                updateReservationButtonTapArea.setEnabled(false);
                lastUpdatedTimeTextView.setVisibility(View.GONE);
                updatingTextView.setVisibility(View.VISIBLE);
                break;
            case DUMMY:
                updateReservationImage.setImageDrawable(DrawableHelper.getDrawable(R.drawable.ic_single_update_disabled, activity));
                updateReservationButtonTextView.setTextColor(ColorResolver.getColor(R.color.textColorSecondaryInverseWithAlpha30, activity));
                updateReservationButtonTapArea.setEnabled(false);
                lastUpdatedTimeTextView.setVisibility(View.VISIBLE);
                updatingTextView.setVisibility(View.GONE);
                break;
            default:
                updateReservationImage.setImageDrawable(DrawableHelper.getDrawable(2131231201, activity));
                updateReservationButtonTextView.setTextColor(ColorResolver.getColor(R.color.textColorSecondaryInverse, activity));
                updateReservationButtonTapArea.setEnabled(true);
                lastUpdatedTimeTextView.setVisibility(View.VISIBLE);
                updatingTextView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A delayed flight swaps each single time view for a row holding the original and estimated
     * times. Otherwise the rows are hidden and the single views show the scheduled times. Both
     * directions are set because the holder may previously have shown the other layout.
     */
    private void updateDepartureArrivalTimes(InternationalReservationSegmentViewModel viewModel) {

        if(viewModel.flightStatus == Status.DELAYED){
            delayDepartureTime.setVisibility(View.VISIBLE);
            delayArrivalTime.setVisibility(View.VISIBLE);
            departureTime.setVisibility(View.GONE);
            arrivalTime.setVisibility(View.GONE);

            // Departure Times
            originalDepartureTime.setText(viewModel.departureTime);
            estimatedDepartureTime.setText(viewModel.estimatedDepartureTime);

            // Arrival Times
            originalArrivalTime.setText(viewModel.arrivalTime);
            estimatedArrivalTime.setText(viewModel.estimatedArrivalTime);
        } else {
            delayDepartureTime.setVisibility(View.GONE);
            delayArrivalTime.setVisibility(View.GONE);
            departureTime.setVisibility(View.VISIBLE);
            arrivalTime.setVisibility(View.VISIBLE);

            // Departure Times
            departureTime.setText(viewModel.departureTime);

            // Arrival Times
            arrivalTime.setText(viewModel.arrivalTime);
        }
    }

    /**
     * Shows the seat tile as inactive (disabled, with the inactive icon) but still writes the seat
     * number into it.
     */
    private void bindSeatNumber(InternationalReservationSegmentViewModel viewModel) {
        setSeatState(seatArea, seatImageView, false);
        seatNumberTextView.setText(viewModel.seat);
    }

    /**
     * Keeps the icon and the tap area in step, so an inactive icon is never shown on a clickable
     * tile or the reverse.
     */
    private void setSeatState(LinearLayout root, ImageView icon, boolean active) {
        icon.setImageResource(active ? 2131231163 : R.drawable.ic_online_checkin_my_booking_seat_inactive);
        root.setEnabled(active);
    }

    /**
     * Entry point for each list position. A null model returns at once and leaves the card showing
     * whatever it was last bound to.
     */
    public void bind(InternationalReservationSegmentViewModel viewModel) {

        if (viewModel == null) {
            return;
        }

        updateProgressBar(viewModel.loadingStatus);
        // segmentCardStatus is dereferenced here and again for the default expand state, so it
        // must be non-null.
        pastFlightTextView.setVisibility(viewModel.segmentCardStatus.isPastFlight() ? View.VISIBLE : View.GONE);
        updateFlightStatus(viewModel);

        // Flight ID and Departure Date
        flightId.setText(viewModel.flightId);
        departureDate.setText(viewModel.departureDate);

        // Departure
        departureLargeTextView.setText(viewModel.departureIATACode);
        departureSmallTextView.setText(viewModel.departureAirportName);
        updateDepartureArrivalTimes(viewModel);

        // Arrival
        arrivalLargeTextView.setText(viewModel.arrivalIATACode);
        arrivalSmallTextView.setText(viewModel.arrivalAirportName);
        // Sets the visibility of lastUpdatedTimeTextView by loading state; its text is written on
        // the next line whichever caption is visible.
        updateReservationButton(viewModel.loadingStatus);
        lastUpdatedTimeTextView.setText(viewModel.lastUpdatedTime);

        // Runs after the header fields and before the terminals; it only touches the button
        // layouts and the three tiles.
        updateCheckinStatus(viewModel);

        // Placeholder for any terminal or gate that is null.
        String hyphen = activity.getString(R.string.half_width_hyphen);

        // Terminals / Gate
        departureTerminalTextView.setText(viewModel.departureTerminalNumber == null ? hyphen : viewModel.departureTerminalNumber);
        // A null terminal shows the hyphen at size 25; a known terminal shows at size 29. The same
        // rule applies to the arrival terminal. The gate keeps its size either way.
        departureTerminalTextView.setTextSize(viewModel.departureTerminalNumber == null ? 25.0f : 29.0f);
        departureGateTextView.setText(viewModel.departureGate == null ? hyphen : viewModel.departureGate);
        arrivalTerminalTextView.setText(viewModel.arrivalTerminalNumber == null ? hyphen : viewModel.arrivalTerminalNumber);
        arrivalTerminalTextView.setTextSize(viewModel.arrivalTerminalNumber == null ? 25.0f : 29.0f);

        // Navigation TextViews
        updateNavigationVisibility(viewModel);

        // expandableLayout State
        SegmentExpandStates.ExpandState state = SegmentExpandStates.ExpandStateHelper.getState(viewModel.flightId, viewModel.departureDate);

        if(state != null){
            expandableLayout.setExpanded(state.isExpanded());
        } else{
            expandableLayout.setExpanded(viewModel.segmentCardStatus.isExpandedByDefault());
        }

        // Synced after setExpanded so the chevron matches the restored or default state.
        shevronImageView.setSelected(expandableLayout.isExpanded());

        // Expand and Collapse the Segment View
        shevronImageView.setOnClickListener(view -> {
            // The true argument animates the change. The expand state is then read after the
            // toggle, so the analytics event, the chevron and the saved value all follow the new
            // state.
            expandableLayout.toggle(true);

            if(expandableLayout.isExpanded()){
                analyticsTracker.trackEvent(R.string.analytics_my_booking_int_card_open);
            } else {
                analyticsTracker.trackEvent(R.string.analytics_my_booking_int_card_close);
            }

            shevronImageView.setSelected(expandableLayout.isExpanded());

            // Persists the new state under the same flightId and departureDate key that bind
            // reads, so the next bind of this segment restores it.
            SegmentExpandStates.ExpandStateHelper.saveState(viewModel.flightId, viewModel.departureDate,
                    expandableLayout.isExpanded(), null);
        });

        // Both flags are applied on each bind, so a reused card never keeps buttons from an
        // earlier segment.
        deleteButton.setVisibility(viewModel.shouldDisplayDeleteButton ? View.VISIBLE : View.GONE);
        selfReaccTextView.setVisibility(viewModel.shouldDisplaySelfReacc ? View.VISIBLE : View.GONE);
    }

    /**
     * Chooses among three layouts, tested in order. The self-reaccommodation flag wins first and
     * shows three tiles: check-in and boarding pass dimmed, seat inactive. Next, a pattern that
     * asks for reservation details only shows the single button. Otherwise three tiles are filled
     * from the check-in, boarding-pass and seat pattern enums.
     */
    void updateCheckinStatus(InternationalReservationSegmentViewModel viewModel){

        if(viewModel.shouldDisplaySelfReacc) {
            threeButtonLayout.setVisibility(View.VISIBLE);
            oneButtonLayout.setVisibility(View.GONE);
            dimCheckin();
            dimBoardingPass();
            bindSeatNumber(viewModel);
            return;
        }

        // In this branch the three tiles keep whatever state they last had; they are hidden along
        // with their layout.
        if(BoardingPatternUtils.shouldShowReservationDetailsOnly(viewModel.boardingPatternInfo)){
            threeButtonLayout.setVisibility(View.GONE);
            oneButtonLayout.setVisibility(View.VISIBLE);
            galdeVanReservationDetailsButton.setText(R.string.online_checkin_button_area_reservation_details);
            return;
        }

        threeButtonLayout.setVisibility(View.VISIBLE);
        oneButtonLayout.setVisibility(View.GONE);

        // CheckIn
        CheckinPattern ciPattern = CheckinPattern.
                toCheckinPatternEnum(viewModel.boardingPatternInfo.getCheckin());

        // Both start variants (ASW and NATIVE) show the same enabled "start now" tile, and both
        // completed variants show the completed tile. Their differences are handled by the click
        // listener, not here.
        switch (ciPattern){
            case CHECKIN_ACTIVE_START_ASW:
            case CHECKIN_ACTIVE_START_NATIVE:
                checkinArea.setEnabled(true);
                checkinImageView.setImageResource(2131231161);
                checkinMessageTextView.setText(R.string.online_checkin_checkin);
                checkinMessageTextView.setAlpha(1);
                checkinStatusTextView.setText(R.string.online_checkin_start_now);
                checkinStatusTextView.setVisibility(View.VISIBLE);
                break;
            case CHECKIN_ACTIVE_COMPLETED_NATIVE:
            case CHECKIN_ACTIVE_COMPLETED_ASW:
                checkinArea.setEnabled(true);
                checkinImageView.setImageResource(2131231160);
                checkinMessageTextView.setText(R.string.online_checkin_checkin);
                checkinMessageTextView.setAlpha(1);
                checkinStatusTextView.setText(R.string.online_checkin_completed);
                checkinStatusTextView.setVisibility(View.VISIBLE);
                break;
            // The airport-only state disables the tile but keeps the label at full alpha with
            // airport wording, and it hides the status line with GONE.
            case CHECKIN_INACTIVE_AIRPORT:
                checkinArea.setEnabled(false);
                checkinImageView.setImageResource(2131231162);
                checkinMessageTextView.setText(R.string.online_checkin_checkin_checkin_at_airport);
                checkinMessageTextView.setAlpha(1);
                checkinStatusTextView.setText("");
                checkinStatusTextView.setVisibility(View.GONE);
                break;
            // Enabled, with a dash in the status line; it shares its icon with the completed
            // states.
            case CHECKIN_ACTIVE_HYPHEN_ASW:
                checkinArea.setEnabled(true);
                checkinImageView.setImageResource(2131231160);
                checkinMessageTextView.setText(R.string.online_checkin_checkin);
                checkinMessageTextView.setAlpha(1);
                checkinStatusTextView.setText(R.string.online_checkin_dash);
                checkinStatusTextView.setVisibility(View.VISIBLE);
                break;
            default:
                dimCheckin();
                break;
        }

        // Boarding Pass
        BoardingPassPattern bpPattern = BoardingPassPattern.
                toBoardingPassPatternEnum(viewModel.boardingPatternInfo.getBoardingPass());

        // Same scheme as check-in. The three issue variants share one enabled "issue" tile, and
        // the two display variants share one "show" tile.
        switch (bpPattern){
            case BOARDINGPASS_ACTIVE_ISSUE_NATIVE_NOTES:
            case BOARDINGPASS_ACTIVE_ISSUE_NATIVE:
            case BOARDINGPASS_ACTIVE_ISSUE_ASW:
                boardingPassArea.setEnabled(true);
                boardingPassImageView.setImageResource(2131231158);
                boardingPassMessageTextView.setText(R.string.online_checkin_boarding_pass);
                boardingPassMessageTextView.setAlpha(1);
                boardingPassStatusTextView.setText(R.string.online_checkin_boarding_pass_issue);
                boardingPassStatusTextView.setVisibility(View.VISIBLE);
                break;
            case BOARDINGPASS_ACTIVE_DISPLAY_NATIVE_WITHIN_75:
            case BOARDINGPASS_ACTIVE_DISPLAY_NATIVE:
                boardingPassArea.setEnabled(true);
                boardingPassImageView.setImageResource(2131231158);
                boardingPassMessageTextView.setText(R.string.online_checkin_boarding_pass);
                boardingPassMessageTextView.setAlpha(1);
                boardingPassStatusTextView.setText(R.string.online_checkin_boarding_pass_show);
                boardingPassStatusTextView.setVisibility(View.VISIBLE);
                break;
            // As with check-in, the airport-only state disables the tile and hides the status with
            // GONE rather than leaving an empty visible line.
            case BOARDINGPASS_INACTIVE_AIRPORT:
                boardingPassArea.setEnabled(false);
                boardingPassImageView.setImageResource(2131231159);
                boardingPassMessageTextView.setText(R.string.online_checkin_issue_at_airport);
                boardingPassMessageTextView.setAlpha(1);
                boardingPassStatusTextView.setText("");
                boardingPassStatusTextView.setVisibility(View.GONE);
                break;
            // The dash state and the issued state each get their own icon, distinct from the
            // issue/display icon.
            case BOARDINGPASS_ACTIVE_HYPHEN_ASW:
                boardingPassArea.setEnabled(true);
                boardingPassImageView.setImageResource(2131231156);
                boardingPassMessageTextView.setText(R.string.online_checkin_boarding_pass);
                boardingPassMessageTextView.setAlpha(1);
                boardingPassStatusTextView.setText(R.string.online_checkin_dash);
                boardingPassStatusTextView.setVisibility(View.VISIBLE);
                break;
            case BOARDINGPASS_ACTIVE_COMPLETED_ASW:
                boardingPassArea.setEnabled(true);
                boardingPassImageView.setImageResource(2131231157);
                boardingPassMessageTextView.setText(R.string.online_checkin_boarding_pass);
                boardingPassMessageTextView.setAlpha(1);
                boardingPassStatusTextView.setText(R.string.online_checkin_boarding_pass_issued);
                boardingPassStatusTextView.setVisibility(View.VISIBLE);
                break;
            default:
                dimBoardingPass();
                break;
        }

        // seat
        SeatPattern seatPattern = SeatPattern.
                toSeatPatternEnum(viewModel.boardingPatternInfo.getSeat());

        // default comes first but still matches only patterns not listed below: it makes the seat
        // tile active and shows the seat number. The two inactive patterns reuse bindSeatNumber,
        // so the number stays visible on a disabled tile. The hyphen pattern is active but shows a
        // dash instead of the number.
        switch (seatPattern){
            default:
                setSeatState(seatArea, seatImageView, true);
                seatNumberTextView.setText(viewModel.seat);
                break;
            case SEAT_INACTIVE_DCS:
            case SEAT_INACTIVE_CACHE:
                bindSeatNumber(viewModel);
                break;
            case SEAT_ACTIVE_HYPHEN_ASW:
                setSeatState(seatArea, seatImageView, true);
                seatNumberTextView.setText(R.string.online_checkin_dash);
                break;
        }

    }

    /**
     * Must be called by the adapter in addition to bind. Each listener getter runs at click time,
     * not when this method is called. Check-in, boarding pass, seat and the single button pass
     * getAdapterPosition at click time, which is RecyclerView.NO_POSITION if the holder is no
     * longer bound.
     */
    void setClickListeners(BookingListeners listeners, ReservationSegment segment) {

        reservationDetailsTapArea.setOnClickListener((view) -> {
            listeners.getReservationDetailsListener().onReservationDetailsClick(segment);
        });
        selfReaccTextView.setOnClickListener((view) -> {
            listeners.getSelfReaccListener().onSelfReaccClick(segment);
        });

        checkinArea.setOnClickListener((view) -> {
            // Perform Checkin Click
            listeners.getCheckinListener().onCheckinClick(segment, getAdapterPosition());
        });

        boardingPassArea.setOnClickListener((view) -> {
            // Perform BP Click
            listeners.getBoardingPassListener().onBoardingPassClick(segment, getAdapterPosition());
        });

        seatArea.setOnClickListener((view) -> {
            // Perform Seat Click
            listeners.getSeatListener().onSeatClick(segment, getAdapterPosition());
        });

        galdeVanReservationDetailsButton.setOnClickListener((view) -> {
            listeners.getGaldeVanReservationDetailsListener().onReservationDetailsButtonClick(segment, getAdapterPosition());
        });

        // The second argument is always false from this card.
        hanedaAirportMapTextView.setOnClickListener((view) -> {
            listeners.getAirportMapListener().onAirportMapClick(segment, false);
        });

        airportOutsideNavigationTextView.setOnClickListener((view) -> {
            listeners.getOutsideNavigationListener().onOutsideNavigationClick(segment);
        });

        eBookTextView.setOnClickListener((view) -> {
            listeners.getEBookListener().onEBookClick(segment);
        });

        // Unlike the other taps, this passes the segment's parent reservation, so the whole
        // reservation is refreshed rather than one segment.
        updateReservationButtonTapArea.setOnClickListener((view) -> {
            listeners.getUpdateReservationListener().onUpdateReservationClick(segment.parentReservation);
        });

        // Visibility of this button is governed by shouldDisplayDeleteButton in bind; the listener
        // is attached regardless.
        deleteButton.setOnClickListener((view) -> {
            listeners.getDeleteListener().onDeleteClick(segment);
        });

    }
}
