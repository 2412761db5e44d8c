/*
 * Lets the user pick a region and then an airport within it, and returns that airport to whoever
 * started this screen. Tapping a region starts AirportSelectActivity with the Region under
 * CHOSEN_REGION and request code FLIGHT_STATUS_REGION. When that screen comes back with RESULT_OK,
 * its Intent holding the airport becomes this activity's result, and this screen closes. If the
 * airport pick is cancelled, the region list stays open for another try.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.region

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
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.airport.AirportSelectActivity

class RegionSelectActivity : AppCompatActivity() {
    @BindView(R.id.flight_status_region_list)
    lateinit var regionListView: ListView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    private lateinit var adapter: RegionListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flight_status_region)
        ButterKnife.bind(this)

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        setSupportActionBar(toolbar)
        setTitle(R.string.flight_status_region_select)

        adapter = RegionListAdapter(this)
        adapter.regionList = Region.getAllRegions()
        regionListView.adapter = adapter
    }

    @OnItemClick(R.id.flight_status_region_list)
    fun didItemClick(position: Int) {
        val intent: Intent = Intent(this, AirportSelectActivity::class.java)
        // CHOSEN_REGION matches the literal "chosenRegion" that AirportSelectActivity reads. A
        // mismatch would give that screen a null region.
        intent.putExtra(CHOSEN_REGION, adapter.getItem(position))

        startActivityForResult(intent, FLIGHT_STATUS_REGION)
    }

    override fun onActivityResult(requestCode: Int,
                                  resultCode: Int,
                                  data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than RESULT_OK, such as backing out of the airport list, is ignored so
        // the user stays on the region list.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            FLIGHT_STATUS_REGION -> {
                // Forwarding data unchanged means the caller finds the airport under
                // AirportSelectActivity.CHOSEN_AIRPORT.
                setResult(Activity.RESULT_OK, data)

                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when {
            // The toolbar's back arrow closes this screen without setting a result.
            item != null && item.itemId == android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val FLIGHT_STATUS_REGION = 0
        const val CHOSEN_REGION = "chosenRegion"
    }
}
