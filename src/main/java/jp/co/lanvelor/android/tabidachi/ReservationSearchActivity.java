/*
 * Shows reservation search in two web views, one for domestic and one for international flights,
 * and switches between them with a tab bar. onCreate binds the views and configures the shared web
 * view setup with the progress bar and with this activity as the client delegate. It then loads
 * both pages up front, so the tab listener only toggles visibility. When a page finishes loading,
 * onPageFinished clicks the non-member option so the form is ready without a login.
 */
package jp.co.lanvelor.android.tabidachi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.lanvelor.android.tabidachi.developerroom.UrlConverter;
import jp.co.lanvelor.android.tabidachi.session.Session;
import jp.co.lanvelor.android.tabidachi.webview.InternalWebViewClientDelegate;
import jp.co.lanvelor.android.tabidachi.webview.InternalWebViewConfig;

public class ReservationSearchActivity extends AppCompatActivity implements InternalWebViewClientDelegate {

  @BindView(R.id.reservation_search_tab_layout) TabLayout reservationSearchTabLayout;
  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.domestic_reservation_search_webview) WebView domesticReservationSearchWebView;
  @BindView(R.id.international_reservation_search_webview) WebView internationalReservationSearchWebView;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.reservation_search);
    // Binding must follow setContentView, because the views are looked up in the layout that was
    // just set.
    ButterKnife.bind(this);
    toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
    setSupportActionBar(toolbar);
    this.setTitle(getString(R.string.search_reservation));

    ServiceLocator serviceLocator = ANAApplication.getServiceLocator(this);
    InternalWebViewConfig internalWebViewConfig = serviceLocator.getInternalWebViewConfig();
    // The progress bar and delegate are set before both setup calls below, which use this same
    // config object.
    internalWebViewConfig.setProgressBar(progressBar);
    internalWebViewConfig.setWebViewClientDelegate(this);
    Session session = serviceLocator.getSession();
    String domesticReservationSearchUrl = getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_URL);
    // Only the domestic URL passes through the debug converter; the international URL is used as
    // read from resources, plus the connection kind.
    domesticReservationSearchUrl = UrlConverter.convertForDebug(domesticReservationSearchUrl, this);
    internalWebViewConfig.setupWithoutSSO(domesticReservationSearchWebView, domesticReservationSearchUrl);
    // The connection kind is joined with & rather than ?, so the resource URL must already carry a
    // query string.
    String internationalBookingsUrl = getString(R.string.WEBVIEW_INTERNATIONAL_BOOKINGS_URL)
        + "&CONNECTION_KIND=" + session.getConnectionKind();
    internalWebViewConfig.setupWithoutSSO(internationalReservationSearchWebView, internationalBookingsUrl);

    reservationSearchTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Tabs are told apart by their label text, not by position; any tab whose text differs
        // from the domestic label shows the international page.
        if (tab.getText().equals(getString(R.string.domestic_route_tab))) {
          internationalReservationSearchWebView.setVisibility(View.GONE);
          domesticReservationSearchWebView.setVisibility(View.VISIBLE);
        } else {
          internationalReservationSearchWebView.setVisibility(View.VISIBLE);
          domesticReservationSearchWebView.setVisibility(View.GONE);
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });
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
  public void onPageFinished(WebView webView, String url) {
    // Pages are recognized by a URL substring. On the search input page this clicks the element
    // with id buttonNonMember. On the login search page it uses the page's jQuery to click the
    // link that controls noMemberLoginArea.
    if (url.contains("reserveSearchInput")) {
      webView.evaluateJavascript("document.getElementById('buttonNonMember').click();", null);
    } else if (url.contains("login_search")) {
      webView.evaluateJavascript("$(\"a[aria-controls=\\\"noMemberLoginArea\\\"]\").click()", null);
    }
  }
}
