/*
 * Shows the baggage consent HTML from a BaggageConsentResponse intent extra in a WebView and lets
 * the user submit check-in only after ticking a consent checkbox. onCreate must call bindViews
 * before any view field is read, then reads the consent response and ReservationSegment extras.
 * Ticking the checkbox enables the button, and its click calls submitCheckin. That method builds a
 * request from CheckinInfoStore, calls the check-in API and opens the completion, unchecked-in
 * error or common error screen. The loading spinner stays visible while a follow-up screen is
 * open; onActivityResult hides it and passes selected result codes back to this activity's caller.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.baggageinfo

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.binding.GaldeVanBaggageInfoBinding
import app.analytics.CheckinInfoStore
import app.checkin.flight.toFlightRequestConfig
import app.checkin.request.GaldeVanRequestConfiguration
import java.net.UnknownHostException
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.api.GaldeVanApiClient
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BaggageConsentResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CheckinResponse
import jp.co.lanvelor.android.tabidachi.galdevan.checkin.CheckinCompleteActivity
import jp.co.lanvelor.android.tabidachi.galdevan.error.CommonErrorActivity
import jp.co.lanvelor.android.tabidachi.galdevan.error.UncheckedInErrorActivity
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Both the class and buildCheckinRequest are open, so a subclass can supply a different check-in
 * request while keeping the submit and navigation flow.
 */
open class BaggageInfoActivity : AppCompatActivity() {

    /**
     * The view fields are assigned in bindViews, so they must not be read before onCreate calls
     * it.
     */
    lateinit var toolBar: Toolbar
    lateinit var checkBox: CheckBox
    lateinit var checkinButton: Button
    lateinit var loadingSpinnerView: RelativeLayout
    /**
     * Assigned from the service locator in onCreate; galdeVanApi makes the check-in call and
     * session is handed to the web view client.
     */
    private lateinit var galdeVanApi: GaldeVanApiClient
    private lateinit var session: UserSession
    lateinit var baggageConsentWebView: WebView
    private lateinit var checkinInfoMapper: CheckinInfoStore.CheckinInfoMapper
    /**
     * Read from the intent in onCreate and forwarded unchanged to CheckinCompleteActivity on
     * success.
     */
    private lateinit var segment: ReservationSegment

    /**
     * Copies views out of the binding and wires the button click to submitCheckin; clicks then
     * depend on the button's enabled state, which the checkbox controls.
     */
    private fun bindViews(binding: GaldeVanBaggageInfoBinding) {
        toolBar = binding.toolbar.root
        checkBox = binding.galdeVanBaggageInfoCheckbox
        checkinButton = binding.underButton.galdeVanUnderAreaButton
        loadingSpinnerView = binding.loadingSpinnerView.loadingSpinnerViewCoverWholeArea
        baggageConsentWebView = binding.galdeVanBaggageInfoWebView
        checkinButton.setOnClickListener { submitCheckin() }
    }

    /**
     * Maps each flight in CheckinInfoStore's list with toFlightRequestConfig. It runs inside
     * submitCheckin's runCatching, so any exception it throws is caught there and, unless it is an
     * UnknownHostException, leads to the common error screen.
     */
    open fun buildCheckinRequest(): GaldeVanRequestConfiguration.CheckinGaldeVanRequestConfiguration {
        return GaldeVanRequestConfiguration.CheckinGaldeVanRequestConfiguration(
            uci = CheckinInfoStore.requirePassengerInfo().uci,
            firstName = CheckinInfoStore.requirePassengerInfo().firstName,
            lastName = CheckinInfoStore.requirePassengerInfo().lastName,
            passengerType = CheckinInfoStore.requirePassengerInfo().passengerType,
            flightRequestConfigList = CheckinInfoStore.requireFlightList().map { flight ->
                flight.toFlightRequestConfig()
            }
        )
    }

    /**
     * Shows the spinner, then awaits the API on the main dispatcher. The result is nested: the
     * outer Result from runCatching holds an exception thrown by the call, and the inner Result
     * returned by the API holds the check-in response or an API error.
     */
    fun submitCheckin() {
        loadingSpinnerView.visibility = View.VISIBLE
        lifecycleScope.launch(Dispatchers.Main) {
            val result = runCatching { galdeVanApi.checkin(buildCheckinRequest()).await() }
            // runCatching also catches cancellation, so this rethrows it if the lifecycle scope
            // was cancelled during the wait, keeping a destroyed activity from starting screens.
            ensureActive()
            if (result.isSuccess) {
                val checkinResult = result.getOrThrow()
                // A successful inner result opens the completion screen; let returns Unit here, so
                // the elvis branch runs only when the inner result is a failure.
                checkinResult.getOrNull()?.let {
                    val intent = Intent(this@BaggageInfoActivity, CheckinCompleteActivity::class.java).apply {
                        putExtra(CHECKIN_RESPONSE_INTENT_KEY, it)
                        putExtra(SEGMENT_INTENT_KEY, segment)
                    }
                    this@BaggageInfoActivity.startActivityForResult(intent, CHECKIN_COMPLETE_REQUEST_CODE)
                }?: if (isUncheckedInError(checkinResult)) {
                    val intent = Intent(this@BaggageInfoActivity, UncheckedInErrorActivity::class.java).apply {
                        putExtra(ERROR_CODE_INTENT_KEY, checkinResult.exceptionOrNull()?.message)
                    }
                    this@BaggageInfoActivity.startActivityForResult(intent, UNCHECKED_IN_ERROR_REQUEST_CODE)
                } else {
                    this@BaggageInfoActivity.startActivityForResult(Intent(this@BaggageInfoActivity, CommonErrorActivity::class.java), COMMON_ERROR_REQUEST_CODE)
                }
            }

            // Non-null only when the call itself threw. A host lookup failure is treated as no
            // network: the spinner is hidden and the user stays here to retry. Every other
            // exception opens the common error screen and leaves the spinner for onActivityResult
            // to hide.
            result.exceptionOrNull()?.let {

                if (it is UnknownHostException) {
                    loadingSpinnerView.visibility = View.GONE
                    CustomToast(this@BaggageInfoActivity, R.string.no_network_connection, Toast.LENGTH_LONG).show()
                } else {
                    this@BaggageInfoActivity.startActivityForResult(Intent(this@BaggageInfoActivity, CommonErrorActivity::class.java), COMMON_ERROR_REQUEST_CODE)
                }
            }
        }
    }

    /**
     * A successful result has a null message, which matches neither string resource, so the answer
     * is false. Example: a failure whose message equals the ci002 string returns true.
     */
    private fun isUncheckedInError(result: Result<CheckinResponse>) = result.exceptionOrNull()?.message.let {
        it == applicationContext.getString(R.string.online_checkin_apis_error_code_ci001) ||
                it == applicationContext.getString(R.string.online_checkin_apis_error_code_ci002)
    }

    /**
     * Acts on resultCode alone, whichever screen returned. For RESULT_GO_TO_TOP or
     * RESULT_GO_TO_TICKET_DETAIL the same code is set as this activity's result and it finishes;
     * any other code leaves the user here with the spinner hidden.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loadingSpinnerView.visibility = View.GONE
        if (resultCode == RESULT_GO_TO_TOP || resultCode == RESULT_GO_TO_TICKET_DETAIL) {
            setResult(resultCode)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = GaldeVanBaggageInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindViews(binding)
        toolBar.setNavigationIcon(R.mipmap.arrow_back_btn)
        setSupportActionBar(toolBar)
        setTitle(R.string.online_checkin_baggage_info)
        window.statusBarColor = ContextCompat.getColor(this, R.color.online_checkin_background_light_blue)
        // The service locator supplies the API client and session; the ebook manager supplies the
        // mapper.
        val serviceLocator = ANAApplication.getAppComponent(this)
        val ebookManager = ANAApplication.getEbookManager(this)
        galdeVanApi = serviceLocator.getGaldeVanApi()
        session = serviceLocator.getSession()
        checkinInfoMapper = ebookManager.provideCheckinInfoMapper()


        // API 33 and later use the typed getSerializableExtra overload; older versions use the
        // deprecated one with a safe cast, so a wrong type yields null there.
        val response = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                BAGGAGE_CONSENT_RESPONSE_INTENT_KEY,
                BaggageConsentResponse::class.java
            )
        } else @Suppress("DEPRECATION") {
            intent.getSerializableExtra(BAGGAGE_CONSENT_RESPONSE_INTENT_KEY) as? BaggageConsentResponse
        }
        // Without the consent response, or below without the segment, onCreate returns before
        // loading the HTML, attaching the web view client or wiring the checkbox.
        response ?: return
        segment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                SEGMENT_INTENT_KEY,
                ReservationSegment::class.java
            )
        } else @Suppress("DEPRECATION") {
            intent.getSerializableExtra(SEGMENT_INTENT_KEY) as? ReservationSegment
        } ?: return

        // The encoding is given as UTF-8 so non-ASCII text in the consent HTML is decoded
        // as UTF-8.
        baggageConsentWebView.loadDataWithBaseURL(null, response.html, "text/html", "UTF-8", null)
        // Links tapped in the consent HTML go to BaggageInfoWebViewClient, which opens them
        // outside this WebView.
        baggageConsentWebView.webViewClient = BaggageInfoWebViewClient(session)
        // Starts unconsented: the button is unclickable, unfocusable, hidden from accessibility
        // services and disabled until the checkbox is ticked.
        checkBox.isChecked = false
        checkinButton.isClickable = false
        checkinButton.isFocusable = false
        checkinButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        checkinButton.isEnabled = false
        checkinButton.text = this@BaggageInfoActivity.getString(R.string.online_checkin_baggage_info_checkin)

        // Runs after the click has toggled the checkbox, so isChecked is the new state. Ticking
        // bolds the checkbox text and makes the button fully usable; unticking reverses each
        // change.
        checkBox.setOnClickListener {
            checkinButton.apply {
                if (checkBox.isChecked) {
                    checkBox.typeface = Typeface.DEFAULT_BOLD
                    isClickable = true
                    isFocusable = true
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    isEnabled = true
                } else {
                    checkBox.typeface = Typeface.DEFAULT
                    isClickable = false
                    isFocusable = false
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    isEnabled = false
                }
            }
        }
    }

    /**
     * The toolbar's navigation icon arrives as android.R.id.home and finishes the activity without
     * setting a result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Request codes are passed when starting follow-up screens, but onActivityResult does not
     * compare them; it reacts only to the two result codes.
     */
    companion object {
        private const val BAGGAGE_CONSENT_RESPONSE_INTENT_KEY = "BAGGAGE_CONSENT_RESPONSE"
        private const val SEGMENT_INTENT_KEY = "SEGMENT"
        private const val CHECKIN_RESPONSE_INTENT_KEY = "CHECKIN_RESPONSE"
        private const val ERROR_CODE_INTENT_KEY = "ERROR_CODE_INTENT_KEY"
        private const val CHECKIN_COMPLETE_REQUEST_CODE = 1
        private const val COMMON_ERROR_REQUEST_CODE = 500
        private const val UNCHECKED_IN_ERROR_REQUEST_CODE = 504
        private const val RESULT_GO_TO_TOP = 2
        private const val RESULT_GO_TO_TICKET_DETAIL = 9
    }
}
