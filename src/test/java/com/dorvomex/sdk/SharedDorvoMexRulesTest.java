/*
 * Checks rules of the DorvoMex SDK classes one at a time, directly in the test process, without
 * scanning or a live server. Some tests write to the static Configuration.shared or
 * DorvoMex.shared. tearDown replaces the configuration after every test, so an account or token
 * set in one test cannot carry into the next.
 */
package com.dorvomex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorvomex.sdk.configuration.Configuration;
import com.dorvomex.sdk.configuration.DorvoMex;
import com.dorvomex.sdk.ibeacon.BeaconReading;
import com.dorvomex.sdk.ibeacon.IBeacon;
import com.dorvomex.sdk.internal.CalendarTimeZones;
import com.dorvomex.sdk.internal.widget.poi.CheckInFragment;
import com.dorvomex.sdk.maps.model.BeaconStrengthGauge;
import com.dorvomex.sdk.maps.model.Position;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Venue;
import com.dorvomex.sdk.maps.model.VenueDatabase;
import com.dorvomex.sdk.meetingreservations.SmartWorkplaceMeetingReservationHandler;
import com.dorvomex.sdk.meetingreservations.SmartWorkplaceMeetingReservationScheduleLookupHandler;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class SharedDorvoMexRulesTest {

    @After
    public void tearDown() {
        // Configuration.shared is static and outlives a test, so a fresh default is put back.
        Configuration.shared = new Configuration();
    }

    @Test
    public void readsIBeaconFromAdvertisement() {
        byte[] data = {0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15,
                0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88, (byte) 0x99, (byte) 0xaa, (byte) 0xbb,
                (byte) 0xcc, (byte) 0xdd, (byte) 0xee, (byte) 0xff, 0x00, 0x01, 0x02, 0x00, 0x07, (byte) 0xc5};
        IBeacon beacon = IBeacon.fromScanData(data, -60, null);
        assertEquals("11223344-5566-7788-99aa-bbccddeeff00", beacon.getProximityUuid());
        assertEquals(258, beacon.getMajor());
        assertEquals(7, beacon.getMinor());
        assertEquals(-59, beacon.getTxPower());
        // A complete advertisement yields a beacon, while a record cut to its first three bytes
        // yields null rather than an exception.
        assertNull(IBeacon.fromScanData(new byte[]{0x02, 0x01, 0x06}, -60, null));
    }

    @Test
    public void venueUrlTakesAccountAndFormatFromConfiguration() {
        Configuration.shared = new Configuration("acme");
        Configuration.shared.setAssetsBase("http://127.0.0.1:1/accounts");
        // The account comes from the configuration, the space in the venue id is percent-encoded
        // as %20, and venueUrl adds the v4 segment and the venue.json file name.
        assertEquals("http://127.0.0.1:1/accounts/acme/v4/hnd%20t2/venue.json", VenueDatabase.venueUrl("hnd t2"));
    }

    @Test
    public void listenerRegisteredBeforeInitializeRunsWhenReady() {
        // Clearing the shared instance makes initialize start from scratch, so the listener
        // registered before it must be held until then.
        DorvoMex.shared = null;
        boolean[] ready = {false};
        DorvoMex.registerOnReadyListener(() -> ready[0] = true);
        DorvoMex.initialize(RuntimeEnvironment.getApplication());
        // This is checked right after initialize returns, so the listener runs synchronously
        // during initialization.
        assertTrue(ready[0]);
    }

    @Test
    public void timeOfDayLandsOnTheVenueZonesDay() {
        TimeZone tokyo = TimeZone.getTimeZone("Asia/Tokyo");
        Calendar target = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // 23:30 UTC is already 08:30 of the next day in Tokyo (UTC+9).
        target.setTimeInMillis(Instant.parse("2026-01-01T23:30:00Z").toEpochMilli());
        Calendar source = Calendar.getInstance(tokyo);
        source.set(2000, Calendar.JANUARY, 1, 10, 0, 0);
        source.set(Calendar.MILLISECOND, 0);
        // Copies 10:00 onto the target's day as seen in Tokyo, not in UTC: 10:00 Tokyo on that day
        // is 01:00 UTC of the following UTC day, as asserted below.
        CalendarTimeZones.copyTimeOfDay(target, source, tokyo);
        assertEquals(Instant.parse("2026-01-02T01:00:00Z").toEpochMilli(), target.getTimeInMillis());
    }

    @Test
    public void nearestBeaconKeepsItsStrengthAtTheSameTime() {
        Date now = new Date();
        BeaconStrengthGauge gauge = new BeaconStrengthGauge(null);
        gauge.addReading(new BeaconReading("u", 1, 2, -60, now.getTime()));
        // A single reading taken at the time asked about gives its own strength of -60.
        assertEquals(-60, gauge.effectiveStrength(now));
        gauge.markNearest(true);
        // Marking the beacon nearest raises its effective strength by 3 at the same moment, from
        // -60 to -57.
        assertEquals(-57, gauge.effectiveStrength(now));
    }

    @Test
    public void parsedPositionIsNearAirport() throws Exception {
        // The JSON key nearAirport sets the position's near-venue flag.
        assertTrue(new Position.PositionDeserializer().fromJson("{\"nearAirport\":true}").isNearVenue());
    }

    @Test
    public void scheduleLookupAsksForTheRoomOfThePoi() throws Exception {
        Configuration.shared.setSmartWorkplaceAuthToken("token");
        // getQueue is private and static, so it is reached by reflection and invoked with a null
        // receiver.
        java.lang.reflect.Method getQueue = SmartWorkplaceMeetingReservationHandler.class.getDeclaredMethod("getQueue");
        getQueue.setAccessible(true);
        com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) getQueue.invoke(null);
        List<String> urls = new ArrayList<>();
        // Records the URL of every request the queue reports an event for.
        com.android.volley.RequestQueue.RequestEventListener queued = (request, event) -> urls.add(request.getUrl());
        queue.addRequestEventListener(queued);
        POI room = new POI();
        room.getAdditionalAttributes().put("roomResourceName", "room-7@corp.example");
        // The proxy returns "hnd" for any Venue method, which supplies the venue id in the URL.
        Venue venue = (Venue) java.lang.reflect.Proxy.newProxyInstance(Venue.class.getClassLoader(), new Class<?>[]{Venue.class}, (p, m, a) -> "hnd");
        new SmartWorkplaceMeetingReservationScheduleLookupHandler().getScheduleForResource(venue, room, Calendar.getInstance(), Calendar.getInstance(), null);
        // The listener is removed before cancelAll so that cancel events add no URLs; every queued
        // request is then cancelled so none is sent after the test.
        queue.removeRequestEventListener(queued);
        queue.cancelAll(request -> true);
        // The URL doubles as the failure message; it must contain the venue id and the POI's
        // roomResourceName.
        assertTrue(urls.get(0), urls.get(0).contains("/venue/hnd/schedule-for-resource/room-7@corp.example/start/"));
    }

    @Test
    public void checkInDialogKeepsItsPoiAndExtrasWhenRecreated() throws Exception {
        CheckInFragment dialog = new CheckInFragment();
        dialog.setPoi(new POI());
        dialog.setCheckInExtras(java.util.Collections.singletonMap("maxGuests", "4"));
        android.os.Bundle state = new android.os.Bundle();
        // The saved state is written to a Parcel and read back, as the platform does, so only
        // values that survive marshalling pass.
        dialog.onSaveInstanceState(state);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeBundle(state);
        // Rewinds the parcel so reading starts at the bundle just written.
        parcel.setDataPosition(0);
        // Rotation re-creates the dialog through the empty constructor from its saved state.
        CheckInFragment recreated = new CheckInFragment();
        // readBundle gets the test's class loader so that custom Parcelable values in the state
        // can be recreated.
        recreated.onCreate(parcel.readBundle(getClass().getClassLoader()));
        java.lang.reflect.Field poi = CheckInFragment.class.getDeclaredField("poi");
        java.lang.reflect.Field maxGuests = CheckInFragment.class.getDeclaredField("maxGuests");
        poi.setAccessible(true);
        maxGuests.setAccessible(true);
        assertTrue(poi.get(recreated) instanceof POI);
        // The string extra "4" comes back as the int value 4 in the maxGuests field.
        assertEquals(4, maxGuests.get(recreated));
    }
}
