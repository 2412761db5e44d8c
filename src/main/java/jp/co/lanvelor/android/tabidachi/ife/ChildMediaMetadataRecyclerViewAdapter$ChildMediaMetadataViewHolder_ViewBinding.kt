/*
 * Looks up each of the eight child-row views by resource id in the row view and stores it in the
 * matching lateinit field of a ChildMediaMetadataViewHolder. This is the binding class
 * ButterKnife.bind finds for that holder, so all lookups run once, when the holder is built.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import jp.co.lanvelor.android.tabidachi.R

class `ChildMediaMetadataRecyclerViewAdapter$ChildMediaMetadataViewHolder_ViewBinding` @UiThread
constructor(target: ChildMediaMetadataRecyclerViewAdapter.ChildMediaMetadataViewHolder, source: View) : Unbinder {

    // Each lookup throws, naming the field in the message, if the id is missing from the row
    // layout or the view is of another type. The layout must hold all eight ids.
    init {
        target.childItemView = Utils.findRequiredViewAsType(source, R.id.ife_child_item, "field 'childItemView'", RelativeLayout::class.java)
        target.playImageView = Utils.findRequiredViewAsType(source, R.id.ife_child_item_list_play, "field 'playImageView'", ImageView::class.java)
        target.numeroTextView = Utils.findRequiredViewAsType(source, R.id.ife_child_item_numero, "field 'numeroTextView'", TextView::class.java)
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.ife_child_item_title, "field 'titleTextView'", TextView::class.java)
        target.durationTextView = Utils.findRequiredViewAsType(source, R.id.ife_child_item_duration, "field 'durationTextView'", TextView::class.java)
        target.artistTextView = Utils.findRequiredViewAsType(source, R.id.ife_child_item_artist, "field 'artistTextView'", TextView::class.java)
        target.favoriteStarImageView = Utils.findRequiredViewAsType(source, R.id.ife_child_item_favorite_star, "field 'favoriteStarImageView'", ImageView::class.java)
        target.favoriteStarredImageView = Utils.findRequiredViewAsType(source, R.id.ife_child_item_favorite_starred, "field 'favoriteStarredImageView'", ImageView::class.java)
    }

    // Nothing is held here that needs releasing
    override fun unbind() {}
}
