package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.utils.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * FlightIdentifierAttrs class is holding flight specific identifiers. TravelDate, Origin,
 * Destination and aircraft tail number must be set for {@link #isAvailable()} to return true.
 *
 */
public class FlightIdentifierAttrs {
  /**
   * These start as empty strings so that an instance built with a null Date still reports
   * isAvailable() as false.
   */
  private String travelDate = "";
  private String origin = "";
  private String destination = "";
  private String aircraftTailNumber = "";
  private String aircraftFlightNumber = "";
  private String aircraftFlightType = "";
  private String aircraftFlightSubType = "";
  private static final String TAG = FlightIdentifierAttrs.class.getSimpleName();

  /**
   * Initializes a new instance of the {@link FlightIdentifierAttrs} class, which is holding flight
   * specific identifiers.
   *
   * @param travelDate string, Format is yyyyMMdd
   * @param origin - origin airport
   * @param destination - destination airport
   * @param aircraftTailNumber - aircraft tail number
   * @param aircraftFlightNumber - flight number
   * @param aircraftFlightType - flight type
   */
  public FlightIdentifierAttrs(String travelDate, String origin, String destination,
      String aircraftTailNumber, String aircraftFlightNumber, String aircraftFlightType) {

    // The date string is stored as given, with no check against the yyyyMMdd format. Any argument
    // may be null; isAvailable() treats null like empty.
    this.travelDate = travelDate;
    this.origin = origin;
    this.destination = destination;
    this.aircraftTailNumber = aircraftTailNumber;
    this.aircraftFlightNumber = aircraftFlightNumber;
    this.aircraftFlightType = aircraftFlightType;
  }

  /**
   * Initializes a new instance of the {@link FlightIdentifierAttrs} class, which is holding flight
   * specific identifiers.
   * 
   *
   * @param travelDate date
   * @param origin - origin airport
   * @param destination - destination airport
   * @param aircraftTailNumber - aircraft tail number
   * @param aircraftFlightNumber - flight number
   * @param aircraftFlightType - flight type
   */
  public FlightIdentifierAttrs(Date travelDate, String origin, String destination,
      String aircraftTailNumber, String aircraftFlightNumber, String aircraftFlightType) {

    // A null date leaves travelDate as the empty string, so isAvailable() returns false until a
    // date is set.
    setTravelDate(travelDate);
    this.origin = origin;
    this.destination = destination;
    this.aircraftTailNumber = aircraftTailNumber;
    this.aircraftFlightNumber = aircraftFlightNumber;
    this.aircraftFlightType = aircraftFlightType;
  }

  /**
   * Gets flight number
   * 
   *
   * @return the string that represents flight number
   */
  public String getAircraftFlightNumber() {
    return aircraftFlightNumber;
  }

  /**
   * Gets aircraft subType
   * 
   *
   * @return aircraft subType
   */
  public String getAircraftFlightSubType() {
    return aircraftFlightSubType;
  }

  /**
   * Gets flight type
   * 
   *
   * @return the string that represents flight type
   */
  public String getAircraftFlightType() {
    return aircraftFlightType;
  }

  /**
   * Gets aircraft tail number
   * 
   *
   * @return aircraft tail number
   */
  public String getAircraftTailNumber() {
    return aircraftTailNumber;
  }

  /**
   * Gets destination
   * 
   *
   * @return the string that represents destination
   */
  public String getDestination() {
    return destination;
  }

  /**
   * Gets origin
   * 
   *
   * @return the string that represents origin
   */
  public String getOrigin() {
    return origin;
  }

  /**
   * Gets travel date
   * 
   *
   * @return the string that represents travel date
   */
  public String getTravelDate() {
    return travelDate;
  }

  /**
   * Gets whether the flight data is available
   * 
   *
   * @return true if travel date, origin, destination and tail number are all not empty; else false
   */
  public boolean isAvailable() {
    // Flight number, flight type and subtype are not required. Only the four listed fields must be
    // non-null and non-empty.
    return null != travelDate && !travelDate.equals("") && null != origin && !origin.equals("")
        && null != destination && !destination.equals("") && null != aircraftTailNumber
        && !aircraftTailNumber.equals("");
  }

  /**
   * Sets flight number
   * 
   *
   * @param aircraftFlightNumber the string that represents flight number
   */
  public void setAircraftFlightNumber(String aircraftFlightNumber) {
    this.aircraftFlightNumber = aircraftFlightNumber;
  }

  /**
   * Sets aircraft subType
   * 
   *
   * @param aircraftFlightSubType aircraft subType
   */
  public void setAircraftSubType(String aircraftFlightSubType) {
    this.aircraftFlightSubType = aircraftFlightSubType;
  }

  /**
   * Sets tail number
   * 
   *
   * @param aircraftTailNumber the string that represents aircraft tail number
   */
  public void setAircraftTailNumber(String aircraftTailNumber) {
    this.aircraftTailNumber = aircraftTailNumber;
  }

  /**
   * Sets flight type
   * 
   *
   * @param aircraftFlightType the string that represents flight type
   */
  public void setAircraftType(String aircraftFlightType) {
    this.aircraftFlightType = aircraftFlightType;
  }

  /**
   * Sets destination
   * 
   *
   * @param destination the string that represents destination
   */
  public void setDestination(String destination) {
    this.destination = destination;
  }

  /**
   * Sets origin
   * 
   *
   * @param origin the string that represents origin
   */
  public void setOrigin(String origin) {
    this.origin = origin;
  }

  /**
   * Sets travel date
   * 
   *
   * @param strDate travel date
   */
  public void setTravelDate(String strDate) {
    travelDate = strDate;
  }

  /**
   * Sets travel date
   * 
   *
   * @param date travel date
   */
  public void setTravelDate(Date date) {
    // A null date is ignored, and any previously set travel date is kept.
    if (null != date) {
      // A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
      // formats in the default time zone as eight digits: year, month, day.
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
      travelDate = simpleDateFormat.format(date);
      Log.v(TAG, "TravelDate: " + travelDate);
    }
  }

  /**
   * Returns a string representation of this object; useful for logging
   * 
   *
   * @return a string representation of this object
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("FlightIdentifierAttrs{").append(travelDate).append(", ").append(origin)
        .append(", ").append(destination).append(", ").append(aircraftTailNumber).append(", ")
        .append(aircraftFlightNumber).append(", ").append(aircraftFlightType).append("}");

    return builder.toString();
  }
}
