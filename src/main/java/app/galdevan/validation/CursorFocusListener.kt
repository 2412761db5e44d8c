/*
 * Shared focus listener for EditTexts: it puts the cursor at the end when the field gains focus
 * and hides the soft keyboard when focus leaves.
 */
package app.galdevan.validation

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object CursorFocusListener : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // The cast throws if this listener is attached to a view that is not an EditText.
        val editText = view as EditText
        if (hasFocus) {
            with (editText) {
                setSelection(getText().length)
            }
        } else {
            val manager = editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
