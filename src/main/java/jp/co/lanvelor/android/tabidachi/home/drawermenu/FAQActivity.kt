/*
 * Shows a support screen with a contact-us button, a link page, an open-source license list and
 * the app version. onCreate inflates the binding, wires clicks through bind, sets up the
 * back-arrow toolbar, then takes the session and analytics tracker from the application component
 * before writing the version text. The contact and link handlers each log an analytics event and
 * open WebViewActivity with the address under the "url" extra; the license handler opens the Play
 * Services license list. The toolbar's home item just finishes the activity.
 */
package jp.co.lanvelor.android.tabidachi.home.drawermenu

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import analytics2.AnalyticsTracker
import app.binding.FaqBinding
import app.drawer.ContactUsText
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

class FAQActivity : AppCompatActivity() {

    private lateinit var toolbar: Toolbar
    /**
     * These views are public lateinit fields assigned in bind; reading one before onCreate has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var contactUsButton: Button
    lateinit var versionInfoTextView: TextView
    lateinit var licenseTextView: TextView
    lateinit var lpLinkTextView: TextView
    /**
     * Assigned in onCreate from the application component; the click handlers that read the
     * session or track events depend on that having happened.
     */
    private lateinit var session: UserSession
    private lateinit var analytics: AnalyticsTracker
    private lateinit var binding: FaqBinding

    // =========================================================================
    //  イベントハンドラ
    // =========================================================================

    private fun onContactUsClicked(v: View) {
        didClickContactUsButton()
    }

    private fun onLpLinkClicked(v: View) {
        openLpLink()
    }

    private fun onLicenseClicked(v: View) {
        openLicenses()
    }

    // =========================================================================
    //  プライベートメソッド
    // =========================================================================

    private fun openLpLink() {
        val lpIntent = Intent(this@FAQActivity, WebViewActivity::class.java)
        // The address goes under the "url" key, the same key didClickContactUsButton uses when
        // starting WebViewActivity.
        lpIntent.putExtra(
            "url",
            getString(R.string.WEBVIEW_SUPPORT_VERSION_LP_LINK)
        )

        // The event is logged before startActivity, so it is recorded even if the launch then
        // throws.
        analytics.trackEvent(R.string.analytics_faq_support_version)

        startActivity(lpIntent)
    }

    private fun openLicenses() {
        // setActivityTitle is a static setting on the license activity, so it has to be called
        // before startActivity to affect the screen being opened.
        OssLicensesMenuActivity.setActivityTitle(getString(R.string.license))
        startActivity(Intent(this, OssLicensesMenuActivity::class.java))
    }

    private fun setVersionInfo() {
        // The version label comes from resources and is followed by a fixed literal rather than a
        // value read from the package.
        val versionInfoText = getString(R.string.version) + " 5.0.33 (4bf2147be5)"
        versionInfoTextView.text = versionInfoText

        // アクセシビリティ: TalkBackで読み上げるため、バージョン情報の「.」を読み上げ用の文字列に置き換える
        versionInfoTextView.contentDescription = versionInfoText.replace(
                "." , getString(R.string.accessibility_drawermenu_faq_version_dot)
        )
    }

    private fun bind() {
        toolbar = binding.toolbar.toolbar

        // Each view is stored in its field and given a click handler here, so bind must run after
        // inflation and before any field is read.
        contactUsButton = binding.faqContactUsButton
        contactUsButton.setOnClickListener {
            onContactUsClicked(it)
        }

        versionInfoTextView = binding.faqVersionInfoTextView

        lpLinkTextView = binding.faqLpLinkTextView
        lpLinkTextView.setOnClickListener {
            onLpLinkClicked(it)
        }

        licenseTextView = binding.faqLicense
        licenseTextView.setOnClickListener {
            onLicenseClicked(it)
        }

    }

    /**
     * お問い合わせボタンタップ時の処理
     */
    private fun didClickContactUsButton() {
        // The address is built at tap time from the current session, not cached.
        val url = ContactUsText.getContactUsText(session, this)
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)

        analytics.trackEvent(R.string.analytics_faq_contact_us)

        startActivity(intent)
    }

    // =========================================================================
    //  ライフサイクル
    // =========================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation must come before bind, which reads views from binding, and bind must come
        // before setSupportActionBar, which needs the toolbar field.
        binding = FaqBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bind()

        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.icon_back)
        setTitle(R.string.contact_us)

        // The session and tracker are fetched after the views are wired; the handlers that use
        // them only run on taps after onCreate returns.
        val appComponent = ANAApplication.getAppComponent(this)
        session = appComponent.session
        analytics = appComponent.analytics

        setVersionInfo()
    }

    // =========================================================================
    //  イベントハンドラ
    // =========================================================================

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Once the toolbar is the support action bar, its navigation icon arrives as
            // android.R.id.home; finishing returns to the previous screen and true consumes the
            // event.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
