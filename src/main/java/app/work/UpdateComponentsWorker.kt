/*
 * Turns a JSON array of component descriptors for one media entity into ApxComponent entities,
 * then replaces that media's stored components in the internal repository. Every element must
 * carry "url", "extension" and "size", or an APXException with DATA_FORMAT_ERROR is thrown before
 * the repository is touched. Old components for the media UUID are then fetched and deleted when
 * present. After that, refreshComponents receives the new list. The result pairs the original
 * media entity with that list.
 */
package app.work

import app.catalog.db.ApxComponent
import app.catalog.db.MediaEntity
import app.catalog2.ComponentSpec
import app.log.GlobalLogger
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException
import org.json.JSONArray
import org.json.JSONException
import repository.RepositoryPool

class UpdateComponentsWorker(private val componentsJsonForMedia: Pair<MediaEntity, JSONArray>) :
    BaseWorker<Any>() {

    @Throws(APXException::class, InterruptedException::class, JSONException::class)
    override fun call(): Any {
        GlobalLogger.logDebug("UpdateComponentsWorker", "call start")

        checkInterrupted()
        // convert Json to entities
        val jsonComponents = componentsJsonForMedia.second
        val mediaUuid = componentsJsonForMedia.first.uuid
        val components: MutableList<ApxComponent> = ArrayList<ApxComponent>()
        // getJSONObject throws JSONException for a non-object element, and getLong does so for a
        // non-numeric size. An empty array yields an empty list, but old components are still
        // deleted and refresh still runs.
        for (i in 0 until jsonComponents.length()) { // Components length
            val jsonComponent = jsonComponents.getJSONObject(i)
            if (!jsonComponent.has("url")) {
                throw APXException(
                    "Component downloadPath is missing",
                    APXErrorKind.DATA_FORMAT_ERROR
                )
            }
            val downloadPath = jsonComponent.getString("url")

            if (!jsonComponent.has("extension")) {
                throw APXException("Component extension is missing", APXErrorKind.DATA_FORMAT_ERROR)
            }
            val extension = jsonComponent.getString("extension")

            if (!jsonComponent.has("size")) {
                throw APXException("Component size is missing", APXErrorKind.DATA_FORMAT_ERROR)
            }
            val size = jsonComponent.getLong("size")

            // ComponentSpec only carries the three values, which are copied into an entity bound
            // to mediaUuid.
            val component = ComponentSpec(downloadPath, extension, size)
            val entityComponent = ApxComponent(
                mediaUuid,
                component.downloadPath,
                component.extension,
                component.size
            )
            components.add(entityComponent)
        }
        // remove old components
        for (mediaId in listOf(mediaUuid)) {
            // This check only logs. Execution continues either way: a missing internal repository
            // then fails at the !! below with a NullPointerException, and a missing external
            // repository alone does not stop anything.
            if (RepositoryPool.getInternalRepositoryOf(RepositoryPool.getInstance()) == null || RepositoryPool.getExternalRepository(
                    RepositoryPool.getInstance()
                ) == null
            ) {
                GlobalLogger.logInfo(
                    "RepositoriesPool",
                    "You need to configure the Repository Pool before use it"
                )
            }
            val oldComponents =
                RepositoryPool.getInternalRepositoryOf(RepositoryPool.getInstance())!!
                    .getComponents(
                        mediaId
                    )
            // Deletion is skipped when the media has no stored components.
            if (!oldComponents.isEmpty()) {
                if (RepositoryPool.getInternalRepositoryOf(RepositoryPool.getInstance()) == null || RepositoryPool.getExternalRepository(
                        RepositoryPool.getInstance()
                    ) == null
                ) {
                    GlobalLogger.logInfo(
                        "RepositoriesPool",
                        "You need to configure the Repository Pool before use it"
                    )
                }
                RepositoryPool.getInternalRepositoryOf(RepositoryPool.getInstance())!!
                    .deleteComponents(oldComponents)
            }
        }

        if (RepositoryPool.getInternalRepositoryOf(RepositoryPool.getInstance()) == null || RepositoryPool.getExternalRepository(
                RepositoryPool.getInstance()
            ) == null
        ) {
            GlobalLogger.logInfo(
                "RepositoriesPool",
                "You need to configure the Repository Pool before use it"
            )
        }
        // This runs after the deletion and receives the complete parsed list, even when that list
        // is empty.
        RepositoryPool.getInternalRepositoryOf(RepositoryPool.getInstance())!!
            .refreshComponents(components)
        // An interrupt detected here does not undo the repository changes made above.
        checkInterrupted()
        GlobalLogger.logDebug("UpdateComponentsWorker", "call end")
        // The return type is Any, so callers must cast the result to ComponentsResult to read the
        // media and its new components.
        return ComponentsResult(Pair(componentsJsonForMedia.first, components))
    }

    /**
     * Class to pass the entities
     */
    class ComponentsResult(val componentsForMedia: Pair<MediaEntity, List<ApxComponent>>)
}
