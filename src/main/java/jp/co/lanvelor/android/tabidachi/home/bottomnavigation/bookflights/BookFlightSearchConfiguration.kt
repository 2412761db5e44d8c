/*
 * Keeps app-wide flight search state in one singleton and turns it into search URLs by appending a
 * query string to baseUrl. Callers run initialize and set the lateinit fields and segments before
 * asking for a URL. getSearchUrl chooses between a compact and a standard query, and
 * getAlternateSearchUrl between a per-field query and a form-style query; useCompactQuery picks in
 * both. Every builder returns an empty query when segments is empty, so the URL is then baseUrl
 * alone.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import android.content.Context
import jp.co.lanvelor.android.tabidachi.R
import util.UrlEncoder

//holds information for url creation and other shared search settings
object BookFlightSearchConfiguration {

    lateinit var appContext: Context

    @JvmStatic
    fun initialize(context: Context) {
        // Stores the application context, which lives as long as the process, so the singleton
        // never holds a shorter-lived context such as an Activity.
        appContext = context.applicationContext
    }

    /**
     * True only once all four of these lateinit fields are set; reading an unset one throws
     * UninitializedPropertyAccessException. baseUrl and appContext are not checked here, although
     * the URL builders read them.
     */
    val isReady: Boolean
        get() = ::currentTab.isInitialized &&
                ::boardingClass.isInitialized &&
                ::fare.isInitialized &&
                ::promotionCode.isInitialized

    // general
    lateinit var baseUrl: String
    var newSearchFlow = false

    //booking setup
    lateinit var currentTab: CurrentTab
    /**
     * Passenger counts go into the query exactly as set; nothing here checks their range.
     */
    var adultCount: Int = 1
    var childCount: Int = 0
    var infantCount: Int = 0
    var youngAdultCount: Int = 0
    lateinit var boardingClass: BoardingClass

    //current airports and dates
    var segments: MutableList<FlightSegment> = ArrayList()

    //search options
    var smdiDateClass = SmdiDateClassEnums.DOMESTIC_SMDI //set SMDI as default search mode
    var searchFlag = true
    var flexibleDates = false
    var useCompactQuery = false
    var selections = ArrayList<Boolean>()
    var savedSearch = false
    var directFlightsOnly = false
    var showAllFares = false
    var useCabinFilter = false
    var islandFlag = false

    //special functions
    lateinit var fare: Fare
    lateinit var promotionCode: String


    /**
     * Uses only the first segment and no passenger counts or class. Airport codes are inserted
     * without passing through UrlEncoder, unlike the two alternate builders.
     */
    private fun buildCompactQuery(): String {
        if (segments.isEmpty()) {
            return ""
        }

        // Only ROUND_TRIP gives "1", so MULTIPLE_CITIES is sent as "0" and its later segments are
        // dropped.
        val roundFlag = if (currentTab == CurrentTab.ROUND_TRIP) "1" else "0"

        val segment = segments[0]
        val islandFlg = if (islandFlag) "1" else "0"
        val outboundBoarding =
            "&outboundBoardingDate=${segment.departureDate.toString("yyyyMMdd")}"
        // The return date is read only for ROUND_TRIP, so returnDate matters in no other tab.
        val inboundBoarding =
            if (currentTab == CurrentTab.ROUND_TRIP) "&inboundBoardingDate=${segment.returnDate
                .toString("yyyyMMdd")}" else ""
        val departureAirport =
            "&departureAirport=${segment.departureAirport.searchForAirportCode}"
        val arrivalAirport = "&arrivalAirport=${segment.arrivalAirport.searchForAirportCode}"
        return "$outboundBoarding$inboundBoarding$departureAirport$arrivalAirport&searchMode=10&roundFlag=$roundFlag&islandFlg=$islandFlg"
    }

    /**
     * Same first-segment fields as the compact query plus connectionKind, compartmentClass from
     * boardingClassString and the passenger counts; youngAdultCount is not sent.
     */
    private fun buildStandardQuery(): String {
        if (segments.isEmpty()) {
            return ""
        }
        val roundFlag = if (currentTab == CurrentTab.ROUND_TRIP) "1" else "0"

        val segment = segments[0]
        val outboundBoarding =
            "&outboundBoardingDate=${segment.departureDate.toString("yyyyMMdd")}"
        val inboundBoarding =
            if (currentTab == CurrentTab.ROUND_TRIP) "&inboundBoardingDate=${segment.returnDate
                .toString("yyyyMMdd")}" else ""
        val departureAirport =
            "&departureAirport=${segment.departureAirport.searchForAirportCode}"
        val arrivalAirport = "&arrivalAirport=${segment.arrivalAirport.searchForAirportCode}"
        return "&connectionKind=AFM10$outboundBoarding$inboundBoarding$departureAirport$arrivalAirport&compartmentClass=${boardingClass.boardingClassString}&searchMode=0&adultCount=$adultCount&childCount=$childCount&infantCount=$infantCount&roundFlag=$roundFlag"
    }

    /**
     * For MULTIPLE_CITIES each segment adds keys carrying its index; for example, two segments
     * give departureAirportCode:field:0 and departureAirportCode:field:1. Other tabs write
     * unindexed keys for segment 0 only.
     */
    private fun buildMultiCityQuery(): String {
        if (segments.isEmpty()) {
            return ""
        }

        val query = StringBuilder()

        for ((index, segment) in segments.withIndex()) {

            val departureCode = UrlEncoder.encode(segment.departureAirport.searchForAirportCode)
            val arrivalCode = UrlEncoder.encode(segment.arrivalAirport.searchForAirportCode)
            val departureAirportCode =
                if (currentTab == CurrentTab.MULTIPLE_CITIES) "&departureAirportCode:field:$index=" + departureCode else "&departureAirportCode:field=" + departureCode
            val arrivalAirportCode =
                if (currentTab == CurrentTab.MULTIPLE_CITIES) "&arrivalAirportCode:field:$index=" + arrivalCode else "&arrivalAirportCode:field=" + arrivalCode
            val departureDate =
                if (currentTab == CurrentTab.MULTIPLE_CITIES) "&departureDate:field:$index=" + segment.departureDate.toString(
                    "yyyyMMdd"
                ) else "&departureDate:field=" + segment.departureDate.toString("yyyyMMdd")
            // Empty for every tab except ROUND_TRIP, so the MULTIPLE_CITIES branch appends nothing
            // for it.
            val returnDate =
                if (currentTab == CurrentTab.ROUND_TRIP) "&returnDate:field=" + segment.returnDate
                    .toString("yyyyMMdd") else ""

            if (currentTab == CurrentTab.MULTIPLE_CITIES) {
                query.append(
                    "$departureDate$returnDate$departureAirportCode$arrivalAirportCode"
                )
            } else {
                // The return leg is the outbound leg reversed: for an outbound A to B,
                // departureAirportCode2 is B and arrivalAirportCode2 is A.
                val departureAirportCode2 =
                    if (currentTab == CurrentTab.ROUND_TRIP) "&departureAirportCode2:field=$arrivalCode" else ""
                val arrivalAirportCode2 =
                    if (currentTab == CurrentTab.ROUND_TRIP) "&arrivalAirportCode2:field=$departureCode" else ""

                // Interpolating the enum gives its name, such as ONE_WAY or ROUND_TRIP, not a
                // resource string.
                val searchMode = "&hiddenSearchMode=$currentTab"
                val flexibleDatesString = if (flexibleDates) "&comparisonSearchType=on" else ""
                // The local name shadows the property, but the right-hand side still reads the
                // property. Economy and PremiumClass have empty award strings and so produce
                // "&boardingClass=" with no value.
                val boardingClass = "&boardingClass=${boardingClass.boardingClassAwardString}"

                query.append(
                    "$departureDate$returnDate$departureAirportCode$departureAirportCode2$arrivalAirportCode$arrivalAirportCode2$searchMode${flexibleDatesString}$boardingClass"
                )
            }

            // Stops after the first segment for single-leg tabs, so segments beyond index 0 never
            // reach the query.
            if (index == 0 && currentTab != CurrentTab.MULTIPLE_CITIES) {

                //only a multiple cities search goes on past the first segment
                break
            }
        }
        // Passenger counts are appended once, after all segments, and include youngAdultCount.
        return "${query}&adultCount=$adultCount&youngAdultCount=$youngAdultCount&childCount=$childCount&infantCount=$infantCount&STATIC=STATIC"

    }

    /**
     * Writes dates as yyyy-MM-dd. ROUND_TRIP uses plain keys such as origin; other tabs number
     * keys from 1 by segment position.
     */
    private fun buildFormQuery(): String {
        if (segments.isEmpty()) {
            return ""
        }
        val query = StringBuilder()

        val trip = if (currentTab == CurrentTab.ROUND_TRIP) "&trip=roundtrip" else "&trip=onewayOrMulticity"
        // The local shadows the property. The code is left out when it equals the default string
        // resource, a comparison made in the current locale.
        val promotionCode =
            if (promotionCode == appContext.getString(R.string.book_flight_promotion_code_default_value))
                "" else "&promotionCode=$promotionCode"
        // DOMESTIC_BEFORE_SMDI always sends fareOption=0 and never reads fare; every other mode
        // sends the chosen fare's fareOptions.
        val fareOptions = if (smdiDateClass == SmdiDateClassEnums.DOMESTIC_BEFORE_SMDI) "&fareOption=0" else "&fareOption=${fare.fareOptions}"

        for ((index, segment) in segments.withIndex()) {
            val departureCode = UrlEncoder.encode(segment.departureAirport.searchForAirportCode)
            val arrivalCode = UrlEncoder.encode(segment.arrivalAirport.searchForAirportCode)
            val departureDate = segment.departureDate.toString("yyyy-MM-dd")
            val returnDate =  if (currentTab == CurrentTab.ROUND_TRIP) segment.returnDate.toString("yyyy-MM-dd") else ""

            // For segment index 2 of a multi-city search this yields "&origin3=" followed by the
            // encoded code.
            val origin = if(currentTab == CurrentTab.ROUND_TRIP) "&origin=$departureCode" else "&origin${index+1}=$departureCode"
            val destination = if(currentTab == CurrentTab.ROUND_TRIP) "&destination=$arrivalCode" else "&destination${index+1}=$arrivalCode"
            val departureDateformat = if(currentTab == CurrentTab.ROUND_TRIP) "&departureDate=$departureDate" else "&departureDate${index+1}=$departureDate"
            val returnDateformat = if(currentTab == CurrentTab.ROUND_TRIP) "&returnDate=${returnDate}" else ""

            query.append("${origin}${destination}${departureDateformat}${returnDateformat}")

            if (index == 0 && currentTab != CurrentTab.MULTIPLE_CITIES) {

                //only a multiple cities search goes on past the first segment
                break
            }
        }

        // searchFlag and flexibleDates are written as true or false, and the counts map to ADT,
        // B15, CHD and INF.
        return "&search=${searchFlag}${trip}${query}&flexibleDates=${flexibleDates}&ADT=${adultCount}&B15=${youngAdultCount}&CHD=${childCount}&INF=${infantCount}&cabinClass=${boardingClass.boardingClassString}${fareOptions}${promotionCode}"
    }

    fun getAlternateSearchUrl(): String {
        val query = if(useCompactQuery) buildMultiCityQuery() else buildFormQuery()
        return baseUrl + query
    }

    fun getSearchUrl(): String {
        val query = if(useCompactQuery) buildCompactQuery() else buildStandardQuery()
        return baseUrl + query
    }

    /**
     * Of these modes, only DOMESTIC_BEFORE_SMDI changes a query in this object; DOMESTIC_SMDI is
     * the default.
     */
    enum class SmdiDateClassEnums {
        DOMESTIC_BEFORE_SMDI,
        DOMESTIC_SMDI,
        INTERNATIONAL,
        MULTI_INTERNATIONAL
    }

    //what tab is currently selected
    enum class CurrentTab(val resourceId: Int) {
        ONE_WAY(R.string.book_flight_one_way),
        ROUND_TRIP(R.string.round_trip),
        MULTIPLE_CITIES(R.string.multiple_cities),
    }

    //boarding class options
    enum class BoardingClass(
        val resourceId: Int,
        val boardingClassString: String,
        val boardingClassAwardString: String
    ) {
        /**
         * boardingClassString feeds compartmentClass and cabinClass, and boardingClassAwardString
         * feeds boardingClass in the per-field query.
         */
        Economy(
            R.string.economy,
            boardingClassString = "Y",
            boardingClassAwardString = ""
        ),
        EconomyInt(
            R.string.economy_int,
            boardingClassString = "eco",
            boardingClassAwardString = "CFF1"
        ),
        /**
         * EconomyInt and EconomyDom send the same "eco" class string and differ only in award
         * code, CFF1 against CFF5.
         */
        EconomyDom(
            R.string.economy_int,
            boardingClassString = "eco",
            boardingClassAwardString = "CFF5"
        ),
        PremiumClass(
            R.string.premium,
            boardingClassString = "S",
            boardingClassAwardString = ""
        ),
        Business(
            R.string.business,
            boardingClassString = "business",
            boardingClassAwardString = "CFF2"
        ),
        FirstInt(
            R.string.first,
            boardingClassString = "first",
            boardingClassAwardString = "CFF3"
        ),
        /**
         * FirstInt and FirstDom produce identical query values and differ only in their display
         * resource.
         */
        FirstDom(
            R.string.first_dom,
            boardingClassString = "first",
            boardingClassAwardString = "CFF3"
        ),
        PremiumEconomy(
            R.string.premium_economy,
            boardingClassString = "ecoPremium",
            boardingClassAwardString = "CFF4"
        )
    }

    //special fare
    enum class Fare(
        val resourceId: Int,
        val fareOptions: String
    ) {
        /**
         * fareOptions goes into fareOption unchanged; the values are not contiguous (0, 1, 2, 4,
         * then 20 to 25), so no ordinal can replace them.
         */
        DefaultValue(
            R.string.book_flight_fare_none, "0"),
        PremiumEconomy(
            R.string.book_flight_fare_premium_economy_value, "1"),
        BusinessClass(R.string.book_flight_fare_business_class_value, "2"),
        FirstClass(
            R.string.book_flight_fare_first_class_value, "4"),
        DisabilityDiscountFare(
            R.string.book_flight_fare_disability_discount_fare, "20"),
        ANACardDiscountFare(
            R.string.book_flight_fare_ana_card_discount_fare, "21"),
        ShareholderDiscountFare(
            R.string.book_flight_fare_shareholder_discount_fare, "22"),
        YouthDiscountFare(
            R.string.book_flight_fare_youth_discount_fare, "23"),
        SeniorDiscountFare(
            R.string.book_flight_fare_senior_discount_fare, "24"),
        IslandTicketFare(
            R.string.book_flight_fare_island_ticket_fare, "25")
    }
}
