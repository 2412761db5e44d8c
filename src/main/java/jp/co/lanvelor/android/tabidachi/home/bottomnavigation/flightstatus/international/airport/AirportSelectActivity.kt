/*
 * Shows the international airports of the region passed in under the "chosenRegion" extra and
 * hands the tapped airport back to the calling activity. onCreate binds the views, sets up the
 * toolbar and fills the adapter, and the item-click handler reads from that adapter. A tap returns
 * the airport under "chosenAirport" with RESULT_OK. The toolbar's home button finishes without
 * setting a result, so the caller gets RESULT_CANCELED.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.airport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnItemClick
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.airports.InternationalAirport
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.region.Region

class AirportSelectActivity : AppCompatActivity() {

    @BindView(R.id.flight_status_airport_list)
    lateinit var airportListView: ListView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    private lateinit var adapter : AirportListAdapter

    @OnItemClick(R.id.flight_status_airport_list)
    fun didItemClick(position: Int) {
        // The adapter is assigned in onCreate, and the list has no adapter before then, so no
        // click can arrive first.
        val chosen = adapter.getItem(position)
        val result = Intent()
        result.putExtra("chosenAirport", chosen)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flight_status_airport)
        // Must follow setContentView, or the bound views cannot be found and the lateinit fields
        // stay unset.
        ButterKnife.bind(this)

        toolbar.setNavigationIcon(2131230999)
        setSupportActionBar(toolbar)
        setTitle(R.string.airport_select)

        adapter = AirportListAdapter(this)

        // A missing extra, or one that is not a Region, gives null here, and that null goes to
        // airportsOf unchanged.
        val region = intent.getSerializableExtra("chosenRegion") as? Region
        adapter.airports = InternationalAirport.airportsOf(region)

        airportListView.adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
