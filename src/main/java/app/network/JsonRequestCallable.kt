/*
 * Runs one JSON HTTP request and returns the result. Builder collects the URL, method, application
 * id, timeout and the optional token, body, query pairs and cookie flag, and build() copies them
 * into a new callable. call() runs execute(), which adds query pairs to GET URLs, opens the
 * connection through ConnectionFactory, writes any POST body and returns an HttpResponse2. That
 * result holds the parsed JSON for 2xx codes or a failure flag otherwise. Only a thrown exception
 * leads to a retry, and only for methods other than POST; a non-2xx status returns at once.
 */
package app.network

import android.util.Log
import app.util.ConnectionFactory
import auth.AuthToken
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.IllegalCharsetNameException
import java.nio.charset.StandardCharsets
import java.util.concurrent.Callable
import org.json.JSONArray
import org.json.JSONObject

/**
 * The constructor is private, so instances come only from Builder.build(); timeOut is used as both
 * the connect and the read timeout.
 */
class JsonRequestCallable private constructor(private val requestURL: URL, private val method: String,
                           private val applicationId:String, private val timeOut: Int) : Callable<HttpResponse2> {
    private var authToken: AuthToken? = null
    private var body : JSONObject? = null
    private var urlParameters: List<Pair<String, Any>>? = null
    private var sendCookies = false

    /**
     * Appends the response lines with no separator between them, so line breaks in the body are
     * dropped before parsing.
     */
    private fun readStream(stream:BufferedInputStream):String{
        val reader = BufferedReader(InputStreamReader(stream))
        val content = StringBuilder()
        reader.forEachLine {
            content.append(it)
        }
        return content.toString()
    }

    @Suppress("SameParameterValue")
    @Throws(Exception::class)
    private fun executeWithRetry(retryCount:Int) : HttpResponse2 = try {
        execute()
    } catch (e:Exception){
        if(retryCount>0) {
            Thread.sleep(300L)
            executeWithRetry(retryCount - 1)
        } else{
            throw e
        }
    }

    @Throws(Exception::class)
    private fun execute() : HttpResponse2 {

        var url = requestURL
        // Query pairs are added only for GET; for any other method urlParameters are not used.
        if (method == "GET" && urlParameters != null) {
            val builder = StringBuilder()
            try {
                var first = true
                for (pair in urlParameters!!) {
                    val key = pair.first
                    val value = pair.second.toString()
                    // For [("q", "a b"), ("n", 2)] the builder ends as "?q=a+b&n=2": the first
                    // pair gets "?", later ones "&", and URLEncoder turns the space into "+".
                    if (first) {
                        builder.append("?")
                        first = false
                    } else {
                        builder.append("&")
                    }
                    try {
                        val charset = StandardCharsets.UTF_8.name()
                        builder.append(URLEncoder.encode(key, charset))
                        builder.append("=")
                        builder.append(URLEncoder.encode(value, charset))
                    } catch (e: IllegalCharsetNameException) {
                        Log.w("RequestCallable", e)
                        builder.append(URLEncoder.encode(key, "UTF-8"))
                        builder.append("=")
                        builder.append(URLEncoder.encode(value, "UTF-8"))
                    } catch (e: UnsupportedEncodingException) {
                        // If the charset is not supported, the key and value are appended without
                        // encoding.
                        Log.w("RequestCallable", e)
                        builder.append(key)
                        builder.append("=")
                        builder.append(value)
                    }
                }
            } catch (e:Exception) {
                // Swallow any exception trying to add parameters
                Log.w("RequestCallable", e)
            }
            // The outer catch can leave a partly built query, and whatever was added is still
            // resolved against the request URL; an empty builder leaves the URL unchanged.
            if (builder.isNotEmpty()) {
                url = URL(url, builder.toString())
            }
        }
        var stream: BufferedInputStream? = null
        val connection = ConnectionFactory.openConnectionWithHeaders(url,applicationId
                ,timeOut,sendCookies)
        connection.connectTimeout = timeOut
        connection.readTimeout = timeOut
        connection.requestMethod = method
        // Redirects are not followed, so a 3xx status falls outside 200..299 below and comes back
        // as a failed response.
        connection.instanceFollowRedirects = false
        connection.useCaches = false
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept", "application/json");
        try {
            if (authToken != null) {
                connection.setRequestProperty("Authorization",authToken?.authorizationHeader)
            }
            when(method){
                "GET"->{
                    connection.doInput = true
                    connection.doOutput = false
                }
                "POST"->{
                    connection.doOutput = true
                    // Without a body the POST sends no content, though output stays enabled.
                    body?.let { data->
                        val os = connection.outputStream
                        val writer = BufferedWriter(
                                OutputStreamWriter(os, "UTF-8"))
                        writer.write(data.toString())
                        writer.flush()
                        writer.close()
                        os.close()
                    }
                }
                else->throw IllegalArgumentException("http method $method is not supported")
            }
            // The interrupt flag is left set, so the pause before a retry also stops. The checks
            // stop the request before connecting and before reading the response.
            if (Thread.currentThread().isInterrupted) throw InterruptedException()
            connection.connect()
            if (Thread.currentThread().isInterrupted) throw InterruptedException()
            val responseCode = connection.responseCode
            // A status outside 200..299 returns success false with no JSON and the body unread; it
            // is not an exception, so call() does not retry it.
            if (HttpURLConnection.HTTP_OK > responseCode || 299 < responseCode) {
                return HttpResponse2(false,connection.responseCode,null)
            }
            stream = connection.inputStream.buffered()
            return readStream(stream).let { responseText->
                val json = if(responseText.isEmpty()) null else if(responseText.first()=='[') JSONArray(responseText) else JSONObject(responseText)
                HttpResponse2(true,connection.responseCode,json)
            }
        } finally {
            // Runs on every exit, including the early failure return; errors from closing are
            // dropped so they do not replace the result or the exception already thrown.
            try {
                stream?.close()
                connection.disconnect()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * There are up to four attempts in total: this one, then executeWithRetry(2) after 300 ms,
     * which allows two more. A failed POST is not retried.
     */
    override fun call(): HttpResponse2  = try {
        execute()
    } catch(exception:Exception){
        if (method == "POST") throw exception
        Thread.sleep(300L)
        this.executeWithRetry(2)
    }

    /**
     * build() copies the token, body and query pairs only when they are not null, and always
     * copies sendCookies.
     */
    data class Builder(
        private var requestURL: URL,
        private var method:String,
        private var applicationId:String,
        private var timeOut: Int,
        private var authToken: AuthToken? = null,
        private var boydParameters : JSONObject? = null,
        private var urlParameters: List<Pair<String, Any>>? = null,
        private var sendCookies: Boolean = false
    ){

        fun setAuthToken(token: AuthToken?) = apply {this.authToken =  token}

        fun setUrlParameters(params:List<Pair<String, Any>>) = apply {this.urlParameters = params}

        fun setBodyParameters(params:JSONObject) = apply {this.boydParameters = params}

        fun build(): JsonRequestCallable {
            val callable =  JsonRequestCallable(requestURL, method, applicationId, timeOut)
            authToken?.let {
                callable.authToken = it
            }
            boydParameters?.let {
                callable.body = it
            }
            urlParameters?.let {
                callable.urlParameters = it
            }
            callable.sendCookies = sendCookies
            return callable
        }
        /**
         * The flag is only passed to ConnectionFactory when the connection opens.
         */
        fun enableSendCookies() = apply { this.sendCookies = true }
    }
}
