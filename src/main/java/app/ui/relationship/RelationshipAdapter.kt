/*
 * Supplies RelationshipEnum entries to an AdapterView, showing each entry's string resource as one
 * label per row. New rows are inflated through a binding, and a holder is stored in the view's
 * tag. Recycled rows reuse that holder, so getView only sets the text.
 */
package app.ui.relationship

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.GaldeVanRelationshipItemBinding
import jp.co.lanvelor.android.tabidachi.galdevan.list.relationship.RelationshipEnum

class RelationshipAdapter(private val context: Context, private val relationshipList: List<RelationshipEnum>) : BaseAdapter() {

    private fun createView(parent: ViewGroup?): View {
        // attachToRoot is false because the AdapterView adds the returned row itself.
        val binding = GaldeVanRelationshipItemBinding.inflate(LayoutInflater.from(context), parent, false)
        val view = binding.root
        // getView casts the tag back to this holder type, so every row view must come from
        // createView.
        view.tag = RelationshipItemViewHolder(binding)
        return view
    }

    override fun getItem(position: Int): RelationshipEnum = relationshipList[position]

    override fun getCount(): Int = relationshipList.size

    /**
     * Ids are just positions, so an item's id changes whenever the list order changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: createView(parent)
        val holder = view.tag as RelationshipItemViewHolder
        val relationship = relationshipList[position]
        holder.setRelationshipName(context.getString(relationship.relationshipResourceId))
        return view
    }
}
