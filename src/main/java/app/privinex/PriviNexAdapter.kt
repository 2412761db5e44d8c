/*
 * Supplies rows for a list widget from a list of PriviNexEnum entries. Each row is inflated once
 * and given a PriviNexItemViewHolder in its tag. On every getView call the holder is filled with
 * that entry's localized country name and its position, which sets the row's styling.
 */
package app.privinex

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.PriviNexItemBinding
import jp.co.lanvelor.android.tabidachi.galdevan.list.privinex.PriviNexEnum

class PriviNexAdapter(
    private val context: Context,
    priviNexList: List<PriviNexEnum>,
) : BaseAdapter() {
    private val dialInCodes: List<PriviNexEnum> = priviNexList

    private fun createView(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        val binding = PriviNexItemBinding.inflate(inflater, parent, false)
        val view = binding.root
        view.tag = PriviNexItemViewHolder(binding)
        return view
    }

    override fun getItem(position: Int): PriviNexEnum {
        return dialInCodes[position]
    }

    override fun getCount(): Int {
        return dialInCodes.size
    }

    /**
     * IDs are simply positions, so an entry's ID changes if the list behind the adapter is
     * reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val view: View =
            (convertView ?: createView(parent))
        // The cast holds because every view this adapter hands out was built by createView, which
        // sets the tag. That includes every convertView it gets back.
        val holder = view.tag as PriviNexItemViewHolder

        val priviNex = dialInCodes[position]
        val countryName = context.getString(priviNex.countryNameResourceId)

        holder.bind(countryName, position, context)

        return view
    }

    companion object {
    }
}
