/*
 * Holds typed references for a LinearLayout root whose three children are exposed as nested
 * binding objects rather than views. bind casts the root, then, in alphabetical order of the id
 * names, finds each child and hands it straight to the matching binding class's bind. The first
 * missing child ends binding with a NullPointerException naming its id. Instances are created only
 * through bind, since no inflate method is provided.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Interface for access to all the widgets/views in a single layout XML file.
 */
public final class TopUserDetailsBinding implements ViewBinding {

    /**
     * Returned by getRoot, which narrows the return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView, exposed as a public field; bind derives both from its argument.
     */
    @NonNull
    public final LinearLayout layout;

    /**
     * Each of the three public fields is a binding built from the child found under its id, so
     * callers reach that child's views through the nested binding.
     */
    @NonNull
    public final UserDetailsMemberLayoutBinding topUserDetailsMemberArea;

    @NonNull
    public final TopReservationBinding topUserDetailsNonMemberWithReservationArea;

    @NonNull
    public final TopReservationAreaNonMemberBinding topUserDetailsNonMemberWithoutReservationArea;

    /**
     * Private, so instances come only from bind, after all three children have been found and
     * bound.
     */
    private TopUserDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
            @NonNull UserDetailsMemberLayoutBinding topUserDetailsMemberArea,
            @NonNull TopReservationBinding topUserDetailsNonMemberWithReservationArea,
            @NonNull TopReservationAreaNonMemberBinding topUserDetailsNonMemberWithoutReservationArea) {
        this.rootView = rootView;
        this.layout = layout;
        this.topUserDetailsMemberArea = topUserDetailsMemberArea;
        this.topUserDetailsNonMemberWithReservationArea = topUserDetailsNonMemberWithReservationArea;
        this.topUserDetailsNonMemberWithoutReservationArea = topUserDetailsNonMemberWithoutReservationArea;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopUserDetailsBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block so that the missing ID can be reported.
        int id;
        missingId: {
            // Runs before any lookup, so a root that is not a LinearLayout fails with a
            // ClassCastException and never reaches the missing-id report.
            LinearLayout layout = (LinearLayout) rootView;

            // id is assigned before each lookup so that, on a break, it names the failed child.
            // For example, if the with-reservation area is missing, the member area is found and
            // bound, id stays at top_user_details_non_member_with_reservation_area, and the
            // without-reservation area is never searched.
            id = R.id.top_user_details_member_area;
            View topUserDetailsMemberArea = ViewBindings.findChildViewById(rootView, id);
            if (topUserDetailsMemberArea == null) {
                break missingId;
            }
            // Called only after the null check. Each nested bind runs as soon as its view is
            // found, so an exception from one of them stops the remaining lookups, because nothing
            // here catches it.
            UserDetailsMemberLayoutBinding binding_topUserDetailsMemberArea = UserDetailsMemberLayoutBinding.bind(topUserDetailsMemberArea);

            id = R.id.top_user_details_non_member_with_reservation_area;
            View topUserDetailsNonMemberWithReservationArea = ViewBindings.findChildViewById(rootView, id);
            if (topUserDetailsNonMemberWithReservationArea == null) {
                break missingId;
            }
            TopReservationBinding binding_topUserDetailsNonMemberWithReservationArea = TopReservationBinding.bind(topUserDetailsNonMemberWithReservationArea);

            id = R.id.top_user_details_non_member_without_reservation_area;
            View topUserDetailsNonMemberWithoutReservationArea = ViewBindings.findChildViewById(rootView, id);
            if (topUserDetailsNonMemberWithoutReservationArea == null) {
                break missingId;
            }
            TopReservationAreaNonMemberBinding binding_topUserDetailsNonMemberWithoutReservationArea = TopReservationAreaNonMemberBinding.bind(topUserDetailsNonMemberWithoutReservationArea);

            // layout and the casted rootView are the same object, so the constructor receives the
            // root twice.
            return new TopUserDetailsBinding((LinearLayout) rootView, layout, binding_topUserDetailsMemberArea, binding_topUserDetailsNonMemberWithReservationArea, binding_topUserDetailsNonMemberWithoutReservationArea);
        }
        // Resource name of the id that failed, used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
