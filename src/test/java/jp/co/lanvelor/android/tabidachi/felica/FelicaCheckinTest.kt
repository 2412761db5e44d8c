package jp.co.lanvelor.android.tabidachi.felica

import android.content.Intent
import android.webkit.WebView
import jp.co.lanvelor.android.tabidachi.OnScreen
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp::class, qualifiers = "w411dp-h891dp-xhdpi")
class FelicaCheckinTest {

    @Test
    fun walletScreenLoadsTheServiceConfigurationPage() {
        // The intent the older drawer's skip-service item builds (drawermenu/AbstractDrawerMenuDelegate,
        // a repeat kept out of the build): the current drawer has no such item.
        val app = RuntimeEnvironment.getApplication()
        val felica = Robolectric.buildActivity(FelicaActivity::class.java, Intent(app, FelicaActivity::class.java)).setup().get()
        val webView = felica.findViewById<WebView>(R.id.webview)
        // The page has the screen below the toolbar. Robolectric's WebView keeps a 0x0 frame (its
        // provider takes setFrame), so the room the layout gives it is its measured size.
        assertTrue(webView.isShown && webView.measuredHeight > felica.window.decorView.height / 2)
        OnScreen.png(felica.window.decorView, "felica")
        assertEquals(app.getString(R.string.FELICA_CONFIG_URL), shadowOf(webView).lastLoadedUrl)
        assertEquals(app.getString(R.string.skip_service), felica.title.toString())
    }
}
