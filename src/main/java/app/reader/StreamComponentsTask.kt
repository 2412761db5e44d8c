/*
 * Collects what streaming one media needs: the media record, the file path of its first stored
 * component, and decryption keys when the media is POLICY protected. A stored component is reused
 * only if UrlCheckWorker accepts its file. Otherwise the media is fetched, the returned components
 * are stored through a disk IO executor, and the first stored one is taken. call works on the
 * calling thread and blocks while the store runs. It reports every failure as a result with a null
 * path, empty keys and a PaxError rather than throwing. run calls call and drops the result.
 */
package app.reader

import app.callbacks.PaxError
import app.catalog.db.ApxComponent
import app.catalog.db.MediaEntity
import app.jobs.RequestManager
import app.log.GlobalLogger
import app.work.DecryptionKeyWorker
import app.work.FetchMediaWorker
import app.work.UpdateComponentsWorker
import app.work.UrlCheckWorker
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.model.APXMediaProtection
import java.net.URL
import java.util.concurrent.Callable
import repository.InternalRepository
import repository.RepositoryPool

/**
 * A task that gathers what is required in order to stream a media: its downloaded component
 * (downloading it when missing) and, for policy protected media, its keys.
 *
 * @param streamingMediaId Id of the media to stream.
 * @param apxContext Holds the references to some important resources needed by this operation, like the executor service.
 */
class StreamComponentsTask(
    private val streamingMediaId: String,
    private val apxContext: RequestManager,
    notice: DownloadListener2?
) : Runnable, Callable<StreamComponentsTask.StreamComponentsResult> {

    /**
     * On success, mediaId carries the component's file path rather than the media id, keys holds
     * the fetched keys (empty for media that isn't POLICY protected) and error is null.
     */
    class StreamComponentsResult constructor(
        val mediaId: String?,
        val keys: Map<String, String>,
        val error: PaxError?
    )

    override fun call(): StreamComponentsResult {
        return try {
            // This check only logs. The !! below throws a NullPointerException when the internal
            // repository is absent, and the catch turns it into an INTERNAL_ERROR result.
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
            // A null media skips straight to the "Missing related media" result below.
            val media: MediaEntity? = internalRepository.getMedia(streamingMediaId)
            if (media != null) {
                GlobalLogger.debug(
                    "StreamComponentsTask",
                    "Step 1 done!, the related media was found"
                )
                if (RepositoryPool.getInternalRepositoryOf(RepositoryPool.getInstance()) == null
                    || RepositoryPool.getExternalRepository(RepositoryPool.getInstance()) == null
                ) {
                    GlobalLogger.error(
                        "RepositoriesPool",
                        "You need to configure the Repository Pool before use it"
                    )
                }
                val internalRepository2: InternalRepository =
                    RepositoryPool.getInternalRepositoryOf(RepositoryPool.getInstance())!!

                // Only the first stored component is used; any others are ignored.
                var component: ApxComponent? = internalRepository2
                    .getComponents(streamingMediaId)
                    .firstOrNull()

                if (component != null) {

                    // The component's file path.
                    val componentPath = component.filePath!!

                    // Execute the component check file task
                    val ro = UrlCheckWorker(
                        componentPath,
                        this.apxContext.response!!.applicationId,
                        this.apxContext.response!!.requestTimeoutMillis
                    ).call()
                    // Setting the component to null sends a stored component whose file check
                    // fails through the same download path as a component that was never stored.
                    if (!ro) {
                        // Drop the related component because its file check failed.
                        component = null
                    }
                }
                // A null apxContext.response makes the !! accesses in this branch throw, and the
                // catch reports that as an error result.
                if (component == null) {
                    GlobalLogger.debug(
                        "StreamComponentsTask",
                        "Step 1.1 the related component is not downloaded yet!!"
                    )
                    // Now lets do the downloads, the call will return a pair holding the
                    // actually downloaded components.
                    val updatedNowMap = FetchMediaWorker(
                        media,
                        this.apxContext.listener,
                        this.apxContext.response!!.applicationId,
                        this.apxContext.response!!.requestTimeoutMillis
                    ).call().mediaComponentsJSONArray

                    // Get the task of performing the updates tasks.
                    val task: UpdateComponentsWorker = UpdateComponentsWorker(updatedNowMap)

                    // Run the task on the executors and wait for its result.
                    val runResult: UpdateComponentsWorker.ComponentsResult =
                        (this.apxContext.executors.submitDiskIo(task)
                            .get() as UpdateComponentsWorker.ComponentsResult)

                    // Obtain the downloaded components for related media.
                    val components = runResult.componentsForMedia
                    // The pair's second element lists the stored components. If that list is
                    // empty, the task stops with "Missing related component" and no keys are
                    // fetched.
                    component = components.second.firstOrNull()
                    if (component == null) {
                        return StreamComponentsResult(
                            null, emptyMap(),
                            PaxError("Missing related component", APXErrorKind.INTERNAL_ERROR)
                        )
                    }
                }
                // component is non-null at this point, so the logged path is the one that is
                // returned below.
                GlobalLogger.debug(
                    "StreamComponentsTask",
                    "Step 2 done! the related component: ${component?.filePath} was found !!"
                )
                GlobalLogger.debug(
                    "StreamComponentsTask",
                    "Step 2 done! the related component and file were located !!"
                )
                // The key map is filled only here, so a media without POLICY protection returns an
                // empty map with no error.
                val keys: LinkedHashMap<String, String> = LinkedHashMap()
                // Keys are only downloaded for POLICY protected media.
                if (media.label == APXMediaProtection.POLICY.protection) {
                    // media.variant is parsed as the key service URL. A null or malformed value
                    // throws, and the catch turns that into an error result.
                    val dirtyKeyServiceURL = URL(media.variant)
                    keys.putAll(
                        DecryptionKeyWorker(
                            dirtyKeyServiceURL, this.apxContext.listener,
                            this.apxContext.response!!.applicationId,
                            this.apxContext.response!!.requestTimeoutMillis
                        )
                            .call().keys
                    )
                }
                GlobalLogger.debug(
                    "StreamComponentsTask",
                    "Step 3 done! related keys were downloaded. Keys: ${keys.size}"
                )

                // The file path goes into the mediaId field, which is how callers receive the
                // playable location.
                return StreamComponentsResult(component?.filePath, keys, null)
            }
            StreamComponentsResult(
                null, emptyMap(),
                PaxError("Missing related media", APXErrorKind.INTERNAL_ERROR)
            )
        } catch (e: Exception) {
            // localizedMessage may be null, so the error message can be null while the exception
            // is still attached as the cause.
            StreamComponentsResult(
                null, emptyMap(),
                PaxError(e.localizedMessage, APXErrorKind.INTERNAL_ERROR, e)
            )
        }
    }

    /**
     * Any result or error is discarded here, so a caller that needs the outcome must use call
     * instead of run.
     */
    override fun run() {
        try {
            call().error
        } catch (e: Exception) {
        }
    }

    /**
     * The [StreamComponentsTask] listener
     */
    interface DownloadListener2
}
