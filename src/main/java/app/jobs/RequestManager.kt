package app.jobs

import app.cache.CacheWarmer
import app.callbacks.SetupParameters
import app.log.GlobalLogger
import auth.AuthToken
import java.net.URL

class RequestManager(val executors: AppExecutors) {
    constructor() : this(AppExecutors())

    private var url: String? = null
    var response: SetupParameters? = null

    /*
    * The url that was set, or else the token of the first server
    * */
    val urlText: String?
        get() = url ?: response?.servers?.get(0)?.token

    /*
    * Stores the url, warming the cache first when a response is present
    * */
    fun setUrl(value: String?) {
        // Warming runs only with a response present and a non-null value. Any warming exception is
        // swallowed, so the url is still stored.
        if (response != null && value != null) {
            try { CacheWarmer(this).warm(value) } catch (e: Exception) {}
        }
        url = value
    }

    fun hasListener() = listener != null
    /**
     * Null response or servers gives null; an empty server list makes get(0) throw.
     */
    fun getUrl(): URL? = response?.servers?.get(0)?.baseUrl
    /**
     * Only a present response whose isValid is true counts; null gives false.
     */
    fun hasResponse() = response?.isValid == true
    var listener: AuthToken? = null

    /*
    * Logs that the thread resources were cleaned and requests
    * a garbage collection.
    * */
    @Synchronized
    fun cleanup() {
        GlobalLogger.logWarning(
            "Executors",
            "Threads manager resources were cleaned"
        )
        System.gc()
    }
}
