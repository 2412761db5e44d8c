/*
 * Changes the app's log level at runtime, either from a JSON message or directly, and can schedule
 * a return to the default level after a timeout. Both entry points are synchronized on the class
 * and share the static timeout and scheduler. Each call cancels any pending revert timer. It then
 * starts a new one-shot Timer only if the timeout is positive. Only handleLoggingSet sets the
 * timeout, so setCurrentLogLevel reuses the timeout from the last message.
 */
package aero.panasonic.inflight.services.log;

import aero.panasonic.inflight.services.utils.Log;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PacInternalEventHelper {
    private static final String TAG = PacInternalEventHelper.class.getSimpleName();
    /**
     * Updated only by handleLoggingSet; neither setCurrentLogLevel nor the timed revert changes
     * it.
     */
    private static Log.LOG_LEVEL currentLogLevel = Log.getLogLevel();
    /**
     * Revert delay in milliseconds, shared by both entry points; zero or negative means no revert.
     */
    private static long timeout = 0;
    /**
     * The pending revert timer, or null; read and replaced only while holding the class lock.
     */
    private static Timer scheduler;

    public static Log.LOG_LEVEL getCurrentLogLevel() {
        return currentLogLevel;
    }

    /**
     * Receive a JSON sample:
     * <p>
     * {
     * data: {
     * level: debug,
     * timeout: 30
     * }
     * }
     *
     * @param json the JSON String
     */
    public static synchronized void handleLoggingSet(String json) {
        Log.v(TAG, "PacInternalEventHelper.handleLoggingSet() " + json.toString());

        Handler handler = new Handler(Looper.getMainLooper());

        try {
            JSONObject jsonObject = new JSONObject(json);
            // The message is expected to carry a "data" object; a missing level falls back to the
            // default level's name and a missing timeout to 0.
            JSONObject data = jsonObject.optJSONObject("data");
            String logLevelString = data.optString("level", Log.getDefaultLogLevel().name());
            long timeoutInMinutes = data.optLong("timeout", 0L);
            // Minutes to milliseconds in long arithmetic, for example 30 becomes 1,800,000; a
            // negative value disables the revert like 0 does.
            timeout = timeoutInMinutes * 60 * 1000L;
            Log.LOG_LEVEL logLevel = Log.getLogLevel();

            // Matching ignores case; "warn" maps to WARNING, "trace" to VERBOSE, and any
            // unrecognised string to the default level.
            if ("critical".equalsIgnoreCase(logLevelString)) {
                // "critical" keeps the current level
            } else if ("error".equalsIgnoreCase(logLevelString)) {
                logLevel = Log.LOG_LEVEL.ERROR;
            } else if ("warn".equalsIgnoreCase(logLevelString)) {
                logLevel = Log.LOG_LEVEL.WARNING;
            } else if ("info".equalsIgnoreCase(logLevelString)) {
                logLevel = Log.LOG_LEVEL.INFO;
            } else if ("debug".equalsIgnoreCase(logLevelString)) {
                logLevel = Log.LOG_LEVEL.DEBUG;
            } else if ("trace".equalsIgnoreCase(logLevelString)) {
                logLevel = Log.LOG_LEVEL.VERBOSE;
            } else {
                logLevel = Log.getDefaultLogLevel();
            }

            currentLogLevel = logLevel;
            Log.setLogLevel(logLevel);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // main-thread hook after a level change; currently does nothing
                }
            });

            // Cancelled before the timeout check, so a new level with no timeout also drops a
            // revert pending from an earlier call.
            if (scheduler != null) {
                scheduler.cancel();
                scheduler = null;
            }

            // Returning here keeps the new level until another call changes it.
            if (timeout <= 0) {
                return;
            }

            // Timer runs the task on its own background thread. The task clears scheduler while it
            // is still the current one, so a later call finds nothing to cancel.
            final Timer timer = new Timer();
            scheduler = timer;

            TimerTask schedulerTask = new TimerTask() {
                @Override
                public void run() {
                    // The lock keeps the revert from interleaving with a call. The identity check
                    // makes a task that was already running when a later call replaced scheduler
                    // leave that call's level alone.
                    synchronized (PacInternalEventHelper.class) {
                        if (scheduler == timer) {
                            Log.setLogLevel(Log.getDefaultLogLevel());
                            scheduler = null;
                        }
                    }
                    // A new Timer owns a non-daemon thread; cancelling it lets that thread end
                    // after this one-shot task.
                    timer.cancel();
                }
            };

            // Fires once after timeout milliseconds, for example 30 minutes after the call for a
            // timeout of 30.
            scheduler.schedule(schedulerTask, timeout);
        } catch (JSONException e) {
            Log.exception(e);
        }
    }

    /**
     * Applies the level immediately and reuses the last timeout from handleLoggingSet. For
     * example, after a message with timeout 30, this call reverts to the default level 30 minutes
     * later; before any message, the timeout is 0 and no revert happens.
     */
    public static synchronized void setCurrentLogLevel(Log.LOG_LEVEL logLevel) {
        Log.v(TAG, "PacInternalEventHelper.setCurrentLogLevel() " + logLevel.name());

        Handler handler = new Handler(Looper.getMainLooper());

        try {
            Log.setLogLevel(logLevel);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // main-thread hook after a level change; currently does nothing
                }
            });

            if (scheduler != null) {
                scheduler.cancel();
                scheduler = null;
            }

            if (timeout <= 0) {
                return;
            }

            final Timer timer = new Timer();
            scheduler = timer;

            TimerTask schedulerTask = new TimerTask() {
                @Override
                public void run() {
                    synchronized (PacInternalEventHelper.class) {
                        // Only the timer from the latest call may reset the level.
                        if (scheduler == timer) {
                            Log.setLogLevel(Log.getDefaultLogLevel());
                            scheduler = null;
                        }
                    }
                    timer.cancel();
                }
            };

            scheduler.schedule(schedulerTask, timeout);
        } catch (Exception e) {
            Log.exception(e);
        }
    }
}
