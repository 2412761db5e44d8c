package jp.co.lanvelor.android.tabidachi.session

import android.os.Looper
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import jp.co.lanvelor.android.tabidachi.home.SessionPartHome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.session.LoginApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.InstalledApp::class)
class SessionPartLoginTest {

    // On the port of LOGIN_API_BASE.
    private val server = LoginApiServer(8080)

    @After
    fun close() = server.close()

    private val record = """{"amcno":"1234567890","jname":"","ename":"TARO ANA","mile_n":1200,
        "ettscode":"DIA","mebrkindcod":"1","ettscode_b":"","elteupdtknd_b":"","ettscode_n":"",
        "elteupdtknd_n":"","ancdkindcod":"","coin_n":0,"unique_cookie":"a:b:c","letrlang":"J",
        "title":"MR","ppt_n":0,"pptnh_n":0,"ltm_n":0,"ltmnh_n":0,"ltmsts":"","ltmstsnh":"",
        "neigh_ettscode":"","needppt_n":0,"needpptnh_n":0}"""

    @Test
    fun memberSignsInFromTheDrawer() {
        server.addMember("1234567890", "secret", record)
        val home = SessionPartHome.open()
        val next = SessionPartHome.tapDrawerRow(home, R.string.login)!!
        assertEquals(LoginActivity::class.java.name, next.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        login.amcNumberEditText.setText(" 1234567890 ")
        login.passwordEditText.setText("secret")
        login.findViewById<android.view.View>(R.id.login_submit_button).performClick()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (login.isFinishing) break
            Thread.sleep(50)
        }

        assertEquals(listOf("1234567890"), server.requests)
        assertTrue(login.isFinishing)
        val session = ANAApplication.getAppComponent(login).userSession
        assertTrue(session.isLoggedIn)
        assertEquals("1234567890", session.currentUser().amcNumber)
    }

    @Test
    fun wrongPasswordGivesTheLoginError() {
        server.addMember("1234567890", "secret", record)
        val context = RuntimeEnvironment.getApplication()
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create()).build()
        val repository = LoginRepository(LoginApiClient(context, retrofit), LiveDataProvider.LiveDataPoster(), context)
        val done = CountDownLatch(1)
        var user: User? = null
        var error: Int? = null
        repository.login("1234567890", "wrong", { user = it; done.countDown() }, { error = it; done.countDown() })
        done.await(10, TimeUnit.SECONDS)
        assertNull(user)
        assertEquals(R.string.login_error, error)
    }
}
