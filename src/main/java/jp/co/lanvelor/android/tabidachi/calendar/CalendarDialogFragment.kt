/*
 * Shows a dialog with a month-by-month ViewPager calendar whose page index counts months from the
 * current month. It opens on the month of the displayDate argument, or of today if that argument
 * is missing. The chosen date is shared through CalendarSelectedDateValueHolder, which this dialog
 * seeds on open and reads on OK to send back to the target fragment in an Intent.
 * currentItemPosition mirrors the pager's page: the chevrons change it first, and
 * PageChangeListener catches swipes and moves it one month toward the new page. Either way, the
 * header text and chevron visibility are refreshed.
 */
package jp.co.lanvelor.android.tabidachi.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.time.TimeSource

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * カレンダー表示フラグメント
 *
 * 【目的】
 * カレンダー形式で日付を選択させる
 */
open class CalendarDialogFragment : DialogFragment() {

    /** レイアウトで参照するcalendar_dialog_view_pagerのデータバインド */
    @BindView(R.id.calendar_dialog_view_pager) lateinit var calendarDialogViewPager: ViewPager
    /** レイアウトで参照するday_of_weekのデータバインド */
    @BindView(R.id.day_of_week) lateinit var dayOfWeekGridView: GridView
    /** レイアウトで参照するcalendar_chevron_leftのデータバインド */
    @BindView(R.id.calendar_chevron_left) lateinit var chevronLeftImageView: ImageView
    /** レイアウトで参照するcalendar_chevron_rightのデータバインド */
    @BindView(R.id.calendar_chevron_right) lateinit var chevronRightImageView: ImageView
    /** レイアウトで参照するmonth_and_yearのデータバインド */
    @BindView(R.id.month_and_year) lateinit var monthAndYearTextView: TextView
    /** レイアウトで参照するokボタンのデータバインド */
    @BindView(R.id.calendar_ok_button) lateinit var okButton: TextView
    /** レイアウトで参照するcancelボタンのデータバインド */
    @BindView(R.id.calendar_cancel_button) lateinit var cancelButton: TextView

    /**
     * Result intent handed to targetFragment.onActivityResult, with the selected date under the
     * key selectedDate.
     */
    var data: Intent? = Intent()

    /**
     * Lazy because getString needs the fragment to be attached; it is first used when the header
     * is drawn.
     */
    private val formatter : DateTimeFormatter by lazy {
        DateTimeFormat.forPattern(getString(R.string.dateformatter_pattern_for_calendar))
    }

    var currentItemPosition: Int = 0

    lateinit var timeSource: TimeSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // timeSource is lateinit and is read in onCreateView and on every header refresh, so it
        // must be set here before the view is built.
        val locator = ANAApplication.getServiceLocator(activity)
        timeSource = locator.getTimeSource()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.calendar_view, container, false)
        ButterKnife.bind(this, view)

        // Without a context, the pager, header and weekday grid are left unset and only the
        // inflated view is returned.
        context?.run {

            requireDialog().window?.requestFeature(Window.FEATURE_NO_TITLE)

            calendarDialogViewPager.adapter = CalendarDialogPagerAdapter(childFragmentManager, timeSource.localNow())

            // 以前の選択情報を持ち回る
            CalendarSelectedDateValueHolder.selectedDate = (arguments?.getSerializable("displayDate") as? DateTime) ?: timeSource.localNow()

            currentItemPosition = calculateCurrentItemPosition(CalendarSelectedDateValueHolder.selectedDate)
            // The page is set before the listener is added below, so this jump never reaches
            // onPageSelected; the header is drawn directly instead.
            calendarDialogViewPager.currentItem = currentItemPosition
            displayCalendarHeaderView()
            calendarDialogViewPager.addOnPageChangeListener(PageChangeListener())

            dayOfWeekGridView.adapter = DayOfWeekAdapter(requireContext())
        }

        return view
    }

    /* -----------------------------------------------------------------------------
     * Action
     * --------------------------------------------------------------------------- */

    @OnClick(R.id.calendar_chevron_right)
    fun onClickChevronRight() {
        // The pre-increment updates currentItemPosition before the pager moves, so onPageSelected
        // then sees a position equal to it and does not treat the change as a swipe.
        calendarDialogViewPager.currentItem = ++currentItemPosition
    }

    @OnClick(R.id.calendar_chevron_left)
    fun onClickChevronLeft() {
        calendarDialogViewPager.currentItem = --currentItemPosition
    }

    @OnClick(R.id.calendar_ok_button)
    fun onClickOkButton() {

        (data ?: Intent()).putExtra("selectedDate", CalendarSelectedDateValueHolder.selectedDate)

        arguments?.run {
            // Request code is 3 when isOutBound is true or absent, and 4 otherwise; with no
            // arguments at all, nothing is delivered but the dialog still closes.
            val requestCode: Int = if (getBoolean("isOutBound", true)) { 3 } else { 4 }
            targetFragment?.onActivityResult(requestCode, Activity.RESULT_OK, data)
        }

        dismiss()
    }

    @OnClick(R.id.calendar_cancel_button)
    fun onClickCancelButton() {
        dismiss()
    }

    /* -----------------------------------------------------------------------------------
     * Helper
     * --------------------------------------------------------------------------------- */

    open fun displayCalendarHeaderView() {
        // The header month comes from now plus the page index, not from the selected date.
        val displayDate = timeSource.localNow().plusMonths(calendarDialogViewPager.currentItem)
        monthAndYearTextView.text = displayDate?.toString(formatter)
        chevronLeftImageView.visibility = if (isFirstMonth()) View.INVISIBLE else View.VISIBLE
        chevronRightImageView.visibility = if (isLastMonth()) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Counts the months between now and selectedDate; for example, now 2017/11 and selected
     * 2018/02 give 12+2-11 = 3, and a past date yields a negative index.
     */
    private fun calculateCurrentItemPosition(selectedDate: DateTime): Int {
        return ((selectedDate.year - timeSource.localNow().year) * 12) // 年数の差分 x 12で算出
            .plus(selectedDate.monthOfYear).minus(timeSource.localNow().monthOfYear)
    }

    private fun isFirstMonth(): Boolean = (calendarDialogViewPager.currentItem == 0)

    // 1年間の日付選択のため最大配列数は13
    // 0始まりなので最大index=12
    private fun isLastMonth(): Boolean = (calendarDialogViewPager.currentItem == (calendarDialogViewPager.adapter?.count
        ?: 13) -1)

    inner class PageChangeListener:  ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            // Only a swipe makes position differ from currentItemPosition. currentItemPosition
            // then moves one step toward position and the pager is set to it, so a swipe from page
            // 2 to page 1 leaves both at 1.
            if (notChangedByChevron(position)) {
                if (swipeToLeft(position)) {
                    calendarDialogViewPager.currentItem = --currentItemPosition
                }
                if (swipeToRight(position)) {
                    calendarDialogViewPager.currentItem = ++currentItemPosition
                }
            }
            // Runs for chevron and swipe changes alike, keeping the header text and chevron
            // visibility in step with the page.
            displayCalendarHeaderView()
        }

        override fun onPageScrollStateChanged(state: Int) {}

        private fun swipeToLeft(position: Int) = position < currentItemPosition

        private fun swipeToRight(position: Int) = position > currentItemPosition

        private fun notChangedByChevron(position: Int) = position != currentItemPosition
    }
}
