package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * ViewBinding for the non-member reservation area layout
 */
public final class TopReservationNonMemberBinding implements ViewBinding {
    /**
     * ViewBinding holds references to views from the view passed to bind()
     */
    @NonNull
    private final LinearLayout root;
    /**
     * The reservation search button, and the root layout itself exposed as the non-member layout
     */
    @NonNull
    public final TextView reservationSearchButton;
    /**
     * Always the same object as the root, because bind() passes rootView for both.
     */
    @NonNull
    public final LinearLayout nonMemberLayout;

    private TopReservationNonMemberBinding(@NonNull LinearLayout root, @NonNull TextView reservationSearchButton,  @NonNull LinearLayout nonMemberLayout) {
        this.root = root;
        this.reservationSearchButton = reservationSearchButton;
        this.nonMemberLayout = nonMemberLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Bind the passed view which contains R.id.top_reservation_area_non_member_layout_reservation_search_button.
     */
    @NonNull
    public static TopReservationNonMemberBinding bind(@NonNull final View rootView) {
        // Only the search button is required. Nothing else in the layout is looked up.
        final TextView reservationSearchButton = ViewBindings.findChildViewById(rootView, R.id.top_reservation_area_non_member_layout_reservation_search_button);
        if (reservationSearchButton == null) {
            throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(R.id.top_reservation_area_non_member_layout_reservation_search_button)));
        }
        // rootView is cast twice to fill both root and nonMemberLayout. A root that is not a
        // LinearLayout throws ClassCastException here, after the button was found.
        return new TopReservationNonMemberBinding((LinearLayout) rootView, reservationSearchButton, (LinearLayout)rootView);
    }
}
