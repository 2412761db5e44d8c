/*
 * Collects contact details through an embedded fragment and sends them to the GaldeVan API when
 * the submit button is pressed. onCreate inflates the views, wires the button to register, fetches
 * dependencies from the application and then attaches the fragment, so register can only work
 * after that setup. register checks the fragment, shows a full-screen spinner and runs
 * submitRequest in a coroutine on the main dispatcher. A returned info object is passed to the
 * updater and closes the screen with RESULT_OK, a host-lookup failure shows a no-network toast,
 * and every other outcome opens CommonErrorActivity. When that screen returns, onActivityResult
 * hides the spinner and, for result code 2, passes the code on and finishes.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.contact

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import java.net.UnknownHostException
import jd.GaldeVanBaseActivity
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.api.GaldeVanApi
import jp.co.lanvelor.android.tabidachi.galdevan.error.CommonErrorActivity
import jp.co.lanvelor.android.tabidachi.util.MessageToast
import kd.GaldeVanRequests
import ld.GaldeVanInfo
import pd.ContactRepository
import sc.Analytics
import td.GaldeVanInfoModule
import uc.ActivityContactBinding
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The class is open and submitRequest is protected open, so a subclass can replace the network
 * call while keeping register's result handling.
 */
open class ContactActivity : GaldeVanBaseActivity() {

    lateinit var toolBar: Toolbar
    lateinit var loadingSpinnerView: RelativeLayout
    lateinit var submitButton: Button

    lateinit var galdeVanApi: GaldeVanApi
    private lateinit var galdeVanInfoUpdater: GaldeVanInfoModule.GaldeVanInfoUpdater
    private lateinit var timeSource: TimeSource
    private lateinit var contactRepository: ContactRepository
    private lateinit var analytics: Analytics
    /**
     * Created when the activity is constructed, so register and the fragment transactions in
     * onCreate use the same instance.
     */
    private var contactFragment: ContactFragment = ContactFragment()

    private fun bindViews(binding: ActivityContactBinding) {
        toolBar = binding.toolbarLayout.toolbar
        loadingSpinnerView = binding.loadingSpinnerLayout.loadingSpinnerViewCoverWholeArea
        submitButton = binding.submitButtonLayout.root.apply {
            setOnClickListener { register() }
        }
    }

    /**
     * Uses submitButton, so bindViews must already have run in onCreate.
     */
    override fun setSubmitEnabled(isButtonNotClickable: Boolean) {
        super.updateButtonState(submitButton, isButtonNotClickable)
    }

    /**
     * An exception thrown here reaches register's runCatching. A failure inside the returned
     * Result is turned into null there instead.
     */
    protected open suspend fun submitRequest(requestConfiguration: GaldeVanRequests.ContactRequestConfig): Result<GaldeVanInfo> {
        return galdeVanApi.submitAsync(requestConfiguration).await()
    }

    fun register() {
        // Tracked before validation, so every press is counted, including invalid ones.
        analytics.trackEvent(R.string.analytics_online_checkin_contact_register)
        if (contactFragment.isValid()) {
            contactFragment.resetErrors()
            loadingSpinnerView.visibility = View.VISIBLE

            // A null config opens the error screen without sending anything, and the spinner stays
            // visible until onActivityResult hides it.
            val requestConfiguration: GaldeVanRequests.ContactRequestConfig? = contactFragment.getRequestConfig()

            if (requestConfiguration != null) {
                // The callbacks below change views and start activities, which is why the
                // coroutine runs on Dispatchers.Main.
                CoroutineScope(Dispatchers.Main).launch {
                    // Catches any throwable from submitRequest, including one raised by await, and
                    // sends it to onFailure.
                    val requestResult = runCatching { submitRequest(requestConfiguration) }
                    requestResult.onSuccess {
                        // A failed inner result is handled like a missing response
                        val galdeVanInfo = it.getOrNull()
                        if (galdeVanInfo != null) {
                            // The new info is passed to the updater before the result is set and
                            // the screen finishes.
                            galdeVanInfoUpdater.update(galdeVanInfo)
                            setResult(RESULT_OK)
                            finish()
                        } else {
                            startActivityForResult(
                                Intent(this@ContactActivity, CommonErrorActivity::class.java),
                                500
                            )
                        }
                    }.onFailure {
                        // Only this branch hides the spinner directly. In the error-screen
                        // branches it stays visible until onActivityResult runs.
                        if (it is UnknownHostException) {
                            loadingSpinnerView.visibility = View.GONE
                            MessageToast(
                                this@ContactActivity,
                                R.string.no_network_connection,
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            startActivityForResult(
                                Intent(this@ContactActivity, CommonErrorActivity::class.java),
                                500
                            )
                        }
                    }
                }
            } else {
                startActivityForResult(
                    Intent(this, CommonErrorActivity::class.java),
                    500
                )
            }
        } else {
            // On a failed check the spinner is never shown and no request is made. The user sees a
            // toast and the highlighted fields.
            val message = getString(R.string.online_checkin_error_format_does_not_match)
            MessageToast(this, message, Toast.LENGTH_LONG).show()
            contactFragment.highlightErrors()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hidden for any returning activity, whatever its request and result codes.
        loadingSpinnerView.visibility = View.GONE
        // Only this pair of codes, set by the error launches in register, closes this screen too.
        // Any other result leaves the form open so the user can try again.
        if (requestCode == 500 && resultCode == 2) {
            setResult(2)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityContactBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bindViews(binding)

        toolBar.setNavigationIcon(R.drawable.ic_close_white_24px)
        setSupportActionBar(toolBar)
        title = getString(R.string.online_checkin_contact_module_title)

        submitButton.text = getString(R.string.online_checkin_register_button_text)

        // inject
        val appComponent = ANAApplication.getAppComponent(this)
        val activityDependencies = ANAApplication.getActivityDependencies(this)
        galdeVanApi = appComponent.getGaldeVanApi()
        timeSource = appComponent.getTimeSource()
        analytics = appComponent.getAnalytics()
        galdeVanInfoUpdater = activityDependencies.getGaldeVanInfoUpdater()
        contactRepository = activityDependencies.getContactRepository()

        supportFragmentManager.l().b(R.id.fragment_container, contactFragment).i()
        supportFragmentManager.l().z(contactFragment).i()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's close icon arrives as home. Finishing here without setResult keeps
        // Android's default RESULT_CANCELED.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
