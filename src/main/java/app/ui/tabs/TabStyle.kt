package app.ui.tabs

import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import com.google.android.material.tabs.TabLayout

@Suppress("MemberVisibilityCanBePrivate", "SameParameterValue")
// Takes a text style and apply it to the tab's text
fun TabLayout.Tab?.applyStyle(style: Int){
    val currentTab = this
    // A null tab is ignored.
    if (currentTab == null) return

    // Works on a copy so spans can be removed and set before the text is assigned back.
    val original = SpannableString(currentTab.text)

    // Remove all existing character styles
    val allSpans = original.getSpans(0, original.length, Any::class.java)
    for (span in allSpans) {
        // Only character styles are removed; other span types stay.
        if (span is CharacterStyle) {
            original.removeSpan(span)
        }
    }
    // Add the new style
    original.setSpan(StyleSpan(style), 0, original.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    // Assigning the text back is what makes the new style show.
    currentTab.text = original
}
