/*
 * Downloads the component list of one MediaEntity with a GET request to its componentUrl. It
 * returns the JSON array paired with that same entity, so callers can tell which media the list
 * belongs to. Failures become APXException: 401 and 403 are reported as INVALID_TOKEN_ERROR and
 * other failing codes as NETWORK_ERROR.
 */
package app.work

import app.catalog.db.MediaEntity
import app.log.GlobalLogger
import app.network.JsonRequestCallable
import auth.AuthToken
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException
import org.json.JSONArray
import java.net.URL

class FetchMediaWorker constructor(
    private val media: MediaEntity,
    private val listener: AuthToken?,
    private val applicationId: String,
    private val mode: Int
) : BaseWorker<FetchMediaWorker.FetchResult>() {

    class FetchResult(val mediaComponentsJSONArray: Pair<MediaEntity, JSONArray>)

    override fun call(): FetchResult {

        GlobalLogger.debug(TAG, "call start")
        checkInterrupted()
        /**
         * The URL constructor throws MalformedURLException when componentUrl cannot be parsed,
         * before any request is made.
         */
        val componentUrl = URL(media.componentUrl)
        val response = JsonRequestCallable.Builder(
            componentUrl, "GET", applicationId, mode)
            .setAuthToken(listener)
            .build()
            .call()

        checkInterrupted()
        if (response.isSuccessful) {
            return if (response.body != null) {
                GlobalLogger.debug(TAG, "call end")
                // The as cast throws ClassCastException if the body is a JSONObject or any other
                // non-array value.
                FetchResult(Pair(media, response.body as JSONArray))
            } else {
                throw APXException(
                    "request succeeded but without response body.",
                    APXErrorKind.NETWORK_ERROR
                )
            }
        } else {
            if (response.statusCode == 401 || response.statusCode == 403) {
                throw APXException(
                    "User session expired.",
                    APXErrorKind.INVALID_TOKEN_ERROR
                )
            }
            throw APXException(
                "request failed with http code " + response.statusCode,
                APXErrorKind.NETWORK_ERROR
            )
        }
    }

    companion object {
        private const val TAG: String = "FetchComponentsWorker"
    }
}
