/*
 * Shows the airports that belong to the region passed in the "chosenRegion" extra and returns the
 * tapped one to the caller. onCreate binds the views, sets up the toolbar with a back arrow and
 * loads the list from InternationalAirport.getAssociatedAirports. A tap puts the airport under
 * CHOSEN_AIRPORT in a result Intent with RESULT_OK and closes the screen.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.airport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.ListView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnItemClick

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.airports.InternationalAirport
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.region.Region

class AirportSelectActivity : AppCompatActivity() {
    @BindView(R.id.flight_status_airport_list)
    lateinit var airportListView: ListView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    private lateinit var adapter: AirportListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flight_status_airport)
        // Binding must come before the toolbar setup, which uses the bound views.
        ButterKnife.bind(this)

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        setSupportActionBar(toolbar)
        setTitle(R.string.flight_status_airport_select)

        adapter = AirportListAdapter(this)
        // A missing extra, or one that is not a Region, yields null, and that null is passed on to
        // getAssociatedAirports as it is.
        val region: Region? = intent.getSerializableExtra("chosenRegion") as? Region
        adapter.airportList = InternationalAirport.getAssociatedAirports(region)

        airportListView.adapter = adapter
    }

    @OnItemClick(R.id.flight_status_airport_list)
    fun didItemClick(position: Int) {
        val item: InternationalAirport = adapter.getItem(position)
        val intent: Intent = Intent()
        intent.putExtra(CHOSEN_AIRPORT, item)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when {
            // The navigation icon reports android.R.id.home, so the back arrow closes the screen
            // without setting a result, and the caller receives RESULT_CANCELED.
            item != null && item.itemId == android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Key for the chosen airport; RegionSelectActivity passes that Intent up unchanged, so its
         * caller reads the airport under this key too.
         */
        const val CHOSEN_AIRPORT: String = "chosenAirport"
    }
}
