/*
 * Shows one drawer menu entry in a TextView taken from the inflated binding. bind sets the title
 * text, shrinking part of it for two lodging-reference titles, and then sets the accessibility
 * description. bindClickListener makes a tap report the same item to a MenuClickListener. One
 * holder can be rebound to different items because it keeps only the context and the view.
 */
package app.drawer

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import app.binding.DrawerItemExpandableLayoutItemBinding
import app.drawer.DrawerMenuController.DrawerMenuItems.MenuItem
import jp.co.lanvelor.android.tabidachi.R

class DrawerItemExpandableLayoutViewHolder(binding: DrawerItemExpandableLayoutItemBinding) {
    private val context: Context = binding.root.context
    private val titleView: TextView = binding.drawerItemExpandableLayoutItemLayoutTextView

    /**
     * Shrinks the characters from startIndex up to but not including endIndex to 87.5% size. For
     * example, 7 and 20 shrink the 13 characters at positions 7 to 19. setSpan throws if the
     * indices fall outside the string.
     */
    private fun applySmallText(titleRes: Int, textView: TextView, startIndex: Int, endIndex: Int) {
        val s: SpannableStringBuilder = SpannableStringBuilder(context.getString(titleRes))
        s.setSpan(RelativeSizeSpan(0.875f), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.setText(s)
    }

    /**
     * Four titles get a dedicated description or the title followed by the open-browser phrase.
     * Any other title is read out as the title string itself.
     */
    private fun applyContentDescription(titleRes: Int, textView: TextView) {
        when (titleRes) {
            R.string.ana_web_site -> {
                textView.setContentDescription(context.getString(R.string.accessibility_drawermenu_ana_website))
            }
            R.string.inflight_entertainment -> {
                textView.setContentDescription(context.getString(R.string.inflight_entertainment) + context.getString(R.string.accessibility_open_browser))
            }
            R.string.irgl_coverage -> {
                textView.setContentDescription(context.getString(R.string.accessibility_drawermenu_irgl_coverage))
            }
            R.string.search_reservation_international_tour -> {
                textView.setContentDescription(context.getString(R.string.search_reservation_international_tour) + context.getString(R.string.accessibility_open_browser))
            }
            else -> {
                textView.setContentDescription(context.getString(titleRes))
            }
        }
    }

    fun bindClickListener(menuItem: MenuItem, onExpandableLayoutItemClickListener: MenuClickListener) {
        // This replaces the view's earlier listener, so a reused view only reports its latest
        // item.
        titleView.setOnClickListener {
            onExpandableLayoutItemClickListener.onMenuItemClick(menuItem)
        }
    }

    fun bind(menuItem: MenuItem) {
        // The span indices are tied to the text of these two resources, so editing those strings
        // means rechecking the indices.
        when (menuItem.title) {
            R.string.domestic_lodging_reference_number_6_digits -> {
                applySmallText(menuItem.title, titleView, 7, 20)
            }
            R.string.domestic_lodging_reference_number_11_digits -> {
                applySmallText(menuItem.title, titleView, 7, 16)
            }
            else -> {
                titleView.setText(context.getString(menuItem.title))
            }
        }
        // This runs for every title, after the text has been set.
        applyContentDescription(menuItem.title, titleView)
    }
}
