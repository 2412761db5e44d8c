/*
 * Shows international flight status details carried in the intent extra
 * INTERNATIONAL_DISPLAY_INFO. onCreate inflates and binds the layout, and takes the formatter,
 * user session and analytics tracker from the service locator. It then reads the extra, binds the
 * airport header, and fills the list through a ResultDetailsAdapter. The adapter's airport
 * callback builds an airport-info URL from an airport code. Three buttons open WebViewActivity:
 * contact us with a URL from ContactUsText, online check-in with the session's country code in a
 * URL template, and a global contact page from a string resource. Every web action logs its
 * analytics event first.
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
import app.drawer.ContactUsText
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.DisplayInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusAirportInfoViewHolder
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result.ResultDetailsAdapter
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

open class PushInternationalFlightStatusActivity : AppCompatActivity() {

    @BindView(R.id.flight_status_international_result_detail_recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.toolbar)
    lateinit var toolBar: Toolbar

    private lateinit var session: UserSession

    private lateinit var analytics: AnalyticsTracker

    /**
     * Receives an airport code from the adapter. The code is mapped by resolveAirportCode,
     * lowercased, and put into the format string: "PEK" becomes "bjs" and "NRT" becomes "nrt". It
     * reads the lateinit analytics, which onCreate assigns before the adapter exists.
     */
    private val airportInfoAction: (String) -> Unit = { airportCode ->
        analytics.trackEvent(R.string.analytics_flight_status_airport_info)
        val baseUrl = getString(R.string.WEBVIEW_FLIGHT_STATUS_AIRPORT_INFO)
        val url = String.format(baseUrl, resolveAirportCode(airportCode).lowercase())
        val intent = Intent(this@PushInternationalFlightStatusActivity, WebViewActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    // PEK is looked up under the city code BJS
    private fun resolveAirportCode(airportCode: String): String {
        // The match is exact and case-sensitive, so "pek" is returned unchanged and later
        // lowercased to "pek", not "bjs".
        return if (airportCode == "PEK") "BJS" else airportCode
    }

    /**
     * Called once, at the end of onCreate. The adapter receives airportInfoAction as its callback
     * for airport actions.
     */
    private fun showDetails(displayInfo: DisplayInfo.InternationalResultDetailsDisplayInfo) {
        val adapter =
            ResultDetailsAdapter(this, airportInfoAction)
        adapter.viewModels = displayInfo.detailsViewModels
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    open fun createAirportInfoViewHolder(view: View): FlightStatusAirportInfoViewHolder {
        return FlightStatusAirportInfoViewHolder(view)
    }

    @OnClick(R.id.international_flight_status_contact_us)
    fun didClickContactUsButton() {
        analytics.trackEvent(R.string.analytics_flight_status_contact_us)

        val intent = Intent(this@PushInternationalFlightStatusActivity, WebViewActivity::class.java)
        // ContactUsText builds the URL from the session and this activity, so session must already
        // be assigned in onCreate.
        intent.putExtra("url", ContactUsText.getContactUsText(session, this@PushInternationalFlightStatusActivity))
        startActivity(intent)
    }

    @OnClick(R.id.international_flight_status_online_checkin)
    fun didClickGaldeVanButton() {
        analytics.trackEvent(R.string.analytics_flight_status_online_checkin)

        val intent = Intent(this, WebViewActivity::class.java)
        val baseUrl = getString(R.string.WEBVIEW_INTERNATIONAL_CHECK_IN_URL)
        // The session's country code fills the placeholder in the check-in URL template through
        // String.format.
        intent.putExtra("url", String.format(baseUrl, session.getCountryCode()))
        startActivity(intent)
    }

    @OnClick(R.id.international_flight_status_global_contact_us)
    fun didClickGlobalContactUsButton() {
        analytics.trackEvent(R.string.analytics_flight_status_global_contact_us)

        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_INTERNATIONAL_FLIGHT_STATUS_GLOBAL_CONTACT_US))
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.push_international_flight_status, null, false)

        setContentView(view)
        // Runs after setContentView so the annotated views and click targets are found in the
        // inflated layout. The click handlers bound here read session and analytics, which are set
        // just below.
        ButterKnife.bind(this)

        val serviceLocator = ANAApplication.getServiceLocator(this)
        val airportInfoFormatter = serviceLocator.getAirportInfoFormatter()
        // Both lateinit fields are assigned before the intent is read, so they exist even when
        // onCreate returns early without display info.
        session = serviceLocator.getSession()
        analytics = serviceLocator.getAnalytics()

        setSupportActionBar(toolBar)
        toolBar.setNavigationIcon(R.drawable.btn_back)
        setTitle(R.string.home_navigation_flight_status)

        // API 33 and above uses the typed overload; older versions cast with as?, so a wrong type
        // yields null. Missing data ends onCreate here, leaving the airport header unbound and the
        // detail list empty.
        val displayInfo = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("INTERNATIONAL_DISPLAY_INFO", DisplayInfo.InternationalResultDetailsDisplayInfo::class.java)
            } else {
                it.getSerializableExtra("INTERNATIONAL_DISPLAY_INFO") as? DisplayInfo.InternationalResultDetailsDisplayInfo
            }
        } ?: return

        val viewHolder = createAirportInfoViewHolder(view)
        viewHolder.bindAirportInfo(displayInfo.airportInfoList, airportInfoFormatter)

        showDetails(displayInfo)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar navigation icon reports android.R.id.home, which finishes the activity. Any
        // other item falls through to the default handling.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
