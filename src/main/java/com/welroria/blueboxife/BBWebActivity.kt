package com.welroria.blueboxife

import jp.co.lanvelor.android.tabidachi.R
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.beust.klaxon.JsonReader
import com.beust.klaxon.token.COLON
import com.beust.klaxon.token.LEFT_BRACE
import com.beust.klaxon.token.LEFT_BRACKET
import com.welroria.blueboxife.contenthandler.BBHandlerLauncher
import com.welroria.blueboxife.util.BBAudioPlugReceiver
import com.welroria.blueboxife.util.BBChromeClient
import com.welroria.blueboxife.util.BBConnectionManager
import com.welroria.blueboxife.util.BBOptions
import com.welroria.blueboxife.util.BBProgressBar
import com.welroria.blueboxife.util.BBProvisionManager
import com.welroria.blueboxife.util.BBWebViewClient
import com.welroria.blueboxife.util.playlog.BBPlaylogManager

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.Result

import java.io.StringReader
import java.util.Locale
import java.util.logging.Logger

import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Activity that hosts the web content in a WebView.
 *
 * @property LOG Logger named after the companion object, basically just Java's build-in logger.
 * @property playlogManager BBPlaylogManager created in the background when not running against UAT.
 * @property isPlaylogSetup Set to true once the BBPlaylogManager has been created so that loading can finish.
 * @property isApiCallComplete Set to true once the QDP API call has finished, also when it failed, so that loading can finish.
 * @property isFirstRun Tracks if the loading screen has been hidden once, so that later resumes hide it directly.
 * @property audioPlugReceiver BBAudioPlugReceiver reporting when headphones are plugged or unplugged.
 * @property webviewClient BBWebViewClient used by the WebView for page loads and errors.
 * @property pageListener OnPageListener notified whenever a page has finished loading, used to show or hide the headphone dialog.
 * @property connectionManager BBConnectionManager used to check whether the WebView can navigate.
 * @property showHeadphoneDialog Shows the headphone dialog, pauses the audio player and reposts itself every 5 seconds on mHandler.
 * @property authHandler Stores the authentication handler provided by the WebView while the auth dialog is shown.
 * @property audioManager System audio service.
 * @property audioDialog Dialog displayed on player pages when no headphones are plugged in.
 * @property btnCancel Used as a dismiss button on audioDialog.
 * @property mHandler Handler used to repeat showHeadphoneDialog.
 */
class BBWebActivity : BBBaseActivity() {
    private lateinit var playlogManager : BBPlaylogManager
    var isPlaylogSetup = false
    var isApiCallComplete = false
    private var isFirstRun = true // used to make sure loading screen is only controlled from here after the first run.
    private var audioPlugReceiver : BBAudioPlugReceiver? = null
    lateinit var webviewClient : BBWebViewClient
    lateinit var connectionManager : BBConnectionManager
    private var authHandler : HttpAuthHandler? = null
    private var audioManager : AudioManager? = null
    private val mainWebview : WebView get() = findViewById(R.id.mainWebview)!!
    private val loadingBlocker : View get() = findViewById(R.id.loadingBlocker)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // make sure options are properly set up
        if(!BBOptions.isInit) {
            BBOptions.initOptions(this)
        }

        setContentView(R.layout.bb_activity_web)

        // initialize internet checking appropriately
        connectionManager = BBConnectionManager(this)

        // error if device is not provisioned by now
        if(!BBOptions.deviceProvisioned) {
            // An app link launch carries its own URL, so the provisioning error is shown only when
            // there is no link data.
            val appLinkIntent : Intent = intent
            if(appLinkIntent.data == null) {
                BBProvisionManager.showProvisionError(this)
            }
        }

        // disable swipe to refresh
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        refreshLayout!!.isEnabled = false

        // The blocker stays visible until checkLoadingLongProcesses sees both background tasks
        // finish.
        setLoading(true)

        doAsync {
            // The info endpoint is the base URL followed by three string resources, so changing
            // any of those resources changes the request.
            var qdpApiUrl : String = BBOptions.blueboxFullURL+"${getString(R.string.bb_main_api)}${getString(R.string.bb_api_info)}${getString(R.string.bb_api_info_playlog_filter)}"
            val request = Fuel.get(qdpApiUrl)
            request.responseJson { _, _, result ->
                when (result) {
                    is Result.Success -> {
                        val data = result.value
                        Log.d("qdp success", "response received")

                        try {
                            // The parser looks for stateData.routeInfo.flightNumber,
                            // stateData.routeInfo.flightID and stateData.flightToken, and writes
                            // them into BBOptions.playlogDetails.
                            val reader = JsonReader(StringReader(data.content))
                            reader.use {
                                reader.beginObject {
                                    while (reader.hasNext()) {
                                        when (reader.nextName()) {
                                            "stateData" -> {
                                                reader.beginObject {
                                                    while (reader.hasNext()) {
                                                        when (reader.nextName()) {
                                                            "routeInfo" -> {
                                                                reader.beginObject {
                                                                    while (reader.hasNext()) {
                                                                        when (reader.nextName()) {
                                                                            "flightNumber" -> BBOptions.playlogDetails.flightNumber = (
                                                                                reader.nextString()
                                                                            )
                                                                            "flightID" -> BBOptions.playlogDetails.flightID = (
                                                                                reader.nextString()
                                                                            )
                                                                            else -> reader.skipValue()
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            "flightToken" -> BBOptions.playlogDetails.flightToken = (
                                                                reader.nextString()
                                                            )
                                                            else -> reader.skipValue()
                                                        }
                                                    }
                                                }
                                            }
                                            else -> reader.skipValue()
                                        }
                                    }
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Completion is flagged even when parsing throws, so a malformed
                            // response does not leave the loading blocker up.
                            isApiCallComplete = true
                            checkLoadingLongProcesses()
                        }
                        isApiCallComplete = true
                        checkLoadingLongProcesses()
                    }
                    is Result.Failure -> {
                        Log.e("qdp error", result.error.toString())
                        // A failed request also counts as complete, so the screen still unblocks
                        // without flight details.
                        isApiCallComplete = true
                        checkLoadingLongProcesses()
                    }
                }
            }

            // playlog managers get set up
            if(!BBOptions.isUat) {
                // The playlog manager is created on its own background task. The blocker lifts
                // only when both this task and the API call have finished, in either order.
                doAsync {
                    playlogManager = BBPlaylogManager(this@BBWebActivity)
                    isPlaylogSetup = true
                    checkLoadingLongProcesses()
                }
            }
        }

        // initial settings for webview and certain webview plugins are ran.
        val appLinkIntent : Intent = intent
        val appLinkData: Uri? = appLinkIntent.data
        if(appLinkData != null) {
            setupWebview(appLinkData.toString())
        } else {
            setupWebview(null)
        }

        // setup of headphone playback warning dialog
        createHeadPhoneDialog()

        // if enabled, headphone plug changes show or hide the headphone dialog on player pages.
        if(BBOptions.headphoneCheck) {
            setupAudioPlugReceiver()
        }
        // This starts with the dialog hidden and no repeat queued, whether or not the receiver was
        // registered.
        turnOffHeadPhoneDialog()

        setupAuthDialog()

        // make background color for window properly set.
        val mainDisplay : Window = window
        mainDisplay.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.bbWebviewBackgroundColor)))
    }


    override fun onConfigurationChanged(newConfig: Configuration) {

        // The desired locale is applied before super so the new configuration keeps the WebView's
        // chosen language instead of the system one.
        setLocale(webviewClient.desiredLocale)
        super.onConfigurationChanged(newConfig)
    }

    fun setLocale(locale: Locale?) {
        if(locale != null) {
            val res = resources
            val dm = res.displayMetrics
            val conf = res.configuration
            conf?.setLocale(locale)
            // Arabic with forced Western numerals gets a different default locale, while the
            // resource configuration still uses the plain Arabic locale.
            if(locale.toString() == "ar" && BBOptions.isArabicForceWesternNumerals) {
                Locale.setDefault(Locale("ar-JO"))
            } else {
                Locale.setDefault(locale)
            }
            resources.updateConfiguration(conf, dm)
        }
    }

    override fun onBackPressed() {
        // Back is ignored while a language change is in progress.
        if(webviewClient.languageChanged) {
            return
        }
        if (mainWebview.canGoBack() && connectionManager.isNavigable()) {
            mainWebview.goBack()
        } else {
            if(!connectionManager.isNavigable()) {
                val toast : Toast = Toast.makeText(this, getString(R.string.bb_toast_connection_error), Toast.LENGTH_SHORT)
                toast.show()
                toast.show()
            } else {
                exitSDK()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebview(passedUrl : String?) {
        // Chrome client with the fullscreen view and the progress bar.
        val client = BBChromeClient(findViewById<FrameLayout>(R.id.fullscreenView)!!)
        client.progressBar = findViewById<BBProgressBar>(R.id.progressBar)
        // Current webview client, this holds the listeners used for page loads and page errors and reports the loading state.
        webviewClient = BBWebViewClient(connectionManager, { value: Boolean -> setLoading(value) })

        // accept cookies, including third-party cookies
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookies are enabled only for this WebView instance.
        CookieManager.getInstance().setAcceptThirdPartyCookies(findViewById(R.id.mainWebview),true);

        // the webviewClient gets a reference to the current activity
        webviewClient.context = this

        // turn off the app cache and clear the existing cache
        mainWebview.settings.setAppCacheEnabled(false)
        mainWebview.clearCache(true)
        // set chromeclient appropriately
        mainWebview.setWebChromeClient(client)
        // set webViewClient appropriately
        mainWebview.setWebViewClient(webviewClient)
        // enable JavaScript
        mainWebview.settings.javaScriptEnabled = true;
        // allow media to play without a user gesture
        mainWebview.settings.mediaPlaybackRequiresUserGesture = false;
        // This allows for LocalStorage to be used
        mainWebview.settings.domStorageEnabled = true;
        // zoom settings, zooming is allowed and you can just remove the zoom buttons, pinch to zoom still works
        mainWebview.settings.setSupportZoom(true);
        mainWebview.settings.builtInZoomControls = true;
        mainWebview.settings.displayZoomControls = false;
        // make background on refresh not white
        mainWebview.setBackgroundColor(Color.TRANSPARENT)

        // Page scripts reach appBack and exitApp through the global object named Bluebox.
        mainWebview.addJavascriptInterface(JsObject(),"Bluebox")

        // pass touch events on to the activity.
        mainWebview.setOnTouchListener(View.OnTouchListener { v, event ->
            onTouchEvent(event)
            // Returning false lets the WebView still handle the touch after the activity has seen
            // it.
            false
        })

        WebView.setWebContentsDebuggingEnabled(false)

        if (passedUrl != null) {
            // launch the content handler for the passed url, and close this activity once it has run.
            setLoading(true)
            doAsync {
                // The handler launches the content for the link, and this activity finishes on the
                // UI thread once the callback fires.
                BBHandlerLauncher().launchActivity(this@BBWebActivity, passedUrl, { _ ->
                    uiThread {
                        finish()
                    }
                })
            }
        } else {
            // load default HTML
            mainWebview.loadUrl(BBOptions.blueboxFullURL+"?app=true")
        }

        // An onPageFinished listener for the client so that the Activity can be notified whenever a page ends, and handle certain functions on the screen for itself.
        webviewClient.setOnPageListener(pageListener)
    }

    val pageListener = object : BBChromeClient.OnPageListener {
        override fun onPageFinished(url : String) {
            // If the user doesn't have this, get it from the cookies
            val currentDeviceId = BBOptions.deviceAddress
            // The device id is read from the cookie only when none is stored, so an existing value
            // is never overwritten.
            if(currentDeviceId.isNullOrEmpty()) {
                BBOptions.deviceAddress = getCookie(url, "wowuserdeviceid")
            }

            // checks if page is an audio handling page so the checker for headphones can be set to run.
            // if the headphone check is turned off, it also turns off the dialog.
            if(isHeadphoneUrl(url) && BBOptions.headphoneCheck) {
                // checks if the headphone plug receiever has been set up yet before trying to use it.
                if(audioPlugReceiver != null) {
                    if(audioPlugReceiver!!.isPlugged) {
                        turnOffHeadPhoneDialog()
                    } else {
                        turnOnHeadPhoneDialog()
                    }
                }
                // Without a registered receiver the plug state is unknown, so the dialog is kept
                // off.
                if(audioPlugReceiver == null) {
                    turnOffHeadPhoneDialog()
                }
            } else {
                turnOffHeadPhoneDialog()
            }
        }
    }

    fun isHeadphoneUrl(url : String) : Boolean {
        val urlBoiledDown = url.lowercase()
        return urlBoiledDown.contains("/newplayer")
    }



    private fun setupAudioPlugReceiver() {
        // Registers the intent filter and broadcast receiver for audioPlugReceiver.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        audioPlugReceiver = BBAudioPlugReceiver { isPlugged ->
            if(isPlugged) {
                turnOffHeadPhoneDialog()
            } else {
                val currentURL = mainWebview.url ?: ""
                if(isHeadphoneUrl(currentURL)) {
                    turnOnHeadPhoneDialog()
                } else {
                    turnOffHeadPhoneDialog()
                }
            }
        }

        // Headset plug broadcasts drive the dialog on and off while a player page is open.
        registerReceiver(audioPlugReceiver, IntentFilter(AudioManager.ACTION_HEADSET_PLUG)) // register the filter+receiver
    }

    private lateinit var audioDialog : LinearLayout
    private lateinit var btnCancel : Button
    private fun createHeadPhoneDialog() {
        audioDialog = findViewById(R.id.headphoneDialog)!!
        btnCancel = findViewById(R.id.btnCancel)!!

        // if the text that says to connect headphones is not needed, this turns it off
        try {
            if (resources.getBoolean(R.bool.bb_show_headphone_text) == false) {
                val connectText = findViewById<TextView>(R.id.txtConnectHeadphones)
                connectText!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            LOG.warning("Could not change visibility on txtConnectHeadphones")
        }

        btnCancel.setOnClickListener {
            // Cancel acts like the back button, which leaves the player page.
            onBackPressed()
        }
    }

    internal var mHandler : Handler = Handler()

    var showHeadphoneDialog : Runnable = object : Runnable {
        override fun run() {
            // shows the dialog and pauses the player, then queues itself again in 5 seconds.
            try {
                // The view change and the pause go to the UI thread because this runnable is also
                // run from other threads through turnOnHeadPhoneDialog.
                runOnUiThread {
                    audioDialog.visibility = View.VISIBLE
                    pauseNewAudioPlayer()
                }
            } finally {
                // In finally, so the next run is queued even if posting to the UI thread throws.
                // Every 5000 ms the dialog is shown again and the player paused again.
                mHandler.postDelayed(this, 5000)
            }
        }
    }

    fun exitSDK() {
        if (BBOptions.isExitConfirmation) {
            alert(getString(R.string.bb_leave_app)) {
                positiveButton(android.R.string.yes) { it.dismiss(); finish() }
                negativeButton(android.R.string.no) { }
            }.show()
        } else {
            finish()
        }
    }

    override fun finish() {
        // Resources.getSystem() holds the device locale rather than the app's overridden one, so
        // the default locale is restored before leaving.
        val res = Resources.getSystem()
        setLocale(res.configuration.locale)
        super.finish()
    }

    inner class JsObject {
        @JavascriptInterface
        fun appBack() {
            // JavascriptInterface methods are called on a WebView background thread, so navigation
            // is posted to the UI thread.
            runOnUiThread {
                onBackPressed()
            }
        }
        @JavascriptInterface
        fun exitApp() {
            // Also called on a WebView background thread; the exit confirmation is a dialog, so
            // it is posted to the UI thread.
            runOnUiThread {
                exitSDK()
            }
        }
    }

    private fun turnOffHeadPhoneDialog() {
        // shut off the runnable and stop repeated queueing of it
        mHandler.removeCallbacks(showHeadphoneDialog)
        // removeCallbacks drops every pending post of the runnable. Each call to
        // turnOnHeadPhoneDialog starts its own chain of reposts, and this stops all of them.
        runOnUiThread(Runnable {
            audioDialog.visibility = View.GONE
        })
    }

    private fun turnOnHeadPhoneDialog() {
        // runs a runnable that shows the dialog again every 5 seconds.
        showHeadphoneDialog.run()
    }

    internal fun pauseNewAudioPlayer() {
        // This calls pause on the page's global player object through a javascript: URL.
        mainWebview.loadUrl("javascript:player.getMediaElement().pause()")
    }

    fun checkLoadingLongProcesses() {
        // The loading blocker hides only once the API call is done and either the playlog manager
        // exists or the build runs against UAT, where no playlog manager is created.
        if(isApiCallComplete && (isPlaylogSetup || BBOptions.isUat)) {
            setLoading(false)
            // After the first hide, onResume hides the blocker directly instead of waiting for
            // these flags again.
            isFirstRun = false
        }
    }

    fun setLoading(loading : Boolean) {
        runOnUiThread {
            if(loading == true) {
                loadingBlocker.visibility = View.VISIBLE
            } else {
                loadingBlocker.visibility = View.GONE
            }
        }
    }

    fun getCookie(siteName:String, cookieName:String):String? {
        var cookieValue: String? = null
        val cookieManager = CookieManager.getInstance()
        val cookies = cookieManager.getCookie(siteName)
        if (!cookies.isNullOrEmpty()) {
            // Cookies come back as "a=1; b=2"; empty trailing parts are dropped.
            val segments = cookies.split(";".toRegex()).dropLastWhile { it.isEmpty() }
            for (segment in segments) {
                // This is a substring match, and when several segments match, the last one's value
                // wins.
                if (segment.contains(cookieName)) {
                    val nameAndValue = segment.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                    // For " wowuserdeviceid=abc" this yields "abc". The result stays null when no
                    // segment matches, and is null for an empty value (" wowuserdeviceid=").
                    cookieValue = nameAndValue.getOrNull(1)
                }
            }
        }
        return cookieValue
    }

    override fun onResume() {
        // On later resumes the blocker is hidden at once, because the first-run flags will not
        // change again.
        if(!isFirstRun) {
            setLoading(false)
        }

        setLocale(webviewClient.desiredLocale)

        if(BBOptions.displayProvisionContentError) {
            // The flag is cleared before the alert is shown, so the provisioning error appears
            // only once.
            BBOptions.displayProvisionContentError = false
            alert {
                title = getString(R.string.bb_alert_title_media_error)
                message = getString(R.string.bb_alert_message_content_fail_provision)
                positiveButton(android.R.string.ok) { it.dismiss() }
            }.show()
        }

        super.onResume()
    }

    override fun onDestroy() {
        // Don't forget to pull off said intervalhandler as well!
        mHandler.removeCallbacks(showHeadphoneDialog)
        // unregister the headphone receiver if the headphone check is enabled.
        if(BBOptions.headphoneCheck) {
            // The receiver is registered only when headphoneCheck is on, so unregistering follows
            // the same condition. Android throws if the receiver was never registered, which is
            // why the call is wrapped.
            try {
                unregisterReceiver(audioPlugReceiver)
            } catch(e : Exception) {

            }
            audioPlugReceiver = null
        }
        super.onDestroy()
    }


    fun setupAuthDialog() {
        findViewById<Button>(R.id.authConfirmButton)!!.setOnClickListener {
            var user = findViewById<EditText>(R.id.authUserInput)!!.text.toString()
            var pass = findViewById<EditText>(R.id.authPasswordInput)!!.text.toString()
            // Empty fields fall back to the configured credentials.
            if(user == "")
                user = BBOptions.blueboxUsername
            if(pass == "")
                pass = BBOptions.blueboxPassword
            // The stored handler is kept after proceed, and only cancelling clears it.
            authHandler?.proceed(user, pass)
            hideAuthDialog(false)
        }

        findViewById<Button>(R.id.authCancelButton)!!.setOnClickListener {
            hideAuthDialog(true)
        }
    }

    fun showAuthDialog(handler : HttpAuthHandler) {
        // The WebView's handler is kept until the user confirms or cancels.
        authHandler = handler
        findViewById<LinearLayout>(R.id.authDialog)?.visibility = View.VISIBLE
    }

    fun hideAuthDialog(authCancelled : Boolean) {
        if(authCancelled) {
            // Cancelling rejects the auth request and navigates back from the page that asked for
            // it.
            authHandler?.cancel()
            authHandler = null
            // go back from the page that asked for authentication
            mainWebview.goBack()
        }
        findViewById<LinearLayout>(R.id.authDialog)?.visibility = View.GONE
    }

    companion object {
        /**
         * The logger name is taken from the companion object's class.
         */
        val LOG: Logger = Logger.getLogger(this::class.java.name)
    }
}

/** Reads past the value of a name that the parse does not use (klaxon's JsonReader has no skipValue). */
private fun JsonReader.skipValue() {
    if (lexer.peek() is COLON) lexer.nextToken()
    when (lexer.peek()) {
        is LEFT_BRACE -> nextObject()
        is LEFT_BRACKET -> nextArray()
        else -> lexer.nextToken()
    }
}
