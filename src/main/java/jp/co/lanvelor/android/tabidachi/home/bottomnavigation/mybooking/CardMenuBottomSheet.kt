/*
 * Shows a bottom-sheet menu for one reservation segment, offering calendar registration, deletion,
 * both or neither, depending on a menu type. onCreateDialog inflates the binding and attaches
 * click listeners. It then reads the segment, menu type and delete Runnable from the fragment
 * arguments, takes analytics from the app component, and chooses which buttons are visible. The
 * calendar button builds an ACTION_INSERT calendar intent from the segment's times, flight and
 * airports, and the delete button runs the supplied Runnable. The listeners read the lateinit
 * fields only when tapped, so those fields must be set in onCreateDialog before any button is
 * used.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import analytics2.AnalyticsTracker
import app.binding.CardMenuBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.ReservationCardMenuTypeEnum
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import org.joda.time.DateTime
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * The class and both runDeleteAction and canResolveIntent are open, so a subclass can replace the
 * delete step and the intent check.
 */
open class CardMenuBottomSheet : BaseBottomSheetDialogFragment() {

    lateinit var calendarRegistrationButton: RelativeLayout
    lateinit var deleteButton: RelativeLayout
    lateinit var background: LinearLayout
    /**
     * Assigned only from the arguments in onCreateDialog; addToCalendar reads it again on every
     * tap.
     */
    lateinit var segment: ReservationSegment
    lateinit var cardMenuType: ReservationCardMenuTypeEnum
    /**
     * Read from the arguments with getSerializable, so the caller must pass a Runnable that also
     * implements Serializable, or the safe cast yields null.
     */
    private lateinit var showDeleteBottomSheetRunnable: Runnable
    private lateinit var analytics: AnalyticsTracker
    private lateinit var timeSource: TimeSource

    /**
     * Stores the views from the binding and attaches the listeners; the lambdas capture nothing
     * else, so segment, analytics and the Runnable may be assigned after this call.
     */
    private fun bindViews(binding: CardMenuBottomSheetBinding) {
        calendarRegistrationButton = binding.cardMenuBottomSheetCalendarRegistrationButton
        background = binding.cardMenuBottomSheetBackground
        deleteButton = binding.cardMenuBottomSheetDeleteButton

        calendarRegistrationButton.setOnClickListener {
            addToCalendar()
        }

        background.setOnClickListener {
            // TouchExploration無効時は効かないようにする
            dismissIfTouchExplorationEnabled()
        }

        deleteButton.setOnClickListener {
            runDeleteAction()
        }
    }

    /**
     * Maps cardMenuType to visibility; for example DISPLAY_CARD_MENU_DELETE_BUTTON hides the
     * calendar button and shows delete, and any value not listed hides both. cardMenuType must be
     * set before this runs.
     */
    private fun updateButtonVisibility() {
        when (cardMenuType) {
            ReservationCardMenuTypeEnum.DISPLAY_CARD_MENU_CALENDAR_BUTTON -> {
                calendarRegistrationButton.visibility = View.VISIBLE
                deleteButton.visibility = View.GONE
            }
            ReservationCardMenuTypeEnum.DISPLAY_CARD_MENU_CALENDAR_AND_DELETE_BUTTON -> {
                calendarRegistrationButton.visibility = View.VISIBLE
                deleteButton.visibility = View.VISIBLE
            }
            ReservationCardMenuTypeEnum.DISPLAY_CARD_MENU_DELETE_BUTTON -> {
                calendarRegistrationButton.visibility = View.GONE
                deleteButton.visibility = View.VISIBLE
            }
            else -> {
                calendarRegistrationButton.visibility = View.GONE
                deleteButton.visibility = View.GONE
            }
        }
    }

    fun dismissIfTouchExplorationEnabled() {
            // The AccessibilityManager is fetched through the host activity on each tap, so the
            // check follows the current system setting.
            val accessibilityManager = activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            if (accessibilityManager.isTouchExplorationEnabled) {
                dismiss()
            }
    }

    /**
     * The tap is tracked first, then the method returns quietly if there is no context, so the
     * event is recorded even when no calendar entry is attempted.
     */
    fun addToCalendar() {
                    analytics.track(R.string.analytics_my_trips_dom_menu_calendar_registration)
                    val context = context ?: return
                    // The title embeds the parent reservation's lastUpdatedTime, which Joda's
                    // DateTime.parse reads as ISO text and rejects with an exception otherwise.
                    val title = getString(
                        R.string.share_calender_title,
                        DateTime.parse(segment.parentReservation.lastUpdatedTime).format(
                            context.getString(R.string.share_calendar_title_date_time_format)
                        )
                    )
                    val departureDate = segment.departureDateTime.format(
                        context.getString(R.string.share_calendar_description_date_format)
                    )
                    val arrivalDate = segment.arrivalDateTime.format(
                        context.getString(R.string.share_calendar_description_date_format)
                    )
                    val departureTime = segment.departureDateTime.format(
                        context.getString(R.string.share_calendar_description_time_format)
                    )
                    val arrivalTime = segment.arrivalDateTime.format(
                        context.getString(R.string.share_calendar_description_time_format)
                    )
                    val descriptionItinerary =
                        getString(R.string.share_calender_description_itinerary)
                    val descriptionDeparture = getString(
                        R.string.share_calender_description_departure,
                        departureDate,
                        segment.flightId,
                        segment.departureAirportName,
                        departureTime
                    )
                    val descriptionArraivel = getString(
                        R.string.share_calender_description_arrival,
                        arrivalDate,
                        segment.flightId,
                        segment.arrivalAirportName,
                        arrivalTime
                    )
                    val descriptionLatest =
                        getString(R.string.share_calender_description_latest_reservation)
                    val descriptionSource =
                        getString(R.string.WEBVIEW_SHARE_CALENDAR_DESCRIPTION)
                    // Parts are joined with no separator in the order itinerary, departure,
                    // arrival, latest-reservation note, source, so any line breaks must come from
                    // the string resources themselves.
                    val description =
                        descriptionItinerary + descriptionDeparture +
                                descriptionArraivel + descriptionLatest +
                                descriptionSource
                    // Begin and end are the epoch milliseconds of departure and arrival, so the
                    // event spans exactly the segment's flight times.
                    val intent = Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.Events.TITLE, title)
                        .putExtra(
                            CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                            segment.departureDateTime.millis
                        )
                        .putExtra(
                            CalendarContract.EXTRA_EVENT_END_TIME,
                            segment.arrivalDateTime.millis
                        )
                        .putExtra(CalendarContract.Events.DESCRIPTION, description)

                    // The activity is started and the sheet closed only when some app can handle
                    // the insert; otherwise a long toast appears and the sheet stays open.
                    if (canResolveIntent(intent, context)) {
                        startActivity(intent)
                        dismiss()
                    } else {
                        activity?.let {
                            CustomToast(
                                it,
                                getString(R.string.share_calender_error_toast_message),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
    }

    /**
     * The caller's delete action runs before dismiss is called.
     */
    open fun runDeleteAction() {
        showDeleteBottomSheetRunnable.run()
        dismiss()
    }

    /**
     * True when the package manager finds an activity able to handle the intent.
     */
    open fun canResolveIntent(intent: Intent, nonNullContext: Context): Boolean =
        intent.resolveActivity(nonNullContext.packageManager) != null

    /**
     * Views are bound right after dialog setup, then each argument is read in turn. A missing or
     * wrongly typed argument returns the dialog at once, which leaves later fields unset and the
     * buttons at their layout visibility. If setupBottomSheetDialog returns null, a bare
     * BottomSheetDialog with nothing bound is returned.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // レイアウトのバインディングを取得
        val binding = CardMenuBottomSheetBinding.inflate(requireActivity().layoutInflater)
        // Base DialogFragmentで設定済みのダイアログを取得
        val dialog =
            setupBottomSheetDialog(binding, true) ?: return BottomSheetDialog((requireContext()))
        // Viewのbind
        bindViews(binding)

        // argumentからReservationSegmentを読み取り
        val reservation =
            arguments?.let {
                // From API 33 the typed getSerializable overload is used; below that, the untyped
                // call plus a safe cast turns a wrong type into null.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializable("CARD_MENU_RESERVATION_SEGMENT", ReservationSegment::class.java)
                } else {
                    it.getSerializable("CARD_MENU_RESERVATION_SEGMENT") as? ReservationSegment
                }
            }
                ?: return dialog
        // ReservationSegmentをdialogのプロパティとして登録
        segment = reservation

        // argumentから読み取りしたcardMenuTypeでダイアログを構成
        val replacedCardMenuType =
            arguments?.getSerializable("CARD_MENU_TYPE_ENUM") as? ReservationCardMenuTypeEnum ?: return dialog
        cardMenuType = replacedCardMenuType

        // argumentからカード撤去処理アクションを読み取り
        showDeleteBottomSheetRunnable =
            arguments?.getSerializable("SHOW_DELETE_BOTTOM_SHEET_RUNNABLE") as? Runnable ?: return dialog

        // The app component supplies the time source and analytics, and addToCalendar relies on
        // analytics being set here.
        val serviceLocator = ANAApplication.getAppComponent(activity)
        timeSource = serviceLocator.timeSource
        analytics = serviceLocator.analytics

        // bottomSheetに表示させるボタン構成をcardMenuTypeから決定
        updateButtonVisibility()

        return dialog
    }

    companion object
}
