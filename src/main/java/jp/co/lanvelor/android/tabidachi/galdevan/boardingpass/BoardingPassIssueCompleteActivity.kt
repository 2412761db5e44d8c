/*
 * Shows the screen that follows a completed boarding pass issue. onCreate inflates the binding and
 * lets bind store the view references and attach click handlers. It then reads the view model,
 * mail-send response, notes flag, optional record locator and segment from the launching intent
 * and hands them to the mobile ticket view holder for display. Detail rows open WebViewActivity
 * with a URL built from a string resource and the session's locale country, and the caution dialog
 * adds three more links. Closing, or a child activity returning, sets this screen's result and
 * finishes it.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.boardingpass

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import analytics2.AnalyticsTracker
import app.binding.MbpIssueCompleteBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassAbstractFullScreenActivity
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BoardingPassSendMailResponse
import jp.co.lanvelor.android.tabidachi.galdevan.email.SendByEmailActivity
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.IntentUtil
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

class BoardingPassIssueCompleteActivity : BoardingPassAbstractFullScreenActivity() {
    private lateinit var session: UserSession
    /**
     * Kept from the SEND_MAIL_RESPONSE extra so didClickSendByEmailButton can forward the same
     * object to SendByEmailActivity.
     */
    private lateinit var sendMailResponse: BoardingPassSendMailResponse
    private lateinit var usMoreLayout: LinearLayout
    private lateinit var euMoreLayout: LinearLayout
    private lateinit var baggageRestrictionsMoreLayout: LinearLayout
    private lateinit var internationalCheckinCountersMoreLayout: LinearLayout
    private lateinit var counterAndLoungeMoreLayout: LinearLayout
    private lateinit var pleaseComeToTheGateDetailsMoreLayout: LinearLayout
    private lateinit var obtainBoardingPassAtAirportDetailsMoreLayout: LinearLayout
    private lateinit var analytics: AnalyticsTracker
    /**
     * Null unless the launching intent carried pnr_record_locator; a non-null value is what
     * isFromMyBookingScreen checks, and it is echoed back in close results.
     */
    private var pnrRecordLocator: String? = null
    /**
     * Assigned in onCreate from the SEGMENT extra and put back into the result intents built on
     * close and on a child result of 9.
     */
    lateinit var segment: ReservationSegment

    companion object {
        /** 該当Activityを呼び出す際のRequestCodeを定義
         * メール送信に関するrequestCode*/
        const val ONLINE_CHECKIN_SEND_BY_EMAIL = 2
    }

    /** 送信ボタン*/
    @Suppress("LateinitUsage")
    lateinit var sendEmailButton: LinearLayout

    /** 注意事項ボタン*/
    @Suppress("LateinitUsage")
    lateinit var cautionButton: LinearLayout

    /** toolbar*/
    @Suppress("LateinitUsage")
    lateinit var toolBar: Toolbar

    /**
     * Copies views out of the generated binding into fields and wires each clickable area to its
     * handler; the US and EU rows come from two instances of the same details layout, hence the
     * shared detailsMoreLayout name.
     */
    fun bind(binding: MbpIssueCompleteBinding) {
        toolBar = binding.toolbar.toolbar
        euMoreLayout = binding.importantInformationArea.emergencyContactArea.euDetails.detailsMoreLayout
        usMoreLayout = binding.importantInformationArea.emergencyContactArea.usDetails.detailsMoreLayout
        baggageRestrictionsMoreLayout =
            binding.importantInformationArea.baggageRestrictionsDetailsMore.root
        internationalCheckinCountersMoreLayout =
            binding.importantInformationArea.internationalCheckinCountersDetailsMore.root
        counterAndLoungeMoreLayout =
            binding.importantInformationArea.counterAndLoungeDetailsMore.root
        pleaseComeToTheGateDetailsMoreLayout =
            binding.importantInformationArea.pleaseComeToTheGateDetailsMore.root
        obtainBoardingPassAtAirportDetailsMoreLayout =
            binding.airportBoardingPassArea.galdeVanUserHintsObtainBoardingPassAtAirportDetailsMore.root
        sendEmailButton = binding.sendByEmailButtonArea
        cautionButton = binding.mbpCautionButtonArea
        cautionButton.setOnClickListener { didClickCautionButton() }
        sendEmailButton.setOnClickListener { didClickSendByEmailButton() }
        obtainBoardingPassAtAirportDetailsMoreLayout.setOnClickListener { didClickUserHintsObtainBoardingPassAtAirportDetailsMore() }
        pleaseComeToTheGateDetailsMoreLayout.setOnClickListener { didClickImportantInformationPleaseComeToTheGateDetailsMore() }
        counterAndLoungeMoreLayout.setOnClickListener { didClickImportantInformationCounterAndLoungeDetailsMore() }
        internationalCheckinCountersMoreLayout.setOnClickListener { didClickImportantInformationAnaInternationalCheckinCountersDetailsMore() }
        baggageRestrictionsMoreLayout.setOnClickListener { didClickImportantInformationBaggageAreSubjectToRestrictionsDetailsMore() }
        usMoreLayout.setOnClickListener { didClickImportantInformationEmergencyContactForUsDetailsMore() }
        euMoreLayout.setOnClickListener { didClickImportantInformationEmergencyContactForEuDetailsMore() }
    }

    @Suppress("SpreadOperator")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView so its root becomes the content view, and
        // bind runs afterwards so every lateinit view field exists before the toolbar setup below
        // uses toolBar.
        val mbpIssueCompleteBinding = MbpIssueCompleteBinding.inflate(layoutInflater)
        val mainLayout = mbpIssueCompleteBinding.root
        setContentView(mainLayout)
        bind(mbpIssueCompleteBinding)
        // tool bar
        setSupportActionBar(toolBar)
        toolBar.setNavigationIcon(2131231137)
        setTitle(R.string.online_checkin_mbp_issue_complete_title)
        // The navigation content description is set separately from the icon so screen readers
        // announce the close action.
        toolBar.setNavigationContentDescription(getString(R.string.online_checkin_close))

        // Session and analytics come from the application component; session supplies
        // localeCountry for the detail URLs and analytics records the mail and close taps.
        val appComponent = ANAApplication.getAppComponent(this)
        session = appComponent.session
        analytics = appComponent.analytics

        val eBookComponent = ANAApplication.getEbookManager(this)
        val mobileTicketViewHolder = eBookComponent.boardingPassIssueCompleteActivityViewHolder
        // Both view holders are initialised on the root layout before any intent data is read, so
        // they are set up even when onCreate returns early below.
        mobileTicketViewHolder.initializeView(mainLayout)

        val iBoardingPassViewHolder = appComponent.internationalBoardingPassViewHolder
        iBoardingPassViewHolder.initializeView(
            this,
            mainLayout,
            mbpIssueCompleteBinding.internationalBoardingPassArea
        )
        // Each required extra is read through IntentUtil.getSerializable; if the view model, mail
        // response or segment is missing, onCreate returns before display is called and the ticket
        // is not shown.
        val mobileTicketViewModel =
            with(IntentUtil) {
                intent.getSerializable<MobileTicketViewModel>("VIEW_MODEL")
            }
                ?: return
        val mobileTicketSendMailResponse =
            with(IntentUtil) {
                intent.getSerializable<BoardingPassSendMailResponse>("SEND_MAIL_RESPONSE")
            }
                ?: return
        sendMailResponse = mobileTicketSendMailResponse
        // Defaults to false when the extra is absent.
        val shouldDisplayNotes =
            intent.getBooleanExtra("SHOULD_DISPLAY_NOTES", false)
        // Optional: unlike the other extras, a missing value does not stop onCreate; it only
        // leaves pnrRecordLocator null.
        pnrRecordLocator = with(IntentUtil) {
            intent?.getSerializable<String>("pnr_record_locator")
        }
        val segmentIntent =
            with(IntentUtil) {
                intent?.getSerializable<ReservationSegment>("SEGMENT")
            }
                ?: return
        segment = segmentIntent
        val accessibilityManager =
            getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // The touch exploration flag passes the current accessibility state to display so the
        // ticket view can adapt to it.
        mobileTicketViewHolder.display(
            mobileTicketViewModel,
            iBoardingPassViewHolder!!,
            shouldDisplayNotes,
            accessibilityManager.isTouchExplorationEnabled
        )
    }

    /**
     * 注意事項ボタンの画面遷移
     */
    @Suppress("LongMethod")
    fun didClickCautionButton() {
        // Inflated with a null parent and attachToRoot false because the AlertDialog supplies its
        // own container through setView.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.online_checkin_mbp_caution_dialog, null, false)
        val dialogCloseButton = dialogView.findViewById<LinearLayout>(R.id.online_checkin_mbp_dialog_close)

        // Links are wired before the dialog is built; they start WebViewActivity without
        // dismissing the dialog.
        setLinkOnClickListeners(dialogView!!)

        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setCancelable(true)
            .create()

        dialog.show()
        // The close button gets its listener after show; since the dialog is cancelable it can
        // also be closed by back or an outside touch.
        dialogCloseButton.setOnClickListener { dialog.dismiss() }
    }

    /**
     * 送信ボタンの画面遷移
     */
    fun didClickSendByEmailButton() {
        // The tap is tracked before the transition, and the mail response stored in onCreate
        // travels with the request code ONLINE_CHECKIN_SEND_BY_EMAIL so the next screen has the
        // same data.
        analytics.trackEvent(R.string.analytics_online_checkin_bp_issue_complete_mail)
        val intent = Intent(this, SendByEmailActivity::class.java)
        intent.putExtra("SEND_MAIL_RESPONSE", sendMailResponse)
        this.startActivityForResult(intent, ONLINE_CHECKIN_SEND_BY_EMAIL)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // Only the toolbar navigation button is handled here: it records analytics, returns result
        // code 9 with the record locator and segment, and finishes; any other item falls through
        // to the superclass.
        if (itemId == android.R.id.home) {
            analytics.trackEvent(R.string.analytics_online_checkin_bp_issue_complete_close)
            val intent = Intent()
            // pnrRecordLocator may be null here; the extra is then stored with a null value rather
            // than omitted.
            intent.putExtra("pnr_record_locator", pnrRecordLocator)
            intent.putExtra("SEGMENT", segment)
            this.setResult(9, intent)
            this.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Dispatches on the child's resultCode rather than the requestCode, so a child returning 2
        // or 9 closes this screen as well and passes the code up; any other code, including
        // cancellation, leaves this screen open.
        when (resultCode) {
            ONLINE_CHECKIN_SEND_BY_EMAIL -> {
                this.setResult(resultCode)
                this.finish()
            }
            // For 9, the record locator and segment are returned only when this screen was opened
            // with a record locator. Example: locator "ABC123" gives an intent carrying both
            // extras, while a null locator gives setResult(9) with no data.
            9 -> {
                if (isFromMyBookingScreen()) {
                    val intent = Intent()
                    intent.putExtra("pnr_record_locator", pnrRecordLocator)
                    intent.putExtra("SEGMENT", segment)
                    this.setResult(resultCode, intent)
                } else {
                    this.setResult(resultCode)
                }
                this.finish()
            }
        }
    }

    /**
     * マイ予約から遷移したかを表すboolean
     */
    private fun isFromMyBookingScreen(): Boolean {
        // A non-null locator is the only signal checked, so even an empty string counts as coming
        // from the booking screen.
        return pnrRecordLocator != null
    }

    /**
     * The resource string is a format pattern with session.localeCountry substituted in; the six
     * handlers below repeat this pattern with different resources.
     */
    fun didClickImportantInformationEmergencyContactForUsDetailsMore() {
        val websiteUrl = getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_EMERGENCY_CONTACT_FOR_US)
        // If the pattern holds more placeholders than the single argument, String.format throws
        // instead of returning a URL.
        val url = String.format(websiteUrl, session.localeCountry)
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    fun didClickImportantInformationEmergencyContactForEuDetailsMore() {
        val websiteUrl = getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_EMERGENCY_CONTACT_FOR_EU)
        val url = String.format(websiteUrl, session.localeCountry)
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    fun didClickImportantInformationBaggageAreSubjectToRestrictionsDetailsMore() {
        val websiteUrl = getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_BAGGAGE_ARE_SUBJECT_TO_RESTRICTION)
        val url = String.format(websiteUrl, session.localeCountry)
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    fun didClickImportantInformationAnaInternationalCheckinCountersDetailsMore() {
        val websiteUrl = getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_ANA_INTERNATIONAL_CHECKIN_COUNTERS)
        val url = String.format(websiteUrl, session.localeCountry)
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    fun didClickImportantInformationCounterAndLoungeDetailsMore() {
        val websiteUrl = getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_COUNTER_AND_LOUNGE)
        val url = String.format(websiteUrl, session.localeCountry)
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    fun didClickImportantInformationPleaseComeToTheGateDetailsMore() {
        val websiteUrl = getString(R.string.WEBVIEW_IMPORTANT_INFORMATION_PLEASE_COME_TO_THE_GATE)
        val url = String.format(websiteUrl, session.localeCountry)
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    /**
     * This row sits in the airport boarding pass area rather than the important information area,
     * but builds its URL the same way.
     */
    fun didClickUserHintsObtainBoardingPassAtAirportDetailsMore() {
        val websiteUrl = getString(R.string.WEBVIEW_USER_HINTS_OBTAIN_BOARDING_PASS_AT_AIRPORT)
        val url = String.format(websiteUrl, session.localeCountry)
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    /**
     * Called on the caution dialog's view; wires three link rows, each to its own URL resource.
     */
    fun setLinkOnClickListeners(view: View) {
        setLinkOnClickListener(view, R.id.online_checkin_mbp_flight_status, R.string.WEBVIEW_MBP_FLIGHT_STATUS)
        setLinkOnClickListener(view, R.id.online_checkin_mbp_about_proceed, R.string.WEBVIEW_MBP_ABOUT_PROCEED)
        setLinkOnClickListener(view, R.id.online_checkin_mbp_refer, R.string.WEBVIEW_MBP_REFER)
    }

    /**
     * Unlike the detail handlers, the URL resource is used as is, with no locale substitution; the
     * id must exist in the given view because the lookup result is used without a null check.
     */
    private fun setLinkOnClickListener(dialogView: View, linearLayoutId: Int, webViewId: Int) {
        val linearLayout = dialogView.findViewById<LinearLayout>(linearLayoutId)
        linearLayout.setOnClickListener {
            val intent = Intent(
                this,
                WebViewActivity::class.java
            )
            // getString runs when the row is clicked, not when the listener is set.
            intent.putExtra("url", getString(webViewId))
            startActivity(intent)
        }
    }
}
