/*
 * Checks several web view pieces. The drawer's privacy policy row opens WebViewActivity.
 * CustomizableWebViewClient asks a list of URL overrides in turn and passes finished pages to a
 * delegate. The chrome client holds a page's camera request until the user allows it. A
 * reservation page is loaded with a base URL. Each test closes home afterwards.
 */
package jp.co.lanvelor.android.tabidachi.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import androidx.appcompat.app.AlertDialog;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import jp.co.lanvelor.android.tabidachi.home.HomeActivity;
import jp.co.lanvelor.android.tabidachi.home.SessionPartHome;
import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class WebViewPartClientTest {

    @After
    public void leaveHome() {
        SessionPartHome.close();
    }

    @Test
    public void drawerPrivacyPolicyOpensInTheWebView() {
        HomeActivity home = SessionPartHome.open();
        Intent next = SessionPartHome.tapDrawerRow(home, R.string.privacy_policy);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        // The privacy policy is one of the URLs opened without the sign-in step.
        assertFalse(next.getBooleanExtra("withSSO", true));
        // The URL comes from a string resource, so the check holds whatever that resource holds.
        assertEquals(home.getString(R.string.WEBVIEW_PRIVACY_POLICY_URL), shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void overridesAreAskedInOrderUntilOneTakesTheUrl() {
        List<String> asked = new ArrayList<>();
        // Each override records its name; the first declines, the second takes only URLs
        // containing "take", and the third takes all.
        CustomizableWebViewClient.UrlLoadingOverride first = (view, url) -> { asked.add("first"); return false; };
        CustomizableWebViewClient.UrlLoadingOverride second = (view, url) -> { asked.add("second"); return url.contains("take"); };
        CustomizableWebViewClient.UrlLoadingOverride third = (view, url) -> { asked.add("third"); return true; };
        // The second argument, the finished-page delegate, is not needed here and is null.
        CustomizableWebViewClient client = new CustomizableWebViewClient(Arrays.asList(first, second, third), null);
        WebView webView = new WebView(RuntimeEnvironment.getApplication());

        assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/take"));
        // The third override is never asked: asking stops at the second, which returned true.
        assertEquals(Arrays.asList("first", "second"), asked);
        // With no overrides the client returns false, leaving the load to the WebView.
        assertFalse(new CustomizableWebViewClient(new ArrayList<>(), null).shouldOverrideUrlLoading(webView, "http://127.0.0.1/"));
    }

    @Test
    public void finishedPageReachesTheDelegate() {
        List<String> finished = new ArrayList<>();
        // Here the override list is null; only the delegate is used.
        CustomizableWebViewClient client = new CustomizableWebViewClient(null, (view, url) -> finished.add(url));
        client.onPageFinished(new WebView(RuntimeEnvironment.getApplication()), "http://127.0.0.1/page");
        assertEquals(Arrays.asList("http://127.0.0.1/page"), finished);
    }

    @Test
    public void pageGetsTheCameraOnlyAfterTheUserAllows() {
        // withSSO is false, so the page is loaded without the sign-in step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "http://127.0.0.1:8080/").putExtra("withSSO", false);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        List<String> granted = new ArrayList<>();
        // Grants and denials go into one list, so a denial would show up as "denied".
        shadowOf(page.webView).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("http://127.0.0.1:8080/"); }
            @Override public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { granted.addAll(Arrays.asList(resources)); }
            @Override public void deny() { granted.add("denied"); }
        });
        // Nothing is granted until the dialog is answered.
        assertTrue(granted.isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so work started by the button has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly the requested resource is granted, and no denial is recorded.
        assertEquals(Arrays.asList(PermissionRequest.RESOURCE_VIDEO_CAPTURE), granted);
    }

    @Test
    public void seamlessReservationPageLoadsAtItsAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "http://127.0.0.1:8080/reservation").putExtra("pnr_record_locator", "ABC123");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // With a pnr_record_locator extra the page is expected to load through
        // loadDataWithBaseURL, using the url extra as the base URL.
        assertEquals("http://127.0.0.1:8080/reservation", shadowOf(page.webView).getLastLoadDataWithBaseURL().baseUrl);
    }
}
