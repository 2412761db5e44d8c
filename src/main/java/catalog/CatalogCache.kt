package catalog

import com.tornemex.paxsdk.internal.repository.PaxDatabase

/**
 * The e-book catalogue data the content SDK keeps in its local database (PaxDatabase).
 * clear() empties it; called before the SDK setup has opened the database, the clearing is done
 * when RepositoryPool opens it.
 */
object CatalogCache {
    private var database: PaxDatabase? = null
    private var pending = false

    @JvmStatic
    @Synchronized
    fun clear() {
        val db = database
        if (db == null) {
            pending = true
            return
        }
        // Room refuses clearAllTables on the main thread.
        Thread { db.clearAllTables() }.start()
    }

    /** Called by RepositoryPool.initialize (on the disk executor) once the database is open. */
    @Synchronized
    fun opened(db: PaxDatabase) {
        database = db
        if (pending) {
            pending = false
            db.clearAllTables()
        }
    }
}
