/*
 * Screen that lists the international airports of one Region and returns the tapped airport to its
 * caller. The caller passes the Region under EXTRA_CHOICE_REGION_KEY. onCreate binds the views,
 * reads that region, titles the toolbar with it and fills the list from
 * InternationalAirport.findByRegion. A tap puts the chosen airport in a result intent under
 * EXTRA_CHOICE_AIRPORT_KEY with RESULT_OK and closes the screen. Closing with the toolbar button
 * leaves no result set.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.airport

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnItemClick
import java.io.Serializable
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.airports.InternationalAirport
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.region.Region

/**
 * 空港一覧画面の Activity
 *
 */
class InternationalFlightStatusAirportSelectActivity : AppCompatActivity() {

    @BindView(R.id.airport_select_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.airport_list_view)
    lateinit var airportListView: ListView

    private lateinit var airportListAdapter: AirportListAdapter

    companion object {

        /**
         * 選択された空港のキー文字列
         *
         */
        const val EXTRA_CHOICE_AIRPORT_KEY = "CHOSEN_AIRPORT"

        /**
         * 選択された地域のキー文字列
         *
         */
        const val EXTRA_CHOICE_REGION_KEY = "CHOSEN_REGION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.international_airport_list)
        // Binding must come before setupToolbar and initAirportList, which use the bound toolbar
        // and list view.
        ButterKnife.bind(this)

        // On API 33 and later the typed getter is used. Older versions use the untyped getter and
        // then a safe cast.
        val serializableExtra: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_CHOICE_REGION_KEY, Region::class.java)
        } else {
            (intent.getSerializableExtra(
                EXTRA_CHOICE_REGION_KEY
            ) as? Region)
        }
        // With no Region extra the screen stays blank and untitled, and the adapter is never
        // created.
        val chosenRegion = serializableExtra as? Region ?: return
        setupToolbar(chosenRegion)
        initAirportList(chosenRegion)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    @OnItemClick(R.id.airport_list_view)
    fun didItemClick(position: Int) {
        with(Intent()) {
            // The position from the click maps directly to the adapter's list, which has the same
            // order as findByRegion's result.
            putExtra(EXTRA_CHOICE_AIRPORT_KEY, airportListAdapter.getItem(position))
            setResult(Activity.RESULT_OK, this)
            finish()
        }
    }

    private fun setupToolbar(region: Region) {
        toolbar.setNavigationIcon(R.drawable.ic_close)
        setSupportActionBar(toolbar)
        // Called after setSupportActionBar so the title shows on the toolbar now acting as the
        // action bar.
        setTitle(region.nameResourceId)
    }

    private fun initAirportList(region: Region) {
        airportListAdapter = AirportListAdapter(this).apply {
            // The list is filled before the adapter is attached, so the first getCount already
            // sees all airports.
            airports = InternationalAirport.findByRegion(region)
        }
        airportListView.adapter = airportListAdapter
    }
}
