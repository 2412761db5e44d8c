/*
 * Runs a step-by-step registration flow in a ViewPager2 whose pages are contact, passport, an
 * optional APIS step and FFP, each implemented by a RegistrationStepFragment. Next validates the
 * current page, has its fragment write its request into the shared RequestConfigurationManager,
 * then moves forward. On the last page it builds one config and submits it through GaldeVanApi in
 * lifecycleScope. Success updates the stored check-in info and finishes with RESULT_OK. A network
 * failure shows a toast, and other failures open CommonErrorActivity with request code 500, whose
 * result 2 is passed back to this activity's caller.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.checkin

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import apisutils.ApisUtils
import baseactivity.OnlineCheckinBaseActivity
import checkininfo.OnlineCheckinInfoModule
import databinding.InitialRegistrationBinding
import java.net.UnknownHostException
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.ApisType
import jp.co.lanvelor.android.tabidachi.galdevan.api.GaldeVanApi
import jp.co.lanvelor.android.tabidachi.galdevan.error.CommonErrorActivity
import jp.co.lanvelor.android.tabidachi.galdevan.iatciapis.ApisInputFragment
import jp.co.lanvelor.android.tabidachi.galdevan.list.country.CountryAndRegionEnum
import jp.co.lanvelor.android.tabidachi.galdevan.passport.PassportInputFragment
import jp.co.lanvelor.android.tabidachi.util.MessageToast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import models.OnlineCheckinInfo
import requests.OnlineCheckinRequests

open class InitialRegistrationFlowActivity : OnlineCheckinBaseActivity() {

    /**
     * Contract for every page. On Next the activity calls isInputValid, then prepareRequest, then
     * applyRequestConfiguration, in that order. It calls canProceed on the page just shown after
     * advancing, and onValidationFailed when the input is rejected.
     */
    interface RegistrationStepFragment {
        fun isInputValid(): Boolean
        fun prepareRequest()
        fun canProceed(): Boolean
        fun setNextEnabled(isButtonNotClickable: Boolean)
        fun onValidationFailed()
        fun applyRequestConfiguration(requestConfigurationManager: RequestConfigurationManager)
    }

    /**
     * Holds at most one request of each kind; calling a setter again replaces the earlier value,
     * and any kind never set goes to create as null.
     */
    class RequestConfigurationManager {
        private var contactRequest: OnlineCheckinRequests.ContactRequest? = null
        private var emergencyContactRequest: OnlineCheckinRequests.EmergencyContactRequest? = null
        private var passportRequest: OnlineCheckinRequests.PassportRequest? = null
        private var addressRequest: OnlineCheckinRequests.AddressRequest? = null
        private var destinationRequest: OnlineCheckinRequests.DestinationRequest? = null
        private var ffpRequest: OnlineCheckinRequests.FfpRequest? = null

        fun build(): OnlineCheckinRequests.ContactRequestConfig {
            return OnlineCheckinRequests.ContactRequestConfig.create(
                contactRequest,
                emergencyContactRequest,
                passportRequest,
                addressRequest,
                destinationRequest,
                ffpRequest
            )
        }

        fun setAddressRequest(addressRequest: OnlineCheckinRequests.AddressRequest?) {
            this.addressRequest = addressRequest
        }

        fun setFfpRequest(ffpRequest: OnlineCheckinRequests.FfpRequest?) {
            this.ffpRequest = ffpRequest
        }

        fun setDestinationRequest(destinationRequest: OnlineCheckinRequests.DestinationRequest?) {
            this.destinationRequest = destinationRequest
        }

        fun setPassportRequest(passportRequest: OnlineCheckinRequests.PassportRequest?) {
            this.passportRequest = passportRequest
        }

        fun setContactRequest(contactRequest: OnlineCheckinRequests.ContactRequest?) {
            this.contactRequest = contactRequest
        }

        fun setEmergencyContactRequest(emergencyContactRequest: OnlineCheckinRequests.EmergencyContactRequest?) {
            this.emergencyContactRequest = emergencyContactRequest
        }
    }

    /**
     * Never reassigned, so isInitialRegistrationFlow always returns true here.
     */
    private val isInitialFlow = true

    override fun isInitialRegistrationFlow(): Boolean = isInitialFlow

    /**
     * Acts only when the given index equals the shown page, so a page that is not on screen cannot
     * change the button; a null index is ignored.
     */
    override fun updateNextButtonState(isButtonNotClickable: Boolean, numberOfInitialRegistrationFlow: Int?) {
        val currentPage = homePager.currentItem
        if (numberOfInitialRegistrationFlow != null && currentPage == numberOfInitialRegistrationFlow) {
            super.setButtonNotClickable(nextButton, isButtonNotClickable)
        }
    }

    // APIS入力画面を含めるかどうか
    private val hasApisStep: Boolean = OnlineCheckinInfoModule.flightApisInfo()?.let {
        // Evaluated once when the activity is constructed. It is false when there is no flight
        // APIS info, and it decides whether the pager has 4 pages or 3.
        !ApisUtils.isApisNotRequired(it)
    } ?: false

    // 連絡先の国籍が米国かどうか。APIS入力画面に渡す
    private var isUsaNationality = OnlineCheckinInfoModule.passengerInfoList()[0].nationality().isUsa()
    override fun onNationalityCodeChanged(nationalityCode: String) {
        // True only on an exact match with the USA country code.
        isUsaNationality = (nationalityCode == CountryAndRegionEnum.USA.countryCode)
    }

    /** 各入力画面のリクエスト内容を保持し、登録リクエストを組み立てる。 */
    private var requestConfigurationManager = RequestConfigurationManager()

    /**
     * Assigned in bindViews during onCreate; reading these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var homePager: ViewPager2
    lateinit var nextButton: Button
    lateinit var loadingSpinnerView: RelativeLayout

    private lateinit var toolbar: Toolbar

    lateinit var galdeVanApi: GaldeVanApi

    private lateinit var galdeVanInfoUpdater: OnlineCheckinInfoModule.GaldeVanInfoUpdater

    private lateinit var analytics: Analytics

    /**
     * Called by both system back and the toolbar icon. On the first page it asks for confirmation
     * instead of moving.
     */
    fun goBack() {
        if (homePager.currentItem > 0) {
            val lastIndex = homePager.adapter?.itemCount ?: 0
            // Leaving the last page, so the button label goes back from the register text to
            // "next".
            if (homePager.currentItem == lastIndex - 1) {
                nextButton.text = getString(R.string.online_checkin_next)
            }
            // The button is re-enabled on every step back, whatever canProceed would report for
            // the earlier page.
            setButtonNotClickable(nextButton, false)
            homePager.currentItem = homePager.currentItem - 1
            homePager.currentItem
            updateTitle()
        } else {
            // On page 0 there is no earlier step, so backing out means cancelling the whole flow.
            showCancelDialog()
        }
    }

    /**
     * Returns silently when the shown page has no RegistrationStepFragment.
     */
    fun onNextClicked() {
        val currentFragment = currentStepFragment() ?: return
        if (currentFragment.isInputValid()) {
            currentFragment.prepareRequest()
            val totalPages = homePager.adapter?.itemCount ?: return
            currentFragment.applyRequestConfiguration(requestConfigurationManager)
            // Leaving the passport page (index 1) when an APIS page exists and the trip includes
            // TO_USA. The passport page (tag f1) and APIS page (tag f2) are updated before page 2
            // is shown.
            if (homePager.currentItem == 1 && hasApisStep) {
                val tripType = OnlineCheckinInfoModule.flightApisInfo()?.apisTypes()
                if (tripType != null && tripType.contains(ApisType.TO_USA)) {
                    val passportFragment =
                        supportFragmentManager.findFragmentByTag("f1") as? PassportInputFragment
                    val apisFragment = supportFragmentManager.findFragmentByTag("f2") as? ApisInputFragment
                    passportFragment?.onUsaApisRequired()
                    apisFragment?.setUsaNationality(isUsaNationality)
                }
            }
            // Example with the APIS step: there are 4 pages, so Next on page 3 submits, while Next
            // on page 2 advances to page 3 and switches the label to the register text.
            when (homePager.currentItem) {
                totalPages - 1 -> {
                    analytics.trackEvent(R.string.analytics_online_checkin_cki_finish_register)
                    submitRegistration()
                }
                else -> {
                    if (homePager.currentItem < totalPages - 1) {
                        homePager.currentItem = homePager.currentItem + 1
                        homePager.currentItem
                    }
                    if (homePager.currentItem == totalPages - 1) {
                        nextButton.text = getString(R.string.online_checkin_register_button_text)
                    }
                    val nextFragment = currentStepFragment() ?: return
                    // The new page decides whether Next starts out disabled.
                    if (!nextFragment.canProceed()) {
                        super.setButtonNotClickable(nextButton, true)
                    }
                    updateTitle()
                }
            }
        } else {
            val toast = MessageToast(
                this,
                getString(R.string.online_checkin_error_format_does_not_match),
                Toast.LENGTH_LONG
            )
            toast.show()
            currentFragment.onValidationFailed()
            // The finish-register event is tracked on the last page even when validation fails.
            homePager.adapter?.let { adapter ->
                if (homePager.currentItem == adapter.itemCount - 1) {
                    analytics.trackEvent(R.string.analytics_online_checkin_cki_finish_register)
                }
            }
        }
    }

    /**
     * Relies on ViewPager2's FragmentStateAdapter tagging each page fragment "f" plus its item id,
     * here the page index. Returns null if that fragment is not created or does not implement the
     * interface.
     */
    private fun currentStepFragment(): RegistrationStepFragment? {
        return supportFragmentManager.findFragmentByTag("f${homePager.currentItem}") as? RegistrationStepFragment
    }

    /**
     * The config is built before the coroutine starts, so later page edits do not affect this
     * submission.
     */
    fun submitRegistration() {
        loadingSpinnerView.visibility = View.VISIBLE
        val requestConfig = requestConfigurationManager.build()
        lifecycleScope.launch(Dispatchers.Main) {
            // Two failure paths exist. An exception thrown by the call reaches onFailure. A failed
            // Result that is returned reaches onSuccess with getOrNull giving null, which opens
            // the error screen.
            runCatching { requestRegistration(requestConfig) }
                .onSuccess { result ->
                    val info = result.getOrNull()
                    if (info != null) {
                        galdeVanInfoUpdater.update(info)
                        setResult(Activity.RESULT_OK)
                        // The spinner is left visible here and on the error-screen paths;
                        // onActivityResult hides it when the error screen returns.
                        finish()
                    } else {
                        startActivityForResult(
                            Intent(
                                this@InitialRegistrationFlowActivity,
                                CommonErrorActivity::class.java
                            ), 500
                        )
                    }
                }
                .onFailure { error ->
                    if (error is CancellationException) return@onFailure
                    // Only this case hides the spinner and keeps the user on the last page, so
                    // they can press register again.
                    if (error is UnknownHostException) {
                        loadingSpinnerView.visibility = View.GONE
                        MessageToast(
                            this@InitialRegistrationFlowActivity,
                            R.string.no_network_connection,
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        startActivityForResult(
                            Intent(
                                this@InitialRegistrationFlowActivity,
                                CommonErrorActivity::class.java
                            ), 500
                        )
                    }
                }
        }
    }

    /**
     * Open so a subclass can replace the network call; await yields the Result from the API
     * request.
     */
    protected open suspend fun requestRegistration(
        requestConfiguration: OnlineCheckinRequests.ContactRequestConfig
    ): Result<OnlineCheckinInfo> {
        val apiRequest = galdeVanApi.registerInitialInformation(requestConfiguration)
        return apiRequest.await()
    }

    /**
     * Swiping is disabled, so pages change only through Next and back, keeping each page's
     * validation in order. offscreenPageLimit equals the page count, which keeps every page
     * fragment alive so that lookups by tag, such as f1 and f2, find pages that are not on screen.
     */
    protected open fun setupPager() {
        with(homePager) {
            isUserInputEnabled = false
            adapter = RegistrationPagerAdapter(this@InitialRegistrationFlowActivity, hasApisStep)
            offscreenPageLimit = adapter?.itemCount ?: (if (hasApisStep) 4 else 3)
        }
    }

    /**
     * Without the APIS step, page 2 is FFP; with it, page 2 is APIS and page 3 is FFP.
     */
    fun updateTitle() {
        title = when (homePager.currentItem) {
            0 -> getString(R.string.online_checkin_contact_module_title)
            1 -> getString(R.string.online_checkin_passport_info_title)
            2 -> {
                if (hasApisStep) {
                    getString(R.string.online_checkin_apis_info_title)
                } else {
                    getString(R.string.online_checkin_ffp_info_title)
                }
            }
            3 -> getString(R.string.online_checkin_ffp_info_title)
            else -> getString(R.string.online_checkin_ffp_info_title)
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside. Discard finishes without calling
     * setResult, so the caller gets Activity's default RESULT_CANCELED.
     */
    fun showCancelDialog() {
        val dialog = AlertDialog.Builder(this, R.style.GaldeVanCancelingRegistrationDialog)
            .setView(R.layout.online_checkin_canceling_registration_dialog)
            .setPositiveButton(R.string.rich_boarding_pass_discard) { _, _ ->
                finish()
            }
            .setNegativeButton(R.string.rich_boarding_pass_cancel, null)
            .setCancelable(false)
            .create()
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any returning activity hides the spinner left up by submitRegistration.
        loadingSpinnerView.visibility = View.GONE

        // エラー画面が結果コード2で閉じられた場合は、同じ結果を返して終了する
        if (requestCode == 500 &&
            resultCode == 2
        ) {
            setResult(2)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dependencies are fetched before the views are bound, because later page actions use
        // galdeVanApi, analytics and galdeVanInfoUpdater.
        val applicationComponent = ANAApplication.getApplicationComponent(this)
        galdeVanApi = applicationComponent.galdeVanApi
        analytics = applicationComponent.analytics
        val galdeVanInfoModuleEntryPoint =
            ANAApplication.getGaldeVanInfoModuleEntryPoint(this)
        galdeVanInfoUpdater =
            galdeVanInfoModuleEntryPoint.galdeVanInfoUpdater()
        this.title = getString(R.string.online_checkin_contact_module_title)

        val activityBinding =
            InitialRegistrationBinding.inflate(this.layoutInflater)
        setContentView(activityBinding.root)
        bindViews(activityBinding)
        toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp)
        setSupportActionBar(toolbar)
        // This enabled callback takes over system back, so back steps through pages instead of
        // closing the activity.
        onBackPressedDispatcher.addCallback { goBack() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar navigation icon reports android.R.id.home and is handled the same way as
        // back.
        if (item.itemId == android.R.id.home) {
            goBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun bindViews(binding: InitialRegistrationBinding) {
        // Views must be assigned before setupPager, which reads homePager.
        toolbar = binding.toolbar.root
        homePager = binding.homePager
        nextButton = binding.nextButton.root
        loadingSpinnerView = binding.loadingSpinner.loadingSpinnerViewCoverWholeArea

        nextButton.setOnClickListener {
            onNextClicked()
        }
        setupPager()
        nextButton.text = getString(R.string.online_checkin_next)
    }
}
