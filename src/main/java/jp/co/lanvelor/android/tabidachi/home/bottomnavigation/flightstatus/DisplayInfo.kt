/*
 * Bundles everything a flight status result screen needs into one Serializable value, so it can be
 * passed as a single object. The four variants cover the domestic and international list and
 * details screens. The list variants carry the route, the search date and the update time. The
 * international variants also carry whether the search was by departure or arrival date. The
 * international classes use fully qualified view model types so they don't clash with the imported
 * domestic ones. Every variant's airport notices may be null, which hides that section.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import java.io.Serializable
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport
import jp.co.lanvelor.android.tabidachi.airports.InternationalAirport
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result.DetailsViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result.SummaryViewModel
import org.joda.time.DateTime

sealed class DisplayInfo : Serializable {
    class DomesticResultListDisplayInfo(val departureAirport: DomesticAirport, val arrivalAirport: DomesticAirport, val boardingDate: DateTime, val updatedTime: DateTime, val airportInfoList: List<AirportInfo>?, val summaryViewModels: List<SummaryViewModel>) : DisplayInfo()
    class DomesticResultDetailsDisplayInfo(val airportInfoList: List<AirportInfo>?, val detailsViewModels: List<DetailsViewModel>) : DisplayInfo()
    class InternationalResultListDisplayInfo(val departureAirport: InternationalAirport, val arrivalAirport: InternationalAirport, val searchDate: DateTime, val searchDateType: FlightStatusEnums.SearchDateType, val updatedTime: DateTime, val airportInfoList: List<AirportInfo>?, val summaryViewModels: List<jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result.SummaryViewModel>) : DisplayInfo()
    class InternationalResultDetailsDisplayInfo(val searchDateType: FlightStatusEnums.SearchDateType, val airportInfoList: List<AirportInfo>?, val detailsViewModels: List<jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.result.DetailsViewModel>) : DisplayInfo()
}
