/*
 * Robolectric tests drive the online check-in screens end to end against a local
 * GaldeVanCheckinServer stub. Each server test seeds one passenger and flight, then opens the
 * check-in screen through the home screen's segment handler. From there it clicks through
 * activities built one at a time: waitStarted reads the intent a screen started, the next activity
 * is built from it, and its result goes back to the caller through receiveResult, because
 * separately built activities are not linked. The companion helpers pump the one main looper
 * between steps, and server.requests() lets each test check which API calls were made and in what
 * order.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.checkin

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import butterknife.internal.DebouncingOnClickListener
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.OnScreen
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.baggagetracking.BaggageTrackingCheckinTest.Companion.openDrawerItem
import jp.co.lanvelor.android.tabidachi.boardingpass.list.MobileTicketListActivity
import jp.co.lanvelor.android.tabidachi.galdevan.boardingpass.BoardingPassIssueCompleteActivity
import jp.co.lanvelor.android.tabidachi.galdevan.baggageinfo.BaggageInfoActivity
import jp.co.lanvelor.android.tabidachi.galdevan.email.EmailSendingCompleteActivity
import jp.co.lanvelor.android.tabidachi.galdevan.iatciapis.ApisActivity
import jp.co.lanvelor.android.tabidachi.galdevan.email.SendByEmailActivity
import jp.co.lanvelor.android.tabidachi.galdevan.list.country.CountryAndRegionActivity
import jp.co.lanvelor.android.tabidachi.galdevan.list.country.CountryAndRegionEnum
import jp.co.lanvelor.android.tabidachi.galdevan.list.mileageprogram.MileageProgramActivity
import jp.co.lanvelor.android.tabidachi.galdevan.passport.PassportActivity
import jp.co.lanvelor.android.tabidachi.galdevan.seat.SeatMapActivity
import jp.co.lanvelor.android.tabidachi.home.AppStartTest
import jp.co.lanvelor.android.tabidachi.home.HomeActivity
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseFragment
import jp.co.lanvelor.android.tabidachi.reservations.BoardingFlightInfo
import jp.co.lanvelor.android.tabidachi.reservations.BoardingPatternInfo
import jp.co.lanvelor.android.tabidachi.reservations.Reservation
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegmentDetails
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.checkin.GaldeVanCheckinServer

/**
 * The fixed screen qualifiers give every run the same layout size, so the visibility checks and
 * screenshots do not depend on the host's default screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.InstalledApp::class, qualifiers = "w411dp-h891dp-xhdpi")
class GaldeVanCheckinTest {

    @Test
    fun topPageCheckinButtonChecksThePassengerIn() {
        // use closes the stub server when the block ends, even after a failed assertion, so the
        // next test can start its own server on the same port.
        GaldeVanCheckinServer(18111).use { server ->
            val departure = DateTime.now().plusDays(1)
            // The flight's last constructor argument, 12A, is the seat that the issued boarding
            // pass and the saved pass are later expected to show.
            val flight = flight(departure)
            // No passport registered yet: the passenger fills the passport form first.
            server.addPassenger("ABC123", "UCI1", "HANAKO", "TABI", "ADT", false, documents(registered = false), flight)
            val checkin = openCheckin(departure)
            OnScreen.png(checkin.window.decorView, "checkin")
            val nextButton = seen(checkin.findViewById<TextView>(R.id.online_checkin_under_area_button))
            // With the passport fields blank, the next button must start out disabled; it is
            // clicked only after the passport result comes back.
            assertFalse(nextButton.isEnabled)
            seen(checkin.findViewById<TextView>(R.id.online_checkin_passport_module_passport_button)).performClick()
            val passportIntent = waitStarted()
            assertEquals(PassportActivity::class.java.name, passportIntent.component!!.className)

            // Passport form: typed fields, gender, and nationality and country of issue picked from
            // the country list.
            val passport = Robolectric.buildActivity(PassportActivity::class.java, passportIntent).setup().get()
            OnScreen.png(passport.window.decorView, "checkin-passport")
            val submit = seen(passport.findViewById<TextView>(R.id.online_checkin_under_area_button))
            assertFalse(submit.isEnabled)
            val expiry = DateTime.now().plusYears(5)
            mapOf(R.id.online_checkin_passport_first_name to "Hanako", R.id.online_checkin_passport_last_name to "Tabi",
                R.id.online_checkin_passport_date_of_birth_year to "1990", R.id.online_checkin_passport_date_of_birth_month to "1",
                R.id.online_checkin_passport_date_of_birth_date to "1", R.id.online_checkin_passport_passport_number to "tk1234567",
                R.id.online_checkin_passport_expire_date_year to expiry.toString("yyyy"),
                R.id.online_checkin_passport_expire_date_month to expiry.toString("MM"),
                R.id.online_checkin_passport_expire_date_date to expiry.toString("dd")
            ).forEach { (id, text) -> seen(passport.findViewById<EditText>(id)).setText(text) }
            seen(passport.findViewById<TextView>(R.id.online_checkin_passport_gender_female)).performClick()
            // Row 0 of the country list is expected to give JPN and row 1 AFG, so the returned
            // codes show that the picker gave back the tapped rows.
            assertEquals("JPN", pickCountry(passport, R.id.online_checkin_passport_nationality, 0))
            assertEquals("AFG", pickCountry(passport, R.id.online_checkin_passport_country_of_issue, 1))
            seen(submit).performClick()
            waitFor { passport.isFinishing }
            // The passport screen was built apart from the check-in screen, so its result code and
            // data are passed back by hand, as the system would do on finish.
            shadowOf(checkin).receiveResult(passportIntent, shadowOf(passport).resultCode, shadowOf(passport).resultIntent)
            val registered = texts(checkin.window.decorView)
            // The number was typed as tk1234567 but must show as TK1234567, so the upper-cased
            // form is what gets checked; the whole visible text is the failure message.
            assertTrue(registered, registered.contains("TK1234567") && registered.contains("JPN") && registered.contains("AFG"))

            seen(nextButton).performClick()
            // The lambda is called only if nothing starts, so a timeout message lists the API
            // calls the stub server received up to that point.
            val consentIntent = waitStarted { server.requests() }
            assertEquals(BaggageInfoActivity::class.java.name, consentIntent.component!!.className)

            // Baggage consent: the check-in button works once the box is ticked.
            val consent = Robolectric.buildActivity(BaggageInfoActivity::class.java, consentIntent).setup().get()
            OnScreen.png(consent.window.decorView, "checkin-baggage-consent")
            seen(consent.checkBox).performClick()
            seen(consent.checkinButton).performClick()
            val completeIntent = waitStarted()
            assertEquals(CheckinCompleteActivity::class.java.name, completeIntent.component!!.className)
            // isCheckedIn is read from the stub's flight record, so it shows the check-in request
            // reached the server, not only that the next screen opened.
            assertTrue(flight.isCheckedIn)

            // Check-in complete: issue the boarding pass.
            val complete = Robolectric.buildActivity(CheckinCompleteActivity::class.java, completeIntent).setup().get()
            OnScreen.png(complete.window.decorView, "checkin-complete")
            seen(complete.findViewById<TextView>(R.id.online_checkin_checkin_complete_issue_boarding_pass_button)).performClick()
            val issued = waitStarted()
            assertEquals(BoardingPassIssueCompleteActivity::class.java.name, issued.component!!.className)
            val issueComplete = Robolectric.buildActivity(BoardingPassIssueCompleteActivity::class.java, issued).setup().get()
            OnScreen.png(issueComplete.window.decorView, "checkin-boarding-pass-issued")
            assertTrue(texts(issueComplete.window.decorView).contains("12A"))
            // The issued pass is kept for the saved-pass list.
            val saved = (RuntimeEnvironment.getApplication() as ANAApplication).appComponent.mobileTicketRegistrationManager.mobileTickets
            assertEquals("12A", saved.single().internationalSeatNumber)

            // The pass by e-mail, after a look at the precautions.
            seen(issueComplete.findViewById<View>(R.id.online_checkin_mbp_issue_complete_caution_button_area)).performClick()
            // The caution dialog is shown from posted work, so the looper is idled before
            // getLatestDialog picks it up.
            shadowOf(Looper.getMainLooper()).idle()
            val caution = ShadowDialog.getLatestDialog()
            OnScreen.png(caution.window!!.decorView, "checkin-boarding-pass-caution")
            seen(caution.findViewById<View>(R.id.online_checkin_mbp_dialog_close)).performClick()
            seen(issueComplete.findViewById<View>(R.id.online_checkin_mbp_issue_complete_send_by_email_button_area)).performClick()
            val mailIntent = waitStarted()
            assertEquals(SendByEmailActivity::class.java.name, mailIntent.component!!.className)
            val mail = Robolectric.buildActivity(SendByEmailActivity::class.java, mailIntent).setup().get()
            OnScreen.png(mail.window.decorView, "checkin-send-by-email")
            listOf(R.id.online_checkin_send_by_email_mail_address_edit_text, R.id.online_checkin_send_by_email_confirm_mail_address_edit_text)
                .forEach { seen(mail.findViewById<EditText>(it)).setText("hanako@example.com") }
            seen(mail.findViewById<TextView>(R.id.online_checkin_send_by_email_submit_button)).performClick()
            assertEquals(EmailSendingCompleteActivity::class.java.name, waitStarted { server.requests() }.component!!.className)
            // The stub records one name per API call, so this list checks both that each step
            // called the server and the order of the calls, from the first lookup to the e-mail.
            assertEquals(listOf("customer-and-product", "passport", "baggage-consent", "check-in", "boarding-pass", "email"), server.requests())

            // The saved pass of tomorrow's flight is listed as upcoming, not under "Past flights".
            val passes = Robolectric.buildActivity(MobileTicketListActivity::class.java, openDrawerItem(MobileTicketListActivity::class.java)).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // The first row of the saved-pass list belongs to the one pass issued above; a GONE
            // past-flight label means a departure one day ahead counts as upcoming.
            assertEquals(View.GONE, passes.mobileTickets.getChildAt(0).findViewById<View>(R.id.mobile_ticket_list_item_past_flight_text_view).visibility)
        }
    }

    @Test
    fun seatTappedOnTheSeatMapBecomesThePassengersSeat() {
        GaldeVanCheckinServer(18111).use { server ->
            val departure = DateTime.now().plusDays(1)
            val flight = flight(departure)
            server.addPassenger("ABC123", "UCI1", "HANAKO", "TABI", "ADT", false, documents(registered = true), flight)
            val checkin = openCheckin(departure)
            // Because the passenger's passport is already registered, the seat module can be used
            // straight away without the passport form.
            seen(checkin.findViewById<TextView>(R.id.online_checkin_seat_module_seat_button)).performClick()
            val mapIntent = waitStarted { server.requests() }
            assertEquals(SeatMapActivity::class.java.name, mapIntent.component!!.className)

            val map = Robolectric.buildActivity(SeatMapActivity::class.java, mapIntent).setup().get()
            OnScreen.png(map.window.decorView, "checkin-seat-map")
            val submit = seen(map.findViewById<TextView>(R.id.online_checkin_under_area_button))
            assertFalse(submit.isEnabled)
            // The seat map page opens the app's link for the seat the user taps.
            val page = map.findViewById<WebView>(R.id.online_checkin_seat_map_layout_webview)
            // The page's link is fed straight to the WebViewClient, as the WebView would do on a
            // tap; the activity reads the seatNumber query value, 14C here.
            shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, link("tabidachi://tappedSeat?seatNumber=14C"))
            assertEquals("14C", seen(map.findViewById<TextView>(R.id.online_checkin_seat_map_submit_area_tapped_seat_number)).text.toString())
            seen(submit).performClick()
            waitFor { map.isFinishing }
            // The seat map's result is handed back to the check-in screen by hand, which then
            // shows the chosen seat and writes it to the stub's flight.
            shadowOf(checkin).receiveResult(mapIntent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
            assertEquals("14C", flight.seatNumber())
            assertEquals("14C", seen(checkin.findViewById<TextView>(R.id.online_checkin_seat_module_seat_number_text)).text.toString())
            // The seat is fetched and saved through separate calls after the first lookup, and no
            // check-in call is made.
            assertEquals(listOf("customer-and-product", "seat-map", "seat"), server.requests())
        }
    }

    @Test
    fun apisFormOfAUsFlightAsksForTheDocumentPickedInItsSheet() {
        GaldeVanCheckinServer(18111).use { server ->
            val departure = DateTime.now().plusDays(1)
            val documents = documents(registered = true)
            // The apis entry with type TO_USA turns the flight into one that asks for the APIS
            // form, which the check-in screen then offers.
            documents.add("apis", com.google.gson.JsonParser.parseString("""{"apisType": ["TO_USA"]}"""))
            server.addPassenger("ABC123", "UCI1", "HANAKO", "TABI", "ADT", false, documents, flight(departure))
            val checkin = openCheckin(departure)
            seen(checkin.findViewById<TextView>(R.id.online_checkin_apis_module_apis_button)).performClick()
            val apisIntent = waitStarted()
            assertEquals(ApisActivity::class.java.name, apisIntent.component!!.className)

            val apis = Robolectric.buildActivity(ApisActivity::class.java, apisIntent).setup().get()
            OnScreen.png(apis.window.decorView, "checkin-apis")
            listOf(R.id.online_checkin_apis_country_of_residence, R.id.online_checkin_apis_mail_address_edit_text,
                R.id.online_checkin_apis_emergency_phone_number_edit_text, R.id.online_checkin_under_area_button)
                .forEach { seen(apis.findViewById<TextView>(it)) }
            // The document field opens the sheet of documents; the visa asks for its number.
            seen(apis.findViewById<TextView>(R.id.online_checkin_apis_document_text_view)).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Idling first lets the bottom sheet opened by the tap be shown, so getLatestDialog
            // returns the sheet and not an earlier dialog.
            val sheet = ShadowDialog.getLatestDialog()
            OnScreen.png(sheet.window!!.decorView, "checkin-apis-document-sheet")
            seen(sheet.findViewById<TextView>(R.id.oneline_checkin_apis_bottom_sheet_first_text_view))
            seen(sheet.findViewById<View>(R.id.oneline_checkin_apis_bottom_sheet_first_area)).performClick()
            // Advancing the main looper's clock by 200 ms lets any delayed dismissal of the sheet
            // run before the check that the sheet is closed.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            assertFalse(sheet.isShowing)
            // The visa number and stay type fields only need to be reachable after the first
            // document entry is picked.
            seen(apis.findViewById<TextView>(R.id.online_checkin_apis_visa_number))
            seen(apis.findViewById<TextView>(R.id.online_checkin_apis_stay_type_text_view))
        }
    }

    @Test
    fun cityTypedIntoTheStayAddressCountsAsEntered() {
        GaldeVanCheckinServer(18111).use { server ->
            val departure = DateTime.now().plusDays(1)
            val documents = documents(registered = true)
            documents.add("apis", com.google.gson.JsonParser.parseString("""{"apisType": ["TO_USA"]}"""))
            server.addPassenger("ABC123", "UCI1", "HANAKO", "TABI", "ADT", false, documents, flight(departure))
            seen(openCheckin(departure).findViewById<TextView>(R.id.online_checkin_apis_module_apis_button)).performClick()
            val apis = Robolectric.buildActivity(ApisActivity::class.java, waitStarted()).setup().get()
            // The visa, then "Stay" as the stay type: the address of stay is asked for.
            listOf(R.id.online_checkin_apis_document_text_view, R.id.online_checkin_apis_stay_type_text_view).forEach {
                seen(apis.findViewById<TextView>(it)).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                seen(ShadowDialog.getLatestDialog().findViewById<View>(R.id.oneline_checkin_apis_bottom_sheet_first_area)).performClick()
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            }
            val city = seen(apis.findViewById<EditText>(R.id.online_checkin_apis_address_of_stay_city))
            city.setText("Boston")
            // The city field turns bold once it holds text, which is how the form marks a field as
            // filled.
            assertEquals(Typeface.DEFAULT_BOLD, city.typeface)
        }
    }

    @Test
    fun mileageProgramPickerListsThePrograms() {
        // The FFP screen starts the picker with a plain intent.
        val picker = Robolectric.buildActivity(MileageProgramActivity::class.java).setup().get()
        OnScreen.png(picker.window.decorView, "checkin-mileage-program")
        val list = picker.findViewById<ListView>(R.id.online_checkin_mileage_program_list_view)
        // Only the first row is checked; getChildAt returns rows the ListView has laid out, so the
        // list must have been measured by setup.
        seen(list.getChildAt(0).findViewById<TextView>(R.id.online_checkin_mileage_program_item_text_view))
    }

    @Test
    fun digitalCertificatesSheetLetsTheCompleteScreenSaveItsState() {
        val controller = Robolectric.buildActivity(CheckinCompleteActivity::class.java).setup()
        // The date of the segment is tomorrow, matching the departure used for building it, and
        // the reservation is reached through the segment's parentReservation.
        val reservation = segment(DateTime.now().plusDays(1), DateTime.now().plusDays(1).toString("yyyyMMdd")).parentReservation
        val sheet = controller.get().createRegisterDigitalCertificatesBottomSheetFragment(reservation)
        sheet.show(controller.get().supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        // Going to the background: the saved state is parcelled for the system.
        Parcel.obtain().writeBundle(Bundle().also { controller.saveInstanceState(it) })
        // After the state is saved, the sheet's runnable must still start the web view screen.
        sheet.startWebViewRunnable.run()
        assertEquals(WebViewActivity::class.java.name, waitStarted().component!!.className)
    }

    @Test
    fun usFlightAsksForThePassportWhileItsCountryOfIssueIsBlank() {
        GaldeVanCheckinServer(18111).use { server ->
            val departure = DateTime.now().plusDays(1)
            val documents = documents(registered = true)
            documents.add("apis", com.google.gson.JsonParser.parseString("""{"apisType": ["TO_USA"]}"""))
            // Only the country of issue is blanked with empty code and name; the rest of the
            // registered passport stays filled.
            documents.getAsJsonObject("passport").add("countryOfIssue", com.google.gson.JsonParser.parseString("""{"code": "", "name": ""}"""))
            server.addPassenger("ABC123", "UCI1", "HANAKO", "TABI", "ADT", false, documents, flight(departure))
            val checkin = openCheckin(departure)
            // While the country of issue is blank, the APIS module shows the request to register
            // the passport, and its button stays disabled.
            seen(checkin.findViewById<TextView>(R.id.online_checkin_apis_module_please_register_passport))
            assertFalse(checkin.findViewById<TextView>(R.id.online_checkin_apis_module_apis_button).isEnabled)
        }
    }

    /**
     * The two boarding values and the seat feed the stub's flight; the carrier, number, date and
     * airports match those in segment, so the screen and the stub describe one flight.
     */
    private fun flight(departure: DateTime) =
        GaldeVanCheckinServer.Flight("D1", "NH", "0203", departure.toString("yyyyMMdd"), "HND", "FRA", "LCL", "12A")
            .boarding("1130", "110", "3")

    /** The passenger's documents as the check-in API holds them: a registered passport or an empty one. */
    private fun documents(registered: Boolean): com.google.gson.JsonObject {
        // v blanks every passport value when registered is false, the expiry included, so an
        // unregistered passenger has all fields empty but the same JSON shape.
        fun v(value: String) = if (registered) value else ""
        val expiry = v(DateTime.now().plusYears(5).toString("yyyyMMdd"))
        // ffp is always an empty array and middleName always empty, whatever registered is.
        return com.google.gson.JsonParser.parseString("""{"ffp": [], "passport": {"firstName": "${v("HANAKO")}",
            "middleName": "", "lastName": "${v("TABI")}", "dateOfBirth": "${v("19900101")}", "gender": "${v("F")}",
            "nationality": {"code": "${v("JPN")}", "name": "${v("JPN")}"}, "passportNumber": "${v("TK1234567")}",
            "expireDate": "$expiry", "countryOfIssue": {"code": "${v("JPN")}", "name": "${v("JPN")}"}}}""").asJsonObject
    }

    /**
     * GaldeVanActivity as the top page's segment card opens it: the card hands its segment to the
     * check-in button handler of its MyBookingCheckinHelper (MyBookingSegmentViewHolder); the
     * segment is built here as the reservation API would give it.
     */
    private fun openCheckin(departure: DateTime): GaldeVanActivity {
        // HomeActivity is set up and idled so its first page and fragments exist before the
        // segment handler is reached.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // (the first start's tutorial and permission request are not this job)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // first() fails the test if the home screen holds no ReservationBaseFragment.
        val top = home.supportFragmentManager.fragments.filterIsInstance<ReservationBaseFragment>().first()
        // The intent this call starts is read by waitStarted, which is why the started-activity
        // queue was cleared first.
        top.galdeVanDelegate.getCheckinButtonHandler().onSegmentClick(segment(departure, departure.toString("yyyyMMdd")), 0, false, false)
        val next = waitStarted()
        assertEquals(GaldeVanActivity::class.java.name, next.component!!.className)
        // ButterKnife drops a click until the main looper re-enables clicks; a click of an earlier
        // test in this JVM may have left that re-enable unrun when its looper was reset.
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        // The check-in screen is built from the exact intent the segment handler produced, so its
        // extras are the ones the app passes.
        return Robolectric.buildActivity(GaldeVanActivity::class.java, next).setup().get()
    }

    /**
     * A minimal main-frame GET request with a user gesture and no headers, standing for a link the
     * seat map page opens.
     */
    private fun link(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** Taps the form's country field and the list row at position; returns the code the form shows. */
    private fun pickCountry(form: PassportActivity, field: Int, position: Int): String {
        seen(form.findViewById<TextView>(field)).performClick()
        val intent = waitStarted()
        assertEquals(CountryAndRegionActivity::class.java.name, intent.component!!.className)
        val picker = Robolectric.buildActivity(CountryAndRegionActivity::class.java, intent).setup().get()
        OnScreen.png(picker.window.decorView, "checkin-country-and-region")
        val list = picker.findViewById<ListView>(R.id.online_checkin_country_and_region_list)
        val row = list.getChildAt(position)
        seen(row.findViewById<TextView>(R.id.online_checkin_country_and_region_item_text_view))
        // performItemClick runs the list's item listener with the row, position and adapter id, as
        // a tap would.
        list.performItemClick(row, position, list.adapter.getItemId(position))
        // The picker must finish right after the click; its result code and data are then passed
        // to the form that started it.
        assertTrue(picker.isFinishing)
        shadowOf(form).receiveResult(intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The returned code is read from the adapter's enum at the same position, so it matches
        // the row that was clicked.
        return (list.adapter.getItem(position) as CountryAndRegionEnum).countryCode
    }

    /**
     * departure sets the segment's departure time, and date, in yyyyMMdd form, is written into the
     * boarding flight info.
     */
    private fun segment(departure: DateTime, date: String): ReservationSegment {
        val details = ReservationSegmentDetails.reservationSegmentDetailsBuilder()
            .boardingFlightInfoList(listOf(BoardingFlightInfo("NH", "0203", date, "HND", "FRA", "LCL")))
            .boardingPatternInfo(BoardingPatternInfo(4, 1, 1))
            .creationOfficeId("TYOND")
            .build()
        val segment = ReservationSegment.reservationSegmentBuilder()
            .flightId("NH0203").departureDateTime(departure).details(details).segmentNumber(1)
            .build()
        // The built reservation is not kept; the segment is returned, and callers reach the
        // reservation through its parentReservation.
        Reservation.reservationBuilder().pnrRecordLocator("ABC123").paxFirstName("HANAKO").paxLastName("TABI")
            .isInternational(true).segments(listOf(segment)).build()
        return segment
    }

    companion object {
        /**
         * Polls up to 600 times with a 50 ms sleep, about 30 seconds, since the screens call the
         * stub server off the main thread before they start the next screen.
         */
        fun waitStarted(state: () -> Any = { "" }): Intent {
            repeat(600) {
                shadowOf(Looper.getMainLooper()).idle()
                // Each started activity is taken off the queue once, so a second call waits for a
                // new start.
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
                Thread.sleep(50)
            }
            // The state lambda runs only here, to add context to the failure; its default adds
            // nothing.
            throw AssertionError("nothing started " + state())
        }

        /** The view as a user reaches it: scrolled into its screen, then shown with a size and a word. */
        fun <V : View> seen(view: V): V {
            shadowOf(Looper.getMainLooper()).idle()
            // The view's own bounds are requested on screen at once, so an enclosing scroll view
            // moves it into view before the shown check.
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            return OnScreen.assertShown(view)
        }

        /**
         * Polls done up to 600 times with the looper idled and 50 ms between tries, about 30
         * seconds, then fails with a message that names no step.
         */
        fun waitFor(done: () -> Boolean) {
            repeat(600) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(50)
            }
            throw AssertionError("not done")
        }

        fun texts(view: View): String {
            val out = StringBuilder()
            fun collect(v: View) {
                // A view that is not VISIBLE is skipped along with all of its children, so text on
                // hidden parts of the screen is left out.
                if (v.visibility != View.VISIBLE) return
                // Each non-empty TextView, edit fields and buttons included, adds its text on its
                // own line after two spaces.
                if (v is TextView && v.text.isNotEmpty()) out.append("  ").append(v.text).append('\n')
                if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
            }
            collect(view)
            return out.toString()
        }
    }
}
