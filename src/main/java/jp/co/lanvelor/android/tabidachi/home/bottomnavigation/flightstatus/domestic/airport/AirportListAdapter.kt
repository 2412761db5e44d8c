/*
 * Supplies domestic airports to a ListView. setAirports replaces the backing list, and getCount
 * and getItem read from it. getView inflates a row only when none is recycled, keeps an
 * AirportViewHolder in the row's tag, and rebinds that holder for each position. The holder's
 * views are bound by ButterKnife when it is constructed.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.airport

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

class AirportListAdapter(private val context: Context) : BaseAdapter() {

    /**
     * Starts empty, so getCount returns 0 until setAirports is called.
     */
    private var airports: List<DomesticAirport> = listOf()

    private fun createItemView(parent: ViewGroup): View {

        val view = LayoutInflater.from(context).inflate(R.layout.flight_status_airport_item, parent, false)
        // getView's cast of the tag relies on every row having been made here.
        view.tag = AirportViewHolder(view)
        return view
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so they change whenever the list is replaced.
        return position.toLong()
    }

    override fun getItem(position: Int): DomesticAirport {
        return airports[position]
    }

    override fun getCount(): Int {
        return airports.size
    }

    fun setAirports(airports: List<DomesticAirport>) {
        // Only swaps the reference. The activity calls this before assigning the adapter to its
        // list view.
        this.airports = airports
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // A non-null convertView is an earlier row from createItemView, so its tag already holds a
        // holder.
        val itemView: View = convertView ?: createItemView(parent)
        val airportViewHolder = itemView.tag as AirportViewHolder
        airportViewHolder.bind(airports[position], position)

        return itemView
    }

    class AirportViewHolder(itemView: View) {

        @BindView(R.id.airport_item_text_view)
        lateinit var airportItemTextView: TextView

        @BindView(R.id.blank_space)
        lateinit var blankSpaceView: View

        @BindView(R.id.airport_item_separator_line)
        lateinit var separatorLineView: View

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bind(airport: DomesticAirport, position: Int) {

            // nameResourceId goes through setText(Int), so it must be a string resource id.
            airportItemTextView.setText(airport.nameResourceId)

            // The blank space and separator line are shown only before the item at position 10
            if (position == 10) {
                blankSpaceView.visibility = View.VISIBLE
                separatorLineView.visibility = View.VISIBLE
            } else {
                // Needed because rows are recycled: a view last bound at position 10 would
                // otherwise keep its blank space and line.
                blankSpaceView.visibility = View.GONE
                separatorLineView.visibility = View.GONE
            }
        }
    }
}
