/*
 * Builds a map from each downloadable media of an item in one category to that media's components,
 * reading both from the internal repository in RepositoryPool. call first asks for the media of
 * item.uuid in mediaCategory with DOWNLOAD open mode. It then queries the components of each one
 * by media.uuid and stores them in a HashMap.
 */
package app.work

import app.catalog.db.ApxComponent
import app.catalog.db.MediaEntity
import app.log.GlobalLogger
import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXMediaOpenMode
import repository.RepositoryPool

class MediaCategoryWorker constructor(
    private val item: APXItem,
    private val mediaCategory: String
) : BaseWorker<MediaCategoryWorker.MediasResult>() {

    class MediasResult(val mediasAndComponentsMap: HashMap<MediaEntity, List<ApxComponent>>)

    override fun call(): MediasResult {

        GlobalLogger.debug(TAG, "call start")
        checkInterrupted()

        if (RepositoryPool.getInternalRepositoryOf(RepositoryPool.getInstance()) == null || RepositoryPool.getExternalRepository(
                RepositoryPool.getInstance()
            ) == null
        ) {
            // The check only logs; it neither returns nor throws, so the code below still runs.
            GlobalLogger.error(
                "RepositoriesPool",
                "You need to configure the Repository Pool before use it"
            )
        }
        /**
         * !! throws NullPointerException when the internal repository is still unset.
         */
        val medias: List<MediaEntity> = RepositoryPool.getInternalRepositoryOf(RepositoryPool.getInstance())!!
            .getMediaByOpenMode(item.uuid, mediaCategory, APXMediaOpenMode.DOWNLOAD)
        val mediasList: HashMap<MediaEntity, List<ApxComponent>> = HashMap()

        medias.forEach { media ->
            if (RepositoryPool.getInternalRepositoryOf(RepositoryPool.getInstance()) == null || RepositoryPool.getExternalRepository(
                    RepositoryPool.getInstance()
                ) == null
            ) {
                GlobalLogger.error(
                    "RepositoriesPool",
                    "You need to configure the Repository Pool before use it"
                )
            }

            val components = (RepositoryPool.getInternalRepositoryOf(RepositoryPool.getInstance())!!.getComponents(media.uuid))
            // An empty media list yields an empty map. Media that are equal as keys keep only the
            // last components list.
            mediasList[media] = components

        }

        GlobalLogger.debug(TAG, "call end")
        return MediasResult(mediasList)
    }

    companion object {
        private val TAG = "GetMediasForCategoryWorker"
    }
}
