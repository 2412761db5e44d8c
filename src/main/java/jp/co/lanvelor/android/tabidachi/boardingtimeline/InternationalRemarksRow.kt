/*
 * Binds one Remarks entry into an international remarks row. The row shows a numbered flight
 * heading (only when there is more than one entry), bold-titled departure and arrival condition
 * lines, the remarks text and a trailing spacer. Any empty string is shown as the half-width
 * hyphen resource, and an empty condition also gets its own accessibility description.
 * RemarksSection creates one row per entry and calls bindRemarks with that entry's position and
 * the list size.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import app.binding.InternationalRemarksRowBinding
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.reservations.Remarks

internal class InternationalRemarksRow(binding: InternationalRemarksRowBinding) : RemarksBinder {

    private val context = binding.root.context
    private val flightNumberText: TextView = binding.flightNumber
    private val departureConditionText = binding.departureConditionText
    private val arrivalConditionText = binding.arrivalConditionText
    private val remarksText = binding.remarksText
    private val blankView = binding.blankView

    override fun bindRemarks(
        remarks: Remarks,
        index: Int,
        remarksSize: Int
    ) {
        // With a single entry the heading is hidden. Otherwise the number is 1-based, so index 0
        // of 3 entries is formatted with argument 1.
        if (remarksSize == 1) {
            // データが１つのみの場合は表示しない
            flightNumberText.visibility = View.GONE
        } else {
            flightNumberText.visibility = View.VISIBLE
            flightNumberText.text = context.getString(
                R.string.international_boarding_timeline_remarks_flight,
                index + 1
            )
        }

        // Departure and arrival go through the same helper, each with its own title and its own
        // empty-state accessibility string.
        val departureConditionTitle =
            context.getString(R.string.international_boarding_timeline_remarks_departure_status)
        val departureCondition = remarks.depCondition
        val accessibilityDepartureStatusEmpty =
            context.getString(R.string.accessibility_boarding_timeline_departure_condition_status_empty)
        setConditionText(
            departureConditionText,
            departureConditionTitle,
            departureCondition,
            accessibilityDepartureStatusEmpty
        )
        val arrivalConditionTitle =
            context.getString(R.string.international_boarding_timeline_remarks_arrival_status)
        val arrivalCondition = remarks.arrCondition
        val accessibilityArrivalStatusEmpty =
            context.getString(R.string.accessibility_boarding_timeline_arrival_condition_status_empty)
        setConditionText(
            arrivalConditionText,
            arrivalConditionTitle,
            arrivalCondition,
            accessibilityArrivalStatusEmpty
        )
        // An empty remarks string shows the hyphen resource instead of blank space.
        remarksText.text =
            remarks.remarks.ifEmpty { context.getString(R.string.half_width_hyphen) }
        // 最後の要素以外は余白をつける
        blankView.visibility = if (index == remarksSize - 1) View.GONE else View.VISIBLE
    }

    private fun setConditionText(
        textView: TextView,
        title: String,
        condition: String,
        accessibilityDescriptionEmpty: String
    ) {
        // The title is appended with a bold span marked SPAN_EXCLUSIVE_EXCLUSIVE, so the condition
        // text appended after it is not bold.
        val text = SpannableStringBuilder()
        text.append(title, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.append(condition.ifEmpty { context.getString(R.string.half_width_hyphen) })
        textView.text = text
        // A non-empty condition leaves contentDescription untouched, so the screen reader reads
        // the visible text instead.
        if (condition.isEmpty()) {
            textView.contentDescription = accessibilityDescriptionEmpty
        }
    }
}
