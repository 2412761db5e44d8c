package jp.co.lanvelor.android.tabidachi.developerroom

import android.content.Context
import android.util.Log

/**
 * Developer-room hooks the screens call. logUrl writes a URL a screen is about to open to the log,
 * so a developer can see which environment it points at.
 */
object DeveloperRoom {
    @JvmStatic
    fun logUrl(url: String, context: Context) {
        Log.d("DeveloperRoom", "${context.javaClass.simpleName}: $url")
    }
}
