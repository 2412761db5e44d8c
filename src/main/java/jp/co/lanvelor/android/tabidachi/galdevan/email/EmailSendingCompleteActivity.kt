/*
 * Shows the confirmation screen after a boarding pass is sent by email. Its toolbar navigation
 * button is a cancel icon with a close description. Pressing that button records an analytics
 * event, returns result code 9 and closes. SendByEmailActivity opens this screen, passes code 9 on
 * to its own caller and finishes as well, so both screens close together.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R

class EmailSendingCompleteActivity : AppCompatActivity() {

    @BindView(R.id.online_checkin_email_sending_complete_tool_bar) lateinit var toolBar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view : View = LayoutInflater.from(this).inflate(R.layout.online_checkin_email_sending_complete, null, false)
        setContentView(view)
        // Binding must come after setContentView because ButterKnife looks up toolBar in the
        // content view just set, and toolBar is used on the next line.
        ButterKnife.bind(this)
        setSupportActionBar(toolBar)
        toolBar.setNavigationIcon(R.drawable.actionbar_icon_cancel)
        toolBar.setNavigationContentDescription(getString(R.string.online_checkin_close))
        setTitle(R.string.online_checkin_email_sending_complete_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the id the toolbar's navigation button reports once the toolbar is
        // the support action bar.
        when(item.itemId) {
            android.R.id.home -> {
                val analytics = ANAApplication.getAppComponent(this).analytics
                analytics.trackEvent(R.string.analytics_online_checkin_mail_send_complete_close)
                setResult(9)
                finish()
                return true
            }
            else ->
                return super.onOptionsItemSelected(item)
        }
    }
}
