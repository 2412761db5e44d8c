/*
 * Runs Bluetooth LE scanning for iBeacons from a scheduled job. Each job start posts work to the
 * handler, which replaces a repeating timer. Every five seconds the timer tries to start a scan if
 * none is running; the job is then finished with a reschedule request while the timer keeps going.
 * Scan results that parse as iBeacons are broadcast as JSON to the app's own package and refresh
 * one status notification. The scanning flag, guarded by the service's monitor, links the timer,
 * the failure callback and stopScanning, and onDestroy cancels the timer and stops the scan.
 */
package com.dorvomex.sdk.ibeacon;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.dorvomex.sdk.R;
import com.dorvomex.sdk.configuration.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BeaconScannerJobService extends JobService {

    private static final String TAG = "BeaconScannerJobService";
    private static final String NOTIFICATION_CHANNEL_ID = "ll_notification_channel";

    /**
     * Created with no explicit looper, so it posts to the looper of the thread that constructs the
     * service.
     */
    final Handler workHandler = new Handler();
    private ScanCallback scanCallback;
    /**
     * Read by the timer and cleared by stopScanning under the service's monitor; it is true from
     * just before startScan until a stop.
     */
    private boolean scanning = false;
    /**
     * Replaced on each job start and cancelled on destroy, so at most one retry timer runs per
     * service instance.
     */
    private Timer timer;

    //------------------------------------------------------------------------------------------------------------------
    //region JobService interface implementation
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate() {
        super.onCreate();
        // One callback is built per service and shared by start and stop, because stopScan must
        // receive the same callback object that startScan registered.
        scanCallback = new ScanCallback() {
            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                Logger.warning(TAG, "Beacon scanning failed with errorCode [" + errorCode + "]");
                if (ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED == errorCode) {
                    Logger.warning(TAG, "To resolve errorCode [" + errorCode + "] try restarting Bluetooth, see https://stackoverflow.com/questions/27516399/solution-for-ble-scans-scan-failed-application-registration-failed");
                }
                // Clearing the scanning flag lets the timer's next tick, at most five seconds
                // later, try the scan again.
                stopScanning();
            }
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);

                IBeacon iBeacon = extractIBeaconIfScanResultIsFromBeacon(result);

                // Advertisements that aren't iBeacons yield null and are ignored; each iBeacon
                // seen sends one broadcast and reposts the notification.
                if (null != iBeacon) {

                    broadcastBeaconSeen(iBeacon);

                    updatePersistentNotification();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the timer's thread would keep trying to start scans after the service is
        // gone.
        if (null != timer) {
            timer.cancel();
        }
        stopScanning();
    }

    @Override
    public boolean onStartJob(final JobParameters params) {

        Logger.debug(BeaconScannerJobService.TAG, "onStartJob");

        // Returning true below tells the system the job is still working; the posted runnable then
        // ends it with jobFinished.
        workHandler.post(new Runnable()  {
            @Override
            public void run() {
                Logger.debug(BeaconScannerJobService.TAG, "Runnable run()");

                // retry starting the scan every 5 seconds while not scanning
                if (null != timer) {
                    timer.cancel();
                }
                timer = new Timer();
                // The first attempt runs at once (delay 0) and then every 5000 ms. The check sits
                // in a block synchronized on the service, so it can't interleave with
                // stopScanning.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Logger.debug(BeaconScannerJobService.TAG, "Timer run()");
                        synchronized (BeaconScannerJobService.this) {
                            if (! scanning) {
                                startScanningBluetoothAndBroadcastAnyBeaconsFoundAndUpdatePersistentNotification();
                            }
                        }
                    }
                }, 0, 5000);

                // Finishes the job right after scheduling, with a reschedule request; the timer
                // outlives the job and keeps retrying while the service exists.
                jobFinished(params, true);
            }
        });

        return true;
    }

    // returning true asks the system to reschedule the job
    @Override
    public boolean onStopJob(JobParameters params) {
        Logger.debug(TAG, "onStopJob");

        // Neither the timer nor the scan is stopped here; that happens in onDestroy.
        return true;
    }
    //endregion
    //------------------------------------------------------------------------------------------------------------------

    private void broadcastBeaconSeen(IBeacon iBeacon) {

        // Each sighting is wrapped in a one-element list, so the extra holds a JSON array with a
        // single reading.
        List<BeaconReading> beaconReadings = new ArrayList<>();
        beaconReadings.add(new BeaconReading(iBeacon.getProximityUuid(), iBeacon.getMajor(), iBeacon.getMinor(), iBeacon.getRssi(), iBeacon.getTimestamp()));

        String beaconReadingsJSON = new Gson().toJson(beaconReadings);

        Intent intent = new Intent();
        intent.setAction("Found beacon readings");
        intent.putExtra("json for found beacons", beaconReadingsJSON);
        // The broadcast is limited to this app's package, and receivers must match the action and
        // extra key strings exactly.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * If the scanResult is from an iBeacon, return it as an IBeacon; else return null
     */
    private IBeacon extractIBeaconIfScanResultIsFromBeacon(ScanResult scanResult) {
        BluetoothDevice bluetoothDevice = scanResult.getDevice();
        int rssi = scanResult.getRssi();

        // rawData stays null when the result carries no scan record, and that null is passed on to
        // IBeacon.fromScanData.
        byte[] rawData = null;
        ScanRecord scanRecord = scanResult.getScanRecord();
        if (null != scanRecord) {
            rawData = scanRecord.getBytes();
        }

        return IBeacon.fromScanData(rawData, rssi, bluetoothDevice);
    }

    //------------------------------------------------------------------------------------------------------------------
    //region Bluetooth
    //------------------------------------------------------------------------------------------------------------------

    private BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    private BluetoothLeScanner getBluetoothLeScanner() {
        BluetoothLeScanner bluetoothLeScanner = null;
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        if (null == bluetoothAdapter) {
            bluetoothLeScanner = null;
        } else {
            // The platform returns null here while Bluetooth is off, so callers treat null as not
            // ready.
            bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        }
        return bluetoothLeScanner;
    }

    @SuppressLint("MissingPermission")
    private void startScanningBluetoothAndBroadcastAnyBeaconsFoundAndUpdatePersistentNotification() {

        Logger.debug(BeaconScannerJobService.TAG, "Starting scanning of Bluetooth, broadcasting of any beacons found, and updating persistent notification");

        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        // Each missing prerequisite (no adapter, no scanner, or a state other than STATE_ON) just
        // returns with scanning still false, so the timer tries again on its next tick.
        if (null == bluetoothAdapter) {
            Logger.debug(BeaconScannerJobService.TAG, "BluetoothAdapter isn't on so will retry starting scanning in a few seconds");
        } else {

            BluetoothLeScanner bluetoothLeScanner = getBluetoothLeScanner();
            if (null != bluetoothLeScanner) {

                int state = bluetoothAdapter.getState();

                if (BluetoothAdapter.STATE_ON == state) {

                    // Low-latency mode scans at the highest duty cycle, trading battery for faster
                    // detection.
                    ScanSettings scanSettings = new ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                            .build();

                    // Set before startScan so a later timer tick won't start a second scan; the
                    // timer calls this while holding the service monitor.
                    scanning = true;
                    // An empty filter list applies no filtering, so every advertisement reaches
                    // the callback and is checked for iBeacon format there.
                    bluetoothLeScanner.startScan(new ArrayList<ScanFilter>(), scanSettings, scanCallback);
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private synchronized void stopScanning() {

        Logger.debug(BeaconScannerJobService.TAG, "Stopping scanning of Bluetooth, broadcasting of any beacons found, and updating persistent notification");

        BluetoothLeScanner bluetoothLeScanner = getBluetoothLeScanner();
        if (null != bluetoothLeScanner) {
            bluetoothLeScanner.stopScan(scanCallback);
            scanning = false;
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    //region Beacon processing
    //------------------------------------------------------------------------------------------------------------------
    private void updatePersistentNotification() {

        boolean appIsInBackground = appIsInBackground();
        String beaconMessage = "Beacon detected nearby (app in background: " + appIsInBackground + ")";

        Intent intent = new Intent();
        // The pending intent wraps an empty intent with request code 1 and no flags, and it
        // becomes the notification's tap action.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, 0);

        Notification.Builder builder = new Notification.Builder(this);

        builder.setContentTitle("Location Monitoring");
        builder.setContentText(beaconMessage);
        builder.setSubText(new Date().toString());   //API level 16
        builder.setAutoCancel(false);
        builder.setSmallIcon(R.drawable.route_summary_map_icon);
        builder.setContentIntent(pendingIntent);
        builder.setNumber(100);      //API level 11

        // On Android 8.0 and later a notification must name a registered channel, so the channel
        // is created before use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupNotificationChannel(NOTIFICATION_CHANNEL_ID);
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
        }

        builder.build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Posting with a fixed ID replaces the previous notification, so repeated sightings update
        // one entry instead of adding new ones.
        notificationManager.notify(93423, builder.build());

        Logger.debug(BeaconScannerJobService.TAG, "BeaconMessage: " + beaconMessage);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setupNotificationChannel(String CHANNEL_ID) {
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // The name and the description come from the same string resource.
        CharSequence name = getString(R.string.ll_poi_other_security_lanes);
        String description = getString(R.string.ll_poi_other_security_lanes);
        // Low importance shows the notification without sound.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
        mChannel.setDescription(description);

        notificationManager.createNotificationChannel(mChannel);
    }

    //------------------------------------------------------------------------------------------------------------------
    //region Foreground / Background
    //------------------------------------------------------------------------------------------------------------------
    private boolean appIsInBackground() {
        boolean returnValue = false;

        // getMyMemoryState fills the passed object with this process's state. Any importance other
        // than IMPORTANCE_FOREGROUND, such as a visible or foreground-service process, counts as
        // background.
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);

        boolean appIsInBackground = runningAppProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

        if (appIsInBackground) {
            returnValue = true;
        }
        return returnValue;
    }

    //endregion
    //------------------------------------------------------------------------------------------------------------------

}
