/*
 * Shows a screen under a toolbar whose back navigation closes it. onCreate inflates the view
 * binding, sets it as the content, takes the toolbar from it, sets the icon and title, and
 * installs it as the action bar.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.iatciapis

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import app.binding.GaldeVanApisMailAddressInfoBinding

import jp.co.lanvelor.android.tabidachi.R

class ApisMailAddressInfoActivity: AppCompatActivity() {
    private lateinit var binding: GaldeVanApisMailAddressInfoBinding
    private lateinit var toolbar: Toolbar
    /**
     * Must run after binding is assigned in onCreate, because both fields are lateinit.
     */
    private fun bind() {
        toolbar = binding.toolbar.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DataBinding
        binding = GaldeVanApisMailAddressInfoBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        bind()

        //ナビゲーションアイコンリソース設定
        val navigationIconResourceId = 2131231137
        toolbar.setNavigationIcon(navigationIconResourceId)
        toolbar.setTitle(getString(R.string.online_checkin_apis_mail_address_info_title))
        setSupportActionBar(toolbar)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Once the toolbar is the support action bar, its navigation button arrives as
        // android.R.id.home; other items fall through to super.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
