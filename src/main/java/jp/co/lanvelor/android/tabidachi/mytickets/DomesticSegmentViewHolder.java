/*
 * Binds one domestic flight segment's view model onto a reused RecyclerView row. The constructor
 * looks up the bound views once, records their layout text sizes and tints the delay separators.
 * display then pushes every field of the model into those views, and hands off to helpers for the
 * progress bar, the flight status badge, the remaining security check time and the single-update
 * button area; each helper picks visibility, text, color or drawable from a status value in the
 * model. Because rows are recycled, each conditional change in display has an else arm that undoes
 * what the other arm set for an earlier row. The update button's click handler is attached
 * separately through setOnButtonClickListener.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import java.util.List;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView;
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus;
import jp.co.lanvelor.android.tabidachi.reservations.Reservation;
import jp.co.lanvelor.android.tabidachi.util.Locale;

import static jp.co.lanvelor.android.tabidachi.mytickets.ColorManager.color;
import static jp.co.lanvelor.android.tabidachi.util.DrawableManager.drawable;

/**
 * One holder per segment row. It keeps the activity for resource lookups and needs a layout that
 * contains every id bound below.
 */
public class DomesticSegmentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.reservation_number)
    TextView reservationNumber;
    @BindView(R.id.ticket_alert)
    TextView ticketAlertView;
    @BindView(R.id.departure_date)
    TextView departureDate;
    @BindView(R.id.flight_id)
    TextView flightId;
    @BindView(R.id.departure_large_text_view)
    TextView departureLargeTextView;
    @BindView(R.id.departure_small_text_view)
    TextView departureSmallTextView;
    @BindView(R.id.departure_time)
    TextView departureTime;
    @BindView(R.id.arrival_large_text_view)
    TextView arrivalLargeTextView;
    @BindView(R.id.arrival_small_text_view)
    TextView arrivalSmallTextView;
    @BindView(R.id.arrival_time)
    TextView arrivalTime;
    @BindView(R.id.wifi_available)
    ImageView wifiAvailableImageView;
    @BindView(R.id.flight_status)
    TextView flightStatus;
    /**
     * These three text views have their text size switched on each bind; see the default sizes
     * recorded in the constructor.
     */
    @BindView(R.id.gate)
    AutoResizeTextView gate;
    @BindView(R.id.seat)
    AutoResizeTextView seat;
    @BindView(R.id.security_gate)
    AutoResizeTextView securityGate;

    /**
     * Container shown in place of departureTime when the model carries delay times; it holds the
     * original and estimated departure time views below.
     */
    @BindView(R.id.delay_departure_time)
    View delayDepartureTime;
    @BindView(R.id.original_departure_time)
    TextView originalDepartureTime;
    @BindView(R.id.estimated_departure_time)
    TextView estimatedDepartureTime;

    @BindView(R.id.delay_arrival_time)
    View delayArrivalTime;
    @BindView(R.id.original_arrival_time)
    TextView originalArrivalTime;
    @BindView(R.id.estimated_arrival_time)
    TextView estimatedArrivalTime;

    /**
     * Both separators in the delay rows, departure first and arrival second; they are tinted once
     * in the constructor.
     */
    @BindViews({R.id.departure_delay_separator, R.id.arrival_delay_separator})
    List<ImageView> delaySeparators;

    /**
     * Prefix, value and suffix that together spell the remaining security check time; which of
     * prefix and suffix is visible depends on the language and on whether the value is a day
     * count.
     */
    @BindView(R.id.remaining_security_check_time_prefix)
    TextView remainingSecurityCheckTimePrefix;
    @BindView(R.id.remaining_security_check_time)
    TextView remainingSecurityCheckTimeTextView;
    @BindView(R.id.remaining_security_check_time_suffix)
    TextView remainingSecurityCheckTimeSuffix;

    /**
     * Tap area, label, icon, last-updated time and updating text together form the single-update
     * area that displaySingleUpdateArea drives.
     */
    @BindView(R.id.update_reservation_button_tap_area)
    View updateReservationButtonTapArea;
    @BindView(R.id.update_reservation_button)
    TextView updateReservationButtonTextView;
    @BindView(R.id.update_reservation_image)
    ImageView updateReservationImage;
    @BindView(R.id.last_updated_time)
    TextView lastUpdatedTimeTextView;
    @BindView(R.id.updating)
    TextView updatingTextView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Source of strings, colors and drawables for every bind.
     */
    private final Activity activity;
    /**
     * Presenter taken from the service locator and used only for the DUMMY loading status.
     */
    private final DummyProgressBarPresenter dummyProgressBarPresenter;
    /**
     * Layout text sizes in pixels, read before any bind changes them, so a recycled row can return
     * to its layout size after showing a placeholder at a fixed size.
     */
    private float defaultSeatTextSize;
    private float defaultGateTextSize;
    private float defaultSecurityGateTextSize;

    public DomesticSegmentViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        dummyProgressBarPresenter = ANAApplication.getServiceLocator(activity).getDummyProgressBarPresenter();
        // Binding has to come before the reads below, which use the bound seat, gate, securityGate
        // and delaySeparators fields.
        ButterKnife.bind(this, itemView);
        defaultSeatTextSize = seat.getTextSize();
        defaultGateTextSize = gate.getTextSize();
        defaultSecurityGateTextSize = securityGate.getTextSize();
        for (ImageView separator : delaySeparators) {
            // MULTIPLY tints the separator images with the text color. This is done once here and
            // holds for every later bind, because display never touches the separators.
            separator.setColorFilter(color(R.color.text, activity), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Fills the row from the model in one pass; a null model leaves the row as the previous bind
     * left it. loadingStatus drives both the first step (progress bar) and the last one (update
     * area).
     */
    public void display(DomesticReservationSegmentViewModel segmentViewModel) {
        if (segmentViewModel == null) {
            return;
        }

        displayProgressBar(segmentViewModel.loadingStatus);
        reservationNumber.setText(segmentViewModel.reservationNumber);
        departureDate.setText(segmentViewModel.departureDate);
        flightId.setText(segmentViewModel.flightId);
        wifiAvailableImageView.setVisibility((segmentViewModel.isWiFiServiceAvailable) ? View.VISIBLE : View.GONE);
        departureLargeTextView.setText(segmentViewModel.departureAirportName);
        departureSmallTextView.setText(segmentViewModel.departureIATACode);
        departureTime.setText(segmentViewModel.departureTime);
        arrivalLargeTextView.setText(segmentViewModel.arrivalAirportName);
        arrivalSmallTextView.setText(segmentViewModel.arrivalIATACode);
        arrivalTime.setText(segmentViewModel.arrivalTime);
        displayStatus(segmentViewModel);

        // With delay times, the scheduled times move into the original-time views beside the
        // estimated ones and the plain time views hide; for example, departureTime 10:00 and
        // estimatedDepartureTime 10:30 then appear side by side.
        if (segmentViewModel.hasDelayTimes) {
            originalDepartureTime.setText(segmentViewModel.departureTime);
            originalArrivalTime.setText(segmentViewModel.arrivalTime);

            estimatedDepartureTime.setText(segmentViewModel.estimatedDepartureTime);
            estimatedArrivalTime.setText(segmentViewModel.estimatedArrivalTime);

            delayDepartureTime.setVisibility(View.VISIBLE);
            delayArrivalTime.setVisibility(View.VISIBLE);

            departureTime.setVisibility(View.GONE);
            arrivalTime.setVisibility(View.GONE);
        } else {
            // Both visibilities are reset because a recycled row may still show the delay layout
            // of an earlier segment.
            delayDepartureTime.setVisibility(View.GONE);
            departureTime.setVisibility(View.VISIBLE);

            delayArrivalTime.setVisibility(View.GONE);
            arrivalTime.setVisibility(View.VISIBLE);
        }

        // The unassigned-seat string is drawn at 17 sp, the unit of one-argument setTextSize. A
        // real seat goes back to the pixel size recorded in the constructor, which is why that
        // call has to name the pixel unit.
        if (segmentViewModel.seat.equals(activity.getString(R.string.seat_unassigned))) {
            seat.setTextSize(17);
        } else {
            seat.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSeatTextSize);
        }
        seat.setText(segmentViewModel.seat);

        // Fetched once and compared against both the gate and the security gate.
        String fullWidthHyphen = activity.getString(R.string.full_width_hyphen);
        // A gate equal to the full-width hyphen string is drawn at size 14 instead of the view's
        // layout size.
        if (segmentViewModel.gate.equals(fullWidthHyphen)) {
            gate.setTextSize(14);
        } else {
            gate.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultGateTextSize);
        }
        gate.setText(segmentViewModel.gate);

        // Same rule for the security gate: the hyphen placeholder gets 14 sp, anything else its
        // recorded layout size.
        if (segmentViewModel.securityGate.equals(fullWidthHyphen)) {
            securityGate.setTextSize(14);
        } else {
            securityGate.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSecurityGateTextSize);
        }
        securityGate.setText(segmentViewModel.securityGate);

        displayRemainingSecurityCheckTime(segmentViewModel.remainingSecurityCheckTime);

        // The alert takes both its text and its color from purchaseDeadlineInfo, but only when the
        // deadline should show; otherwise it is just hidden, so old text stays out of sight.
        if (segmentViewModel.shouldDisplayPurchaseDeadline) {
            ticketAlertView.setVisibility(View.VISIBLE);
            ticketAlertView.setText(segmentViewModel.purchaseDeadlineInfo.getText());
            ticketAlertView.setTextColor(segmentViewModel.purchaseDeadlineInfo.getTextColor());
        } else {
            ticketAlertView.setVisibility(View.GONE);
        }

        displaySingleUpdateArea(segmentViewModel.loadingStatus);
        lastUpdatedTimeTextView.setText(segmentViewModel.lastUpdatedTime);
    }

    /**
     * REAL keeps the bar visible until a later bind with another status. DUMMY hands the bar to
     * the presenter, which shows it briefly and then hides it itself. Any other status hides it.
     */
    private void displayProgressBar(LoadingStatus loadingStatus) {
        switch (loadingStatus) {
            case REAL:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case DUMMY:
                dummyProgressBarPresenter.show(progressBar);
                break;
            default:
                progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Japanese: the prefix always shows; a day count such as "3" gets the days text and the fixed
     * day suffix, while a clock value such as "0:45" gets the time text and no suffix. Other
     * languages: a day count hides the prefix and shows a suffix, the singular one for "1" and the
     * plural one for "3"; a clock value shows only the time prefix.
     */
    private void displayRemainingSecurityCheckTime(String remainingSecurityCheckTime) {
        remainingSecurityCheckTimeTextView.setText(remainingSecurityCheckTime);

        if (Locale.currentLanguageIsJapanese()) {
            remainingSecurityCheckTimePrefix.setVisibility(View.VISIBLE);

            if (moreThanOrEqualToOneDay(remainingSecurityCheckTime)) {
                remainingSecurityCheckTimePrefix.setText(R.string.days_left_for_security_check);
                remainingSecurityCheckTimeSuffix.setVisibility(View.VISIBLE);
                remainingSecurityCheckTimeSuffix.setText("日");
            } else {
                remainingSecurityCheckTimePrefix.setText(R.string.time_left_for_security_check);
                remainingSecurityCheckTimeSuffix.setVisibility(View.GONE);
            }
        } else {
            if (moreThanOrEqualToOneDay(remainingSecurityCheckTime)) {
                remainingSecurityCheckTimePrefix.setVisibility(View.GONE);
                remainingSecurityCheckTimeSuffix.setVisibility(View.VISIBLE);

                if (isOneDay(remainingSecurityCheckTime)) {
                    remainingSecurityCheckTimeSuffix.setText(R.string.one_day_left_for_security_check);
                } else {
                    remainingSecurityCheckTimeSuffix.setText(R.string.days_left_for_security_check);
                }
            } else {
                remainingSecurityCheckTimePrefix.setVisibility(View.VISIBLE);
                remainingSecurityCheckTimePrefix.setText(R.string.time_left_for_security_check);
                remainingSecurityCheckTimeSuffix.setVisibility(View.GONE);
            }
        }
    }

    // A value without a colon is a day count rather than a clock time
    private boolean moreThanOrEqualToOneDay(String time) {
        return !time.contains(":");
    }

    /**
     * Only reached for strings without a colon, which are expected to parse as a whole number of
     * days.
     */
    private boolean isOneDay(String time) {
        return Integer.parseInt(time) == 1;
    }

    /**
     * The badge text comes from the status's string resource, and every status leaves the badge
     * visible; only the colors differ. DELAYED and CONDITIONAL share the warning style, CANCELLED
     * uses the alert style, and all other statuses use the primary style.
     */
    private void displayStatus(DomesticReservationSegmentViewModel segmentViewModel) {
        flightStatus.setText(segmentViewModel.status.resourceId);
        switch (segmentViewModel.status) {
            case DELAYED:
                flightStatus.setVisibility(View.VISIBLE);
                setFlightStatusStyle(R.color.textColorPrimaryInverse, R.drawable.warning_rectangle);

                break;
            case CANCELLED:
                flightStatus.setVisibility(View.VISIBLE);
                setFlightStatusStyle(R.color.cardBackground, R.drawable.alert_rectangle);

                break;
            case CONDITIONAL:
                flightStatus.setVisibility(View.VISIBLE);
                setFlightStatusStyle(R.color.textColorPrimaryInverse, R.drawable.warning_rectangle);

                break;
            default:

                flightStatus.setVisibility(View.VISIBLE);
                setFlightStatusStyle(R.color.accentDark, R.drawable.primary_rectangle);

                break;
        }
    }

    /**
     * While a refresh is running (REAL or DUMMY), the button is dimmed and its tap area disabled,
     * so taps are not delivered. REAL also swaps the last-updated time for the updating text,
     * while DUMMY keeps the time visible. Any other status re-enables the button.
     */
    private void displaySingleUpdateArea(LoadingStatus loadingStatus) {
        switch (loadingStatus) {
            case REAL:
                updateReservationImage.setImageDrawable(drawable(R.drawable.ic_single_update_disabled, activity));
                updateReservationButtonTextView.setTextColor(color(R.color.textColorSecondaryInverseWithAlpha30, activity));
                updateReservationButtonTapArea.setEnabled(false);
                lastUpdatedTimeTextView.setVisibility(View.GONE);
                updatingTextView.setVisibility(View.VISIBLE);
                break;
            case DUMMY:
                updateReservationImage.setImageDrawable(drawable(R.drawable.ic_single_update_disabled, activity));
                updateReservationButtonTextView.setTextColor(color(R.color.textColorSecondaryInverseWithAlpha30, activity));
                updateReservationButtonTapArea.setEnabled(false);
                lastUpdatedTimeTextView.setVisibility(View.VISIBLE);
                updatingTextView.setVisibility(View.GONE);
                break;
            default:
                updateReservationImage.setImageDrawable(drawable(R.drawable.ic_single_update_enabled, activity));
                updateReservationButtonTextView.setTextColor(color(R.color.textColorSecondaryInverse, activity));
                updateReservationButtonTapArea.setEnabled(true);
                lastUpdatedTimeTextView.setVisibility(View.VISIBLE);
                updatingTextView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Applies a text color and a background drawable, both given as resource ids, to the status
     * badge.
     */
    private void setFlightStatusStyle(int resourceTextColor, int resourceBackground) {
        flightStatus.setTextColor(color(resourceTextColor, activity));
        flightStatus.setBackground(drawable(resourceBackground, activity));
    }

    /**
     * The listener captures the reservation, so it has to be set again whenever the row is reused
     * for another reservation. Each call replaces the previous click listener on the tap area.
     */
    public void setOnButtonClickListener(final OnButtonClickListener onButtonClickListener, final Reservation reservation) {
        updateReservationButtonTapArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onClick(reservation);
            }
        });
    }
}
