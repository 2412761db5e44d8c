/*
 * Shows live status for the current flight: flight number, route airports, progress, remaining
 * time, arrival time, altitude, speed and temperatures, plus a map image that refreshes. onCreate
 * takes four service clients from the application's IFE manager. onCreateView binds the views,
 * hides the activity's status bar, starts map updates and subscribes to a fixed list of flight
 * data fields. Each subscription callback names one changed field, and updateFlightDataField
 * writes only that field's view, starting weather and airport lookups when an ICAO code arrives.
 * onDestroyView unsubscribes the same field list, and onDestroy shows the status bar again and
 * stops map updates.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.airportinfo.AirportInfoV1
import aero.panasonic.inflight.services.flightdata.FlightDataV1
import aero.panasonic.inflight.services.flightdata.FlightDataV1Info
import aero.panasonic.inflight.services.map.BroadcastMapV1
import aero.panasonic.inflight.services.weather.CurrentWeatherV1
import aero.panasonic.inflight.services.weather.WeatherV1

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.binding.FlightInfoBinding

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.util.StringDateExtensions.parseDateTime

import org.json.JSONArray

/**
 * Open so subclasses can override setStatusBarVisibility; all view fields are lateinit and can be
 * read only after onCreateView has run bindViews.
 */
open class FlightInfoFragment : Fragment() {
    lateinit var mapImageView: ImageView

    lateinit var flightNumberTextView: TextView
    lateinit var departureAirportCodeTextView: TextView
    lateinit var arrivalAirportCodeTextView: TextView
    lateinit var flightSeekBar: SeekBar
    lateinit var departureAirportCityNameTextView: TextView
    lateinit var departureAirportNameTextView: TextView
    lateinit var arrivalAirportCityNameTextView: TextView
    lateinit var arrivalAirportNameTextView: TextView
    lateinit var timeToDestinationTextView: TextView
    lateinit var estimatedArrivalTimeTextView: TextView
    lateinit var estimatedArrivalTimeAmOrPmTextView: TextView
    lateinit var altitudeTextView: TextView
    lateinit var currentSpeedTextView: TextView
    lateinit var destinationAirportTemperatureTextView: TextView
    lateinit var outsideAirTemperatureTextView: TextView

    /**
     * Set in onCreate, so they are ready before onCreateView starts map updates and the
     * subscription; reading one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var flightDataServiceFacade: FlightDataSubscriber
    private lateinit var weatherServiceFacade: IfeWeatherClient
    private lateinit var mapServiceFacade: FlightMapController
    private lateinit var airportInfoServiceFacade: AirportInfoClient
    // The flight data this view subscribed to, as its updates hand it over; onDestroyView unsubscribes it.
    private var subscribedFlightData: FlightDataV1? = null

    /**
     * Copies the binding's views into the lateinit fields; it must run before any flight data or
     * map callback touches them, which onCreateView ensures by calling it before subscribing.
     */
    private fun bindViews(binding: FlightInfoBinding) {
        mapImageView = binding.ifeMyFlightMap
        flightNumberTextView = binding.ifeMyFlightFlightNumber
        departureAirportCodeTextView = binding.ifeMyFlightDepartureAirportCode
        arrivalAirportCodeTextView = binding.ifeMyFlightArrivalAirportCode
        flightSeekBar = binding.ifeMyFlightFlightSeekBar
        departureAirportCityNameTextView = binding.ifeMyFlightDepartureAirportCityName
        departureAirportNameTextView = binding.ifeMyFlightDepartureAirportName
        arrivalAirportCityNameTextView = binding.ifeMyFlightArrivalAirportCityName
        arrivalAirportNameTextView = binding.ifeMyFlightArrivalAirportName
        timeToDestinationTextView = binding.ifeMyFlightTimeToDestination
        estimatedArrivalTimeTextView = binding.ifeMyFlightEstimatedArrivalTime
        estimatedArrivalTimeAmOrPmTextView = binding.ifeMyFlightEstimatedArrivalTimeAmOrPm
        altitudeTextView = binding.ifeMyFlightAltitude
        currentSpeedTextView = binding.ifeMyFlightCurrentSpeed
        destinationAirportTemperatureTextView = binding.ifeMyFlightDestinationAirportTemperature
        outsideAirTemperatureTextView = binding.ifeMyFlightOutsideAirTemperature
    }

    /**
     * Builds a new list of the eleven fields on each call; onCreateView subscribes with it and
     * onDestroyView unsubscribes with it, so both sides name the same fields. Each entry has a
     * branch in updateFlightDataField, and a field added here without one falls into the empty
     * else.
     */
    private fun getFlightDataInfos(): ArrayList<FlightDataV1Info> {
        return arrayListOf(
            FlightDataV1Info.FLIGHT_NUMBER,
            FlightDataV1Info.DEPARTURE_IATA,
            FlightDataV1Info.DEPARTURE_ICAO,
            FlightDataV1Info.DESTINATION_IATA,
            FlightDataV1Info.DESTINATION_ICAO,
            FlightDataV1Info.DISTANCE_COVERED_PERCENTAGE,
            FlightDataV1Info.TIME_TO_DESTINATION,
            FlightDataV1Info.ESTIMATED_ARRIVAL_TIME,
            FlightDataV1Info.ALTITUDE,
            FlightDataV1Info.GROUND_SPEED,
            FlightDataV1Info.OUTSIDE_AIR_TEMP
        )
    }

    /**
     * Fills the name and city views from the first object of an airport info response. A null
     * array, or one whose first element is not an object, leaves both views unchanged. Empty
     * strings become null, which a TextView shows as blank: {"airport":"X","city":{"en":""}} under
     * a non-Japanese locale sets the name to X and clears the city.
     */
    private fun applyAirportInfo(airportInfoArray: JSONArray?, airportNameTextView: TextView, airportCityNameTextView: TextView) {
        airportInfoArray ?: return
        val airportInfoObj = airportInfoArray.optJSONObject(0) ?: return
        val name = airportInfoObj.optString("airport", "").let {
            if (it == "") null
            else it
        }
        val cityObj = airportInfoObj.optJSONObject("city")
        // Picks the city's localized key: ja for a Japanese locale, en for any other.
        val lang = if (LocaleUtil.isJapaneseLocale()) "ja" else "en"
        val cityName = cityObj?.optString(lang, "")?.let {
            if (it == "")
                null
            else
                it
        }
        airportNameTextView.text = name
        airportCityNameTextView.text = cityName
    }

    /**
     * Matches View.OnTouchListener's signature; returning true marks the event as handled, so the
     * SeekBar's own touch handling never runs.
     */
    private fun consumeTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }

    /**
     * Handles one changed field per call, so a batch of updates arrives here once per field while
     * views for other fields keep their last value. The touch listener is set again on each call,
     * replacing the previous one.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun updateFlightDataField(flightDataInfo: FlightDataV1Info?, flightData: FlightDataV1) {
        // The seek bar only displays progress; user touches are swallowed.
        flightSeekBar.setOnTouchListener(::consumeTouch)
        when (flightDataInfo) {
            FlightDataV1Info.FLIGHT_NUMBER -> {
                // Zero-pads the number to at least three digits after the prefix: 7 gives NH007
                // and 1234 gives NH1234. Any failure, such as a blank or non-numeric value, shows
                // a dash instead.
                val flightNumber =
                    try {
                        "NH%03d".format(flightData.flightNumber.toInt())
                    } catch (ex: Exception) {
                        "-"
                    }
                flightNumberTextView.text = flightNumber
            }
            FlightDataV1Info.DEPARTURE_IATA -> departureAirportCodeTextView.text = flightData.originIata
            FlightDataV1Info.DESTINATION_IATA -> arrivalAirportCodeTextView.text = flightData.destinationIata
            FlightDataV1Info.DISTANCE_COVERED_PERCENTAGE -> flightSeekBar.progress = flightData.distanceCoveredPercentage
            FlightDataV1Info.TIME_TO_DESTINATION -> timeToDestinationTextView.text = IfeTextFormatter.formatTimeToDestination(flightData.timeToDestination)
            FlightDataV1Info.ESTIMATED_ARRIVAL_TIME -> {
                val inputFormat = "HH:mm"
                val outputFormatHour = "h:mm"
                val outputFormatAmOrPm = "a"

                // A null or empty value skips parsing, so eta stays null and the views show --:--
                // and a blank marker. Otherwise the 24-hour HH:mm text is shown in 12-hour h:mm
                // form, with the am/pm marker from pattern a in its own view, so 14:05 appears as
                // 2:05 plus the PM marker.
                val eta = flightData
                    .estimatedArrivalTime
                    ?.takeUnless { it.isEmpty() }
                    ?.parseDateTime(inputFormat)

                estimatedArrivalTimeTextView.text = eta?.format(outputFormatHour) ?: "--:--"
                estimatedArrivalTimeAmOrPmTextView.text = eta?.format(outputFormatAmOrPm) ?: ""
            }
            // Altitude, speed and outside temperature are shown as their raw toString values, with
            // no unit or rounding added here.
            FlightDataV1Info.ALTITUDE -> altitudeTextView.text = (flightData.altitude.toString())
            FlightDataV1Info.GROUND_SPEED -> currentSpeedTextView.text = flightData.groundSpeed.toString()
            // Each update of the destination ICAO code starts two separate requests. The first is
            // current weather, whose first entry sets the destination temperature. The second is
            // airport info for the arrival name and city. Both error callbacks do nothing, so the
            // views keep their earlier text.
            FlightDataV1Info.DESTINATION_ICAO -> {
                weatherServiceFacade.requestCurrentWeather(flightData.destinationIcao, object : WeatherV1.CurrentWeatherRequestListener {
                    override fun onCurrentWeatherReceived(currentWeather: MutableList<CurrentWeatherV1>?) {
                        // A null or empty list leaves the temperature view unchanged.
                        currentWeather
                            ?.takeIf { it.isNotEmpty() }
                            ?.first()
                            ?.run { destinationAirportTemperatureTextView.text = this.currentTemp.toString() }
                    }

                    override fun onWeatherError(error: WeatherV1.Error?) {}
                })
                airportInfoServiceFacade.requestAirportInfo(
                    flightData.destinationIcao,
                    object : AirportInfoV1.AirportInfoResponseListener {
                        override fun onAirportInfoError(error: AirportInfoV1.AirportInfoError?) {}

                        override fun onAirportInfoReceived(airportInfoArray: JSONArray?, airportIcaoNames: MutableList<String>?) {
                            applyAirportInfo(airportInfoArray, arrivalAirportNameTextView, arrivalAirportCityNameTextView)
                        }
                    }
                )
            }
            // Only the departure airport's names are requested here; no weather lookup is made for
            // the origin.
            FlightDataV1Info.DEPARTURE_ICAO -> {
                airportInfoServiceFacade.requestAirportInfo(
                    flightData.originIcao,
                    object : AirportInfoV1.AirportInfoResponseListener {
                        override fun onAirportInfoReceived(airportInfoArray: JSONArray?, airportIcaoNames: MutableList<String>?) {
                            applyAirportInfo(airportInfoArray, departureAirportNameTextView, departureAirportCityNameTextView)
                        }

                        override fun onAirportInfoError(error: AirportInfoV1.AirportInfoError?) {}
                    }
                )
            }
            FlightDataV1Info.OUTSIDE_AIR_TEMP -> outsideAirTemperatureTextView.text = flightData.outsideAirTemp.toString()
            else -> {}
        }
    }

    /**
     * Replaces the map with a crossfade. The current image fades out, and only when that animation
     * ends is the new bitmap set and faded in, so the old map never jumps straight to the new one.
     * A null image or a map error leaves the current image in place.
     */
    private fun createMapImageListener(): BroadcastMapV1.FlightMapImageReadyListener {
        return object : BroadcastMapV1.FlightMapImageReadyListener {
            override fun onFlightMapImageReady(image: Bitmap?) {
                image ?: return

                val fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.abc_fade_out)
                fadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        mapImageView.setImageBitmap(image)
                        mapImageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.abc_fade_in))
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}

                    override fun onAnimationStart(animation: Animation?) {}
                })
                mapImageView.startAnimation(fadeOutAnimation)
            }

            override fun onFlightMapError(error: BroadcastMapV1.Error?) {
            }
        }
    }

    /**
     * Looks the bar up in the hosting activity, so it does nothing when there is no activity or
     * its layout has no such view.
     */
    open fun setStatusBarVisibility(visibility: Int) {
        val view: RelativeLayout? = activity?.findViewById(R.id.ife_flight_status_bar)
        view?.visibility = visibility
    }

    /**
     * Takes the four service clients before any view exists, because onCreateView uses them right
     * away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ifeManager = ANAApplication.getIfeManager(activity)
        flightDataServiceFacade = ifeManager.flightDataServiceFacade
        weatherServiceFacade = ifeManager.weatherServiceFacade
        mapServiceFacade = ifeManager.mapServiceFacade
        airportInfoServiceFacade = ifeManager.airportInfoServiceFacade
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FlightInfoBinding.inflate(inflater, container, false)
        val view = binding.root
        bindViews(binding)
        // Hidden while this view is shown; onDestroy makes it visible again.
        setStatusBarVisibility(View.GONE)

        // Paired with stopMapUpdates in onDestroy.
        mapServiceFacade.startMapUpdates(createMapImageListener())
        // Keeps the latest FlightDataV1 so that onDestroyView has an object to unsubscribe from,
        // then updates only the one field named by this callback.
        val listener = FlightDataV1.FlightDataListener { flightData, flightDataInfo ->
            subscribedFlightData = flightData
            updateFlightDataField(flightDataInfo, flightData!!)
        }
        // Without a context no subscription is made, so no fields update and onDestroyView has
        // nothing to unsubscribe.
        context?.let {
            flightDataServiceFacade.subscribeFlightData(it, getFlightDataInfos(), listener)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with subscribeFlightData in onCreateView, which subscribes again for a new view.
        subscribedFlightData?.unsubscribe(getFlightDataInfos())
        subscribedFlightData = null
    }

    /**
     * Restores the status bar hidden in onCreateView and ends the map updates started there.
     */
    override fun onDestroy() {
        super.onDestroy()
        setStatusBarVisibility(View.VISIBLE)
        mapServiceFacade.stopMapUpdates()
    }
}
