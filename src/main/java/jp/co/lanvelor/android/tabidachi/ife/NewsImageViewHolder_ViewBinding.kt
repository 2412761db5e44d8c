/*
 * Fills the image holder's drawee field by finding its view by id in the row. ButterKnife's
 * required lookup throws if the view is missing or has the wrong type, and unbind() leaves the
 * reference in place.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.view.View

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import com.facebook.drawee.view.SimpleDraweeView

import jp.co.lanvelor.android.tabidachi.R

class `NewsImageViewAdapter$NewsImageViewHolder_ViewBinding` @UiThread
constructor(target: NewsImageViewAdapter.NewsImageViewHolder, source: View) : Unbinder {

    override fun unbind() {}

    init {
        target.imageSimpleDraweeView = Utils
                .findRequiredViewAsType(source, R.id.ife_news_image_item_drawee_view, "field 'imageSimpleDraweeView'", SimpleDraweeView::class.java)
    }
}
