/*
 * Builds and manages an AlertDialog for editing a timeline title. createDialog inflates the
 * layout, stores the text views, connects the OK button to createSaveClickListener and fills in
 * the current title. Because AlertDialog.getButton returns null until the dialog is shown, the
 * button styling, the okButton field and the TextWatcher are all set up in the show listener. From
 * then on, every edit to the text decides whether OK is enabled and which color it uses. One
 * instance holds the views of the dialog it created last.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.binding.TimelineTitleEditDialogBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import app.util2.DisplayUtils

import jp.co.lanvelor.android.tabidachi.R

/**
 * タイトル編集ダイアログ
 */
class TimelineTitleEditDialog(private val context: Context) {

    /**
     * This watcher is added only in the show listener, after okButton has been assigned. That
     * ordering keeps updateOkButton from ever reading an uninitialized okButton.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(
            enteredCharSequence: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(editable: Editable?) {
            if (editable == null) {
                return
            }

            updateTitleHint(editable.isEmpty())

            // 入力文字がある場合ボタンを有効にする、そうでない場合ボタンを無効にする
            updateOkButton(editable.isNotEmpty())
        }
    }

    private lateinit var titleTextView: TextView
    /**
     * Assigned in createDialog through bindViews. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var titleEditText: EditText
    /**
     * Assigned only once the dialog is shown, not when createDialog returns.
     */
    lateinit var okButton: Button

    private fun bindViews(binding: TimelineTitleEditDialogBinding) {
        titleTextView = binding.titleText
        titleEditText = binding.editText
    }

    fun createDialog(
        activity: Activity,
        title: String,
        didClickDialogSaveButton: (title: String) -> Unit
    ): AlertDialog {
        val binding = TimelineTitleEditDialogBinding.inflate(activity.layoutInflater)
        bindViews(binding)

        val alertDialog = AlertDialog.Builder(activity)
            .setView(binding.root)
            .setPositiveButton(R.string.ok, createSaveClickListener(didClickDialogSaveButton))
            .setNegativeButton(R.string.cancel, null)
            .setCancelable(false)
            .create()

        // Runs when the dialog is shown, which is the first point where getButton returns the real
        // buttons.
        alertDialog.setOnShowListener { di ->
            // ダイアログが表示されたとき
            val nativeDialogOkButtonPadding = DisplayUtils.dpToPx(context, 10)
            val nativeDialogCancelButtonPadding = nativeDialogOkButtonPadding

            val positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).apply {
                val params = this.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, 0, DisplayUtils.dpToPx(this.context, 10), 0)
                this.layoutParams = params
                this.setPadding(DisplayUtils.dpToPx(this.context, 35), nativeDialogOkButtonPadding, 0, nativeDialogOkButtonPadding)
                this.textSize = 14f
                this.typeface = Typeface.DEFAULT_BOLD
                this.isAllCaps = false
            }
            okButton = positiveButton

            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).apply {
                this.setPadding(
                    nativeDialogCancelButtonPadding,
                    nativeDialogCancelButtonPadding,
                    nativeDialogCancelButtonPadding,
                    nativeDialogCancelButtonPadding
                )
                this.setTextColor(ColorResolver.getColor(R.color.timeline_link_text_color, this.context))
                this.textSize = 14f
                this.typeface = Typeface.DEFAULT_BOLD
                this.isAllCaps = false
            }

            val isEmptyEditText = titleEditText.text.isEmpty()
            updateTitleHint(isEmptyEditText)
            updateOkButton(!isEmptyEditText)

            titleEditText.addTextChangedListener(textWatcher)
        }

        // The text is set before the dialog is shown and before the watcher is added, so no
        // watcher callback runs here. The selection puts the cursor after the text, for example at
        // index 4 for "Trip".
        titleEditText.setText(title)
        titleEditText.setSelection(title.length)

        return alertDialog
    }

    fun createSaveClickListener(didClickDialogSaveButton: (title: String) -> Unit): DialogInterface.OnClickListener {
        // Reads the EditText when the button is tapped, so the callback gets the edited text
        // rather than the starting title. The callback runs before the dialog is dismissed.
        return DialogInterface.OnClickListener { dialog, _ ->
            didClickDialogSaveButton(titleEditText.text.toString())
            dialog.dismiss()
        }
    }

    /**
     * A disabled button also switches to the faded text color, and an enabled one to the link
     * color.
     */
    private fun updateOkButton(isEnable: Boolean) {
        okButton.isEnabled = isEnable
        okButton.isClickable = isEnable

        // タイトルが入力されていない場合は、OKボタンを半透明にして選択できないようにする
        okButton.setTextColor(ColorResolver.getColor(
            if (isEnable) {
                R.color.timeline_link_text_color
            } else {
                R.color.my_booking_accent_color_alpha30
            }, okButton.context))
    }

    private fun updateTitleHint(isEmpty: Boolean) {
        titleEditText.hint = context.getString(R.string.timeline_default_title)
    }
}
