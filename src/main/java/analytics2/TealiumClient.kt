package analytics2

import android.content.Context
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Posts page-view events as JSON to the analytics collect URL. The call is asynchronous and
 * failures are ignored, so tracking never holds up a screen.
 */
class TealiumClient(private val context: Context, private val okHttpClient: OkHttpClient, private val url: String) {

    fun post(pageName: String, body: AnalyticsTracker.AnalyticsBody) {
        val json = Gson().toJson(mapOf("pageName" to pageName, "appId" to context.packageName, "body" to body))
        val request = try {
            Request.Builder().url(url).post(json.toRequestBody("application/json".toMediaType())).build()
        } catch (e: IllegalArgumentException) {
            return
        }
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}
            override fun onResponse(call: Call, response: Response) = response.close()
        })
    }
}
