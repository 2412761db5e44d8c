/*
 * Turns scanned beacon readings into a venue position and closest-beacon notifications.
 * registerVenue schedules a background scanner job, registers a receiver for the scanner's
 * broadcasts and starts a one-second timer. The receiver filters each reading, keeps only readings
 * from beacons of the registered venue in a CumulativeBeaconHistory, and reports them to
 * analytics. On each tick, the strongest gauge is passed to the venue's positioning algorithm and
 * listeners are told when the nearest beacon identity changes. removeVenue stops the receiver and
 * the timer, then clears the shared venue and history under this object's lock, which the timer
 * task also holds.
 */
package com.dorvomex.sdk.maps.model;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.google.gson.Gson;
import com.dorvomex.sdk.configuration.Logger;
import com.dorvomex.sdk.ibeacon.BeaconReading;
import com.dorvomex.sdk.ibeacon.BeaconScannerJobService;
import com.dorvomex.sdk.internal.AnalyticsEventSender;
import com.dorvomex.sdk.maps.implementation.DefaultVenue;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

class BeaconLocationProvider {
    private static final String TAG = "BeaconLocationProvider";
    private int JOB_ID = 34293;
    /**
     * A sentinel value for a major or minor id; readings carrying it are discarded by the
     * receiver.
     */
    private int DEFAULT_INT = -93944;
    /**
     * Strength reported by a gauge with no recent readings. It is also the starting threshold when
     * choosing the strongest gauge, so such a gauge is never chosen.
     */
    public static final int BEACON_IS_OFF = -400;
    public static final int minimumReadingCount = 1;
    /**
     * RSSI must lie strictly between MIN_BEACON_READING and MAX_BEACON_READING. For example, -99
     * is accepted, while both -100 and -5 are rejected.
     */
    public static final double MAX_BEACON_READING = -5F;
    public static final double MIN_BEACON_READING = -100F;
    /**
     * Readings older than this many seconds are dropped by a gauge before it averages.
     */
    public static final int beaconReadingLifespan = 20;
    /**
     * This amount is added to the current nearest gauge's average, so another beacon must beat it
     * by more than 3 to take over.
     */
    public static final int bonusForBeingNearest = 3;

    private Timer timer;
    private Beacon closestBeacon;
    private Venue venue;
    private PositioningSensorAlgorithm.External algorithm;
    private CumulativeBeaconHistory cumulativeBeaconHistory;
    private BeaconStrengthGauge nearestBeaconStrengthGauge = null;

    private UserPositionManager userPositionManager;
    private final Context applicationContext;

    public BeaconLocationProvider(UserPositionManager userPositionManager, Context applicationContext) {
        this.timer = new Timer();
        this.closestBeacon = null;
        this.userPositionManager = userPositionManager;
        this.applicationContext = applicationContext;

        // Tracks whether the receiver is registered, so that removeVenue unregisters it only once.
        // Unregistering a receiver that is not registered throws.
        beaconReadingsBroadcastReceiverRegistered = false;

        /*
         * Receives batches of beacon readings as JSON and records those that belong to the venue.
         */
        beaconReadingsBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String jsonForFoundBeacons = intent.getStringExtra("json for found beacons");
                // The extra holds a JSON array of readings, which Gson maps onto BeaconReading
                // objects.
                BeaconReading[] beaconReadings = new Gson().fromJson(jsonForFoundBeacons, BeaconReading[].class);
                for (BeaconReading beaconReading : beaconReadings) {
                    String uuid = beaconReading.getUuid();
                    int majorId = beaconReading.getMajorId();
                    int minorId = beaconReading.getMinorId();
                    int rssi = beaconReading.getRssi();
                    long timestamp = beaconReading.getTimestamp();
                    // Readings with no UUID, a sentinel id, or an RSSI outside the accepted range
                    // are ignored before any venue lookup is done.
                    if (uuid != null &&
                            DEFAULT_INT != majorId &&
                            DEFAULT_INT != minorId &&
                            MIN_BEACON_READING < rssi && rssi < MAX_BEACON_READING
                    ) {
                        Beacon venueBeacon = queryVenueBeaconForIBeacon(uuid, majorId, minorId);
                        if (venueBeacon != null) {
                            // A fresh BeaconReading is stored even for a reading from a known
                            // beacon; readings from beacons that are not in the venue never reach
                            // the history.
                            cumulativeBeaconHistory.addBeaconReading(new BeaconReading(uuid, majorId, minorId, rssi, timestamp));
                            // Analytics is sent after the reading is stored, so a failed send
                            // cannot lose the reading.
                            sendBeaconSeenEventToAnalyticsDatabase(venue, venueBeacon, rssi, timestamp);
                        }
                    }
                }
            }
        };

        beaconReadingsProcessorTimerTask = new TimerTask() {
            @Override
            public void run() {
                // This lock is shared with removeVenue. A tick either finishes before the venue is
                // cleared, or sees null and returns at once.
                synchronized (BeaconLocationProvider.this) {
                    if (venue == null || cumulativeBeaconHistory == null) {
                        return;
                    }
                    Date now = new Date();
                    BeaconLocationProvider.this.computePosition(now);

                    notifyListenersOnClosestBeaconChanged();
                }
            }
        };
    }

    /**
     * Runs one positioning step with a single timestamp. The strongest gauge is found while the
     * previous nearest still holds its bonus, and the result is then fed to the algorithm.
     */
    private void computePosition(Date now) {
        BeaconStrengthGauge previous = nearestBeaconStrengthGauge;
        nearestBeaconStrengthGauge = findStrongestBeaconStrengthGauge(now);

        // The old nearest is unmarked before the new one is marked. When the same gauge wins
        // again, it therefore ends up marked.
        if (previous != null) { previous.markNearest(false); }
        if (nearestBeaconStrengthGauge != null) {
            nearestBeaconStrengthGauge.markNearest(true);
            Beacon beacon = nearestBeaconStrengthGauge.getBeacon();
            // Because now equals the time just used to pick this gauge, its cached average is
            // reused, with the bonus now added. For example, an average of -60 is reported as -57.
            double beaconStrength = nearestBeaconStrengthGauge.effectiveStrength(now);
            // The beacon's own position and floor stand in for the user's, weighted by its
            // strength.
            algorithm.recordPositionSensorReading(beacon.getPosition(), beaconStrength, beacon.getFloorId(), 0.0);
        } else {
            // When no beacon has recent readings, the venue position is cleared. closestBeacon
            // keeps its last value.
            venue.clearPosition();
        }
    }

    private BeaconStrengthGauge findStrongestBeaconStrengthGauge(Date date) {
        return cumulativeBeaconHistory.findStrongestBeaconStrengthGauge(date);
    }

    private TimerTask beaconReadingsProcessorTimerTask;

    private void notifyListenersOnClosestBeaconChanged() {
        if (nearestBeaconStrengthGauge != null) {
            Beacon nearestBeacon = nearestBeaconStrengthGauge.getBeacon();
            // Listeners are notified only when the identity of the nearest beacon differs from the
            // last one reported. While no gauge is nearest, nothing is sent.
            if (closestBeacon == null || !Beacon.beaconIdentitiesEqual(closestBeacon, nearestBeacon)) {
                closestBeacon = nearestBeacon;
                // The venue must be a DefaultVenue, because the listeners are held there.
                for (UserPositionManager.OnClosestBeaconChangedListener listener : ((DefaultVenue) venue).getOnClosestBeaconChangedListeners()) {
                    listener.onClosestBeaconChanged(closestBeacon);
                }
            }
        }
    }

    /**
     * Scans the venue's beacons linearly and returns the first one matching the UUID (ignoring
     * case), the major id and the minor id. Returns null when none matches.
     */
    private Beacon queryVenueBeaconForIBeacon(String uuid, int majorId, int minorId) {
        Beacon result = null;
        for (Beacon venueBeacon : venue.getBeacons()) {
            if (venueBeacon.getUuid().equalsIgnoreCase(uuid) &&
                    venueBeacon.getMajorId() == majorId &&
                    venueBeacon.getMinorId() == minorId) {
                result = venueBeacon;
                break;
            }
        }
        return result;
    }

    /**
     * Builds a "beaconSeen" JSON event from the venue beacon's stored data and the measured RSSI.
     * The timestamp parameter is not put into the event.
     */
    private void sendBeaconSeenEventToAnalyticsDatabase(Venue venue, Beacon venueBeacon, int rssi, long timestamp) {
        try {
            JSONObject event = new JSONObject();
            event.put("type", "beaconSeen");
            event.put("buildingId", venueBeacon.getBuildingId());
            event.put("floorId", venueBeacon.getFloorId());
            event.put("latitude", venueBeacon.getPosition().getLat());
            event.put("longitude", venueBeacon.getPosition().getLng());
            event.put("majorId", venueBeacon.getMajorId());
            event.put("minorId", venueBeacon.getMinorId());
            // The UUID is lowercased so that events for one beacon agree however the UUID was
            // cased.
            event.put("uuid", venueBeacon.getUuid().toLowerCase());
            if (venue != null) {
                event.put("venueId", venue.getId());
            }
            event.put("rssi", rssi);

            // The user's current position is attached only when one is known, as a nested object.
            Position iPosition = userPositionManager.mapViewController.getUserPosition();
            if (iPosition != null) {
                JSONObject position = new JSONObject();
                position.put("lat", iPosition.getLatLng().getLat());
                position.put("lng", iPosition.getLatLng().getLng());
                position.put("venueId", iPosition.getVenueId());
                position.put("floorId", iPosition.getFloorId());
                event.put("position", position);
            }

            AnalyticsEventSender.sendEvent(event);
        } catch (Exception e) {
            Logger.error(TAG, "Unable to send beacon seen event");
        }
    }

    @SuppressLint("MissingPermission")
    private void startBeaconScannerAsJobService(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(context, BeaconScannerJobService.class);
        JobInfo.Builder jobInfoBuilder = new JobInfo.Builder(JOB_ID, componentName);
        // The job is persisted, and its 1 ms latency and 1 ms deadline make it run almost at once.
        jobInfoBuilder.setPersisted(true);
        jobInfoBuilder.setMinimumLatency(1L);
        jobInfoBuilder.setOverrideDeadline(1L);
        JobInfo jobInfo = jobInfoBuilder.build();
        int scheduleResult = jobScheduler.schedule(jobInfo);
        // 1 is JobScheduler.RESULT_SUCCESS; any other result means the scanner was not scheduled.
        if (1 != scheduleResult) {
            Logger.warning(TAG, "Could not schedule beacon location monitoring");
        }
    }

    private BroadcastReceiver beaconReadingsBroadcastReceiver;

    boolean beaconReadingsBroadcastReceiverRegistered;

    /*
     * Starts beacon-based positioning for the venue when the venue supports it.
     */
    void registerVenue(Venue venue) {
        if (venue.isPositioningAvailable()) {
            Logger.info(TAG, "Beacon-based positioning available at [" + venue.getId() + "]");
            this.venue = venue;
            algorithm = new PositioningSensorAlgorithm.External(venue);
            userPositionManager.registerPositioningSensorAlgorithmForVenue(algorithm);
            cumulativeBeaconHistory = new CumulativeBeaconHistory(this.venue.getBeacons());
            startBeaconScannerAsJobService(applicationContext);
            // A cancelled Timer cannot be reused, so a new one is made. A new wrapper task is also
            // needed because a TimerTask can be scheduled only once, whereas the shared task is
            // reused across registrations.
            timer.cancel();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    beaconReadingsProcessorTimerTask.run();
                }
            }, 0, 1000);                // every second

            IntentFilter beaconReadingsFilter = new IntentFilter("Found beacon readings");
            // On Android 13 and later, a receiver registered at runtime is given an export flag;
            // RECEIVER_NOT_EXPORTED keeps out broadcasts from other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                applicationContext.registerReceiver(beaconReadingsBroadcastReceiver,
                        beaconReadingsFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                applicationContext.registerReceiver(beaconReadingsBroadcastReceiver,
                        beaconReadingsFilter);
            }
            beaconReadingsBroadcastReceiverRegistered = true;
        } else {
            Logger.info(TAG, "Beacon-based positioning not available at [" + venue.getId() + "]");
        }
    }

    /**
     * Stops processing for the current venue. The Timer cannot be restarted, and registerVenue
     * replaces it.
     */
    void removeVenue() {
        if (beaconReadingsBroadcastReceiverRegistered) {
            applicationContext.unregisterReceiver(beaconReadingsBroadcastReceiver);
            beaconReadingsBroadcastReceiverRegistered = false;
        }
        timer.cancel();
        timer.purge();
        // Clearing these under the lock makes any later tick return early instead of using a
        // half-cleared state.
        synchronized (this) {
            this.venue = null;
            cumulativeBeaconHistory = null;
        }
    }

}
