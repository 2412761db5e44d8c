package auth

import app.analytics2.EventsManager
import app.callbacks.PaxError
import app.jobs.RequestManager
import app.log.GlobalLogger
import com.tornemex.paxsdk.APXErrorKind
import org.json.JSONObject

/**
 * Authentication flow manager (Login/Logout).
 */
class AuthenticationManager(private val apxContext: RequestManager) {

    var session: EventsManager? = null
    var loginTask: LoginTask? = null
        private set
    var loginThread: Thread? = null

    /**
     * Login stores an AuthToken as the listener and logout clears it.
     */
    val isReady: Boolean get() = apxContext.hasListener()

    /**
     * Performs login request.
     * Call logout() method to reset current login data.
     * This method is executed in background thread. After finishing
     * this process success result will be passed to the success() closure,
     * error info will be passed to the failure() closure.
     *
     * @param externalToken 3rd party server session token
     * @param success Result closure to be called if authorization succeeded.
     * @param failure Result closure to be called if authorization failed
     */
    fun login(externalToken: String, success: ()->Unit, failure: (PaxError)->Unit) {
        // Only the empty string is rejected here, and this failure runs synchronously on the
        // caller's thread, not the UI thread.
        if (externalToken.isEmpty()) {
            failure(PaxError("AuthToken should not be an empty String.",  APXErrorKind.DATA_FORMAT_ERROR))
            return
        }
        val credentials: Map<String, String> = mapOf("token" to externalToken)
        startLogin(buildCredentialsJson(credentials), success, failure)
    }


    /**
     * Cancels the currently running login task, if any. This can be called at any time,
     * even before login() was called.
     */
    fun cancelLogin() {
        if (loginTask != null) {
            GlobalLogger.logDebug("AuthenticationManager", "cancelling currently running task")
            loginThread?.interrupt()
            loginThread = null
            loginTask = null
        }
    }

    fun clearLoginTask(task: LoginTask?) {
        loginTask = null
    }

    /**
     * Cancels any running login and resets the current login data.
     */
    fun logout() {
        cancelLogin()
        apxContext.listener = null
    }

    private fun startLogin(
        parameters: JSONObject, success: () -> Unit,
        failure: (PaxError) -> Unit
    ) {
        // Like the empty-token check, this failure is reported synchronously.
        if (!apxContext.hasResponse()) {
            failure(PaxError("Pax must be setted up before performing this action.", kind = APXErrorKind.SETUP_ERROR))
            return
        }
        // A new login replaces any running one and interrupts its thread.
        if (loginTask != null) cancelLogin()
        lateinit var thisTask: LoginTask
        // loginTask no longer being this task means its run was cancelled or replaced. The callback then reports a cancel
        // error on the UI thread and drops its own result.
        val endedWithCancel: () -> Boolean = {
            if (loginTask !== thisTask) {
                GlobalLogger.logDebug("AuthenticationManager", "LoginTask is ended with a previous cancel login.")
                apxContext.executors.uiThread.execute {
                    failure(
                        PaxError(
                            "Login request was cancelled.",
                            APXErrorKind.ACTION_CANCELED_ERROR
                        )
                    )
                }
                true
            } else
                false
        }
        loginTask = LoginTask(parameters, object : LoginTask.LoginListener {
            override fun onStarted(task: LoginTask, thread: Thread) {
                // A task that is no longer current interrupts its own thread, so its next
                // interrupt check ends it with a cancel error.
                if (task != loginTask) {
                    thread.interrupt()
                    return
                }
                loginThread = thread
            }

            override fun onToken(token: String) {
                if (endedWithCancel()) return
                GlobalLogger.logDebug("AuthenticationManager", "LoginTask success.")
                apxContext.listener = AuthToken(token)
                // Fields are cleared before success is posted, so a later cancelLogin does
                // nothing.
                loginThread = null
                clearLoginTask(null)
                session?.scheduleUpload()
                session?.deleteOldEvents(System.currentTimeMillis())
                session?.sendSessionStart()
                apxContext.executors.uiThread.execute { success() }
            }

            override fun onError(error: PaxError) {
                if (endedWithCancel()) return
                GlobalLogger.logDebug("AuthenticationManager", "LoginTask failure: $error")
                loginThread = null
                clearLoginTask(null)
                apxContext.executors.uiThread.execute { failure(error) }
            }
        }, apxContext).also { thisTask = it }
        GlobalLogger.logDebug("AuthenticationManager", "starting login task")
        // loginTask is non-null here because it was assigned just above on this thread.
        apxContext.executors.executeSequential(loginTask!!)
    }

    private fun buildCredentialsJson(credentials: Map<String, String>): JSONObject {

        val credentialsJson: JSONObject = JSONObject(credentials)
        return JSONObject().also { json ->
            json.put("credentials", credentialsJson)
            // If response is null, org.json's put with a null value leaves app_id out of the body.
            json.put("app_id", apxContext.response?.applicationId)
        }
    }
}
