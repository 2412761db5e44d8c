/*
 * Serializable payloads for the flight status result screens, with one subclass for each
 * combination of domestic or international and list or details. The list variants carry the
 * searched airports, the date, the update time and summary view models. The details variants carry
 * the detail view models that DetailsViewModelFactory builds. Every variant has a nullable
 * airportInfoList. Java serialization of an instance succeeds only if each field's runtime type is
 * also serializable.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

import java.io.Serializable
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport
import jp.co.lanvelor.android.tabidachi.airports.InternationalAirport
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result.DetailsViewModel
import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.result.SummaryViewModel
import org.joda.time.DateTime

sealed class DisplayInfo : Serializable {
    class DomesticResultListDisplayInfo(
        val departureAirport: DomesticAirport,
        val arrivalAirport: DomesticAirport,
        val boardingDate: DateTime,
        val updatedTime: DateTime,
        val airportInfoList: List<AirportInfo>?,
        val summaryViewModels: List<SummaryViewModel>
    ) : DisplayInfo()

    class DomesticResultDetailsDisplayInfo(
        val airportInfoList: List<AirportInfo>?,
        val detailsViewModels: List<DetailsViewModel>
    ) : DisplayInfo()

    /**
     * Unlike the domestic list variant, this one also keeps the SearchDateType used for the
     * search, which the international details variant carries as well.
     */
    class InternationalResultListDisplayInfo(
        val departureAirport: InternationalAirport,
        val arrivalAirport: InternationalAirport,
        val searchDate: DateTime,
        val searchDateType: FlightStatusEnums.SearchDateType,
        val updatedTime: DateTime,
        val airportInfoList: List<AirportInfo>?,
        val summaryViewModels: List<jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result.SummaryViewModel>
    ) : DisplayInfo()

    class InternationalResultDetailsDisplayInfo(
        val searchDateType: FlightStatusEnums.SearchDateType,
        val airportInfoList: List<AirportInfo>?,
        val detailsViewModels: List<jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.result.DetailsViewModel>
    ) : DisplayInfo()
}
