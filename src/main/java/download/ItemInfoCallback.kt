/*
 * Turns the info produced by an InfoJob into a running DownloadTask. The task is built with a
 * listener bound to the manager, registered, announced as Pending and handed to the download
 * executor.
 */
package download

import com.tornemex.paxsdk.APXDownloadListener
import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.items.APXAdvertisementItem
import app.catalog.db.ApxDownloadInfo
import app.crypto.StringEncryptor
import app.info.InfoJob

class ItemInfoCallback(val manager: DownloadManager2, val item: APXItem, val mediaCategory: String, val listener: APXDownloadListener, val encryptionManager: StringEncryptor): InfoJob.Callback {

    override fun onInfoReady(info: ApxDownloadInfo){
        val taskListener = manager.DownloadTaskListener(item, mediaCategory, listener, info)
        val task = DownloadTask(info, item, encryptionManager, taskListener, manager.apxContext);
        // Registered with a null thread so findTask can see the task before onStart records its
        // thread.
        synchronized(manager.downloadTasks){
            manager.downloadTasks.put(task, null);
        }

        // Advertisement items start without a Pending notification.
        if(item !is APXAdvertisementItem) {
            manager.notifyDownloadState(item.uuid, mediaCategory, APXItem.APXDownloadState.Pending)
        }
        manager.apxContext.executors.executeDownload(task);
    }

}
