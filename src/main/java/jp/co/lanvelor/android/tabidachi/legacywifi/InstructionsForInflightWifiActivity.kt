/*
 * Shows the in-flight Wi-Fi instructions layout through view binding and installs its toolbar as
 * the action bar, whose back button finishes the screen.
 */
package jp.co.lanvelor.android.tabidachi.legacywifi

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.binding.InflightWifiInstructionsBinding
import jp.co.lanvelor.android.tabidachi.R

class InstructionsForInflightWifiActivity : AppCompatActivity() {
    private lateinit var toolBar: Toolbar
    private lateinit var binding : InflightWifiInstructionsBinding

    private fun bind(){
        toolBar = binding.toolbar.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InflightWifiInstructionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run after inflate, as it reads the toolbar from binding, and before toolBar is
        // touched.
        bind()
        title = ""
        toolBar.setNavigationIcon(R.drawable.common_ic_action_back)
        toolBar.setNavigationContentDescription(getString(R.string.accessibility_e_book_close_button))

        setSupportActionBar(toolBar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Tapping the toolbar navigation icon arrives as android.R.id.home, so it closes this
        // screen.
        if(item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
