package startup

import android.app.Application
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * The library start-up that the screens rely on, run last in ANAApplication.onCreate: the image
 * pipeline behind every SimpleDraweeView.
 */
object StartupInitializer {
    @JvmStatic
    fun initialize(application: Application) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(application)
        }
    }
}
