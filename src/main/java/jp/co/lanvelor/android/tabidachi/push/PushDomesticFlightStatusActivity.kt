/*
 * Shows domestic flight status details carried in the intent extra DOMESTIC_DISPLAY_INFO. onCreate
 * inflates the layout, binds views with ButterKnife, and takes the airport formatter and analytics
 * tracker from the service locator. It then reads the extra, fills the airport header through the
 * overridable view-holder factory, and hands the detail view models to a FlightDetailsAdapter. The
 * check-in button and the adapter's irregularity callback each log an analytics event, then open
 * WebViewActivity with a URL string resource under the "url" extra.
 */
package jp.co.lanvelor.android.tabidachi.push

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsTracker
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.DisplayInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusAirportInfoViewHolder
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result.FlightDetailsAdapter
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

open class PushDomesticFlightStatusActivity : AppCompatActivity() {

    @BindView(R.id.flight_status_result_detail_recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.toolbar)
    lateinit var toolBar: Toolbar

    private lateinit var analytics: AnalyticsTracker

    /**
     * Given to the adapter as its irregularity callback. It reads the lateinit analytics field,
     * which works only because the adapter is built after onCreate assigns analytics.
     */
    private val irregularityAction = {
        analytics.trackEvent(R.string.analytics_flight_status_flight_irregularities)

        val intent = Intent(this@PushDomesticFlightStatusActivity, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_FLIGHT_STATUS_FLIGHT_OPERATION_IMPACT))
        startActivity(intent)
    }

    /**
     * Called once, at the end of onCreate, after the airport header is bound.
     */
    private fun showDetails(displayInfo: DisplayInfo.DomesticResultDetailsDisplayInfo) {
        val adapter =
            FlightDetailsAdapter(this, irregularityAction)
        adapter.viewModels = displayInfo.detailsViewModels
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Open so a subclass can substitute its own holder; the default builds one over the inflated
     * root view.
     */
    open fun createAirportInfoViewHolder(view: View): FlightStatusAirportInfoViewHolder {
        return FlightStatusAirportInfoViewHolder(view)
    }

    @OnClick(R.id.domestic_flight_status_checkin_procedures)
    fun didClickCheckInProceduresButton() {
        analytics.trackEvent(R.string.analytics_flight_status_checkin_flow_dom)

        val intent = Intent(this@PushDomesticFlightStatusActivity, WebViewActivity::class.java)
        intent.putExtra("url",
            getString(R.string.WEBVIEW_FLIGHT_STATUS_FLIGHT_CHECKIN_PROCEDURES))
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.push_domestic_flight_status, null, false)
        setContentView(view)
        // Must follow setContentView, because binding looks up the annotated views and click
        // targets in the content view just set.
        ButterKnife.bind(this)

        val serviceLocator = ANAApplication.getServiceLocator(this)
        val airportInfoFormatter = serviceLocator.getAirportInfoFormatter()
        analytics = serviceLocator.getAnalytics()

        setSupportActionBar(toolBar)
        toolBar.setNavigationIcon(R.drawable.btn_back)
        setTitle(R.string.home_navigation_flight_status)

        // On API 33 and above the typed overload is used. Below that, the untyped read is cast
        // with as?, so a value of another type becomes null. A missing intent or extra makes
        // onCreate return here, leaving the toolbar set up but no airport header or detail list.
        val displayInfo = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("DOMESTIC_DISPLAY_INFO", DisplayInfo.DomesticResultDetailsDisplayInfo::class.java)
            } else {
                it.getSerializableExtra("DOMESTIC_DISPLAY_INFO") as? DisplayInfo.DomesticResultDetailsDisplayInfo
            }
        } ?: return

        val viewHolder = createAirportInfoViewHolder(view)
        viewHolder.bindAirportInfo(displayInfo.airportInfoList, airportInfoFormatter)

        showDetails(displayInfo)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is what the toolbar navigation icon set in onCreate reports. It closes
        // this screen; other items fall through to the default handling.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
