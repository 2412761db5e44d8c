/*
 * Lets a developer pick which backend instance each service uses, toggle debug flags, open any
 * address in the in-app web view and jump to other developer screens. Every choice lives in one
 * private SharedPreferences file. onCreate reads each key into its label or switch. A selector
 * screen returns a new value through onActivityResult, which writes it under the same key and then
 * restarts this screen so the labels reread it. ButterKnife wires the views and most handlers, so
 * onCreate must bind before touching any view and must load sharedPreferences before any switch
 * state is set.
 */
package jp.co.lanvelor.android.tabidachi.developerroom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.session.SessionManager
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

/**
 * Each request code passed to startActivityForResult below is matched again in onActivityResult,
 * so a new selector row needs the same fresh code in both places.
 */
class NewDeveloperRoomActivity: AppCompatActivity() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    /**
     * Each layout and text view pair forms one selector row: the layout is the view animated into
     * the selector screen, and the text view shows the instance currently stored for that service.
     */
    @BindView(R.id.domestic_asw_layout)
    lateinit var domesticAswLayout: LinearLayout
    @BindView(R.id.application_asw_instance_text_view)
    lateinit var aswInstanceTextView: TextView

    @BindView(R.id.domestic_api_layout)
    lateinit var domesticApiLayout: LinearLayout
    @BindView(R.id.application_domestic_res_api_instance_text_view)
    lateinit var domesticResApiInstanceTextView: TextView

    @BindView(R.id.flight_status_api_layout)
    lateinit var flightStatusApiLayout: LinearLayout
    @BindView(R.id.application_flight_status_instance_text_view)
    lateinit var flightStatusInstanceTextView: TextView

    @BindView(R.id.international_res_api_layout)
    lateinit var internationalResApiLayout: LinearLayout
    @BindView(R.id.application_international_res_api_instance_text_view)
    lateinit var internationalResApiInstanceTextView: TextView

    @BindView(R.id.online_checkin_api_layout)
    lateinit var galdeVanApiLayout: LinearLayout
    @BindView(R.id.application_online_checkin_api_instance_text_view)
    lateinit var galdeVanApiInstanceTextView: TextView

    @BindView(R.id.push_api_layout)
    lateinit var pushApiLayout: LinearLayout
    @BindView(R.id.application_push_api_instance_text_view)
    lateinit var pushApiInstanceTextView: TextView

    @BindView(R.id.notification_api_layout)
    lateinit var notificationApiLayout: LinearLayout
    @BindView(R.id.application_notification_api_instance_text_view)
    lateinit var notificationApiInstanceTextView: TextView

    @BindView(R.id.application_ebook_api_instance_text_view)
    lateinit var ebookApiInstanceTextView: TextView
    @BindView(R.id.ebook_api_layout)
    lateinit var ebookApiLayout: LinearLayout

    @BindView(R.id.application_campaign_banner_api_instance_text_view)
    lateinit var campaignBannerApiInstanceTextView: TextView
    @BindView(R.id.campaign_banner_api_layout)
    lateinit var campaignBannerApiLayout: LinearLayout

    /**
     * Read only when the open button is pressed, and passed on exactly as typed.
     */
    @BindView(R.id.web_view_url_edit_text)
    lateinit var webViewUrlEditText: EditText

    @BindView(R.id.member_id_text_view)
    lateinit var amcMemberIdTextView: TextView

    /**
     * Its visibility is set once in onCreate from the session's login state.
     */
    @BindView(R.id.member_id_layout_if_logged_in)
    lateinit var memberIdLayoutIfLoggedIn: LinearLayout

    @BindView(R.id.member_id_layout_if_not_logged_in)
    lateinit var memberIdLayoutIfNotLoggedIn: LinearLayout

    /**
     * Restyled and relabelled in onCreate only when a user is logged in; otherwise it keeps the
     * look given by the layout.
     */
    @BindView(R.id.member_id_list_button)
    lateinit var memberIdListButton: Button

    /**
     * Both basic auth switches mirror their preference keys through bindSwitchPreference and start
     * on when nothing is saved.
     */
    @BindView(R.id.mnt1_basic_auth_switch)
    lateinit var basicAuthMnt1Switch: SwitchCompat

    @BindView(R.id.aswbe_i_dev_basic_auth_switch)
    lateinit var basicAuthAswbeIDevSwitch: SwitchCompat

    /**
     * Persisted by didCheckChanged, which ButterKnife attaches at bind time rather than onCreate.
     */
    @BindView(R.id.ife_switch)
    lateinit var ifeSwitch: SwitchCompat

    /**
     * On means TEALIUM_NO_CHARGE is false; the mapping is inverted both when loading and when
     * saving.
     */
    @BindView(R.id.tealium_switch)
    lateinit var tealiumSwitch: SwitchCompat

    /**
     * Assigned in onCreate; every handler that writes a setting relies on onCreate having run
     * first.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Used here only to decide how the member id area is drawn.
     */
    private lateinit var session: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content transitions must be requested before setContentView, or the window throws; they
        // enable the shared-element animations started by the selector buttons.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        setContentView(R.layout.developer_room)
        // Needs the content view in place, because it looks up every @BindView id and attaches the
        // @OnClick and @OnCheckedChanged handlers.
        ButterKnife.bind(this)

        session = ANAApplication.getServiceLocator(this)
            .getSession()

        // Keeps the keyboard closed on entry even though the screen holds an edit text.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar.setBackgroundColor(DrawableUtils.ColorResolver.resolve(R.color.developer_room_secondary, this))
        setSupportActionBar(toolbar)
        // Set after setSupportActionBar so the toolbar shows this title.
        title = "Developer Room"

        // The same file and keys that onActivityResult writes, so a value saved there appears here
        // after the restart.
        sharedPreferences = getSharedPreferences("jp.co.lanvelor.android.tabidachi", Context.MODE_PRIVATE)
        // Each getString default is what a label shows before any choice is saved; for example, a
        // fresh install shows "stg" for the push and notification rows and "dev" for most others.
        val aswInstance = sharedPreferences.getString("AswInstance", "DEV-red13d")
        aswInstanceTextView.text = aswInstance

        // The key comes from the selector activity's constant, so reading here and writing in
        // onActivityResult stay in step.
        val domesticResApiInstance = sharedPreferences.getString(DomesticAPIInstanceActivity.resultExtraKey, "dev")
        domesticResApiInstanceTextView.text = domesticResApiInstance

        val flightStatusInstance = sharedPreferences.getString("FlightStatusApiInstance", "dev")
        flightStatusInstanceTextView.text = flightStatusInstance

        val internationalResApiInstance = sharedPreferences.getString(InternationalResAPIInstanceActivity.extraKey, "dev")
        internationalResApiInstanceTextView.text = internationalResApiInstance

        val galdeVanApiInstance = sharedPreferences.getString("GaldeVanApiInstance", "dev")
        galdeVanApiInstanceTextView.text = galdeVanApiInstance

        val pushApiInstance = sharedPreferences.getString("PushApiInstance", "stg")
        pushApiInstanceTextView.text = pushApiInstance

        val notificationApiInstance = sharedPreferences.getString("NotificationApiInstance", "stg")
        notificationApiInstanceTextView.text = notificationApiInstance

        val ebookApiInstance = sharedPreferences.getString("EBOOK_API_INSTANCE", "dev")
        ebookApiInstanceTextView.text = ebookApiInstance

        val campaignBannerApiInstance = sharedPreferences.getString("CAMPAIGN_BANNER_API_INSTANCE", "dev")
        campaignBannerApiInstanceTextView.text = campaignBannerApiInstance

        bindSwitchPreference("shouldObtainMnt1BasicAuth", basicAuthMnt1Switch)
        bindSwitchPreference("shouldObtainAswbeIDevBasicAuth", basicAuthAswbeIDevSwitch)

        // didCheckChanged is already attached, so this assignment can fire it and write the same
        // value back; sharedPreferences is assigned above so that write has somewhere to go.
        val shouldShowIfeConnectionColor = sharedPreferences.getBoolean("IFE_CONNECTION_COLOR_SWITCH", false)
        ifeSwitch.isChecked = shouldShowIfeConnectionColor

        // A default of true for TEALIUM_NO_CHARGE means the switch starts off. The state is set
        // before the listener below is attached, so loading the screen does not open the dialog.
        tealiumSwitch.isChecked = !(sharedPreferences.getBoolean("TEALIUM_NO_CHARGE", true))
        tealiumSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // The preference is only switched once the warning has been acknowledged
                AlertDialog.Builder(this)
                    .setTitle("検証が完了したら、必ずオフに戻してください！")
                    .setNeutralButton(R.string.ok) { dialog, which ->
                        sharedPreferences
                            .edit()
                            .putBoolean("TEALIUM_NO_CHARGE", false)
                            .apply()
                    }.create()
                    .show()
            } else {
                // Turning the switch off needs no confirmation and restores the no-charge flag at
                // once.
                sharedPreferences
                    .edit()
                    .putBoolean("TEALIUM_NO_CHARGE", true).apply()
            }
        }

        // When logged in, the member number is shown and the list button takes the primary colour
        // with a change-user label.
        if (session.isLoggedIn) {
            memberIdLayoutIfLoggedIn.visibility = View.VISIBLE
            amcMemberIdTextView.text = session.currentUser().amcNumber
            memberIdListButton.setBackgroundColor(DrawableUtils.ColorResolver.resolve(R.color.developer_room_primary, this))
            memberIdListButton.setTextColor(DrawableUtils.ColorResolver.resolve(R.color.white, this))
            memberIdListButton.text = memberIdListButton.getContext().getString(R.string.developer_room_change_user)
        } else {
            memberIdLayoutIfLoggedIn.visibility = View.GONE
        }

    }

    /**
     * The toolbar back arrow arrives as android.R.id.home and finishing returns to the previous
     * screen; every other item falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Started without waiting for a result, so nothing on this screen is refreshed when it
     * returns.
     */
    @OnClick(R.id.push_id_select_button)
    fun pickAnId() {
        val intent = Intent(this, PickAnIdActivity::class.java)
        startActivity(intent)
    }

    /**
     * ButterKnife passes only the new state, which is saved under the key onCreate reads for this
     * switch.
     */
    @OnCheckedChanged(R.id.ife_switch)
    fun didCheckChanged(isChecked: Boolean) {
        sharedPreferences
            .edit()
            .putBoolean("IFE_CONNECTION_COLOR_SWITCH", isChecked)
            .apply()
    }

    @OnClick(R.id.open_webview_button)
    fun openWebView() {
        // Read at click time, so whatever is in the field, empty text included, is sent.
        val url = webViewUrlEditText.text.toString()
        Intent(this, WebViewActivity::class.java)
            .apply {
                putExtra("url", url)
                // Both flags are fixed to false for a typed address, while
                // didClickNextAdamSearchReservationTextView sends only the url extra.
                putExtra("isUrlPasswordProtected", false)
                putExtra("withSSO", false)
                // Inside apply, this is the Intent, so the activity's startActivity is called with
                // the Intent just built.
                startActivity(this)
            }
    }

    @OnClick(R.id.next_adam_search_reservation_text_view)
    fun didClickNextAdamSearchReservationTextView() {
        // Only the url extra is sent, so the web view's other flags are left to whatever defaults
        // the receiver uses.
        val url = buildAuthenticatedTestUrl()
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("url", url)
        }
        startActivity(intent)
    }

    /**
     * Puts two string resources in front of the host as id:password user-info. String.format
     * inserts them as they are, so they must not hold characters such as ':' or '@' that change
     * how the address splits.
     */
    private fun buildAuthenticatedTestUrl(): String {
        return String.format("https://%s:%s@dev1.test.airline.example/inttour/booking/dev2/apps/common/mock/html/test.html",
            getString(R.string.development_id),
            getString(R.string.development_pass))
    }

    /**
     * A plain launch with no result expected, unlike the selector buttons further down.
     */
    @OnClick(R.id.save_push_notice_button)
    fun didClickSavePushNotice() {
        val intent = Intent(this, PushNoticeDeveloperRoomActivity::class.java)
        startActivity(intent)
    }

    @OnClick(R.id.issue_mobile_boarding_pass_button)
    fun didClickIssueMobileBoardingPassButton() {
        val intent = Intent(this, IssueMobileBoardingPassDeveloperRoomActivity::class.java)
        startActivity(intent)
    }

    /**
     * Starts the selector with request code 1. The row layout is the shared element named
     * "DomesticASW", so the selector's matching view must carry the same transition name for the
     * animation to pair them.
     */
    @OnClick(R.id.domestic_asw_select_button)
    fun didClickDomesticASWSelectButton() {
        val intent = Intent(this, DomesticASWInstanceActivity::class.java)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, domesticAswLayout, "DomesticASW").toBundle()
        // On RESULT_OK, onActivityResult stores the returned "AswInstance" extra.
        startActivityForResult(intent, 1, options)
    }

    @OnClick(R.id.domestic_api_select_button)
    fun didClickDomesticAPISelectButton() {
        val intent = Intent(this, DomesticAPIInstanceActivity::class.java)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, domesticApiLayout, "DomesticApi").toBundle()
        startActivityForResult(intent, 2, options)
    }

    @OnClick(R.id.flight_status_api_select_button)
    fun didClickFlightStatusAPISelectButton() {
        val intent = Intent(this, FlightStatusAPIInstanceActivity::class.java)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, flightStatusApiLayout, "FlightStatusApi").toBundle()
        startActivityForResult(intent, 3, options)
    }

    @OnClick(R.id.international_res_api_select_button)
    fun didClickInternationalResAPISelectButton() {
        val intent = Intent(this, InternationalResAPIInstanceActivity::class.java)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, internationalResApiLayout, "InternationalResApi").toBundle()
        startActivityForResult(intent, 4, options)
    }

    @OnClick(R.id.online_checkin_api_select_button)
    fun didClickGaldeVanAPISelectButton() {
        val intent = Intent(this, GaldeVanApiInstanceActivity::class.java)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, galdeVanApiLayout, "GaldeVanApi").toBundle()
        startActivityForResult(intent, 5, options)
    }

    /**
     * Code 6 maps back to the PushApiInstance key. For example, a selector returning "dev"
     * replaces the default "stg" label after the restart.
     */
    @OnClick(R.id.push_api_select_button)
    fun didClickPushAPISelectButton() {
        val intent = Intent(this, PushAPIInstanceActivity::class.java)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, pushApiLayout, "PushApi").toBundle()
        startActivityForResult(intent, 6, options)
    }

    @OnClick(R.id.notification_api_select_button)
    fun didClickNotificationAPISelectButton() {
        val intent = Intent(this, NotificationAPIInstanceActivity::class.java)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, notificationApiLayout, "NotificationApi").toBundle()
        startActivityForResult(intent, 7, options)
    }

    @OnClick(R.id.ebook_api_select_button)
    fun didClickEbookApiSelectButton() {
        val intent = Intent(this, EbookApiInstanceActivity::class.java)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, ebookApiLayout, "EbookApi").toBundle()
        startActivityForResult(intent, 8, options)
    }

    @OnClick(R.id.campaign_banner_api_select_button)
    fun didClickCampaignBannerApiSelectButton() {
        val intent = Intent(this, CampaignBannerApiInstanceActivity::class.java)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, campaignBannerApiLayout, "CampaignBannerApi").toBundle()
        startActivityForResult(intent, 9, options)
    }

    /**
     * Handles the results from all nine selectors started above. The code picks the preference
     * key, the returned extra is stored under it, and the screen then restarts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed selection returns here, saving nothing and leaving the screen as
        // it is.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Each branch reads an extra and writes it under the identical key onCreate reads. An
        // unmatched code writes nothing but still reaches the restart.
        when (requestCode) {
            1 -> {
                // If the extra is missing, getStringExtra gives null, and putString with null
                // removes the key, so the label falls back to its default "DEV-red13d".
                val result = data!!.getStringExtra("AswInstance")
                sharedPreferences
                    .edit()
                    .putString("AswInstance", result)
                    .apply()
            }
            2 -> {
                val result = data!!.getStringExtra(DomesticAPIInstanceActivity.resultExtraKey)
                sharedPreferences
                    .edit()
                    .putString(DomesticAPIInstanceActivity.resultExtraKey, result)
                    .apply()
            }
            3 -> {
                val result = data!!.getStringExtra("FlightStatusApiInstance")
                sharedPreferences
                    .edit()
                    .putString("FlightStatusApiInstance", result)
                    .apply()
            }
            4 -> {
                // Uses the same constant as both extra name and preference key, matching the read
                // in onCreate.
                val result = data!!.getStringExtra(InternationalResAPIInstanceActivity.extraKey)
                sharedPreferences
                    .edit()
                    .putString(InternationalResAPIInstanceActivity.extraKey, result)
                    .apply()
            }
            5 -> {
                val result = data!!.getStringExtra("GaldeVanApiInstance")
                sharedPreferences
                    .edit()
                    .putString("GaldeVanApiInstance", result)
                    .apply()
            }
            6 -> {
                val result = data!!.getStringExtra("PushApiInstance")
                sharedPreferences
                    .edit()
                    .putString("PushApiInstance", result)
                    .apply()
            }
            7 -> {
                val result = data!!.getStringExtra("NotificationApiInstance")
                sharedPreferences
                    .edit()
                    .putString("NotificationApiInstance", result)
                    .apply()
            }
            8 -> {
                val result = data!!.getStringExtra("EBOOK_API_INSTANCE")
                sharedPreferences
                    .edit()
                    .putString("EBOOK_API_INSTANCE", result)
                    .apply()
            }
            9 -> {
                val result = data!!.getStringExtra("CAMPAIGN_BANNER_API_INSTANCE")
                sharedPreferences
                    .edit()
                    .putString("CAMPAIGN_BANNER_API_INSTANCE", result)
                    .apply()
            }
        }
        // Restart the screen so the stored selections are shown
        finish()
        // intent is the activity's own launching Intent, so finishing and starting it rebuilds the
        // screen and onCreate rereads every value.
        startActivity(intent)
    }

    /**
     * Loads the boolean, true when never saved, into the switch before attaching the listener, so
     * the initial load does not write anything back. After that, every toggle is saved under the
     * same key.
     */
    private fun bindSwitchPreference(key: String, switch: SwitchCompat) {
        switch.isChecked = sharedPreferences.getBoolean(key, true)
        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            sharedPreferences
                .edit()
                .putBoolean(key, isChecked)
                .apply()
        }
    }

}
