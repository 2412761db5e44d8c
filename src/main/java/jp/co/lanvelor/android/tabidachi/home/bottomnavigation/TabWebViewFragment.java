/*
 * Base for a tab page that shows a WebView with a progress bar and, on the international flights
 * tab, a strip naming the user's country site. inflateTabView binds the layout, records which tab
 * the page serves and picks the start URL. The flights URL is built from the session country code
 * but not loaded there, while the tour tabs load theirs at once. loadUrl hands the WebView, the
 * progress bar and this listener to the WebViewClientFactory. When a page URL on the flights tab
 * contains the timeout key, a non-cancellable dialog appears whose retry button reloads the stored
 * URL.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import analytics2.AnalyticsTracker;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.binding.TimeoutDialogBinding;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.ServiceLocator;
import jp.co.lanvelor.android.tabidachi.developerroom.DeveloperUrls;
import jp.co.lanvelor.android.tabidachi.session.UserSession;
import jp.co.lanvelor.android.tabidachi.webview.WebPageListener;
import jp.co.lanvelor.android.tabidachi.webview.WebViewClientFactory;

public abstract class TabWebViewFragment extends Fragment implements WebPageListener {

  /**
   * Null until inflateTabView runs; onPageUrlChanged treats a null tab as not being the flights
   * tab.
   */
  public SwipeableTabFragment.WebViewTab tab = null;

  private UserSession session;

  /**
   * Set only by inflateTabView; loadUrl and the retry button both load this value.
   */
  private String currentUrl;

  public AnalyticsTracker analyticsTracker;

  /**
   * Recomputed on every URL change, so it is true only while the latest URL is a timeout page on
   * the flights tab.
   */
  public Boolean timedOut = false;

  @BindView(R.id.tab_webview) public WebView webView;

  @BindView(R.id.int_asw_site_display_layout) LinearLayout intAswSiteDisplayArea;

  @BindView(R.id.int_asw_site_name_textview) TextView intAswSiteNameTextView;

  @BindView(R.id.progress_bar) ProgressBar progressBar;

  private ServiceLocator application;

  private void onRetryClicked(DialogInterface dialog, int which) {
    // Logs the retry tap, reloads currentUrl with reload set to false, then closes the dialog.
    analyticsTracker.trackEvent(
        R.string.analytics_bottom_navigation_book_a_flight_international_timeout_popup_dialog_display_retry_button_tapped);
    loadUrl(false);
    dialog.dismiss();
  }

  private void styleDialogButton(AlertDialog dialog, DialogInterface dialogInterface) {
    // Called from the show listener, because the dialog's buttons exist only once it is shown; the
    // null check covers a dialog without a positive button.
    Button dialogButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    if (dialogButton != null) {
      dialogButton.setTextColor(
          ContextCompat.getColor(this.requireContext(), R.color.dark_light_blue));
      dialogButton.setTextSize(14);
      dialogButton.setAllCaps(false);
    }
  }

  @Override
  public void onPageStarted(WebView webView, String url, Bitmap favicon) {}

  @Override
  public void onPageFinished(WebView view, String url) {}

  @Override
  public void onPageUrlChanged(String url) {
    // Example: on the flights tab, a URL containing the timeout key sets timedOut and opens the
    // dialog, while the same URL on a tour tab leaves timedOut false.
    boolean isTimedout =
        url != null && url.contains(this.getString(R.string.book_flight_time_out_url_key));
    boolean isTab =
        this.tab != null && this.tab == SwipeableTabFragment.WebViewTab.BOOK_FLIGHTS_INTERNATIONAL;
    this.timedOut = isTimedout && isTab;

    // A dialog is shown for each URL change that matches.
    if (timedOut) showTimeoutDialog();
  }

  public String buildBookFlightsUrl() {
    String baseUrl = getString(R.string.WEBVIEW_INTERNATIONAL_BOOK_FLIGHTS_URL);
    // The base string is a format pattern that takes the country code, so session must be set
    // before this call.
    return String.format(baseUrl, session.getCountryCode());
  }

  public View inflateTabView(
      LayoutInflater inflater, ViewGroup container, SwipeableTabFragment.WebViewTab tab) {
    View view = inflater.inflate(R.layout.tab_webview, container, false);
    ButterKnife.bind(this, view);

    // An empty WebChromeClient subclass is installed, which keeps the default handling of every
    // callback.
    webView.setWebChromeClient(new WebChromeClient() {});

    this.tab = tab;
    // The tracker is taken from the app component here, before any dialog or retry can use it.
    application = ANAApplication.getAppComponent(requireActivity());
    analyticsTracker = application.getAnalyticsTracker();
    switch (tab) {
      case BOOK_FLIGHTS_INTERNATIONAL:
        // Only the flights tab fetches the session; tour tabs leave it null, so
        // buildBookFlightsUrl would fail for them.
        session = ANAApplication.getAppComponent(getActivity()).getUserSession();
        // The flights URL is stored but not loaded here; loadUrl has to be called separately for
        // it.
        currentUrl = buildBookFlightsUrl();
        String countryName = CountryNameLookup.getCountryName(session.getCountryCode());
        intAswSiteNameTextView.setText(countryName);
        intAswSiteDisplayArea.setVisibility(View.VISIBLE);
        break;
      case BOOK_A_TOUR_DOMESTIC:
      case BOOK_A_TOUR_INTERNATIONAL:
        // The tour URL is resolved from the tab's string resource through DeveloperUrls and loaded
        // at once with reload set to true.
        currentUrl = DeveloperUrls.resolveResourceUrl(tab.urlId, getContext());
        loadUrl(true);
        intAswSiteDisplayArea.setVisibility(View.GONE);
        break;
      default:
        intAswSiteDisplayArea.setVisibility(View.GONE);
        break;
    }

    return view;
  }

  public void loadUrl(boolean reload) {
    // The setters run on every call, so the factory works with this fragment's views and listener
    // before it loads.
    WebViewClientFactory factory =
        ANAApplication.getAppComponent(getActivity()).getWebViewClientFactory();
    factory.setProgressBar(progressBar);
    factory.setPageListener(this);
    factory.setReload(reload);
    factory.loadUrl(webView, currentUrl);
  }

  @VisibleForTesting
  void showTimeoutDialog() {
    analyticsTracker.trackEvent(
        R.string.analytics_bottom_navigation_book_a_flight_international_timeout_popup_dialog_display);
    TimeoutDialogBinding dialogBinding =
        TimeoutDialogBinding.inflate(LayoutInflater.from(getContext()));
    // Neither back nor an outside touch cancels the dialog, so the retry button is the only way
    // out of it.
    AlertDialog alertDialog =
        new AlertDialog.Builder(getContext())
            .setView(dialogBinding.getRoot())
            .setPositiveButton(
                R.string.book_flight_international_alert_dialog_button,
                (dialogInterface, i) -> onRetryClicked(dialogInterface, i))
            .setCancelable(false)
            .create();
    alertDialog.setCanceledOnTouchOutside(false);
    // Button styling waits for the show event.
    alertDialog.setOnShowListener(dialog -> styleDialogButton(alertDialog, dialog));

    alertDialog.show();
  }

  @Override
  public void onDestroy() {
    // Loading is stopped and the client detached before destroy, so no page callback reaches this
    // fragment after teardown.
    if (webView != null) {
      webView.stopLoading();
      webView.setWebViewClient(null);
      webView.destroy();
    } else
      FirebaseCrashlytics.getInstance()
          .recordException(new Exception("TabWebViewFragment#onDestroy: webview is null"));

    // With the field nulled, SwipeableTabFragment.goBackInTab treats a destroyed page as having no
    // WebView.
    webView = null;
    super.onDestroy();
  }

  @Override
  public void onPause() {
    // The WebView pauses and resumes along with the fragment; a missing view is reported to
    // Crashlytics instead of throwing.
    if (webView != null) webView.onPause();
    else
      FirebaseCrashlytics.getInstance()
          .recordException(new Exception("TabWebViewFragment#onPause: webview is null"));
    super.onPause();
  }

  @Override
  public void onResume() {
    if (webView != null) webView.onResume();
    else
      FirebaseCrashlytics.getInstance()
          .recordException(new Exception("TabWebViewFragment#onResume: webview is null"));
    super.onResume();
  }
}
