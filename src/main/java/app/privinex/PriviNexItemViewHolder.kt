/*
 * Holds the two views of one country row and restyles them by position. Row 0 is bold, shows its
 * divider line and has 21 dp of bottom padding. Every other row is regular weight, hides the
 * divider and has 9 dp of bottom padding.
 */
package app.privinex

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import app.binding.PriviNexItemBinding
import app.util2.DisplayUtils

class PriviNexItemViewHolder(binding: PriviNexItemBinding) {
    private val countryNameView: TextView = binding.galdeVanPriviNexItem
    private val lineView: View = binding.galdeVanPriviNexItemLineView

    fun bind(countryName: String, position: Int, context: Context) {
        countryNameView.text = countryName

        // Both branches set typeface, visibility and padding, so a view recycled from row 0 into a
        // later row, or the other way round, never keeps the other row's style.
        when (position) {
                0 -> {
                countryNameView.apply {
                    typeface = Typeface.DEFAULT_BOLD
                }
                lineView.visibility = View.VISIBLE
                countryNameView.setPadding(
                    DisplayUtils.dpToPx(context, 28),
                    DisplayUtils.dpToPx(context, 21),
                    DisplayUtils.dpToPx(context, 0),
                    DisplayUtils.dpToPx(context, 21)
                )
            }
            else -> {
                countryNameView.apply {
                    typeface = Typeface.DEFAULT
                }
                lineView.visibility = View.GONE
                countryNameView.setPadding(
                    DisplayUtils.dpToPx(context, 28),
                    DisplayUtils.dpToPx(context, 21),
                    DisplayUtils.dpToPx(context, 0),
                    DisplayUtils.dpToPx(context, 9)
                )
            }
        }
    }
}
