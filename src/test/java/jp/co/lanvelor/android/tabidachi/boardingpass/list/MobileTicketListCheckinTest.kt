/*
 * Tests the saved boarding passes. The list is opened from the side drawer, first empty and then
 * holding one pass. International and domestic passes are opened on their display screens, then
 * deleted or closed. An expanded QR code whose generation fails after the screen has stopped is
 * also covered. Passes are saved through the app component's mobileTicketRegistrationManager,
 * reached through locator, before the list is built. saveAndOpen returns the intent the list
 * starts, and each test builds the display activity from that intent.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.list

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.galdevan.validation.BitmapCodec
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.OnScreen
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.baggagetracking.BaggageTrackingCheckinTest.Companion.openDrawerItem
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.boardingpass.QrCodeGenerateArguments
import jp.co.lanvelor.android.tabidachi.boardingpass.domestic.DomesticBoardingPassDisplayActivity
import jp.co.lanvelor.android.tabidachi.boardingpass.domestic.DomesticExpandQrCodeBottomSheetFragment
import jp.co.lanvelor.android.tabidachi.boardingpass.international.InternationalBoardingPassDisplayActivity
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp::class, qualifiers = "w411dp-h891dp-xhdpi")
class MobileTicketListCheckinTest {

    /**
     * A getter, so every use reads appComponent from the current test's application.
     */
    private val locator get() = (RuntimeEnvironment.getApplication() as ANAApplication).appComponent

    /** The saved passes as the side drawer opens them. */
    private fun openList(): MobileTicketListActivity =
        Robolectric.buildActivity(MobileTicketListActivity::class.java,
            openDrawerItem(MobileTicketListActivity::class.java)).setup().get()

    /** Saves [pass] as the check-in's issue step saves it (BoardingPassIssueCompleteActivity), taps its row on the list and returns the started intent. */
    private fun saveAndOpen(pass: MobileTicketViewModel, png: String): Intent {
        // The pass is saved before the list is built, and the list then shows exactly one row.
        // That count assumes the store holds nothing else in this test.
        locator.mobileTicketRegistrationManager.save(pass, locator.timeSource, null)
        val list = openList()
        assertEquals(1, list.adapter.count)
        // Idling lets the list lay out its rows before getChildAt(0) reads the first one.
        shadowOf(Looper.getMainLooper()).idle()
        val row = list.mobileTickets.getChildAt(0)
        OnScreen.assertShown(row.findViewById<TextView>(R.id.mobile_ticket_list_flight_id))
        OnScreen.assertShown(row.findViewById<TextView>(R.id.registration_date_time))
        OnScreen.png(list.window.decorView, png)
        // The row tap starts the display for a result, and the intent is taken from the list's
        // started-for-result record.
        list.mobileTickets.performItemClick(row, 0, 0)
        return shadowOf(list).nextStartedActivityForResult.intent
    }

    @Test
    fun drawerListsTheSavedPassAndOpensIt() {
        // With none saved, the list gives way to its message.
        val empty = openList()
        assertEquals(View.GONE, empty.mobileTickets.visibility)
        OnScreen.assertShown(empty.noRegistrationMessageTextView)
        OnScreen.png(empty.window.decorView, "saved-passes-empty")

        // The pass carries its 2D barcode as the check-in's issue step encodes it.
        val qrCode = runBlocking { locator.internationalQrCodeGenerator.create(QrCodeGenerateArguments(
            RuntimeEnvironment.getApplication(), "M1TABI/HANAKO ABC123 HNDFRANH 0203 20261220 12A")).await() }!!
        val pass = MobileTicketViewModel.mobileTicketViewModelBuilder()
            .isInternational(true)
            .internationalQrCodeString(BitmapCodec.encodeBitmap(qrCode))
            .internationalPassengerName("TABI HANAKO")
            .internationalFlightId("NH0203")
            .internationalDepartureAirportCode("HND").internationalDepartureAirportName("Tokyo")
            .internationalArrivalAirportCode("FRA").internationalArrivalAirportName("Frankfurt")
            .internationalDepartureDate("Sun, Dec 20, 2026").internationalBoardingTime("10:35")
            .internationalSeatNumber("12A")
            .build()
        val started = saveAndOpen(pass, "saved-passes-one")
        assertEquals(InternationalBoardingPassDisplayActivity::class.java.name, started.component!!.className)
        val display = Robolectric.buildActivity(InternationalBoardingPassDisplayActivity::class.java, started).setup().get()
        // A local helper that asserts the view is shown and returns its text.
        fun shown(id: Int) = OnScreen.assertShown(display.findViewById<TextView>(id)).text.toString()
        assertEquals("TABI HANAKO", shown(R.id.international_boarding_pass_passenger_name))
        assertEquals("12A", shown(R.id.international_boarding_pass_seat_number))
        assertEquals("FRA", shown(R.id.international_boarding_pass_arrival_airport_code))
        // A passenger with no mileage membership gets no status line.
        assertFalse(display.findViewById<View>(R.id.international_boarding_pass_ffp_status).isShown)
        OnScreen.png(display.window.decorView, "boarding-pass-international")

        display.deleteButton.performClick()
        // The delete tap opens an AppCompat alert dialog, and its positive button confirms the
        // deletion.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After confirming, the display finishes with RESULT_OK and the store holds no passes.
        assertEquals(Activity.RESULT_OK, shadowOf(display).resultCode)
        assertEquals(0, locator.mobileTicketRegistrationManager.mobileTickets.size)
    }

    @Test
    fun savedDomesticPassShowsItsCardAndControls() {
        val pass = MobileTicketViewModel.mobileTicketViewModelBuilder()
            .isInternational(false)
            .qrCodeInfo("TABI0021HNDITM12A")
            .userName("TABI HANAKO")
            .flightId("NH0021")
            .departureDate("Sun, Dec 20, 2026").departureTime("09:30")
            .departureAirportName("Tokyo(Haneda)").departureIATACode("HND")
            .arrivalAirportName("Osaka(Itami)").arrivalIATACode("ITM")
            .seat("12A").boardingGate("62")
            .build()
        val started = saveAndOpen(pass, "saved-passes-domestic")
        assertEquals(DomesticBoardingPassDisplayActivity::class.java.name, started.component!!.className)
        val display = Robolectric.buildActivity(DomesticBoardingPassDisplayActivity::class.java, started).setup().get()
        // Idle so the card's views are filled in before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        fun shown(id: Int) = OnScreen.assertShown(display.findViewById<TextView>(id)).text.toString()
        assertEquals("TABI HANAKO", shown(R.id.rich_boarding_pass_card_view_user_name))
        assertEquals("12A", shown(R.id.rich_boarding_pass_card_view_seat_text))
        assertEquals("62", shown(R.id.rich_boarding_pass_card_view_boarding_gate_text))
        assertEquals("ITM", shown(R.id.rich_boarding_pass_card_view_arrival_iata_code_view))
        // The builder is given no registration time, so this checks only that the screen shows
        // some value.
        assertTrue(shown(R.id.rich_boarding_pass_display_registration_date_and_time).isNotBlank())
        OnScreen.assertShown(display.richBoardingPassDisplayDeleteButton)
        OnScreen.assertShown(display.findViewById<View>(R.id.rich_boarding_pass_card_view_caution))
        OnScreen.assertShown(display.findViewById<View>(R.id.rich_boarding_pass_card_view_default_2DBC_creation_button))
        OnScreen.png(display.window.decorView, "boarding-pass-domestic")

        // The back arrow closes the pass with RESULT_OK, which makes the list reload.
        OnScreen.assertShown(display.findViewById<View>(R.id.rich_boarding_pass_display_back_arrow)).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(display).resultCode)
        assertTrue(display.isFinishing)
    }

    /** A saved domestic pass (with a photo of the user's own, [photo]) on its display screen. */
    private fun displayDomestic(photo: String? = null) = Robolectric.buildActivity(DomesticBoardingPassDisplayActivity::class.java,
        Intent().putExtra("MOBILE_TICKET_VIEW_MODEL", MobileTicketViewModel.mobileTicketViewModelBuilder().isInternational(false)
            .qrCodeInfo("TABI0021HNDITM12A").flightId("NH0021").departureDate("Sun, Dec 20, 2026").registrationDateTime("20261201093000000")
            .backgroundImagePath(photo).build())).setup()

    @Test
    fun expandedQrCodeThatFailsAfterTheUserLeftClosesWithItsMessage() {
        // Built directly from an intent extra, skipping the list.
        val controller = displayDomestic()
        val display = controller.get()
        val tasks = mutableListOf<Runnable>()
        // overrideExecutor collects AsyncTask work instead of running it, so the test decides when
        // the QR generation runs.
        ShadowPausedAsyncTask.overrideExecutor { tasks += it }
        display.createDomesticBoardingPassExpandQrCodeBottomSheet("").show(display.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        // pause().stop() takes the activity past onStop before the held task runs, so the failure
        // reaches a screen the user has left.
        controller.pause().stop()
        // single() asserts that exactly one task was queued, then runs it on the test thread.
        tasks.single().run()
        shadowOf(Looper.getMainLooper()).idle()
        // The error appears as a toast with a custom view, and its text is read from the
        // toast_text view.
        assertEquals(display.getString(R.string.mobile_ticket_expand_qr_code_generate_error),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text).text.toString())
        // No expanded-QR bottom sheet remains in the fragment manager after the failure.
        assertTrue(display.supportFragmentManager.fragments.none { it is DomesticExpandQrCodeBottomSheetFragment })
    }
}
