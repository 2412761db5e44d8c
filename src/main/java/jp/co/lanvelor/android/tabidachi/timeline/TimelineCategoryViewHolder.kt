package jp.co.lanvelor.android.tabidachi.timeline

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.TimelineCategoryListItemBinding
import app.checkin.flight.AccessibilityHelper
import jp.co.lanvelor.android.tabidachi.R

class TimelineCategoryViewHolder(binding: TimelineCategoryListItemBinding) {
    private val context: Context = binding.root.context
    private val categoryTextView: TextView = binding.categoryName
    private val categoryItemArea: LinearLayout = binding.container

    /**
     * selectedCategoryEnum is compared with the list position, so it is an index. The selected or
     * unselected phrase goes before the label; only the selected row is announced when bound.
     */
    fun bind(category: TimelineFavoriteCategoryEnum, selectedCategoryEnum: Int, position: Int) {
        categoryTextView.text = context.getString(category.resourceId)

        if (position == selectedCategoryEnum) {
            categoryItemArea.contentDescription =
                context.getString(R.string.accessibility_selected) + categoryTextView.text
        } else {
            categoryItemArea.contentDescription =
                context.getString(R.string.accessibility_unselected) + categoryTextView.text
        }
        if (position == selectedCategoryEnum) {
            AccessibilityHelper.announce(categoryItemArea)
        }
    }
}
