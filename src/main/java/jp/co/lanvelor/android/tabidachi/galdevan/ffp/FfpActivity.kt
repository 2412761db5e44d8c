/*
 * Shows the form where a passenger enters or confirms a frequent-flyer program and number, and
 * sends it to the check-in API. onCreate binds the layout and takes the view holder, API client,
 * analytics tracker and store mapper from the application's dependencies, and the view holder
 * fills the form from CheckinInfoStore. Submitting skips entries already stored, checks the
 * number's format for the chosen program's carrier, then calls updateSeat in a coroutine. On
 * success it writes the response back through the mapper and finishes with RESULT_OK. The program
 * picker and the error screen return through onActivityResult under request codes 1 and 500.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.ffp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.checkin.flight.toFlightRequestConfig
import app.analytics.CheckinInfoStore
import app.checkin.request.GaldeVanRequestConfiguration
import analytics2.AnalyticsTracker
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.api.GaldeVanApiClient
import jp.co.lanvelor.android.tabidachi.galdevan.error.CommonErrorActivity
import jp.co.lanvelor.android.tabidachi.galdevan.list.mileageprogram.MileageProgramActivity
import jp.co.lanvelor.android.tabidachi.galdevan.list.mileageprogram.MileageProgramEnum
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import java.net.UnknownHostException
import app.galdevan.validation.FormValidator

/**
 * The duplicate check, request building and format check are open, so a subclass can replace them.
 */
open class FfpActivity : AppCompatActivity() {

    /**
     * Covers the form while updateSeat runs. It is hidden only after a network-lookup failure or
     * when any started screen returns to onActivityResult.
     */
    @BindView(R.id.online_checkin_ffp_loading_spinner_view)
    lateinit var loadingSpinnerView: RelativeLayout

    @BindView(R.id.online_checkin_ffp_tool_bar)
    lateinit var toolBar: Toolbar

    /**
     * Provided by the dependency graph rather than built here, and it must be initialized before
     * any of its views are read.
     */
    lateinit var viewHolder: FfpActivityViewHolder

    private lateinit var galdeVanApi: GaldeVanApiClient

    private lateinit var analytics: AnalyticsTracker

    /**
     * Called like a function with the API response, so the updated check-in data lands in
     * CheckinInfoStore.
     */
    private lateinit var galdeVanInfoUpdater: CheckinInfoStore.CheckinInfoMapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent so the same root can be passed to the view holder for its own
        // view binding.
        val rootView = LayoutInflater.from(this)
                .inflate(R.layout.online_checkin_ffp, null, false)
        setContentView(rootView)
        ButterKnife.bind(this)

        toolBar.setNavigationIcon(2131231039)
        setSupportActionBar(toolBar)
        title = this.getString(R.string.online_checkin_ffp_info_title)

        val appComponent = ANAApplication.getAppComponent(this)
        val dependencies = ANAApplication.getEbookManager(this)
        val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // initialize binds the holder's views and must run before bind(). The touch-exploration
        // flag decides whether the focus listener is attached.
        viewHolder = dependencies.getFfpActivityViewHolder().apply {
            initialize(rootView, accessibilityManager.isTouchExplorationEnabled)
        }

        galdeVanApi = appComponent.getGaldeVanApi()
        analytics = appComponent.getAnalytics()
        galdeVanInfoUpdater = dependencies.getGaldeVanInfoUpdater()

        viewHolder.bind()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            // Leaves without setting a result, so the caller receives the platform default,
            // RESULT_CANCELED.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @OnClick(R.id.online_checkin_ffp_ffp_register_button)
    fun didClickFfpSubmitButton() {
        // Tracked on every tap, including taps that end in the duplicate skip or a format error.
        analytics.trackEvent(R.string.analytics_online_checkin_mileage_register)

        // An identical FQTV entry is already stored, so the activity closes without a request and
        // without setting a result.
        if (isFfpAlreadyRegistered()) {
            finish()
            return
        }

        // An invalid format shows both a toast and the inline error, and no request is sent.
        if (isNumberMismatch()) {
            CustomToast(
                this,
                getString(R.string.online_checkin_error_format_does_not_match),
                Toast.LENGTH_LONG
            ).show()
            viewHolder.setFfpNumberError(isNumberMismatch())
        } else {
            viewHolder.clearFfpNumberError()
            loadingSpinnerView.visibility = View.VISIBLE
            // lifecycleScope cancels this work when the activity is destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                runCatching {
                    // runCatching catches exceptions thrown by await. A response whose getOrNull()
                    // is null also opens the error screen.
                    galdeVanApi.updateSeat(buildRequest()).await()
                }.onSuccess { result ->
                    result.getOrNull()?.let {
                        // The store is updated before finishing, so a caller reacting to RESULT_OK
                        // reads the new data.
                        galdeVanInfoUpdater(it, shouldUpdateUciAndDid = false)
                        setResult(Activity.RESULT_OK)
                        finish()
                    } ?: startActivityForResult(
                            Intent(this@FfpActivity, CommonErrorActivity::class.java),
                            500
                    )
                }.onFailure {
                    when (it) {
                        is CancellationException -> throw it
                        is UnknownHostException -> {
                            // No other screen opens on this path, so the spinner is hidden here
                            // and the user can tap again. For other errors the spinner stays
                            // visible until onActivityResult runs.
                            loadingSpinnerView.visibility = View.GONE
                            CustomToast(this@FfpActivity, R.string.no_network_connection, Toast.LENGTH_LONG).show()
                        }
                        else -> startActivityForResult(
                                Intent(this@FfpActivity, CommonErrorActivity::class.java),
                                500
                        )
                    }
                }
            }
        }
    }

    /**
     * Counts as registered only when an FQTV entry matches both the shown program name and the
     * typed number exactly. The comparison is case-sensitive, while buildRequest uppercases the
     * number.
     */
    open fun isFfpAlreadyRegistered(): Boolean = CheckinInfoStore.requireFfpList()
            .any { ffp ->
                ffp.frequentFlyerCode == "FQTV"
                        && viewHolder.mileageProgramNameTextView.text == ffp.mileageProgram.mileageProgramName
                        && viewHolder.ffpNumberEditText.text.toString() == ffp.ffpNumber
            }

    open fun buildRequest(): GaldeVanRequestConfiguration.FfpGaldeVanRequestConfiguration {
        val store = CheckinInfoStore
        val passenger = store.requirePassengerInfo()
        val flights = store.requireFlightList()

        val flightRequestConfigs = flights.map { it.toFlightRequestConfig() }

        val ffpCarrierCode = getCarrierCodeForName(viewHolder.mileageProgramNameTextView.text.toString())
        // Uppercased with the default locale, so for example "ab12345" is sent as "AB12345".
        val sanitizedFfpNumber = viewHolder.ffpNumberEditText.text.toString().uppercase(java.util.Locale.getDefault())

        return GaldeVanRequestConfiguration.FfpGaldeVanRequestConfiguration(
                uci = passenger.uci,
                firstName = passenger.firstName,
                lastName = passenger.lastName,
                passengerType = passenger.passengerType,
                flightRequestConfigList = flightRequestConfigs,
                ffpCarrierCode = ffpCarrierCode,
                ffpNumber = sanitizedFfpNumber
        )
    }

    /**
     * Returns true when the typed number is not valid for the carrier derived from the shown
     * program name.
     */
    open fun isNumberMismatch(): Boolean {
        val mileageProgram = viewHolder.mileageProgramNameTextView.text.toString()
        val carrierCode = getCarrierCodeForName(mileageProgram)
        val cardNumber = viewHolder.ffpNumberEditText.text.toString()

        return !FormValidator.isValidFfpNumberForCarrier(cardNumber, carrierCode)
    }

    /**
     * Compares each enum entry's localized name with the displayed text. Text that matches no
     * entry, such as a stored program name outside the enum, falls back to "NH".
     */
    fun getCarrierCodeForName(mileageProgramTextViewText: String): String =
            MileageProgramEnum.values()
                    .firstOrNull { getString(it.mileageProgramNameResourceId) == mileageProgramTextViewText }
                    ?.carrierCode
                    ?: "NH"

    @OnClick(R.id.online_checkin_ffp_mileage_program_name_text_view)
    fun didClickMileageProgramNameTextView() {
        startActivityForResult(
                Intent(this, MileageProgramActivity::class.java),
                1
        )
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every returning screen, which also clears the spinner left visible when the
        // error screen was opened.
        loadingSpinnerView.visibility = View.GONE

        when (requestCode) {
            1 -> {
                // A cancelled or empty pick keeps the current program unchanged.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return
                }
                // API 33 and newer use the typed overload, and older versions cast instead. A
                // missing or wrong-typed extra simply returns.
                val mileageProgram = (
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                            data.getSerializableExtra("chosen_mileage_program", MileageProgramEnum::class.java)
                        else data.getSerializableExtra("chosen_mileage_program") as? MileageProgramEnum
                        ) ?: return
                // This text is what getCarrierCodeForName and isFfpAlreadyRegistered later read.
                viewHolder.mileageProgramNameTextView.setText(mileageProgram.mileageProgramNameResourceId)
            }
            500 -> {
                // Result code 2 from the error screen is passed on to this activity's caller and
                // closes the form. Any other code leaves the form open for another try.
                if (resultCode == 2) {
                    setResult(2)
                    finish()
                }
            }
        }
    }

    companion object
}
