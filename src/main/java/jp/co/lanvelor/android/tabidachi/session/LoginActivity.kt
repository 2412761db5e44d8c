/*
 * Reads the two fields, checks them and passes them to the login repository. Its success and error
 * callbacks hop back to the UI thread, where onLoggedIn saves the session and runs the post-login
 * steps in a fixed order. The collaborators come from the app component in onCreate, so login must
 * not run before it. The three link handlers open fixed pages in the in-app web view with single
 * sign-on turned off.
 */
package jp.co.lanvelor.android.tabidachi.session

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

/**
 * Member login: AMC number and web password. On success the session is saved, the push
 * registrations follow the member, LOGIN_STATUS is broadcast, the member-status flags are updated
 * and a pending status dialog is shown (the activity finishes when it is dismissed, or at once when
 * none is pending). Errors from the login API are shown as a toast.
 */
class LoginActivity : AppCompatActivity() {
    /**
     * Nothing in this class assigns these views except the binder call in onCreate, and reading
     * one before that throws.
     */
    lateinit var toolbar: Toolbar
    lateinit var amcNumberEditText: EditText
    lateinit var passwordEditText: EditText
    lateinit var savePasswordSwitch: SwitchCompat
    lateinit var progressBar: ProgressBar

    private lateinit var loginRepository: LoginRepository
    private lateinit var session: UserSession
    private lateinit var amcStatusChecker: AmcStatusChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login)
        // Runs after setContentView because it is given the decor view that now holds the login
        // layout, and before setSupportActionBar reads toolbar.
        LoginActivity_ViewBinding(this, window.decorView)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.login)

        val appComponent = ANAApplication.getAppComponent(this)
        loginRepository = appComponent.loginRepository
        session = appComponent.userSession
        amcStatusChecker = appComponent.amcStatusChecker
    }

    /**
     * Both fields are required; the AMC number is sent without surrounding spaces.
     */
    fun login() {
        // Trimming turns "  1234 " into "1234", so an all-space number counts as empty, while the
        // password is kept exactly as typed.
        val amcNumber = amcNumberEditText.text.toString().trim()
        val password = passwordEditText.text.toString()
        // A failed check shows the generic login error, and the progress bar is never shown.
        if (!isInputValid(amcNumber, password)) {
            Toast.makeText(this, R.string.login_error, Toast.LENGTH_LONG).show()
            return
        }
        progressBar.visibility = View.VISIBLE
        // Both callbacks are wrapped in runOnUiThread, so views are touched on the main thread
        // whichever thread the repository answers on.
        loginRepository.login(amcNumber, password, { user -> runOnUiThread { onLoggedIn(user) } }) { error ->
            runOnUiThread {
                progressBar.visibility = View.GONE
                Toast.makeText(this, error, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun onLoggedIn(user: User) {
        progressBar.visibility = View.GONE
        val appComponent = ANAApplication.getAppComponent(this)
        // The login time is read from the shared time source at this moment, after the API has
        // answered.
        session.saveSession(user, appComponent.timeSource.now())
        appComponent.sfdcPushRegistrar.refreshPermissions(user.amcNumber)
        appComponent.localBroadcastManager.sendBroadcast(Intent("LOGIN_STATUS"))
        // Expired records are cleared first, then the flags are set from the fresh user, and only
        // then is the pending dialog looked up.
        amcStatusChecker.clearExpiredStatuses()
        amcStatusChecker.updateDialogFlags(user)
        AmcStatusDialogPresenter(this).showPendingDialog()
    }

    fun OnClickPrivacyPolicy() = openWebPage(R.string.WEBVIEW_PRIVACY_POLICY_URL)

    fun OnClickWhatIsWebPassword() = openWebPage(R.string.WEBVIEW_WHAT_IS_WEB_PASSWORD_URL)

    fun OnClickForgotPassword() = openWebPage(R.string.WEBVIEW_FORGOT_WEB_PASSWORD_URL)

    private fun openWebPage(urlRes: Int) {
        startActivity(Intent(this, WebViewActivity::class.java).putExtra("url", getString(urlRes)).putExtra("withSSO", false))
    }

    /**
     * The toolbar's up arrow, enabled in onCreate, only closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * This is static for Java callers. For example, ("", "pw") and ("1234", "") both give
         * false, while a password of spaces counts as input.
         */
        @JvmStatic
        fun isInputValid(amcNumber: String, password: String): Boolean =
            amcNumber.isNotEmpty() && password.isNotEmpty()
    }
}
