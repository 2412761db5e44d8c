package app.drawer

import app.drawer.DrawerMenuController.DrawerMenuItems.MenuItem

/**
 * Menu item click listener
 */
interface MenuClickListener {
    /**
     * Receives the tapped item. Its subtype carries the title and target to open.
     */
    fun onMenuItemClick(menuItem: MenuItem)
}
