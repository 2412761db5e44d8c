/*
 * Shows an unchecked-in error whose message depends on an error code passed in the launching
 * intent, and tracks a matching analytics event. Closing returns result code 2.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.error

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R

class UncheckedInErrorActivity : AppCompatActivity() {

    @BindView(R.id.error_content_text_view)
    lateinit var errorContentTextView: TextView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    companion object {
        const val ERROR_CODE_INTENT_KEY: String = "ERROR_CODE_INTENT_KEY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val analytics = ANAApplication.getAppComponent(this).getAnalytics()
        setContentView(R.layout.online_checkin_unchecked_in_error)
        ButterKnife.bind(this)

        setSupportActionBar(toolbar)
        title = getString(R.string.online_checkin_error_information)

        // The incoming code is compared with string resources. A code equal to the ci001 resource
        // shows the not-checked-in message, and one equal to ci002 shows the
        // online-check-in-not-available message. A missing or unknown code matches neither branch,
        // so the text view keeps its layout text and no event is tracked.
        when (intent.getStringExtra(ERROR_CODE_INTENT_KEY)) {
            applicationContext.getString(R.string.online_checkin_apis_error_code_ci001) -> {
                errorContentTextView.setText(R.string.online_checkin_error_unchecked_in_you_have_not_checked_in)
                analytics.trackEvent(R.string.analytics_online_checkin_agreement_checkin_error)
            }
            applicationContext.getString(R.string.online_checkin_apis_error_code_ci002) -> {
                errorContentTextView.setText(R.string.online_checkin_error_unchecked_in_online_checkin_not_available)
                analytics.trackEvent(R.string.analytics_online_checkin_agreement_checkin_error_002)
            }
        }
    }

    @OnClick(R.id.close_button)
    fun didClickCloseButton() {
        // Unlike the common error screen, closing here tracks no analytics event.
        setResult(2)

        finish()
    }
}
