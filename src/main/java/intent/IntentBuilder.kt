package intent

import android.content.Context
import okhttp3.OkHttpClient

/**
 * Builds the launch request IfeLauncher hands to ActivityLauncher: the application context, the
 * HTTP client built for the staging id, and the flag.
 */
class IntentBuilder private constructor(private val context: Context, private val client: OkHttpClient) {
    private var flag = false

    class Request(val context: Context, val client: OkHttpClient, val flag: Boolean)

    fun withFlag(flag: Boolean): IntentBuilder {
        this.flag = flag
        return this
    }

    fun build(): Request = Request(context.applicationContext ?: context, client, flag)

    companion object {
        @JvmStatic
        fun create(context: Context, client: OkHttpClient): IntentBuilder = IntentBuilder(context, client)
    }
}
