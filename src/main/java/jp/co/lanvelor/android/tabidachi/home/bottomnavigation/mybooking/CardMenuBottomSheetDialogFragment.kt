/*
 * Shows a bottom-sheet menu for one reservation segment whose calendar action sends an
 * ACTION_INSERT intent to a calendar app. onCreateDialog must run first: it sets segment and
 * analytics, which the click handler reads. The event's title holds the reservation's last-updated
 * time. Its begin and end come from departure and arrival, and its description is built from
 * formatted string resources. If no app can take the intent, a toast is shown and the sheet stays
 * open.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.widget.Toast
import butterknife.OnClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.ANABottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.util.MessageToast
import org.joda.time.DateTime

open class CardMenuBottomSheetDialogFragment : ANABottomSheetDialogFragment() {
    private lateinit var analytics: AnalyticsTracker
    lateinit var segment: ReservationSegment

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.setupBottomSheetDialog(R.layout.card_menu_bottom_sheet, true)
        dialog ?: return BottomSheetDialog(context!!)
        // A missing or wrongly typed argument returns the dialog before segment and analytics are
        // assigned.
        segment = arguments?.getSerializable("CARD_MENU_RESERVATION_SEGMENT") as? ReservationSegment ?: return dialog

        val services = ANAApplication.serviceLocator(activity)
        val timeSource = services.timeSource
        analytics = services.analytics

        return dialog
    }

    /**
     * resolveActivity gives null when no installed activity handles the intent. The method is
     * open, so subclasses can replace this check.
     */
    open fun canResolveIntent(intent: Intent, nonNullContext: Context): Boolean {
        return intent.resolveActivity(nonNullContext.packageManager) != null
    }

    @OnClick(R.id.menuCalendarRegistration)
    fun didClickCalendarRegistrationButton() {
        // Tracked before the context check, so the tap is logged even when the fragment has no
        // context.
        analytics.trackEvent(R.string.analytics_menu_calendar_registration)

        val context = context ?: return
        // Joda's DateTime.parse reads ISO-8601 text and throws IllegalArgumentException on
        // anything else.
        val lastUpdatedAt = DateTime.parse(segment.parentReservation.lastUpdatedTime).format(context.getString(R.string.share_calendar_title_date_time_format))
        val dateFormat = context.getString(R.string.share_calendar_description_date_format)
        // One date format is used for both ends, so an overnight flight shows two different dates.
        val departDate = segment.departureDateTime.format(dateFormat)
        val arrivalDate = segment.arrivalDateTime.format(dateFormat)
        val timeFormat = context.getString(R.string.share_calendar_description_time_format)
        val departTime = segment.departureDateTime.format(timeFormat)
        val arrivalTime = segment.arrivalDateTime.format(timeFormat)

        // The parts are joined in this order: itinerary heading, departure line, arrival line,
        // latest-reservation heading, closing text. Each flight line fills date, flight id,
        // airport name and time in that argument order.
        val eventDescription = getString(R.string.share_calender_description_itinerary) +
                getString(R.string.share_calender_description_departure,
                        departDate,
                        segment.flightId,
                        segment.departureAirportName,
                        departTime) +
                getString(R.string.share_calender_description_arrival,
                        arrivalDate,
                        segment.flightId,
                        segment.arrivalAirportName,
                        arrivalTime) +
                getString(R.string.share_calender_description_latest_reservation) +
                getString(R.string.WEBVIEW_SHARE_CALENDAR_DESCRIPTION)


        // The begin and end extras take epoch milliseconds, which Joda's millis gives directly.
        val intent = Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, getString(R.string.share_calender_title, lastUpdatedAt))
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, segment.departureDateTime.millis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, segment.arrivalDateTime.millis)
                .putExtra(CalendarContract.Events.DESCRIPTION, eventDescription)

        // The sheet is dismissed only when an activity accepts the intent. If there is no
        // activity, the failure toast is skipped as well.
        if (canResolveIntent(intent, context)) {
            startActivity(intent)
            dismiss()
        } else {
            val activity = activity ?: return
            MessageToast(activity, getString(R.string.share_calender_error_toast_message), Toast.LENGTH_LONG).show()
        }
    }
}
