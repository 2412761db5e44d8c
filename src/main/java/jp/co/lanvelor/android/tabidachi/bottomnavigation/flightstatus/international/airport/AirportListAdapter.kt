/*
 * Feeds a ListView one row per InternationalAirport in airportList and labels each row with the
 * airport's name string resource. Rows are inflated from flight_status_airport_item only when the
 * ListView offers none to recycle. Each new row keeps an AirportViewHolder in its tag, and getView
 * fills that holder for the requested position. Assigning airportList does not by itself refresh a
 * list already on screen.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.airport

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.airports.InternationalAirport

class AirportListAdapter(val context: Context) : BaseAdapter() {
    var airportList: List<InternationalAirport> = emptyList()

    override fun getCount(): Int {
        return airportList.size
    }

    override fun getItem(position: Int): InternationalAirport {
        return airportList[position]
    }

    /**
     * Ids are plain positions, so a row's id changes whenever the list contents change.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The cast on the next line works because every row passed back for reuse was made by
        // inflateView and carries an AirportViewHolder tag.
        val view: View = convertView ?: inflateView(parent)
        (view.tag as AirportViewHolder).display(airportList[position])
        return view
    }

    private fun inflateView(parent: ViewGroup?): View {
        // With attachToRoot false, the parent's layout params apply but the ListView itself adds
        // the row.
        val view = LayoutInflater.from(context)
                .inflate(R.layout.flight_status_airport_item, parent, false)
        view.tag = AirportViewHolder(view)
        return view
    }

    class AirportViewHolder(view: View) {
        @BindView(R.id.airport_item_text_view)
        lateinit var airportItemTextView: TextView

        init {
            // Binding in init fills airportItemTextView before display can read it.
            ButterKnife.bind(this, view)
        }

        fun display(airport: InternationalAirport) {
            airportItemTextView.setText(airport.nameResourceId)
        }
    }
}
