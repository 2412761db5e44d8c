/*
 * Binds the top_reservation_area_international_segment card. It has a RelativeLayout root and
 * holds plain views plus four included sub-layouts, each wrapped by its own binding class. bind
 * walks the ids in a fixed order. For an include, it finds the include's root view and immediately
 * passes it to that class's bind, so the nested bindings are built as part of this one. Callers
 * reach nested views through the binding fields instead of searching the tree themselves.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TopReservationAreaInternationalSegmentBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout cardBackground;

    /**
     * Typed as plain View, so any view class under this id is accepted.
     */
    @NonNull
    public final View cardBottomBackground;

    /**
     * Holds a binding object, not a view; the included layout's own views are reached through its
     * fields.
     */
    @NonNull
    public final FlightInfoLayoutBinding flightInfo;

    @NonNull
    public final LinearLayout deleteButton;

    @NonNull
    public final LinearLayout segmentLayout;

    @NonNull
    public final TextView mostImportantActionText;

    @NonNull
    public final ProgressLayoutBinding2 progressbarLayout;

    /**
     * Another nested binding, built from the view with id
     * international_segment_reservation_card_layout.
     */
    @NonNull
    public final FlightStatusBinding reservationCard;

    @NonNull
    public final LinearLayout reservationCardWithBlank;

    @NonNull
    public final ImageView seeDetailsBackground;

    @NonNull
    public final TextView seeDetailsText;

    @NonNull
    public final TopReservationAreaBinding3 threeButtonLayout;

    /**
     * Only bind calls this, after every lookup and nested bind has returned; argument order must
     * match, since several parameters share a type.
     */
    private TopReservationAreaInternationalSegmentBinding(@NonNull RelativeLayout rootLayout,
            @NonNull RelativeLayout cardBackground, @NonNull View cardBottomBackground,
            @NonNull FlightInfoLayoutBinding flightInfo, @NonNull LinearLayout deleteButton,
            @NonNull LinearLayout segmentLayout, @NonNull TextView mostImportantActionText,
            @NonNull ProgressLayoutBinding2 progressbarLayout, @NonNull FlightStatusBinding reservationCard,
            @NonNull LinearLayout reservationCardWithBlank, @NonNull ImageView seeDetailsBackground,
            @NonNull TextView seeDetailsText, @NonNull TopReservationAreaBinding3 threeButtonLayout) {
        this.rootLayout = rootLayout;
        this.cardBackground = cardBackground;
        this.cardBottomBackground = cardBottomBackground;
        this.flightInfo = flightInfo;
        this.deleteButton = deleteButton;
        this.segmentLayout = segmentLayout;
        this.mostImportantActionText = mostImportantActionText;
        this.progressbarLayout = progressbarLayout;
        this.reservationCard = reservationCard;
        this.reservationCardWithBlank = reservationCardWithBlank;
        this.seeDetailsBackground = seeDetailsBackground;
        this.seeDetailsText = seeDetailsText;
        this.threeButtonLayout = threeButtonLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TopReservationAreaInternationalSegmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater, so bind receives this layout's own root.
        View root = inflater.inflate(R.layout.top_reservation_area_international_segment, parent,
                false);
        // A true flag requires a non-null parent because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopReservationAreaInternationalSegmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The reservation card is checked first, so when several views are missing, its id is
            // the one reported.
            id = R.id.international_segment_reservation_card_layout;
            View reservationCardView = ViewBindings.findChildViewById(rootView, id);
            if (reservationCardView == null) {
                break missingId;
            }
            // This method checks only that the include root exists. FlightStatusBinding.bind runs
            // right away, before the remaining lookups, so whatever it does or throws happens
            // ahead of them.
            FlightStatusBinding reservationCard = FlightStatusBinding.bind(reservationCardView);

            id = R.id.international_segment_reservation_card_with_blank_layout;
            LinearLayout reservationCardWithBlank = ViewBindings.findChildViewById(rootView, id);
            if (reservationCardWithBlank == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_flight_info_layout;
            View flightInfoView = ViewBindings.findChildViewById(rootView, id);
            if (flightInfoView == null) {
                break missingId;
            }
            // Same pattern as the card: presence is checked here, and the flight info views are
            // then bound by the nested class.
            FlightInfoLayoutBinding flightInfo = FlightInfoLayoutBinding.bind(flightInfoView);

            id = R.id.top_reservation_area_international_segment_card_background_layout;
            RelativeLayout cardBackground = ViewBindings.findChildViewById(rootView, id);
            if (cardBackground == null) {
                break missingId;
            }

            // Cast to nothing narrower than View, so only absence can fail this step.
            id = R.id.top_reservation_area_international_segment_card_bottom_background_view;
            View cardBottomBackground = ViewBindings.findChildViewById(rootView, id);
            if (cardBottomBackground == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_international_segment_delete_button;
            LinearLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_international_segment_layout;
            LinearLayout segmentLayout = ViewBindings.findChildViewById(rootView, id);
            if (segmentLayout == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_international_segment_most_important_action_text_view;
            TextView mostImportantActionText = ViewBindings.findChildViewById(rootView, id);
            if (mostImportantActionText == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_international_segment_progressbar_layout;
            // Found as a plain View, then handed to ProgressLayoutBinding2.bind.
            View progressbarLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (progressbarLayoutView == null) {
                break missingId;
            }
            ProgressLayoutBinding2 progressbarLayout = ProgressLayoutBinding2.bind(progressbarLayoutView);

            id = R.id.top_reservation_area_international_segment_see_details_background;
            ImageView seeDetailsBackground = ViewBindings.findChildViewById(rootView, id);
            if (seeDetailsBackground == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_international_segment_see_details_text;
            TextView seeDetailsText = ViewBindings.findChildViewById(rootView, id);
            if (seeDetailsText == null) {
                break missingId;
            }

            id = R.id.top_reservation_area_international_segment_three_button_layout;
            // The last include root; its binding is built just before the constructor call.
            View threeButtonLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (threeButtonLayoutView == null) {
                break missingId;
            }
            TopReservationAreaBinding3 threeButtonLayout = TopReservationAreaBinding3.bind(threeButtonLayoutView);

            // Runs only after all eleven lookups and four nested binds finish. The root is cast
            // here, so a non-RelativeLayout root fails only at this point.
            return new TopReservationAreaInternationalSegmentBinding((RelativeLayout) rootView,
                    cardBackground, cardBottomBackground, flightInfo, deleteButton, segmentLayout,
                    mostImportantActionText, progressbarLayout, reservationCard,
                    reservationCardWithBlank, seeDetailsBackground, seeDetailsText, threeButtonLayout);
        }
        // Only a null lookup in this method reaches here. A nested bind call cannot break this
        // block, so anything it throws propagates unchanged.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
