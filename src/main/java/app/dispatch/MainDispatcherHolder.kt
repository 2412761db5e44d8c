package app.dispatch

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import java.lang.reflect.InvocationTargetException
import kotlin.jvm.JvmField

/**
 * Holds the dispatcher bound to Android's main looper.
 */
class MainDispatcherHolder {
    companion object {
        /**
         * Returns an instance of a dispatcher that is confined to Android's
         * main thread operations, or null if it could not be created.
         */
        @JvmField
        val dispatcher: JobBase?

        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // If the handler can't be created, dispatcher stays null instead of failing class
            // initialization, so callers must check for null.
            dispatcher = try {
                HandlerContext(createHandler(Looper.getMainLooper(), async = true))
            }
            catch (ignored: Throwable) {
                null
            }
        }

        @VisibleForTesting
        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun createHandler(looper: Looper, async: Boolean): Handler {
            // Only async requests go through reflection, which is where the declared exceptions
            // can come from.
            return if (!async) Handler(looper)
            else {
                // Handler.createAsync is looked up reflectively.
                val method = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                method.invoke(null, looper) as Handler
            }
        }
    }
}
