/*
 * Holds one server's base URL, normalized to end with a slash, plus a mutable token and a random
 * identifier made per instance.
 */
package app.callbacks

import com.tornemex.paxsdk.APXServerLocation
import com.tornemex.paxsdk.APXServerType
import java.net.URL
import java.util.UUID

class ServerConfig(serverBaseURL: URL) {

    /**
     * A path "/api" gets a slash appended to the whole URL, "/api/" is kept, and an empty path
     * also gets the slash.
     */
    val baseUrl: URL = when (serverBaseURL.path.lastOrNull()) {
        '/' -> serverBaseURL
        else -> URL("${serverBaseURL}/")
    }

    var token: String? = null

    private val uuid = UUID.randomUUID().toString()

    private val location = APXServerLocation.CLOUD
    private val type = APXServerType.CLOUD
}
