/*
 * Switches a form input between its normal and error looks by swapping the EditText background
 * drawable and showing or hiding a companion message TextView; setErrorStyle fills in and reveals
 * the message, while the other two calls hide it.
 */
package app.galdevan.validation

import android.view.View
import android.widget.EditText
import android.widget.TextView
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import jp.co.lanvelor.android.tabidachi.R

object EditTextStyler {
    /**
     * The message view is optional: when it is null, only the background changes back to the
     * normal drawable.
     */
    fun setNormalStyle(editText: EditText, textView: TextView? = null) {
        textView?.visibility = View.GONE
        editText.background = DrawableUtils.getDrawable(R.drawable.online_checkin_edit_text_background, editText.context)
    }

    fun setErrorStyle(editText: EditText, textView: TextView, errorMessage: String) {
        textView.visibility = View.VISIBLE
        textView.text = errorMessage
        editText.background = DrawableUtils.getDrawable(R.drawable.online_checkin_edit_text_error_background, editText.context)
    }

    // メッセージを消して非表示にし、入力欄はエラー用の背景にする
    fun clearErrorStyle(editText: EditText, textView: TextView? = null) {
        textView?.text = ""
        textView?.visibility = View.GONE
        editText.background = DrawableUtils.getDrawable(R.drawable.online_checkin_edit_text_error_background, editText.context)
    }
}
