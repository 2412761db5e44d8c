/*
 * Shows a list of dial-in codes and hands the one the user taps back to the calling activity.
 * onCreate inflates the binding, caches the toolbar and the list through bind(), sets up the
 * action bar and gets the PriviNexList from the application. setupList then fetches the codes
 * using a boolean intent extra and installs a PriviNexAdapter. Tapping a row returns the item with
 * RESULT_OK; the toolbar home button finishes without setting a result, so the caller gets the
 * default RESULT_CANCELED.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.list.privinex

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import app.privinex.PriviNexAdapter
import app.privinex.PriviNexList

import app.binding.GaldeVanPriviNexBinding

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R

class PriviNexActivity : AppCompatActivity() {
    private lateinit var binding: GaldeVanPriviNexBinding
    private lateinit var toolbar: Toolbar
    lateinit var priviNexListView: ListView
    private lateinit var priviNexApi: PriviNexList

    /**
     * Must run after binding is assigned in onCreate; calling it earlier throws because binding is
     * lateinit.
     */
    fun bind() {
        toolbar = binding.toolbar.toolbar
        priviNexListView = binding.priviNexList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GaldeVanPriviNexBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bind()

        toolbar.setNavigationIcon(2131231039)
        setSupportActionBar(toolbar)
        title = getString(R.string.online_checkin_country_and_region_of_phone_title)

        // Must be set before setupList, which reads priviNexApi.
        priviNexApi = ANAApplication.getEbookManager(this).getPriviNexApi()

        setupList()
    }

    private fun setupList(){
        // Falls back to false when the caller did not supply the extra.
        val showStayPhoneNumber = intent.getBooleanExtra("fromStayPhoneNumber", false)

        val dialInCodes = priviNexApi.getDialInCodes(showStayPhoneNumber)

        val priviNexListAdapter = PriviNexAdapter(this, dialInCodes)
        priviNexListView.adapter = priviNexListAdapter

        // Return the tapped dial-in code to the caller and close the screen
        priviNexListView.setOnItemClickListener { _, _, position, _ ->
            val priviNex = priviNexListAdapter.getItem(position)
            val intent = Intent()
            // The caller reads the chosen item back under this key from the result intent.
            intent.putExtra("chosen_dial_in_code", priviNex)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is the toolbar's navigation icon, delivered here because the toolbar was
        // set as the support action bar.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
