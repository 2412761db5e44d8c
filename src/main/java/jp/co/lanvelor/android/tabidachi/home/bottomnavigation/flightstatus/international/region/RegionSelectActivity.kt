/*
 * Shows a screen where the user picks an international airport, either straight from a stored
 * history list or by choosing a region and then an airport on a follow-up screen. On creation it
 * reads whether the pick is for departure or arrival, titles the toolbar to match, loads that
 * side's history and fills the region list. A history tap returns the airport under
 * "CHOSEN_AIRPORT" with RESULT_OK. A region tap opens the airport screen with request code 0, and
 * a successful result from it is passed back to this screen's caller before finishing.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.region

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnItemClick
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ServiceLocator
import airport.AirportStorage
import jp.co.lanvelor.android.tabidachi.airports.InternationalAirport
import app.airport.list.AirportListAdapter
import app.airport.list.RegionListAdapter
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.airport.InternationalFlightStatusAirportSelectActivity

class RegionSelectActivity: AppCompatActivity() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.international_region_list_history_airport_label_text_view)
    lateinit var historyAirportLabelTextView: TextView
    @BindView(R.id.international_region_list_history_airport_list_view)
    lateinit var historyAirportListView: ListView
    @BindView(R.id.international_region_list_separator_line)
    lateinit var separatorLineView: View
    @BindView(R.id.international_region_list_region_list_view)
    lateinit var regionListView: ListView

    /**
     * Assigned only when stored history is non-empty, which is also the only case where the
     * history list view gets an adapter and items to tap.
     */
    lateinit var historyAirportListAdapter: AirportListAdapter
    private lateinit var regionListAdapter: RegionListAdapter
    private lateinit var airportHistoryRepository: AirportStorage
    lateinit var serviceLocator: ServiceLocator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.international_region_list)
        // Binding must follow setContentView so the annotated views exist before the setup steps
        // below use them.
        ButterKnife.bind(this)

        serviceLocator = ANAApplication.getServiceLocator(this)
        airportHistoryRepository = serviceLocator.getAirportHistoryRepository()

        // A missing extra defaults to true, so the screen acts as a departure picker unless told
        // otherwise.
        val isDepartureAirport: Boolean = intent.getBooleanExtra("IS_DEPARTURE_AIRPORT", true)
        setupToolbar(isDepartureAirport)
        showAirportHistory(isDepartureAirport)
        setupRegionList()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's cancel icon arrives as the home item, and finishing without setResult
            // leaves the caller with a canceled result.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @OnItemClick(R.id.international_region_list_history_airport_list_view)
    fun didHistoryItemClick(position: Int) {
        val chosenAirport: InternationalAirport = historyAirportListAdapter.getItem(position)
        val intent = Intent()
        intent.putExtra("CHOSEN_AIRPORT", chosenAirport)
        // The caller receives the tapped history airport directly and skips the region and airport
        // screens.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @OnItemClick(R.id.international_region_list_region_list_view)
    fun didItemClick(position: Int) {
        val intent = Intent(this, InternationalFlightStatusAirportSelectActivity::class.java)
        intent.putExtra("CHOSEN_REGION", regionListAdapter.getItem(position))
        // Request code 0 is the one onActivityResult checks before it forwards the airport choice.
        startActivityForResult(intent, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 0 forwards. Any other result, such as backing out of
        // the airport screen, keeps this screen open so another region can be picked.
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                0 -> {
                    // The returned data is handed on as is, so the caller reads the extras the
                    // airport screen set.
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
                else -> {}
            }
            else -> {}
        }
    }

    private fun setupToolbar(isDepartureAirport: Boolean) {
        toolbar.setNavigationIcon(R.drawable.btn_cancel_backno)
        setSupportActionBar(toolbar)
        title = if (isDepartureAirport) {
            getString(R.string.airport_list_title_departure)
        } else {
            getString(R.string.airport_list_title_arrival)
        }
    }

    private fun showAirportHistory(isDepartureAirport: Boolean) {
        // Starts with the arrival key and switches to departure only when flagged, so each
        // direction reads its own history.
        var airportTypeKey = SharedPreferencesProvider.SharedPreferencesKey.INTERNATIONAL_FLIGHT_STATUS_AIRPORT_TYPE_ARRIVAL
        if (isDepartureAirport) {
            airportTypeKey = SharedPreferencesProvider.SharedPreferencesKey.INTERNATIONAL_FLIGHT_STATUS_AIRPORT_TYPE_DEPARTURE
        }
        val historyAirportList = airportHistoryRepository.loadInternationalAirports(airportTypeKey)

        if (!historyAirportList.isEmpty()) {
            // Reversed so the last stored entry shows first: stored [A, B, C] displays as C, B, A.
            historyAirportListAdapter = AirportListAdapter(this, historyAirportList.reversed())
            historyAirportListView.adapter = historyAirportListAdapter
            // The label, list and separator are only made visible here. With no history they keep
            // the visibility the layout gives them.
            historyAirportLabelTextView.visibility = View.VISIBLE
            historyAirportListView.visibility = View.VISIBLE
            separatorLineView.visibility = View.VISIBLE
        }
    }

    private fun setupRegionList() {
        regionListAdapter = RegionListAdapter(this)
        // UNSELECTED is filtered out, so the placeholder is never offered as a choice.
        regionListAdapter.setRegions(Region.getSelectableRegions())
        regionListView.adapter = regionListAdapter
    }

    companion object
}
