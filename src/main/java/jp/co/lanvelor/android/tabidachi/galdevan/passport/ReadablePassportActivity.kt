/*
 * Shows a screen of notes on scanning a passport, with a back arrow in the toolbar that closes the
 * activity.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.passport

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import jp.co.lanvelor.android.tabidachi.R

class ReadablePassportActivity : AppCompatActivity() {
    @BindView(R.id.toolbar)
    lateinit var toolBar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.online_checkin_passport_readable_passport)
        // Must run after setContentView and before toolBar is used, since this binding fills the
        // lateinit field.
        ButterKnife.bind(this@ReadablePassportActivity)

        this.toolBar.setNavigationIcon(R.drawable.icn_back)
        setSupportActionBar(this.toolBar)
        this.title =
            getString(R.string.online_checkin_passport_scan_personal_info_notes_on_scanning)
    }

    // AppCompatActivity #######
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Once the toolbar is the support action bar, its navigation icon reports as
            // android.R.id.home; finishing returns to the previous screen.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
