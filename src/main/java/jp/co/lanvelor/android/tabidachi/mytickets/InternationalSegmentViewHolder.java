/*
 * Binds one international segment model to a list row that RecyclerView reuses. display writes the
 * model's strings into the row's views, then sets the progress bar and the single-update button
 * from loadingStatus. Because rows are recycled, each place that changes a view's visibility, text
 * size or enabled state has a matching branch that sets it back. ButterKnife fills the view fields
 * in the constructor, so display works only after construction. setOnButtonClickListener is
 * separate from display and ties the update button to one Reservation, so it must be called again
 * on each rebind or clicks report the old reservation.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.reservations.LoadingStatus;
import jp.co.lanvelor.android.tabidachi.reservations.Reservation;
import jp.co.lanvelor.android.tabidachi.util.DrawableManager;

public class InternationalSegmentViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ticket_alert) TextView ticketAlertTextView;
    @BindView(R.id.flight_id) TextView flightId;
    @BindView(R.id.departure_date) TextView departureDate;
    @BindView(R.id.departure_large_text_view) TextView departureLargeTextView;
    @BindView(R.id.departure_small_text_view) TextView departureSmallTextView;
    @BindView(R.id.departure_time) TextView departureTime;
    @BindView(R.id.arrival_large_text_view) TextView arrivalLargeTextView;
    @BindView(R.id.arrival_small_text_view) TextView arrivalSmallTextView;
    @BindView(R.id.arrival_time) TextView arrivalTime;
    @BindView(R.id.seat) TextView seat;
    @BindView(R.id.reservation_number) TextView reservationNumberTextView;
    @BindView(R.id.gate_label) TextView gateLabelTextView;
    @BindView(R.id.security_gate_label) TextView securityGateLabelTextView;
    @BindView(R.id.update_reservation_button_tap_area) View updateReservationButtonTapArea;
    @BindView(R.id.update_reservation_button) TextView updateReservationButtonTextView;
    @BindView(R.id.update_reservation_image) ImageView updateReservationImage;
    @BindView(R.id.last_updated_time) TextView lastUpdatedTimeTextView;
    @BindView(R.id.updating) TextView updatingTextView;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    /**
     * Used for string, drawable and color lookups and for reaching the service locator.
     */
    private Activity activity;
    private final DummyProgressBarPresenter dummyProgressBarPresenter;
    /**
     * Seat text size in pixels as inflated from the layout. It is read before any display call so
     * that a row which showed an unassigned seat can be returned to it.
     */
    private final float defaultSeatTextSizePx;

    public InternationalSegmentViewHolder(View view, Activity activity) {
        super(view);
        this.activity = activity;

        ButterKnife.bind(this, view);
        // Must come after bind, because seat stays null until ButterKnife assigns it.
        defaultSeatTextSizePx = seat.getTextSize();

        dummyProgressBarPresenter = ANAApplication.getServiceLocator(activity).getDummyProgressBarPresenter();
    }

    public void display(InternationalReservationSegmentViewModel viewModel) {
        // A null model leaves the row showing whatever it was last bound to.
        if (viewModel == null) return;

        displayProgressBar(viewModel.loadingStatus);

        if (viewModel.shouldDisplayGaldeVanOpen) {
            ticketAlertTextView.setVisibility(View.VISIBLE);
            // galdeVanOpenInfo is dereferenced only in this branch. A null value here throws.
            ticketAlertTextView.setText(viewModel.galdeVanOpenInfo.getText());
            ticketAlertTextView.setTextColor(viewModel.galdeVanOpenInfo.getTextColor());
        } else {
            ticketAlertTextView.setVisibility(View.GONE);
        }
        reservationNumberTextView.setText(viewModel.reservationNumber);
        flightId.setText(viewModel.flightId);
        departureDate.setText(viewModel.departureDate);
        departureLargeTextView.setText(viewModel.departureIATACode);
        departureSmallTextView.setText(viewModel.departureAirportName);
        departureTime.setText(viewModel.departureTime);
        arrivalLargeTextView.setText(viewModel.arrivalIATACode);
        arrivalSmallTextView.setText(viewModel.arrivalAirportName);
        arrivalTime.setText(viewModel.arrivalTime);
        seat.setText(viewModel.seat);
        // The unassigned branch calls setTextSize(float), which takes scaled pixels, giving 17sp.
        // The other branch restores the saved value with COMPLEX_UNIT_PX, because passing pixels
        // to the sp overload would scale them a second time.
        if (seatIsUnassigned(viewModel.seat)) {
            seat.setTextSize(17);
        } else {
            seat.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSeatTextSizePx);
        }
        // Both gate labels are hidden on every bind of an international segment.
        gateLabelTextView.setVisibility(View.GONE);
        securityGateLabelTextView.setVisibility(View.GONE);

        // Uses the same loadingStatus as the progress bar, so the two stay in step.
        displaySingleUpdateArea(viewModel.loadingStatus);
        lastUpdatedTimeTextView.setText(viewModel.lastUpdatedTime);
    }

    /**
     * loadingStatus must be non-null, because a switch on a null enum throws NullPointerException.
     * Any status other than REAL or DUMMY hides the bar.
     */
    private void displayProgressBar(LoadingStatus loadingStatus) {
        switch (loadingStatus) {
            case REAL:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case DUMMY:
                // How the bar looks for DUMMY is left to the shared presenter taken from the
                // service locator.
                dummyProgressBarPresenter.show(progressBar);
                break;
            default:
                progressBar.setVisibility(View.GONE);

        }
    }

    private boolean seatIsUnassigned(String seat) {
        // Exact, case-sensitive match against the localized resource string, so the model must
        // carry that same string for an unassigned seat.
        return seat.equals(activity.getString(R.string.seat_unassigned));
    }

    /**
     * REAL and DUMMY both disable the button and use the disabled icon and dimmed color. They
     * differ only in whether the updating label or the last-updated time is visible. Each branch
     * sets all five views, so a recycled row never keeps an earlier state.
     */
    private void displaySingleUpdateArea(LoadingStatus loadingStatus) {
        switch (loadingStatus) {
            case REAL:
                updateReservationImage.setImageDrawable(DrawableManager.drawable(R.drawable.ic_single_update_disabled, activity));
                updateReservationButtonTextView.setTextColor(ColorManager.color(R.color.textColorSecondaryInverseWithAlpha30, activity));
                updateReservationButtonTapArea.setEnabled(false);
                lastUpdatedTimeTextView.setVisibility(View.GONE);
                updatingTextView.setVisibility(View.VISIBLE);
                break;
            case DUMMY:
                updateReservationImage.setImageDrawable(DrawableManager.drawable(R.drawable.ic_single_update_disabled, activity));
                updateReservationButtonTextView.setTextColor(ColorManager.color(R.color.textColorSecondaryInverseWithAlpha30, activity));
                updateReservationButtonTapArea.setEnabled(false);
                lastUpdatedTimeTextView.setVisibility(View.VISIBLE);
                updatingTextView.setVisibility(View.GONE);
                break;
            default:
                updateReservationImage.setImageDrawable(DrawableManager.drawable(R.drawable.ic_single_update_enabled, activity));
                updateReservationButtonTextView.setTextColor(ColorManager.color(R.color.textColorSecondaryInverse, activity));
                updateReservationButtonTapArea.setEnabled(true);
                lastUpdatedTimeTextView.setVisibility(View.VISIBLE);
                updatingTextView.setVisibility(View.GONE);
        }
    }

    public void setOnButtonClickListener(final OnButtonClickListener onButtonClickListener, final Reservation reservationToUpdate) {
        // Each call replaces the previous listener on the tap area. While loading, the tap area is
        // disabled, and Android does not deliver clicks to a disabled view.
        updateReservationButtonTapArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClickListener.onClick(reservationToUpdate);
            }
        });
    }
}
