/*
 * Lets a developer choose which campaign banner API environment to use and returns that choice to
 * the activity that launched it. onCreate inflates the layout, binds the toolbar and the three
 * button handlers, then installs the toolbar as the action bar. Each button puts one string under
 * the same extra key, sets RESULT_OK and finishes the screen.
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

// キャンペーンバナーのどの環境向けAPIを参照するかを選択
class CampaignBannerApiInstanceActivity : AppCompatActivity() {
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @OnClick(R.id.campaign_banner_api_instance_dev)
    fun didClickDev() {
        val intent = Intent()
        // The caller must read this exact key; across the three buttons its value is "dev", "mock"
        // or "sandbox".
        intent.putExtra("CAMPAIGN_BANNER_API_INSTANCE", "dev")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @OnClick(R.id.campaign_banner_api_instance_mock)
    fun didClickMock() {
        val intent = Intent()
        intent.putExtra("CAMPAIGN_BANNER_API_INSTANCE", "mock")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @OnClick(R.id.campaign_banner_api_instance_sandbox)
    fun didClickSandbox() {
        val intent = Intent()
        intent.putExtra("CAMPAIGN_BANNER_API_INSTANCE", "sandbox")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.campaign_banner_api_environment)
        // Must run after setContentView, because the toolbar field and the click targets are
        // looked up in the inflated layout.
        ButterKnife.bind(this)

        toolbar.setNavigationIcon(2131230999)
        toolbar.setBackgroundColor(
                ColorResolver.resolveColor(R.color.developer_room_primary_dark, this))

        setSupportActionBar(toolbar)
        title = getString(R.string.developer_room_campaign_banner_api)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes the screen without setResult, so the caller receives RESULT_CANCELED and no
        // extra.
        if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
