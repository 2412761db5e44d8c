/*
 * Starts a CatalogRefreshTask after checking that the RequestManager has both a response and a
 * listener. If either check fails, the failure callback runs on the UI thread and no task starts.
 * Only the newest task is kept in pendingRequest, and results from any older task are dropped by
 * an identity check. On success, the new catalog id is passed to setUrl on the UI thread before
 * success runs. Fetch workers go to the download executor and update workers go to the sequential
 * executor.
 */
package app.request

import app.callbacks.PaxError
import app.catalog.CatalogRefreshTask
import app.fetch.FetchWorker
import app.jobs.RequestManager
import app.log.GlobalLogger
import com.tornemex.paxsdk.APXErrorKind

/**
 * Has the responsibility to refresh current catalog.
 */
class CatalogManager(private val apxContext: RequestManager) {
  private var pendingRequest: CatalogRefreshTask? = null

  fun refreshCatalog(productName: String?,
                     success: () -> Unit,
                     failure: (PaxError) -> Unit) {

    // The earlier task is not stopped here. Replacing pendingRequest below is what makes its later
    // results ignored.
    if (pendingRequest != null) {
      GlobalLogger.logWarning("CatalogManager", "Cancelling current catalog refresh task to launch a new one")
    }

    if (!apxContext.hasResponse()) {
      apxContext.executors.uiThread.execute {
        failure(PaxError("Pax must be setted up before performing this action.",
            APXErrorKind.SETUP_ERROR))
      }
      return
    }

    if (!apxContext.hasListener()) {
      apxContext.executors.uiThread.execute{
        failure(PaxError("User must be logged in before performing this action.",
            APXErrorKind.AUTHENTICATION_ERROR))
      }
      return
    }

    GlobalLogger.logWarning("CatalogManager", "Launching catalog refresh task")
    // Declared before construction so the listener can compare itself against the task it belongs
    // to.
    var task: CatalogRefreshTask? = null
    task = CatalogRefreshTask(productName, apxContext, object: CatalogRefreshTask.CatalogRefreshListener {
      override fun onSuccess(newCatalogId: String) {
        // A task replaced by a later refreshCatalog call fails this check, so its success is
        // dropped.
        if (pendingRequest !== task) return
        pendingRequest = null
        apxContext.executors.uiThread.execute {
          apxContext.setUrl(newCatalogId)
          success()
        }
      }

      override fun onError(error: PaxError) {
        // Same identity check as onSuccess, so stale errors never reach the caller.
        if (pendingRequest !== task) return
        pendingRequest = null
        apxContext.executors.uiThread.execute {failure(error)}
      }

      override fun onFetchReady(worker: FetchWorker) {
        apxContext.executors.executeDownload(worker)
      }

      override fun onUpdateReady(worker: FetchWorker) {
        apxContext.executors.executeSequential(worker)
      }
    })
    // Assigned before startRefresh, so callbacks that fire during start already match the identity
    // check.
    pendingRequest = task
    pendingRequest!!.startRefresh()
  }

}
