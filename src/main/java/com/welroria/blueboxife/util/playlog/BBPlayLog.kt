/*
 * Sends a playlog XML body by HTTP POST to a backend URL on a background thread, with the URL as
 * the first execute argument and the XML as the second. It returns an empty string whether the
 * send succeeds or fails.
 */
package com.welroria.blueboxife.util.playlog

import android.os.AsyncTask
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

/**
 * Playlog Upload To Backend.
 * Use .execute(String url, String xml) to send a playlog.
 * Parameters: BBLOG url, Playlog xml
 */
@SuppressWarnings("ALL")
class BBPlayLog : AsyncTask<String, Void, String>() {

    override fun doInBackground(vararg param: String): String {
        var connection: HttpURLConnection? = null
        try {
            val url = URL(param[0])

            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            val xml = param[1]
            connection.addRequestProperty("Content-Type", "application/xml")
            connection.doOutput = true
            DataOutputStream(connection.outputStream).use { outputStream ->
                outputStream.write(xml.toByteArray(Charset.forName("UTF-8")))
                outputStream.flush()
            }
            // Reading the response code makes the request complete. The code itself is discarded.
            connection.responseCode
        } catch (e: Exception) {
            // A missing URL or XML argument also lands here, so any failure is only printed.
            println("Error ${e.localizedMessage}")
            e.printStackTrace()
        } finally {
            connection?.disconnect()
        }

        return ""
    }

    /**
     * on Post Execute.
     */
    override fun onPostExecute(result: String) {
        super.onPostExecute(result)
    }
}
