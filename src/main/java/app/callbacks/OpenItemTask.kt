/*
 * Checks that an item can be opened in its requested mode, then hands it to the reader manager; it
 * runs as a Runnable. Download mode needs the item in the internal repository. Any other mode
 * needs stream mode enabled in the setup parameter and a main streaming media on the item. Any
 * exception from the checks, from attaching or from opening becomes a PaxError, and its message
 * goes to the optional listener through the UI-thread executor.
 */
package app.callbacks

import android.app.Activity
import reader.EBookLinkListener
import app.log.GlobalLogger
import app.reader.ReadersManager
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException
import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXMediaCategory
import com.tornemex.paxsdk.model.APXMediaOpenMode
import repository.RepositoryPool

internal class OpenItemTask(private val item: APXItem.OpenInfo,
                            private val opener: ReadersManager,
                            private val activity: Activity,
                            private val callback: EBookLinkListener?) : Runnable {
    override fun run() {
        try {
            // VALIDE TEST --------------------------
            if(item.openMode == APXMediaOpenMode.DOWNLOAD) {
                if(RepositoryPool.instance.internalRepository == null || RepositoryPool.instance.externalRepository == null) {
                    GlobalLogger.logInfo("RepositoriesPool", "You need to configure the Repository Pool before use it")
                }
                val repository = RepositoryPool.instance.internalRepository!!
                // In download mode the item's uuid must already be known to the internal
                // repository, otherwise a SETUP_ERROR is thrown.
                if(!repository.hasItemInCategory(item.item.uuid)) {
                    throw APXException("This item can't be streamed it must be has at least a streaming media :  ${item.item.title}", APXErrorKind.SETUP_ERROR)
                }
            } else {
                val parameter = ApxManager.setupParameter
                // A missing setup parameter counts as download mode, so streaming is refused until
                // a parameter exists with a non-download open mode.
                if((parameter?.openMode ?: APXMediaOpenMode.DOWNLOAD) == APXMediaOpenMode.DOWNLOAD) {
                    throw APXException("You needs to enable the stream mode in the setup parameter before use it.", APXErrorKind.SETUP_ERROR)
                }
                if(!item.item.hasStreamingMedias(APXMediaCategory.MAIN)) {
                    throw APXException("This item can't be streamed it must be has at least a streaming media :  ${item.item.title}", APXErrorKind.SETUP_ERROR)
                }
            }

            // Attaching and opening run only after every check above has passed, and attaching
            // comes first.
            opener.attach(activity, callback)
            opener.openItem(item, mediaCategory = APXMediaCategory.MAIN)
        } catch (exception: Exception) {
            // SDK exceptions keep their own message and error kind, while any other exception is
            // reported as INTERNAL_ERROR with its localized message.
            val error = when(exception) {
                is APXException -> {
                    PaxError(
                        exception.message,
                        exception.errorKind,
                        exception
                    )
                }
                else -> PaxError(
                    exception.localizedMessage,
                    APXErrorKind.INTERNAL_ERROR,
                    exception
                )
            }

            // The listener is called on the UI-thread executor whatever thread ran the task. A
            // null message is sent as "unknown error.", and with no listener nothing is reported.
            ApxManager.instance.sessionState
                .executors.uiThread
                .execute { callback?.onError(error.message ?: "unknown error.") }
        }

    }
}
