/*
 * Builds a RecommendUpdater by hand against a local RecommendApiServer, with a fixed clock, a
 * live-data poster and preferences on the plain application context. The test seeds one saved
 * page, closes the server so the update's request cannot connect, and polls the main looper until
 * the saved pages are gone.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.Locale
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.RecommendPreferences
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.recommend.RecommendApiServer

/**
 * Top page recommendations, the error rule: a manual update that fails clears the saved pages
 * (the update itself runs from the start in top/MyBookingTopPageTest). The rule needs no app
 * start, so the plain Application hosts the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MyBookingTopRecommendTest {

    private lateinit var server: RecommendApiServer
    private lateinit var preferences: RecommendPreferences
    private lateinit var updater: RecommendUpdater

    /**
     * Fixed clock with local time equal to UTC and a Japanese locale, so the update does not
     * depend on the machine's time zone or locale.
     */
    private val clock = object : TimeSource {
        override fun utcNow(): DateTime = DateTime(2030, 5, 1, 0, 0)
        override fun localNow(): DateTime = utcNow()
        override fun locale(): Locale = Locale.JAPAN
    }

    @Before
    fun setUp() {
        server = RecommendApiServer()
        val context = RuntimeEnvironment.getApplication()
        // The base URL is read while the server is still open; the test closes the server later,
        // and the URL still points at its closed port.
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        preferences = RecommendPreferences(context)
        // The updater writes its result into the same preferences object that the test reads back.
        updater = RecommendUpdater(RecommendApi(retrofit, context), preferences, clock, LiveDataProvider.LiveDataPoster(), context)
    }

    @After
    fun tearDown() = server.close()

    /**
     * Idles the main looper every 20 ms until done returns true or 10 seconds have passed; it
     * returns silently on timeout, leaving the failure to the assertion that follows.
     */
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun aFailedManualUpdateClearsTheSavedPages() {
        // Seeds a saved list with one page so that clearing it can be observed.
        preferences.saveRecommendInfo(RecommendAreaList(listOf(RecommendItem(title = "old"))))
        // With the server closed, the update's request fails to connect, which is the failure case
        // under test.
        server.close()

        // A null area in the search configuration; the request fails either way because the server
        // is closed.
        updater.update(RecommendSearchConfiguration(null))
        runUntil { preferences.loadRecommendInfo() == null }

        assertNull(preferences.loadRecommendInfo())
    }
}
