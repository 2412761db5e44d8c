package jp.co.lanvelor.android.tabidachi.push

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import jp.co.lanvelor.android.tabidachi.push.specialNotification.NoticeMerger
import jp.co.lanvelor.android.tabidachi.push.specialNotification.NoticeRepository
import jp.co.lanvelor.android.tabidachi.push.specialNotification.SpecialNotificationApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.push.PushApiServer

// ANAApplication is not in this branch's build yet, hence the plain Application.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushPartRegistrationTest {

    private val server = PushApiServer("local-api-key")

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
}
