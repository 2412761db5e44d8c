/*
 * Shows a notice bottom sheet with close, display-on-another-screen and overwrite buttons.
 * onCreateDialog stores the two callbacks passed in the arguments and sets three flags: the
 * international flag from the fragment tag, the top-fragment flag from shared preferences and the
 * deeplink flag from the arguments. Each button tracks an event chosen from these flags, runs its
 * callback if one was passed, and then dismisses. The deeplink flag also causes one event when the
 * dialog is created.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Dialog
import android.os.Bundle
import analytics2.AnalyticsTracker
import butterknife.OnClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.util.RunnableSerializable
import jp.co.lanvelor.android.tabidachi.util.SentinelObject.getSerializableData

class AnotherPassengerBottomSheetFragment : BaseBottomSheetDialogFragment() {

    companion object

    private lateinit var analytics: AnalyticsTracker
    /**
     * Defaults hold until onCreateDialog runs: the sheet counts as domestic, not from a deeplink,
     * and opened from the top fragment.
     */
    private var isInternational = false
    /**
     * Nullable, so a button whose callback is absent from the arguments only tracks its event and
     * dismisses.
     */
    private var overwriteCallback: RunnableSerializable? = null
    private var displayAnotherScreenCallback: RunnableSerializable? = null
    private var isFromDeeplink: Boolean = false
    private var isFromTopFragment: Boolean = true

    @OnClick(R.id.non_member_another_passenger_bottom_sheet_close)
    fun didClickCloseButton() {
        analytics.trackEvent(
            if (isInternational) {
                if (isFromTopFragment) {
                    R.string.analytics_home_reservation_search_int_notice_close
                } else {
                    R.string.analytics_my_trips_reservation_search_int_notice_close
                }
            } else {
                if (isFromTopFragment) {
                    R.string.analytics_home_reservation_search_dom_notice_close
                } else {
                    R.string.analytics_my_trips_reservation_search_dom_notice_close
                }
            }
        )
        dismiss()
    }

    @OnClick(R.id.non_member_another_passenger_bottom_sheet_display_another_screen)
    fun didClickDisplayAnotherScreenButton() {
        // A deeplink sheet logs a single deeplink event instead of the four-way international or
        // top-fragment choice.
        when (isFromDeeplink){
            true -> analytics.trackEvent(R.string.analytics_deeplink_anaapp_notice_no_overwrite)
            else -> analytics.trackEvent(
                if (isInternational) {
                    if (isFromTopFragment) {
                        R.string.analytics_home_reservation_search_int_notice_no_overwrite
                    } else {
                        R.string.analytics_my_trips_reservation_search_int_notice_no_overwrite
                    }
                } else {
                    if (isFromTopFragment) {
                        R.string.analytics_home_reservation_search_dom_notice_no_overwrite
                    } else {
                        R.string.analytics_my_trips_reservation_search_dom_notice_no_overwrite
                    }
                }
            )
        }
        // The callback runs before dismiss, so it is invoked while the sheet is still attached.
        displayAnotherScreenCallback?.run()
        dismiss()
    }

    @OnClick(R.id.non_member_another_passenger_bottom_sheet_overwrite)
    fun didClickOverwriteButton() {
        when (isFromDeeplink){
            true -> analytics.trackEvent(R.string.analytics_deeplink_anaapp_notice_overwrite)
            else -> analytics.trackEvent(
            if (isInternational) {
                if (isFromTopFragment) {
                    R.string.analytics_home_reservation_search_int_notice_overwrite
                } else {
                    R.string.analytics_my_trips_reservation_search_int_notice_overwrite
                }
            } else {
                if (isFromTopFragment) {
                    R.string.analytics_home_reservation_search_dom_notice_overwrite
                } else {
                    R.string.analytics_my_trips_reservation_search_dom_notice_overwrite
                }
            }
        )
        }
        overwriteCallback?.run()
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // analytics is assigned before the possible early return, so it is set even on the
        // fallback path.
        analytics = ANAApplication.getAppComponent(activity).analytics

        val dialog =
            setupBottomSheetDialog(R.layout.non_member_another_passenger_bottom_sheet, false)
                ?: return BottomSheetDialog(context!!)

        overwriteCallback = arguments?.getSerializableData("FETCH_RESERVATION")

        displayAnotherScreenCallback = arguments?.getSerializableData("DISPLAY_ON_ANOTHER_SCREEN")

        // The international flag is taken only from the tag; any other tag makes the sheet
        // domestic.
        isInternational = tag == "INTERNATIONAL_ANOTHER_PASSENGER_BOTTOM_SHEET"
        // If the preference is missing, the default of true selects the home analytics events.
        isFromTopFragment = sharedPreferences.getBoolean("IS_FROM_TOP_FRAGMENT", true)

        // Missing arguments or a missing key both give false.
        isFromDeeplink =
            arguments?.getBoolean("ANOTHER_PASSENGER_BOTTOM_SHEET_IS_FROM_DEEOLINK", false) ?: false

        when (isFromDeeplink) {
            true -> analytics.trackEvent(R.string.analytics_deeplink_anaapp_notice)
            else -> {
                // no-op
            }
        }
        return dialog
    }
}
