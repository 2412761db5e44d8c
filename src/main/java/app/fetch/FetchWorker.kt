/*
 * Base class for the refresh fetch steps. Subclasses poll checkInterrupted around the request and
 * pass the response through checkResponse. On failure they store a PaxError in result before
 * calling the listener.
 */
package app.fetch

import android.os.Process
import app.callbacks.PaxError
import app.catalog.CatalogRefreshTask.RefreshStep
import app.network.HttpResponse2
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException

abstract class FetchWorker(protected val listener: FetchListener) : Runnable {

    interface FetchListener {
        fun onStepDone(worker: FetchWorker, step: RefreshStep, success: Int, thread: Thread)
        fun onFinished(success: RefreshStep, thread: Thread)
    }

    var result: PaxError? = null

    @Throws(Exception::class)
    open fun checkResponse(result: HttpResponse2) {

        if (!result.isSuccessful) {

            // Auth failures are kept apart from other HTTP errors: 403 gives INVALID_TOKEN_ERROR,
            // while 500 gives NETWORK_ERROR with "http code 500".
            if (result.statusCode == 401 || result.statusCode == 403) {
                throw APXException("User session expired.", APXErrorKind.INVALID_TOKEN_ERROR)
            } else {
                throw APXException("request failed with http code " + result.statusCode, APXErrorKind.NETWORK_ERROR)
            }
        }
        if (result.body == null) {
            throw Exception("request succeeded but without response body.")
        }
    }

    @Throws(InterruptedException::class)
    open fun checkInterrupted() {
        // interrupted() also clears the flag, so a single interrupt is raised only once.
        if (Thread.interrupted()) {
            throw InterruptedException()
        }
    }

    abstract fun getTaskType(): RefreshStep

    /**
     * Subclasses call this first, so onFinished is sent before their request starts, on a thread
     * lowered to background priority.
     */
    override fun run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        listener.onFinished(getTaskType(), Thread.currentThread())
    }
}
