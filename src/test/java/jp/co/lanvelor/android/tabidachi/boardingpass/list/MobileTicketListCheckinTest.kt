package jp.co.lanvelor.android.tabidachi.boardingpass.list

import android.app.Activity
import android.view.View
import android.widget.TextView
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.baggagetracking.BaggageTrackingCheckinTest.Companion.openDrawerItem
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.boardingpass.international.InternationalBoardingPassDisplayActivity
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

@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.InstalledApp::class)
class MobileTicketListCheckinTest {

    @Test
    fun drawerListsTheSavedPassAndOpensIt() {
        // A pass saved as the check-in's issue step saves it (BoardingPassIssueCompleteActivity).
        val locator = (RuntimeEnvironment.getApplication() as ANAApplication).appComponent
        val pass = MobileTicketViewModel.mobileTicketViewModelBuilder()
            .isInternational(true)
            .internationalQrCodeString("M1TABI/HANAKO ABC123 HNDFRANH 0203 20261220 12A")
            .internationalPassengerName("TABI HANAKO")
            .internationalFlightId("NH0203")
            .internationalDepartureAirportCode("HND").internationalDepartureAirportName("Tokyo")
            .internationalArrivalAirportCode("FRA").internationalArrivalAirportName("Frankfurt")
            .internationalDepartureDate("2026/12/20")
            .internationalSeatNumber("12A")
            .build()
        locator.mobileTicketRegistrationManager.save(pass, locator.timeSource, null)

        val list = Robolectric.buildActivity(MobileTicketListActivity::class.java,
            openDrawerItem(MobileTicketListActivity::class.java)).setup().get()
        assertEquals(1, list.adapter.count)
        val row = list.adapter.getView(0, null, list.mobileTickets)
        assertEquals("NH0203", row.findViewById<TextView>(R.id.mobile_ticket_list_flight_id).text.toString())

        list.mobileTickets.performItemClick(row, 0, 0)
        val started = shadowOf(list).nextStartedActivityForResult
        assertEquals(InternationalBoardingPassDisplayActivity::class.java.name, started.intent.component!!.className)
        val display = Robolectric.buildActivity(InternationalBoardingPassDisplayActivity::class.java, started.intent).setup().get()
        val texts = StringBuilder().also { collect(display.window.decorView, it) }.toString()
        assertTrue(texts, texts.contains("12A"))

        display.deleteButton.performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(display).resultCode)
        assertEquals(0, locator.mobileTicketRegistrationManager.mobileTickets.size)
    }

    private fun collect(view: View, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) out.append(view.text).append('\n')
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
