/*
 * Runnable that deletes one media item from the internal repository and then reports it to the
 * reader manager's state manager with the MAIN category. Every exception, including one from a
 * missing repository, is logged and swallowed, so the code that runs this task learns nothing of a
 * failure.
 */
package app.reader

import app.log.GlobalLogger
import com.tornemex.paxsdk.model.APXMediaCategory
import repository.InternalRepository
import repository.RepositoryPool

/**
 * Removes the media from the internal repository and marks it with the
 * [APXMediaCategory.MAIN] category.
 */
internal class RepositoryLoadTask(private val manager: ReadersManager, private val mediaId: String) : Runnable {

    override fun run() {
        try {
            // This check only logs. Execution continues, and the !! below throws when the internal
            // repository is absent; the catch block then logs that exception.
            if (RepositoryPool.getInternalRepositoryOf(RepositoryPool.getInstance()) == null
                || RepositoryPool.getExternalRepository(RepositoryPool.getInstance()) == null
            ) {
                GlobalLogger.error(
                    "RepositoriesPool",
                    "You need to configure the Repository Pool before use it"
                )
            }
            val internalRepository: InternalRepository =
                RepositoryPool.getInternalRepositoryOf(RepositoryPool.getInstance())!!
            // Deletion comes first, so if deleteItem throws, notifyPaused is never called.
            internalRepository.deleteItem(mediaId)

            // Mark the media with the MAIN category.
            manager.stateManager.notifyPaused(
                mediaId, APXMediaCategory.MAIN.category, true
            )
        } catch (e: Exception) {
            GlobalLogger.error(
                "ReadersManager",
                e.localizedMessage ?: e.toString()
            )
        }
    }
}
