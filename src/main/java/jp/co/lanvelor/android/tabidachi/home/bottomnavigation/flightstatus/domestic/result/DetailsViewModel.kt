/*
 * Read-only holder for one domestic flight's status details: times, airports, gates and gate
 * changes, remarks and condition types, all required except two defaulted values, with only
 * ncfMarkFlag nullable.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.result

import java.io.Serializable

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusEnums.FlightConditionType

/**
 * Since shouldShowAlert precedes required parameters, its false default applies only when later
 * arguments are passed by name.
 */
class DetailsViewModel(
  val flightNumber: String,
  val fleetType: String,
  val boardingDate: String,
  val updatedTime: String,
  val departureAirportCode: String,
  val arrivalAirportCode: String,
  val departureAirport: String,
  val arrivalAirport: String,
  val scheduledDepartureTime: String,
  val scheduledArrivalTime: String,
  val actualDepartureTime: String,
  val actualArrivalTime: String,
  val boardingGate: String,
  val exitGate: String,
  val shouldShowAlert: Boolean = false,
  val boardingGateChange: String,
  val exitGateChange: String,
  val remarks: String,
  val detailRemarks: String,
  val flightIndicator: Int,
  val flyingStatus: String,
  val flightConditionType: List<FlightConditionType> = emptyList(),
  val ncfMarkFlag: String?
) : Serializable
