/*
 * Builds an ApxCatalog from a catalog JSON object. The url and uuid keys are required, and a
 * missing one throws APXException with DATA_FORMAT_ERROR. An optional name becomes the
 * description, and an optional language goes to the internal repository, whose returned path is
 * stored on the catalog.
 */
package app.catalog2

import androidx.annotation.WorkerThread

import app.catalog.db.ApxCatalog
import app.log.GlobalLogger

import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException

import org.json.JSONObject

import repository.RepositoryPool as RepositoriesPool

object CatalogParser {

    /**
     * Only pairs url and uuid before they are copied into the catalog.
     */
    class CatalogKey(val url: String, val uuid: String)

    @WorkerThread
    @Throws(APXException::class)
    fun parseCatalog(jsonObject: JSONObject): ApxCatalog {
        // URL (required)
        if (!jsonObject.has("url")) {
            throw APXException("Catalog url is missing", APXErrorKind.DATA_FORMAT_ERROR)
        }
        val url = jsonObject.getString("url")
        // UUID (required)
        if (!jsonObject.has("uuid")) {
            throw APXException("Catalog uuid is missing", APXErrorKind.DATA_FORMAT_ERROR)
        }
        val uuid = jsonObject.getString("uuid")

        val key = CatalogKey(url, uuid)

        val name = if (jsonObject.has("name")) {
            jsonObject.getString("name")
        } else {
            null
        }

        /**
         * description is null when the JSON has no name key.
         */
        val catalog = ApxCatalog(url = key.url, catalogId = key.uuid, description = name)

        if (jsonObject.has("language")) {
            val language = jsonObject.getString("language")

            // This check only logs. If internalRepository is null, the `!!` on the next statement
            // throws NullPointerException.
            if (RepositoriesPool.internalRepository == null ||
                    RepositoriesPool.externalRepository == null) {
                GlobalLogger.error("RepositoriesPool", "You need to configure the Repository Pool before use it")
            }

            // ensureLanguage receives the raw language string, and its result becomes
            // catalog.path.
            val path = RepositoriesPool.internalRepository!!.ensureLanguage(language)
            catalog.path = path
        }

        return catalog
    }
}
