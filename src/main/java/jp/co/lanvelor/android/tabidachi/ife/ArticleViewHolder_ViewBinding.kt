/*
 * Finds an article row's title and timestamp TextViews in the given row view at construction and
 * sets them on the holder's fields.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import jp.co.lanvelor.android.tabidachi.R

// ButterKnife finds this binding by the holder's binary class name.
class `ArticleListAdapter$ArticleViewHolder_ViewBinding` @UiThread constructor(target: ArticleListAdapter.ArticleViewHolder, source: View) : Unbinder {
    init {
        // A missing id, or a view of another type, makes the lookup throw with this field named in
        // the message.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.ife_article_title, "field 'titleTextView'", TextView::class.java)
        target.timeStampTextView = Utils.findRequiredViewAsType(source, R.id.ife_article_timestamp, "field 'timeStampTextView'", TextView::class.java)
    }

    override fun unbind() {}
}
