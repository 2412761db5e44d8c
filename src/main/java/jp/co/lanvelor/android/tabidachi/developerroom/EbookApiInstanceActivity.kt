/*
 * Lets a developer choose between the dev and stg eBook API environments and sends the choice back
 * to the launching activity. After onCreate inflates the layout and binds views, each button
 * returns RESULT_OK with the environment string under EBOOK_API_INSTANCE and closes the screen.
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

// eBookのどの環境向けAPIを参照するかを選択
class EbookApiInstanceActivity : AppCompatActivity() {
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @OnClick(R.id.ebook_api_instance_dev)
    fun didClickDev() {
        val intent = Intent()
        // Only "dev" or "stg" are stored under this key here; the reader must use the same key
        // string.
        intent.putExtra("EBOOK_API_INSTANCE", "dev")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @OnClick(R.id.ebook_api_instance_stg)
    fun didClickStg() {
        val intent = Intent()
        intent.putExtra("EBOOK_API_INSTANCE", "stg")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ebook_api_environment)
        // Fills the lateinit toolbar and wires both click handlers, so it must follow
        // setContentView and precede any toolbar access.
        ButterKnife.bind(this)

        toolbar.setNavigationIcon(2131230999)
        toolbar.setBackgroundColor(
                ColorResolver.resolveColor(R.color.developer_room_primary_dark, this))

        setSupportActionBar(toolbar)
        title = getString(R.string.developer_room_ebook_api)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
