package app.cache

import app.jobs.RequestManager
import repository.RepositoryPool

/**
 * Run when a catalogue becomes the current one (RequestManager.setUrl after a refresh): reads the
 * catalogue's items once on the disk executor, so the first screens that list them find the
 * database pages already loaded.
 */
class CacheWarmer(private val requestManager: RequestManager) {

    fun warm(catalogId: String) {
        requestManager.executors.executeDiskIo {
            RepositoryPool.internalRepository.getItemsByCatalog(catalogId)
        }
    }
}
