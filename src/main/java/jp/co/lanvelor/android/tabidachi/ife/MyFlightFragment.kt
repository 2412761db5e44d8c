/*
 * Shows live in-flight status for the current flight. onCreate takes four service objects from the
 * application's service container. onCreateView binds the views, hides the activity's status bar,
 * starts map image updates and subscribes to a fixed set of flight data fields. Each change
 * callback names one field, and updateFlightData writes only that field into its view; the two
 * ICAO fields also start airport info requests and, for the destination, a weather request, whose
 * callbacks fill further views. onDestroy shows the status bar again and stops map updates.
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

import butterknife.BindView
import butterknife.ButterKnife

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.util.DateFormatter
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

import org.json.JSONArray

open class MyFlightFragment : Fragment() {

    /**
     * The bound views are filled by ButterKnife.bind in onCreateView; reading any of them before
     * that throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.flight_distance_covered_percentage_bar)
    lateinit var flightSeekBar: SeekBar
    @BindView(R.id.flight_number)
    lateinit var flightNumberTextView: TextView
    @BindView(R.id.departure_airport_code_text_view)
    lateinit var departureAirportCodeTextView: TextView
    @BindView(R.id.arrival_airport_code_text_view)
    lateinit var arrivalAirportCodeTextView: TextView
    @BindView(R.id.departure_airport_name_text_view)
    lateinit var departureAirportNameTextView: TextView
    @BindView(R.id.departure_airport_city_name_text_view)
    lateinit var departureAirportCityNameTextView: TextView
    @BindView(R.id.arrival_airport_name_text_view)
    lateinit var arrivalAirportNameTextView: TextView
    @BindView(R.id.arrival_airport_city_name_text_view)
    lateinit var arrivalAirportCityNameTextView: TextView
    @BindView(R.id.time_to_destination_text_view)
    lateinit var timeToDestinationTextView: TextView
    @BindView(R.id.estimated_arrival_time_text_view)
    lateinit var estimatedArrivalTimeTextView: TextView
    @BindView(R.id.estimated_arrival_time_am_or_pm_text_view)
    lateinit var estimatedArrivalTimeAmOrPmTextView: TextView
    @BindView(R.id.altitude_text_view)
    lateinit var altitudeTextView: TextView
    @BindView(R.id.current_speed_text_view)
    lateinit var currentSpeedTextView: TextView
    @BindView(R.id.destination_airport_temperature_text_view)
    lateinit var destinationAirportTemperatureTextView: TextView
    @BindView(R.id.outside_air_temperature_text_view)
    lateinit var outsideAirTemperatureTextView: TextView
    @BindView(R.id.ife_flight_map_image_view)
    lateinit var mapImageView: ImageView

    /**
     * Assigned in onCreate, which the fragment lifecycle runs before onCreateView, so the calls in
     * onCreateView find them set.
     */
    private lateinit var flightDataServiceFacade: FlightDataSubscriber
    private lateinit var weatherServiceFacade: IfeWeatherClient
    private lateinit var mapServiceFacade: FlightMapController
    private lateinit var airportInfoServiceFacade: AirportInfoClient

    /**
     * Looks the bar up in the host activity's views, not the fragment's own. It does nothing if
     * the fragment has no activity or the activity has no such view.
     */
    open fun setStatusBarVisibility(visibility: Int) {
        activity?.let {
            val statusBar = it.findViewById<RelativeLayout>(R.id.ife_flight_status_bar)
            statusBar?.visibility = visibility
        }
    }

    /**
     * Each of these eleven fields has its own branch in updateFlightData. A field added here
     * without a branch there is ignored, because that when has no else.
     */
    private fun getRequestedInfos(): ArrayList<FlightDataV1Info> {
        return arrayListOf(FlightDataV1Info.FLIGHT_NUMBER,
                FlightDataV1Info.DEPARTURE_IATA,
                FlightDataV1Info.DEPARTURE_ICAO,
                FlightDataV1Info.DESTINATION_IATA,
                FlightDataV1Info.DESTINATION_ICAO,
                FlightDataV1Info.DISTANCE_COVERED_PERCENTAGE,
                FlightDataV1Info.TIME_TO_DESTINATION,
                FlightDataV1Info.ESTIMATED_ARRIVAL_TIME,
                FlightDataV1Info.ALTITUDE,
                FlightDataV1Info.GROUND_SPEED,
                FlightDataV1Info.OUTSIDE_AIR_TEMP)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.ife_my_flight, container, false) as View
        // Binding must come before the map and flight data listeners start, since both callbacks
        // write to these views.
        ButterKnife.bind(this, view)

        // Hidden while this screen exists; onDestroy sets it back to VISIBLE.
        setStatusBarVisibility(View.GONE)
        mapServiceFacade.startFlightMapUpdates(createMapImageListener())
        // With no context, the flight data subscription is skipped, and only the map updates run.
        context?.let {
            flightDataServiceFacade.requestFlightData(it, getRequestedInfos(), object : FlightDataV1.FlightDataListener {
                override fun onFlightDataChanged(flightData: FlightDataV1, flightDataInfo: FlightDataV1Info?) {
                    updateFlightData(flightDataInfo, flightData)
                }
            })
        }

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val container = ANAApplication.getServiceContainer(activity)
        flightDataServiceFacade = container.flightDataServiceFacade()
        weatherServiceFacade = container.weatherServiceFacade()
        mapServiceFacade = container.mapServiceFacade()
        airportInfoServiceFacade = container.airportInfoServiceFacade()
    }

    override fun onDestroy() {
        super.onDestroy()

        setStatusBarVisibility(View.VISIBLE)
        mapServiceFacade.stopFlightMapUpdates()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun updateFlightData(dataInfo: FlightDataV1Info?, data: FlightDataV1) {
        // The same singleton listener is set again on every callback, so the bar stays read-only
        // while code still moves its progress.
        flightSeekBar.setOnTouchListener(TouchConsumer)
        when (dataInfo) {
            // %03d pads to three digits: 5 becomes NH005, and 1234 becomes NH1234. If the
            // conversion or formatting throws, the view shows "-".
            FlightDataV1Info.FLIGHT_NUMBER -> flightNumberTextView.text = try {
                String.format("NH%03d", data.flightNumber.toInt())
            } catch (e: Exception) {
                "-"
            }

            // The percentage goes straight into progress; SeekBar clamps it to the bar's own
            // range.
            FlightDataV1Info.DISTANCE_COVERED_PERCENTAGE -> flightSeekBar.progress = data.distanceCoveredPercentage

            FlightDataV1Info.TIME_TO_DESTINATION -> timeToDestinationTextView.text = IfeTextFormatter.formatTimeToDestination(data.timeToDestination)

            FlightDataV1Info.DEPARTURE_IATA -> departureAirportCodeTextView.text = data.originIata

            FlightDataV1Info.DESTINATION_IATA -> arrivalAirportCodeTextView.text = data.destinationIata

            FlightDataV1Info.ALTITUDE -> altitudeTextView.text = data.altitude.toString()

            FlightDataV1Info.GROUND_SPEED -> currentSpeedTextView.text = data.groundSpeed.toString()

            FlightDataV1Info.OUTSIDE_AIR_TEMP -> outsideAirTemperatureTextView.text = data.outsideAirTemp.toString()

            // The arrival time is read as 24-hour "HH:mm" and shown as 12-hour time with a
            // separate marker. For example, "14:05" shows as "2:05" plus the locale's PM text. A
            // null or empty value, or a null parse result, shows "--:--" with an empty marker.
            FlightDataV1Info.ESTIMATED_ARRIVAL_TIME -> {
                val dateTime = data.estimatedArrivalTime?.takeIf { it.isNotEmpty() }?.let {
                    DateFormatter.parse(it, "HH:mm")
                }
                estimatedArrivalTimeTextView.text = dateTime?.format("h:mm")
                        ?: "--:--"
                estimatedArrivalTimeAmOrPmTextView.text = dateTime?.format("a") ?: ""
            }

            // The departure ICAO code is used only for the airport name and city. On an error the
            // views keep whatever they showed before.
            FlightDataV1Info.DEPARTURE_ICAO -> airportInfoServiceFacade.requestAirportInfo(data.originIcao,
                    object : AirportInfoV1.AirportInfoResponseListener {
                        override fun onAirportInfoReceived(jsonArray: JSONArray?, missingInfo: List<String>?) {
                            showAirportInfo(jsonArray, departureAirportNameTextView, departureAirportCityNameTextView)
                        }

                        override fun onAirportInfoError(e: AirportInfoV1.AirportInfoError) {}
                    })

            // Two independent requests start here. They write to different views, so their
            // callbacks can arrive in either order.
            FlightDataV1Info.DESTINATION_ICAO -> {
                weatherServiceFacade.requestCurrentWeather(data.destinationIcao, object : WeatherV1.CurrentWeatherRequestListener {
                    override fun onCurrentWeatherReceived(responseData: MutableList<CurrentWeatherV1?>?) {
                        // Only the first entry's temperature is shown. A null list, an empty list
                        // or a null first entry leaves the view unchanged, and so does a weather
                        // error.
                        responseData?.run {
                            if (!isEmpty()) {
                                this[0]?.let {
                                    destinationAirportTemperatureTextView.text = it.currentTemp.toString()
                                }
                            }
                        }
                    }

                    override fun onWeatherError(error: WeatherV1.Error) {}
                })

                airportInfoServiceFacade.requestAirportInfo(data.destinationIcao, object : AirportInfoV1.AirportInfoResponseListener {
                    override fun onAirportInfoReceived(jsonArray: JSONArray?, missingInfo: List<String>?) {
                        showAirportInfo(jsonArray, arrivalAirportNameTextView, arrivalAirportCityNameTextView)
                    }

                    override fun onAirportInfoError(e: AirportInfoV1.AirportInfoError) {}
                })
            }
        }
    }

    /**
     * Each new bitmap is shown by fading the current image out, swapping in the bitmap when the
     * fade-out ends, and then fading in. A null bitmap or a map error leaves the current image as
     * it is.
     */
    private fun createMapImageListener(): BroadcastMapV1.FlightMapImageReadyListener {
        return object : BroadcastMapV1.FlightMapImageReadyListener {
            override fun onFlightMapImageReady(flightMapImage: Bitmap?) {
                if (flightMapImage != null) {
                    val fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.abc_fade_out)
                    fadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationEnd(animation: Animation?) {
                            // The swap waits for the fade-out to end, so the old image never
                            // changes in the middle of the animation.
                            mapImageView.setImageBitmap(flightMapImage)
                            mapImageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.abc_fade_in))
                        }

                        override fun onAnimationStart(animation: Animation?) {}
                        override fun onAnimationRepeat(animation: Animation?) {}
                    })
                    mapImageView.startAnimation(fadeOutAnimation)
                }
            }

            override fun onFlightMapError(error: BroadcastMapV1.Error?) {}
        }
    }

    // Swallows all touches so the progress bar cannot be moved by the user.
    private object TouchConsumer : View.OnTouchListener {
        /**
         * Returning true marks every touch as consumed, so the SeekBar never receives drag events.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Reads only the first object of the response array. A null array or a missing first object
     * returns without touching either view. The expected shape is {"airport": name, "city": {"ja":
     * ..., "en": ...}}.
     */
    private fun showAirportInfo(jsonArray: JSONArray?, airportNameTextView: TextView, airportCityNameTextView: TextView) {
        jsonArray?.let {
            val airportObject = it.optJSONObject(0) ?: return

            val name = airportObject.optString("airport", "")
            // optString falls back to "" when the key is missing, and an empty name is set as
            // null, which leaves the view blank.
            airportNameTextView.text = if (name != "") name else null

            // The city name is keyed by language code.
            val cityNameLanguageCode = if (LocaleUtil.isJapanese()) "ja" else "en"
            // A missing "city" object makes cityName null, and a missing language key makes it "".
            // Both cases end with null text, so the view is blank.
            val cityName = airportObject.optJSONObject("city")?.optString(cityNameLanguageCode, "")
            airportCityNameTextView.text = if (cityName != "") cityName else null
        }
    }
}
