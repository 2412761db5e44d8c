package jp.co.lanvelor.android.tabidachi.baggagetracking

import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import jp.co.lanvelor.android.tabidachi.R

/**
 * Styling shared by the text fields of the baggage search form: a focused field or one holding
 * text gets the input colour, an empty field without focus the hint colour.
 */
object AppComponent {

    object FocusHighlightListener : View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            val editText = view as? EditText ?: return
            if (hasFocus || editText.text.isNotEmpty()) {
                SearchFieldHelper.applyInputStyle(editText)
            } else {
                SearchFieldHelper.applyHintStyle(editText)
            }
        }
    }

    object SearchFieldHelper {
        fun applyInputStyle(editText: EditText) {
            editText.setTextColor(ContextCompat.getColor(editText.context, R.color.baggage_tracking_primary))
        }

        fun applyHintStyle(editText: EditText) {
            editText.setTextColor(ContextCompat.getColor(editText.context, R.color.baggage_tracking_hint_text_color))
        }
    }
}
