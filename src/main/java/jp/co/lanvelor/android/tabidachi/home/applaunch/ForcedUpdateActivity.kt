/*
 * Shows a blocking screen that asks the user to update the app, while still offering a set of
 * functions that work without updating. onCreate inflates the view binding and wires every
 * function view to a click handler through bindViews. It then takes analytics and session from the
 * service locator, may show a terms-of-use bottom sheet, and fills the texts from a
 * ForcedUpdateInfo passed in the launching intent. showAvailableFunctions decides which function
 * views appear by rebuilding functionAreaLayout from the info's list. Each click handler logs an
 * analytics event before it starts another screen, a web URL or the store listing, and back closes
 * the whole task affinity.
 */
package jp.co.lanvelor.android.tabidachi.home.applaunch

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import app.binding.ForcedUpdateBinding
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ServiceLocator
import jp.co.lanvelor.android.tabidachi.boardingpass.list.MobileTicketListActivity
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.ebook.EBookActivity
import jp.co.lanvelor.android.tabidachi.home.TermsOfUseBottomSheetFragment
import jp.co.lanvelor.android.tabidachi.ife.InternationalWifiConnectActivity
import jp.co.lanvelor.android.tabidachi.legacywifi.WifiInfoActivity
import jp.co.lanvelor.android.tabidachi.push.NoticeActivity
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

/**
 * Open so a subclass can override the two open hooks, openUrl and createTermsOfUseFragment.
 */
open class ForcedUpdateActivity : AppCompatActivity() {
    /**
     * Every view field is lateinit and assigned only in bindViews, so touching one before onCreate
     * has run throws UninitializedPropertyAccessException.
     */
    lateinit var titleTextView: TextView
    lateinit var topDescriptionTextView: TextView
    lateinit var messageTextView: TextView
    lateinit var userOSVersionTextView: TextView
    lateinit var bottomDescriptionTextView: TextView
    lateinit var domesticGaldeVanTextView: TextView
    lateinit var internationalGaldeVanTextView: TextView
    lateinit var notificationsTextView: TextView
    lateinit var boardingPassListTextView: TextView
    lateinit var eBookTextView: TextView
    lateinit var domesticWifiTextView: TextView
    lateinit var internationalWifiTextView: TextView
    lateinit var domesticSearchReservationTextView: TextView
    lateinit var internationalSearchReservationTextView: TextView
    lateinit var domesticFlightStatusTextView: TextView
    lateinit var internationalFlightStatusTextView: TextView
    lateinit var functionAreaLayout: LinearLayout
    lateinit var updateButton: Button

    /**
     * Copies the binding's views into the fields and attaches the click handlers. It must run
     * before showAvailableFunctions, which adds these same view instances to functionAreaLayout.
     * The handlers read analytics and session only when clicked, so assigning those after this
     * call in onCreate still works once onCreate returns.
     */
    private fun bindViews(binding: ForcedUpdateBinding) {
        titleTextView = binding.forcedUpdateTitleFromApiTextView
        topDescriptionTextView = binding.forcedUpdateTopDescriptionFromApiTextView
        messageTextView = binding.forcedUpdateMessageFromApiTextView
        userOSVersionTextView = binding.forcedUpdateUserOsVersionFromApiTextView
        bottomDescriptionTextView = binding.forcedUpdateBottomDescriptionFromApiTextView
        domesticGaldeVanTextView = binding.forcedUpdateDomesticGaldeVanTextView
        internationalGaldeVanTextView = binding.forcedUpdateInternationalGaldeVanTextView
        notificationsTextView = binding.forcedUpdateNotificationsTextView
        boardingPassListTextView = binding.forcedUpdateBoardingPassListTextView
        eBookTextView = binding.forcedUpdateEBookTextView
        domesticWifiTextView = binding.forcedUpdateDomesticWifiTextView
        internationalWifiTextView = binding.forcedUpdateInternationalWifiTextView
        domesticSearchReservationTextView = binding.forcedUpdateDomesticSearchReservationTextView
        internationalSearchReservationTextView = binding.forcedUpdateInternationalSearchReservationTextView
        domesticFlightStatusTextView = binding.forcedUpdateDomesticFlightStatusTextView
        internationalFlightStatusTextView = binding.forcedUpdateInternationalFlightStatusTextView
        updateButton = binding.forcedUpdateUpdateButton
        functionAreaLayout = binding.functionAreaLayout

        with(this) {
            domesticWifiTextView.setOnClickListener    { openDomesticWifiInfo() }
            internationalWifiTextView.setOnClickListener    { openInternationalWifiConnect() }
            domesticSearchReservationTextView.setOnClickListener    { openDomesticMyBooking() }
            internationalSearchReservationTextView.setOnClickListener    { openInternationalMyBooking() }
            domesticGaldeVanTextView.setOnClickListener    { openDomesticGaldeVan() }
            internationalGaldeVanTextView.setOnClickListener    { openInternationalGaldeVan() }
            notificationsTextView.setOnClickListener    { openNotices() }
            boardingPassListTextView.setOnClickListener    { openBarcodeList() }
            updateButton.setOnClickListener    { didClickUpdateButton() }
            domesticFlightStatusTextView.setOnClickListener    { openDomesticFlightStatus() }
            internationalFlightStatusTextView.setOnClickListener    { openInternationalFlightStatus() }
            eBookTextView.setOnClickListener    { openEBook() }
        }
    }

    /**
     * Taken from the application in onCreate; analytics and session are read from it once and
     * cached in the two private fields below.
     */
    lateinit var serviceLocator: ServiceLocator
    private lateinit var analytics: AnalyticsTracker
    private lateinit var session: UserSession

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ForcedUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindViews(binding)
        serviceLocator = ANAApplication.getServiceLocator(this)
        analytics = serviceLocator.analytics
        session = serviceLocator.session

        // An empty title keeps the activity label out of the window title or action bar.
        title = ""
        // Records this fixed version string with the launch-info repository on every creation,
        // including recreation after a configuration change.
        serviceLocator.appLaunchInfoRepository.setForcedUpdateAppVersion("5.0.33")
        // A missing preference defaults to true, so the sheet is shown until something stores
        // false under this key.
        val isToShowTermsOfBottomSheet = SharedPreferencesProvider.getSharedPreferences(this)
            .getBoolean("SHOULD_SHOW_TERMS_OF_USE_BOTTOM_SHEET_4_5_14", true)
        // Shown only on a fresh start: after recreation the FragmentManager restores a sheet that
        // is already showing, and showing it again here would stack a second copy. A null from
        // createTermsOfUseFragment skips showing.
        if (isToShowTermsOfBottomSheet && savedInstanceState == null) createTermsOfUseFragment()?.show(supportFragmentManager, null)

        // API 33 added the class-typed getSerializableExtra; older versions use the untyped call.
        // In both cases the safe cast plus elvis returns from onCreate when the extra is absent or
        // not a ForcedUpdateInfo, which leaves the layout's default texts and function area
        // untouched.
        val info = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
            "FORCED_UPDATE_INFO", ForcedUpdateInfo::class.java)
            else intent.getSerializableExtra("FORCED_UPDATE_INFO")) as? ForcedUpdateInfo ?: return

        // Each text block uses the ja strings when LocaleUtil reports a Japanese locale and the en
        // strings otherwise, for both the visible text and the contentDescription that screen
        // readers announce. A null block keeps the layout's defaults.
        info.title?.let { title ->
            titleTextView.text = if (LocaleUtil.isJapaneseLocale()) title.forcedUpdateText.ja else title.forcedUpdateText.en
            titleTextView.contentDescription = if (LocaleUtil.isJapaneseLocale()) title.accessibilityForcedUpdate.ja else title.accessibilityForcedUpdate.en
        }

        info.topDescription?.let { description ->
            topDescriptionTextView.text = if (LocaleUtil.isJapaneseLocale()) description.forcedUpdateText.ja else description.forcedUpdateText.en
            topDescriptionTextView.contentDescription = if (LocaleUtil.isJapaneseLocale()) description.accessibilityForcedUpdate.ja else description.accessibilityForcedUpdate.en
        }

        info.message?.let { message ->
            val messageText = if (LocaleUtil.isJapaneseLocale()) message.forcedUpdateText.ja else message.forcedUpdateText.en
            val messageDescription = if (LocaleUtil.isJapaneseLocale()) message.accessibilityForcedUpdate.ja else message.accessibilityForcedUpdate.en
            // Unlike the title and descriptions, a blank message hides its view entirely, so a
            // text of only spaces gives GONE rather than an empty gap, and the accessibility text
            // is not applied.
            if (messageText.isBlank()) {
                messageTextView.visibility = View.GONE
            } else {
                messageTextView.text = messageText
                messageTextView.contentDescription = messageDescription
            }
        }

        info.userOSVersion?.let { userOSVersion ->
            val userOSVersionText = if (LocaleUtil.isJapaneseLocale()) userOSVersion.forcedUpdateText.ja else userOSVersion.forcedUpdateText.en
            val userOSVersionDescription = if (LocaleUtil.isJapaneseLocale()) userOSVersion.accessibilityForcedUpdate.ja else userOSVersion.accessibilityForcedUpdate.en
            // Same blank rule as the message: a blank OS version text removes the line from the
            // layout.
            if (userOSVersionText.isBlank()) {
                userOSVersionTextView.visibility = View.GONE
            } else {
                userOSVersionTextView.text = userOSVersionText
                userOSVersionTextView.contentDescription = userOSVersionDescription
            }
        }

        info.bottomDescription?.let { description ->
            bottomDescriptionTextView.text = if (LocaleUtil.isJapaneseLocale()) description.forcedUpdateText.ja else description.forcedUpdateText.en
            bottomDescriptionTextView.contentDescription = if (LocaleUtil.isJapaneseLocale()) description.accessibilityForcedUpdate.ja else description.accessibilityForcedUpdate.en
        }

        showAvailableFunctions(info)
    }

    /**
     * Removes whatever children the area currently has, so only the listed functions appear, and
     * forces VISIBLE whatever visibility the layout gave it.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun resetFunctionArea() {
        functionAreaLayout.removeAllViews()
        functionAreaLayout.visibility = View.VISIBLE
    }

    /**
     * A null or empty list leaves functionAreaLayout as inflated. Otherwise the area is cleared
     * once and the matching views are appended in list order, so [NOTICE, E_BOOK] puts
     * notifications first and the e-book entry second. addView throws IllegalStateException for a
     * view that already has a parent, so a list that names the same function twice fails on the
     * second entry.
     */
    private fun showAvailableFunctions(forcedUpdateInfo: ForcedUpdateInfo) {
        forcedUpdateInfo.availableFunctionList?.let { availableFunctionList ->
            if (availableFunctionList.isNotEmpty()) resetFunctionArea()
            availableFunctionList.forEach { availableFunction ->
                when (availableFunction) {
                    ForcedUpdateAvailableFunctionEnum.DOMESTIC_ONLINE_CHECKIN -> functionAreaLayout.addView(domesticGaldeVanTextView)
                    ForcedUpdateAvailableFunctionEnum.INTERNATIONAL_ONLINE_CHECKIN -> functionAreaLayout.addView(internationalGaldeVanTextView)
                    ForcedUpdateAvailableFunctionEnum.NOTICE -> functionAreaLayout.addView(notificationsTextView)
                    ForcedUpdateAvailableFunctionEnum.BOARDING_PASS -> functionAreaLayout.addView(boardingPassListTextView)
                    ForcedUpdateAvailableFunctionEnum.E_BOOK -> functionAreaLayout.addView(eBookTextView)
                    ForcedUpdateAvailableFunctionEnum.DOMESTIC_WIFI -> functionAreaLayout.addView(domesticWifiTextView)
                    ForcedUpdateAvailableFunctionEnum.INTERNATIONAL_WIFI -> functionAreaLayout.addView(internationalWifiTextView)
                    ForcedUpdateAvailableFunctionEnum.DOMESTIC_ASW_MY_BOOKING -> functionAreaLayout.addView(domesticSearchReservationTextView)
                    ForcedUpdateAvailableFunctionEnum.INTERNATIONAL_ASW_MY_BOOKING -> functionAreaLayout.addView(internationalSearchReservationTextView)
                    ForcedUpdateAvailableFunctionEnum.DOMESTIC_ASW_FLIGHT_STATUS -> functionAreaLayout.addView(domesticFlightStatusTextView)
                    ForcedUpdateAvailableFunctionEnum.INTERNATIONAL_ASW_FLIGHT_STATUS -> functionAreaLayout.addView(internationalFlightStatusTextView)
                }
            }
        }
    }

    /**
     * The package name is a literal rather than the running app's packageName, so the market link
     * is the same for every build variant.
     */
    private fun didClickUpdateButton() {
        analytics.trackEvent(R.string.analytics_force_update_update)
        val appPackageName = "jp.co.lanvelor.android.tabidachi"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
    }

    /**
     * The IS_FROM_FORCED_UPDATE_SCREEN extra tells the target screen it was opened from here.
     * openEBook and openNotices pass the same flag, while the two Wi-Fi screens get none.
     */
    private fun openBarcodeList() {
        analytics.trackEvent(R.string.analytics_force_update_2d_barcode_list)
        startActivity(Intent(this, MobileTicketListActivity::class.java).apply {
            putExtra("IS_FROM_FORCED_UPDATE_SCREEN", true)
        })
    }

    private fun openDomesticFlightStatus() {
        analytics.trackEvent(R.string.analytics_force_update_flight_status_domestic)
        openUrl(getString(R.string.WEBVIEW_DOMESTIC_FLIGHT_STATUS_URL))
    }

    private fun openDomesticGaldeVan() {
        analytics.trackEvent(R.string.analytics_force_update_domestic_online_checkin)
        openUrl(getString(R.string.WEBVIEW_DOMESTIC_CHECK_IN_URL))
    }

    /**
     * The template's format specifiers receive, in order, the session country code and a
     * booking-specific string resource. openInternationalMyBooking uses the same template and
     * differs only in that second argument.
     */
    private fun openDomesticMyBooking() {
        analytics.trackEvent(R.string.analytics_force_update_my_booking_domestic)
        val url = String.format(
            getString(R.string.WEBVIEW_FORCE_UPDATE_SEARCH_RESERVATION_URL),
            session.countryCode, getString(R.string.replace_cid_anasmpapp_forced_update_dmsbe_booking)
        )

        openUrl(url)
    }

    private fun openDomesticWifiInfo() {
        analytics.trackEvent(R.string.analytics_force_update_japan_domestic_in_flight_wiFi)
        startActivity(Intent(this, WifiInfoActivity::class.java))
    }

    private fun openEBook() {
        analytics.trackEvent(R.string.analytics_force_update_in_flight_magazines_e_library)
        startActivity(Intent(this, EBookActivity::class.java).apply {
            putExtra("IS_FROM_FORCED_UPDATE_SCREEN", true)
        })
    }

    private fun openInternationalFlightStatus() {
        analytics.trackEvent(R.string.analytics_force_update_flight_status_international)
        openUrl(getString(R.string.WEBVIEW_INTERNATIONAL_FLIGHT_STATUS_URL))
    }

    /**
     * Unlike domestic check-in, the international check-in URL is a template filled with the
     * session country code.
     */
    private fun openInternationalGaldeVan() {
        analytics.trackEvent(R.string.analytics_force_update_international_online_checkin)
        openUrl(String.format(
            getString(R.string.WEBVIEW_INTERNATIONAL_CHECK_IN_URL), session.countryCode
        ))
    }

    private fun openInternationalMyBooking() {
        analytics.trackEvent(R.string.analytics_force_update_my_booking_international)
        val url = String.format(
            getString(R.string.WEBVIEW_FORCE_UPDATE_SEARCH_RESERVATION_URL),
            session.countryCode, getString(R.string.replace_cid_anasmpapp_forced_update_intbe_booking)
        )
        openUrl(url)
    }

    private fun openInternationalWifiConnect() {
        analytics.trackEvent(R.string.analytics_force_update_international_my_sky_channel)
        startActivity(Intent(this, InternationalWifiConnectActivity::class.java))
    }

    private fun openNotices() {
        analytics.trackEvent(R.string.analytics_force_update_notifications)
        startActivity(Intent(this, NoticeActivity::class.java).apply {
            putExtra("IS_FROM_FORCED_UPDATE_SCREEN", true)
        })

    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW, normally a browser. Every web function
     * funnels through here, so overriding this one method redirects all of them.
     */
    open fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Marks the sheet as opened from this screen through its arguments. The return type is
     * nullable, so an override can return null and onCreate then shows nothing.
     */
    open fun createTermsOfUseFragment(): TermsOfUseBottomSheetFragment? {
        return TermsOfUseBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putBoolean("IS_FROM_FORCED_UPDATE_SCREEN", true)
            }
        }
    }

    /**
     * finishAffinity closes this activity and every activity below it in the task with the same
     * affinity, so back exits instead of returning to a screen that needs the update.
     */
    override fun onBackPressed() = finishAffinity()

    companion object
}
