/*
 * Application subclass that builds the app-wide service objects once per process and hands them to
 * screens. onCreate fills four fields through overridable factory methods. The instance getters
 * and static helpers then return those fields, and the static helpers cast the activity's or given
 * application to this class. Startup runs in a fixed order: analytics, the indoor-map SDK, the
 * service objects, lifecycle callbacks and notification channels, then preference-driven steps,
 * ebook reader setup, an optional state reset and the startup initializer.
 */
package jp.co.lanvelor.android.tabidachi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorvomex.sdk.configuration.Configuration;
import com.dorvomex.sdk.configuration.DorvoMex;
import com.tornemex.adr.ADRSetupParameter;
import com.tornemex.paxsdk.model.APXReaderType;

import analytics2.TealiumManager;

import app.callbacks.ApxManager;
import app.callbacks.ServerConfig;
import app.callbacks.SetupParameters;
import catalog.CatalogCache;

import ebook.AppDependencies;

import java.net.URL;
import java.util.Collections;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider;
import jp.co.lanvelor.android.tabidachi.ife.IfeLauncher;
import jp.co.lanvelor.android.tabidachi.ife.ServiceContainer;
import jp.co.lanvelor.android.tabidachi.push.PushServiceLocator;
import jp.co.lanvelor.android.tabidachi.push.sfdc.SfdcPushRegistrar;
import jp.co.lanvelor.android.tabidachi.push.sfdc.SfdcPushSetup;
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet;
import jp.co.lanvelor.android.tabidachi.session.UserSession;

import startup.StartupInitializer;

public class ANAApplication extends Application {
	private ServiceLocator appComponent;
    private ServiceContainer ifeManager;
    private PushServiceLocator pushManager;
    private AppDependencies ebookManager;

    /**
     * Chooses the ebook application id from a developer-room preference. A missing key falls back
     * to the dev environment name, so the comparison succeeds and the debug id is returned. Any
     * other stored value, such as the staging name, returns the staging id.
     */
    private String getEbookApplicationId(SharedPreferences prefs) {
        final String DEBUG_APPLICATION_ID = getString(R.string.e_book_application_id);

        String devEnv = prefs.getString(
                "DEVELOPER_ROOM_EBOOK_API_INSTANCE",
                getString(R.string.developer_room_environment_dev)
        );
        boolean useDevApiInstance =
                devEnv.equals(getString(R.string.developer_room_environment_dev));

        return useDevApiInstance ? DEBUG_APPLICATION_ID : getString(R.string.e_book_application_id_stg);
    }


    /**
     * Each static accessor casts the application to this class, so it throws ClassCastException
     * under any other Application class. It returns null if reached before onCreate has assigned
     * the field.
     */
    public static ServiceContainer getIfeManager(Activity activity) {
        return ((ANAApplication) activity.getApplication()).getIfeManager();
    }

    public static PushServiceLocator getPushManager(Application application) {
        return ((ANAApplication) application).getPushManager();
    }

    public static AppDependencies getEbookManager(Activity activity) {
        return ((ANAApplication) activity.getApplication()).getEbookManager();
    }

    public static ServiceLocator getAppComponent(Activity activity) {
        return ((ANAApplication) activity.getApplication()).getAppComponent();
    }

    // The names the screens use for getAppComponent(activity).
    public static ServiceLocator getServiceLocator(Activity activity) {
        return getAppComponent(activity);
    }

    public static ServiceLocator serviceLocator(Activity activity) {
        return getAppComponent(activity);
    }

    public static ServiceLocator getApplicationComponent(Activity activity) {
        return getAppComponent(activity);
    }

    public static ServiceLocator from(Activity activity) {
        return getAppComponent(activity);
    }

    private void initGoogleAnalytics() {
        TealiumManager.Companion.initialize(this);
    }

    /**
     * Wipes user-specific state: it clears the session, deletes the cache file, and empties the
     * shared reservation segment set and the catalog cache. It dereferences appComponent, so it
     * can only run after createAppComponent.
     */
    private void resetAppState() {
        getAppComponent().getUserSession().clearSession();
        getAppComponent().getCacheFile().delete();
        SortedReservationSegmentTreeSet.getInstance().clear();

        //Clean entire catalog data cache
        CatalogCache.clear();
    }

    private void createNotificationChannels() {
        NotificationChannels.createChannels(getApplicationContext());
    }

    public ServiceContainer getIfeManager() {
        return ifeManager;
    }

    public PushServiceLocator getPushManager() {
        return pushManager;
    }

    public AppDependencies getEbookManager() {
        return ebookManager;
    }

    public ServiceLocator getAppComponent() {
        return appComponent;
    }

    protected void initIfe() {
        IfeLauncher.Companion.initialize(this);
    }

    /**
     * Push setup is initialized on every launch; only the branch below is limited to the first
     * launch after an update.
     */
    protected void handleAfterUpdate(final SharedPreferences preferences) {

        SfdcPushSetup.Companion.initialize(this);

        final UserSession userSession = appComponent.getUserSession();
        final SfdcPushRegistrar sfdcPushRegistrar = appComponent.getSfdcPushRegistrar();
        final String initialKey = SharedPreferencesProvider.SharedPreferencesKey.INITIAL_APP_LAUNCH_AFTER_UPDATE_AFTER_IS_ABOLITION_4_5_34.name();

        // A missing key defaults to true, so a fresh install also counts as a first launch. The
        // flag is written false before the work, so this branch does not run again.
        if (preferences.getBoolean(initialKey, true)) {
            //if 'INITIAL_APP_LAUNCH_AFTER_UPDATE' is still true. That meant it's the first app
            //launch after app update
            preferences.edit().putBoolean(initialKey, false).apply();
            //When the user have logged in, updates of the permissions is required.
            if (userSession.isLoggedIn() && userSession.getUser() != null && userSession.getUser().amcNumber != null) {
                sfdcPushRegistrar.refreshPermissions(userSession.getUser().amcNumber);
            } else {
                // Sessions that are logged out, or lack a user or an amcNumber, get the catalog
                // cache cleared instead of a permission refresh.
                CatalogCache.clear();
            }
        }
    }

    protected ServiceContainer createIfeManager() {
        return new ServiceContainer(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initGoogleAnalytics();
        // The indoor-map SDK InsideMapActivity waits on, with its assets server from the settings.
        DorvoMex.initialize(this);
        Configuration.shared.setAssetsBase(getString(R.string.DORVOMEX_ASSETS_BASE));
        // Must come before handleAfterUpdate, the error reporter in the catch block and
        // resetAppState, which all read appComponent.
        appComponent = createAppComponent();
        ifeManager = createIfeManager();
        pushManager = createPushManager();
        ebookManager = createEbookManager();
		registerActivityLifecycleCallbacks(new AppConfig());
        createNotificationChannels();

        SharedPreferences prefs = getSharedPreferences("jp.co.lanvelor.android.tabidachi", Context.MODE_PRIVATE);
        // Read now but acted on at the end: a stored false resets the app state after the ebook
        // setup, while a missing key keeps the state.
        boolean result = prefs.getBoolean("shouldKeepLoginState", true);
        // Written on every start.
        prefs.edit().putBoolean(SharedPreferencesProvider.SharedPreferencesKey.APP_LAUNCH.name(), true).apply();
        initIfe();

        handleAfterUpdate(prefs);

        // Any failure while building the server config or setting up the reader, a malformed URL
        // included, is caught and reported so that startup still continues.
        try {
            ServerConfig serverConfig = new ServerConfig(new URL(getString(R.string.ADAPTIVE_SERVER_URL)));
            serverConfig.setToken(getString(R.string.e_book_preferred_catalog));
            String applicationId = getEbookApplicationId(prefs);
            List<ServerConfig> serverList = Collections.singletonList(serverConfig);
            SetupParameters setupParameters = new SetupParameters(this, applicationId, serverList);

            // PressReader
            ADRSetupParameter adrParameters = setupParameters.getReader();
            // Article mode is turned off whether or not the reader options below apply.
            setupParameters.setArticleModeActive(false);
            // Reader options are set only when that reader type is supported and the setup
            // parameters provide a reader object.
            if (ApxManager.isReaderSupported(APXReaderType.PRESS_READER) && adrParameters != null) {
                String licenseKey = getString(R.string.e_book_licence_key);
                adrParameters.setFolderPath(licenseKey);
                adrParameters.setWideLayout(true);
                adrParameters.setSmoothAnimation(false);
            }

            ApxManager.setup(setupParameters);
        } catch(Exception e) {
            StackTraceElement[] elements = e.getStackTrace();
            // Builds one string of the exception class, its message and every stack frame, each
            // followed by ", ". For example, two frames give "class:msg, f1, f2, ".
            StringBuilder detailMessage = new StringBuilder(e.getClass() + ":" + e.getMessage() + ", ");
            for (StackTraceElement element : elements) {
                detailMessage.append(element.toString());
                detailMessage.append(", ");
            }
            appComponent.errorReporter.report("ERROR_EBOOK_FAILED_TO_SETUP_SERVER", "cause: " + e.toString() + ", " + detailMessage);
        }

        if (!result) {
            resetAppState();
        }

        StartupInitializer.initialize(this);
    }

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	protected PushServiceLocator createPushManager() {
        return new PushServiceLocator(getApplicationContext());
    }

    protected AppDependencies createEbookManager() {
        return new AppDependencies(getApplicationContext());
    }

    /**
     * The factories are protected so a subclass can supply other instances; onCreate calls each
     * one once.
     */
    protected ServiceLocator createAppComponent() {
		return new ServiceLocator(getApplicationContext());
	}

}
