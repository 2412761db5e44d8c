/*
 * Shows an update prompt whose button sends the user to this app's store listing. onCreate must
 * set binding before bind() runs, because bind() fills the lateinit toolbar that
 * setSupportActionBar then uses.
 */
package jp.co.lanvelor.android.tabidachi.push

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import app.binding.UpdatePromotionBinding
import jp.co.lanvelor.android.tabidachi.R

/**
 * アップデート促進画面
 */
open class UpdatePromotionActivity : AppCompatActivity() {
    private lateinit var binding: UpdatePromotionBinding
    private lateinit var toolbar: Toolbar

    private fun bind() {
        toolbar = binding.toolbar.toolbar
        binding.updateButton.setOnClickListener { didClickUpdateButton() }
    }

    private fun didClickUpdateButton() {
        val intent = Intent(Intent.ACTION_VIEW)
        // Builds a market: details URI for this fixed package id and hands it to whichever app
        // handles ACTION_VIEW for it.
        val pkgUri = Uri.parse("market://details?id=" + "jp.co.lanvelor.android.tabidachi")
        intent.data = pkgUri
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpdatePromotionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bind()

        setSupportActionBar(toolbar)
        title = ""
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when {
        // The toolbar's navigation icon is reported as android.R.id.home, so tapping the back
        // arrow closes this screen.
        item.itemId == android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
