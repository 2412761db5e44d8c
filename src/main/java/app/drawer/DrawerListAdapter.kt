/*
 * Supplies the rows of a navigation drawer list. The menu controller decides how many rows there
 * are and which kind each position is, and getView sends each position to a builder for that kind.
 * Each builder gets a view from an inflate helper, which reuses the recycled view only when its
 * tag holds the matching holder class and otherwise inflates a new binding and tags it with a
 * fresh holder. The builder then binds data and click listeners through that holder. Clicks go
 * back to the controller, and expandable rows keep their open or closed state in their menu item
 * so a rebound row shows the same state.
 */
package app.drawer

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.DrawerItemExpandableLayoutBinding
import app.binding.DrawerItemLoginBinding
import app.binding.DrawerItemMobileTicketLayoutBinding
import app.binding.OtherItemBinding
import app.binding.TwoButtonItemBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketRegistrationManager
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.timeline.CustomListView
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * The adapter holds no list of its own: count, row kind and row data are all read from
 * drawerMenuDelegate on each call. So the controller must already reflect any change before the
 * list asks for views again.
 */
class DrawerListAdapter(
    private val activity: Activity,
    private val session: UserSession,
    val drawerMenuDelegate: DrawerMenuController
) : BaseAdapter() {
    /**
     * Both fields are assigned in the init block at the end of the class, which runs during
     * construction before any getView call can reach them.
     */
    private val inflater: LayoutInflater
    private val mobileTicketRegistrationManager: MobileTicketRegistrationManager

    /**
     * A recycled convertView may come from a row of a different kind. The inflate helpers check
     * its tag before reusing it, so every builder can cast view.tag to its own holder class.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // 1: login, 3: mobile ticket, 4: two buttons, 5: expandable; any other type is a plain menu item
        when (getItemViewType(position)) {
            1 -> return getLoginView(
                convertView,
                parent
            )
            3 -> return getMobileTicketView(
                convertView,
                parent
            )
            4 -> return getTwoButtonView(
                position,
                convertView,
                parent
            )
            5 -> return getExpandableView(
                position,
                convertView,
                parent
            )
            else -> return getOtherView(
                position,
                convertView,
                parent
            )
        }
    }

    /**
     * Row ids are just positions, so an id does not follow an item if the controller reorders its
     * menu.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return drawerMenuDelegate.menuItemCount
    }

    /**
     * No item object is exposed here; every builder fetches its data with
     * drawerMenuDelegate.getMenuItem(position) instead.
     */
    override fun getItem(position: Int): Void? {
        return null
    }

    /**
     * The controller's number picks the builder in getView, and it must match the item class for
     * that position. Type 4 must be a DualButtonMenuItem and type 5 an ExpandableMenuItem, or the
     * casts in those builders throw ClassCastException.
     */
    override fun getItemViewType(position: Int): Int {
        return drawerMenuDelegate.getMenuItemType(position)
    }

    /**
     * The login row carries no item of its own; bindSession shows exactly one of its two buttons
     * for the current login state.
     */
    private fun getLoginView(convertView: View?, parent: ViewGroup): View {
        val view = inflateLoginView(convertView, parent)
        val holder = view.tag as LoginViewHolder
        // Both the login and logout buttons get this same listener, so either one asks the
        // controller to select its last item.
        val onClickListener = View.OnClickListener { drawerMenuDelegate.selectLastItem() }
        holder.setOnClickListener(onClickListener)
        holder.bindSession(session)
        view.tag = holder
        return view
    }

    /**
     * The menu item is captured when the row is bound. Because the listener is set again on every
     * bind, a recycled view never keeps the click target of the row it showed before.
     */
    private fun getOtherView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = inflateOtherView(convertView, parent)
        val holder = view.tag as OtherViewHolder
        val menuItem = drawerMenuDelegate.getMenuItem(position)
        val onClickListener = View.OnClickListener { drawerMenuDelegate.handleMenuItem(menuItem) }
        holder.bind(drawerMenuDelegate.getMenuItem(position))
        holder.setOnClickListener(onClickListener)
        view.tag = holder
        return view
    }

    /**
     * The count is read fresh from the registration manager on every bind, so the badge follows
     * the current number of stored tickets whenever the list redraws.
     */
    private fun getMobileTicketView(convertView: View?, parent: ViewGroup): View {
        val view = inflateMobileTicketView(convertView, parent)
        val holder = view.tag as MobileTicketViewHolder
        holder.setTicketCount(mobileTicketRegistrationManager.mobileTickets.size)
        view.tag = holder
        return view
    }

    private fun getTwoButtonView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = inflateTwoButtonView(convertView, parent)
        val holder = view.tag as TwoButtonViewHolder
        // Each half of the row forwards its own sub-item, leftButtonItem or rightButtonItem, to
        // handleMenuItem.
        val menuItem = drawerMenuDelegate.getMenuItem(position) as DrawerMenuController.DrawerMenuItems.DualButtonMenuItem
        holder.bind(menuItem)
        holder.setOnClickListeners(
            { drawerMenuDelegate.handleMenuItem(menuItem.leftButtonItem) },
            { drawerMenuDelegate.handleMenuItem(menuItem.rightButtonItem) }
        )
        return view
    }

    /**
     * The open or closed state lives in two places: the ExpandableLayout on screen and
     * menuItem.isExpandable. The title listener flips both together, and holder.bind rebuilds the
     * layout from the flag when a recycled row is reused.
     */
    private fun getExpandableView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = inflateExpandableView(convertView, parent)
        val holder = view.tag as ExpandableViewHolder
        val menuItem = drawerMenuDelegate.getMenuItem(position) as DrawerMenuController.DrawerMenuItems.ExpandableMenuItem
        // The branch is chosen from the layout's current state rather than from the flag. Tapping
        // an open row closes it, and tapping a closed row opens it.
        val onClickListener = View.OnClickListener {
            if (holder.expandableLayout.isExpanded) {
                // Analytics are sent before the change, and the flag passed is true when the row
                // was open and is now closing.
                drawerMenuDelegate.sendAnalytics(menuItem, true)
                holder.expandableLayout.collapse()
                // Writing the state back into the menu item is what keeps it across scrolling,
                // since bind reads only this flag.
                menuItem.isExpandable = false
                // While collapsed, blocking descendant focus keeps the hidden sub-items out of
                // keyboard and accessibility focus. Opening the row allows them again.
                holder.expandableLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
                // The spoken label names the action the next tap will do. A collapsed row reads as
                // its title followed by the open phrase, and an expanded row as its title followed
                // by the close phrase.
                holder.titleArea.setContentDescription(activity.getString(menuItem.title) + activity.getString(R.string.accessibility_drawermenu_category_open))
                holder.chevronImageView.setImageDrawable(DrawableUtils.getDrawable(R.drawable.ic_image_keyboard_arrow_down, activity))
            } else {
                drawerMenuDelegate.sendAnalytics(menuItem, false)
                holder.expandableLayout.expand()
                menuItem.isExpandable = true
                holder.expandableLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS)
                holder.titleArea.setContentDescription(activity.getString(menuItem.title) + activity.getString(R.string.accessibility_drawermenu_category_close))
                holder.chevronImageView.setImageDrawable(DrawableUtils.getDrawable(R.drawable.ic_image_keyboard_arrow_up, activity))
            }
        }
        // bind runs before the listener is set, so its expand or collapse reflects stored state
        // and does not go through the toggle or send analytics.
        holder.bind(menuItem)
        holder.setOnTitleClickListener(onClickListener)
        // Taps on sub-items inside the expanded list go to the controller the same way as taps on
        // top-level rows.
        val onExpandableLayoutItemClickListener = object : MenuClickListener {
            override fun onMenuItemClick(menuItem: DrawerMenuController.DrawerMenuItems.MenuItem) {
                drawerMenuDelegate.handleMenuItem(menuItem)
            }
        }
        // A new inner adapter is built on every bind, so a reused row always lists the sub-items
        // of its current menu item.
        holder.setupList(menuItem, onExpandableLayoutItemClickListener)
        view.tag = holder
        return view
    }

    private fun inflateLoginView(convertView: View?, parent: ViewGroup): View {
        // This tag check guards reuse: a recycled view with any other holder class is dropped and
        // a new layout is inflated. The other four inflate helpers follow the same pattern.
        if (convertView != null && convertView.tag is LoginViewHolder) {
            return convertView
        }
        val binding = DrawerItemLoginBinding.inflate(inflater, parent, false)

        val view = binding.root
        view.tag = LoginViewHolder(binding)
        return view
    }

    private fun inflateOtherView(convertView: View?, parent: ViewGroup): View {
        if (convertView != null && convertView.tag is OtherViewHolder) {
            return convertView
        }
        val binding = OtherItemBinding.inflate(inflater, parent, false)

        val view = binding.root
        view.tag = OtherViewHolder(binding)
        return view
    }

    private fun inflateMobileTicketView(convertView: View?, parent: ViewGroup): View {
        if (convertView != null && convertView.tag is MobileTicketViewHolder) {
            return convertView
        }

        val binding = DrawerItemMobileTicketLayoutBinding.inflate(inflater, parent, false)

        val view = binding.root
        view.tag = MobileTicketViewHolder(binding)
        return view
    }

    private fun inflateTwoButtonView(convertView: View?, parent: ViewGroup): View {
        if (convertView != null && convertView.tag is TwoButtonViewHolder) {
            return convertView
        }

        val binding = TwoButtonItemBinding.inflate(inflater, parent, false)

        val view = binding.root
        view.tag = TwoButtonViewHolder(binding)
        return view
    }

    private fun inflateExpandableView(convertView: View?, parent: ViewGroup): View {
        if (convertView != null && convertView.tag is ExpandableViewHolder) {
            return convertView
        }

        val binding = DrawerItemExpandableLayoutBinding.inflate(inflater, parent, false)

        val view = binding.root
        view.tag = ExpandableViewHolder(
            binding,
            activity
        )
        return view
    }

    internal class LoginViewHolder(view: DrawerItemLoginBinding) {
        private val loginButton: Button = view.loginButton
        private val logoutButton: Button = view.logoutButton

        fun setOnClickListener(onClickListener: View.OnClickListener) {
            loginButton.setOnClickListener(onClickListener)
            logoutButton.setOnClickListener(onClickListener)
        }

        /**
         * Login state is read on every bind, so rows redrawn after a login or logout show the
         * matching button.
         */
        fun bindSession(session: UserSession) {
            loginButton.visibility = if (session.isLoggedIn()) View.GONE else View.VISIBLE
            logoutButton.visibility = if (session.isLoggedIn()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only the count and separator are changed here; the label text comes from the layout as
     * inflated.
     */
    internal class MobileTicketViewHolder(view: DrawerItemMobileTicketLayoutBinding) {
        private val textView: TextView = view.textView
        private val separatorView: TextView = view.separator
        private val ticketCountView: TextView = view.mobileTicketListCount

        fun setTicketCount(numberOfTickets: Int) {
            // The count is written only for a positive number. For zero, the count view is
            // hidden.
            if (numberOfTickets > 0) {
                ticketCountView.visibility = View.VISIBLE
                ticketCountView.text = numberOfTickets.toString()
            } else {
                ticketCountView.visibility = View.GONE
            }

            // The separator is shown whether or not the count is shown.
            separatorView.visibility = View.VISIBLE
        }
    }

    /**
     * Click listeners sit on the LinearLayout containers, so a tap anywhere in either half counts,
     * not only on its text.
     */
    internal class TwoButtonViewHolder(view: TwoButtonItemBinding) {
        private val leftButton: LinearLayout = view.leftButton
        private val rightButton: LinearLayout = view.rightButton
        private val separatorView: TextView = view.separator
        private val leftButtonText: TextView = view.leftButtonText
        private val rightButtonText: TextView = view.rightButtonText

        fun bind(menuItem: DrawerMenuController.DrawerMenuItems.DualButtonMenuItem) {
            leftButtonText.setText(menuItem.leftButtonItem.title)
            rightButtonText.setText(menuItem.rightButtonItem.title)
        }

        fun setOnClickListeners(leftOnClickListener: View.OnClickListener, rightOnClickListener: View.OnClickListener) {
            leftButton.setOnClickListener(leftOnClickListener)
            rightButton.setOnClickListener(rightOnClickListener)
        }
    }

    /**
     * Used for every row type other than 1, 3, 4 and 5, including any type number the controller
     * adds later.
     */
    internal class OtherViewHolder(view: OtherItemBinding) {
        private val textView: TextView = view.textView
        private val separatorView: TextView = view.separator

        fun bind(menuItem: DrawerMenuController.DrawerMenuItems.MenuItem) {
            textView.setText(menuItem.title)
            separatorView.visibility = if (menuItem.shouldDisplaySeparator) View.VISIBLE else View.GONE
        }

        /**
         * Only the text view listens for taps, so a tap on the separator does nothing.
         */
        fun setOnClickListener(onClickListener: View.OnClickListener) {
            textView.setOnClickListener(onClickListener)
        }
    }

    /**
     * titleArea, expandableLayout and chevronImageView are public because the toggle listener
     * built in getExpandableView changes them directly.
     */
    internal class ExpandableViewHolder(
        binding: DrawerItemExpandableLayoutBinding,
        private val activity: Activity
    ) {
        val titleArea: LinearLayout = binding.titleArea
        private val titleView: TextView = binding.titleText
        val expandableLayout: ExpandableLayout = binding.expandableLayout
        private val listView: CustomListView = binding.listView
        private val separatorView: TextView = binding.separator
        val chevronImageView: ImageView = binding.chevronImage
        /**
         * Strings for the spoken label in bind come from this context, while the chevron drawables
         * come from the activity.
         */
        private val context: Context = binding.root.context

        fun setupList(
            menuItem: DrawerMenuController.DrawerMenuItems.ExpandableMenuItem,
            onExpandableLayoutItemClickListener: MenuClickListener
        ) {
            listView.setItemsCanFocus(true)
            // The item list is cast to MutableList<MenuItem> when handed to DrawerMenuAdapter. A
            // list of a different runtime class would fail this cast at bind time.
            listView.setAdapter(
                DrawerMenuAdapter(
                    activity,
                    menuItem.menuItemList as MutableList<DrawerMenuController.DrawerMenuItems.MenuItem>,
                    onExpandableLayoutItemClickListener
                )
            )
        }

        fun setOnTitleClickListener(onItemClickListener: View.OnClickListener) {
            titleArea.setOnClickListener(onItemClickListener)
        }

        /**
         * Expand or collapse, focus blocking, chevron direction and spoken label all come from
         * menuItem.isExpandable. They match the toggle listener's two branches so a rebound row
         * looks the same as one just tapped.
         */
        fun bind(menuItem: DrawerMenuController.DrawerMenuItems.ExpandableMenuItem) {
            titleView.setText(menuItem.title)
            if (menuItem.isExpandable) {
                expandableLayout.expand()
                expandableLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS)
                chevronImageView.setImageDrawable(DrawableUtils.getDrawable(R.drawable.ic_image_keyboard_arrow_up, activity))
            } else {
                expandableLayout.collapse()
                expandableLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
                chevronImageView.setImageDrawable(DrawableUtils.getDrawable(R.drawable.ic_image_keyboard_arrow_down, activity))
            }
            titleArea.contentDescription = context.getString(menuItem.title) +
                if (menuItem.isExpandable) context.getString(R.string.accessibility_drawermenu_category_close) else context.getString(R.string.accessibility_drawermenu_category_open)
            separatorView.visibility = if (menuItem.shouldDisplaySeparator) View.VISIBLE else View.GONE
        }
    }

    companion object {}

    /**
     * Runs after the property initialisers, in declaration order. The layout inflater comes from
     * the activity, and the ticket registration manager comes from the application object reached
     * through it.
     */
    init {
        inflater = LayoutInflater.from(activity)
        mobileTicketRegistrationManager =
            ANAApplication.from(activity).mobileTicketRegistrationManager
    }
}
