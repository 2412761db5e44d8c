/*
 * Saves each item group from a JSON array, tagging it with the given catalog's id, and reports
 * success or failure to the listener once all groups are handled.
 */
package app.fetch

import app.callbacks.PaxError
import app.catalog.CatalogRefreshTask.RefreshStep
import app.catalog.db.ApxCatalog
import app.catalog2.ItemGroupFactory
import app.log.GlobalLogger
import com.tornemex.paxsdk.APXErrorKind
import org.json.JSONArray
import repository.RepositoryPool

class ItemGroupsUpdateWorker(private val itemGroupsJson: JSONArray, private val catalog: ApxCatalog, listener: FetchWorker.FetchListener) : FetchWorker(listener) {
    override fun getTaskType(): RefreshStep = RefreshStep.UPDATE_ITEM_GROUPS

    override fun run() {
        super.run()
        GlobalLogger.debug("FetchItemGroupsWorker", "run start")
        try {
            checkInterrupted()
            // Interruption is only checked before and after this loop, so a started loop always
            // runs to its end or to the first exception.
            for (i in 0 until itemGroupsJson.length()) {
                val itemGroup = itemGroupsJson.getJSONObject(i)
                GlobalLogger.info("UpdateItemGroupsWorker", "starting createOrUpdateAPXItemGroupEntity")
                val apxItemGroupEntity = ItemGroupFactory.createItemGroup(itemGroup, catalog.catalogId)
                GlobalLogger.info("UpdateItemGroupsWorker", "item group " + apxItemGroupEntity.url + " parsed Ok")
                // Groups are saved one at a time, so if a later group fails, the groups saved
                // before it stay stored while the step is reported as failed.
                RepositoryPool.internalRepository.saveItemGroup(apxItemGroupEntity)
            }
            checkInterrupted()
            listener.onStepDone(this, RefreshStep.UPDATE_ITEM_GROUPS, RefreshStep.UPDATE_ITEM_GROUPS.success(), Thread.currentThread())
        } catch (ex: InterruptedException) {
            GlobalLogger.debug("UpdateItemGroupsWorker", "run interrupted")
        } catch (ex: Exception) {
            GlobalLogger.debug("UpdateItemGroupsWorker", "run ended with exception: $ex")
            result = PaxError("Update/Clean catalog step failed.", APXErrorKind.INTERNAL_ERROR, ex)
            listener.onStepDone(this, RefreshStep.UPDATE_ITEM_GROUPS, RefreshStep.UPDATE_ITEM_GROUPS.failure(), Thread.currentThread())
        } finally {
            GlobalLogger.debug("UpdateItemGroupsWorker", "run ended")
            Thread.interrupted()
        }
    }
}
