/*
 * Provides one list row per airline, showing the string resource that each enum entry names. A row
 * is inflated only when no convertView is given. Its AirlineNameBinder is kept in the view tag, so
 * a recycled row only needs its text set.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.StarAllianceAirlineItemBinding

class StarAllianceMemberAirlineAdapter(
    private val context: Context,
    private val airlineList: List<StarAllianceMemberAirlineEnum>
) : BaseAdapter() {

    private fun createView(parent: ViewGroup?): View {
        val binding = StarAllianceAirlineItemBinding.inflateWithParent(LayoutInflater.from(context), parent, false)
        val view = binding.root
        view.tag = AirlineNameBinder(binding)
        return view
    }

    override fun getCount(): Int {
        return airlineList.size
    }

    override fun getItem(position: Int): StarAllianceMemberAirlineEnum {
        return airlineList[position]
    }

    /**
     * The id is the row's position, so ids change when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The cast works only on rows made by createView, because only those carry an
     * AirlineNameBinder tag.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rowView = convertView ?: createView(parent)
        (rowView.tag as AirlineNameBinder).setAirlineName(context.getString(airlineList[position].airlineNameResourceId))
        return rowView
    }
}
