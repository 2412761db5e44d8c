/*
 * Signs a member in against a local stub login server in two ways. One test goes through the login
 * screen opened from the home drawer; the other calls LoginRepository directly with a wrong
 * password. The stub holds one member record, given as the JSON the sign-in service returns. The
 * screen test then checks the number the app sent and the session saved in the app component. The
 * repository test checks which error resource reaches the failure callback.
 */
package jp.co.lanvelor.android.tabidachi.session

import android.os.Looper
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.OnScreen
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
import org.robolectric.annotation.GraphicsMode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.session.LoginApiServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp::class, qualifiers = "w411dp-h891dp-xhdpi")
class SessionPartLoginTest {

    @After
    fun leaveHome() = SessionPartHome.close()

    // On the port of LOGIN_API_BASE.
    private val server = LoginApiServer(8080)

    /**
     * Each test has its own stub, closed after it so the port is free for the next test.
     */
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
        // With the top page alive, its login observer (MyBookingTopPresenter.handleLoginState)
        // keeps the main looper busy after a sign-in; the home screen is left first.
        SessionPartHome.close()

        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        OnScreen.png(login.window.decorView, "login")
        // The surrounding spaces must be trimmed before sending, since the stub's list of requests
        // is expected to hold the bare number.
        OnScreen.assertShown(login.amcNumberEditText).setText(" 1234567890 ")
        // The password field's hint moves to its input layout; the label above names it too.
        OnScreen.assertShown(login.findViewById<android.widget.TextView>(R.id.login_web_password_text_label))
        login.passwordEditText.setText("secret")
        OnScreen.assertShown(login.passwordEditText)
        OnScreen.assertShown(login.savePasswordSwitch)
        OnScreen.assertShown(login.findViewById<android.widget.TextView>(R.id.login_submit_button))
        OnScreen.assertShown(login.findViewById<android.widget.TextView>(R.id.forgot_password_text_view))
        // The submit button's ButterKnife listener calls login(); ButterKnife's debouncer is a
        // static flag re-armed by a main-looper post, which a previous test's reset may have dropped.
        login.login()
        // Runs up to 100 rounds of 50 ms, about five seconds; a successful sign-in finishes the
        // activity.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (login.isFinishing) break
            Thread.sleep(50)
        }

        // The latest toast's text is the assertion message, so a failed sign-in shows the app's
        // own error.
        assertEquals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), listOf("1234567890"), server.requests)
        assertTrue(login.isFinishing)
        val session = ANAApplication.getAppComponent(login).userSession
        assertTrue(session.isLoggedIn)
        assertEquals("1234567890", session.currentUser().amcNumber)
    }

    @Test
    fun wrongPasswordGivesTheLoginError() {
        server.addMember("1234567890", "secret", record)
        val context = RuntimeEnvironment.getApplication()
        // Retrofit is built against the stub directly, with the coroutine call adapter and Gson
        // converter, so no screen or app wiring is involved.
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create()).build()
        val repository = LoginRepository(LoginApiClient(context, retrofit), LiveDataProvider.LiveDataPoster(), context)
        val done = CountDownLatch(1)
        var user: User? = null
        var error: Int? = null
        // Either callback counts the latch down, so the wait ends on success or on failure.
        repository.login("1234567890", "wrong", { user = it; done.countDown() }, { error = it; done.countDown() })
        // await returns false after ten seconds instead of throwing; a timeout then shows up as
        // the error assert failing with null.
        done.await(10, TimeUnit.SECONDS)
        assertNull(user)
        // The failure callback receives a string resource id, here login_error.
        assertEquals(R.string.login_error, error)
    }
}
