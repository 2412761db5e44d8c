/*
 * Lets the user pick a date, or outbound and return dates for round trips, from a scrolling month
 * calendar, and hands the choice back as the activity result. onCreate reads the calendar type,
 * optional initial dates and a time offset from intent extras. It builds a CalendarDayManager that
 * holds the selection and wires it into the day and month binders. Each day tap re-evaluates the
 * OK button and redraws the calendar. OK returns the selection with RESULT_OK, while home
 * navigation finishes without setting a result.
 */
package jp.co.lanvelor.android.tabidachi.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.kizitonwose.calendarview.CalendarView
import java.util.Locale
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.IntentUtil.getSerializableCompat
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import org.joda.time.DateTime
import org.threeten.bp.YearMonth
import org.threeten.bp.temporal.WeekFields

open class CalendarActivity : AppCompatActivity() {
  @BindView(R.id.toolbar)
  lateinit var toolbar: Toolbar

  @BindView(R.id.calendar_layout)
  lateinit var calendarLayout: CalendarView

  @BindView(R.id.calendar_activity_ok)
  lateinit var okButton: Button

  @BindView(R.id.ok_button_layout)
  lateinit var okButtonLayout: FrameLayout

  /**
   * Holds the selection state shared by the day-tap callback, toggleOKButton and didClickOK. It is
   * assigned only in onCreate, after the calendar type is read.
   */
  lateinit var calendarDayManager: CalendarDayManager

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val inflater = LayoutInflater.from(this)
    setContentView(inflater.inflate(R.layout.calendar_activity, null, false))
    ButterKnife.bind(this)
    toolbar.setNavigationIcon(2131231039)
    setSupportActionBar(toolbar)

    // Without a type extra, onCreate stops here with only the toolbar set up, so
    // calendarDayManager stays unassigned and no binders are attached.
    val calendarType: CalendarType =
      this.intent.getSerializableCompat(CALENDAR_TYPE) ?: return

    val initialDisplayDate: DateTime? =
      this.intent.getSerializableCompat(INITIAL_DISPLAY_DATE)

    val initialDisplayReturnDate: DateTime? =
      this.intent.getSerializableCompat(INITIAL_DISPLAY_RETURN_DATE)

    val calendarTimeOffset: Float? =
      this.intent.getSerializableCompat(CALENDAR_TIME_OFFSET)

    val timeSource = ANAApplication.getAppComponent(this).getTimeSource()!!

    calendarDayManager = CalendarDayManager(
      calendarType, timeSource, initialDisplayDate, initialDisplayReturnDate, calendarTimeOffset
    )
    // The callback runs after a day selection changes the manager. It first updates the OK button
    // from the new selection, then makes the calendar rebind its days so their appearance follows
    // the selection.
    calendarLayout.setDayBinder(CalendarDayBinder(calendarDayManager) {
      toggleOKButton(calendarDayManager)
      calendarLayout.notifyCalendarChanged()
    })
    calendarLayout.setMonthHeaderBinder(CalendarMonthBinder())
    setup(calendarDayManager, initialDisplayDate)
    // Runs once before any tap so the button matches whatever selection the manager starts with,
    // such as initial dates passed in.
    toggleOKButton(calendarDayManager)

    // TIMELINE_EVENT_DATE and FLIGHT_STATUS_INT share the flight-status search label, and every
    // other type uses the boarding date label.
    val titleRes = when (calendarType) {
      CalendarType.TIMELINE_EVENT_DATE,
      CalendarType.FLIGHT_STATUS_INT -> R.string.flight_status_search_date_label
      else -> R.string.boarding_date
    }
    setTitle(titleRes)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        finish()
        true
      }
      else -> return super.onOptionsItemSelected(item)
    }
  }

  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  open fun setup(calendarDayManager: CalendarDayManager, initialDisplayDate: DateTime?) {
    with(calendarLayout) {
      setup(
        calendarDayManager.getStartMonth(),
        calendarDayManager.getEndMonth(),
        WeekFields.of(Locale.JAPAN).firstDayOfWeek
      )
      if (initialDisplayDate != null) {
        val yearMonth = YearMonth.of(initialDisplayDate.year, initialDisplayDate.monthOfYear)
        scrollToMonth(yearMonth)
      }
    }
  }

  @OnClick(R.id.calendar_activity_ok)
  fun didClickOK() {
    val data = Intent()
    data.putExtra(SELECTED_DATE, calendarDayManager.selectedDate)
    if (calendarDayManager.isRoundTrip()) {
      data.putExtra(SELECTED_RETURN_DATE, calendarDayManager.selectedReturnDate)
    }
    setResult(Activity.RESULT_OK, data)
    finish()
  }

  /**
   * The button is enabled only when an outbound date is chosen and, for round trips, a return date
   * as well. Otherwise it gets the 40% alpha drawable. Each enabling pass moves focus to the
   * button and sends a focus accessibility event so screen readers announce it.
   */
  open fun toggleOKButton(calendarDayManager: CalendarDayManager) {
    if (calendarDayManager.selectedDate == null) {
      okButton.isEnabled = false
      okButton.background = DrawableUtils.getDrawable(
        R.drawable.online_checkin_primary_with_alpha_40_ripple
        , this
      )

    } else if (calendarDayManager.isRoundTrip() && calendarDayManager.selectedReturnDate == null) {
      okButton.isEnabled = false
      okButton.background = DrawableUtils.getDrawable(
        R.drawable.online_checkin_primary_with_alpha_40_ripple
        , this
      )
    } else {
      okButton.isEnabled = true
      okButton.background =
        DrawableUtils.getDrawable(R.drawable.online_checkin_primary_ripple, this)
      okButton.requestFocus()
      okButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
  }
}
