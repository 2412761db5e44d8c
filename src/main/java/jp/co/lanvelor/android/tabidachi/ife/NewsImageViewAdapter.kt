/*
 * Supplies one row per article image to a RecyclerView. Each row inflates a layout holding a
 * single drawee view and loads the image's URL into it. The item count is always the size of the
 * list the adapter was given.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.news.ArticleV1

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.facebook.drawee.view.SimpleDraweeView

import jp.co.lanvelor.android.tabidachi.R

class NewsImageViewAdapter(private val articleImages: List<ArticleV1.Image>, private val context: Context) : RecyclerView.Adapter<NewsImageViewAdapter.NewsImageViewHolder>() {
    override fun onBindViewHolder(holder: NewsImageViewHolder, position: Int) {
        holder.bindImage(articleImages[position])
    }

    override fun getItemCount(): Int {
        return articleImages.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsImageViewHolder {
        // The row is inflated against the parent without attaching to it, because RecyclerView
        // attaches it itself.
        return NewsImageViewHolder(LayoutInflater.from(context).inflate(R.layout.ife_news_image_item, parent, false))
    }

    class NewsImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.ife_news_image_item_drawee_view)
        lateinit var imageSimpleDraweeView: SimpleDraweeView

        init {
            ButterKnife.bind(this, view)
        }

        fun bindImage(image: ArticleV1.Image) {
            imageSimpleDraweeView.setImageURI(image.url)
        }
    }
}
