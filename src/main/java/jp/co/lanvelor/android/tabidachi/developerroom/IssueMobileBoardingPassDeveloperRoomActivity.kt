/*
 * Developer screen that builds an international mobile boarding pass from form fields and stores
 * it through the registration manager. onCreate inflates the layout, binds the views, takes the QR
 * generator, time source and registration manager from the service locator, and captures today's
 * date as a formatted string. Two switches flip boolean flags. The issue button reads every field,
 * using a fixed default when a field is empty, then launches a main-thread coroutine. That
 * coroutine renders and encodes a QR image, builds the view model, saves it and shows a toast, so
 * it needs onCreate to have run first.
 */
package jp.co.lanvelor.android.tabidachi.developerroom

import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick
import app.galdevan.validation.BitmapCodec
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketRegistrationManager
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.boardingpass.QrCodeGenerateArguments
import jp.co.lanvelor.android.tabidachi.boardingpass.international.InternationalQrCodeGenerator
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class IssueMobileBoardingPassDeveloperRoomActivity : AppCompatActivity() {
    /**
     * Assigned from the service locator in onCreate; reading any of these three before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var timeSource: TimeSource
    private lateinit var mobileTicketRegistrationManager: MobileTicketRegistrationManager
    private lateinit var internationalQrCodeGenerator: InternationalQrCodeGenerator

    /**
     * Both start false, are flipped by the switch handlers below, and are passed to the model as
     * they stand at issue time.
     */
    private var isVip = false
    private var isTsaPre = false

    /**
     * These views are injected by ButterKnife.bind in onCreate. Each supplies one model value,
     * with a hard-coded default used when the box is left empty.
     */
    @BindView(R.id.passengerNameEditText)
    lateinit var passengerNameEditText: EditText

    @BindView(R.id.ticketNumberEditText)
    lateinit var ticketNumberEditText: EditText

    @BindView(R.id.flightIdEditText)
    lateinit var flightIdEditText: EditText

    @BindView(R.id.departureAirportCodeEditText)
    lateinit var departureAirportCodeEditText: EditText

    @BindView(R.id.arrivalAirportCodeEditText)
    lateinit var arrivalAirportCodeEditText: EditText

    @BindView(R.id.departureAirportNameEditText)
    lateinit var departureAirportNameEditText: EditText

    @BindView(R.id.arrivalAirportNameEditText)
    lateinit var arrivalAirportNameEditText: EditText

    @BindView(R.id.departureDateEditText)
    lateinit var departureDateEditText: EditText

    /**
     * Supplies the boarding gate; a lone space or "-" typed here is later shown as the dash
     * string.
     */
    @BindView(R.id.boardingGateEditText)
    lateinit var boardingGateEditTextEditText: EditText

    @BindView(R.id.departureTerminalEditText)
    lateinit var departureTerminalEditText: EditText

    @BindView(R.id.compartmentClassEditText)
    lateinit var compartmentClassEditText: EditText

    @BindView(R.id.seatEditText)
    lateinit var seatEditText: EditText

    @BindView(R.id.ffpNumberEditText)
    lateinit var ffpNumberEditText: EditText

    @BindView(R.id.ffpCarrierCodeEditText)
    lateinit var ffpCarrierCodeEditText: EditText

    @BindView(R.id.ffpTierLevelEditText)
    lateinit var ffpTierLevelEditText: EditText

    @BindView(R.id.boardingPriorityEditText)
    lateinit var boardingPriorityEditText: EditText

    @BindView(R.id.loungeNameEditText)
    lateinit var loungeNameEditText: EditText

    @BindView(R.id.securityNumberEditText)
    lateinit var securityNumberEditText: EditText

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's navigation button arrives as android.R.id.home and simply finishes this
        // screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @OnCheckedChanged(R.id.isVipSwitch)
    fun didCheckChangedIsVipSwitch() {
        // Toggles on every checked-change event instead of reading the switch's isChecked value.
        isVip = !isVip
    }

    @OnCheckedChanged(R.id.tsaPreSwitch)
    fun didCheckChangedTsaPreSwitch() {
        // Same toggling scheme as isVip.
        isTsaPre = !isTsaPre
    }

    @BindView(R.id.developerRoomIssueMobileBoardingPassToolbar)
    lateinit var toolbar: Toolbar

    /**
     * Suspends until the generator's deferred result completes. The payload is a fixed string, so
     * every issued pass carries the same QR content whatever the form fields say.
     */
    private suspend fun generateInternationalQrCode(): String {
        val qrCodeGenerateArguments = QrCodeGenerateArguments(
                this,
                "M1SORANO/TARO         EPFZ54Y LAXNRTNH 0005 316Y038E0008 35D>6180 W8316BNH              2A20524092466370 NH                        N*30600000K09         "
        )

        val bitmap: Bitmap = internationalQrCodeGenerator.create(qrCodeGenerateArguments).await()!!
        // Turns the bitmap into a String so it can be stored in the model's
        // internationalQrCodeString field.
        return BitmapCodec.encodeBitmap(bitmap)!!
    }

    @OnClick(R.id.issueInternationalBoardingPassButton)
    fun didClickIssueInternationalBoardingPassButton() {
        // Every field below follows one rule: an empty box yields the default, and anything else,
        // whitespace included, is used verbatim.
        val passengerName = if (passengerNameEditText.text.isEmpty())
            "SORANO TARO"
        else
            passengerNameEditText.text.toString()

        val ticketNumber = if (ticketNumberEditText.text.isEmpty())
            "2051234567890"
        else
            ticketNumberEditText.text.toString()

        // Typed dates are parsed as yyyyMMdd and rewritten into the day-of-week pattern. An empty
        // box uses dateTimeString, which holds the day onCreate ran, not the time of the click.
        val departureDate = if (departureDateEditText.text.isEmpty())
            dateTimeString
        else
            DateFormatUtil.reformatDate(departureDateEditText.text.toString(), "yyyyMMdd", getString(R.string.dateformatter_pattern_with_day_of_week))

        // Holds only the number; the builder prefixes "NH", so the default 883 is stored as NH883.
        val flightId = if (flightIdEditText.text.isEmpty())
            "883"
        else
            flightIdEditText.text.toString()

        val departureAirportCode = if (departureAirportCodeEditText.text.isEmpty())
            "NRT"
        else
            departureAirportCodeEditText.text.toString()

        val departureAirportName = if (departureAirportNameEditText.text.isEmpty())
            // Default airport names come from string resources, so they follow the device locale
            // while the codes stay fixed.
            getString(R.string.NRT)
        else
            departureAirportNameEditText.text.toString()

        val arrivalAirportCode = if (arrivalAirportCodeEditText.text.isEmpty())
            "VVO"
        else
            arrivalAirportCodeEditText.text.toString()

        val arrivalAirportName = if (arrivalAirportNameEditText.text.isEmpty())
            getString(R.string.VVO)
        else
            arrivalAirportNameEditText.text.toString()

        // A single space is kept here and only mapped to the dash inside the coroutine.
        val boardingGate = if (boardingGateEditTextEditText.text.isEmpty())
            "47"
        else
            boardingGateEditTextEditText.text.toString()

        val boardingPriority = if (boardingPriorityEditText.text.isEmpty())
            "3"
        else
            boardingPriorityEditText.text.toString()

        val departureTerminal = if (departureTerminalEditText.text.isEmpty())
            "1"
        else
            departureTerminalEditText.text.toString()

        val compartmentClass = if (compartmentClassEditText.text.isEmpty())
            "Y"
        else
            compartmentClassEditText.text.toString()

        val seat = if (seatEditText.text.isEmpty())
            "20A"
        else
            seatEditText.text.toString()

        val ffpNumber = if (ffpNumberEditText.text.isEmpty())
            "9903001254"
        else
            ffpNumberEditText.text.toString()

        val ffpCarrierCode = if (ffpCarrierCodeEditText.text.isEmpty())
            "NH"
        else
            ffpCarrierCodeEditText.text.toString()

        val ffpTierLevel = if (ffpTierLevelEditText.text.isEmpty())
            "*G"
        else
            ffpTierLevelEditText.text.toString()

        // Unlike the other fields, the lounge defaults to an empty string.
        val loungeName = if (loungeNameEditText.text.isEmpty())
            ""
        else
            loungeNameEditText.text.toString()

        val securityNumber = if (securityNumberEditText.text.isEmpty())
            "002"
        else
            securityNumberEditText.text.toString()

        // All field text is read above, before launching. The coroutine runs on Main, so the QR
        // call suspends without blocking the UI and the toast can be shown directly. GlobalScope
        // ties the job to no lifecycle, so it carries on if the activity finishes first.
        GlobalScope.launch(Dispatchers.Main) {
            // Boarding time is fixed at 13:35. Gate, priority and terminal treat a lone half-width
            // or full-width space (and, for the gate, "-") as blank and substitute the
            // online_checkin_dash string. For example, a gate of " " becomes the dash text, while
            // an empty gate box already became 47.
            val model = MobileTicketViewModel.mobileTicketViewModelBuilder()
                    .isInternational(true)
                    .internationalQrCodeString(generateInternationalQrCode())
                    .internationalPassengerName(passengerName)
                    .internationalTicketNumber(ticketNumber)
                    .internationalFlightId("NH" + flightId)
                    .internationalDepartureAirportCode(departureAirportCode)
                    .internationalDepartureAirportName(departureAirportName)
                    .internationalArrivalAirportCode(arrivalAirportCode)
                    .internationalArrivalAirportName(arrivalAirportName)
                    .internationalDepartureDate(departureDate)
                    .internationalBoardingTime("13:35")
                    .internationalBoardingGate(if (boardingGate != " " && boardingGate != "　" && boardingGate != "-") boardingGate else getString(R.string.online_checkin_dash))
                    .internationalBoardingPriority(if (boardingPriority != " " && boardingPriority != "　") boardingPriority else getString(R.string.online_checkin_dash))
                    .internationalDepartureTerminal(if (departureTerminal != " " && departureTerminal != "　") departureTerminal else getString(R.string.online_checkin_dash))
                    .internationalSeatNumber(seat)
                    .internationalCompartmentClass(compartmentClass)
                    .internationalFfpCarrierCode(ffpCarrierCode)
                    .internationalFfpNumber(ffpNumber)
                    .internationalFfpTierLevel(ffpTierLevel)
                    .internationalLoungeName(loungeName)
                    .internationalSecurityNumber(securityNumber)
                    .internationalIsVip(isVip)
                    .internationalIsTsaPre(isTsaPre)
                    .build()

            // The strategy comes from the same model and is handed to save together with the time
            // source, so prepareToSave must run first.
            val strategy = mobileTicketRegistrationManager.prepareToSave(model, false)
            mobileTicketRegistrationManager.save(model, timeSource, strategy)

            // Reached only after both manager calls return without throwing.
            CustomToast(this@IssueMobileBoardingPassDeveloperRoomActivity, "発券完了", Toast.LENGTH_LONG).show()

        }
    }

    /**
     * Set at the end of onCreate and used as the default departure date.
     */
    private lateinit var dateTimeString: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.developer_room_issue_mobile_boarding_pass)
        // Must follow setContentView so the annotated views and click/check handlers find their
        // IDs in the inflated layout.
        ButterKnife.bind(this)

        // The services must be assigned before the last line of onCreate, which reads timeSource.
        ANAApplication.getServiceLocator(this).also {
            internationalQrCodeGenerator = it.internationalQrCodeGenerator
            timeSource = it.timeSource
            mobileTicketRegistrationManager = it.mobileTicketRegistrationManager
        }

        // The icon is set before setSupportActionBar, and taps on it reach onOptionsItemSelected.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_white_back)
        setSupportActionBar(toolbar)
        title = "搭乗券の内容"

        // Uses the same day-of-week pattern that typed dates are reformatted into, so default and
        // entered dates display alike.
        dateTimeString = timeSource.localNow().format(getString(R.string.dateformatter_pattern_with_day_of_week))
    }
}
