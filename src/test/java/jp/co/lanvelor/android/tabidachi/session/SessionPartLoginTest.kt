package jp.co.lanvelor.android.tabidachi.session

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.session.LoginApiServer

// ANAApplication is not in this branch's build yet, hence the plain Application.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionPartLoginTest {

    private val server = LoginApiServer()

    @After
    fun close() = server.close()

    private val record = """{"amcno":"1234567890","jname":"","ename":"TARO ANA","mile_n":1200,
        "ettscode":"DIA","mebrkindcod":"1","ettscode_b":"","elteupdtknd_b":"","ettscode_n":"",
        "elteupdtknd_n":"","ancdkindcod":"","coin_n":0,"unique_cookie":"a:b:c","letrlang":"J",
        "title":"MR","ppt_n":0,"pptnh_n":0,"ltm_n":0,"ltmnh_n":0,"ltmsts":"","ltmstsnh":"",
        "neigh_ettscode":"","needppt_n":0,"needpptnh_n":0}"""

    private fun login(amc: String, password: String): Pair<User?, Int?> {
        val context = RuntimeEnvironment.getApplication()
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create()).build()
        val repository = LoginRepository(LoginApiClient(context, retrofit), LiveDataProvider.LiveDataPoster(), context)
        val done = CountDownLatch(1)
        var user: User? = null
        var error: Int? = null
        repository.login(amc, password, { user = it; done.countDown() }, { error = it; done.countDown() })
        done.await(10, TimeUnit.SECONDS)
        return user to error
    }

    @Test
    fun memberSignsInWithNumberAndPassword() {
        server.addMember("1234567890", "secret", record)
        val (user, error) = login("1234567890", "secret")
        assertNull(error)
        assertEquals("1234567890", user!!.amcNumber)
        assertEquals(listOf("1234567890"), server.requests)
    }

    @Test
    fun wrongPasswordGivesTheLoginError() {
        server.addMember("1234567890", "secret", record)
        val (user, error) = login("1234567890", "wrong")
        assertNull(user)
        assertEquals(R.string.login_error, error)
    }
}
