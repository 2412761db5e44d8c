/*
 * Runs the domestic in-flight Wi-Fi screen: a connect button, two panels that swap visibility, and
 * a link to instructions. The connect path tracks an analytics event, asks once for location
 * permission and then checks the current Wi-Fi. On the in-flight SSID it opens the international
 * Wi-Fi URL, on some other connection it shows a ConnectivityPrompt, and with no connection it
 * shows an error dialog. A separate diagnostics path fetches the in-flight diagnostics page on a
 * worker thread, inspects its main script and, back on the main thread, opens either
 * WifiShellActivity or the portal guide in a browser.
 */
package jp.co.lanvelor.android.tabidachi.legacywifi;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import analytics2.AnalyticsTracker;

import jp.co.lanvelor.android.tabidachi.wifi.ConnectivityInfo;
import connectivity.ConnectivityPrompt;

import app.binding.LegacyActivityWifiInfoBinding;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.ServiceLocator;
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider;
import jp.co.lanvelor.android.tabidachi.wifi.BlueboxActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WifiInfoActivity extends AppCompatActivity {
    Button connectButton;
    LinearLayout firstPanelLayout;
    LinearLayout secondPanelLayout;
    LinearLayout statusLayout;
    LinearLayout detailsLayout;
    TextView instructionsText;

    private Toolbar toolbar;
    /**
     * Null until a diagnostics check has finished; openPortal treats null the same as false.
     */
    Boolean isAndroid13Diagnostic = null;

    private ConnectivityInfo connectionChecker;
    private AnalyticsTracker analytics;
    private SharedPreferences preferences;
    private LegacyActivityWifiInfoBinding binding;

    /** A progress dialog. */
    private ProgressDialog progressDialog = null;

    /**
     * Plain alert telling the user the in-flight Wi-Fi can't be reached; its OK button only closes
     * the dialog.
     */
    public static class UnableToConnectDialogFragment extends DialogFragment {
        private static void dismissDialog(DialogInterface buttonDialog, int which) {}

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.unable_to_connect_to_inflight_wifi)
                    .setPositiveButton(
                            "OK",
                            (DialogInterface buttonDialog, int which) -> dismissDialog(buttonDialog, which));
            return builder.create();
        }
    }

    private void onConnectButtonClick(View buttonView) {
        connectDomestic();
    }

    private void onSecondPanelClick(View buttonView) {
        showSecondPanel();
    }

    private void onFirstPanelClick(View buttonView) {
        showFirstPanel();
    }

    private void onInstructionsClick(View buttonView) {
        openInstructions();
    }


    /**
     * Opens the Wi-Fi shell only when the last diagnostics check returned true; false or no result
     * opens the portal guide in a browser.
     */
    private void openPortal() {
        if (isAndroid13Diagnostic != null && isAndroid13Diagnostic) {
            openWifiShell();
        } else {
            openPortalGuide();
        }
    }

    /**
     * Runs on the worker thread from startDiagnostics, so the network check happens off the main
     * thread. The activity launch is posted back to the main looper through the handler.
     */
    private void refreshDiagnostics(Handler handler) {
        isAndroid13Diagnostic = checkDiagnosticsVersion();
        handler.post(() ->  openPortal());
    }

    private void bind() {
        // Guards against being called before onCreate has inflated the binding.
        if (binding == null) {
            return;
        }

        toolbar = binding.inflightWifiToolbar.toolbar;
        connectButton = binding.inflightWifiConnectButton;
        firstPanelLayout = binding.inflightWifiInformationDetailExpandButton.layout;
        secondPanelLayout = binding.inflightWifiInformationDetailCollapseButton.content;
        statusLayout = binding.inflightWifiInformationExpandLayout;
        detailsLayout = binding.inflightWifiInformationCollapseLayout;
        instructionsText = binding.inflightWifiInstructionsForInflightWifiButton;

        // The expand button shows the second (details) panel, and the collapse area returns to the
        // first (status) panel.
        connectButton.setOnClickListener(buttonView -> onConnectButtonClick(buttonView));
        firstPanelLayout.setOnClickListener(buttonView -> onSecondPanelClick(buttonView));
        secondPanelLayout.setOnClickListener(buttonView -> onFirstPanelClick(buttonView));
        instructionsText.setOnClickListener(buttonView -> onInstructionsClick(buttonView));
    }

    /**
     * Opens the international Wi-Fi page when connected to the in-flight Wi-Fi. Otherwise shows the
     * connectivity prompt if a connection is reported, or a dialog that the in-flight Wi-Fi can't
     * be reached.
     */
    public void connectToWifi() {
        // The SSID check runs first, so the prompt and the error dialog are only reached when the
        // device is not on the in-flight network.
        if (isConnectedToInflightWifi()) {
            openInternationalWifi();
        } else if (connectionChecker.isConnected()) {
            ConnectivityPrompt prompt = createConnectivityPrompt();
            prompt.show();
        } else {
            // Tell the user that the in-flight Wi-Fi can't be reached.
            DialogFragment unableToConnectDialog = new UnableToConnectDialogFragment();
            unableToConnectDialog.show(getSupportFragmentManager(), "Info");
        }
    }

    /**
     * Handles the domestic connect button: asks once for location permission, then checks the
     * Wi-Fi connection.
     */
    public void connectDomestic() {
        analytics.trackEvent(R.string.analytics_inflight_wifi_domestic_connect);

        // The flag defaults to true. The first tap ever clears it and, if fine location isn't
        // granted, requests it and stops here; every later tap skips the request and goes straight
        // to connectToWifi, granted or not.
        if (preferences.getBoolean(SharedPreferencesProvider.SharedPreferencesKey.DOMESTIC_WIFI_PERMISSION_DIALOG_SHOWS_FIRST_TIME.name(), true)) {
            // Set shared preference
            preferences.edit().putBoolean(SharedPreferencesProvider.SharedPreferencesKey.DOMESTIC_WIFI_PERMISSION_DIALOG_SHOWS_FIRST_TIME.name(), false).apply();

            // Request location permissions
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Asks for both fine and coarse location; the result arrives in
                // onRequestPermissionsResult, which continues with connectToWifi.
                ActivityCompat.requestPermissions(
                        this,
                        new String[] {
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        },
                        101);
                return;
            }
        }

        // Runs right away unless a request is pending. After a request,
        // onRequestPermissionsResult calls connectToWifi.
        connectToWifi();
    }

    /** Opens in flight wifi instructions page to explain how to connect to the airplane Wi-Fi */
    public void openInstructions() {
        analytics.trackEvent(
                R.string.analytics_inflight_wifi_domestic_instruction_in_flight_internet_access);
        Intent intent = new Intent(this, InstructionsForInflightWifiActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the status panel and hides the details and the collapse area; showSecondPanel is its
     * exact inverse.
     */
    public void showFirstPanel() {
        statusLayout.setVisibility(View.VISIBLE);
        detailsLayout.setVisibility(View.GONE);
        secondPanelLayout.setVisibility(View.GONE);
    }

    public void showSecondPanel() {
        statusLayout.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.VISIBLE);
        secondPanelLayout.setVisibility(View.VISIBLE);
    }

    /** Dismisses the progress dialog. */
    protected void dismissProgress() {
        // Does nothing when no dialog exists or it isn't showing; the reference is only cleared
        // after a dismiss.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public org.jsoup.nodes.Document fetchDocument(String url) throws IOException {
        // This is a blocking network call through Jsoup, and ignoreContentType lets it fetch the
        // JavaScript file as well as HTML. It must not run on the main thread.
        return Jsoup.connect(url).ignoreContentType(true).get();
    }

    @NonNull
    ConnectivityPrompt createConnectivityPrompt() {
        return new ConnectivityPrompt(this);
    }

    /**
     * On Android 13 or later opens the Wi-Fi shell right away; otherwise checks the diagnostics
     * version in the background and then opens the shell or the portal guide.
     */
    public void startDiagnostics() {
        if (isAndroid13OrLater()) {
            openWifiShell();
        } else {
            // Each call makes a fresh single-thread executor. Calling shutdown right after execute
            // lets the queued check finish and then releases the thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = createMainHandler();

            executor.execute(() ->refreshDiagnostics(handler));
            executor.shutdown();
        }
    }

    public Boolean isAndroid13OrLater() {
        // SDK_INT 33 is Android 13.
        return Build.VERSION.SDK_INT >= 33;
    }

    /**
     * Loads the diagnostics page, finds its main script and checks it for one of the known
     * diagnostics versions.
     * returns true if the script contains one of those versions
     * returns false for all other cases, including errors
     */
    public Boolean checkDiagnosticsVersion() {
        try {
            // Load the page
            org.jsoup.nodes.Document doc = fetchDocument(getString(R.string.INFLIGHT_DOMESTIC_DIAGNOSTICS_URL));

            // Get all src named attributes from the script tag
            Elements scripts = doc.select("script");
            // Empty means no match yet; if several script tags match, the last one found wins.
            String scriptSrcPath = "";
            for (Element script : scripts) {
                String scriptSrc = script.attr("src");
                // For example, a src of /static/js/main.<hash>.js matches and is later fetched by
                // appending it to a fixed in-flight host.
                if (scriptSrc.startsWith("/static/js/main.")) {
                    scriptSrcPath = scriptSrc;
                }
            }

            if (scriptSrcPath.isEmpty()) {
                // We couldn't find the HTML structure we were looking for.
                return false;
            }

            // Load the main script
            org.jsoup.nodes.Document scriptDoc = fetchDocument("http://www.inflight-wifi.example" + scriptSrcPath);

            // Searches the parsed body as text for either of two known version strings. Any other
            // content, a fetch failure or a parse error all give false.
            String innerHTML = scriptDoc.body().html();

            if (innerHTML.contains("02.14.20.00") || innerHTML.contains("02.14.20.26")) {
                return true;
            }
        } catch (Exception e) {
            // An exception has happened
            return false;
        }
        // Reached when the script loads but contains neither version.
        return false;
    }

    /**
     * Checks if the device is currently connected to the in-flight Wi-Fi network
     *
     * @return TRUE if connected otherwise FALSE
     */
    @VisibleForTesting
    boolean isConnectedToInflightWifi() {
        // Any missing step gives false: no Wi-Fi service, no connection info, or a network id of
        // -1, which means not associated.
        WifiManager wifi =
                (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getNetworkId() != -1) {
                // getSSID returns the name wrapped in double quotes, hence the quoted literal
                // below; a null SSID becomes an empty string so equals can't fail.
                String ssid = wifiInfo.getSSID() == null ? "" : wifiInfo.getSSID();
                if (ssid.equals("\"ANA WiFi Service\"")) {
                    return true;
                } else{
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public Handler createMainHandler() {
        // Handler on the main looper, used to bring background results back to the UI thread.
        return new Handler(Looper.getMainLooper());
    }

    public void openInternationalWifi() {
        analytics.trackEvent(
                R.string.analytics_inflight_wifi_domestic_connect_int_aircraft);
        // Opens the URL in whatever activity handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.INFLIGHT_INTERNATIONAL_WIFI_URL))));
    }

    public void openBluebox() {
        Intent intent = new Intent(this, BlueboxActivity.class);
        startActivity(intent);
    }

    public void openPortalGuide() {
        String url = getString(R.string.WEBVIEW_INFLIGHT_WIFI_NEW_PORTAL_GUIDE_URL);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    public void openWifiShell() {
        // Sent with ACTION_VIEW and no data, so WifiShellActivity falls back to its default portal
        // guide URL.
        Intent i= new Intent(getApplicationContext(), WifiShellActivity.class);
        i.setAction(Intent.ACTION_VIEW);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.domestic_inflight_wifi);

        binding = LegacyActivityWifiInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bind();

        // Services and preferences must be in place before any click handler calls connectDomestic
        // or openInstructions. bind() above already attached those handlers, but they only run
        // after onCreate returns.
        ServiceLocator serviceLocator = ANAApplication.getAppComponent(this);
        connectionChecker = serviceLocator.getConnectivityInfo();
        analytics = serviceLocator.getAnalytics();
        preferences = SharedPreferencesProvider.Companion.getPreferences(this);

        // Setup Toolbar
        toolbar.setNavigationIcon(2131231039);
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog so it isn't left attached while the activity is paused.
        dismissProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Continues the connect flow whatever the result. The request code and grant results
        // aren't checked, so a denial still leads to connectToWifi.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        connectToWifi();
    }
}
