/*
 * Runs a developer settings screen that keeps flags and per-API environment choices in shared
 * preferences and opens debug screens, web pages and system settings. onCreate inflates the
 * layout, calls bind() to fetch every view and attach most listeners, then loads
 * sharedPreferences, sets the switch states, fills the display-size labels and builds the
 * spinners. The preference-backed listeners all write through the sharedPreferences field, which
 * is assigned only after bind() has run. Because of this, no listener may fire before that point.
 * Each switch or spinner writes its own key at once with apply(). The key-delete button wipes the
 * whole store and restarts at the home screen.
 */
package jp.co.lanvelor.android.tabidachi.developerroom

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent

import app.binding.DeveloperRoomBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver

import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

/**
 * Every switch and spinner here reads its stored value when the screen starts and writes it back
 * on each change. So the stored preferences, not the views, hold the state between visits.
 */
class DeveloperRoomActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate only after bind() has attached listeners that use it. Every save helper
     * and setupSpinner reads this field, so none of them may run before that assignment.
     */
    private lateinit var sharedPreferences: SharedPreferences

    private lateinit var toolbar: Toolbar

    private lateinit var memberIdLoggedInLayout: LinearLayout
    private lateinit var amcMemberIdTextView: TextView
    private lateinit var memberIdLoggedOutLayout: LinearLayout
    private lateinit var memberIdListButton: Button
    private lateinit var basicAuthMnt1Switch: SwitchCompat
    private lateinit var basicAuthAswbeIDevSwitch: SwitchCompat
    private lateinit var webViewUrlEditText: EditText
    private lateinit var urlEditText: EditText
    private lateinit var eBookDownloadSwitch: SwitchCompat
    private lateinit var ifeConnectionColoredBottomNavigationSwitch: SwitchCompat
    private lateinit var tealiumSwitch: SwitchCompat
    private lateinit var bottomNavigationColorChangeSwitch: SwitchCompat
    private lateinit var displaySizePxTextView: TextView
    private lateinit var displaySizeDpTextView: TextView
    private lateinit var displaySizeDensityTextView: TextView
    private lateinit var nextAdamSearchReservation: TextView
    private lateinit var openWebviewButton: Button
    private lateinit var openChromeCustomTabsButton: Button
    private lateinit var pnrConfirmationButton: Button
    private lateinit var keyDeleteButton: Button
    private lateinit var updateBasicAuthButton: Button
    private lateinit var issueMobileDomesticBoardingPass: Button
    private lateinit var issueMobileBoardingPass: Button
    private lateinit var savePushNotice: Button
    private lateinit var copyToClipboardDeviceIdButton: LinearLayout
    private lateinit var domesticAswSpinner: Spinner
    private lateinit var domesticResApiInstanceSpinner: Spinner
    private lateinit var internationalApiInstanceSpinner: Spinner
    private lateinit var resApiMockFixturesInstanceSpinner: Spinner
    private lateinit var flightStatusApiInstanceSpinner: Spinner
    private lateinit var internationalGaldeVanApiInstanceSpinner: Spinner
    private lateinit var irglPushApiInstanceSpinner: Spinner
    private lateinit var sfdcPushApiInstanceSpinner: Spinner
    private lateinit var notificationApiInstanceSpinner: Spinner
    private lateinit var campaignBannerApiInstanceSpinner: Spinner
    private lateinit var ebookApiInstanceSpinner: Spinner
    private lateinit var recommendApiInstanceSpinner: Spinner
    private lateinit var baggageTrackingApiInstanceSpinner: Spinner
    private lateinit var maasPfInstanceSpinner: Spinner
    private lateinit var loginApiInstanceSpinner: Spinner
    private lateinit var appLaunchApiInstanceSpinner: Spinner
    private lateinit var connectingGateApiInstanceSpinner: Spinner
    private lateinit var dateAndLanguageSettingsLayout: LinearLayout
    private lateinit var dateSettingsButton: Button
    private lateinit var languageSettingsButton: Button
    /**
     * Built from the layout in onCreate. bind() copies its views into the fields above, so it must
     * be set first.
     */
    private lateinit var binding: DeveloperRoomBinding
    /**
     * Taken from the app component in onCreate and read once there to decide whether the logged-in
     * member block is shown.
     */
    private lateinit var session: UserSession

    /**
     * Opens the domestic boarding pass issuing screen with no extras.
     */
    private fun openIssueDomesticBoardingPass() {
        val intent = Intent(this, IssueDomesticMobileBoardingPassDeveloperRoomActivity::class.java)
        startActivity(intent)
    }

    /**
     * Opens the ID picker. Its button is relabelled in onCreate when a user is already logged in.
     */
    private fun openPickAnId() {
        val intent = Intent(this, PickAnIdActivity::class.java)
        startActivity(intent)
    }

    /**
     * Opens the in-app web view at the URL built from the stored password. Unlike
     * openWebViewFromInput, it sets no other extras.
     */
    private fun openWebView() {
        startActivity(Intent(this, WebViewActivity::class.java).apply {
            putExtra("url", buildNextAdamSearchUrl())
        })
    }

    /**
     * Reads the URL field when tapped. A blank field shows a warning toast and opens nothing. Text
     * that has only spaces is not empty, so it is passed on unchanged.
     */
    private fun openUrlInCustomTabs() {
        val url = urlEditText.text.toString()
        if (url.isEmpty()) {
            CustomToast(this, getString(R.string.string_enter_warning), Toast.LENGTH_LONG).show()
            return
        }
        openCustomTab(url)
    }

    /**
     * Sends the field text as it stands, with no emptiness check. Both boolean extras are set to
     * false, so the web view is told the page needs no password and no SSO.
     */
    private fun openWebViewFromInput() {
        val url = webViewUrlEditText.text.toString()
        startActivity(Intent(this, WebViewActivity::class.java).apply {
            putExtra("url", url)
            putExtra("isUrlPasswordProtected", false)
            putExtra("withSSO", false)
        })
    }

    private fun openPnrList() {
        startActivity(Intent(this, PnrListActivity::class.java))
    }

    private fun openPushNoticeDeveloperRoom() {
        startActivity(Intent(this, PushNoticeDeveloperRoomActivity::class.java))
    }

    private fun updateBasicAuth() {
        // basicAuthRepository は初期化されないため、常に例外となる
        throw UninitializedPropertyAccessException("lateinit property basicAuthRepository has not been initialized")
    }

    /**
     * Fills the three display labels from a single size reading. For example, 1080×2340 px at
     * density 2.625 shows "px X: 1080、Y: 2340", "dp X: 411、Y: 891" and "density: 2.625".
     */
    private fun showDisplaySize() {
        val displaySize = getDisplaySize()
        val x = displaySize.x
        val y = displaySize.y
        // Both axes are converted with the same density, so the dp pair keeps the px aspect ratio
        // apart from truncation.
        val dpX = pxToDp(x)
        val dpY = pxToDp(y)
        val px = "px X: ${x}、Y: $y"
        val dp = "dp X: $dpX、Y: $dpY"
        val density = "density: ${resources.displayMetrics.density}"
        displaySizePxTextView.text = px
        displaySizeDpTextView.text = dp
        displaySizeDensityTextView.text = density
    }

    /**
     * Uses the deprecated default-display API, which is why the warning is suppressed. The
     * reported width and height follow the current rotation, so they swap in landscape.
     */
    @Suppress("DEPRECATION")
    private fun getDisplaySize(): Point {
        val display = windowManager.defaultDisplay
        val point = Point()
        display.getSize(point)
        return point
    }

    /**
     * Fills the two placeholders of the URL format resource in order: first the development ID
     * string, then the stored BASIC_AUTH_PASS_DEV password. The password falls back to an empty
     * string when none is stored, so the format always gets two arguments.
     */
    private fun buildNextAdamSearchUrl(): String {
        val password = sharedPreferences.getString("BASIC_AUTH_PASS_DEV", "")
        return String.format(getString(R.string.NEXT_ADAM_SEARCH_RESERVATION_URL), getString(R.string.development_id), password)
    }

    /**
     * Only user changes reach this handler, because onCreate sets the switch's starting state
     * before it attaches the listener. Turning the switch off writes the no-charge flag at once.
     * Turning it on only shows a reminder dialog.
     */
    private fun onTealiumSwitchChanged(activity: DeveloperRoomActivity, button: CompoundButton, value: Boolean) {
        if (value) {
            // The flag is cleared only when OK is tapped. The switch itself stays checked whether
            // or not the dialog is confirmed.
            val builder = AlertDialog
                    .Builder(activity)
                    .setTitle("検証が完了したら、必ずオフに戻してください！")
                    .setNeutralButton(R.string.ok) { _, _ ->
                        onTealiumDialogNeutralClicked(activity)
                    }

            builder.create().show()
        } else {
            // OFFにした場合は計測しないフラグを立てる
            activity.sharedPreferences
                    .edit()
                    .putBoolean("TEALIUM_NO_CHARGE", true)
                    .apply()
        }
    }

    /**
     * Writes false to TEALIUM_NO_CHARGE. onCreate shows the switch as the inverse of this flag, so
     * the next visit opens with it checked.
     */
    private fun onTealiumDialogNeutralClicked(activity: DeveloperRoomActivity) {
        activity.sharedPreferences
                .edit()
                .putBoolean("TEALIUM_NO_CHARGE", false)
                .apply()
    }

    /**
     * Float division followed by toInt() truncates toward zero. For example, 1080 px / 2.625 =
     * 411.43, which gives 411 dp.
     */
    private fun pxToDp(px: Int): Int = (px / resources.displayMetrics.density).toInt()

    /**
     * Each block pairs an item list with a spinner, a preference key and a default. The default
     * must be one of that list's strings, or the first-time selection lookup in setupSpinner will
     * not find it.
     */
    private fun setupSpinners() {
        val spinnerItemStringList = listOf(
                getString(R.string.developer_room_environment_stg),
                getString(R.string.developer_room_environment_mock)
        )
        // Offers only two choices. The default is the first item, so a fresh install selects index
        // 0.
        setupSpinner(spinnerItemStringList, loginApiInstanceSpinner, "DEVELOPER_ROOM_LOGIN_API_INSTANCE", getString(R.string.developer_room_environment_stg))

        val enterpriseInstanceSpinnerItemStringList = listOf(
                getString(R.string.developer_room_environment_dev),
                getString(R.string.developer_room_environment_stg),
                getString(R.string.developer_room_environment_test),
                getString(R.string.developer_room_environment_test2),
                getString(R.string.developer_room_environment_mock_android),
                getString(R.string.developer_room_environment_mock_ops),
                getString(R.string.developer_room_environment_mock_hide_reservation)
        )
        // The same enterprise list of seven items, defaulting to the dev entry at index 0.
        setupSpinner(enterpriseInstanceSpinnerItemStringList, domesticResApiInstanceSpinner, "DEVELOPER_ROOM_DOMESTIC_RES_API_INSTANCE", getString(R.string.developer_room_environment_dev))

        val ciamInstanceSpinnerItemStringList = listOf(
                getString(R.string.developer_room_environment_dev),
                getString(R.string.developer_room_environment_mock_android),
                getString(R.string.developer_room_environment_mock_ops),
                getString(R.string.developer_room_environment_mock_hide_reservation)
        )
        setupSpinner(ciamInstanceSpinnerItemStringList, internationalApiInstanceSpinner, "DEVELOPER_ROOM_INTERNATIONAL_RES_API_INSTANCE", getString(R.string.developer_room_environment_dev))

        val fixturesInstanceSpinnerItemStringList = listOf(
                getString(R.string.developer_room_environment_default),
                getString(R.string.developer_room_environment_falcon_dev1),
                getString(R.string.developer_room_environment_falcon_dev2),
                getString(R.string.developer_room_environment_falcon_pm),
                getString(R.string.developer_room_environment_falcon_pd),
                getString(R.string.developer_room_environment_hummingBird_dev1),
                getString(R.string.developer_room_environment_hummingBird_dev2),
                getString(R.string.developer_room_environment_hummingBird_pm),
                getString(R.string.developer_room_environment_hummingBird_pd),
                getString(R.string.developer_room_environment_phoenix),
                getString(R.string.developer_room_environment_iBS)
        )
        // The default entry is first, so a fresh install selects index 0 of eleven.
        setupSpinner(fixturesInstanceSpinnerItemStringList, resApiMockFixturesInstanceSpinner, "DEVELOPER_ROOM_FIXTURES_INSTANCE", getString(R.string.developer_room_environment_default))

        val connectingGateApiInstanceSpinnerItemStringList = listOf(
                getString(R.string.developer_room_environment_dev),
                getString(R.string.developer_room_environment_mock),
                getString(R.string.developer_room_environment_mock_android)
        )
        setupSpinner(connectingGateApiInstanceSpinnerItemStringList, connectingGateApiInstanceSpinner, "DEVELOPER_ROOM_CONNECTING_GATE_API_INSTANCE", getString(R.string.developer_room_environment_dev))

        val internationalGaldeVanInstanceSpinnerItemStringList = listOf(
                getString(R.string.developer_room_environment_dev_conn_test),
                getString(R.string.developer_room_environment_stg),
                getString(R.string.developer_room_environment_mock),
                getString(R.string.developer_room_environment_mock_android)
        )
        setupSpinner(internationalGaldeVanInstanceSpinnerItemStringList, internationalGaldeVanApiInstanceSpinner, "DEVELOPER_ROOM_ONLINE_CHECKIN_API_INSTANCE", getString(R.string.developer_room_environment_dev_conn_test))

        val domesticAswSpinnerItemStringList = listOf(
                getString(R.string.developer_room_domestic_asw_stg_1st),
                getString(R.string.developer_room_domestic_asw_dev_red11a),
                getString(R.string.developer_room_domestic_asw_dev_red11b),
                getString(R.string.developer_room_domestic_asw_dev_red11c),
                getString(R.string.developer_room_domestic_asw_dev_red11d),
                getString(R.string.developer_room_domestic_asw_dev_red11e),
                getString(R.string.developer_room_domestic_asw_dev_red11f),
                getString(R.string.developer_room_domestic_asw_dev_red12a),
                getString(R.string.developer_room_domestic_asw_dev_red12b),
                getString(R.string.developer_room_domestic_asw_dev_red12c),
                getString(R.string.developer_room_domestic_asw_dev_red12d),
                getString(R.string.developer_room_domestic_asw_dev_red12e),
                getString(R.string.developer_room_domestic_asw_dev_red12f),
                getString(R.string.developer_room_domestic_asw_dev_red13a),
                getString(R.string.developer_room_domestic_asw_dev_red13b),
                getString(R.string.developer_room_domestic_asw_dev_red13c),
                getString(R.string.developer_room_domestic_asw_dev_red13d),
                getString(R.string.developer_room_domestic_asw_dev_red13e),
                getString(R.string.developer_room_domestic_asw_dev_red13f),
                getString(R.string.developer_room_domestic_asw_stg_red11a),
                getString(R.string.developer_room_domestic_asw_stg_red11b),
                getString(R.string.developer_room_domestic_asw_stg_red12a),
                getString(R.string.developer_room_domestic_asw_stg_red12b),
                getString(R.string.developer_room_domestic_asw_stg_red21a),
                getString(R.string.developer_room_domestic_asw_stg_red22a)
        )
        // The default is not first in this list. Counting from stg_1st at 0, red11a–f take 1–6,
        // red12a–f take 7–12 and red13a–d take 13–16. So a fresh install selects index 16.
        setupSpinner(
                domesticAswSpinnerItemStringList,
                domesticAswSpinner,
                "DEVELOPER_ROOM_DOMESTIC_ASW_INSTANCE",
                getString(R.string.developer_room_domestic_asw_dev_red13d)
        )

        val flightApiEnvironmentSpinnerItemStringList = listOf(
                getString(R.string.developer_room_environment_dev),
                getString(R.string.developer_room_environment_stg),
                getString(R.string.developer_room_environment_mock)
        )
        setupSpinner(flightApiEnvironmentSpinnerItemStringList, flightStatusApiInstanceSpinner, "DEVELOPER_ROOM_FLIGHT_STATUS_API_INSTANCE", getString(R.string.developer_room_environment_dev))
        val irglPushNoticeInstanceSpinnerItemList = listOf(
                getString(R.string.developer_room_environment_stg),
                getString(R.string.developer_room_environment_dev),
                getString(R.string.developer_room_environment_mock)
        )
        // This list puts stg before dev, and its default is stg, so it also starts at index 0.
        setupSpinner(irglPushNoticeInstanceSpinnerItemList, irglPushApiInstanceSpinner, "DEVELOPER_ROOM_PUSH_API_INSTANCE", getString(R.string.developer_room_environment_stg))

        val sfdcPushNoticeInstanceSpinnerItemList = listOf(
                getString(R.string.developer_room_environment_dev),
                getString(R.string.developer_room_environment_mock)
        )
        // Stored under a key without the DEVELOPER_ROOM_ prefix the other spinners use. Any reader
        // must use this exact key.
        setupSpinner(sfdcPushNoticeInstanceSpinnerItemList, sfdcPushApiInstanceSpinner, "SFDC_PUSH_API_INSTANCE", getString(R.string.developer_room_environment_dev))
        val notificationListInstanceSpinnerItemStringList = listOf(
                getString(R.string.developer_room_environment_dev),
                getString(R.string.developer_room_environment_mock),
                getString(R.string.developer_room_environment_sandbox)
        )
        setupSpinner(notificationListInstanceSpinnerItemStringList, notificationApiInstanceSpinner, "DEVELOPER_ROOM_NOTIFICATION_API_INSTANCE", getString(R.string.developer_room_environment_dev))
        val campaignBannerInstanceSpinnerItemStringList = listOf(
                getString(R.string.developer_room_environment_dev),
                getString(R.string.developer_room_environment_mock),
                getString(R.string.developer_room_environment_sandbox)
        )
        setupSpinner(campaignBannerInstanceSpinnerItemStringList, campaignBannerApiInstanceSpinner, "DEVELOPER_ROOM_CAMPAIGN_BANNER_API_INSTANCE", getString(R.string.developer_room_environment_dev))
        val appLaunchInstanceSpinnerItemStringList = listOf(
                getString(R.string.developer_room_environment_dev),
                getString(R.string.developer_room_environment_mock)
        )
        setupSpinner(appLaunchInstanceSpinnerItemStringList, appLaunchApiInstanceSpinner, "DEVELOPER_ROOM_APP_LAUNCH_API_INSTANCE", getString(R.string.developer_room_environment_dev))
        val eBookInstanceSpinnerItemStringList = listOf(
                getString(R.string.developer_room_environment_dev),
                getString(R.string.developer_room_environment_stg)
        )
        setupSpinner(eBookInstanceSpinnerItemStringList, ebookApiInstanceSpinner, "DEVELOPER_ROOM_EBOOK_API_INSTANCE", getString(R.string.developer_room_environment_dev))
        val recommendInstanceSpinnerItemStringList = listOf(
                getString(R.string.developer_room_environment_dev),
                getString(R.string.developer_room_environment_mock)
        )
        setupSpinner(recommendInstanceSpinnerItemStringList, recommendApiInstanceSpinner, "DEVELOPER_ROOM_RECOMMEND_API_INSTANCE", getString(R.string.developer_room_environment_dev))
        val baggageTrackingApiSettingInstanceList = listOf(
                getString(R.string.developer_room_environment_dev),
                getString(R.string.developer_room_environment_mock)
        )
        setupSpinner(baggageTrackingApiSettingInstanceList, baggageTrackingApiInstanceSpinner, "DEVELOPER_ROOM_BAGGAGE_TRACKING_API_INSTANCE", getString(R.string.developer_room_environment_dev))

        val maasPfEnvironmentSpinnerList = listOf(
                getString(R.string.developer_room_environment_dev),
                getString(R.string.developer_room_environment_stg)
        )
        setupSpinner(maasPfEnvironmentSpinnerList, maasPfInstanceSpinner, "DEVELOPER_ROOM_MAAS_PF_INSTANCE", getString(R.string.developer_room_environment_dev))
    }

    /**
     * Colors the custom tab toolbar with the app's primary color, then lets CustomTabsIntent
     * launch the parsed URL. Uri.parse does not check the text, so a malformed string is passed on
     * as it is.
     */
    private fun openCustomTab(url: String) {
        val intentBuilder = CustomTabsIntent.Builder()
        intentBuilder.setToolbarColor(ColorResolver.resolveColor(R.color.primary, this))
        val customTabsIntent = intentBuilder.build()
        customTabsIntent.launchUrl(this, Uri.parse(url))
    }

    /**
     * Sets the stored state before attaching the listener, so loading the screen never triggers a
     * write. The basic-auth keys default to true, so these switches start on when nothing is
     * stored.
     */
    private fun bindSwitch(preferenceKey: String, switch: SwitchCompat) {
        switch.isChecked = sharedPreferences.getBoolean(preferenceKey, true)
        val activity = this
        switch.setOnCheckedChangeListener { button, value ->
            run {
                onPreferenceSwitchChanged(activity, preferenceKey, button, value)
            }
        }
    }

    /**
     * Writes the new state straight to the key it was bound with. Each bound switch therefore owns
     * exactly one boolean key.
     */
    private fun onPreferenceSwitchChanged(activity: DeveloperRoomActivity, preferenceKey: String, button: CompoundButton, value: Boolean) {
        activity.sharedPreferences.edit().putBoolean(preferenceKey, value).apply()
    }

    /**
     * Passes the new state to saveNavigationColorSwitch. This listener is attached in bind(),
     * before onCreate sets the switch's stored state.
     */
    private fun onNavigationColorSwitchChanged(activity: DeveloperRoomActivity, button: CompoundButton, isChecked: Boolean) {
        activity.saveNavigationColorSwitch(isChecked)
    }

    /**
     * Must run after binding is inflated and before any field below is used. The listeners it
     * attaches save through sharedPreferences, which onCreate assigns only afterward. They work
     * only because no user input can reach them until onCreate has returned.
     */
    private fun bind() {
        toolbar = binding.developerRoomToolbar.toolbar
        memberIdLoggedInLayout = binding.developerRoomMemberIdLoggedInLayout
        amcMemberIdTextView = binding.developerRoomAmcMemberIdTextView
        memberIdLoggedOutLayout = binding.developerRoomMemberIdLoggedOutLayout
        memberIdListButton = binding.developerRoomMemberIdListButton
        basicAuthMnt1Switch = binding.developerRoomBasicAuthMnt1Switch
        basicAuthAswbeIDevSwitch = binding.developerRoomBasicAuthAswbeIDevSwitch
        webViewUrlEditText = binding.developerRoomWebviewUrlEditText
        urlEditText = binding.developerRoomUrlEditText
        eBookDownloadSwitch = binding.developerRoomEBookDownloadSwitch
        ifeConnectionColoredBottomNavigationSwitch = binding.developerRoomIfeConnectionColoredBottomNavigationSwitch
        tealiumSwitch = binding.developerRoomTealiumSwitch
        displaySizePxTextView = binding.developerRoomDisplaySizePx
        displaySizeDpTextView = binding.developerRoomDisplaySizeDp
        displaySizeDensityTextView = binding.developerRoomDisplaySizeDensity
        bottomNavigationColorChangeSwitch = binding.developerRoomBottomNavigationColorChangeSwitch
        nextAdamSearchReservation = binding.developerRoomNextAdamSearchReservationTextView
        openWebviewButton = binding.developerRoomOpenWebviewButton
        openChromeCustomTabsButton = binding.developerRoomOpenChromeCustomTabsButton
        pnrConfirmationButton = binding.developerRoomPnrConfirmationButton
        keyDeleteButton = binding.developerRoomKeyDeleteButton
        updateBasicAuthButton = binding.developerRoomUpdateBasicAuthButton
        issueMobileDomesticBoardingPass = binding.issueMobileDomesticBoardingPass
        issueMobileBoardingPass = binding.developerRoomIssueInternationalBoardingPassButton
        savePushNotice = binding.developerRoomSavePushNoticeButton
        copyToClipboardDeviceIdButton = binding.developerRoomCopyToClipboardDeviceIdButton
        domesticAswSpinner = binding.developerRoomDomesticAswSpinner
        domesticResApiInstanceSpinner = binding.developerRoomDomesticResApiInstanceSpinner
        internationalApiInstanceSpinner = binding.developerRoomInternationalApiInstanceSpinner
        resApiMockFixturesInstanceSpinner = binding.developerRoomResApiMockFixturesInstanceSpinner
        flightStatusApiInstanceSpinner = binding.developerRoomFlightStatusApiInstanceSpinner
        internationalGaldeVanApiInstanceSpinner = binding.developerRoomInternationalGaldeVanApiInstanceSpinner
        irglPushApiInstanceSpinner = binding.developerRoomIrglPushApiInstanceSpinner
        sfdcPushApiInstanceSpinner = binding.developerRoomSfdcPushApiInstanceSpinner
        notificationApiInstanceSpinner = binding.developerRoomNotificationApiInstanceSpinner
        campaignBannerApiInstanceSpinner = binding.developerRoomCampaignBannerApiInstanceSpinner
        ebookApiInstanceSpinner = binding.developerRoomEbookApiInstanceSpinner
        recommendApiInstanceSpinner = binding.developerRoomRecommendApiInstanceSpinner
        baggageTrackingApiInstanceSpinner = binding.developerRoomBaggageTrackingApiInstanceSpinner
        maasPfInstanceSpinner = binding.developerRoomMaasPfInstanceSpinner
        loginApiInstanceSpinner = binding.developerRoomLoginApiInstanceSpinner
        appLaunchApiInstanceSpinner = binding.developerRoomAppLaunchApiInstanceSpinner
        connectingGateApiInstanceSpinner = binding.developerRoomConnectingGateApiInstanceSpinner
        dateAndLanguageSettingsLayout = binding.developerRoomDateAndLanguageSettingsLayout
        dateSettingsButton = binding.developerRoomDateSettingsButton
        languageSettingsButton = binding.developerRoomLanguageSettingsButton

        // Each lambda passes this activity to a handler that is itself a member, so activity and
        // this refer to the same instance inside those handlers.
        val activity = this
        bottomNavigationColorChangeSwitch.setOnCheckedChangeListener { button, isChecked ->
            onNavigationColorSwitchChanged(activity, button, isChecked)
        }
        eBookDownloadSwitch.setOnCheckedChangeListener { button, isChecked ->
            onEBookDownloadSwitchChanged(activity, button, isChecked)
        }
        ifeConnectionColoredBottomNavigationSwitch.setOnCheckedChangeListener { button, isChecked ->
            onIfeSwitchChanged(activity, button, isChecked)
        }
        nextAdamSearchReservation.setOnClickListener { view: View ->
            onNextAdamSearchClick(activity, view)
        }
        openWebviewButton.setOnClickListener { view: View ->
            onOpenWebViewClick(activity, view)
        }
        pnrConfirmationButton.setOnClickListener { view: View ->
            onPnrConfirmationClick(activity, view)
        }
        keyDeleteButton.setOnClickListener { view: View ->
            onKeyDeleteClick(activity, view)
        }
        updateBasicAuthButton.setOnClickListener { view: View ->
            onUpdateBasicAuthClick(activity, view)
        }
        memberIdListButton.setOnClickListener { view: View ->
            onMemberIdListClick(activity, view)
        }
        openChromeCustomTabsButton.setOnClickListener { view: View ->
            onOpenChromeCustomTabsClick(activity, view)
        }
        issueMobileDomesticBoardingPass.setOnClickListener { view: View ->
            onIssueDomesticBoardingPassClick(activity, view)
        }
        issueMobileBoardingPass.setOnClickListener { view: View ->
            onIssueInternationalBoardingPassClick(activity, view)
        }
        savePushNotice.setOnClickListener { view: View ->
            onSavePushNoticeClick(activity, view)
        }
        copyToClipboardDeviceIdButton.setOnClickListener { view: View ->
            onCopyDeviceIdClick(activity, view)
        }
        dateSettingsButton.setOnClickListener { view: View ->
            onDateSettingsClick(activity, view)
        }
        languageSettingsButton.setOnClickListener { view: View ->
            onLanguageSettingsClick(activity, view)
        }
    }

    /**
     * Stores the state in the key that onCreate reads with a default of false.
     */
    private fun onEBookDownloadSwitchChanged(activity: DeveloperRoomActivity, button: CompoundButton, isChecked: Boolean) {
        activity.saveEBookRemoveDownloadRestriction(isChecked)
    }

    /**
     * Stores the state in the key that onCreate reads with a default of false.
     */
    private fun onIfeSwitchChanged(activity: DeveloperRoomActivity, button: CompoundButton, isChecked: Boolean) {
        activity.saveIfeConnectionColor(isChecked)
    }

    /**
     * Opens the international boarding pass issuing screen, reached from the
     * issueMobileBoardingPass button.
     */
    private fun didClickIssueInternationalBoardingPassButton() {
        startActivity(Intent(this, IssueMobileBoardingPassDeveloperRoomActivity::class.java))
    }

    private fun onNextAdamSearchClick(activity: DeveloperRoomActivity, view: View) {
        openWebView()
    }

    private fun onOpenWebViewClick(activity: DeveloperRoomActivity, view: View) {
        openWebViewFromInput()
    }

    private fun onPnrConfirmationClick(activity: DeveloperRoomActivity, view: View) {
        openPnrList()
    }

    /**
     * Wipes all stored preferences and restarts. There is no confirmation step.
     */
    private fun onKeyDeleteClick(activity: DeveloperRoomActivity, view: View) {
        clearLocalDataAndRestart()
    }

    private fun onUpdateBasicAuthClick(activity: DeveloperRoomActivity, view: View) {
        activity.updateBasicAuth()
    }

    private fun onMemberIdListClick(activity: DeveloperRoomActivity, view: View) {
        openPickAnId()
    }

    private fun onOpenChromeCustomTabsClick(activity: DeveloperRoomActivity, view: View) {
        openUrlInCustomTabs()
    }

    private fun onIssueDomesticBoardingPassClick(activity: DeveloperRoomActivity, view: View) {
        activity.openIssueDomesticBoardingPass()
    }

    private fun onIssueInternationalBoardingPassClick(activity: DeveloperRoomActivity, view: View) {
        activity.didClickIssueInternationalBoardingPassButton()
    }

    private fun onSavePushNoticeClick(activity: DeveloperRoomActivity, view: View) {
        activity.openPushNoticeDeveloperRoom()
    }

    private fun onCopyDeviceIdClick(activity: DeveloperRoomActivity, view: View) {
        activity.copyDeviceId()
    }

    private fun onDateSettingsClick(activity: DeveloperRoomActivity, view: View) {
        activity.openDateSettings()
    }

    private fun onLanguageSettingsClick(activity: DeveloperRoomActivity, view: View) {
        activity.openLocaleSettings()
    }

    /**
     * When onCreate sets isChecked from this same key after bind() has attached the listener, a
     * change re-saves the value just read. Startup therefore leaves the stored value as it was.
     */
    private fun saveNavigationColorSwitch(isChecked: Boolean) {
        sharedPreferences.edit().putBoolean("DEVELOPER_ROOM_NAVIGATION_COLOR_SWITCH", isChecked).apply()
    }

    /**
     * Read back in onCreate with a default of false, so the switch starts off until first saved.
     */
    private fun saveEBookRemoveDownloadRestriction(isChecked: Boolean) {
        sharedPreferences.edit().putBoolean("DEVELOPER_ROOM_E_BOOK_REMOVE_DOWNLOAD_RESTRICTION_SWITCH", isChecked).apply()
    }

    /**
     * Read back in onCreate with a default of false, so the switch starts off until first saved.
     */
    private fun saveIfeConnectionColor(isChecked: Boolean) {
        sharedPreferences.edit().putBoolean("DEVELOPER_ROOM_IFE_CONNECTION_COLOR_SWITCH", isChecked).apply()
    }

    /**
     * Asynchronous. The clipboard copy and the toast happen later in onDeviceIdReceived, once the
     * instance ID task completes. If the user taps repeatedly, each tap starts its own request.
     */
    private fun copyDeviceId() {
        val activity = this
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { instanceIdResult ->
            run {
                onDeviceIdReceived(activity, instanceIdResult)
            }
        }
    }

    /**
     * Runs once per request when the task finishes. On failure or cancellation it returns without
     * copying or showing a toast, so the user gets no feedback in those cases.
     */
    private fun onDeviceIdReceived(activity: DeveloperRoomActivity, instanceIdResult: Task<*>) {
        // 下の操作は結果がキャンセルでも失敗しても行わない。
        if (!instanceIdResult.isSuccessful) {
            return
        }

        // The result type is erased, so it is cast back to InstanceIdResult. A null result also
        // ends the handler quietly.
        val instanceIdResultValue = instanceIdResult.result as InstanceIdResult? ?: return

        val deviceIdString = instanceIdResultValue.token
        // The token is placed on the clipboard before the toast is shown, so the toast confirms a
        // copy that has already happened.
        copyToClipboard(deviceIdString, activity)
        val message = activity.getString(
                R.string.clipboard_copy_text,
                activity.getString(R.string.developer_room_toast_string_device_id)
        )
        CustomToast(activity, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Opens the system date and time settings. The package extra is sent along, but settings
     * screens may ignore it.
     */
    private fun openDateSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_DATE_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        startActivity(intent)
    }

    /**
     * Opens the system language settings, with the same package extra as openDateSettings.
     */
    private fun openLocaleSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCALE_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        startActivity(intent)
    }

    /**
     * The toolbar becomes the support action bar in onCreate, so tapping its back-arrow icon
     * arrives here as android.R.id.home and closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Order matters here. The window feature comes before setContentView, views are bound before
     * they are used, and sharedPreferences is assigned before any switch state is read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before any content is added to the window, so this has
        // to run before setContentView.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)

        binding = DeveloperRoomBinding.inflate(layoutInflater)
        val rootView = binding.root

        setContentView(rootView)

        // Fills every view field and attaches most listeners. After this point the fields can be
        // used, but sharedPreferences is not yet set.
        bind()

        val appComponent = ANAApplication.getAppComponent(this)
        session = appComponent.session
        val basicAuthRepository = appComponent.basicAuthRepository!!

        // The screen has several text fields, so this stops the keyboard from opening on its own
        // when the screen appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        toolbar.setNavigationIcon(R.drawable.common_icon_arrow_back)
        setSupportActionBar(toolbar)
        title = getString(R.string.developer_room_title)

        // From here on, listeners that save preferences can run. The isChecked assignments below
        // may fire the listeners bound earlier.
        sharedPreferences = SharedPreferencesProvider.getSharedPreferences(this)

        bindSwitch("shouldObtainMnt1BasicAuth", basicAuthMnt1Switch)
        bindSwitch("shouldObtainAswbeIDevBasicAuth", basicAuthAswbeIDevSwitch)

        // If the stored value differs from the layout's initial state, the listener from bind()
        // fires and re-saves the same value.
        eBookDownloadSwitch.isChecked = sharedPreferences.getBoolean("DEVELOPER_ROOM_E_BOOK_REMOVE_DOWNLOAD_RESTRICTION_SWITCH", false)

        ifeConnectionColoredBottomNavigationSwitch.isChecked = sharedPreferences.getBoolean("DEVELOPER_ROOM_IFE_CONNECTION_COLOR_SWITCH", false)

        bottomNavigationColorChangeSwitch.isChecked = sharedPreferences.getBoolean("DEVELOPER_ROOM_NAVIGATION_COLOR_SWITCH", false)

        // The switch shows the inverse of the no-charge flag. With nothing stored, the flag reads
        // true, so the switch starts off.
        tealiumSwitch.isChecked = !sharedPreferences.getBoolean("TEALIUM_NO_CHARGE", true)

        val activity = this
        // Attached only after the initial state is set, so opening the screen never shows the
        // Tealium dialog.
        tealiumSwitch.setOnCheckedChangeListener { button, isChecked ->
            onTealiumSwitchChanged(activity, button, isChecked)
        }

        // Only the logged-in branch changes the member ID button. It gets the developer-room
        // color, white text and the change-user label. When logged out, the button keeps its
        // layout styling.
        if (session.isLoggedIn()) {
            memberIdLoggedInLayout.visibility = View.VISIBLE
            amcMemberIdTextView.text = session.user.amcNumber
            memberIdListButton.setBackgroundColor(ColorResolver.resolveColor(R.color.developer_room_primary, this))
            memberIdListButton.setTextColor(ColorResolver.resolveColor(R.color.white, this))
            memberIdListButton.text = memberIdListButton.context.getString(R.string.developer_room_change_user)
        } else {
            memberIdLoggedInLayout.visibility = View.GONE
        }

        // Measures once per creation. A later rotation that does not recreate the activity leaves
        // the labels unchanged.
        showDisplaySize()

        // Runs last, so each spinner's saved selection can be read from sharedPreferences.
        setupSpinners()
    }

    /**
     * A companion object, so it can be called without an activity instance, given any Context that
     * offers the clipboard service.
     */
    companion object ClipboardUtil {
        fun copyToClipboard(copyingValue: String, context: Context) {
            val clipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Replaces the whole primary clip with one plain-text item, so whatever was on the
            // clipboard before is lost.
            val clipData = ClipData.newPlainText("text", copyingValue)
            clipboard.setPrimaryClip(clipData)
        }
    }

    /**
     * Clears the same preference store that this screen reads and writes. On the next visit, every
     * switch and spinner returns to its coded default.
     */
    private fun clearLocalDataAndRestart() {
        // apply() writes in the background. The in-memory store is already empty when the next
        // activity reads it.
        SharedPreferencesProvider.getSharedPreferences(this).edit().clear().apply()

        CustomToast(this, getString(R.string.string_key_delete), Toast.LENGTH_LONG).show()

        val intent = Intent(this, HomeActivity::class.java)
        // The home intent is built first. The task is then finished and the new activity started
        // from this context.
        finishAndRemoveTask()
        startActivity(intent)
    }

    /**
     * spinnerの選択値を[sharedPreferencesKey]で保存し、保存済みの値を初期選択にする。
     */
    fun setupSpinner(spinnerItemList: List<String>, spinner: Spinner, sharedPreferencesKey: String, sharedPreferencesDefaultValue: String) {
        val adapter = ArrayAdapter(this, R.layout.developer_room_spinner_item, spinnerItemList)
        adapter.setDropDownViewResource(R.layout.developer_room_spinner_dropdown_item)
        spinner.adapter = adapter
        // The stored string is matched against the item labels by equality, so the labels
        // themselves are the stored values. A stored label that is not in the list gives -1 from
        // indexOf.
        spinner.setSelection(spinnerItemList.indexOf(sharedPreferences.getString(sharedPreferencesKey, sharedPreferencesDefaultValue)))
        // Saves the label at the chosen position, not the index, so reordering a list keeps
        // earlier choices as long as the labels stay the same.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                sharedPreferences.edit().putString(sharedPreferencesKey, spinnerItemList[position]).apply()
            }

            // Nothing is written when the selection clears, so the last stored label stays in
            // place.
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
