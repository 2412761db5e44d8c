/*
 * Shows the airport list on its own screen and returns the tapped airport to the caller. onCreate
 * binds the views, sets up the toolbar and title, and takes the list source from the application's
 * service locator before building the adapter. A tap puts the airport under "chosenAirport" in the
 * result intent, sets RESULT_OK and closes the screen.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.airport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import butterknife.BindView
import butterknife.ButterKnife

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R

class AirportSelectActivity : AppCompatActivity() {

    @BindView(R.id.toolbar)
    lateinit var toolBar: Toolbar

    @BindView(R.id.flight_status_airport_list)
    lateinit var airportListView: ListView

    private lateinit var airportListApi: AirportListApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.flight_status_airport)
        ButterKnife.bind(this)

        toolBar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        setSupportActionBar(toolBar)
        // The caller may pass a string resource id as "titleId". Without it, the title falls back
        // to R.string.departure_airport.
        setTitle(intent.getIntExtra("titleId", R.string.departure_airport))

        val serviceLocator = ANAApplication.getServiceLocator(this)
        // This must be set before setUpListAdapter, which fetches the list from it.
        airportListApi = serviceLocator.flightStatusAirportListApi

        setUpListAdapter()
    }

    private fun setUpListAdapter() {
        val airportListAdapter = AirportListAdapter(this)
        airportListAdapter.airportList = airportListApi.fetchDomesticAirports()

        airportListView.adapter = airportListAdapter
        airportListView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val airport = airportListAdapter.getItem(position)
                val handOverIntent = Intent()
                handOverIntent.putExtra("chosenAirport", airport)
                setResult(Activity.RESULT_OK ,handOverIntent)
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's back arrow arrives as android.R.id.home. It closes the screen without
        // setting a result, so the caller receives the default canceled result.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
