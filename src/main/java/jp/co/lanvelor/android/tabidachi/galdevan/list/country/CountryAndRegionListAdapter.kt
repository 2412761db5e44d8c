/*
 * Supplies the rows for a list of CountryAndRegionEnum values. Each row layout is inflated once
 * and then reused through a holder kept in the view's tag. getView either reuses convertView or
 * calls createView, then passes the item and its position to the holder's bindData, which sets the
 * text and styles the row. Styling depends only on whether the position is 0.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.list.country

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import app.util2.DisplayUtils

import jp.co.lanvelor.android.tabidachi.R

class CountryAndRegionListAdapter(
        private val context: Context,
        private val countryAndRegionAndRegionList: List<CountryAndRegionEnum>
) : BaseAdapter() {
    /**
     * The text and divider views are bound once, when the holder is built; the lateinit fields can
     * be used only after init has run.
     */
    class CountryAndRegionViewHolder(view: View) {
        @BindView(R.id.online_checkin_country_and_region_item_text_view)
        lateinit var countryAndRegionItemTextView: TextView
        @BindView(R.id.online_checkin_country_and_region_item_line_view)
        lateinit var lineView: View

        init {
            ButterKnife.bind(this, view)
        }

        /**
         * Takes the context so the dp padding values can be converted to pixels.
         */
        fun bindData(countryAndRegionAndRegion: CountryAndRegionEnum, position: Int, context: Context) {
            countryAndRegionItemTextView.setText(countryAndRegionAndRegion.countryNameResourceId)

            // The first row is shown in bold with a divider line below it
            if (position == 0) {
                countryAndRegionItemTextView.typeface = Typeface.DEFAULT_BOLD
                lineView.visibility = View.VISIBLE
                countryAndRegionItemTextView.setPadding(
                        DisplayUtils.dpToPx(context, 28), DisplayUtils.dpToPx(context, 21), DisplayUtils.dpToPx(context, 0), DisplayUtils.dpToPx(context, 21)
                )
            } else {
                // Both branches set the typeface, the divider visibility and the padding, because
                // a recycled view may come from a row of the other kind. Leaving one out would let
                // the bold text or the visible line carry over to a later row.
                countryAndRegionItemTextView.typeface = Typeface.DEFAULT
                lineView.visibility = View.GONE
                // Same left and top padding as the first row, but 9 dp below instead of 21.
                countryAndRegionItemTextView.setPadding(
                        DisplayUtils.dpToPx(context, 28), DisplayUtils.dpToPx(context, 21), DisplayUtils.dpToPx(context, 0), DisplayUtils.dpToPx(context, 9)
                )
            }
        }
    }

    override fun getItem(position: Int): CountryAndRegionEnum {
        return countryAndRegionAndRegionList[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so ids change whenever the list changes.
        return position.toLong()
    }

    override fun getCount(): Int {
        return countryAndRegionAndRegionList.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: createView(parent)
        // The cast assumes convertView was made by createView, the only place where the tag is
        // set.
        val holder = view.tag as CountryAndRegionViewHolder
        holder.bindData(countryAndRegionAndRegionList[position], position, context)
        return view
    }

    private fun createView(parent: ViewGroup?): View {
        // attachToRoot is false because the ListView adds the row itself; passing parent still
        // gives the root its layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.online_checkin_country_and_region_item, parent, false)
        val holder = CountryAndRegionViewHolder(view)
        view.tag = holder
        return view
    }

    companion object
}
