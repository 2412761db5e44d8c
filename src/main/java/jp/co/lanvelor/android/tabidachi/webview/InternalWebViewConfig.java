/*
 * Configures an Android WebView and starts its first load in one of four ways: a locally built
 * redirect page that carries the stored login, a direct URL load, a redirect page paired with an
 * encrypted booking value, or a raw POST. Each setup path applies shared settings, appends a
 * suffix to the user agent and installs a fresh CustomizableWebViewClient. That client's overrides
 * are the constructor's enforced list followed by the per-call ones. The progress bar and client
 * delegate are read when the client is built, so set them before calling a setup method.
 */
package jp.co.lanvelor.android.tabidachi.webview;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.developerroom.UrlConverter;
import jp.co.lanvelor.android.tabidachi.session.SessionManager;
import jp.co.lanvelor.android.tabidachi.session.User;
import jp.co.lanvelor.android.tabidachi.util.Locale;
import jp.co.lanvelor.android.tabidachi.util.Resources;

/**
 * utility class to configure a webview for interaction with different internal websites.
 * <p>
 * includes password.
 */
public class InternalWebViewConfig {
	/**
	 * Created once in the constructor and installed as the download listener by every setup path
	 * except setupWithPostBody.
	 */
	private final DownloadPDFListener downloadPDFListener;
	private InternalWebViewClientDelegate webViewClientDelegate;
	private SessionManager session;
	private Context context;
	private List<CustomizableWebViewClient.UrlLoadingOverride> enforcedOverrides;
	/**
	 * Fills the auto-login placeholder; starts false, and once the password-protected or seamless
	 * setup sets it true it stays true for later calls on this instance.
	 */
	private boolean isUrlPasswordProtected;
	/**
	 * Null until setupWithSeamless stores it; buildWebViewClient encrypts it when building a
	 * seamless client.
	 */
	private String seamlessParameter;
	/**
	 * Passed to each client built after it is set; clients built earlier keep whatever value they
	 * received.
	 */
	private ProgressBar progressBar;

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public InternalWebViewConfig(Context context,
            SessionManager session,
			List<CustomizableWebViewClient.UrlLoadingOverride> enforcedOverrides) {
		this.context = context;
        this.session = session;
	    this.enforcedOverrides = enforcedOverrides;
	    this.isUrlPasswordProtected = false;
		this.downloadPDFListener = new DownloadPDFListener(context);
    }
    
    public static final boolean SHOULD_NOT_USE_SEAMLESS = false;
    public static final boolean SHOULD_USE_SEAMLESS = true;

	/**
	 * loads redirect page into web view, logging in automatically
	 * when the user has a stored password.
	 */
    public void setupWithPasswordProtectedUrl(
    		WebView webView,
            String url,
            CustomizableWebViewClient.UrlLoadingOverride... urlLoadingOverrides) {
	    // Must be set before setupWithSSO builds the page, because getProcessedHtml reads it to
	    // decide the auto-login value.
	    this.isUrlPasswordProtected = true;
	    setupWithSSO(webView, url, urlLoadingOverrides);
    }

	public void setupWithSSO(
			WebView webView,
			String url,
			CustomizableWebViewClient.UrlLoadingOverride... urlLoadingOverrides) {

		setUpWebView(webView);

		webView.setDownloadListener(downloadPDFListener);
		// Mixed-content mode exists only from Lollipop on; this path blocks insecure subresources,
		// while setupWithoutSSO allows them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		String userAgent = webView.getSettings().getUserAgentString();
		// The current string is read and extended, so running several setups on one WebView
		// appends the suffix again each time.
		webView.getSettings().setUserAgentString(userAgent + "/anaapl");

		webView.setWebViewClient(buildWebViewClient(SHOULD_NOT_USE_SEAMLESS, urlLoadingOverrides));

		// The filled template is loaded instead of the URL itself, with url used both as the base
		// URL and inside the template.
		String processedHtml = getProcessedHtml(url);
		webView.loadDataWithBaseURL(url, processedHtml, "text/html", "UTF-8", null);
	}

	private void setUpWebView(WebView webView) {
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		setupWebViewPinchInOut(webView);
	}

	public void setupWithoutSSO(
			WebView webView,
			String url,
			CustomizableWebViewClient.UrlLoadingOverride... urlLoadingOverrides) {

		setUpWebView(webView);

		webView.setDownloadListener(downloadPDFListener);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		String userAgent = webView.getSettings().getUserAgentString();
		webView.getSettings().setUserAgentString(userAgent + "/anaapl");

		webView.setWebViewClient(buildWebViewClient(SHOULD_NOT_USE_SEAMLESS, urlLoadingOverrides));

		webView.loadUrl(url);
	}

    /**
     * loads seamless post for seamless pages in the the application.
     *
     * if building the seamless client fails, falls back to the
     * domestic reservation search page.
     */    
    public void setupWithSeamless(WebView webView, String url,
		    String pnr, CustomizableWebViewClient.UrlLoadingOverride... urlLoadingOverrides) {
	    // Both fields are set before the client is built, because buildWebViewClient reads the
	    // parameter and the later redirect page reads the flag.
	    this.seamlessParameter = pnr;
	    this.isUrlPasswordProtected = true;
	    setUpWebView(webView);
        webView.setDownloadListener(downloadPDFListener);
	    String userAgent = webView.getSettings().getUserAgentString();
	    webView.getSettings().setUserAgentString(userAgent + "/anaapl");

	    CustomizableWebViewClient webViewClient =
			    buildWebViewClient(SHOULD_USE_SEAMLESS, urlLoadingOverrides);
	    // Null means encrypting the parameter or filling the seamless template threw an exception.
	    if (webViewClient != null) {
		    webView.setWebViewClient(webViewClient);
	    } else {
		    // error with seamless html.
		    // fall back to the old site.
		    webView.setWebViewClient(buildWebViewClient(SHOULD_NOT_USE_SEAMLESS, urlLoadingOverrides));
		    url = context.getString(R.string.WEBVIEW_SEARCH_RESERVATION_DOMESTIC_URL);
		    url = UrlConverter.convertForDebug(url, context);
	    }

        // Both branches load the redirect page; the seamless HTML held by the client is separate
        // from this page.
        webView.loadDataWithBaseURL(url, getProcessedHtml(url), "text/html", "UTF-8", null);
    }

	/**
	 * Loads POST request into the web view.
	 */
	public void setupWithPostBody(WebView webView, String url, String postBody,
		CustomizableWebViewClient.UrlLoadingOverride... urlLoadingOverrides) {
		setUpWebView(webView);
		String userAgent = webView.getSettings().getUserAgentString();
		webView.getSettings().setUserAgentString(userAgent + "/anaapl");

		webView.setWebViewClient(buildWebViewClient(SHOULD_NOT_USE_SEAMLESS, urlLoadingOverrides));

		// getBytes uses the platform default charset, which is UTF-8 on Android; a null postBody
		// throws here.
		webView.postUrl(url, postBody.getBytes());
	}

	public void setWebViewClientDelegate(InternalWebViewClientDelegate webViewClientDelegate) {
		this.webViewClientDelegate = webViewClientDelegate;
	}

	private void setupWebViewPinchInOut(WebView webview) {
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setDisplayZoomControls(false);
		webview.getSettings().setUseWideViewPort(true);
	}

    /**
     * When includeSeamless is true, any exception from encryption or template filling makes this
     * return null instead of a client; every caller except setupWithSeamless passes false and
     * therefore never gets null.
     */
    private CustomizableWebViewClient buildWebViewClient(
		    boolean includeSeamless,
		    CustomizableWebViewClient.UrlLoadingOverride[] urlLoadingOverrides) {
	    List<CustomizableWebViewClient.UrlLoadingOverride> overrides =
			    copyListAndAdd(this.enforcedOverrides, urlLoadingOverrides);

	    final CustomizableWebViewClient webViewClient =
				new CustomizableWebViewClient(overrides, webViewClientDelegate);
	    webViewClient.setProgressBar(this.progressBar);
        if (includeSeamless) {
	        try {
		        webViewClient.setHtml(getProcessedSeamlessHtml(createPOSTBody(seamlessParameter)));
	        } catch (Exception e) {
				return null;
	        }
        }
        return webViewClient;
    }
    

    /**
     * With nobody logged in, the number and password stay empty, so auto-login is false and the
     * password slot gets a non-empty filler. A logged-in user must have a non-null password, since
     * isEmpty is called on it. Example: a user with a stored password on an instance whose flag is
     * set gives true; the same user on a fresh instance after setupWithoutSSO gives false.
     */
    String getProcessedHtml(String url) {
        String amcNo = "";
        String password = "";
        if(session.isLoggedIn()) {
            User loggedInUser = session.getUser();
            amcNo = loggedInUser.amcNumber;
            password = loggedInUser.password;
        }

		String autoLogin = !password.isEmpty() && this.isUrlPasswordProtected ?
				"true" : "false";
		String safePassword = password.isEmpty() ? "dummy" : password;
		String redirectPageHtml = Resources.loadRawResource(context, R.raw.sso_redirect_page);
        // Any language other than Japanese maps to the English code.
        String jpLang = Locale.currentLanguageIsJapanese() ? "J" : "E" ;
        // Each replace swaps every occurrence of its placeholder with the value as given.
        return redirectPageHtml
		           .replace("{SHOULD_AUTOMATICALLY_LOGIN}", autoLogin)
		           .replace("{ACTION_URL}", context.getString(R.string.SSO_URL))
                   .replace("{AMCNO}", amcNo)
                   .replace("{PASS}", safePassword)
                   .replace("{URL}", url)
                   .replace("{LANG}", jpLang)
                ;
    }

    /**
     * The action URL passes through the debug converter before substitution, as the fallback URL
     * does in setupWithSeamless.
     */
    private String getProcessedSeamlessHtml(String seamlessBody) {
        String seamlessUrl = context.getString(R.string.WEBVIEW_DOMESTIC_BOOKINGS_SEAMLESS_URL);
        seamlessUrl = UrlConverter.convertForDebug(seamlessUrl, context);
        final String seamlessFile = Resources.loadRawResource(context, R.raw.seamless);
        return seamlessFile.replace("{ACTION_URL}", seamlessUrl).replace("{PNR}", seamlessBody);
    }

    /**
     * Encrypts with AES under a fixed key taken from the string's bytes and returns Base64 text.
     * With Base64.DEFAULT the output wraps long lines and ends in a line break. A null PNR throws,
     * which buildWebViewClient turns into the fallback.
     */
    private String createPOSTBody(String PNR) throws Exception {
        String key = "PLACEHOLDER_KEY!";
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        byte[] b = cipher.doFinal(PNR.getBytes());
        String res = new String(Base64.encode(b, Base64.DEFAULT));
        return res;
    }

    /**
     * Builds a new list, so the enforced list itself is never modified; both the list and the
     * array must be non-null.
     */
    private static <T> List<T> copyListAndAdd(List<T> list, T[] items) {
        List<T> newList = new ArrayList<>();
        newList.addAll(list);
        Collections.addAll(newList, items);
        return newList;
    }

}
