/*
 * Holds the views of one summary row and fills them from a SummaryViewModel. ButterKnife looks up
 * the fields once, when the holder is created. bind copies the flight number, dates and times, and
 * then chooses which alert icon to show. Every branch sets the visibility of both icons, so a
 * recycled holder never keeps an icon from its previous row.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

class ResultListRecyclerViewHolder(
    view: View,
    private val context: Context
) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.flight_status_international_result_list_alert_flight_status_imageview)
    lateinit var alertFlightStatusImageView: ImageView

    @BindView(R.id.flight_status_international_result_list_alert)
    lateinit var alertImageView: ImageView

    @BindView(R.id.flight_status_international_result_list_arrival_date)
    lateinit var arrivalDateTextView: TextView

    @BindView(R.id.flight_status_international_result_list_arrival_time)
    lateinit var arrivalTimeTextView: TextView

    @BindView(R.id.flight_status_international_result_list_departure_date)
    lateinit var departureDateTextView: TextView

    @BindView(R.id.flight_status_international_result_list_departure_time)
    lateinit var departureTimeTextView: TextView

    @BindView(R.id.flight_status_international_result_list_flight_number)
    lateinit var flightNumberTextView: TextView

    /**
     * This must run before bind, because every annotated field stays uninitialised until
     * ButterKnife assigns it.
     */
    init {
        ButterKnife.bind(this, view)
    }

    fun bind(summaryViewModel: SummaryViewModel) {

        flightNumberTextView.text = summaryViewModel.flightNumber
        departureDateTextView.text = summaryViewModel.departureDate
        departureTimeTextView.text = summaryViewModel.departureTime
        arrivalDateTextView.text = summaryViewModel.arrivalDate
        arrivalTimeTextView.text = summaryViewModel.arrivalTime

        // DELAY and CANCELED show the matching status icon with its accessibility label. In those
        // two cases the general alert icon is hidden, so at most one of the two icons is visible.
        when (summaryViewModel.alertStatus) {
            SummaryViewModel.Companion.AlertStatus.DELAY -> {
                alertFlightStatusImageView.visibility = View.VISIBLE
                alertFlightStatusImageView.setImageResource(R.drawable.ic_flight_status_delayed)
                alertFlightStatusImageView.contentDescription = context.getString(R.string.accessibility_flight_status_delayed_label)
                alertImageView.visibility = View.GONE
            }
            SummaryViewModel.Companion.AlertStatus.CANCELED -> {
                alertFlightStatusImageView.visibility = View.VISIBLE
                alertFlightStatusImageView.setImageResource(R.drawable.ic_flight_status_canceled)
                alertFlightStatusImageView.contentDescription = context.getString(R.string.accessibility_flight_status_cancelled_label)
                alertImageView.visibility = View.GONE
            }
            SummaryViewModel.Companion.AlertStatus.OTHER -> {
                alertFlightStatusImageView.visibility = View.GONE
                // The description is cleared because a recycled holder may still carry a delayed
                // or cancelled label from its last row.
                alertFlightStatusImageView.contentDescription = null
                // The general alert appears only for OTHER when shouldShowAlert is true. A DELAY
                // row ignores shouldShowAlert entirely.
                alertImageView.visibility = if (summaryViewModel.shouldShowAlert) View.VISIBLE else View.GONE
            }
        }

        // Date text is 14sp in the Japanese locale and 12sp otherwise. It is set again on every
        // bind, so it follows the locale at the time each row is bound.
        val textSize = if (LocaleUtil.isJapaneseLocale()) 14F else 12F
        departureDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        arrivalDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }
}
