/*
 * Runs a catalog refresh as a fixed chain of workers: fetch the catalog, its item groups and its
 * items, then update the catalog, the item groups and the items. Each worker is handed to the
 * listener through onFetchReady or onUpdateReady. The worker reports back through onStepDone,
 * which passes control to processStep. processStep stores that step's result in a nullable field,
 * because later steps read it, and builds the next worker. The chain ends in onSuccess with the
 * catalog id, or in onError at the first failing step, and it starts only when startRefresh is
 * called.
 */
package app.catalog

import com.tornemex.paxsdk.APXErrorKind
import app.callbacks.PaxError
import app.catalog.CatalogRefreshTask.RefreshStep.*
import app.fetch.CatalogUpdateWorker
import app.fetch.CatalogUpdateWorker.FetchPlan
import app.fetch.FetchCatalogWorker
import app.fetch.FetchCatalogWorker.CatalogInfo
import app.fetch.FetchItemGroupsWorker
import app.fetch.FetchItemGroupsWorker.ItemGroupsResult
import app.fetch.FetchItemsWorker
import app.fetch.FetchItemsWorker.ItemsResult
import app.fetch.FetchWorker
import app.fetch.FetchWorker.FetchListener
import app.fetch.ItemGroupsUpdateWorker
import app.fetch.ItemsUpdateWorker
import app.jobs.RequestManager
import app.log.GlobalLogger
import java.net.URL

class CatalogRefreshTask(
    private val productName: String?,
    private val context: RequestManager,
    private val listener: CatalogRefreshListener
) : FetchListener {

    /**
     * failure() returns the negated value, for example -3 for FETCH_ITEMS, which fits the index <
     * 0 test in onStepDone.
     */
    enum class RefreshStep(
        private val value: Int
    ) {
        FETCH_CATALOG(1),

        FETCH_ITEM_GROUPS(2),

        FETCH_ITEMS(3),

        UPDATE_CATALOG(4),

        UPDATE_ITEM_GROUPS(5),

        UPDATE_ITEMS(6);

        fun success(): Int {
            return value
        }

        fun failure(): Int {
            return -value
        }
    }

    interface CatalogRefreshListener {
        fun onFetchReady(worker: FetchWorker)

        fun onUpdateReady(worker: FetchWorker)

        fun onSuccess(catalogId: String)

        fun onError(error: PaxError)
    }

    private val catalogUrl: URL
    /**
     * onFinished puts a one-element list under the step, replacing any earlier list, and
     * onStepDone removes the step's entry; both methods are synchronized on this task.
     */
    private val stepThreads = HashMap<RefreshStep, MutableList<Thread>>()

    private var catalogResponse: CatalogInfo? = null
    private var itemGroupsResponse: ItemGroupsResult? = null
    private var itemsResponse: ItemsResult? = null
    private var updateResult: FetchPlan? = null
    private var catalogId: String? = null

    /**
     * Returns applicationId from context.response, which must be non-null whenever a worker is
     * built, or the !! throws.
     */
    private fun getLocaleCode(): String {
        val response = context.response!!
        return response.applicationId
    }

    /**
     * Returns requestTimeoutMillis from context.response, and every fetch worker receives this
     * value as retryCount.
     */
    private fun getPageSize(): Int {
        val response = context.response!!
        return response.requestTimeoutMillis
    }

    init {
        // Relative resolution follows java.net.URL rules: a base path ending in a slash keeps its
        // last segment, while a base path without one loses it.
        catalogUrl = URL(context.getUrl(), "content/catalogs/")
    }

    @Synchronized
    override fun onFinished(step: RefreshStep, thread: Thread) {
        stepThreads[step] = mutableListOf(thread)
    }

    private fun processStep(step: RefreshStep, worker: FetchWorker) {
        when (step) {
            FETCH_CATALOG -> {
                catalogResponse = (worker as FetchCatalogWorker).catalog
                // A null catalog counts as failure: the worker's own error is reported, or a
                // generic internal error, and the return stops the chain.
                if (catalogResponse == null) {
                    listener.onError(
                        worker.result ?: PaxError(
                            "FetchCatalogWorker, but no error message was found.", APXErrorKind.INTERNAL_ERROR
                        )
                    )
                    return
                }

                listener.onFetchReady(
                    FetchItemGroupsWorker(
                        itemGroupsURL = catalogResponse!!.itemGroupsURL,
                        session = context.listener,
                        applicationId = getLocaleCode(),
                        retryCount = getPageSize(),
                        listener = this
                    )
                )
            }
            FETCH_ITEM_GROUPS -> {
                itemGroupsResponse = (worker as FetchItemGroupsWorker).itemGroupsResult
                if (itemGroupsResponse == null) {
                    listener.onError(
                        worker.result ?: PaxError(
                            "FetchItemGroupsWorker, but no error message was found.", APXErrorKind.INTERNAL_ERROR
                        )
                    )
                    return
                }
                // The items URL is also read from catalogResponse, so that field must survive
                // until UPDATE_CATALOG clears it.
                listener.onFetchReady(
                    FetchItemsWorker(
                        itemsURL = catalogResponse!!.itemsURL,
                        session = context.listener,
                        applicationId = getLocaleCode(),
                        openModeForMedias = context.response!!.openMode,
                        retryCount = getPageSize(),
                        listener = this
                    )
                )
            }
            FETCH_ITEMS -> {
                itemsResponse = (worker as FetchItemsWorker).itemsResult
                if (itemsResponse == null) {
                    listener.onError(
                        worker.result ?: PaxError(
                            "FetchItemsWorker, but no error message was found.", APXErrorKind.INTERNAL_ERROR
                        )
                    )
                    return
                }
                // The fetch phase ends here; the update phase starts from the catalog JSON, the
                // item JSON objects and the data folder.
                listener.onUpdateReady(
                    CatalogUpdateWorker(
                        catalogJson = catalogResponse!!.catalogJson,
                        itemsJSONObjects = itemsResponse!!.items,
                        dataFolder = context.response!!.dataDir,
                        listener = this
                    )
                )
            }
            UPDATE_CATALOG -> {
                updateResult = (worker as CatalogUpdateWorker).plan
                // Kept apart from updateResult because UPDATE_ITEMS nulls updateResult before
                // reporting this id.
                catalogId = worker.plan!!.catalog.catalogId
                // An empty orderedItemUuids is taken to mean the catalog is unchanged, so success
                // is reported here and both later update steps are skipped.
                if (updateResult!!.orderedItemUuids.isEmpty()) {
                    GlobalLogger.logDebug("CatalogRefreshTask", "Catalog hasn't changed, ending catalog refresh")
                    listener.onSuccess(catalogId!!)
                } else {
                    listener.onUpdateReady(
                        ItemGroupsUpdateWorker(
                            itemGroupsResponse!!.itemGroupsJSONArray,
                            updateResult!!.catalog,
                            this
                        )
                    )
                }
                //Nulling unused objects.
                itemGroupsResponse = null
                // No later step reads these fetch results; ItemGroupsUpdateWorker already received
                // the item-groups array.
                catalogResponse = null
                itemsResponse = null
            }
            UPDATE_ITEM_GROUPS -> {
                // This step checks nothing in the finished worker and builds the items update from
                // the saved plan.
                listener.onUpdateReady(
                    ItemsUpdateWorker(
                        updateResult!!.catalog,
                        updateResult!!.orderedItemUuids,
                        updateResult!!.itemsToBeFetched,
                        this
                    )
                )
            }
            UPDATE_ITEMS -> {
                updateResult = null
                listener.onSuccess(catalogId!!)
            }
        }
    }

    @Synchronized
    override fun onStepDone(worker: FetchWorker, step: RefreshStep, index: Int, thread: Thread) {
        // The step's thread entry is dropped before dispatch, whether the step failed or
        // succeeded.
        stepThreads.remove(step)
        // A negative index marks failure and reports the worker's error, or a generic one; any
        // other index continues the chain.
        if (index < 0) {
            listener.onError(
                worker.result
                    ?: PaxError("Catalog refresh failed, but no error message was found.", APXErrorKind.INTERNAL_ERROR)
            )
        } else {
            processStep(step, worker)
        }
    }

    fun startRefresh() {
        GlobalLogger.logDebug("CatalogRefreshTask", "Starting catalog refresh")
        val worker = FetchCatalogWorker(
            catalogUuid = productName,
            catalogsURL = catalogUrl,
            session = context.listener,
            defaultCatalogUuid = context.urlText,
            applicationId = getLocaleCode(),
            retryCount = getPageSize(),
            listener = this
        )
        // productName may be null; it goes in as catalogUuid, with context.urlText as
        // defaultCatalogUuid.
        listener.onFetchReady(worker)
    }
}
