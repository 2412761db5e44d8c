package jp.co.lanvelor.android.tabidachi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by ANAApplication for every activity. Counts the created and started activities, so
 * {@link #appStatusSource} can tell whether the app is running, in the background, or back in the
 * foreground after a stay in the background.
 */
public class AppConfig implements Application.ActivityLifecycleCallbacks {
    public static final AppStatusSource appStatusSource = new AppStatusSource();

    public static final class AppStatusSource {
        /** True once an activity of the app has been resumed, until the last one is destroyed. */
        public static boolean isReady;

        private static int createdActivities;
        private static int startedActivities;
        private static AppStatus appStatus = AppStatus.FOREGROUND;

        public AppStatus getAppStatus() {
            return appStatus;
        }

        /** True while any activity of the app exists. */
        public static boolean isAppRunning() {
            return createdActivities > 0;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppStatusSource.createdActivities++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (AppStatusSource.startedActivities++ == 0 && AppStatusSource.appStatus == AppStatus.BACKGROUND) {
            AppStatusSource.appStatus = AppStatus.RETURNED_TO_FOREGROUND;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppStatusSource.isReady = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // An activity started before the previous one stops keeps the count above zero, so moving
        // between screens is no trip to the background.
        if (--AppStatusSource.startedActivities == 0) {
            AppStatusSource.appStatus = AppStatus.BACKGROUND;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (--AppStatusSource.createdActivities == 0) {
            AppStatusSource.isReady = false;
        }
    }
}
