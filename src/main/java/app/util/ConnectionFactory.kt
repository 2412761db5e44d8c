/*
 * Creates HttpURLConnection objects set up with a User-Agent built from SetupParameters, an
 * optional Cookie header of product, app, platform and device fields, and equal connect and read
 * timeouts. openConnection is the variant without the cookie.
 */
package app.util

import app.callbacks.SetupParameters
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * This class is responsible to setup outgoing connection, for example, appends custom headers to the connection.
 */
object ConnectionFactory {
    

    /**
     * Open connection with defined properties and return it
     * @param urlToConnect URL connect
     * @param timeout time to wait a response, timeout is in milliseconds
     */
    

    @Throws(IOException::class)
    fun openConnectionWithHeaders(
        urlToConnect: URL, 
        applicationId: String, 
        timeout: Int,
        addHeaders: Boolean
    ): HttpURLConnection {
        // This only creates the connection object and does no network I/O, so headers and timeouts
        // can still be set before the caller connects.
        val connection = urlToConnect.openConnection() as HttpURLConnection
        val map: MutableSet<Pair<String, String>> = mutableSetOf()

        // If SetupParameters cannot be read, the stack trace is printed and the connection goes
        // out without a User-Agent rather than failing.
        try {
            val productVersion: String = SetupParameters.versionName
            val sdkVersion: Int = SetupParameters.sdkVersion
            val deviceModel: String = SetupParameters.deviceModel

            // For example, versionName 1.2, sdkVersion 30, deviceModel X and application id app
            // give "SampleSDK/1.2 ApplicationId/app Android(30, X)".
            val userAgent = "SampleSDK/$productVersion ApplicationId/$applicationId Android($sdkVersion, $deviceModel)"
            map.add(Pair("User-Agent", userAgent))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        for (headerTh in map) {
            connection.addRequestProperty(headerTh.first, headerTh.second)
        }

        if (addHeaders) {
            val headers: MutableSet<Pair<String, String>> = mutableSetOf()

            try {
                val cookieBuilder = mutableListOf<String>()

                cookieBuilder.add("SAMPLE-PRODUCT=SDK")

                cookieBuilder.add("SAMPLE-PRODUCT-VERSION=${SetupParameters.versionName}")
                cookieBuilder.add("SAMPLE-APP-ID=$applicationId")
                cookieBuilder.add("SAMPLE-PLATFORM=Android")
                cookieBuilder.add("SAMPLE-PLATFORM-VERSION=${SetupParameters.sdkVersion}")
                cookieBuilder.add("SAMPLE-DEVICE-MODEL=${SetupParameters.deviceModel}")

                // All fields go into a single Cookie header joined by "; ", such as
                // "SAMPLE-PRODUCT=SDK; SAMPLE-PRODUCT-VERSION=1.2; …".
                headers.add(Pair("Cookie", cookieBuilder.joinToString("; ")))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            for (headerTh in headers) {
                connection.addRequestProperty(headerTh.first, headerTh.second)
            }
        }

        // A timeout of 0 means wait forever, and a negative value makes HttpURLConnection throw
        // IllegalArgumentException.
        connection.connectTimeout = timeout
        connection.readTimeout = timeout

        return connection
    }

    @Throws(IOException::class)
    fun openConnection(urlToConnect: URL, applicationId: String, timeout: Int): HttpURLConnection {
        return openConnectionWithHeaders(urlToConnect, applicationId, timeout, false)
    }
}
