package com.welroria.blueboxife.contenthandler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.UrlQuerySanitizer
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.beust.klaxon.Klaxon
import com.welroria.blueboxife.util.BBOptions
import com.welroria.blueboxife.util.BBPdfViewerActivity
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.extensions.authentication
import com.github.kittinunf.fuel.json.responseJson
import com.github.kittinunf.result.Result

class BBHandlerLauncher {
    fun launchActivity(context: Context, param: String) {
       launchActivity(context, param, null)
    }

    fun launchActivity(context: Context, param: String, callback: ((Boolean)-> Unit)?){
        if (param.indexOf("bb://") == 0) {
            getPlaylist(context, parseUrl(param)){jsonObject ->
                if (jsonObject!= null && jsonObject.Files.isNotEmpty()) {
                    BBOptions.playlogDetails.currentFilename = jsonObject.Files[0].Url.substringAfterLast("/")
                    BBOptions.playlogDetails.currentNavpath = jsonObject.Files[0].navPath
                    val intent = Intent(context, BBVideoActivity::class.java)
                    intent.putExtra("VideoURL", jsonObject.Files[0].Url)
                    intent.putExtra("LicenseURL", jsonObject.License)
                    intent.putExtra("Lang", context.resources.configuration.locale)
                    // NEW_TASK is needed because the context may be an application or service
                    // context rather than an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ContextCompat.startActivity(context, intent, null)
                    // When the app was launched from outside, the activity that received the link
                    // is finished after the video activity starts.
                    if(BBOptions.launchedExternally){
                        if (context is Activity) {
                            try {
                                context.finish() // Attempt to finish the Activity
                            } catch (e: Exception) {
                                // Log the exception if unable to finish
                                Log.e("CastFinish", "Unable to finish Activity context.")
                            }
                        } else {
                            Log.e("CastFinish", "Context is not from an Activity. Unable to call finish.")
                        }
                    }
                    // true means a video activity was started; an empty or unparsable playlist
                    // gives false.
                    callback?.let { it(true) }
                }
                else {
                    callback?.let { it(false) }
                }
            }
        }
        else {
            if (param == "initialize") {
                callback?.let { it(false) }
            }
            else {
                // Generic exception to be added here
                callback?.let { it(false) }
            }
        }
    }



    private fun getPlaylist(context: Context, parsedUrl: ParsedBBUrl, onResult: (PlaylistJson?) -> Unit){
        // Set by the response handler and passed to onResult; it stays null when the request fails
        // or the body cannot be parsed.
        var playlist: PlaylistJson? = null
        Thread{
            try {
            // GET to the base URL plus a culture path segment, so culture en gives <base>/en/,
            // with the pairs below sent as query parameters.
            Fuel.get(BBOptions.blueboxFullURL + "/" + parsedUrl.culture + "/",
                listOf(
                    "option" to "com_api",
                    "app" to "playlists",
                    "resource" to "playlist",
                    "format" to "json",
                    "isApp" to "true",
                    "id" to parsedUrl.id,
                    "culture" to parsedUrl.culture,
                    "platform" to parsedUrl.platform
                ))
                .authentication().basic(BBOptions.blueboxUsername, BBOptions.blueboxPassword)
                .responseJson{ _, _, result ->
                when (result) {
                    is Result.Success -> {
                        val data = result.value
                        Log.d("qdp success", data.content)
                        // A body that Klaxon cannot map to PlaylistJson is logged and treated as
                        // no playlist.
                        playlist = try {
                            Klaxon()
                                .parse<PlaylistJson>(data.content)
                        } catch (e: Exception) {
                            Log.e("qdp error", e.toString())
                            null
                        }
                    }
                    is Result.Failure -> {
                        val ex = result.error
                        Log.e("qdp error", ex.toString())
                        // Note: Toast.makeText must be run on the UI Thread.
                        val toast = Toast.makeText(
                            context,
                            "No connection. Cannot load video.",
                            Toast.LENGTH_SHORT
                        )
                        toast.show()
                        toast.show()

                    }
                }
                // Runs for success and failure alike, so the caller's callback also fires after a
                // failed response.
                onResult(playlist)
            }
            }catch (e: Exception){
                // Errors thrown while building or sending the request are printed and reported as
                // a null playlist.
                e.printStackTrace()
                onResult(playlist)
            }
        }.start()

    }
    private fun parseUrl(url: String): ParsedBBUrl {
        val parsedUrl = ParsedBBUrl()
        val sanitizer = UrlQuerySanitizer(url)
        parsedUrl.id = sanitizer.getValue("id")
        parsedUrl.culture = sanitizer.getValue("culture")
        parsedUrl.platform = sanitizer.getValue("platform")
        return parsedUrl
    }

    fun launchPDF(context: Context) {
        // Starts the PDF viewer with no extras, in a new task for the same reason as the video
        // launch.
        val intent = Intent(context, BBPdfViewerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ContextCompat.startActivity(context, intent, null)
    }
}
