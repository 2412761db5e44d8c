/*
 * Turns a list of DomesticAirport values into ListView rows. Each row inflates the airport item
 * layout once and keeps an AirportViewHolder in its tag, and that holder is reused when the row is
 * recycled. The caller sets airportList before attaching the adapter. Until then the list is empty
 * and the view shows zero rows.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.airport

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport

class AirportListAdapter(val context: Context) : BaseAdapter() {

    var airportList: List<DomesticAirport> = listOf()

    override fun getItem(position: Int): DomesticAirport {
        return airportList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return airportList.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled convertView already carries the holder set in inflateView, so the cast only
        // holds for views this adapter created.
        val view = convertView ?: inflateView(parent)
        val viewTag = view.tag as AirportViewHolder
        viewTag.display(airportList[position], position)
        return view
    }

    private fun inflateView(parent: ViewGroup?): View {
        val inflateView = LayoutInflater.from(context).inflate(R.layout.flight_status_airport_item, parent, false)
        inflateView.tag = AirportViewHolder(inflateView)
        return inflateView
    }

    class AirportViewHolder constructor(view: View) {

        @BindView(R.id.airport_item_text_view)
        lateinit var airportItemTextView: TextView

        @BindView(R.id.blank_space)
        lateinit var blankSpaceView: View

        @BindView(R.id.airport_item_separator_line)
        lateinit var separatorLineView: View

        init {
            ButterKnife.bind(this, view)
        }

        fun display(airport: DomesticAirport, position: Int) {
            airportItemTextView.setText(airport.nameResourceId)
            // Only the row at index 10 shows the gap and separator, marking where both airport
            // orderings begin their second part. Every other row hides them, which also resets
            // recycled rows that showed them earlier.
            blankSpaceView.visibility = if (position == 10) View.VISIBLE else View.GONE
            separatorLineView.visibility = if (position == 10) View.VISIBLE else View.GONE
        }
    }
}
