/*
 * Holds the process-wide pair of repositories that the SDK reaches through companion accessors.
 * initialize opens the PaxDatabase and hands it to CatalogCache. It then builds an
 * InternalRepository and a DatabaseItemRepository over that same database and stores both through
 * configure. Until that has happened, the getters log an error and throw.
 */
package repository

import android.content.Context
import android.database.SQLException
import app.jobs.AppExecutors
import app.log.GlobalLogger
import app.repository.DatabaseItemRepository
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException
import com.tornemex.paxsdk.internal.repository.PaxDatabase

class RepositoryPool private constructor() {
    var internalRepository: InternalRepository? = null
        private set
    var externalRepository: ItemCache? = null
        private set

    companion object PoolHelper {
        val instance = RepositoryPool()

        // The accessor forms the SDK's classes call.
        @JvmName("instanceOfPool")
        fun getInstance(): RepositoryPool = instance

        val internalRepository: InternalRepository get() = getInternal()

        val externalRepository: ItemCache get() = getExternal()

        @JvmName("internalRepositoryOfPool")
        fun getInternalRepository(): InternalRepository = getInternal()

        /**
         * Both overloads that take a pool ignore their argument and always read the singleton.
         */
        fun getInternalRepositoryOf(pool: RepositoryPool?): InternalRepository = getInternal()

        fun getExternalRepository(pool: RepositoryPool?): ItemCache = getExternal()

        fun initialize(
            appContext: Context, appExecutors: AppExecutors
        ): Boolean {
            // Returns whether the database is open after setup. An SQLException becomes an
            // APXException of kind DATABASE_ERROR. Any other exception returns false and, when
            // thrown before configure, leaves the pool unchanged.
            return try {
                val database = PaxDatabase.getDatabase(appContext)
                catalog.CatalogCache.opened(database)

                val internalRepository = InternalRepository(
                    database = database
                )

                val externalRepository = DatabaseItemRepository(
                    database = database, apxExecutors = appExecutors
                )

                configure(internalRepository, externalRepository)

                database.isOpen
            } catch (exception: SQLException) {
                throw APXException(
                    message = "${exception.message ?: "An error occurred while opening the local database"}",
                    errorKind = APXErrorKind.DATABASE_ERROR
                )
            } catch (exception: Exception) {
                false
            }
        }

        fun getInternal(): InternalRepository {
            // A missing repository is only logged here; the !! below then throws when the
            // requested one is null. The check looks at both references, so it also logs when only
            // the other one is unset.
            if (instance.internalRepository == null || instance.externalRepository == null) {
                GlobalLogger.error(
                    "RepositoriesPool", "You need to configure the Repository Pool before use it"
                )
            }
            return instance.internalRepository!!
        }

        fun getExternal(): ItemCache {
            if (instance.internalRepository == null || instance.externalRepository == null) {
                GlobalLogger.error(
                    "RepositoriesPool", "You need to configure the Repository Pool before use it"
                )
            }
            return instance.externalRepository!!
        }

        fun configure(
            internalRepository: InternalRepository, externalRepository: ItemCache
        ) {
            // Replaces both references on every call. The setters are private to the class, so
            // this is the only place they are written.
            instance.internalRepository = internalRepository
            instance.externalRepository = externalRepository
        }
    }
}
