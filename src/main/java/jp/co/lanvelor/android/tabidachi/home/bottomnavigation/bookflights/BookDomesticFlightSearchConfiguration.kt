/*
 * Keeps the domestic flight search settings as shared mutable state in one singleton and builds
 * the search URL from them. Callers set the lateinit fields first. isSearchReady reports whether
 * all of them are set, and buildSearchQuery reads them according to currentTab. Reading a lateinit
 * field that is still unset throws, so the readiness check should come before building the query.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import jp.co.lanvelor.android.tabidachi.R
import org.joda.time.DateTime

object BookDomesticFlightSearchConfiguration {
    lateinit var baseUrl: String
    lateinit var departureAirport: String
    lateinit var arrivalAirport: String
    lateinit var outboundBoardingDate: DateTime
    lateinit var inboundBoardingDate: DateTime
    var awardSearchEnabled: Boolean = false
    var adultCount: Int = 1
    var childCount: Int = 0
    var infantCount: Int = 0
    var islandFlag = false
    lateinit var boardingClass: BoardingClass
    lateinit var currentTab: CurrentTab

    /**
     * Only the lateinit fields are checked, because the counts and flags have defaults.
     * inboundBoardingDate is required here even for one-way searches, though buildSearchQuery
     * reads it only for round trips or award searches with an inbound leg.
     */
    val isSearchReady: Boolean
        get() = ::baseUrl.isInitialized && ::departureAirport.isInitialized &&
                ::arrivalAirport.isInitialized && ::outboundBoardingDate.isInitialized &&
                ::inboundBoardingDate.isInitialized && ::boardingClass.isInitialized &&
                ::currentTab.isInitialized

    /**
     * Every parameter is appended with a leading "&", so baseUrl is used exactly as given and no
     * "?" is added. Dates are formatted as yyyyMMdd. For example, ROUND_TRIP with PremiumClass
     * gives compartmentClass=S, roundFlag=1 and an inboundBoardingDate, while ONE_WAY with Economy
     * gives Y, 0 and no inbound date.
     */
    fun buildSearchQuery(): String {
        return when (currentTab) {
            CurrentTab.ONE_WAY, CurrentTab.ROUND_TRIP -> {
                val inboundBoardingDateString = if (currentTab == CurrentTab.ROUND_TRIP) {
                    "&inboundBoardingDate=${inboundBoardingDate.toString("yyyyMMdd")}"
                } else ""
                // Any class other than PremiumClass, which today means Economy, maps to "Y".
                val boardingClassString = if (boardingClass == BoardingClass.PremiumClass) "S" else "Y"
                val roundFlagString = if (currentTab == CurrentTab.ROUND_TRIP) "1" else "0"

                "$baseUrl&connectionKind=AFM10" +
                        "&outboundBoardingDate=${outboundBoardingDate.toString("yyyyMMdd")}" +
                        inboundBoardingDateString +
                        "&departureAirport=$departureAirport" +
                        "&arrivalAirport=$arrivalAirport" +
                        "&compartmentClass=$boardingClassString" +
                        "&searchMode=0&adultCount=$adultCount" +
                        "&childCount=$childCount" +
                        "&infantCount=$infantCount" +
                        "&fareType=0" +
                        "&roundFlag=$roundFlagString"
            }
            CurrentTab.AWARD_RESERVATION -> {
                // If awardSearchEnabled is true and islandFlag is false, the query gets
                // roundFlag=1 and an inbound date. If islandFlag is true, the inbound leg is
                // dropped whatever the award setting, which gives roundFlag=0 and islandFlg=1.
                val inboundFlag = awardSearchEnabled && !islandFlag
                val inboundBoardingDateString = if (inboundFlag) {
                    "&inboundBoardingDate=${inboundBoardingDate.toString("yyyyMMdd")}"
                } else ""
                val roundFlagString = if (inboundFlag) "1" else "0"
                val islandFlg = if (islandFlag) "1" else "0"
                "$baseUrl&outboundBoardingDate=${outboundBoardingDate.toString("yyyyMMdd")}" +
                        inboundBoardingDateString +
                        "&departureAirport=$departureAirport" +
                        "&arrivalAirport=$arrivalAirport" +
                        "&searchMode=10" +
                        "&roundFlag=$roundFlagString" +
                        "&islandFlg=$islandFlg"
            }
        }
    }

    /**
     * resourceId is the string resource for the label shown for each choice, and the same holds
     * for CurrentTab.
     */
    enum class BoardingClass(val resourceId: Int) {
        Economy(R.string.economy),
        PremiumClass(R.string.premium)
    }

    enum class CurrentTab(val resourceId: Int) {
        ONE_WAY(R.string.one_way),
        ROUND_TRIP(R.string.round_trip),
        AWARD_RESERVATION(R.string.awards)
    }
}
