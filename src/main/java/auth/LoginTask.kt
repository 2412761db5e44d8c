/*
 * Runs one login POST to content/token/ on whichever thread executes it and reports the outcome
 * through LoginListener. After a short pause it announces its thread via onStarted, so the owner
 * can interrupt a stale task. Interruption is checked between steps and turned into a cancel
 * error. A body holding a "token" key goes to onToken; other outcomes become a PaxError whose kind
 * follows the status code or exception.
 */
package auth

import android.os.Process
import app.callbacks.PaxError
import app.jobs.RequestManager
import app.log.GlobalLogger
import app.network.JsonRequestCallable
import com.tornemex.paxsdk.APXErrorKind
import org.json.JSONObject
import java.net.URL

/**
 * Task responsible for performing login request
 */
open class LoginTask(
    private val parameters: JSONObject,
    private val listener: LoginListener,
    private val context: RequestManager
) : Runnable {

    interface LoginListener {

        fun onToken(token: String)

        fun onError(error: PaxError)

        fun onStarted(task: LoginTask, thread: Thread)
    }

    /**
     * Resolved relative to the base URL when the task is built, so a base without a trailing slash
     * loses its last path segment; a null base throws here.
     */
    private val url: URL = URL(context.getUrl()!!, "content/token/")

    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        Thread.sleep(500)
        // Called before the first interrupt check, so a listener that interrupts this thread makes
        // the next check throw.
        listener.onStarted(this, Thread.currentThread())
        try {
            if (Thread.interrupted()) throw InterruptedException()
            // Both values come from context.response; if it is null, the exception is reported as
            // INTERNAL_ERROR.
            val appId: String = context.response!!.applicationId
            val timeOut: Int = context.response!!.requestTimeoutMillis
            val request: JsonRequestCallable = JsonRequestCallable.Builder(url, "POST", appId,timeOut)
                .setBodyParameters(parameters)
                .build()
            val response =   request.call()
            if (Thread.interrupted()) throw InterruptedException()
            // A successful response whose body is not a JSONObject falls to the status mapping
            // below, so a 200 with a non-JSON body becomes a NETWORK_ERROR.
            if (response.isSuccessful && response.body is JSONObject) {
                if (Thread.interrupted()) throw InterruptedException()
                val token: String? = (if (response.body.has("token")) {
                    response.body.getString("token")
                } else {
                    null
                })
                if (token != null) {
                    listener.onToken(token)
                } else {
                    listener.onError(
                        PaxError(
                            "Registration failed: status: REJECTED, UNAUTHORIZED." + "Expected token key is missed.",
                            kind = APXErrorKind.INVALID_TOKEN_ERROR
                        )
                    )
                }
            } else {
                if (Thread.interrupted()) throw InterruptedException()
                val error: PaxError
                val statusCode: Int = response.statusCode
                // 401 and 403 both map to INVALID_TOKEN_ERROR with different messages; any other
                // code, such as 500, becomes NETWORK_ERROR.
                error = when (statusCode) {
                    401 -> {
                        PaxError(
                            "The given login info is not valid. " + response.statusCode + " and response " + response.body,
                            APXErrorKind.INVALID_TOKEN_ERROR
                        )
                    }
                    403 -> {
                        PaxError(
                            "The login method is not available using the given data. " + response.statusCode + " and response " + response.body,
                            APXErrorKind.INVALID_TOKEN_ERROR
                        )
                    }
                    else -> {
                        PaxError(
                            "Login request failed with code:  " + response.statusCode + " and response " + response.body,
                            kind = APXErrorKind.NETWORK_ERROR
                        )
                    }
                }
                listener.onError(error)
            }
        } catch (e: InterruptedException) {
            // The listener still receives this cancel error and can compare tasks to decide
            // whether to forward it.
            listener.onError(
                PaxError(
                    "Login request was cancelled.",
                    APXErrorKind.ACTION_CANCELED_ERROR
                )
            )
            GlobalLogger.logDebug("LoginTask", "task interrupted by pax")
        } catch (ex: Exception) {
            // Wraps any other failure, such as a network or JSON error, together with its
            // exception.
            listener.onError(
                PaxError(
                    "Login request failed with exception.", kind = APXErrorKind.INTERNAL_ERROR,
                    ex
                )
            )
        }
    }

}
