/*
 * Binds to the data service, keeps the latest value of each flight data item, and tells a listener
 * when a value changes. The constructor binds a FlightDataServiceConnection, which registers a
 * FlightDataCallback and fetches a full snapshot. That snapshot goes through ParseTask into the
 * setters. Single-item updates from FlightDataEventController come through eventListener into the
 * same setters. Each setter compares the new value with the stored one and, only on change, posts
 * a FlightDataNotifier to handler. stop() unregisters, unbinds and drops every listener and the
 * handler.
 */
package aero.panasonic.inflight.services.flightdata;

import aero.panasonic.inflight.services.flightdata.FlightDataEventController.FlightDataEventListener;
import aero.panasonic.inflight.services.flightdata.FlightDataV1.FlightPhase;
import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.IFlightDataCallback;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller for flight data service. Please use FlightDataController with FlightDataListener, otherwise you will catch nothing.
 * Create the controller with a context and a FlightDataReadyListener, then call subscribe() with the FlightDataV1Info
 * values you need and a FlightDataListener; the listener is told about every value that changes.
 */
class FlightDataController {
	/**
	 * Shared log tag; FlightDataCallback and ParseTask also log under it.
	 */
	final static String TAG = FlightDataController.class.getSimpleName();
	
	/**
	 * Please use FlightDataController with FlightDataListener, otherwise you will catch nothing.
	 *
	 */
	public interface FlightDataListener {

		/**
		 * Called when flight data changed
		 * @param eventId the flight data item that changed
		 */
		void  onFlightDataChanged(FlightDataV1Info eventId);
	}
	
	/**
	 * onFlightDataReady arrives through ReadyRunnable and onFlightDataError through ErrorRunnable.
	 * Both clear the listener after calling it, so each of those paths calls it at most once.
	 */
	public interface FlightDataReadyListener {
		public void onFlightDataReady();
		public void onFlightDataError();
	}

	private Context context;
	private FlightDataServiceConnection serviceConnection;
	private FlightDataEventController eventController;
	private FlightDataReadyListener readyListener;
	/**
	 * Package-visible so FlightDataNotifier can read it when a post runs. While it is null, values
	 * are still stored but notifyListener posts nothing.
	 */
	FlightDataListener flightDataListener;
	/**
	 * Handles single-item pushes from FlightDataEventController. eventId is an ordinal of
	 * FlightDataV1Info and jsonData is a JSON object carrying the value.
	 */
	private FlightDataEventListener eventListener = new FlightDataEventListener() {
		/*
		 * @see aero.panasonic.inflight.services.flightdata.FlightDataEventController.FlightDataEventListener#onFlightDataEventUpdate(int, java.lang.String)
		 */
		@Override
		public void onFlightDataEventUpdate(int eventId, String jsonData) {
			Log.i(TAG, "onFlightDataEventUpdate(" + eventId + ", " + jsonData + ")");
			try {
				JSONObject json = new JSONObject(jsonData);
				// The value comes from param1, or for OPEN_FLIGHT and CLOSE_FLIGHT from flight_id.
				// Any other event without param1 is rewritten to FLIGHTDATA_ERROR, so the switch
				// reports an error instead of setting a value.
				String param1 = "";
				if(json.has("param1")) {
					param1 = json.optString("param1", "");
				} else if(eventId == FlightDataV1Info.OPEN_FLIGHT.ordinal() || eventId == FlightDataV1Info.CLOSE_FLIGHT.ordinal()) {
					param1 = json.optString("flight_id", "");
				} else {
					Log.e(TAG, "json data doesn't contain field : param1, data=" + jsonData);
					eventId = FlightDataV1Info.FLIGHTDATA_ERROR.ordinal();
				}
				
				// eventId must be a valid FlightDataV1Info ordinal. An out-of-range id throws
				// ArrayIndexOutOfBoundsException, which is not among the exceptions caught below.
				switch (FlightDataV1Info.values()[eventId]) {
					case AIRCRAFT_TYPE:
						setAircraftType(param1);
						break;
					case ALTITUDE:
						// The numeric cases need param1 to be a plain number.
						// NumberFormatException is reported as FLIGHTDATA_ERROR below.
						setAltitude(Integer.parseInt(param1));
						break;
					case CLOSE_FLIGHT:
						// setFlightState posts no notification itself; the change is announced
						// only through the CLOSE_FLIGHT that closeFlight posts.
						setFlightState("close");
						closeFlight(param1);
						break;
					case CURRENT_COORDINATES:
						// Coordinate values are text holding a JSON object, possibly after a
						// prefix, so parsing starts at the first '{'. For example,
						// pos={"latitude":1.5,"longitude":2} gives latitude 1.5 and longitude 2.
						// With no '{', indexOf returns -1 and substring throws
						// StringIndexOutOfBoundsException, which is reported as FLIGHTDATA_ERROR.
						json = new JSONObject(param1.substring(param1.indexOf('{')));
						FlightDataCoordinate coordinate = parseCoordinates(json);
						setCurrentCoordinates(coordinate);
						break;
					case CURRENT_UTC_DATE:
						setCurrentUtcDate(param1);
						break;
					case DEPARTURE_COORDINATES:
						json = new JSONObject(param1.substring(param1.indexOf('{')));
						coordinate = parseCoordinates(json);
						setDepartureCoordinates(coordinate);
						break;
					case DEPARTURE_IATA:
						setDepartureIata(param1);
						break;
					case DEPARTURE_ICAO:
						setDepartureIcao(param1);
						break;
					case DEPARTURE_UTC_OFFSET:
						setDepartureUtcOffset(Integer.parseInt(param1));
						break;
					case DESTINATION_COORDINATES:
						json = new JSONObject(param1.substring(param1.indexOf('{')));
						coordinate = parseCoordinates(json);
						setDestinationCoordinates(coordinate);
						break;
					case DESTINATION_IATA:
						setDestinationIata(param1);
						break;
					case DESTINATION_ICAO:
						setDestinationIcao(param1);
						break;
					case DESTINATION_UTC_OFFSET:
						setDestinationUtcOffset(Integer.parseInt(param1));
						break;
					case DISTANCE_COVERED_PERCENTAGE:
						setDistanceCoveredPercentage(Integer.parseInt(param1));
						break;
					case DISTANCE_FROM_DEPARTURE:
						setDistanceFromDeparture(Integer.parseInt(param1));
						break;
					case DISTANCE_TO_DESTINATION:
						setDistanceToDestination(Integer.parseInt(param1));
						break;
					case ESTIMATED_ARRIVAL_TIME:
						setEstimatedArrivalTime(param1);
						break;
					case FLIGHT_NUMBER:
						setFlightNumber(param1);
						break;
					case FLIGHT_PHASE:
						try {
							// The name is upper-cased but not trimmed, unlike in ParseTask, so
							// surrounding spaces make it match no constant. An unmatched name
							// stores UNKNOWN_PHASE instead of failing the event.
							setFlightPhase(FlightPhase.valueOf(param1.toUpperCase()));
						} catch (IllegalArgumentException e) {
							Log.e(TAG, "illegal Flight Phase: " + param1);
							setFlightPhase(FlightPhase.UNKNOWN_PHASE);
						}
						break;
					case FLIGHTDATA_ERROR:
						// Reached both for a real error event and for an event that lacked param1
						// and was rewritten above.
						notifyListener(FlightDataV1Info.FLIGHTDATA_ERROR);
						break;
					case GROUND_SPEED:
						setGroundSpeed(Integer.parseInt(param1));
						break;
					case HEAD_WIND_SPEED:
						setHeadWindSpeed(Integer.parseInt(param1));
						break;
					case MACH:
						// MACH is the only case parsed as a double.
						setMach(Double.parseDouble(param1));
						break;
					case OPEN_FLIGHT:
						setFlightState("open");
						openFlight(param1);
						break;
					case OUTSIDE_AIR_TEMP:
						setOutsideAirTemp(Integer.parseInt(param1));
						break;
					case TAIL_NUMBER:
						setTailNumber(param1);
						break;
					case TIME_AT_DESTINATION:
						setTimeAtDestination(param1);
						break;
					case TIME_AT_ORIGIN:
						setTimeAtOrigin(param1);
						break;
					case TIME_AT_TAKEOFF:
						setTimeAtTakeoff(param1);
						break;
					case TIME_TO_DESTINATION:
						setTimeToDestination(Integer.parseInt(param1));
						break;
					case TRUE_HEADING:
						setTrueHeading(Integer.parseInt(param1));
						break;
					case WIND_DIRECTION:
						setWindDirection(Integer.parseInt(param1));
						break;
					case WIND_SPEED:
						setWindSpeed(Integer.parseInt(param1));
						break;
					// Ids without a case, such as FLIGHT_ID, are dropped without any notification.
					default:
						break;
				}
				
			} catch (JSONException e) {
				// Each parse failure is reported to subscribers as FLIGHTDATA_ERROR. Stored values
				// stay unchanged, because every setter runs only after its value has parsed.
				Log.e(TAG, e.toString());
				notifyListener(FlightDataV1Info.FLIGHTDATA_ERROR);
			} catch (NumberFormatException e) {
				Log.e(TAG, e.toString());
				notifyListener(FlightDataV1Info.FLIGHTDATA_ERROR);
			} catch (StringIndexOutOfBoundsException e) {
				Log.e(TAG, e.toString());
				notifyListener(FlightDataV1Info.FLIGHTDATA_ERROR);
			}
		}
		/*
		 * @see aero.panasonic.inflight.services.flightdata.FlightDataEventController.FlightDataEventListener#onConnectionReset()
		 */
		@Override
		public void onConnectionReset() {
			// After the event channel resets, a full snapshot is fetched again. Values missed
			// during the gap are refreshed through ParseTask.
			Log.v(TAG, "FlightDataEventListener.onConnectionReset()");
			serviceConnection.fetchFlightData();
		}
	};
	/**
	 * Runs every listener callback on the Looper chosen in the constructor. stop() nulls it, after
	 * which notifyListener posts nothing.
	 */
	Handler handler;

	private long lastThreadId;

	/**
	 * Most string setters turn null into "" before comparing, so these fields compare and return
	 * empty rather than null.
	 */
	private String flightId = "";
	private String flightNumber = "";
	private String timeAtOrigin = "";
	private String timeAtDestination = "";
	private String flightState = "";
	private String destinationIata = "";
	private String destinationIcao = "";
	private String currentUtcDate = "";
	private String aircraftType = "";

	private String departureIata = "";
	private String departureIcao = "";

	private String estimatedArrivalTime = "";
	private String timeAtTakeoff = "";
	private String tailNumber = "";

	/**
	 * Starts at 0, while ParseTask's default for a missing key is Integer.MIN_VALUE. A first
	 * snapshot without distance_covered_percentage therefore changes it and announces
	 * DISTANCE_COVERED_PERCENTAGE.
	 */
	private int distanceCoveredPercentage;
	
	/**
	 * Integer.MIN_VALUE is both the starting value and ParseTask's default for a missing key. An
	 * absent key in the first snapshot therefore compares equal and is not announced.
	 */
	private int timeToDestination = Integer.MIN_VALUE;

	private int trueHeading = Integer.MIN_VALUE;

	private int windDirection = Integer.MIN_VALUE;
	
	private int windSpeed = Integer.MIN_VALUE;
	
	private int headWindSpeed = Integer.MIN_VALUE;
	
	/**
	 * Starts at 0.0, but ParseTask's default for a missing flight_speed_mach is -2147483648.0, so
	 * the first snapshot without that key announces MACH.
	 */
	private double mach;
	
	private int groundSpeed = Integer.MIN_VALUE;
	
	private int distanceToDestination = Integer.MIN_VALUE;
	
	private int distanceFromDeparture = Integer.MIN_VALUE;
	
	private int outsideAirTemp = Integer.MIN_VALUE;

	private int departureUtcOffset = Integer.MIN_VALUE;
	
	private int destinationUtcOffset = Integer.MIN_VALUE;

	private int altitude = Integer.MIN_VALUE;
	
	private FlightPhase flightPhase = FlightPhase.UNKNOWN_PHASE;
	
	/**
	 * Whether an incoming coordinate counts as a change depends on FlightDataCoordinate.equals.
	 */
	private FlightDataCoordinate currentCoordinates = new FlightDataCoordinate();

	private FlightDataCoordinate destinationCoordinates = new FlightDataCoordinate();

	private FlightDataCoordinate departureCoordinates = new FlightDataCoordinate();
	/**
	 * When you don't need to receive any flight data, please dispose flight data controller. 
	 */
	final void stop() {
		Log.v(TAG, "onStop()");
		// The callback is unregistered before the service is unbound, and each resource is nulled
		// after release. A second call, such as from finalize after an explicit stop, skips the
		// connection and event controller, and unbindService is reached only while
		// serviceConnection is set.
		if(null != serviceConnection) {
			serviceConnection.unregister();
			context.unbindService(serviceConnection);
			serviceConnection = null;
		}
		
		if(null != eventController) {
			eventController.release();
			eventController = null;
		}
		context = null;
		readyListener = null;
		flightDataListener = null;
		handler = null;
	}
	
	/**
	 * Finalizer for dispose controller.
	 */
	@Override
	protected void finalize() throws Throwable {
		Log.v(TAG, "finalize()");
		super.finalize();
		// Runs stop() when the controller is garbage collected, in case it was not called
		// explicitly.
		stop();
	}

	/**
	 * Create flight data controller. Don't forget to call the stop() method when you don't need to receive any flight data.
	 * @param context context used to bind to the data service
	 * @param readyListener told once whether the first flight data arrived or failed
	 */
	public FlightDataController(Context context, FlightDataReadyListener readyListener) {
		// With a null context, nothing is bound and serviceConnection, eventController and handler
		// stay null.
		if(null == context) {
			Log.e(TAG, "Context is null. Please provide valid context");
			return;
		}
		// Binding through the application context ties the binding to the application rather than
		// to the caller's component.
		this.context = context.getApplicationContext();
		this.readyListener = readyListener;
		this.lastThreadId = -1;
		if (Thread.currentThread().getId() != lastThreadId) {
			// Callbacks go to the creating thread's Looper if it has one, otherwise to the main
			// Looper. A plain background thread therefore gets its callbacks on the main thread.
			handler = new Handler(Looper.myLooper() == null ? Looper.getMainLooper()
					: Looper.myLooper());
			lastThreadId = Thread.currentThread().getId();
		}
		// The binding delivers full snapshots and the event controller delivers single-item
		// updates; both feed the same setters.
		this.serviceConnection = new FlightDataServiceConnection();
		new ServiceUtil(this.context).bindToIfeDataService("flightdata", serviceConnection);
		this.eventController = new FlightDataEventController(this.context, eventListener);
	}

	/**
	 * Start to receive flight data(FlightDataEvent).
	 * You will receive info once when subscribing, and receive either FLIGHTDATA_ERROR or other info when its value changes.
	 * You must specify FlightDataListener or it will be not available.
	 * @param eventIds collection of event IDs
	 * @param listener listener told about changed flight data
	 */
	public final void subscribe(List<FlightDataV1Info> eventIds, FlightDataListener listener) {
		// One listener serves every subscription, and a later call replaces it. The listener is
		// set before subscribing because notifyListener skips any change posted while it is null.
		this.flightDataListener = listener;
		eventController.subscribe(eventIds);
	}
	
	public final void unsubscribe(List<FlightDataV1Info> list) {
		eventController.unsubscribe(list);
	}
	
	/**
	 * Values keep updating but nothing is announced. FlightDataNotifiers already posted find the
	 * listener null and do nothing.
	 */
	public final void clearFlightDataListener() {
		this.flightDataListener = null;
	}
	/**
	 * @return event IDs of the event controller, or null when the controller has been stopped
	 */
	public final List<Integer> getEventIds() {
		return null != eventController ? eventController.getSubscribedEvents() : null;
	}

	/**
	 * These static accessors give ErrorRunnable, ReadyRunnable and ParseTask access to the private
	 * readyListener.
	 */
	static FlightDataReadyListener getReadyListener(FlightDataController controller) {
		return controller.readyListener;
	}

	/**
	 * Always returns null; the shown callers use it only to clear the field.
	 */
	static FlightDataReadyListener clearReadyListener(FlightDataController controller) {
		controller.readyListener = null;
		return null;
	}

	/**
	 * Holds the remote IDataApi and the one FlightDataCallback registered with it. The callback's
	 * hashCode is the id used to register, fetch and unregister, so all three must use the same
	 * callback object.
	 */
	class FlightDataServiceConnection implements ServiceConnection {
		final FlightDataController controller = FlightDataController.this;
		private IDataApi dataApi = null;
		private IFlightDataCallback callback = new FlightDataCallback(this);
		
		private boolean isDataApiAvailable() {
			return (null != dataApi);
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.v(TAG, "onServiceConnected(" + name + ", " + service.toString() + ")");
			// asInterface runs only when no api is held. A reconnect after onServiceDisconnected,
			// which nulls dataApi, therefore picks up the new binder and registers again.
			if(null == this.dataApi) this.dataApi = IDataApi.Stub.asInterface(service);
			if( null != this.dataApi ) {
				Log.v(TAG, "Service bound succeed!");
				try {
					Log.v(TAG, "FlightDataApi version = " + this.dataApi.getServiceVersion());
					// The fetch passes only the callback's hashCode, so the callback is registered
					// under that same id first.
					this.dataApi.registerFlightData(callback, callback.hashCode());
					fetchFlightData();
				} catch (RemoteException e) {
					e.printStackTrace();
					Log.e(TAG, e.toString());
				}
				
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.v(TAG, "onServiceDisconnected(" + name + ")");
			// Until the service connects again, fetchFlightData only logs. Registration is redone
			// in onServiceConnected.
			this.dataApi = null;
		}
		
		/**
		 * Asks the data service for the current flight data on a worker thread.
		 */
		public final void fetchFlightData() {
			// The remote call runs on a new thread each time, so callers such as
			// onServiceConnected on the main thread do not block. api and callback are copied to
			// finals first, so unregister nulling the fields does not affect a fetch already
			// started.
			try {
				if(isDataApiAvailable()) {
					final IDataApi api = this.dataApi;
					final IFlightDataCallback cb = this.callback;
					new Thread(new Runnable() {
						@Override
						public void run() {				
							try {
								api.fetchFlightData(cb.hashCode());
							} catch (RemoteException e) {
								Log.exception(e);
							}
						}
					}).start();
				} else {
					Log.e(TAG, "FlightDataApi invailable");
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			} 
		}
		
		/**
		 * Unregisters by the callback's hashCode while dataApi is still set, then nulls both
		 * fields. If a RemoteException occurs, it is logged and the fields are still cleared, so
		 * later fetches only log.
		 */
		public final void unregister() {
			Log.v(TAG, "unregister()");
			
			if(dataApi != null) {
				try {
					dataApi.unregisterFlightData(callback.hashCode());
				} catch (RemoteException e) {
					e.printStackTrace();
					Log.e(TAG, e.toString());
				}	
			}
			
			callback = null;
			dataApi = null;
		}
	};
	
	/**
	 * A missing or non-numeric latitude or longitude becomes Double.NEGATIVE_INFINITY instead of
	 * failing. For example, {"latitude":10} gives latitude 10 and longitude negative infinity.
	 */
	static FlightDataCoordinate parseCoordinates(JSONObject json) {
		FlightDataCoordinate coordinate = new FlightDataCoordinate();
		coordinate.setLatitude(json.optDouble("latitude", Double.NEGATIVE_INFINITY));
		coordinate.setLongitude(json.optDouble("longitude", Double.NEGATIVE_INFINITY));
		return coordinate;
	}
	
	/**
	 * Stored with no change check and no notification; null is kept as is.
	 */
	protected final void setAircraftType(String aircraftType) {
		this.aircraftType = aircraftType;
	}
	
	protected final void setFlightId(String flightId) {
		Log.v(TAG, "setFlightId");
		if(null == flightId) flightId = "";
		// Most setters follow this pattern: null becomes "", the change flag is computed against
		// the old value before assigning, and only a real change posts a notification. Setting
		// "F1" twice therefore notifies once.
		boolean notify = !(null != this.flightId && this.flightId.equals(flightId));
		this.flightId = flightId;
		if(notify) notifyListener(FlightDataV1Info.FLIGHT_ID);
	}

	protected final void setTailNumber(String tailNumber) {
		if(null == tailNumber) tailNumber = "";
		boolean notify = !(null != this.tailNumber && this.tailNumber.equals(tailNumber));
		this.tailNumber = tailNumber;
		if(notify) notifyListener(FlightDataV1Info.TAIL_NUMBER);
	}

	protected final void setCurrentUtcDate(String date) {
		if(null == date) date = "";
		boolean notify = !(null != this.currentUtcDate && this.currentUtcDate.equals(date));
		this.currentUtcDate = date;
		if(notify) notifyListener(FlightDataV1Info.CURRENT_UTC_DATE);
	}

	protected final void setDepartureCoordinates(FlightDataCoordinate coordinates) {
		// A null coordinate is replaced by one at 0,0, which is then compared with the stored
		// coordinate like any other value.
		if(null == coordinates) {
			coordinates = new FlightDataCoordinate();
			coordinates.setLatitude(0);
			coordinates.setLongitude(0);
		}
		boolean notify = !(null != departureCoordinates && departureCoordinates.equals(coordinates));
		this.departureCoordinates = coordinates;
		if(notify) notifyListener(FlightDataV1Info.DEPARTURE_COORDINATES);
	}

	protected final void setDestinationCoordinates(FlightDataCoordinate coordinates) {
		if(null == coordinates) {
			coordinates = new FlightDataCoordinate();
			coordinates.setLatitude(0);
			coordinates.setLongitude(0);
		}
		// Same result as the other coordinate setters, written as an explicit null-or-not-equal
		// test.
		boolean notify = null == destinationCoordinates || destinationCoordinates != null
				&& !destinationCoordinates.equals(coordinates);
		this.destinationCoordinates = coordinates;
		if(notify) notifyListener(FlightDataV1Info.DESTINATION_COORDINATES);
	}

	protected final void setCurrentCoordinates(FlightDataCoordinate coordinates) {
		if(null == coordinates) {
			coordinates = new FlightDataCoordinate();
			coordinates.setLatitude(0);
			coordinates.setLongitude(0);
		}
		boolean notify = !(null != currentCoordinates && currentCoordinates.equals(coordinates));
		this.currentCoordinates = coordinates;
		if(notify) notifyListener(FlightDataV1Info.CURRENT_COORDINATES);
	}

	/**
	 * Stored silently. In the event path, a state change is announced only through OPEN_FLIGHT or
	 * CLOSE_FLIGHT.
	 */
	protected final void setFlightState(String flightState) {
		this.flightState = flightState;
	}

	protected final void setFlightNumber(String flightNumber) {
		if(null == flightNumber) flightNumber = "";
		boolean notify = !(null != this.flightNumber && this.flightNumber.equals(flightNumber));
		// The field is assigned only on change. An equal string leaves the old reference in place,
		// which getters cannot tell apart.
		if(notify) this.flightNumber = flightNumber;
		if(notify) notifyListener(FlightDataV1Info.FLIGHT_NUMBER);
	}

	protected final void setFlightPhase(FlightPhase flightPhase) {
		// Enum constants compare exactly by identity.
		boolean notify = !(this.flightPhase == flightPhase);
		this.flightPhase = flightPhase;
		if(notify) notifyListener(FlightDataV1Info.FLIGHT_PHASE);
	}

	protected final void setDepartureIata(String iata) {
		if(null == iata) iata = "";
		boolean notify = !(null != departureIata && departureIata.equals(iata));
		departureIata = iata;
		if(notify) notifyListener(FlightDataV1Info.DEPARTURE_IATA);
	}

	protected final void setDepartureIcao(String icao) {
		if(null == icao) icao = "";
		boolean notify = !(null != departureIcao && departureIcao.equals(icao));
		departureIcao=icao;
		if(notify) notifyListener(FlightDataV1Info.DEPARTURE_ICAO);
	}

	protected final void setDepartureUtcOffset(int offset) {
		// The int setters compare with != directly. If altitude is 35000 and a snapshot lacks
		// altitude_feet, it becomes Integer.MIN_VALUE and ALTITUDE is announced.
		boolean notify = this.departureUtcOffset != offset;
		this.departureUtcOffset=offset;
		if(notify) notifyListener(FlightDataV1Info.DEPARTURE_UTC_OFFSET);
	}

	protected final void setTimeAtTakeoff(String time) {
		if(null == time) time = "";
		boolean notify = !(null != timeAtTakeoff && timeAtTakeoff.equals(time));
		timeAtTakeoff=time;
		if(notify) notifyListener(FlightDataV1Info.TIME_AT_TAKEOFF);
	}

	protected final void setEstimatedArrivalTime(String time) {
		if(null == time) time = "";
		boolean notify = !(null != estimatedArrivalTime && estimatedArrivalTime.equals(time));
		estimatedArrivalTime = time;
		if(notify) notifyListener(FlightDataV1Info.ESTIMATED_ARRIVAL_TIME);
	}

	protected final void setDestinationIata(String iata) {
		if(null == iata) iata = "";
		boolean notify = !(null != destinationIata && destinationIata.equals(iata));
		destinationIata = iata;
		if(notify) notifyListener(FlightDataV1Info.DESTINATION_IATA);
	}

	protected final void setDestinationIcao(String icao) {
		if(null == icao) icao = "";
		boolean notify = !(null != destinationIcao && destinationIcao.equals(icao));
		destinationIcao = icao;
		if(notify) notifyListener(FlightDataV1Info.DESTINATION_ICAO);
	}

	protected final void setDestinationUtcOffset(int offset) {
		boolean notify = destinationUtcOffset != offset;
		destinationUtcOffset = offset;
		if(notify) notifyListener(FlightDataV1Info.DESTINATION_UTC_OFFSET);
	}

	/**
	 * Posts FLIGHT_ID first, only if the id changed, then always posts OPEN_FLIGHT. The handler
	 * runs them in that order.
	 */
	protected final void openFlight(String flightId) {
		Log.v(TAG, "openFlight");
		setFlightId(flightId);
		notifyListener(FlightDataV1Info.OPEN_FLIGHT);
	}

	protected final void closeFlight(String flightId) {
		Log.v(TAG, "closeFlight");
		setFlightId(flightId);
		notifyListener(FlightDataV1Info.CLOSE_FLIGHT);
	}

	protected final void setDistanceCoveredPercentage(int percentage) {
		boolean notify = distanceCoveredPercentage != percentage;
		distanceCoveredPercentage = percentage;
		if(notify) notifyListener(FlightDataV1Info.DISTANCE_COVERED_PERCENTAGE);
	}

	protected final void setTimeAtDestination(String time) {
		if(null == time) time = "";
		boolean notify = !(null != timeAtDestination && timeAtDestination.equals(time));
		timeAtDestination = time;
		if(notify) notifyListener(FlightDataV1Info.TIME_AT_DESTINATION);
	}

	protected final void setTimeToDestination(int minutes) {
		boolean notify = timeToDestination != minutes;
		timeToDestination = minutes;
		if(notify) notifyListener(FlightDataV1Info.TIME_TO_DESTINATION);
	}

	protected final void setTimeAtOrigin(String time) {
		if(null == time) time = "";
		boolean notify = !(null != timeAtOrigin && timeAtOrigin.equals(time));
		timeAtOrigin = time;
		if(notify) notifyListener(FlightDataV1Info.TIME_AT_ORIGIN);
	}

	protected final void setTrueHeading(int heading) {
		boolean notify = trueHeading != heading;
		trueHeading = heading;
		if(notify) notifyListener(FlightDataV1Info.TRUE_HEADING);
	}

	protected final void setWindDirection(int direction) {
		boolean notify = windDirection != direction;
		windDirection = direction;
		if(notify) notifyListener(FlightDataV1Info.WIND_DIRECTION);
	}

	protected final void setWindSpeed(int speed) {
		boolean notify = windSpeed != speed;
		windSpeed = speed;
		if(notify) notifyListener(FlightDataV1Info.WIND_SPEED);
	}

	protected final void setDistanceToDestination(int distance) {
		boolean notify = distanceToDestination != distance;
		distanceToDestination = distance;
		if(notify) notifyListener(FlightDataV1Info.DISTANCE_TO_DESTINATION);
	}

	protected final void setDistanceFromDeparture(int distance) {
		boolean notify = distanceFromDeparture != distance;
		distanceFromDeparture = distance;
		if(notify) notifyListener(FlightDataV1Info.DISTANCE_FROM_DEPARTURE);
	}

	protected final void setOutsideAirTemp(int temp) {
		boolean notify = outsideAirTemp != temp;
		outsideAirTemp = temp;
		if(notify) notifyListener(FlightDataV1Info.OUTSIDE_AIR_TEMP);
	}

	protected final void setGroundSpeed(int speed) {
		boolean notify = groundSpeed != speed;
		groundSpeed = speed;
		if(notify) notifyListener(FlightDataV1Info.GROUND_SPEED);
	}

	protected final void setMach(double mach) {
		// The double is compared exactly. A parsed NaN never equals itself, so it would notify on
		// every call.
		boolean notify = this.mach != mach;
		this.mach = mach;
		if(notify) notifyListener(FlightDataV1Info.MACH);
	}

	protected final void setHeadWindSpeed(int speed) {
		boolean notify = headWindSpeed != speed;
		headWindSpeed = speed;
		if(notify) notifyListener(FlightDataV1Info.HEAD_WIND_SPEED);
	}

	protected final void setAltitude(int feet) {
		boolean notify = altitude != feet;
		altitude = feet;
		if(notify) notifyListener(FlightDataV1Info.ALTITUDE);
	}
	
	/**
	 * Getters read the fields directly. ParseTask calls the setters from its own thread, so a
	 * getter can see a new value before its change notification runs on handler.
	 */
	public final String getTailNumber() {
		return tailNumber;
	}
	public final String getDateTimeUtc() {
		return currentUtcDate;
	}
	/**
	 * Origin getters return the departure fields; getDistanceToOrigin likewise returns
	 * distanceFromDeparture.
	 */
	public final FlightDataCoordinate getOriginCoordinates() {
		return departureCoordinates;
	}
	public final FlightDataCoordinate getDestinationCoordinates() {
		return destinationCoordinates;
	}
	public final FlightDataCoordinate getCurrentCoordinates() {
		return currentCoordinates;
	}
	public final String getFlightState() {
		return flightState;
	}
	public final String getFlightNumber() {
		return flightNumber;
	}
	public final FlightPhase getFlightPhase() {
		return flightPhase;
	}
	public final String getOriginIata() {
		return departureIata;
	}
	public final String getOriginIcao() {
		return departureIcao;
	}
	public final int getDepartureUtcOffset() {
		return departureUtcOffset;
	}
	public final String getTimeAtTakeOff() {
		return timeAtTakeoff;
	}
	public final String getEstimatedArrivalTime() {
		return estimatedArrivalTime;
	}
	public final String getDestinationIata() {
		return destinationIata;
	}
	public final String getDestinationIcao() {
		return destinationIcao;
	}
	public final int getDestinationUtcOffset() {
		return destinationUtcOffset;
	}
	
	public final String getFlightId() {
		return flightId;
	}
	
	public final int getDistanceCoveredPercentage() {
		return distanceCoveredPercentage;
	}
	public final String getFlightdataTimeAtOrigin() {
		return timeAtOrigin;
	}
	public final String getFlightdataTimeAtDestination() {
		return timeAtDestination;
	}
	public final int getTimeToDestination() {
		return timeToDestination;
	}
	public final int getTrueHeadingDegree() {
		return trueHeading;
	}
	public final int getWindDirection() {
		return windDirection;
	}
	public final int getWindSpeed() {
		return windSpeed;
	}
	public final int getDistanceToDestination() {
		return distanceToDestination;
	}
	public final int getDistanceToOrigin() {
		return distanceFromDeparture;
	}
	public final int getOutsideAirTemp() {
		return outsideAirTemp;
	}
	public final int getGroundSpeed() {
		return groundSpeed;
	}
	public final double getMach() {
		return mach;
	}
	
	public final int getHeadWindSpeed() {
		return headWindSpeed;
	}
	public final int getAltitude() {
		return altitude;
	}
	public final String getAirCraftType() {
		return aircraftType;
	}
	
	private void notifyListener(final FlightDataV1Info eventId) {
		notifyListener(this, eventId);
	}

	/**
	 * Nothing is posted once stop() has nulled handler, or while no listener is set, and changes
	 * made then are not replayed later. FlightDataNotifier checks the listener again, because it
	 * can be cleared between post and run.
	 */
	static void notifyListener(FlightDataController controller, FlightDataV1Info eventId) {
		Handler handler = controller.handler;
		if(handler != null && controller.flightDataListener != null) {
			handler.post(new FlightDataNotifier(controller, eventId));
		}
	}

}
