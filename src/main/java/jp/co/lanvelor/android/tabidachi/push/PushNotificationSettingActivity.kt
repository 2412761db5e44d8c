/*
 * Shows a settings screen for push notifications, with one flight status switch and two SFDC
 * permission switches whose states are set from intent extras, saved preferences and whether the
 * OS allows notifications for the app. onCreate finds the signed-in user's amcNumber and picks a
 * path. Members get their states from the two serialized extras. Non-members get the flight status
 * from SharedPreferences, and their SFDC switches are dimmed and disabled. Each switch gets its
 * change listener only after its first state is set. A switch turned on while the OS blocks
 * notifications is forced off, and a dialog offers the system settings screen; onActivityResult
 * then syncs the switch by request code 1, 2 or 3.
 */
package jp.co.lanvelor.android.tabidachi.push

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.binding.PushNotificationSettingBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.push.sfdc.SfdcPermissionInfoResponse
import jp.co.lanvelor.android.tabidachi.push.sfdc.SfdcPushRegistrar
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.util.AppSystemHelper
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.wifi.ConnectivityInfo
import java.util.ArrayList

open class PushNotificationSettingActivity : AppCompatActivity() {

    lateinit var toolbar: Toolbar

    /**
     * Must run after setContentView, because it reads the toolbar from the inflated binding, and
     * before setSupportActionBar uses the toolbar field.
     */
    private fun bindToolbar(binding: PushNotificationSettingBinding) {
        toolbar = binding.notificationSettingToolbarBinding.toolbar
    }

    lateinit var flightStatusSwitchCompat: SwitchCompat
    lateinit var flightStatusSwitchIrglDetailTextView: TextView
    lateinit var sfdcSwitchCompatLv1: SwitchCompat
    lateinit var sfdcSwitchCompatLv2: SwitchCompat
    lateinit var loadingSpinnerView: RelativeLayout
    lateinit var notificationSettingNonUserTextView: TextView
    lateinit var sfdcNotificationSettingLayoutLv2: LinearLayout
    lateinit var sfdcNotificationSettingLayoutLv1: LinearLayout

    /**
     * Copies the binding's views into the lateinit fields used by every other method, so onCreate
     * must call it before any of them touch a view.
     */
    private fun bindNotificationSettings(binding: PushNotificationSettingBinding) {
        this.flightStatusSwitchCompat = binding.flightStatusNotificationSwitch

        this.flightStatusSwitchIrglDetailTextView = binding.flightStatusIrglDetailTextView

        this.sfdcSwitchCompatLv1 = binding.sfdcNotificationSettingSwitchLv1

        this.sfdcSwitchCompatLv2 = binding.sfdcNotificationSettingSwitchLv2

        this.loadingSpinnerView = binding.notificationSettingLoadingSpinnerBinding.container

        this.notificationSettingNonUserTextView = binding.notificationSettingDescriptionTextView

        this.sfdcNotificationSettingLayoutLv2 = binding.sfdcNotificationSettingLayoutLv2

        this.sfdcNotificationSettingLayoutLv1 = binding.sfdcNotificationSettingLayoutLv1
    }

    private lateinit var pushDelegate: PushRegistrar
    private lateinit var sfdcDelegate: SfdcPushRegistrar
    private lateinit var analytics: AnalyticsTracker
    private lateinit var connectivityInfo: ConnectivityInfo
    private lateinit var requestOsFacade: AppSystemHelper
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Non-null only when the session user has an amcNumber; it decides which preference key
     * savePermissionFlag writes and whether the SFDC listeners call sfdcDelegate.
     */
    private var amcNumber: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PushNotificationSettingBinding.inflate(layoutInflater)
        val root = binding.root
        setContentView(root)
        bindNotificationSettings(binding)
        bindToolbar(binding)

        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        setTitle(R.string.push_notification_setting)

        (ANAApplication.getAppComponent(this)).let {
            pushDelegate = it.getPushDelegate()
            sfdcDelegate = it.getSfdcDelegate()
            analytics = it.getAnalytics()
            connectivityInfo = it.getConnectivityInfo()
            requestOsFacade = it.getRequestOsFacade()

            sharedPreferences = SharedPreferencesProvider.getInstance(this)

            // The member path below returns early, so restoreFlightStatus and the disabled SFDC
            // styling apply only when there is no user or the user has no amcNumber.
            val sessionUser = it.getUserSession()?.getUser()
            val amcNumber = sessionUser?.amcNumber
            if (amcNumber != null) {
                this.amcNumber = amcNumber

                val sfdcPermissionInfo =
                    (
                            intent?.let { intent ->
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    // On API 33+ the typed overload returns null if the extra is
                                    // missing or of another class; older versions use the untyped
                                    // call with a safe cast, which also yields null on a wrong
                                    // type.
                                    intent.getSerializableExtra(
                                        SFDC_PERMISSION_INFO,
                                        SfdcPermissionInfoResponse::class.java
                                    )
                                } else {
                                    @Suppress("DEPRECATION")
                                    intent.getSerializableExtra(SFDC_PERMISSION_INFO)
                                        as? SfdcPermissionInfoResponse
                                }
                            }
                            )
                val sfdcPermissionInfoGiven = sfdcPermissionInfo != null
                // If a member's screen opens without this extra, onCreate stops here, and no
                // switch gets a state from the extras or a listener.
                if (!sfdcPermissionInfoGiven) {
                    return
                }

                val permissionInfoList =
                    (
                            intent?.let { intent ->
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    // Only the raw ArrayList class can be asked for here, so its
                                    // element type is filtered later.
                                    intent.getSerializableExtra(
                                        PERMISSION_INFO_LIST,
                                        ArrayList::class.java
                                    )
                                } else {
                                    @Suppress("DEPRECATION")
                                    intent.getSerializableExtra(PERMISSION_INFO_LIST)
                                        as? ArrayList<*>
                                }
                            }
                            )
                val permissionInfoListGiven = permissionInfoList != null
                if (!permissionInfoListGiven) {
                    return
                }

                // Both SFDC rows are shown only for a member whose screen got both extras.
                sfdcNotificationSettingLayoutLv2.visibility = View.VISIBLE
                sfdcNotificationSettingLayoutLv1.visibility = View.VISIBLE
                permissionInfoList?.let {
                    // The extra is an untyped list, so elements that are not
                    // PermissionInfoListResponse are dropped before the list is applied.
                    applyPermissionInfoList(ArrayList(it.filterIsInstance<PermissionInfoListResponse>()))
                }
                flightStatusSwitchCompat.text =
                    getString(R.string.notification_settings_title_irgl)
                flightStatusSwitchIrglDetailTextView.text =
                    getString(R.string.notification_settings_title_irgl_details)
                sfdcPermissionInfo?.let { applySfdcPermissionInfo(it) }
                return
            }

            // Non-member path: the flight status comes from the saved non-member flag, and the
            // SFDC rows stay visible but dimmed to 35% alpha with their switches disabled.
            restoreFlightStatus()
            flightStatusSwitchCompat.text = getString(R.string.notification_settings_title_irgl)
            flightStatusSwitchIrglDetailTextView.text =
                getString(R.string.notification_settings_title_irgl_details)
            notificationSettingNonUserTextView.visibility = View.VISIBLE
            sfdcNotificationSettingLayoutLv2.alpha = 0.35f
            sfdcNotificationSettingLayoutLv1.alpha = 0.35f
            sfdcSwitchCompatLv2.isEnabled = false
            sfdcSwitchCompatLv1.isEnabled = false
        }
    }

    /**
     * Both fields are compared as strings, so only the exact pair ("IRGL", "1") counts as granted.
     */
    private fun isIrglPermission(permissionInfo: PermissionInfoListResponse): Boolean {
        return permissionInfo.permissionCode == "IRGL" && permissionInfo.permission == "1"
    }

    // Reverts the flight status switch and the stored flag to the opposite of the given state
    fun updateFlightStatus(isChecked: Boolean) {
        flightStatusSwitchCompat.isChecked = !isChecked
        savePermissionFlag(!isChecked)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun clearFlightStatusListener() {
        flightStatusSwitchCompat.setOnCheckedChangeListener(null)
    }
    fun showLoadingSpinner() {
        loadingSpinnerView.visibility = View.VISIBLE
    }
    fun hideLoadingSpinner() {
        loadingSpinnerView.visibility = View.GONE
    }

    /**
     * Called with request code 1 for flight status, 2 for SFDC level 1 and 3 for SFDC level 2. The
     * same code reaches onActivityResult after the user returns from the settings screen.
     */
    private fun showIrregularPermissionDialog(requestCode: Int) {
        val dialog = AlertDialog.Builder(this)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.irregular_push_permission, null)
        dialog.setView(dialogView)
        // Not cancelable, so the dialog closes only through its OK or cancel button; OK opens the
        // system settings before dismissing.
        dialog.setCancelable(false)
        val alertDialog = dialog.create()

        alertDialog.show()
        dialogView.findViewById<TextView>(R.id.irregular_push_permission_ok_button)
            .setOnClickListener { openNotificationSettings(requestCode); alertDialog.dismiss() }

        dialogView.findViewById<TextView>(R.id.irregular_push_permission_cancel_button)
            .setOnClickListener { alertDialog.dismiss() }
    }

    /**
     * The action string is the system app notification settings screen, and EXTRA_APP_PACKAGE
     * points it at this app. It is started for a result so onActivityResult can re-read the OS
     * state.
     */
    open fun openNotificationSettings(requestCode: Int) {
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        startActivityForResult(intent, requestCode)
    }

    // Reverts the SFDC switches to the opposite of the given states without triggering their listeners
    open fun updateSfdcSwitches(
        permissionLv1: Boolean?,
        permissionLv2: Boolean?
    ) {
        if (permissionLv1 != null) {
            // Detaching the listener first keeps the revert from sending analytics or an SFDC
            // update; a fresh listener is attached afterwards. A null argument leaves that switch
            // and its listener untouched.
            sfdcSwitchCompatLv1.setOnCheckedChangeListener(null)
            sfdcSwitchCompatLv1.isChecked = !permissionLv1
            addSfdcLv1Listener()
        }

        if (permissionLv2 != null) {
            sfdcSwitchCompatLv2.setOnCheckedChangeListener(null)
            sfdcSwitchCompatLv2.isChecked = !permissionLv2
            addSfdcLv2Listener()
        }
    }

    companion object {
        /**
         * Intent extra keys read in onCreate.
         */
        const val SFDC_PERMISSION_INFO = "SFDC_PERMISSION_INFO"
        const val PERMISSION_INFO_LIST = "PERMISSION_INFO_LIST"
        /**
         * SharedPreferences keys holding a PermissionType name, with one key for members and one
         * for non-members.
         */
        const val PERMISSION_AMC_MEMBER_FLIGHT_STATUS = "PERMISSION_AMC_MEMBER_FLIGHT_STATUS"
        const val PERMISSION_NON_MEMBER_FLIGHT_STATUS = "PERMISSION_NON_MEMBER_FLIGHT_STATUS"
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun savePermissionFlag(isChecked: Boolean) {
        // With an amcNumber the member key is written and the method returns, so exactly one of
        // the two keys changes per call. For example, a member with isChecked = false stores
        // "PUSH_OFF" under the member key.
        if (amcNumber != null) {
            (if (isChecked) PermissionType.PUSH_ON else PermissionType.PUSH_OFF).let { permissionFlagMember ->
                sharedPreferences
                    .edit()
                    .putString(PERMISSION_AMC_MEMBER_FLIGHT_STATUS, permissionFlagMember.name)
                    .apply()
                return
            }
        }
        (if (isChecked) PermissionType.PUSH_ON else PermissionType.PUSH_OFF).let { permissionFlagNonMember ->
            sharedPreferences
                .edit()
                .putString(PERMISSION_NON_MEMBER_FLIGHT_STATUS, permissionFlagNonMember.name)
                .apply()
        }
    }

    /**
     * Turning the switch on while the OS blocks notifications forces it off, saves PUSH_OFF and
     * shows the settings dialog with request code 1. Otherwise the listener sends analytics, shows
     * the spinner and sends the permission.
     */
    fun addFlightStatusListener() {
        flightStatusSwitchCompat.setOnCheckedChangeListener { _, isChecked ->
            if (!requestOsFacade.areNotificationsEnabled(this) && isChecked) {
                flightStatusSwitchCompat.isChecked = false
                showIrregularPermissionDialog(1)
                savePermissionFlag(isChecked = false)
                return@setOnCheckedChangeListener
            }
            analytics.sendEvent(
                if (isChecked) R.string.analytics_irregular_notification_setting_on
                else R.string.analytics_irregular_notification_setting_off
            )
            showLoadingSpinner()
            // Members send the permission without segments. Non-members need a network connection
            // and send it together with their eligible reservation segments.
            if (amcNumber != null) {
                pushDelegate.sendPermission(isChecked, this@PushNotificationSettingActivity, null)
                savePermissionFlag(isChecked)
            } else {
                if (!connectivityInfo.isConnected()) {
                    val activity = this
                    CustomToast(
                        activity,
                        activity.getString(R.string.no_network_connection),
                        Toast.LENGTH_LONG
                    ).show()
                    // Offline, the switch is put back to its previous state and the spinner
                    // hidden, and no flag is saved.
                    flightStatusSwitchCompat.isChecked = !isChecked
                    hideLoadingSpinner()
                    return@setOnCheckedChangeListener
                }

                // Each reservation segment is asserted non-null before pushDelegate decides
                // whether it belongs in the request.
                val reservations = SortedReservationSegmentTreeSet.getInstance().let {
                    it.list
                }
                val irglSegments = ArrayList<ReservationSegment>()
                for (item in reservations) {
                    if (pushDelegate.isEligibleSegment(item!!)) {
                        irglSegments.add(item)
                    }
                }

                // With no eligible segments nothing is sent and the spinner is hidden here. With
                // segments, this method leaves the spinner showing. The flag is saved in both
                // cases.
                if (!irglSegments.isEmpty()) {
                    pushDelegate.sendPermission(isChecked, this@PushNotificationSettingActivity, irglSegments)
                }

                if (irglSegments.isEmpty()) {
                    hideLoadingSpinner()
                }

                savePermissionFlag(isChecked)
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun applyPermissionInfoList(permissionInfoList: ArrayList<PermissionInfoListResponse>) {
        val areNotificationsEnabled = requestOsFacade.areNotificationsEnabled(this)

        if (permissionInfoList.isNotEmpty()) {
            val permissionInfo = permissionInfoList[0]
            val isIrglPermission = isIrglPermission(permissionInfo)
            flightStatusSwitchCompat.isChecked = isIrglPermission && areNotificationsEnabled

            val isFlightStatusOn = isIrglPermission && areNotificationsEnabled
            savePermissionFlag(isFlightStatusOn)
        } else {
            flightStatusSwitchCompat.isChecked = areNotificationsEnabled
            savePermissionFlag(areNotificationsEnabled)
        }

        // The listener is attached after the switch is set, so the first state does not count as a
        // user change.
        addFlightStatusListener()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun restoreFlightStatus() {
        // Always reads the non-member key, since only the non-member path calls this. A missing
        // key counts as FIRST_TIME.
        val savedPermissionFlag =
            (sharedPreferences.getString(
                PERMISSION_NON_MEMBER_FLIGHT_STATUS,
                PermissionType.FIRST_TIME.name
            ) ?: "")
        flightStatusSwitchCompat.isChecked = when (PermissionType.parse(savedPermissionFlag)) {
            // On first use the OS state is both shown and saved. A saved PUSH_ON still shows off
            // while the OS blocks notifications, without changing the saved flag.
            PermissionType.FIRST_TIME -> {
                val areNotificationsEnabled = requestOsFacade.areNotificationsEnabled(this)
                savePermissionFlag(areNotificationsEnabled)
                areNotificationsEnabled
            }
            PermissionType.PUSH_ON -> requestOsFacade.areNotificationsEnabled(this)
            PermissionType.PUSH_OFF -> false
        }

        addFlightStatusListener()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun applySfdcPermissionInfo(sfdcPermissionInfo: SfdcPermissionInfoResponse) {
        val areNotificationsEnabled = requestOsFacade.areNotificationsEnabled(this)
        val areNotificationsDisabled = areNotificationsEnabled.not()

        sfdcPermissionInfo.permissionLv1?.let {
            sfdcSwitchCompatLv1.isChecked = areNotificationsDisabled.not() && it
        }
        sfdcPermissionInfo.permissionLv2?.let {
            sfdcSwitchCompatLv2.isChecked = areNotificationsDisabled.not() && it
        }

        addSfdcLv1Listener()
        addSfdcLv2Listener()
    }

    /**
     * Sends only the level 1 value and passes null for level 2. Without an amcNumber, only the
     * analytics event is sent.
     */
    open fun addSfdcLv1Listener() {
        sfdcSwitchCompatLv1.setOnCheckedChangeListener { _, isChecked ->
            if (!requestOsFacade.areNotificationsEnabled(this) && isChecked) {
                sfdcSwitchCompatLv1.isChecked = false
                showIrregularPermissionDialog(2)
                return@setOnCheckedChangeListener
            }
            analytics.sendEvent(
                if (isChecked) R.string.analytics_notification_sfdc_lv1_setting_on
                else R.string.analytics_notification_sfdc_lv1_setting_off
            )
            amcNumber?.let {
                sfdcDelegate.updatePermissionsWithSdk(
                    it, this@PushNotificationSettingActivity, isChecked, null
                )
            }
        }
    }

    /**
     * Mirrors the level 1 listener: it sends only the level 2 value, with null for level 1, and
     * uses request code 3 for the dialog.
     */
    open fun addSfdcLv2Listener() {
        sfdcSwitchCompatLv2.setOnCheckedChangeListener { _, isChecked ->
            if (!requestOsFacade.areNotificationsEnabled(this) && isChecked) {
                sfdcSwitchCompatLv2.isChecked = false
                showIrregularPermissionDialog(3)
                return@setOnCheckedChangeListener
            }
            analytics.sendEvent(
                if (isChecked) R.string.analytics_notification_sfdc_lv2_setting_on
                else R.string.analytics_notification_sfdc_lv2_setting_off
            )
            amcNumber?.let {
                sfdcDelegate.updatePermissionsWithSdk(
                    it, this@PushNotificationSettingActivity, null, isChecked
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reads the OS notification state again after the settings screen closes, because the user
        // may have changed it there.
        val isNotificationEnabled = requestOsFacade.areNotificationsEnabled(this)

        when (requestCode) {
            // Only the flight status case saves the flag. The SFDC cases set their switches while
            // the listeners are attached, so a change runs the matching listener.
            1 -> {
                flightStatusSwitchCompat.isChecked = isNotificationEnabled
                savePermissionFlag(isNotificationEnabled)
            }
            2 -> sfdcSwitchCompatLv1.isChecked = isNotificationEnabled
            3 -> sfdcSwitchCompatLv2.isChecked = isNotificationEnabled
        }
    }
}
