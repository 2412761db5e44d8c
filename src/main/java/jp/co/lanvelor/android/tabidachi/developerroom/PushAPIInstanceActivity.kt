/*
 * Switches which push API instance is used by returning a choice of dev, mock or stg to the
 * launching activity. onCreate sets the layout, binds the toolbar and handlers, then styles the
 * toolbar and makes it the action bar; any of the three buttons ends the screen with RESULT_OK.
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

/**
 * pushAPI参照先のインスタンスを切り替える画面
 */
class PushAPIInstanceActivity : AppCompatActivity() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar


    @OnClick(R.id.push_api_instance_dev)
    fun didClickDev() {
        val intent = Intent()
        // Values stored under PushApiInstance are "dev", "mock" or "stg"; this screen offers stg
        // where the notification screen offers sandbox.
        intent.putExtra("PushApiInstance", "dev")
        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    @OnClick(R.id.push_api_instance_mock)
    fun didClickMock() {
        val intent = Intent()
        intent.putExtra("PushApiInstance", "mock")
        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    @OnClick(R.id.push_api_instance_stg)
    fun didClickStg() {
        val intent = Intent()
        intent.putExtra("PushApiInstance", "stg")
        setResult(Activity.RESULT_OK, intent)

        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.push_api_environment)
        ButterKnife.bind(this)

        toolbar.setNavigationIcon(2131230999)
        toolbar.setBackgroundColor(
                ColorResolver.resolveColor(R.color.developer_room_primary_dark, this))

        setSupportActionBar(toolbar)
        title = getString(R.string.developer_room_push_api_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // No result is set on this path, so the launcher sees RESULT_CANCELED with no extra.
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
