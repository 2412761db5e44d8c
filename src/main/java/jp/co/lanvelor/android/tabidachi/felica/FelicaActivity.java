/*
 * Shows a web page inside the app and acts on results returned by activities it starts. On create
 * it loads a configuration URL into the WebView through the shared loader if a network is
 * available; otherwise it shows a dialog that closes the activity. When a launched activity
 * returns, its result decides the next step: the update dialog, an error dialog with the code, or
 * loading the returned URI in the same WebView. Back and home navigation hand the launching intent
 * back as an OK result, and the WebView follows the activity's pause, resume and destroy calls.
 */
package jp.co.lanvelor.android.tabidachi.felica;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.ServiceLocator;
import jp.co.lanvelor.android.tabidachi.developerroom.DeveloperRoom;
import jp.co.lanvelor.android.tabidachi.util.CustomToast;
import jp.co.lanvelor.android.tabidachi.webview.WebViewLoader;
import jp.co.lanvelor.android.tabidachi.wifi.ConnectivityInfo;

public class FelicaActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.webview) WebView webView;

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);

        setContentView(R.layout.sso_webview_redirect);
        ButterKnife.bind(this);

        // A raw resource id is passed here rather than an R constant.
        toolbar.setNavigationIcon(2131231029);
        setSupportActionBar(toolbar);
        setTitle(R.string.skip_service);

        // The connectivity check and the web loader both come from the application's service
        // locator, so this activity builds neither of them.
        final ServiceLocator serviceLocator = ANAApplication.getServiceLocator(this);
        final ConnectivityInfo connectivityInfo = serviceLocator.getConnectivityInfo();
        final WebViewLoader webViewLoader = serviceLocator.getWebViewLoader();

        // The decision is made once, at creation; regaining a connection later does not reload the
        // page.
        if (connectivityInfo.isConnected()) {
            final String configUrl = getString(R.string.FELICA_CONFIG_URL);
            DeveloperRoom.logUrl(configUrl, this);
            // The page loads through the shared loader with a callback bound to this activity, not
            // through webView.loadUrl directly.
            webViewLoader.loadUrl(webView, configUrl, new FelicaConfigCallback(this));
        } else {
            showNetworkErrorDialog();
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the toolbar's home button is handled here; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            // restore original intent on back navigation
            setResult(RESULT_OK, getIntent());
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // restore original intent on back navigation
        setResult(RESULT_OK, getIntent());
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        // A missing WebView is reported to Crashlytics as a non-fatal exception instead of
        // crashing the lifecycle call.
        if(webView != null) {
            webView.onResume();
        } else {
            FirebaseCrashlytics.getInstance().recordException(new Exception("FelicaActivity#onResume: webview is null"));
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if(webView != null) {
            webView.onPause();
        } else {
            FirebaseCrashlytics.getInstance().recordException(new Exception("FelicaActivity#onPause: webview is null"));
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if(webView != null) {
            // Loading is stopped and the client removed before destroy, so no page callback
            // reaches the activity while it is torn down.
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.destroy();
        } else {
            FirebaseCrashlytics.getInstance().recordException(new Exception("FelicaActivity#onDestroy: webview is null"));
        }
        // After this the field is null, so a later onDetachedFromWindow logs nothing.
        webView = null;
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        if(webView != null) {
            // The current URL is recorded as a non-fatal exception whenever the window detaches
            // while the WebView is still set.
            FirebaseCrashlytics.getInstance().recordException(new Exception("FelicaActivity#onDetachedFromWindow: "+webView.getUrl()));
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            final Uri redirectUri = data.getData();
            // The code is checked before the URI, so a result of 6200 opens the update dialog even
            // if a URI is present.
            if (resultCode == 6200) {
                showUpdateDialog();
            } else if (redirectUri == null) {
                showErrorDialog(resultCode);
            } else {
                final String redirectUrl = redirectUri.toString();
                // A returned URI is loaded in the same WebView, so the page continues from the
                // redirect.
                webView.loadUrl(redirectUrl);
            }
        } else {
            new CustomToast(this, R.string.error_occurred, Toast.LENGTH_SHORT).show();
            // With no data a toast is shown and the method returns early, so the superclass never
            // receives this result.
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private DialogInterface.OnClickListener installListener = (dialog, which) -> {
        // Devices at Android Q or later get a different install URL resource from older ones.
        final String url = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                getString(R.string.FELICA_INSTALL_URL_Q_AND_OVER) :
                getString(R.string.FELICA_INSTALL_URL);

        // The URL is opened with a generic VIEW intent, so the system chooses the app that handles
        // it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);

        dialog.dismiss();
    };

    private void showUpdateDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.felica_application_needs_update)
                .setPositiveButton(R.string.update_on_google_play, installListener)
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    private void showErrorDialog(int resultCode) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.felica_application_error, resultCode))
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    private void showNetworkErrorDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.network_not_available_error))
                .setPositiveButton(R.string.ok,
                        (dialog, which) -> {
                            dialog.dismiss();
                            // The activity can do nothing without a network, so confirming the
                            // dialog also finishes it.
                            finish();
                        })
                .create()
                .show();
    }
}
