package app.ui

import android.content.Context
import android.widget.ArrayAdapter

/**
 * Declaring spinner adapter
 */
internal class SpinnerAdapter<T>(context: Context, textViewResourceId: Int, private val spinnerItem: MutableList<T>) :
    ArrayAdapter<T>(context, textViewResourceId, spinnerItem) {

}
