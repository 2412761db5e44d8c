/*
 * Runs the in-flight entertainment screen: a five-page pager switched from a bottom navigation
 * bar, a toolbar whose month, pair and unpair buttons depend on server availability and seat
 * pairing state, a flight progress bar fed by a flight-data subscription, and a mini player that
 * mirrors the paired seat's playback. onCreate binds the views, takes the service facades from the
 * IFE manager, and registers three local broadcast receivers for pairing changes, controller-info
 * changes and server status changes; onDestroy unregisters them. selectedTime is shared state: the
 * month popup writes it and each options-menu rebuild reads it, falling back to the current local
 * time while it is null.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.flightdata.FlightDataV1
import aero.panasonic.inflight.services.flightdata.FlightDataV1Info
import aero.panasonic.inflight.services.seatpairing.SeatMediaRemoteController
import aero.panasonic.inflight.services.seatpairing.SeatPairingV1
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.binding.IfeBinding
import java.util.Locale
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.customwidgets.NoSwipeViewPager
import jp.co.lanvelor.android.tabidachi.ife.utility.BroadcastIntentFilter
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import org.joda.time.DateTime
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

class IFEActivity : AppCompatActivity() {
    /**
     * Acts only after showMiniPlayer has tagged the mini player, so controller-info broadcasts
     * that arrive before any media was shown leave the UI alone. It first syncs the play and pause
     * icons, then asks the metadata service about the controller's current media URI and replaces
     * the title when that listener delivers. If the delegate has no controller, nothing happens.
     */
    private var metadataReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (miniPlayer.tag == "IFE_MEDIA_METADATA_REMOTE_BOTTOM_SHEET") {
                seatRemoteControllerDelegate.getController()?.let { seatMediaRemoteController ->
                    updateMiniPlayerUi(seatMediaRemoteController)
                    metadataServiceFacade.requestMediaMetadata(
                        seatMediaRemoteController.seatPlayerInfo.mediaUri,
                        MediaMetadataListener2(mediaMetadataParser) {
                            miniPlayerTitleTextView.text = it.title
                        }
                    )
                }
            }
        }
    }

    /**
     * Argument keys for the pairing and unpairing dialogs, plus the request code used to launch
     * the pairing screen.
     */
    companion object {
        private const val IFE_PAIRING_SUCCESS_TITLE = "IFE_PAIRING_SUCCESS_TITLE"
        private const val IFE_UNPAIRING_CONFIRMATION_TITLE = "IFE_UNPAIRING_CONFIRMATION_TITLE"
        private const val PAIRING_INTENT_REQUEST_CODE = 0
    }

    private lateinit var localBroadcastManager: LocalBroadcastManager
    private lateinit var seatRemoteControllerDelegate: SeatRemoteControl
    private lateinit var mediaMetadataParser: MetadataParser
    private lateinit var metadataServiceFacade: MetadataService2
    lateinit var toolbar: IFEToolbar
    lateinit var miniPlayerPlayIconImageView: ImageView
    lateinit var miniPlayerPauseIconImageView: ImageView
    lateinit var miniPlayerCloseIconImageView: ImageView
    lateinit var miniPlayerTitleTextView: TextView
    lateinit var miniPlayer: RelativeLayout
    lateinit var bottomNavigation: BottomNavigationView
    lateinit var viewPager: NoSwipeViewPager
    private lateinit var timeSource: TimeSource
    /**
     * Stays null until the user picks an entry in the month popup. Other classes can read it, but
     * only showMonthMenu assigns it.
     */
    var selectedTime: DateTime? = null
        private set
    private lateinit var seatPairingServiceFacade: SeatPairingManager
    private lateinit var serviceDiscoveryServiceFacade: ServiceDiscoveryServiceFacade
    lateinit var flightStatusBar: RelativeLayout
    private lateinit var flightDataServiceFacade: FlightDataSubscriber
    lateinit var flightStatusBarDepartureIataCodeTextView: TextView
    lateinit var currentLocationSeekBar: SeekBar
    lateinit var flightStatusBarArrivalIataCodeTextView: TextView
    lateinit var timeToDestinationTextView: TextView

    /**
     * Posts invalidateOptionsMenu to the UI thread so that onPrepareOptionsMenu recomputes the
     * pair and unpair items after every status change. When the new status is NOT_PAIRED, the
     * remote is gone, so the receiver shows the unpairing notice and hides the mini player.
     */
    private var seatPairingReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            runOnUiThread {
                invalidateOptionsMenu()
            }
            if (seatPairingServiceFacade.pairStatus == SeatPairingV1.PairStatus.NOT_PAIRED) {
                showUnpairingSuccessDialog()
                miniPlayer.visibility = View.GONE
            }
        }
    }

    /**
     * Any server status change restarts the screen with its own intent. The new instance then
     * re-reads availability for the status bar and menu and subscribes to flight data again, while
     * this instance's onDestroy unregisters its receivers.
     */
    private val serverStatusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
            startActivity(this@IFEActivity.intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = IfeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindViews(binding)
        setSupportActionBar(toolbar)
        configureSystemBars()
        // The pager holds five pages (indexes 0 to 4). A limit of 4 keeps every page alive,
        // whichever one is current.
        viewPager.offscreenPageLimit = 4
        viewPager.adapter = IfePagerAdapter(supportFragmentManager)

        // All facades must be assigned before the receivers are registered and before
        // setupBottomNavigation, because those callbacks read them straight away.
        timeSource = ANAApplication.getAppComponent(this).timeSource
        ANAApplication.getIfeManager(this).also {
            seatPairingServiceFacade = it.seatPairingServiceFacade
            serviceDiscoveryServiceFacade = it.serviceDiscoveryServiceFacade
            flightDataServiceFacade = it.flightDataServiceFacade
            seatRemoteControllerDelegate = it.seatRemoteControllerDelegate
            localBroadcastManager = it.localBroadcastManager
            metadataServiceFacade = it.metadataServiceFacade
            mediaMetadataParser = it.mediaMetadataParser
        }
        localBroadcastManager.registerReceiver(
            seatPairingReceiver,
            BroadcastIntentFilter("SEAT_PAIRING_STATUS_CHANGED")
        )
        localBroadcastManager.registerReceiver(
            metadataReceiver,
            BroadcastIntentFilter("SEAT_REMOTE_CONTROLLER_INFO_CHANGED")
        )
        localBroadcastManager.registerReceiver(
            serverStatusReceiver,
            BroadcastIntentFilter("SERVER_STATUS_CHANGED")
        )
        // Availability is checked only once here. A later change reaches the screen through
        // serverStatusReceiver's restart.
        flightStatusBar.visibility =
            if (serviceDiscoveryServiceFacade.isServerAvailable()) View.VISIBLE
            else View.GONE
        // The listener built below handles exactly these four kinds; any other kind falls through
        // to an empty branch.
        val flightDataV1InfoList = arrayListOf(
            FlightDataV1Info.DEPARTURE_IATA,
            FlightDataV1Info.DISTANCE_COVERED_PERCENTAGE,
            FlightDataV1Info.TIME_TO_DESTINATION,
            FlightDataV1Info.DESTINATION_IATA
        )
        flightDataServiceFacade.subscribeFlightData(
            this,
            flightDataV1InfoList,
            createFlightDataListener()
        )
        // Assigning selectedItemId inside this call fires the selection listener at once, so this
        // has to come after the views and facades are set.
        setupBottomNavigation()
    }

    /**
     * Must run before anything reads the lateinit view fields. It also wires the mini player
     * buttons straight to the seat remote control.
     */
    fun bindViews(binding: IfeBinding) {
        toolbar = binding.toolbar.ifeToolbar
        viewPager = binding.viewPager
        bottomNavigation = binding.bottomNavigation
        miniPlayer = binding.miniPlayer.ifeMiniPlayerContainer
        miniPlayerTitleTextView = binding.miniPlayer.ifeMiniPlayerTitle
        miniPlayerPlayIconImageView = binding.miniPlayer.ifeMiniPlayerPlay
        miniPlayerPauseIconImageView = binding.miniPlayer.ifeMiniPlayerPause
        miniPlayerCloseIconImageView = binding.miniPlayer.ifeMiniPlayerClose
        flightStatusBar = binding.flightStatusBar.ifeFlightStatusBar
        flightStatusBarDepartureIataCodeTextView = binding.flightStatusBar.ifeFlightStatusBarDepartureIataCode
        currentLocationSeekBar = binding.flightStatusBar.ifeFlightStatusBarCurrentLocation
        flightStatusBarArrivalIataCodeTextView = binding.flightStatusBar.ifeFlightStatusBarArrivalIataCode
        timeToDestinationTextView = binding.flightStatusBar.ifeFlightStatusBarTimeToDestination
        miniPlayerPlayIconImageView.setOnClickListener { playMedia() }
        miniPlayerPauseIconImageView.setOnClickListener { pauseMedia() }
        miniPlayerCloseIconImageView.setOnClickListener { hideMiniPlayer() }
    }

    /**
     * Each callback carries one info kind, and only the matching view is updated. A null or empty
     * IATA code is shown as "---".
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun createFlightDataListener(): FlightDataV1.FlightDataListener {
        // The seek bar only displays flight progress, so user touches are swallowed.
        currentLocationSeekBar.setOnTouchListener { _, _ -> true }
        return FlightDataV1.FlightDataListener { flightData, info ->
            val empty = "---"
            when (info) {
                FlightDataV1Info.DEPARTURE_IATA -> {
                    flightStatusBarDepartureIataCodeTextView.text =
                        if (flightData.originIata.isNullOrEmpty()) empty
                        else flightData.originIata
                }
                FlightDataV1Info.DESTINATION_IATA -> {
                    flightStatusBarArrivalIataCodeTextView.text =
                        if (flightData.destinationIata.isNullOrEmpty()) empty
                        else flightData.destinationIata
                }
                FlightDataV1Info.TIME_TO_DESTINATION -> {
                    val timeToDestination = IfeTextFormatter.formatTimeToDestination(flightData.timeToDestination)
                    timeToDestinationTextView.text = timeToDestination
                }
                FlightDataV1Info.DISTANCE_COVERED_PERCENTAGE -> {
                    currentLocationSeekBar.progress = flightData.distanceCoveredPercentage
                    // The time label's position depends on the new progress, so it is moved after
                    // every progress update.
                    postPositionUpdate()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Runs on the seek bar's message queue rather than inline. Example: progress 40 gives 40 + 60
     * / 2 = 70 percent; with a 1000 px bar and a 200 px label, the margin is 1000 × 0.70 − 100 =
     * 600 px. Integer division means progress 41 also gives 41 + 29 = 70.
     */
    private fun postPositionUpdate() {
        currentLocationSeekBar.post {
            // Centre the time label over the part of the route still to fly.
            val percentage =
                currentLocationSeekBar.progress + (100 - currentLocationSeekBar.progress) / 2
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // Fresh LayoutParams replace the label's previous ones completely, so both rules must
            // be added again on every call.
            layoutParams.addRule(
                RelativeLayout.ALIGN_START,
                currentLocationSeekBar.id
            )
            layoutParams.addRule(RelativeLayout.BELOW, currentLocationSeekBar.id)
            val margin =
                currentLocationSeekBar.width * (percentage.toDouble() / 100) - timeToDestinationTextView.width / 2
            // The fractional margin is truncated toward zero by toInt.
            layoutParams.setMargins(margin.toInt(), 0, 0, 0)
            timeToDestinationTextView.layoutParams = layoutParams
        }
    }

    /**
     * Maps tabs to page indexes: movies 0, videos 1, audio 2, favorites 3, more 4. Returning true
     * keeps the tapped item selected. An unknown id leaves the page unchanged and sets an empty
     * title.
     */
    private fun setupBottomNavigation() {
        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            val title = when (item.itemId) {
                R.id.ife_audio_item -> {
                    viewPager.currentItem = 2
                    syncToolbarForPage(viewPager.currentItem)
                    getString(R.string.ife_audio)
                }

                R.id.ife_favorites_item -> {
                    viewPager.currentItem = 3
                    syncToolbarForPage(viewPager.currentItem)
                    // Only the Favorites tab asks the adapter to re-evaluate its pages each time
                    // it is chosen.
                    viewPager.adapter?.notifyDataSetChanged()
                    getString(R.string.ife_favorites)
                }

                R.id.ife_more_item -> {
                    viewPager.currentItem = 4
                    // The More page always hides the month button instead of checking the page's
                    // back stack.
                    setMonthButtonVisible(false)
                    getString(R.string.ife_more)
                }

                R.id.ife_movies_item -> {
                    viewPager.currentItem = 0
                    syncToolbarForPage(viewPager.currentItem)
                    getString(R.string.ife_movies)
                }

                R.id.ife_videos_item -> {
                    viewPager.currentItem = 1
                    syncToolbarForPage(viewPager.currentItem)
                    getString(R.string.ife_videos)
                }

                else -> ""
            }
            setTitle(title)
            true
        }
        // This programmatic selection runs the listener above, so the screen opens on Movies with
        // its title.
        bottomNavigation.selectedItemId = R.id.ife_movies_item
    }

    /**
     * While the server is available, setupOptionsMenuItems keeps the month item hidden, so there
     * is nothing to sync. Otherwise the page fragment's child back stack decides: depth 0 shows
     * the button, depth 1 hides it, and deeper stacks leave it as it is. A fragment that is not
     * added is skipped.
     */
    private fun syncToolbarForPage(currentItemPosition: Int) {
        if (serviceDiscoveryServiceFacade.isServerAvailable()) {
            return
        }
        val fragment = (viewPager.adapter as? IfePagerAdapter)?.getItem(currentItemPosition)
        // The month button is shown only on a page's root screen.
        fragment?.takeIf { it.isAdded }?.childFragmentManager?.let { childFragmentManager ->
            when (childFragmentManager.backStackEntryCount) {
                0 -> setMonthButtonVisible(true)
                1 -> setMonthButtonVisible(false)
            }
        }
    }

    private fun setMonthButtonVisible(visible: Boolean) {
        // Requires the toolbar menu to already contain the month item.
        toolbar.menu.findItem(R.id.ife_month_button).isVisible = visible
    }

    /**
     * Clears the light-status-bar appearance so the status bar icons draw light. API 30 and up use
     * the insets controller with a mask; older versions clear the bit from the decor view's flags.
     */
    private fun configureSystemBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * Back first pops the current page's child stack and only falls through to the default
     * handling when that stack is empty. popBackStack is asynchronous, so a count of 1 read right
     * after it means the last entry is being removed. The menu is refreshed then so the
     * root-screen state shows again.
     */
    override fun onBackPressed() {
        val currentItem = viewPager.currentItem
        val currentFragment =
            (viewPager.adapter as? IfePagerAdapter)?.getItem(currentItem)
        if (currentFragment != null) {
            val childFragmentManager = currentFragment.childFragmentManager
            if (childFragmentManager != null && childFragmentManager.backStackEntryCount > 0) {
                childFragmentManager.popBackStack()
                if (childFragmentManager.backStackEntryCount == 1) {
                    invalidateOptionsMenu()
                }
                return
            }
        }
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.ife_options_menu, menu)
        return true
    }

    /**
     * Each invalidateOptionsMenu call (from the pairing receiver or from back navigation) ends up
     * here and rebuilds the item state.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu == null) return false

        setupOptionsMenuItems(menu)
        updatePairMenuVisibility(menu)
        return true
    }

    /**
     * The month label shows selectedTime, or the current local time while nothing has been picked,
     * formatted with the short_month pattern and uppercased in the default locale. The action view
     * must be a ConstraintLayout that contains ife_toolbar_month_text.
     */
    private fun setupOptionsMenuItems(menu: Menu) {
        menu.findItem(R.id.ife_month_button).let { item ->
            if (serviceDiscoveryServiceFacade.isServerAvailable()) {
                item.isVisible = false
            } else {
                item.isVisible = true
                val monthActionView = item.actionView as ConstraintLayout
                val monthText =
                    monthActionView.findViewById<TextView>(R.id.ife_toolbar_month_text)
                monthText.text = (selectedTime ?: timeSource.localNow()).format(
                    getString(R.string.short_month)
                ).uppercase(Locale.getDefault())
                monthActionView.setOnClickListener { showMonthMenu(item) }
            }
        }
        // A RESULT_OK from the pairing screen comes back through onActivityResult and shows the
        // success dialog.
        menu.findItem(R.id.ife_pair_button).actionView?.setOnClickListener {
            startActivityForResult(
                Intent(this, IFEPairingActivity::class.java),
                PAIRING_INTENT_REQUEST_CODE
            )
        }
        menu.findItem(R.id.ife_unpair_button).actionView?.setOnClickListener {
            showUnpairConfirmation()
        }
    }

    /**
     * When the server is unavailable, the pair item is always offered. An unknown or unlisted
     * pairing status leaves both items as they already were.
     */
    private fun updatePairMenuVisibility(menu: Menu) {
        val pairItem = menu.findItem(R.id.ife_pair_button)
        val unpairItem = menu.findItem(R.id.ife_unpair_button)
        if (serviceDiscoveryServiceFacade.isServerAvailable()) {
            when (seatPairingServiceFacade.pairStatus) {
                SeatPairingV1.PairStatus.PAIRED -> {
                    pairItem.setVisible(false)
                    unpairItem.setVisible(true)
                }

                SeatPairingV1.PairStatus.NOT_PAIRED -> {
                    pairItem.setVisible(true)
                    unpairItem.setVisible(false)
                }

                SeatPairingV1.PairStatus.PAIR_STATUS_UNKNOWN -> {
                }

                else -> {
                }
            }
        } else {
            pairItem.setVisible(true)
            unpairItem.setVisible(false)
        }
    }

    /**
     * The popup anchors to the month action view. It is shown inside updateMonthMenuTitles, not
     * here. A click recomputes the month from the current time: the next-month item gives one
     * month ahead, and any other item gives this month. The click then marks the adapter for
     * refresh and notifies it, so the pages can pick up the new selectedTime.
     */
    private fun showMonthMenu(item: MenuItem) {
        item.actionView?.let {
            val popupMenu = PopupMenu(this, it)
            popupMenu.inflate(R.menu.ife_month_menu)
            popupMenu.setOnMenuItemClickListener { menuItem ->
                val monthOffset = when (menuItem.itemId) {
                    R.id.ife_next_month_menu -> 1
                    else -> 0
                }
                val monthActionView = item.actionView as ConstraintLayout
                selectedTime = timeSource.localNow().plusMonths(monthOffset)
                val monthText =
                    monthActionView.findViewById<TextView>(R.id.ife_toolbar_month_text)
                val formattedMonth = selectedTime?.let { time ->
                    val monthPattern = getString(R.string.short_month)
                    time.format(monthPattern)
                }?.uppercase(Locale.getDefault())
                monthText.text = formattedMonth
                (viewPager.adapter as? IfePagerAdapter)?.setRefreshPending(true)
                viewPager.adapter?.notifyDataSetChanged()
                true
            }
            updateMonthMenuTitles(popupMenu, item)
        }
    }

    /**
     * Each title gets its formatted month appended. Each radio icon is chosen by whether the
     * toolbar's month text contains that formatted month; for example, a toolbar still showing the
     * current month selects the this-month entry.
     */
    private fun updateMonthMenuTitles(popupMenu: PopupMenu, item: MenuItem) {
        val currentMonth = timeSource.localNow().plusMonths(0).format(
            getString(R.string.short_month)
        ).uppercase(Locale.getDefault())
        val nextMonth = timeSource.localNow().plusMonths(1).format(
            getString(R.string.short_month)
        ).uppercase(Locale.getDefault())
        popupMenu.menu.findItem(R.id.ife_this_month_menu).title =
            "${getString(R.string.ife_this_month_menu)} - $currentMonth"
        popupMenu.menu.findItem(R.id.ife_next_month_menu).title =
            "${getString(R.string.ife_next_month_menu)} - $nextMonth"
        val monthActionView = item.actionView as ConstraintLayout
        val monthText =
            monthActionView.findViewById<TextView>(R.id.ife_toolbar_month_text)
        val monthTextString = monthText.text
        setMonthIcon(
            popupMenu,
            R.id.ife_this_month_menu,
            monthTextString.contains(currentMonth)
        )
        setMonthIcon(
            popupMenu,
            R.id.ife_next_month_menu,
            monthTextString.contains(nextMonth)
        )
        // This must be the last step, because this call is what shows the popup.
        forceShowMenuIcons(popupMenu)
    }

    private fun setMonthIcon(popupMenu: PopupMenu, menuItem: Int, condition: Boolean) {
        popupMenu.menu.findItem(menuItem).icon =
            DrawableUtils.loadDrawable(
                if (condition) R.drawable.ic_radio_center_selected
                else R.drawable.ic_radio_center_unselected,
                this
            )
    }

    /**
     * Reaches PopupMenu's private mPopup field by reflection and calls setForceShowIcon(true) on
     * it. Any exception along the way is ignored, and the finally block still shows the popup,
     * just without the forced icons.
     */
    private fun forceShowMenuIcons(popupMenu: PopupMenu) {
        // PopupMenu hides item icons by default; enable them through its internal helper.
        try {
            val popupField = PopupMenu::class.java.getDeclaredField("mPopup")
            popupField.isAccessible = true
            val menuPopupHelper = popupField.get(popupMenu)
            val classPopupHelper = menuPopupHelper.javaClass
                .getDeclaredMethod(
                    "setForceShowIcon",
                    Boolean::class.javaPrimitiveType
                )
            classPopupHelper.invoke(menuPopupHelper, true)
        } catch (ignored: Exception) {
        } finally {
            popupMenu.show()
        }
    }

    /**
     * Mirrors the three registrations made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        localBroadcastManager.unregisterReceiver(metadataReceiver)
        localBroadcastManager.unregisterReceiver(seatPairingReceiver)
        localBroadcastManager.unregisterReceiver(serverStatusReceiver)
    }

    /**
     * The request code is not examined; only RESULT_OK decides whether the success dialog appears.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        showPairingSuccessDialog()
    }

    /**
     * In a Japanese locale the seat number comes before the localized title with no space, for
     * example "23A" followed by the title. Other locales use the title, a space, then the seat
     * number. A null seat number becomes an empty string.
     */
    private fun showPairingSuccessDialog() {
        val title = if (LocaleUtil.isJapaneseLocale()) {
            "${seatPairingServiceFacade.pairingSeatNumber.orEmpty()}${getString(R.string.ife_pairing_success_dialog_title)}"
        } else {
            "${getString(R.string.ife_pairing_success_dialog_title)} ${seatPairingServiceFacade.pairingSeatNumber.orEmpty()}"
        }
        PairingSuccessDialogFragment().apply {
            arguments = Bundle().apply {
                putString(IFE_PAIRING_SUCCESS_TITLE, title)
            }
        }.show(supportFragmentManager, "ife_pairing_success")
    }

    /**
     * Uses the same layout rule as the pairing title, but non-Japanese titles end with "?". The
     * positive button only calls unpair. The menu and mini player change later, when a pairing
     * status broadcast reaches seatPairingReceiver.
     */
    private fun showUnpairConfirmation() {
        val title = if (LocaleUtil.isJapaneseLocale()) {
            "${seatPairingServiceFacade.pairingSeatNumber.orEmpty()}${getString(R.string.ife_unpairing_confirmation_dialog_title)}"
        } else {
            "${getString(R.string.ife_unpairing_confirmation_dialog_title)} ${seatPairingServiceFacade.pairingSeatNumber.orEmpty()}?"
        }
        ConfirmationDialogFragment().apply {
            arguments = Bundle().apply {
                putString(IFE_UNPAIRING_CONFIRMATION_TITLE, title)
            }
            setOnPositiveButtonClickListener {
                seatPairingServiceFacade.unpair()
            }
        }.show(supportFragmentManager, "ife_unpairing_confirmation")
    }

    /**
     * commitAllowingStateLoss is used because this runs from a broadcast, which may arrive after
     * the activity state was saved. In that case the dialog may be lost instead of throwing an
     * exception.
     */
    private fun showUnpairingSuccessDialog() {
        supportFragmentManager.beginTransaction()
            .add(IFEUnpairingSuccessDialogFragment(), "ife_unpairing_success")
            .commitAllowingStateLoss()
    }

    fun playMedia() {
        seatRemoteControllerDelegate.play()
    }

    fun pauseMedia() {
        seatRemoteControllerDelegate.pause()
    }

    /**
     * The tag is left in place, so metadataReceiver keeps updating the hidden player's icons and
     * title.
     */
    fun hideMiniPlayer() {
        miniPlayer.visibility = View.GONE
    }

    /**
     * The title comes from the first child entry when the list is non-empty, otherwise from the
     * parent metadata. Setting the tag turns on metadataReceiver. A tap opens the detail sheet
     * with the same arguments, and the sheet shares the tag string. The icons are synced
     * immediately if a controller exists.
     */
    fun showMiniPlayer(
        rootCategory: String,
        mediaMetadata: MediaMetadata,
        childMediaMetadataList: Array<ChildMediaMetadata>
    ) {
        miniPlayer.visibility = View.VISIBLE
        miniPlayer.tag = "IFE_MEDIA_METADATA_REMOTE_BOTTOM_SHEET"
        miniPlayerTitleTextView.text =
            childMediaMetadataList.takeIf { it.isNotEmpty() }?.get(0)?.title ?: mediaMetadata.title
        miniPlayer.setOnClickListener {
            MediaMetadataDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("MEDIA_METADATA", mediaMetadata)
                    putSerializable("CHILD_MEDIA_METADATA_LIST", childMediaMetadataList)
                    putString("ROOT_CATEGORY", rootCategory)
                }
            }.show(
                supportFragmentManager,
                "IFE_MEDIA_METADATA_REMOTE_BOTTOM_SHEET"
            )
        }
        seatRemoteControllerDelegate.getController()?.let { seatMediaRemoteController ->
            updateMiniPlayerUi(seatMediaRemoteController)
        }
    }

    /**
     * Playing shows pause; paused or stopped shows play. Any other state leaves both icons
     * unchanged.
     */
    private fun updateMiniPlayerUi(seatMediaRemoteController: SeatMediaRemoteController) {
        when (seatMediaRemoteController.seatPlayerInfo.mediaPlaybackState) {
            SeatMediaRemoteController.MediaPlaybackState.STATE_PLAYING -> {
                miniPlayerPlayIconImageView.visibility = View.GONE
                miniPlayerPauseIconImageView.visibility = View.VISIBLE
            }

            SeatMediaRemoteController.MediaPlaybackState.STATE_PAUSED,
            SeatMediaRemoteController.MediaPlaybackState.STATE_STOPPED -> {
                miniPlayerPlayIconImageView.visibility = View.VISIBLE
                miniPlayerPauseIconImageView.visibility = View.GONE
            }

            else -> {}
        }
    }
}
