/*
 * Fills the favorite-edit screen's views from an OgpData. initialize must run first: it stores the
 * binding, takes the context from its root, gets a Picasso instance and resolves the views.
 * bindOgpData and updateCategoryText rely on all of these lateinit fields. bindOgpData shows the
 * image or a fixed drawable, puts the title in with the cursor at its end, sets the category text
 * and its spoken description and the URL, and enables OK only when the title is non-empty.
 * setOkButtonEnabled is open, so a subclass can replace the button styling.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import app.binding.TimelineFavoriteEditBinding as TimelineEditFavoriteBinding

import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

import jp.co.lanvelor.android.tabidachi.R

open class TimelineEditFavoriteView {
    private lateinit var context: Context
    lateinit var picasso: Picasso

    lateinit var ogpImageView: ImageView
    lateinit var categorySelectTextView: TextView
    lateinit var titleEditText: EditText
    lateinit var urlTextView: TextView
    lateinit var okButton: Button
    private lateinit var binding: TimelineEditFavoriteBinding

    /**
     * The OK button lives inside a nested included layout, so it is reached through
     * timelineOkButton.
     */
    private fun bindViews() {
        ogpImageView = binding.timelineEditFavoriteOgpImageView
        categorySelectTextView = binding.timelineEditFavoriteSelectCategoryTextView
        titleEditText = binding.timelineEditFavoriteTitleEditText
        urlTextView = binding.timelineEditFavoriteUrlTextView
        okButton = binding.timelineEditFavoriteOkButton.timelineOkButton
    }

    fun bindOgpData(ogpData: OgpData) {
        if (ogpData.imageUrl.isNotEmpty()) {
            picasso.load(ogpData.imageUrl).into(ogpImageView)
        } else {
            ogpImageView.setImageDrawable(DrawableUtils.getDrawable(2131231412, context))
        }
        titleEditText.setText(ogpData.title)
        titleEditText.setSelection(ogpData.title.length)
        updateCategoryText(ogpData.category)
        urlTextView.text = ogpData.url
        // Reads the EditText after setText, so an empty title such as "" starts with OK disabled.
        setOkButtonEnabled(titleEditText.text.isNotEmpty())
    }

    fun initialize(binding: TimelineEditFavoriteBinding) {
        this.binding = binding
        this.context = binding.root.context
        // Needs context to be set on the line above it.
        this.picasso = Picasso.with(context)
        bindViews()
    }

    /**
     * カテゴリ名をセットする
     * @param category カテゴリ
     */
    fun updateCategoryText(category: TimelineFavoriteCategoryEnum) {
        // Must run before the description is built, because the new category text is one of its
        // format arguments.
        categorySelectTextView.text = context.getString(category.resourceId)
        // タイムライン編集のタイトル編集画面のカテゴリ設定テキストに対する読み上げ用の言葉をセットする
        categorySelectTextView.contentDescription = context.getString(R.string.accessibility_my_timeline_edited_text,
                context.getString(R.string.timeline_edit_favorite_category_label),
                categorySelectTextView.text,
                context.getString(R.string.accessibility_button))
    }

    /**
     * OKボタンの状態を更新する
     * @param isEnable 活性状態
     */
    open fun setOkButtonEnabled(isEnable: Boolean) {
        // Clickability, enabled state, background and text colour are switched together from the
        // one flag.
        okButton.apply {
            isClickable = isEnable
            isEnabled = isEnable
            background = if (isEnable) {
                DrawableUtils.getDrawable(R.drawable.timeline_primary_ripple_selected, context)
            } else {
                DrawableUtils.getDrawable(R.drawable.timeline_primary_ripple_unselected, context)
            }
            setTextColor(
                    if (isEnable) {
                        ColorResolver.getColor(R.color.online_checkin_primary, context)
                    }
                    else {
                        ColorResolver.getColor(R.color.online_checkin_primary_with_alpha_35, context)
                    }
            )
        }
    }
}
