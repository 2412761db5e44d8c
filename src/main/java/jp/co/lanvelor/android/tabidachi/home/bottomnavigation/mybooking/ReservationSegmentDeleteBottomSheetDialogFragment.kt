/*
 * Shows a bottom sheet that asks the user to confirm deleting one reservation segment, with close,
 * delete and cancel buttons. onCreateDialog reads the delegate and the segment from the fragment
 * arguments, fills the confirmation message with the segment's flight id, and sets the
 * international flag from the fragment tag. Each button sends one of four analytics events, chosen
 * by whether the delegate's fragment is the home screen and by that flag, and then dismisses. Only
 * delete also passes the segment to the delegate first.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.google.android.material.bottomsheet.BottomSheetDialog

import analytics2.AnalyticsTracker

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.util.SentinelObject.getSerializableCompat

open class ReservationSegmentDeleteBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {
    @BindView(R.id.reservation_segment_delete_bottom_sheet_confirm_message)
    lateinit var confirmMessageTextView: TextView

    @OnClick(R.id.reservation_segment_delete_bottom_sheet_close)
    fun didClickClose() {
        // Needs presenter to have been assigned in onCreateDialog; if that method returned early,
        // this lateinit access throws.
        if (presenter.fragment.isHomeScreen) {
            analytics.trackEvent(
                if (isInternational)
                    R.string.analytics_home_int_delete_close
                else
                    R.string.analytics_home_dom_delete_close
            )
        } else {
            analytics.trackEvent(
                if (isInternational)
                    R.string.analytics_my_trips_int_menu_delete_close
                else
                    R.string.analytics_my_trips_dom_menu_delete_close
            )
        }
        dismiss()
    }

    @OnClick(R.id.reservation_segment_delete_bottom_sheet_delete)
    fun didClickDelete() {
        if (presenter.fragment.isHomeScreen) {
            analytics.trackEvent(
                if (isInternational)
                    R.string.analytics_home_int_delete_ok
                else
                    R.string.analytics_home_dom_delete_ok
            )
        } else {
            analytics.trackEvent(
                if (isInternational)
                    R.string.analytics_my_trips_int_menu_delete_ok
                else
                    R.string.analytics_my_trips_dom_menu_delete_ok
            )
        }
        // The delegate gets the segment from the arguments before the sheet is dismissed.
        presenter.onClickDeleteButton(segment)
        dismiss()
    }

    @OnClick(R.id.reservation_segment_delete_bottom_sheet_cancel)
    fun didClickCancel() {
        if (presenter.fragment.isHomeScreen) {
            analytics.trackEvent(
                if (isInternational)
                    R.string.analytics_home_int_delete_cancel
                else
                    R.string.analytics_home_dom_delete_cancel
            )
        } else {
            analytics.trackEvent(
                if (isInternational)
                    R.string.analytics_my_trips_int_menu_delete_cancel
                else
                    R.string.analytics_my_trips_dom_menu_delete_cancel
            )
        }
        dismiss()
    }

    private lateinit var presenter: ReservationBaseDelegate
    private lateinit var segment: ReservationSegment
    private var isInternational = false
    private lateinit var analytics: AnalyticsTracker

    /**
     * 引数からプレゼンターと削除対象の区間を取り出し、確認メッセージを設定する.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        analytics = ANAApplication.getAppComponent(activity).analytics

        // If setupBottomSheetDialog gives null, a plain BottomSheetDialog is returned and none of
        // the fields below are set.
        val baseDialog = setupBottomSheetDialog(
            R.layout.segment_delete_bottom_sheet,
            false
        ) ?: return BottomSheetDialog(requireContext())
        val context = context ?: return baseDialog
        // Each early return leaves the later fields unset and isInternational false, so the sheet
        // still shows but the button handlers throw on the uninitialized lateinit fields.
        presenter = (
            arguments?.getSerializableCompat<ReservationBaseDelegate>(
                "RESERVATION_SEGMENT_DELETE_PRESENTER"
            )
        ) ?: return baseDialog
        segment = (
            arguments?.getSerializableCompat<ReservationSegment>(
                "RESERVATION_SEGMENT_DELETE_RESERVATION_SEGMENT"
            )
        ) ?: return baseDialog
        // flightId fills the format placeholder of non_member_delete_confirm_message.
        confirmMessageTextView.text = String.format(
            context.getString(R.string.non_member_delete_confirm_message),
            segment.flightId
        )
        // Only the exact INTERNATIONAL_DELETE_BOTTOM_SHEET tag selects the international events;
        // any other tag, or no tag, falls back to domestic.
        isInternational = tag == INTERNATIONAL_DELETE_BOTTOM_SHEET_TAG
        return baseDialog
    }

    companion object {
        /**
         * Callers in this module pass this value as the fragment tag when showing the sheet for an
         * international segment.
         */
        internal const val INTERNATIONAL_DELETE_BOTTOM_SHEET_TAG = "INTERNATIONAL_DELETE_BOTTOM_SHEET"
    }
}
