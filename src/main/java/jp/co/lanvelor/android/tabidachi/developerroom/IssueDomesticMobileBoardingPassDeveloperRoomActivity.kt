/*
 * Collects boarding pass fields from a form, builds a MobileTicketViewModel from them and starts
 * DomesticBoardingPassIssueCompletedActivity with it. Two tab buttons switch between a regular
 * mode and a standby mode; the active mode decides which rows are shown and which values go into
 * the ticket. Any empty text field falls back to its hint, so a pass can be issued without typing
 * anything. The boarding date and the airports are picked in CalendarActivity and
 * AirportListViewActivity, and their results come back through two launchers. Those results update
 * the displayed text and the stored IATA codes that buildMobileTicket later reads.
 */
package jp.co.lanvelor.android.tabidachi.developerroom

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.binding.BoardingPassIssueBinding
import com.google.gson.Gson
import java.io.Serializable
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ServiceLocator
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.boardingpass.domestic.DomesticBoardingPassIssueCompletedActivity
import jp.co.lanvelor.android.tabidachi.calendar.CalendarActivity
import jp.co.lanvelor.android.tabidachi.calendar.CalendarType
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights.AirportListProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights.AirportListViewActivity
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class IssueDomesticMobileBoardingPassDeveloperRoomActivity : AppCompatActivity() {

    /**
     * Created in onCreate; every view field below is read from it in bind(), so bind() must run
     * after inflation.
     */
    private lateinit var binding: BoardingPassIssueBinding

    private lateinit var toolbar: Toolbar
    private lateinit var boardingPassIssueButton: Button
    private lateinit var bpTabButton: Button
    private lateinit var standbyBpTabButton: Button
    private lateinit var memberTypeRadioGroup: RadioGroup
    private lateinit var radioAmcMember: RadioButton
    private lateinit var radioNonMember: RadioButton
    private lateinit var memberStatusInput: EditText
    private lateinit var lastNameInput: EditText
    private lateinit var firstNameInput: EditText
    private lateinit var flightNumberInput: EditText
    private lateinit var boardingDateText: TextView
    private lateinit var departureTimeInput: EditText
    private lateinit var gateInput: EditText
    private lateinit var boardingGroupInput: EditText
    private lateinit var seatInput: EditText
    private lateinit var waitingSeatText: TextView
    private lateinit var standbyNumInput: EditText
    private lateinit var departureAirportArea: RelativeLayout
    private lateinit var arrivalAirportArea: RelativeLayout
    private lateinit var departureAirportText: TextView
    private lateinit var arrivalAirportText: TextView
    private lateinit var switchAirportsButton: ImageView
    private lateinit var boardingNumberInput: EditText

    private lateinit var departureTimeLayout: LinearLayout
    private lateinit var gateLayout: LinearLayout
    private lateinit var boardingGroupLayout: LinearLayout
    private lateinit var seatLayout: LinearLayout
    private lateinit var waitingSeatLayout: LinearLayout
    private lateinit var standbyNumLayout: LinearLayout

    /**
     * Codes are kept beside the displayed names because the name TextViews hold localized resource
     * text and carry no code. initDefaults sets both before any click can read them, and
     * swapAirports and applyAirportResult must keep each code in step with its name text.
     */
    private lateinit var departureAirportIataCode: String
    private lateinit var arrivalAirportIataCode: String

    private lateinit var serviceLocator: ServiceLocator

    private lateinit var timeSource: TimeSource
    private lateinit var airportListApi: AirportListProvider
    private lateinit var gson: Gson

    /**
     * Order matters: the service locator feeds timeSource, which initDefaults uses, and bind()
     * must fill the lateinit views before the toolbar and defaults are touched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        serviceLocator = ANAApplication.getServiceLocator(this)
        timeSource = serviceLocator.timeSource
        airportListApi = serviceLocator.bookFlightsAirportListApi

        binding = BoardingPassIssueBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bind()

        gson = Gson()

        // Initialize toolbar
        title = ""
        // The navigation icon is a close icon, and its click arrives as android.R.id.home in
        // onOptionsItemSelected, which finishes the screen.
        toolbar.setNavigationIcon(R.drawable.ic_icon_close)
        setSupportActionBar(toolbar)

        // Runs last, after bind() and the toolbar setup, since it writes to views that bind()
        // assigns.
        initDefaults()
    }

    /**
     * Only the toolbar's navigation item is handled here; every other menu item goes to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
            return when (item.itemId) {
                android.R.id.home -> {
                    finish()
                    true
                }

                else -> super.onOptionsItemSelected(item)
            }
    }

    // 画面表示初期化系
    private fun initDefaults() {
        // The shown date starts as the current local time from timeSource, formatted for the
        // current locale.
        val today = timeSource.localNow()
        boardingDateText.text = formatDate(today)

        // Both airports start as HND, so departure and arrival are the same until the user picks
        // one.
        val hndAirport = DomesticAirport.HND
        departureAirportText.text = getText(hndAirport.nameResourceId)
        arrivalAirportText.text = getText(hndAirport.nameResourceId)
        departureAirportIataCode = hndAirport.iataCode
        arrivalAirportIataCode = hndAirport.iataCode

        // Only the activated flags are set here; row visibility is not changed, so the layout's
        // own initial visibility has to match the regular tab.
        bpTabButton.isActivated = true
        standbyBpTabButton.isActivated = false

        updateTabTypefaces()
    }

    /**
     * Copies the binding's views into fields and wires each click to its handler. Every listener
     * here runs later on user input, so none of them runs before initDefaults.
     */
    fun bind() {
        toolbar = binding.toolbar.toolbar
        boardingPassIssueButton = binding.boardingPassIssueButton
        memberTypeRadioGroup = binding.memberTypeRadioGroup
        radioAmcMember = binding.radioAmcMember
        radioNonMember = binding.radioNonMember
        memberStatusInput = binding.status
        lastNameInput = binding.lastName
        firstNameInput = binding.firstName
        flightNumberInput = binding.flightNumber
        boardingDateText = binding.boardingDate
        departureAirportText = binding.departureAirport
        arrivalAirportText = binding.arrivalAirport
        switchAirportsButton = binding.switchAirports
        boardingNumberInput = binding.boardingNumber
        departureTimeInput = binding.departureTime
        gateInput = binding.gate
        boardingGroupInput = binding.boardingGroup
        seatInput = binding.seat
        waitingSeatText = binding.waitingSeat
        standbyNumInput = binding.standbyNum
        bpTabButton = binding.bpTubButton
        standbyBpTabButton = binding.standbyBpTabButton

        departureAirportArea = binding.departureAirportArea
        arrivalAirportArea = binding.arrivalAirportArea

        departureTimeLayout = binding.departureTimeLayout
        gateLayout = binding.gateLayout
        boardingGroupLayout = binding.boardingGroupLayout
        seatLayout = binding.seatLayout

        waitingSeatLayout =binding.waitingSeatLayout
        standbyNumLayout = binding.standbyNumLayout

        boardingPassIssueButton.setOnClickListener {
            issueBoardingPass()
        }
        bpTabButton.setOnClickListener {
            switchTab(true)
        }
        standbyBpTabButton.setOnClickListener {
            switchTab(false)
        }
        memberTypeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            updateMemberType(checkedId)
        }
        boardingDateText.setOnClickListener {
            openCalendar()
        }
        departureAirportArea.setOnClickListener {
            openAirportList(true)
        }
        arrivalAirportArea.setOnClickListener {
            openAirportList(false)
        }
        switchAirportsButton.setOnClickListener {
            swapAirports()
        }
    }

    private fun issueBoardingPass() {
        // The bpTabButton activated flag is the only record of the current tab; switchTab keeps it
        // and the standby flag opposite.
        val bpViewModel = buildMobileTicket(bpTabButton.isActivated)

        val completedIntent = Intent(this, DomesticBoardingPassIssueCompletedActivity::class.java)
        // The view model is passed as an extra under this key, so it must be a type that Intent
        // can carry.
        completedIntent.putExtra("MOBILE_TICKET_VIEW_MODEL", bpViewModel)

        startActivity(completedIntent)
    }

    /**
     * Reads every form field at call time. On the standby tab (isBpTabActive false) the flight id
     * stays null and departure time, gate and boarding group stay empty, while seat comes from the
     * waiting seat text. On the regular tab the standby number stays empty.
     */
    private fun buildMobileTicket(isBpTabActive: Boolean): MobileTicketViewModel {
        // Interpolating the Editable into a string turns it into plain text, so an empty field
        // gives "" and the hint is used instead.
        var userName = "${lastNameInput.text}"
        if (userName.isEmpty()) {
            userName = lastNameInput.hint.toString()
        }
        var firstName = "${firstNameInput.text}"
        if (firstName.isEmpty()) {
            firstName = firstNameInput.hint.toString()
        }
        // The name is last name, a space, then first name, e.g. "Sorano Tarou" from those two
        // inputs.
        userName = "$userName $firstName"

        // Stays null on the standby tab, so the builder gets no flight id there.
        var flightNo: String? = null
        if (isBpTabActive) {
            var flightNumber = "${flightNumberInput.text}"
            if (flightNumber.isEmpty()) {
                flightNumber = flightNumberInput.hint.toString()
            }
            // The typed number gets a fixed "ANA" prefix, e.g. "123" becomes "ANA123".
            flightNo = "ANA$flightNumber"
        }

        // The displayed date text, which formatDate produced in the current locale, is passed to
        // DateFormatUtil.reformatDate along with "yyyyMMdd" and the localized day-of-week pattern;
        // what it returns becomes departureDate.
        val departureDate = DateFormatUtil.reformatDate(
            boardingDateText.text.toString(),
            "yyyyMMdd",
            getString(R.string.dateformatter_pattern_with_day_of_week)
        )

        var departureTime = ""
        var standbyNum = ""

        // A time typed as "0930" becomes "09:30"; text that cannot be parsed becomes "09:00" in
        // formatDepartureTime.
        if (isBpTabActive) {
            var time = "${departureTimeInput.text}"
            if (time.isEmpty()) {
                time = departureTimeInput.hint.toString()
            }
            departureTime = formatDepartureTime(time)
        }

        val departureAirportName = formatAirportName(departureAirportText.text.toString())
        val departureIATACode = departureAirportIataCode
        val arrivalAirportName = formatAirportName(arrivalAirportText.text.toString())
        val arrivalIATACode = arrivalAirportIataCode

        // On the standby tab the seat is the waiting seat label's text as shown, with no hint
        // fallback.
        var seat = ""
        if (isBpTabActive) {
            seat = "${seatInput.text}"
            if (seat.isEmpty()) {
                seat = seatInput.hint.toString()
            }
        } else {
            seat = waitingSeatText.text.toString()
        }

        // Member status is sent only while the radioAmcMember option is checked; otherwise it
        // stays empty even if the hidden field holds text.
        var memberStatus = ""
        if (radioAmcMember.isChecked) {
            memberStatus = "${memberStatusInput.text}"
            if (memberStatus.isEmpty()) {
                memberStatus = memberStatusInput.hint.toString()
            }
        }

        // The boarding number is read on both tabs, with the hint as the fallback.
        var boardingNumber = "${boardingNumberInput.text}"
        if (boardingNumber.isEmpty()) {
            boardingNumber = boardingNumberInput.hint.toString()
        }

        var gate = ""
        if (isBpTabActive) {
            gate = "${gateInput.text}"
            if (gate.isEmpty()) {
                gate = gateInput.hint.toString()
            }
        }

        var boardingGroup = ""
        if (isBpTabActive) {
            boardingGroup = "${boardingGroupInput.text}"
            if (boardingGroup.isEmpty()) {
                boardingGroup = boardingGroupInput.hint.toString()
            }
        }

        // The standby number is filled only on the standby tab, mirroring the regular-tab-only
        // fields above.
        if (!isBpTabActive) {
            standbyNum = "${standbyNumInput.text}"
            if (standbyNum.isEmpty()) {
                standbyNum = standbyNumInput.hint.toString()
            }
        }
        // Fixed sample QR code data
        val qrCodeInfo =
            "M1SORANO/TAROU         KBSVZ  HNDCTSNH 0075 091Y32K 0010 17D>5180  0091                 2A               NH NH 9903001254          N*306      09         #JEXHL23144555B99TR041ACH FXD   "

        // Every field goes to the builder, including the empty strings of the inactive tab, so the
        // completed screen gets blanks, not missing values.
        return MobileTicketViewModel.mobileTicketViewModelBuilder()
            .qrCodeInfo(qrCodeInfo)
            .userName(userName)
            .flightId(flightNo)
            .departureDate(departureDate)
            .departureTime(departureTime)
            .departureAirportName(departureAirportName)
            .departureIATACode(departureIATACode)
            .arrivalAirportName(arrivalAirportName)
            .arrivalIATACode(arrivalIATACode)
            .seat(seat)
            .memberStatus(memberStatus)
            .boardingNumber(boardingNumber)
            .boardingGate(gate)
            .boardingGroup(boardingGroup)
            .standbyNumber(standbyNum)
            .build()

    }

    private fun openCalendar() {
        val intent = Intent(this, CalendarActivity::class.java)
        // The calendar always opens on the current time, not on the date already chosen here.
        intent.putExtra("INITIAL_DISPLAY_DATE", timeSource.localNow())
        intent.putExtra("CALENDAR_TYPE", CalendarType.BOOK_FLIGHTS_ONE_WAY)
        calendarLauncher.launch(intent)
    }

    private fun openAirportList(isDeparture: Boolean) {
        val intent = Intent(this, AirportListViewActivity::class.java)
        // This flag is read back from the result intent in applyAirportResult to decide which side
        // to update.
        intent.putExtra("IS_DEPARTURE_AIRPORT", isDeparture)
        airportLauncher.launch(intent)
    }

    /**
     * Keeps the two tab flags opposite and shows only the rows of the chosen tab. Departure time,
     * gate, boarding group and seat rows belong to the regular tab; the waiting seat and standby
     * number rows belong to the standby tab.
     */
    private fun switchTab(toBp: Boolean) {
        bpTabButton.isActivated = toBp
        standbyBpTabButton.isActivated = !toBp

        // Visibility control
        departureTimeLayout.visibility = if (toBp) View.VISIBLE else View.GONE
        gateLayout.visibility = if (toBp) View.VISIBLE else View.GONE
        boardingGroupLayout.visibility = if (toBp) View.VISIBLE else View.GONE

        seatLayout.visibility = if (toBp) View.VISIBLE else View.GONE
        waitingSeatLayout.visibility = if (toBp) View.GONE else View.VISIBLE

        standbyNumLayout.visibility = if (toBp) View.GONE else View.VISIBLE

        // Called after the flags change, since the bold face is derived from isActivated.
        updateTabTypefaces()
    }

    /**
     * Bolds the checked option and shows the status input only for radioAmcMember. Any other id
     * leaves the views unchanged.
     */
    private fun updateMemberType(checkedId: Int) {
        when (checkedId) {
            radioAmcMember.id -> {
                radioAmcMember.typeface = Typeface.DEFAULT_BOLD
                radioNonMember.typeface = Typeface.DEFAULT
                memberStatusInput.visibility = View.VISIBLE
            }

            radioNonMember.id -> {
                radioAmcMember.typeface = Typeface.DEFAULT
                radioNonMember.typeface = Typeface.DEFAULT_BOLD
                memberStatusInput.visibility = View.GONE
            }
        }
    }

    /**
     * The name texts and the IATA codes are swapped together, so each code stays with its
     * displayed name. The temporaries hold the arrival values before they are overwritten.
     */
    private fun swapAirports() {
        val departureText = arrivalAirportText.text
        arrivalAirportText.text = departureAirportText.text
        departureAirportText.text = departureText

        val departureCode = arrivalAirportIataCode
        arrivalAirportIataCode = departureAirportIataCode
        departureAirportIataCode = departureCode
    }

    /**
     * Registered as a property initializer so that it exists before the activity starts, which
     * registerForActivityResult requires.
     */
    private val calendarLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data ?: return@registerForActivityResult
            // A cancelled or failed pick leaves the current date as it is.
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            // From API 33 the typed lookup is used; older versions use the untyped call and a safe
            // cast. Either way a missing or wrong-typed extra yields null.
            val serializableExtra: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getSerializableExtra("SELECTED_DATE", DateTime::class.java)
            } else {
                data.getSerializableExtra("SELECTED_DATE") as? DateTime
            }
            // Only a DateTime updates the label; anything else is ignored.
            val selected = serializableExtra as? DateTime ?: return@registerForActivityResult
            boardingDateText.text = formatDate(selected)
        }

    /**
     * Same registration rule as calendarLauncher; a non-OK result or missing data changes nothing.
     */
    private val airportLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data ?: return@registerForActivityResult
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            applyAirportResult(data)
        }

    /**
     * Updates the departure or arrival name and code from the chosen airport. If the chosen
     * airport extra is missing or not a DomesticAirport, nothing changes.
     */
    private fun applyAirportResult(data: Intent) {
        // If the result omits the flag, it defaults to true, so the departure side is updated.
        val isDeparture = data.getBooleanExtra("IS_DEPARTURE_AIRPORT", true)
        val serializableExtra: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data.getSerializableExtra("CHOSEN_AIRPORT", DomesticAirport::class.java)
        } else {
            data.getSerializableExtra("CHOSEN_AIRPORT") as? DomesticAirport
        }
        val airport = serializableExtra as? DomesticAirport ?: return
        // On either side the code is stored as-is except SPK, which becomes CTS while the
        // displayed name stays that of the chosen airport.
        if (isDeparture) {
            departureAirportText.text = getText(airport.nameResourceId)

            // SPK is stored as CTS
            departureAirportIataCode = when {
                airport.iataCode != "SPK" -> airport.iataCode
                else -> "CTS"
            }
        } else {
            arrivalAirportText.text = getText(airport.nameResourceId)

            arrivalAirportIataCode = when {
                airport.iataCode != "SPK" -> airport.iataCode
                else -> "CTS"
            }
        }
    }

    /**
     * Japanese locales give a pattern like "2024年3月5日 (火)"; other locales give an English one like
     * "Tue, Mar 5, 2024".
     */
    private fun formatDate(dateTime: DateTime): String {
        val formatter = when (LocaleUtil.isJapaneseLocale()) {
            true -> DateTimeFormat.forPattern("yyyy年M月d日 (E)").withLocale(Locale.JAPAN)
            else -> DateTimeFormat.forPattern("E, MMM d, yyyy").withLocale(Locale.ENGLISH)
        }
        return formatter.print(dateTime)
    }

    /**
     * The bold face follows each button's activated flag, so callers must set the flags first.
     */
    private fun updateTabTypefaces() {
        bpTabButton.typeface = if (bpTabButton.isActivated) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        standbyBpTabButton.typeface = if (standbyBpTabButton.isActivated) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * Turns four digits into HH:mm, e.g. "0930" to "09:30". The ParsePosition overload returns
     * null rather than throwing when parsing fails, and that null gives "09:00".
     */
    private fun formatDepartureTime(inputTime: String): String {
        val inputFormat = SimpleDateFormat("HHmm", Locale.getDefault())
        val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        val date = inputFormat.parse(inputTime, ParsePosition(0))
        return date?.let { outputFormat.format(it) } ?: "09:00"
    }

    /**
     * Puts a space between a letter and a directly following "(", e.g. "Tokyo(Haneda)" becomes
     * "Tokyo (Haneda)". A name without a letter directly before a "(" is returned unchanged.
     */
    private fun formatAirportName(airportName: String): String {
        val pattern = Pattern.compile("[a-zA-Z]\\(")
        val matcher = pattern.matcher(airportName)

        return if (matcher.find()) {
            // Only a "(" that directly follows a letter gets the space, so one already spaced
            // keeps a single space.
            airportName.replace("([a-zA-Z])\\(".toRegex(), "$1 (")

        } else {
            airportName
        }
    }
}
