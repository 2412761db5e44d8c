/*
 * Assigns the holder's five view fields by looking up each id in the row, in declared order. Each
 * required lookup throws at the first missing or wrongly typed view, so the holder is never left
 * half-filled without an error. unbind() does nothing, so the fields keep their references.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.view.View
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import com.facebook.drawee.view.SimpleDraweeView

import jp.co.lanvelor.android.tabidachi.R

open class `RecommendCategoryViewAdapter$RecommendCategoryViewHolder_ViewBinding` @UiThread
constructor(target: RecommendCategoryViewAdapter.RecommendCategoryViewHolder, source: View) : Unbinder {

    override fun unbind() {}

    init {
        target.thumbnailView = Utils
                .findRequiredViewAsType(source, R.id.ife_recommend_media_metadata_item_thumbnail_view, "field 'thumbnailView'", SimpleDraweeView::class.java)
        target.titleTextView = Utils
                .findRequiredViewAsType(source, R.id.ife_recommend_media_metadata_item_title, "field 'titleTextView'", TextView::class.java)
        target.durationTextView = Utils
                .findRequiredViewAsType(source, R.id.ife_recommend_media_metadata_item_duration, "field 'durationTextView'", TextView::class.java)
        target.ratingDescriptionTextView = Utils
                .findRequiredViewAsType(source, R.id.ife_recommend_media_metadata_item_rating_description, "field 'ratingDescriptionTextView'", TextView::class.java)
        target.artistTextView = Utils
                .findRequiredViewAsType(source, R.id.ife_recommend_media_metadata_item_artist, "field 'artistTextView'", TextView::class.java)
    }
}
