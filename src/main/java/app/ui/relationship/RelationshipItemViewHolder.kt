/*
 * Keeps the row's label TextView from the binding so the adapter can set its text through this
 * holder.
 */
package app.ui.relationship

import android.widget.TextView
import app.binding.GaldeVanRelationshipItemBinding

class RelationshipItemViewHolder(binding: GaldeVanRelationshipItemBinding) {

    private val label: TextView = binding.galdeVanRelationshipItem

    fun setRelationshipName(relationshipName: String) {
        label.text = relationshipName
    }
}
