/*
 * Shows the completed check-in cancellation screen. onCreate inflates the layout, binds the views
 * with ButterKnife and sets up the toolbar, title and status bar. It then lists the passenger name
 * and one flight module per flight, read from the shared CheckinInfoStore singleton. Each module's
 * visible text is set first and then read back into one accessibility description. Tapping the
 * toolbar's home button closes the screen with result code 10.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import app.checkin.flight.getFlightKey
import app.checkin.flight.getFullName
import app.checkin.flight.getLocalizedPassengerName
import app.analytics.CheckinInfoStore
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.iatcicheckin.FlightModuleViewHolder
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

class CheckinCancellationCompleteActivity : AppCompatActivity() {
    @BindView(R.id.toolBar)
    lateinit var toolBar: Toolbar
    @BindView(R.id.passengerNameTextView)
    lateinit var passengerNameTextView: TextView
    @BindView(R.id.flightArea)
    lateinit var flightArea: LinearLayout

    private fun populateFlightModules()  {
        // The block runs only when isAllInfoPresent is true. Otherwise nothing is filled in, and
        // the name view and flight area keep whatever the layout gives them.
        CheckinInfoStore.instance.takeIf { it.checks.isAllInfoPresent() }?.apply {
            val passengerInfo = requirePassengerInfo()
            val flightList = requireFlightList()
            passengerNameTextView.text = passengerInfo.getFullName()
            // The visible text is the full name, but screen readers get the localized form, which
            // is chosen by whether the locale is Japanese.
            passengerNameTextView.contentDescription =
                passengerInfo.getLocalizedPassengerName(this@CheckinCancellationCompleteActivity, LocaleUtil.isJapaneseLocale())

            for (flight in flightList) {
                // The module is inflated with no parent and not attached. It joins the screen only
                // through addView below.
                val flightModuleView = LayoutInflater.from(this@CheckinCancellationCompleteActivity).inflate(R.layout.online_checkin_flight_module, null, false)
                val flightModuleViewHolder = FlightModuleViewHolder(flightModuleView)

                // The departure date is parsed with the yyyyMMdd pattern and shown in the pattern
                // taken from the yyyyMdE_for_flight_info string resource.
                flightModuleViewHolder.boardingDateTextView.text = DateFormatUtil.reformatDate(flight.departureDate, "yyyyMMdd", getString(R.string.yyyyMdE_for_flight_info))
                flightModuleViewHolder.flightNumberTextView.text = flight.getFlightKey()
                flightModuleViewHolder.departureAirportTextView.text = flight.departureAirport.name
                flightModuleViewHolder.departureAirportCodeTextView.text = flight.departureAirport.code
                flightModuleViewHolder.arrivalAirportTextView.text = flight.arrivalAirport.name
                flightModuleViewHolder.arrivalAirportCodeTextView.text = flight.arrivalAirport.code
                // The spacer is hidden only after the last flight, so it separates modules. With
                // three flights, indexes 0 and 1 show it and index 2 hides it.
                flightModuleViewHolder.blankView.visibility =
                    if (flightList.indexOf(flight) == flightList.lastIndex) View.GONE else View.VISIBLE

                flightArea.addView(flightModuleView)

                // This call must come after the texts are set, because the description is built by
                // reading them back from the views.
                setFlightContentDescription(flightModuleViewHolder)
            }
        }
    }

    /**
     * The description joins, in this order: date, flight key, departure label, departure code and
     * name, arrival label, arrival code and name. The comma string follows each value, while the
     * two labels are appended as they are.
     */
    private fun setFlightContentDescription(flightModuleViewHolder: FlightModuleViewHolder){
        val commaString = getString(R.string.accessibility_comma)
        val builder = StringBuilder()
        builder  .append(flightModuleViewHolder.boardingDateTextView.text?.toString() + commaString)
            .append(flightModuleViewHolder.flightNumberTextView.text?.toString() + commaString)
            .append(getString(R.string.accessibility_departure_airport))
            .append(flightModuleViewHolder.departureAirportCodeTextView.text?.toString() + commaString)
            .append(flightModuleViewHolder.departureAirportTextView.text?.toString() + commaString)
            .append(getString(R.string.accessibility_arrival_airport))
            .append(flightModuleViewHolder.arrivalAirportCodeTextView.text?.toString() + commaString)
            .append(flightModuleViewHolder.arrivalAirportTextView.text?.toString() + commaString)

        flightModuleViewHolder.flightModuleArea.contentDescription = builder.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view is inflated with no parent and then handed to setContentView, which attaches it
        // to the window.
        val view: View = LayoutInflater.from(this).inflate(R.layout.online_checkin_cancellation_complete, null, false)
        setContentView(view)
        // Binding must follow setContentView. Until then the lateinit view fields are unset, and
        // any access to them throws.
        ButterKnife.bind(this)
        
        // navigation icon drawable resource
        toolBar.setNavigationIcon(2131231137)
        // Once the toolbar is the support action bar, its navigation tap reaches
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolBar)
        title = getString(R.string.online_checkin_cancellation_complete)
        window.statusBarColor = ContextCompat.getColor(this, R.color.online_checkin_background_light_blue);

        // The flight modules are filled last because they need the bound views.
        populateFlightModules()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The result code is set before finish so the calling screen receives 10. Any other item
        // falls through to the default handling.
        if (item.itemId == android.R.id.home) {
            setResult(10)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
