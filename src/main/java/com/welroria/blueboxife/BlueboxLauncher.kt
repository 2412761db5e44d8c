/*
 * Checks that the device can reach a Bluebox server over Wi-Fi and, once it can, opens the Bluebox
 * web activity or hands an incoming link to a handler. Construction reads settings from the shared
 * BBOptions object, wires the optional button, installs a state listener and may start a first
 * attempt. attemptToReachBluebox checks connectivity, then probes the server on a background
 * thread and reports CONNECTING, CONNECTED or DISCONNECTED through the listener, which updates the
 * button and decides whether to launch. Failures go through failedConnection, which schedules
 * retries in standalone mode, and showMessage, which throttles user messages and may end retrying.
 * tryConnection runs the same probe but only reports a Boolean.
 */
package com.welroria.blueboxife

import jp.co.lanvelor.android.tabidachi.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.welroria.blueboxife.contenthandler.BBHandlerLauncher
import com.welroria.blueboxife.util.BBConnectionManager
import com.welroria.blueboxife.util.BBOptions
import com.welroria.blueboxife.util.BBProvisionManager
import com.github.kittinunf.fuel.core.extensions.authentication
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.httpPost
import com.google.android.material.snackbar.Snackbar
import java.net.InetAddress
import java.net.URL
import java.util.Timer
import java.util.TimerTask
import java.util.logging.Logger
import org.jetbrains.anko.runOnUiThread

/**
 * The primary constructor; every secondary constructor below delegates to it, filling unspecified
 * parameters with null or false.
 */
class BlueboxLauncher(var context: Context,
                               var button: Button?,
                               var view: View?,
                               var isStandalone: Boolean,
                               var failureCallback: (() -> Unit)?,
                               var passedIntent: Intent? = null) {
    /**
     * Set by a button click or by an intent carrying data; a CONNECTED state launches only when
     * this is true or the launcher is standalone, and every CONNECTED or DISCONNECTED state clears
     * it.
     */
    var launchRequested = false
    private var recurseTimer: Timer? = null
    private var retryCount: Int = 0
    private var retryMax: Int = 0
    /**
     * One second between standalone retry attempts.
     */
    private val retryDelay: Long = 1*1000
    /**
     * A message is shown only when retryCount is a multiple of this value.
     */
    private val retrySkipMessageFor = 5
    private var buttonNetStatus: NetworkStatus = NetworkStatus.CONNECTED
    private val connMan = BBConnectionManager(context)
    private var url = ""


    constructor(context: Context, button: Button?, isStandalone: Boolean, view: View?, failureCallback: (() -> Unit)?) : this(
            context,
            button,
            view,
            isStandalone,
            failureCallback,
            null)

    constructor(context: Context, button: Button?, view: View?, intent: Intent?) : this(context,
            button,
            view,
            false,
            null,
            intent)

    constructor(context: Context, button: Button?, view: View?) : this(context, button, view, false, null)

    constructor(context: Context, button: Button, intent: Intent?) : this(context,
            button,
            null,
            false,
            null,
            intent)

    constructor(context: Context, button: Button) : this(context, button, null, false, null)

    constructor(context: Context, intent: Intent?) : this(context, null, null, false, null, intent)

    constructor(context: Context) : this(context, null, null, false, null)

    constructor(context: Context, isStandalone: Boolean) : this(context, null, null, isStandalone, null)

    constructor(context: Context,
                isStandalone: Boolean, failureCallback: (() -> Unit)?) : this(
            context,
            null,
            null,
            isStandalone,
            failureCallback)

    constructor(context: Context,
                isStandalone: Boolean, failureCallback: (() -> Unit)?, intent: Intent?) : this(
            context,
            null,
            null,
            isStandalone,
            failureCallback, intent)

    constructor(context: Context, isStandalone: Boolean, intent: Intent?) : this(context,
            null,
            null,
            isStandalone,
            null,
            intent)
    companion object {
        val LOG = Logger.getLogger(this::class.java.name)
    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block runs
     * before the listener below is installed. The first connection attempt is therefore made in
     * the later init block, once the listener is in place.
     */
    init {
        // A non-Activity context is only logged; construction goes on.
        if (context !is Activity) {
            Log.wtf("BlueboxSDK-Unsupported", "BlueboxLauncher passed context should be an activity context.")
        }
        val options = BBOptions
        options.initOptions(context)
        // BBOptions is shared, so this overwrites the standalone flag for any other code reading
        // it, including the check in the second init block.
        options.isStandalone = isStandalone
        url = options.blueboxFullURL


        // The click marks the launch as requested, so a later CONNECTED state opens the activity
        // even when not standalone.
        this.button?.setOnClickListener {
            launchRequested = true
            attemptToReachBluebox(url, this.passedIntent)
        }
    }


    private fun attemptProvisioningStep() {
        BBProvisionManager(context).attemptProvision()
    }

    public interface OnBlueboxNetworkStateChangedListener {
        fun onChange(state: NetworkStatus)
    }

    /**
     * Set by the second init block to the built-in listener; replacing it through the setter also
     * removes the built-in button and launch handling.
     */
    private var mOnBlueboxNetworkStateChangedListener: OnBlueboxNetworkStateChangedListener? = null


    private fun attemptToReachBluebox(url: String, intent: Intent?) {
        connMan.refreshStatus()
        // An intent with data counts as a launch request and skips provisioning; otherwise
        // provisioning is attempted before the checks.
        if(intent != null && intent.data != null) launchRequested = true else attemptProvisioningStep()
        if (!connMan.isWiFi) {failedConnection(url); showMessage(context.getString(R.string.bb_toast_no_wifi).toString()); return }
        if (!connMan.isConnected) { failedConnection(url); showMessage(context.getString(R.string.bb_toast_no_connection).toString()); return }
        // Connectivity passed, so the button starts pulsing before the network probe.
        mOnBlueboxNetworkStateChangedListener?.onChange(NetworkStatus.CONNECTING)

        // Name lookup and HTTP must not run on the calling thread, which may be the UI thread.
        Thread(Runnable {
            try {
                val addr = InetAddress.getByName(URL(url).host)
                val options = BBOptions
                if (!options.isUat) {
                    val ip = addr.hostAddress
                    // Only a host resolving to an address starting with 192.168 is probed; any
                    // other address fails without a request.
                    if (ip.indexOf("192.168", 0) == 0) {
                        (options.blueboxFullURL + "/generate_204.html").httpPost()
                                .timeout(2000)
                                .timeoutRead(2000)
                                .response { request, response, result ->
                                    if (response.headers["Server"]?.contains("BlueboxWOW") == true) {
                                        // The server counts as a Bluebox only if its Server header
                                        // contains BlueboxWOW; a missing header also fails.
                                        mOnBlueboxNetworkStateChangedListener?.onChange(NetworkStatus.CONNECTED)
                                    } else {
                                        failedConnection(url)
                                        showMessage(context.getString(R.string.bb_toast_ip_verify_fail))
                                    }
                                }

                    } else {
                        failedConnection(url)
                        showMessage(context.getString(R.string.bb_toast_ip_verify_fail))
                    }
                } else {
                    // In UAT mode no probe is made and the connection is treated as reached.
                    mOnBlueboxNetworkStateChangedListener?.onChange(NetworkStatus.CONNECTED)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Lookup errors, malformed URLs and other exceptions all end up on the same
                // failure path.
                failedConnection(url)
                showMessage(context.getString(R.string.bb_toast_connection_error).toString())
            }
        }).start()
    }

    fun initialise() {
        attemptToReachBluebox(url, passedIntent)
    }

    internal fun failedConnection(url: String) {

        // The DISCONNECTED state runs before any retry is scheduled, so the listener dims the
        // button on every failure.
        mOnBlueboxNetworkStateChangedListener?.onChange(NetworkStatus.DISCONNECTED)
        if (isStandalone) {
            // Cancelling the earlier timer keeps at most one retry pending from this launcher.
            if (recurseTimer != null) {recurseTimer?.cancel()}
            recurseTimer = Timer("RecurseFailure", false)
            recurseTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    // Runs on the timer thread; attemptToReachBluebox starts its own worker thread
                    // for the network part.
                    attemptToReachBluebox(url, passedIntent)
                }
            }, retryDelay)
        }
    }

    internal fun showMessage(message: String) {
        if (message != "") {
            // Example: with a value of 5, a message is shown at counts 0, 5, 10 and so on.
            if(retryCount.rem(retrySkipMessageFor) == 0) {
                val currView = view
                if (currView != null) {
                    Snackbar.make(currView, message, Snackbar.LENGTH_LONG)
                            .show()
                } else {
                    // showMessage can be called from worker or timer threads, so the toast is
                    // posted to the UI thread.
                    context.runOnUiThread {
                        val toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
                        toast.show()
                    }
                }
            }
            retryCount++
            if (retryCount > retryMax) {
                if (failureCallback != null) {
                    // Callers run failedConnection before showMessage, so this cancels the retry
                    // timer that was just scheduled.
                    recurseTimer?.cancel() // stop re-testing
                    failureCallback?.invoke()
                } else {
                    // Without a failure callback the count restarts, so retrying goes on.
                    retryCount = 0
                }
            }
        }
    }

    fun launchBluebox(passedIntent: Intent? = null) {
        val launchIntent = Intent(context, BBWebActivity::class.java)
        // An intent carrying data is passed as a string to BBHandlerLauncher instead of opening
        // BBWebActivity, and the shared launchedExternally flag records which path was taken.
        if (passedIntent?.data != null) {
            BBOptions.launchedExternally = true
            BBHandlerLauncher().launchActivity(context, passedIntent.data.toString())
        } else {
            BBOptions.launchedExternally = false
            if (isStandalone) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                // CLEAR_TASK only takes effect together with NEW_TASK, so the standalone launch
                // replaces the existing task.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ContextCompat.startActivity(context, launchIntent, null)
        }
    }

    fun setOnBlueboxNetworkStateChangedListener(l: OnBlueboxNetworkStateChangedListener?) {
        mOnBlueboxNetworkStateChangedListener = l;
    }


    init {
        mOnBlueboxNetworkStateChangedListener = object : OnBlueboxNetworkStateChangedListener {
            override fun onChange(s: NetworkStatus) {
                // Stores the latest state; every state change arrives here unless another listener
                // has been set.
                buttonNetStatus = s
                if(s == NetworkStatus.CONNECTED) {
                    // Listener calls can come from background threads, so view changes are posted
                    // to the UI thread.
                    this@BlueboxLauncher.context.runOnUiThread {
                        this@BlueboxLauncher.button?.clearAnimation()
                        this@BlueboxLauncher.button?.alpha = 1F
                    }
                    if (this@BlueboxLauncher.isStandalone || launchRequested) {
                        launchBluebox(this@BlueboxLauncher.passedIntent)
                    }
                    launchRequested = false
                } else if(s == NetworkStatus.CONNECTING) {
                    val currButton = this@BlueboxLauncher.button
                    if (currButton != null) {
                        val initAlpha = currButton.alpha
                        // Example: an alpha of 1.0 pulses between 1.0 and 0.8, and a dimmed alpha
                        // of 0.3 pulses between 0.3 and 0.5.
                        val baseValue = if(initAlpha > 0.8F) {initAlpha-0.2F} else {initAlpha+0.2F}
                        this@BlueboxLauncher.context.runOnUiThread {
                            val anime: Animation = AlphaAnimation(initAlpha, baseValue)
                            anime.duration = 100
                            // The pulse repeats until a CONNECTED or DISCONNECTED state clears the
                            // animation.
                            anime.repeatCount = Animation.INFINITE
                            this@BlueboxLauncher.button?.startAnimation(anime)
                        }
                    }
                } else {
                    // The unavailable message appears only when the user had asked to launch.
                    if (launchRequested) {
                        showMessage(this@BlueboxLauncher.context.getString(R.string.bb_toast_unavailable).toString())
                    }
                    launchRequested = false
                    this@BlueboxLauncher.context.runOnUiThread {
                        this@BlueboxLauncher.button?.clearAnimation()
                        // A failed state leaves the button dimmed at 0.3.
                        this@BlueboxLauncher.button?.alpha = 0.3F
                    }
                }
                LOG.info("Bluebox connection changed: " + s)

            }
        }
        // Runs after the listener is set, so early results reach it; when not standalone, a check
        // starts here only for an intent with data, otherwise it waits for a click or initialise.
        if (!BBOptions.isStandalone) {
            if (passedIntent?.data != null) {
                attemptToReachBluebox(url, passedIntent)
            }
        } else {
            attemptToReachBluebox(url, passedIntent)
        }
    }



    /**
     * Runs the same Wi-Fi, connection and address checks as attemptToReachBluebox, but reports
     * through testCallback and never changes listener state, retries or messages.
     */
    fun tryConnection (testCallback: (Boolean) -> Unit) {
        connMan.refreshStatus()
        // Provisioning is attempted on every test, whatever intent was passed.
        attemptProvisioningStep()
        if (!connMan.isWiFi) {testCallback(false); return}
        if (!connMan.isConnected) {testCallback(false); return}
        Thread(Runnable {
            try {

                val addr = InetAddress.getByName(URL(url).host)
                val options = BBOptions
                if (!options.isUat) {
                    // check that we can reach Bluebox
                    val ip = addr.hostAddress
                    if (ip.indexOf("192.168", 0) == 0) {
                        (options.blueboxFullURL + "/generate_204.html").httpPost()
                                .timeout(2000)
                                .timeoutRead(2000)
                                .response { request, response, result ->
                                    if (response.headers["Server"]?.contains("BlueboxWOW") == true) {
                                        testCallback(true)
                                    } else {
                                        testCallback(false)
                                    }
                                }

                    } else {
                        testCallback(false)
                    }
                } else {
                    // In UAT mode the configured URL is fetched with basic authentication, and
                    // only a 200 status counts as success.
                    url.httpGet(emptyList())
                            .authentication().basic(options.blueboxUsername, options.blueboxPassword)
                            .response { request, response, result ->
                                testCallback(response.statusCode == 200)
                            }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, including a failed name lookup, reports false.
                testCallback(false)
            }
        }).start()


    }



}
