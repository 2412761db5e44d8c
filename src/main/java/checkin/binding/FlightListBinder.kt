/*
 * Rebuilds the flight list in the check-in screen. Every call clears the container, then for each
 * flight inflates one module, fills its date, flight key and airports, marks its check-in status
 * and adds it. The accessibility description of each module is built afterwards from the texts and
 * status areas just set, so that step must stay after the filling steps.
 */
package checkin.binding

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import app.analytics.GaldeVanFlight

import app.checkin.flight.findLclFlight
import app.checkin.flight.getFlightKey

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.iatcicheckin.FlightModuleViewHolder
import jp.co.lanvelor.android.tabidachi.galdevan.iatcicheckin.GaldeVanActivityViewHolder
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil

class FlightListBinder(private val context: Context) {
    /**
     * Joins several parts, using the comma resource as delimiter. It adds the notice text when the
     * information area is visible and the completed text when the checked-in marker is visible.
     * Then it adds the date, the flight number and both airports, with each airport part led by an
     * airport label resource. The whole string goes on the module area.
     */
    private fun buildContentDescription(flightModuleViewHolder: FlightModuleViewHolder) {
        val delimiter = context.getString(R.string.accessibility_comma)
        val contentDescriptionBuilder = StringBuilder()
        val flightModuleArea = flightModuleViewHolder.flightModuleArea

        if (flightModuleViewHolder.informationArea.visibility == View.VISIBLE) {
            // お知らせ
            contentDescriptionBuilder.append(context.getString(R.string.online_checkin_fight_info_attention))
            contentDescriptionBuilder.append(context.getString(R.string.online_checkin_checkin_complete_not_checkin_complete_information))
            contentDescriptionBuilder.append(delimiter)
        }
        if (flightModuleViewHolder.flightInformationAreaCheckedIn.visibility == View.VISIBLE) {
            // 済み
            contentDescriptionBuilder.append(context.getString(R.string.online_checkin_check_in_completed))
            contentDescriptionBuilder.append(delimiter)
        }

        contentDescriptionBuilder.append(flightModuleViewHolder.boardingDateTextView.text.toString() + delimiter)
        contentDescriptionBuilder.append(flightModuleViewHolder.flightNumberTextView.text.toString() + delimiter)

        contentDescriptionBuilder.append(context.getString(R.string.accessibility_departure_airport))
        contentDescriptionBuilder.append(flightModuleViewHolder.departureAirportCodeTextView.text.toString() + delimiter)
        contentDescriptionBuilder.append(flightModuleViewHolder.departureAirportTextView.text.toString() + delimiter)

        contentDescriptionBuilder.append(context.getString(R.string.accessibility_arrival_airport))
        contentDescriptionBuilder.append(flightModuleViewHolder.arrivalAirportCodeTextView.text.toString() + delimiter)
        contentDescriptionBuilder.append(flightModuleViewHolder.arrivalAirportTextView.text.toString() + delimiter)

        flightModuleArea.contentDescription = contentDescriptionBuilder.toString()
    }

    fun bindFlights(viewHolder: GaldeVanActivityViewHolder, galdeVanInfoFlights: List<GaldeVanFlight>) {
        viewHolder.flightArea.removeAllViews()
        for (flight: GaldeVanFlight in galdeVanInfoFlights) {
            // Inflated without a parent, and attached by addView at the end of the loop body.
            val flightModuleView = LayoutInflater.from(context).inflate(R.layout.online_checkin_flight_module, null, false)
            val flightModuleViewHolder = FlightModuleViewHolder(flightModuleView)
            // departureDate is read as yyyyMMdd and reformatted with the pattern taken from
            // resources.
            flightModuleViewHolder.boardingDateTextView.text = DateFormatUtil.reformatDate(flight.departureDate, "yyyyMMdd", context.getString(R.string.yyyyMdE_for_flight_info))
            flightModuleViewHolder.flightNumberTextView.text = flight.getFlightKey()
            flightModuleViewHolder.departureAirportTextView.text = flight.departureAirport.name
            flightModuleViewHolder.departureAirportCodeTextView.text = flight.departureAirport.code
            flightModuleViewHolder.arrivalAirportTextView.text = flight.arrivalAirport.name
            flightModuleViewHolder.arrivalAirportCodeTextView.text = flight.arrivalAirport.code
            // The status depends on the flight found by findLclFlight across the whole list. Only
            // when that flight is checked in are markers shown: the notice for flights not yet
            // checked in, and the checked-in marker for the others.
            if (galdeVanInfoFlights.findLclFlight().didCheckin) {

                if (!flight.didCheckin) {
                    flightModuleViewHolder.informationArea.visibility = View.VISIBLE
                } else {
                    flightModuleViewHolder.flightInformationAreaCheckedIn.visibility = View.VISIBLE
                }
            }
            // Hides the spacer only on the last module, by comparing the flight's index with
            // lastIndex.
            flightModuleViewHolder.blankView.visibility = if (galdeVanInfoFlights.indexOf(flight) == galdeVanInfoFlights.lastIndex) View.GONE else View.VISIBLE
            viewHolder.flightArea.addView(flightModuleView)
            // Must run after the texts and status areas above are set, because it reads them back.
            buildContentDescription(flightModuleViewHolder)
        }
    }
}
