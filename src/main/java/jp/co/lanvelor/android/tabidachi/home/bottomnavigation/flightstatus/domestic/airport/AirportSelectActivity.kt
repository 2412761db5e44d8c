/*
 * Lists domestic airports and returns the tapped one to the activity that started this screen.
 * onCreate inflates and binds the views, installs the toolbar, and takes the airport API from the
 * application's service locator before calling setUpAirportList, which needs both. A tap stores
 * the airport in the result Intent under "chosenAirport" with RESULT_OK and then finishes. Up
 * navigation finishes without calling setResult, so the caller receives RESULT_CANCELED.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.airport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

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

        // Must follow setContentView, or the bound ids would not be found.
        ButterKnife.bind(this)

        toolBar.setNavigationIcon(2131230999)
        setSupportActionBar(toolBar)

        setTitle(R.string.airport_select)

        val serviceLocator = ANAApplication.getServiceLocator(this)
        airportListApi = serviceLocator.flightStatusAirportListApi

        setUpAirportList()
    }

    private fun setUpAirportList() {

        val airportListAdapter = AirportListAdapter(this)
        // The list is read once, during onCreate.
        airportListAdapter.setAirports(airportListApi.getAirports())
        airportListView.adapter = airportListAdapter

        airportListView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selectedAirport = airportListAdapter.getItem(position)

                val resultData = Intent()
                // The caller must read the result back under this same key.
                resultData.putExtra("chosenAirport", selectedAirport)

                setResult(Activity.RESULT_OK, resultData)
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar's navigation button.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
