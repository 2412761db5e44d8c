package jp.co.lanvelor.android.tabidachi.push

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import jp.co.lanvelor.android.tabidachi.push.specialNotification.NoticeMerger
import jp.co.lanvelor.android.tabidachi.push.specialNotification.NoticeRepository
import jp.co.lanvelor.android.tabidachi.push.specialNotification.SpecialNotice
import jp.co.lanvelor.android.tabidachi.push.specialNotification.SpecialNotificationApi
import kotlinx.coroutines.runBlocking
import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.notifications.NotificationMessage
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import jp.co.lanvelor.android.tabidachi.home.SplashActivity
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.AppLaunchServer
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.push.PushApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.InstalledApp::class)
class PushPartRegistrationTest {

    // On the port of PUSH_API_BASE / SPECIAL_NOTIFICATION_API_BASE, answering the app's key.
    private val server = PushApiServer("local-api-key", 8080)

    @After
    fun close() = server.close()

    private val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create()).build()

    private fun device(deviceId: String) = DeviceInfoRequest(
        "NH", "1234567890", null, null, null, null, null, null, deviceId, "1", "ja", "android", "15",
        listOf(PermissionInfoListRequest("01", "1"))
    )

    @Test
    fun registeredDevicePermissionsAreReadBack() = runBlocking {
        val api = retrofit.create(PushApi::class.java)
        assertEquals("C200", api.postTerminalInfo("local-api-key", device("token-1")).await().body()!!.resultCode)
        val permissions = api.getPermissionInfo("local-api-key", "NH", "1234567890").await().body()!!
        assertEquals("01", permissions.permissionInfoList!![0].permissionCode)
        assertEquals("1", permissions.permissionInfoList!![0].permission)
    }

    @Test
    fun wrongKeyIsRefused() = runBlocking {
        val api = retrofit.create(PushService::class.java)
        assertEquals(403, api.postDeviceInfo("other", device("token-1")).await().code())
        assertTrue(server.devices.isEmpty())
    }

    @Test
    fun fetchedNoticesAreMergedAndStored() = runBlocking {
        server.setNoticeList("""{"noticeUpdateInterval":24,"specialNotice":{"ja":[{"title":{"text":"運休"},
            "data":"http://127.0.0.1/a","analyticsPageName":"a","transitionType":1,"labelList":[]}]},
            "applicationNotice":{}}""")
        val context = RuntimeEnvironment.getApplication()
        val response = SpecialNotificationApi(context, retrofit).fetchNoticeList().await().body()!!
        val repository = NoticeRepository(context)
        repository.saveNoticeList(NoticeMerger(repository).merge(response))
        assertEquals("運休", repository.loadNoticeList()!!.specialNoticeList.ja[0].title.text)
    }

    private fun nextStarted(): Intent {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing started")
    }

    @Test
    fun notificationTapOpensTheNoticesThroughSplash() {
        // The app's start set the marketing push SDK up (SfdcPushSetup); a tap on its notification
        // sends the PendingIntent its launch-intent factory builds.
        var options: com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions? = null
        MarketingCloudSdk.requestSdk { options = it.config.notificationCustomizationOptions }
        val app = RuntimeEnvironment.getApplication()
        val tap = options!!.launchIntentProvider.invoke(app, NotificationMessage("Your flight", emptyMap()))
        val splashIntent = shadowOf(tap).savedIntent
        assertEquals(SplashActivity::class.java.name, splashIntent.component!!.className)

        AppLaunchServer(18080, "1.0.0", "5", 0, emptyList()).use {
            Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup()
            val next = nextStarted()
            assertEquals(NoticeActivity::class.java.name, next.component!!.className)
            assertTrue(next.getBooleanExtra("FROM_SFDC_NOTIFICATION", false))
        }
    }

    @Test
    fun topPageNoticeButtonShowsTheSpecialNoticesFetched() {
        server.setNoticeList("""{"noticeUpdateInterval":24,"specialNotice":{"en":[{"title":{"text":"Flights cancelled"},
            "data":"http://127.0.0.1/a","analyticsPageName":"a","transitionType":1,"labelList":[]}]},
            "applicationNotice":{}}""")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<android.view.View>(R.id.top_toolbar_area_notice_button).performClick()
        val next = nextStarted()
        assertEquals(NoticeActivity::class.java.name, next.component!!.className)

        val notices = Robolectric.buildActivity(NoticeActivity::class.java, next).setup().get()
        notices.tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        notices.findViewById<TextView>(R.id.updateButton).performClick()
        var list: ListView? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            list = notices.findViewById(R.id.special_notice_list_view)
            if (list?.adapter != null) break
            Thread.sleep(50)
        }
        assertTrue(server.requests.any { it.endsWith("/special-notification/noticeList") })
        assertEquals("Flights cancelled", (list!!.adapter.getItem(0) as SpecialNotice).title.text)
    }
}
