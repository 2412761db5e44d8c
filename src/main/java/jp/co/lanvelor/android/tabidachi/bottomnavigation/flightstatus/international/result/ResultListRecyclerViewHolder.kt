/*
 * Holds the views of one summary row and fills them from a SummaryViewModel. ButterKnife binds the
 * annotated fields from the row view when the holder is built, so display must only run after
 * construction. display copies the five strings as given, shows or hides the alert icon, and sets
 * the size of the two date texts by language.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result

import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.Locale

class ResultListRecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @BindView(R.id.flight_status_international_result_list_flight_number)
    lateinit var flightNumberTextView: TextView

    @BindView(R.id.flight_status_international_result_list_departure_date)
    lateinit var departureDateTextView: TextView

    @BindView(R.id.flight_status_international_result_list_departure_time)
    lateinit var departureTimeTextView: TextView

    @BindView(R.id.flight_status_international_result_list_arrival_date)
    lateinit var arrivalDateTextView: TextView

    @BindView(R.id.flight_status_international_result_list_arrival_time)
    lateinit var arrivalTimeTextView: TextView

    @BindView(R.id.flight_status_international_result_list_alert)
    lateinit var alertImageView: ImageView

    init {
        // This fills every @BindView field from the row view; reading any of them before this line
        // throws, because they are lateinit.
        ButterKnife.bind(this, view)
    }

    fun display(summaryViewModel: SummaryViewModel) {
        flightNumberTextView.text = summaryViewModel.flightNumber
        departureDateTextView.text = summaryViewModel.departureDate
        departureTimeTextView.text = summaryViewModel.departureTime
        arrivalDateTextView.text = summaryViewModel.arrivalDate
        arrivalTimeTextView.text = summaryViewModel.arrivalTime
        // GONE rather than INVISIBLE, so the hidden icon takes no space in the layout.
        alertImageView.visibility = if (summaryViewModel.shouldShowAlert) View.VISIBLE else View.GONE
        // Dates get 16sp when the Locale util reports Japanese and 12sp for any other language;
        // the time texts keep their layout size.
        val textSize = if (Locale.currentLanguageIsJapanese()) 16f else 12f
        departureDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        arrivalDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
    }
}
