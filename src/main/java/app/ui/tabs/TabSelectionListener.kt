/*
 * Bolds a tab's text when it is selected and resets it to normal when it is unselected, using the
 * applyStyle extension. Reselecting a tab changes nothing.
 */
package app.ui.tabs

import android.graphics.Typeface
import com.google.android.material.tabs.TabLayout

//Tab Selection Listener
open class TabSelectionListener: TabLayout.OnTabSelectedListener{
    override fun onTabSelected(selectedTab: TabLayout.Tab?) {
        selectedTab.applyStyle(Typeface.BOLD)
    }

    override fun onTabUnselected(unselectedTab: TabLayout.Tab?) {
        unselectedTab.applyStyle(Typeface.NORMAL)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) { /* No op */ }
}
