/*
 * Offers three notification API environments and returns the tapped one to the activity that
 * started this screen for a result. Views and click handlers are bound in onCreate after the
 * layout is set; each handler stores its environment name under NotificationApiInstance, marks the
 * result OK and finishes.
 */
package jp.co.lanvelor.android.tabidachi.developerroom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver

// 通知のどの環境向けAPIを参照するかを選択
class NotificationAPIInstanceActivity : AppCompatActivity() {
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @OnClick(R.id.notification_api_instance_dev)
    fun didClickDev() {
        val intent = Intent()
        // Unlike the banner and eBook screens, this key is camel case, so the reader must match it
        // exactly; values are "dev", "mock" or "sandbox".
        intent.putExtra("NotificationApiInstance", "dev")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @OnClick(R.id.notification_api_instance_mock)
    fun didClickMock() {
        val intent = Intent()
        intent.putExtra("NotificationApiInstance", "mock")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @OnClick(R.id.notification_api_instance_sandbox)
    fun didClickSandbox() {
        val intent = Intent()
        intent.putExtra("NotificationApiInstance", "sandbox")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notification_api_environment)
        ButterKnife.bind(this)

        toolbar.setNavigationIcon(2131230999)
        toolbar.setBackgroundColor(
                ColorResolver.resolveColor(R.color.developer_room_primary_dark, this))

        // Installing the toolbar as the support action bar is what routes its navigation icon taps
        // to onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar)
        title = getString(R.string.developer_room_notification_api)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
