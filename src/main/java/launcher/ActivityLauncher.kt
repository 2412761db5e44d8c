package launcher

import android.content.Context
import intent.IntentBuilder

/**
 * Keeps the launch request IfeLauncher built at application start; the last one launched is the
 * current one.
 */
object ActivityLauncher {
    @Volatile
    var current: IntentBuilder.Request? = null
        private set

    @JvmStatic
    fun launch(context: Context, request: IntentBuilder.Request) {
        current = request
    }
}
