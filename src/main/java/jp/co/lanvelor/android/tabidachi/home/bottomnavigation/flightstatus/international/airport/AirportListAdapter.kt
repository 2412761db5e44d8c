/*
 * ListView adapter that shows each InternationalAirport as its name string resource. Each inflated
 * row keeps an AirportViewHolder in its tag. A recycled convertView reuses that holder, and only a
 * missing view inflates a new row.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.airport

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

/**
 * 空港一覧の ListView Adapter
 *
 */
class AirportListAdapter(private val context: Context) : BaseAdapter() {

    /**
     * Assigning a new list does not notify the ListView, so set it before attaching the adapter or
     * call notifyDataSetChanged afterwards.
     */
    var airports: List<InternationalAirport> = emptyList()

    override fun getItem(position: Int): InternationalAirport = airports[position]

    /**
     * Ids are just positions, so they are not stable when the list changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = airports.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        convertView?.also {
            // The tag cast holds because every row this adapter gives out comes from createView,
            // which always sets the tag.
            with(it.tag as AirportViewHolder) {
                bindAirport(airports[position])
            }
        } ?: createView(parent).also {
            (it.tag as AirportViewHolder).bindAirport(airports[position])
        }

    class AirportViewHolder(view: View) {
        @BindView(R.id.airport_list_airport_item_text_view)
        lateinit var airportItemTextView: TextView

        init {
            // Fills airportItemTextView from the given row view. The field is unusable until this
            // runs.
            ButterKnife.bind(this, view)
        }

        fun bindAirport(airport: InternationalAirport) {
            airportItemTextView.setText(airport.nameResourceId)
        }
    }

    private fun createView(parent: ViewGroup) =
        LayoutInflater
            .from(context)
            .inflate(R.layout.airport_list_airport_item, parent, false)
            .also {
                // Storing the holder in the tag is what lets getView skip the view lookup when a
                // row is recycled.
                it.tag = AirportViewHolder(it)
            }
}
