package jp.co.lanvelor.android.tabidachi.session

import android.content.Intent
import android.os.Looper
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.OnScreen
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.amc.MemberInfoServiceActivity
import jp.co.lanvelor.android.tabidachi.amc.MileServiceActivity
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.session.LoginApiServer

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own, as BookingTopTutorialTest: English home screens would lay out again in Japanese.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp::class, qualifiers = "ja-w411dp-h891dp-xhdpi",
    instrumentedPackages = ["jp.co.lanvelor.android.tabidachi.util"])
class SessionPartMemberTest {

    // On the port of LOGIN_API_BASE.
    private val server = LoginApiServer(8080)

    @After
    fun close() = server.close()

    private fun record(miles: Int) = """{"amcno":"1234567890","jname":"","ename":"TARO ANA","mile_n":$miles,
        "ettscode":"DIA","mebrkindcod":"1","ettscode_b":"","elteupdtknd_b":"","ettscode_n":"",
        "elteupdtknd_n":"","ancdkindcod":"","coin_n":0,"unique_cookie":"a:b:c","letrlang":"J",
        "title":"MR","ppt_n":0,"pptnh_n":0,"ltm_n":0,"ltmnh_n":0,"ltmsts":"","ltmstsnh":"",
        "neigh_ettscode":"","needppt_n":0,"needpptnh_n":0}"""

    @Test
    fun signedInMemberOpensMemberInfoFromTheTopPageWithFreshMiles() {
        val app = RuntimeEnvironment.getApplication()
        val member = User.userBuilder().setAmcNumber("1234567890").setFullName("TARO ANA").setPassword("secret")
            .setMembershipType(MembershipType.DIAMOND).setUniqueCookie("a:b:c").setMilesCount(1200).build()
        (app as ANAApplication).appComponent.userSession.saveSession(member, DateTime.now())
        // The member's record on the sign-in service has moved on since the last sign-in.
        server.addMember("1234567890", "secret", record(5400))

        // TopFragment.memberInfoListener (the top page's member area, Japanese locale) and
        // MyBookingPresenter start the screen with this plain intent. The top page itself is not
        // built here: with a signed-in member its login observer (MyBookingTopPresenter.
        // handleLoginState → TopViewHolder.refreshMemberArea) keeps the main looper busy.
        val next = Intent(app, MemberInfoServiceActivity::class.java)
        val info = Robolectric.buildActivity(MemberInfoServiceActivity::class.java, next).setup().get()
        assertEquals("1234567890", info.findViewById<android.widget.TextView>(R.id.tvAmcNumber).text.toString())
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (server.requests.isNotEmpty() && info.findViewById<android.widget.TextView>(R.id.tvMileBalance).text == "5,400") break
            Thread.sleep(50)
        }
        assertEquals("5,400", OnScreen.assertShown(info.findViewById<android.widget.TextView>(R.id.tvMileBalance)).text.toString())
        OnScreen.png(info.window.decorView, "member-info")
        OnScreen.assertShown(info.findViewById<android.widget.TextView>(R.id.tvUserFirstName))
        OnScreen.assertShown(info.findViewById<android.view.View>(R.id.rlANAMilesBlance))

        // The save-miles image opens the mile service list.
        OnScreen.assertShown(info.findViewById<android.widget.ImageView>(R.id.save_mile)).performClick()
        val mileService = shadowOf(info).nextStartedActivity
        assertEquals(MileServiceActivity::class.java.name, mileService.component!!.className)
        val miles = Robolectric.buildActivity(MileServiceActivity::class.java, mileService).setup().get()
        OnScreen.png(miles.window.decorView, "member-mile-service")
        val list = miles.findViewById<android.widget.ListView>(R.id.mile_service_item_list)
        OnScreen.assertShown(list.getChildAt(0))
    }
}
