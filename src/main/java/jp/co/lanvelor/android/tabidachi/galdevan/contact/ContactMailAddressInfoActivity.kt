/*
 * Shows a screen with information about mail addresses, with a back-arrow toolbar whose home
 * button closes it. onCreate inflates the binding before bind reads the toolbar from it. The title
 * is set on the toolbar before the toolbar becomes the action bar.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.contact

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import jp.co.lanvelor.android.tabidachi.R
import uc.ActivityMailAddressInfoBinding

/**
 * メールアドレスに関する情報の画面
 */
class ContactMailAddressInfoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMailAddressInfoBinding

    private lateinit var toolbar: Toolbar

    private fun bind() {
        toolbar = binding.toolbarLayout.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMailAddressInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must follow the inflate above, because bind reads the toolbar from binding.
        bind()

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24px)
        toolbar.title = getString(R.string.online_checkin_apis_mail_address_info_title)
        setSupportActionBar(toolbar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The back arrow arrives as home and closes the screen without setting a result.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
