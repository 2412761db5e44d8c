/*
 * Shows a non-cancelable AlertDialog where the user edits a favorite's title and category before
 * confirming. createDialog inflates the layout, binds the views, builds Picasso, captures the
 * context and seeds categoryEnum, then fills the views and wires the listeners; fillViews and
 * showCategoryName depend on picasso and context, so that order has to hold. A category picked in
 * the injected TimelineCategorySelectDialog comes back through categorySelectListener, which
 * updates both categoryEnum and the label, while the title watcher turns OK on or off. On OK,
 * submitFavorite writes the edited title and category into the same OgpData, passes it to the
 * callback and dismisses the dialog.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.squareup.picasso.Picasso

import app.binding.TimelineAddFavoriteDialogBinding

import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

import jp.co.lanvelor.android.tabidachi.R

/**
 * お気に入りに追加するDialog
 * タイムラインに表示するお気に入りのカテゴリとタイトルを編集する
 */
class TimelineAddFavoriteDialog(
    private val categorySelectDialog: TimelineCategorySelectDialog
) {

    /**
     * These lateinit views are assigned only in bindViews, so touching them before createDialog or
     * bindViews throws UninitializedPropertyAccessException.
     */
    lateinit var titleEditTextView: EditText
    lateinit var thumbnailImageView: ImageView
    lateinit var categoryArea: LinearLayout
    lateinit var categoryTextView: TextView
    lateinit var okButton: TextView
    private lateinit var cancelButton: TextView

    lateinit var picasso: Picasso
    private lateinit var context: Context

    /**
     * Pending category: seeded from ogpData.category in createDialog, replaced on each pick, and
     * read only when OK is pressed.
     */
    lateinit var categoryEnum: TimelineFavoriteCategoryEnum

    /**
     * タイトルの入力有無に応じてOKボタンの状態を更新する
     */
    private val titleTextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // A null editable leaves the button unchanged; deleting every character disables OK,
            // and typing one character enables it again.
            editable ?: return
            updateOkButtonState(okButton, editable.isNotEmpty())
        }

        override fun beforeTextChanged(enteredCharSequence: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(enteredCharSequence: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Handed to the category dialog as its result callback, so each pick updates the pending value
     * and the visible label together.
     */
    private val categorySelectListener: (TimelineFavoriteCategoryEnum) -> Unit = {
        categoryEnum = it
        showCategoryName(it)
    }

    fun bindViews(binding: TimelineAddFavoriteDialogBinding) {
        titleEditTextView = binding.titleEditText
        thumbnailImageView = binding.image
        categoryArea = binding.categoryArea
        categoryTextView = binding.categoryText
        okButton = binding.okButton
        cancelButton = binding.cancelButton
    }

    fun createDialog(activity: Activity, ogpData: OgpData, didCLickDialogOkButton: (OgpData) -> Unit): AlertDialog {
        val binding = TimelineAddFavoriteDialogBinding.inflate(activity.layoutInflater)
        bindViews(binding)
        val dialog = AlertDialog.Builder(activity)
                .setView(binding.root)
                .setCancelable(false)
                .create()
        // A new Picasso instance is built on every createDialog call.
        picasso = Picasso.Builder(activity).build()
        // Must be set before fillViews, because showCategoryName resolves its string through this
        // context.
        context = binding.root.context

        categoryEnum = ogpData.category
        fillViews(ogpData, activity)
        bindDialogListeners(activity, ogpData, dialog, didCLickDialogOkButton)

        return dialog
    }

    /** OGPデータの内容をViewに表示する */
    fun fillViews(ogpData: OgpData, activity: Activity) {
        titleEditTextView.setText(ogpData.title)
        // Puts the cursor after the last character; for the title "Kyoto" the selection index is
        // 5.
        titleEditTextView.setSelection(ogpData.title.length)

        // An empty imageUrl skips the network load and shows a fixed drawable instead.
        if (ogpData.imageUrl.isNotEmpty()) {
            picasso.load(ogpData.imageUrl)
                    .into(thumbnailImageView)
        } else {
            thumbnailImageView.setImageDrawable(DrawableUtils.getDrawable(2131231399, activity))
        }
        showCategoryName(ogpData.category)
    }

    private fun bindDialogListeners(activity: Activity, ogpData: OgpData, dialog: AlertDialog, didCLickDialogOkButton: (OgpData) -> Unit) {
        // The watcher is attached after fillViews has set the initial title, so filling the field
        // does not run it.
        titleEditTextView.addTextChangedListener(titleTextWatcher)
        categoryArea.setOnClickListener { showCategorySelectDialog(activity) }
        okButton.setOnClickListener { submitFavorite(ogpData, didCLickDialogOkButton, dialog) }
        cancelButton.setOnClickListener { dialog.dismiss() }
    }

    /**
     * カテゴリ名称をセットする
     */
    private fun showCategoryName(category: TimelineFavoriteCategoryEnum) {
        categoryTextView.text = context.getString(category.resourceId)
    }

    /**
     * OK buttonのstateを更新する
     */
    private fun updateOkButtonState(okButton: TextView, isEnable: Boolean) {
        okButton.isEnabled = isEnable
        // Disabled and non-clickable together, plus a dimmed colour, so the button looks inactive
        // and ignores taps.
        okButton.isClickable = isEnable
        val colorRes = if (isEnable) R.color.timeline_link_text_color else R.color.my_booking_accent_color_alpha30
        okButton.setTextColor(ColorResolver.getColor(colorRes, context))
    }

    /**
     * カテゴリ選択ダイアログを表示する
     */
    private fun showCategorySelectDialog(activity: Activity ) {
        // showDialog returns a dialog that is shown right away; the user's choice arrives through
        // categorySelectListener.
        categorySelectDialog.showDialog(activity, categorySelectListener, 0)
                .show()
    }

    private fun submitFavorite(ogpData: OgpData, didClickDialogOkButton: (OgpData) -> Unit, dialog: AlertDialog) {
        // The OgpData passed to createDialog is changed in place, so the callback receives that
        // same object with the edited fields.
        ogpData.title = titleEditTextView.text.toString()
        ogpData.category = categoryEnum
        didClickDialogOkButton.invoke(ogpData)
        // Dismissed only after the callback returns.
        dialog.dismiss()
    }
}
