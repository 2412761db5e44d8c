/*
 * Lets the user type an email address twice and asks the check-in API to email a boarding pass to
 * it. onCreate reads the earlier send-mail response from the "SEND_MAIL_RESPONSE" extra, then
 * takes the session, analytics tracker, API client and view holder from the application's
 * components. The submit handler checks both fields, shows a spinner and sends the request in a
 * coroutine. Success opens EmailSendingCompleteActivity; other outcomes open CommonErrorActivity
 * or show a no-network toast. onActivityResult hides the spinner whenever a launched screen
 * returns, and it passes result codes 2 and 9 back to the caller.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.email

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

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import analytics2.AnalyticsTracker

import java.io.Serializable
import java.net.UnknownHostException
import java.util.regex.Pattern

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.api.GaldeVanApiClient
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BoardingPassSendMailResponse
import jp.co.lanvelor.android.tabidachi.galdevan.error.CommonErrorActivity
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

import app.analytics.OnlineCheckInfoHolder
import app.checkin.request.GaldeVanRequestConfiguration

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

open class SendByEmailActivity : AppCompatActivity() {

    @BindView(R.id.online_checkin_send_by_email_tool_bar) lateinit var toolBar: Toolbar
    @BindView(R.id.online_checkin_send_by_email_loading_spinner_view) lateinit var loadingSpinnerView: RelativeLayout
    lateinit var viewHolder: SendByEmailActivityViewHolder
    private lateinit var galdeVanApi: GaldeVanApiClient
    private lateinit var analytics: AnalyticsTracker
    private lateinit var session: UserSession
    private lateinit var sendMailResponse: BoardingPassSendMailResponse

    /**
     * The form is valid only when both fields hold exactly the same text and each matches the
     * pattern, so a difference in case or a trailing space fails the match.
     */
    open fun isFormValid(): Boolean =
        emailsMatch() &&
            isValidEmail(viewHolder.mailAddressEditText.text.toString()) &&
            isValidEmail(viewHolder.confirmMailAddressEditText.text.toString())

    /**
     * Pattern.matches tests the whole string against the character class, so any character outside
     * it, such as a space, makes the text invalid.
     */
    open fun isValidEmail(text: String): Boolean =
        Pattern.matches(
            "^[a-zA-Z0-9.!#\$%&'+\\\\/=?^_`{|}~@-]*$",
            text
        )

    open fun emailsMatch(): Boolean =
        viewHolder.mailAddressEditText.text.toString() == viewHolder.confirmMailAddressEditText.text.toString()

    @OnClick(R.id.online_checkin_send_by_email_submit_button) fun didClickSendByEmailSubmitButton() {
        analytics.trackEvent(R.string.analytics_online_checkin_mail_send)
        val inputMailAddress = viewHolder.mailAddressEditText.text.toString()
        val inputConfirmMailAddress = viewHolder.confirmMailAddressEditText.text.toString()
        // The holder gets each check separately so it can flag the address field, the confirmation
        // field and the mismatch on their own, on every tap.
        viewHolder.updateValidationState(
            isValidEmail(inputMailAddress),
            isValidEmail(inputConfirmMailAddress),
            emailsMatch()
        )
        if (isFormValid()) {
            // The spinner stays visible until a network failure hides it below or a launched
            // screen returns to onActivityResult.
            loadingSpinnerView.visibility = View.VISIBLE
            // Running on Main lets the result handlers touch views directly, while await suspends
            // instead of blocking the UI thread.
            lifecycleScope.launch(Dispatchers.Main) {
                runCatching {
                    val sendMailRequest: GaldeVanRequestConfiguration.EmailGaldeVanRequestConfiguration?
                    sendMailRequest = if (OnlineCheckInfoHolder.getOrCreate().value == null) {
                            null
                        } else {
                            buildSendMailRequest()
                        }
                    if (sendMailRequest == null) {
                        val commonErrorIntent = Intent(this@SendByEmailActivity, CommonErrorActivity::class.java)
                        startActivityForResult(commonErrorIntent, 500)
                        // runCatching takes an inline lambda, so this returns from the whole
                        // coroutine body, and neither onSuccess nor onFailure runs.
                        return@launch
                    }

                    galdeVanApi.submitConfirmation(sendMailRequest).await()
                }.onSuccess { result ->
                    if (result.isSuccess) {
                        val sendCompleteIntent = Intent(this@SendByEmailActivity, EmailSendingCompleteActivity::class.java)
                        startActivityForResult(sendCompleteIntent, 1)
                    } else {
                        val commonErrorIntent = Intent(this@SendByEmailActivity, CommonErrorActivity::class.java)
                        startActivityForResult(commonErrorIntent, 500)
                    }
                }.onFailure { err ->
                    if (err is UnknownHostException) {
                        loadingSpinnerView.visibility = View.GONE
                        CustomToast(this@SendByEmailActivity, R.string.no_network_connection, Toast.LENGTH_LONG).show()
                    } else if (err !is CancellationException) {
                        val commonErrorIntent = Intent(this@SendByEmailActivity, CommonErrorActivity::class.java)
                        startActivityForResult(commonErrorIntent, 500)
                    }
                }
            }
        } else {
            // Invalid input never reaches the network; this toast adds to the field states set
            // above.
            val errorMessage : String = this.getString(R.string.online_checkin_error_format_does_not_match)
            CustomToast(this, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view : View = LayoutInflater.from(this).inflate(R.layout.online_checkin_send_by_email, null, false)
        setContentView(view)
        ButterKnife.bind(this)
        toolBar.setNavigationIcon(R.drawable.actionbar_icon)
        setSupportActionBar(toolBar)
        setTitle(R.string.online_checkin_send_by_email_title)

        // From Android 13 (TIRAMISU) the class-checked overload is used. Older versions use the
        // untyped call with a safe cast, so a value of another type becomes null either way.
        val serializableExtra: Serializable?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            serializableExtra =
                intent.getSerializableExtra(
                    "SEND_MAIL_RESPONSE",
                    BoardingPassSendMailResponse::class.java
                )
        } else {
            serializableExtra =
                intent.getSerializableExtra("SEND_MAIL_RESPONSE")
                    as? BoardingPassSendMailResponse
        }
        val response = serializableExtra
        // Without a response the rest of the setup is skipped.
        if (response == null) {
            return
        }
        sendMailResponse = response
        val applicatonComponent = ANAApplication.getAppComponent(this)
        val dependencies = ANAApplication.getEbookManager(this)
        session = applicatonComponent.session
        analytics = applicatonComponent.analytics
        this.galdeVanApi = applicatonComponent.galdeVanApi
        val manager = getSystemService(ACCESSIBILITY_SERVICE) as AccessibilityManager
        viewHolder = dependencies.viewHolder
        // Whether touch exploration is enabled is passed to the view holder when it is
        // initialized.
        viewHolder.initialize(view, manager.isTouchExplorationEnabled)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loadingSpinnerView.visibility = View.GONE
        // Codes 2 and 9 are passed on unchanged and close this screen too;
        // EmailSendingCompleteActivity returns 9 from its close button. Any other code leaves the
        // form open for another try.
        if (resultCode == 2 ||
            resultCode == 9) {
            setResult(resultCode)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                // The back arrow closes this screen without setting a result, unlike the codes
                // passed on in onActivityResult.
                finish()
                return true
            }
            else ->
                return super.onOptionsItemSelected(item)
        }
    }

    open fun buildSendMailRequest(): GaldeVanRequestConfiguration.EmailGaldeVanRequestConfiguration {
        val checkinDataStore = OnlineCheckInfoHolder.getOrCreate()
        return GaldeVanRequestConfiguration.EmailGaldeVanRequestConfiguration (
            checkinDataStore.value!!,
            viewHolder.mailAddressEditText.text.toString(),
            if (LocaleUtil.isJapaneseLocale()) "ja" else "en",
            sendMailResponse
        )
    }
}
