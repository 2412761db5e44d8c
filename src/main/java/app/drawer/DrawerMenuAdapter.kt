/*
 * Feeds drawer menu rows from a fixed list into a list view. getView reuses a recycled view or
 * inflates a new one, reads the view holder kept in its tag, and rebinds the text, description and
 * click handler for the item at that position.
 */
package app.drawer

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.DrawerItemExpandableLayoutItemBinding
import app.drawer.DrawerMenuController.DrawerMenuItems.MenuItem

open class DrawerMenuAdapter(private val activity: Activity, private val menuItemList: List<MenuItem>, private val onExpandableLayoutItemClickListener: MenuClickListener) : BaseAdapter() {

    private fun createView(parent: ViewGroup?): View {
        val binding = DrawerItemExpandableLayoutItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        // The holder is stored in the view's tag so that recycled views keep it, and getView
        // expects every view it receives to carry it.
        binding.root.tag = DrawerItemExpandableLayoutViewHolder(binding)
        return binding.root
    }

    override fun getItem(position: Int): MenuItem = menuItemList[position]

    override fun getCount(): Int = menuItemList.size

    /**
     * Row IDs are just list positions.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        val createdView = view ?: createView(parent)
        // The cast throws if a view passed in was not made by createView.
        val holder = createdView.tag as DrawerItemExpandableLayoutViewHolder
        val menuItem = menuItemList[position]
        holder.bind(menuItem)
        holder.bindClickListener(menuItem, onExpandableLayoutItemClickListener)
        return createdView
    }
}
