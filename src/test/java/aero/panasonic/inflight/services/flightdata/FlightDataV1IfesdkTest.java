/*
 * Checks that flight data values put on a local server reach a subscription listener through the
 * app's IFE manager. Each test sets the JSON for the flight data path, routes the flight data
 * service type to that server, and binds the app's own data service. It then subscribes through
 * the facade and pumps the main looper until the listener has recorded the awaited value or 3000
 * rounds have passed. The listener runs once per delivered item, and the test keeps the latest
 * value for each FlightDataV1Info key.
 */
package aero.panasonic.inflight.services.flightdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.service.IfesdkInstalledApp;
import aero.panasonic.inflight.services.utils.ServiceType;
import aero.panasonic.inflight.stub.OnboardServer;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.lanvelor.android.tabidachi.ANAApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Flight data as the app starts it: the flight data facade of the ServiceContainer that
 * ANAApplication builds subscribes, FlightDataV1 binds the app's own IfeDataService, whose queue
 * fetches /inflight/services/flightdata/v2/flightdata from the on-board server stand-in; each
 * subscribed value reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class FlightDataV1IfesdkTest {

    @Test
    public void subscribedValuesComeFromTheOnboardServer() throws Exception {
        // The cast works only because the configured application is an ANAApplication; the same
        // object is cast to IfesdkInstalledApp below for the binding helpers.
        ANAApplication app = (ANAApplication) RuntimeEnvironment.getApplication();
        // try-with-resources closes the server even when an assertion fails.
        try (OnboardServer server = new OnboardServer()) {
            server.setValues("/inflight/services/flightdata/v2/flightdata", new JSONObject()
                    .put("altitude_feet", 35000)
                    .put("flight_number", "NH0010"));
            // Both the routing and the binding are done before subscribing.
            IfesdkInstalledApp.serve(ServiceType.SERVICE_FLIGHTDATA, server);
            ((IfesdkInstalledApp) app).bindData(((IfesdkInstalledApp) app).ownDataService());

            // A LinkedHashMap keyed by item, so a repeated update for the same item overwrites the
            // earlier value.
            Map<FlightDataV1Info, Object> seen = new LinkedHashMap<>();
            app.getIfeManager().flightDataServiceFacade.subscribeFlightData(app,
                    new ArrayList<>(Arrays.asList(FlightDataV1Info.ALTITUDE, FlightDataV1Info.FLIGHT_NUMBER)),
                    (flightData, info) -> seen.put(info,
                            info == FlightDataV1Info.ALTITUDE ? (Object) flightData.getAltitude() : flightData.getFlightNumber()));
            // Stops as soon as the flight number arrives, or after 3000 rounds of idling plus a 10
            // ms sleep (about 30 s). Altitude is not waited on, so it must have arrived by then.
            for (int i = 0; i < 3000 && !"NH0010".equals(seen.get(FlightDataV1Info.FLIGHT_NUMBER)); i++) {
                // Runs tasks queued on the main looper; the sleep gives work on other threads time
                // to finish.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            // The expected 35000 boxes to Integer, so a Long or Double of the same size would fail
            // equals.
            assertEquals(35000, seen.get(FlightDataV1Info.ALTITUDE));
            assertEquals("NH0010", seen.get(FlightDataV1Info.FLIGHT_NUMBER));
            // Only the first recorded request is checked, so the flight data GET must be the
            // earliest one.
            assertEquals("GET /inflight/services/flightdata/v2/flightdata", server.requests().get(0));
        }
    }

    @Test
    public void aFractionalMachComesFromTheOnboardServerAsSent() throws Exception {
        ANAApplication app = (ANAApplication) RuntimeEnvironment.getApplication();
        try (OnboardServer server = new OnboardServer()) {
            server.setValues("/inflight/services/flightdata/v2/flightdata", new JSONObject().put("flight_speed_mach", 0.84));
            IfesdkInstalledApp.serve(ServiceType.SERVICE_FLIGHTDATA, server);
            ((IfesdkInstalledApp) app).bindData(((IfesdkInstalledApp) app).ownDataService());

            // A one-element array lets the lambda store a result.
            Object[] mach = new Object[1];
            app.getIfeManager().flightDataServiceFacade.subscribeFlightData(app,
                    new ArrayList<>(Arrays.asList(FlightDataV1Info.MACH)),
                    (flightData, info) -> mach[0] = flightData.getFlightdataMach());
            // Polls until the listener has written anything, with the same limit of about 30 s.
            for (int i = 0; i < 3000 && mach[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            // Both sides are compared as Objects: 0.84 boxes to Double, so a Float or rounded
            // value would fail.
            assertEquals(0.84, mach[0]);
        }
    }
}
