/*
 * Fetches key material with one GET request to encryptionUrl and returns it as a string map inside
 * KeysResult. call sends the request with the auth token and cookie sending enabled. It then
 * branches on success, on whether a body is present, and on the JSON shape. Every other outcome
 * ends in an APXException whose kind separates format, network and expired-session failures.
 * checkInterrupted runs both before the request and after it returns.
 */
package app.work

import app.log.GlobalLogger
import app.network.JsonRequestCallable
import auth.AuthToken
import com.tornemex.paxsdk.APXErrorKind
import com.tornemex.paxsdk.APXException
import org.json.JSONObject
import java.net.URL

class DecryptionKeyWorker constructor(
    private val encryptionUrl: URL,
    private val listener: AuthToken?,
    private val applicationId: String,
    private val mode: Int
) : BaseWorker<DecryptionKeyWorker.KeysResult>() {

    /**
     * Holds either a single entry under "clear" or one entry for each usable item of the "params"
     * array.
     */
    class KeysResult(val keys: Map<String, String>)

    override fun call(): KeysResult {
        GlobalLogger.debug(TAG, "call start")
        checkInterrupted()

        val response = JsonRequestCallable.Builder(
            encryptionUrl,
            "GET",
            applicationId,
            mode
        )
            .setAuthToken(listener)
            .enableSendCookies()
            .build()
            .call()

        checkInterrupted()
        if (response.isSuccessful) {
            if (response.body != null) {

                val keyJSONResult = (response.body as JSONObject)
                // "key" takes priority when the object has both "key" and "params".
                if (keyJSONResult.has("key")) {
                    val decryptionKey = keyJSONResult.getString("key")
                    GlobalLogger.debug(TAG, "call end")
                    return KeysResult(mapOf("clear" to decryptionKey))

                } else if (keyJSONResult.has("params")) {
                    val paramsArray = keyJSONResult.getJSONArray("params")
                    val streamingQualityStringMap = mutableMapOf<String, String>()

                    // Array items that are not objects, or that lack "name" or "value", are
                    // skipped. A repeated name keeps its last value, and an empty array yields an
                    // empty map rather than an error.
                    for (i in 0 until paramsArray.length()) {
                        val jsonObject = paramsArray.optJSONObject(i)
                        if (jsonObject != null) {
                            if (jsonObject.has("name") && jsonObject.has("value")) {
                                val quality = jsonObject.getString("name")
                                val sessionHeader = jsonObject.getString("value")
                                streamingQualityStringMap[quality] = sessionHeader
                            }
                        }
                    }
                    GlobalLogger.debug(TAG, "call end")
                    return KeysResult(streamingQualityStringMap)

                } else
                    throw APXException(
                        "Invalid server response. Missing \"key\" key",
                        APXErrorKind.DATA_FORMAT_ERROR
                    )
            } else {
                throw APXException(
                    "request succeeded but without response body.",
                    APXErrorKind.NETWORK_ERROR
                )
            }

        } else
            if (response.statusCode == 401 || response.statusCode == 403) {
                throw APXException(
                    "User session expired.",
                    APXErrorKind.INVALID_TOKEN_ERROR
                )
            } else
                throw APXException(
                    "request failed with http code " + response.statusCode,
                    APXErrorKind.NETWORK_ERROR
                )
    }

    companion object {
        private const val TAG: String = "FetchDecryptionKeyWorker"
    }
}
