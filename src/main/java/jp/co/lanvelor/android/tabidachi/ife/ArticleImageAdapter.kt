/*
 * Shows a list of article images in a RecyclerView, one row per image. onCreateViewHolder inflates
 * a row from the image item layout, and onBindViewHolder passes the image at that position to the
 * holder, which loads its URL into the drawee view.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.news.ArticleV1

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView

import app.binding.IfeNewsImageItemBinding

class ArticleImageAdapter(
    private val articleImages: List<ArticleV1.Image>,
    private val context: Context
) :
    RecyclerView.Adapter<ArticleImageAdapter.ArticleImageViewHolder>() {
    override fun onBindViewHolder(holder: ArticleImageViewHolder, position: Int) {
        // The position always falls in 0 until articleImages.size, because getItemCount reports
        // that size.
        holder.bind(articleImages[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleImageViewHolder {
        val binding =
            IfeNewsImageItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ArticleImageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return articleImages.size
    }

    class ArticleImageViewHolder(binding: IfeNewsImageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val imageView: SimpleDraweeView = binding.imageView
        fun bind(image: ArticleV1.Image) {
            // Each bind sets the URL again, so a recycled holder shows the image for its new row.
            imageView.setImageURI(image.url)
        }
    }
}
