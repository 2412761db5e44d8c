/*
 * Builds the URL for the airport access web page from a booking segment and opens it in
 * WebViewActivity. toSegmentInfo flattens a ReservationSegment into an AirportAccessSegment.
 * openAirportAccess appends flight, airport, terminal, time, locale and referrer pairs to a
 * resolved base URL, then adds the dr query from buildQueryString. buildQueryString adds dr pairs
 * only for domestic segments with complete fare data, and adds the membership and cookie-derived
 * pairs dr5 to dr10 only when the session user has a non-empty amcNumber. Each value passes
 * through encode before concatenation.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Activity
import android.content.Intent
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.developerroom.DeveloperUrls
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.session.MembershipType
import jp.co.lanvelor.android.tabidachi.session.SessionCookieParser
import jp.co.lanvelor.android.tabidachi.session.User
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

/**
 * Only openAirportAccess reads this session; the public dr helpers and buildQueryString take their
 * own session argument instead.
 */
class ReservationUrlBuilder(private val session: UserSession) {
    companion object {
        /**
         * Each tag already carries the leading "&", so pairs can be concatenated directly without
         * adding separators.
         */
        private const val TAG_DR1 = "&dr1="
        private const val TAG_DR2 = "&dr2="
        private const val TAG_DR3 = "&dr3="
        private const val TAG_DR4 = "&dr4="
        private const val TAG_DR5 = "&dr5="
        private const val TAG_DR6 = "&dr6="
        private const val TAG_DR7 = "&dr7="
        private const val TAG_DR8 = "&dr8="
        private const val TAG_DR9 = "&dr9="
        private const val TAG_DR10 = "&dr10="
        private const val TAG_DR11 = "&dr11="
        private const val TAG_DR12 = "&dr12="
    }

    /**
     * Reads cookie segment 1 and maps each letter from A to P to a fixed number, e.g. "C" gives
     * "&dr9=19". Any other value gives an empty string, so dr9 is left out.
     */
    fun getDr9Parameter(session: UserSession): String {
        return when (SessionCookieParser.getCookieSegment(1, session)) {
            "A" -> "${TAG_DR9}${encode("9")}"
            "B" -> "${TAG_DR9}${encode("14")}"
            "C" -> "${TAG_DR9}${encode("19")}"
            "D" -> "${TAG_DR9}${encode("24")}"
            "E" -> "${TAG_DR9}${encode("29")}"
            "F" -> "${TAG_DR9}${encode("34")}"
            "G" -> "${TAG_DR9}${encode("39")}"
            "H" -> "${TAG_DR9}${encode("44")}"
            "I" -> "${TAG_DR9}${encode("49")}"
            "J" -> "${TAG_DR9}${encode("54")}"
            "K" -> "${TAG_DR9}${encode("59")}"
            "L" -> "${TAG_DR9}${encode("64")}"
            "M" -> "${TAG_DR9}${encode("69")}"
            "N" -> "${TAG_DR9}${encode("74")}"
            "O" -> "${TAG_DR9}${encode("79")}"
            "P" -> "${TAG_DR9}${encode("80")}"
            else -> ""
        }
    }

    /**
     * Copies the segment fields in constructor order and passes the constant false first. A null
     * terminal, fare type, booking class, first-segment departure code, compartment class or seat
     * becomes an empty string, so later checks only need isEmpty.
     */
    fun toSegmentInfo(segment: ReservationSegment): AirportAccessSegment {
        return AirportAccessSegment(
            false,
            segment.flightId,
            segment.departureAirportName,
            segment.arrivalAirportName,
            segment.departureIATACode,
            segment.arrivalIATACode,
            segment.details.departureTerminalNumber ?: "",
            segment.details.arrivalTerminalNumber ?: "",
            segment.departureDateTime,
            segment.arrivalDateTime,
            segment.fareType ?: "",
            segment.details.bookingClass ?: "",
            segment.segmentNumber,
            segment.parentReservation.departureIATACodeForFirstSegment ?: "",
            segment.details.compartmentClass ?: "",
            segment.details.seat ?: "")
    }

    fun buildQueryString(session: UserSession, segment: AirportAccessSegment): String {
        // 国際線はDRを設定しないため、何もクエリに追加しない
        if (segment.isInternational) {
            return ""
        }

        // 国内線は以下のクエリがない場合はパラメータを何も追加しない
        if (segment.fareType.isNullOrEmpty()
            || segment.bookingClass.isNullOrEmpty()
            || segment.segmentNumber == 0
            || segment.departureIATACodeForFirstSegment.isEmpty()) {
            return ""
        }

        // dr1 to dr4 go first for every user. The later appends fix the rest of the order: member
        // pairs, then dr8, dr9, dr10, and finally dr11 and dr12.
        val builder = StringBuilder()
        // 共通で必要なパラメータの設定
        builder.append(TAG_DR1)
            .append(encode(segment.fareType))
            .append(TAG_DR2)
            .append(encode(segment.bookingClass))
            .append(TAG_DR3)
            .append(encode(segment.segmentNumber.toString()))
            .append(TAG_DR4)
            .append(encode(segment.departureIATACodeForFirstSegment))

        // 客室クラスが空の場合はdr8を付与しない
        val compartmentClass = if (segment.compartmentClass.isNotEmpty()) {
            "${TAG_DR8}${encode(segment.compartmentClass)}"
        } else {
            ""
        }

        // ユーザーがログインしていない場合、以降のパラメータ設定は行わない
        val user = session.user
                ?: return builder.append(compartmentClass).append(getSeatNumber(segment.seat)).toString()

        // amcNumberがnothing or nullの場合、ログインなしとして扱うため、これまでのパラメータのみを返却
        val amcNumber = user.amcNumber
        if (amcNumber.isNullOrEmpty()) {
            return builder.append(compartmentClass).append(getSeatNumber(segment.seat)).toString()
        }

        // amcNumberが存在する場合、マイレージクラブ関連の情報とかーど種別の情報を付与して返却
        builder.append(getMemberParameters(user))
            .append(compartmentClass)
            .append(getDr9Parameter(session))
            .append(getDr10Parameter(session))
            .append(getSeatNumber(segment.seat))

        return builder.toString()
    }

    /**
     * Takes the last character as the seat letter and the rest as the row. "12A" gives
     * "&dr11=12&dr12=A", a one-character seat "A" gives an empty dr11 value, and an empty seat
     * adds nothing.
     */
    private fun getSeatNumber(seatNumber: String): String {
        if (seatNumber.isEmpty()) {
            return ""
        }

        val seatClass = seatNumber.takeLast(1)
        val seatRow = seatNumber.removeSuffix(seatClass)
        return "${TAG_DR11}${encode(seatRow)}${TAG_DR12}${encode(seatClass)}"
    }


    /**
     * Reads cookie segment 2: "9" gives "&dr10=1", "8" gives "&dr10=2", and any other value omits
     * dr10.
     */
    fun getDr10Parameter(session: UserSession): String {
        val segment = SessionCookieParser.getCookieSegment(2, session)
        return if (segment == "9") {
            "${TAG_DR10}${encode("1")}"
        } else if (segment == "8") {
            "${TAG_DR10}${encode("2")}"
        } else ""
    }

    // マイレージクラブの情報を取得
    fun getMemberParameters(user: User): String {
        // ANAカード加入者である場合、ANAカードの種別コードが返ってくる
        if (!user.anaCardKindCode.isNullOrEmpty()) {
            // ETTSコードは飛行機会員の種別に調べるものだが、ANAカードを持っている場合の条件チェックに使用している
            // 上級会員の場合は会員種別コードを、それ以外はETTSコードを参照する
            val memberType = when (user.ettscode) {
                MembershipType.DIAMOND.value, MembershipType.PLATINUM.value, MembershipType.BRONZE.value -> {
                    user.memberKindCode
                }
                else -> {
                    user.ettscode
                }
            }

            // Example: ettscode equal to PLATINUM.value and memberKindCode equal to the
            // INSTANT_CARD_HOLDER value yield "&dr5=3" here and "&dr6=2" below.
            val dr5 = when (memberType) {
                MembershipType.ANA_CARD_HOLDER.value -> {
                    "${TAG_DR5}${encode("1")}"
                }
                MembershipType.ANA_MILEAGE_CLUB.value -> {
                    "${TAG_DR5}${encode("2")}"
                }
                MembershipType.INSTANT_CARD_HOLDER.value -> {
                    "${TAG_DR5}${encode("3")}"
                }
                else -> { "" }
            }

            // dr6 depends on ettscode alone, so a non-elite ettscode leaves dr6 out while dr5 may
            // still be set.
            val dr6 = when (user.ettscode) {
                MembershipType.DIAMOND.value -> {
                    "${TAG_DR6}${encode("1")}"
                }
                MembershipType.PLATINUM.value -> {
                    "${TAG_DR6}${encode("2")}"
                }
                MembershipType.BRONZE.value -> {
                    "${TAG_DR6}${encode("3")}"
                }
                else -> { "" }
            }

            // ANAカードがSFCであるか否かのみ判定する
            val dr7 = when (user.anaCardKindCode) {
                "SFC" -> {
                    "${TAG_DR7}${encode("1")}"
                }
                else -> {
                    "${TAG_DR7}${encode("0")}"
                }
            }
            // dr7 is set on every path of this branch, so the branch emits one to three pairs in
            // the fixed order dr5, dr6, dr7.
            return "$dr5$dr6$dr7"

        // ANAカードの加入情報が取得できない場合、飛行機の会員種別のみ参照しDRの設定を行う
        } else {
            return getMembershipParameters(user)
        }
    }

    // ANAカードを取得していない場合、飛行機の会員種別のみ参照しDRの設定を行う
    fun getMembershipParameters(user: User): String {
        // The when has no else branch, so it must cover every MembershipType constant, and a new
        // constant needs a branch here. Each elite or card-holder type sets one of dr5 or dr6 plus
        // dr7 of 0, while SUPER_FLYERS_CARD emits only dr7 of 1.
        return when (user.membershipType) {
            MembershipType.SUPER_FLYERS_CARD -> "${TAG_DR7}${encode("1")}"
            MembershipType.DIAMOND -> "${TAG_DR6}${encode("1")}${TAG_DR7}${encode("0")}"
            MembershipType.PLATINUM -> "${TAG_DR6}${encode("2")}${TAG_DR7}${encode("0")}"
            MembershipType.BRONZE -> "${TAG_DR6}${encode("3")}${TAG_DR7}${encode("0")}"
            MembershipType.ANA_CARD_HOLDER -> "${TAG_DR5}${encode("1")}${TAG_DR7}${encode("0")}"
            MembershipType.ANA_MILEAGE_CLUB -> "${TAG_DR5}${encode("2")}${TAG_DR7}${encode("0")}"
            MembershipType.INSTANT_CARD_HOLDER -> "${TAG_DR5}${encode("3")}${TAG_DR7}${encode("0")}"
        }
    }

    fun openAirportAccess(
        activity: Activity,
        segment: AirportAccessSegment,
        isArrival: Boolean
    ) {
        val baseUrl = DeveloperUrls.resolver.resolveResourceUrl(R.string.WEBVIEW_MAAS_AIRPORT_ACCESS, activity)
        // The referrer is "appint" for international segments and "appdms" for domestic ones. lang
        // is "ja" only under a Japanese locale and "en" for any other.
        val referrer = if (segment.isInternational) "appint" else "appdms"
        val lang = if (LocaleUtil.isJapaneseLocale()) {"ja"} else {"en"}
        // This is empty for international segments, so their URLs carry no dr pairs.
        val params = buildQueryString(session, segment)
        // International flight ids lose all whitespace, e.g. "XX 12" becomes "XX12"; domestic ids
        // are sent unchanged apart from encoding.
        val flightNumber = if (segment.isInternational) {
            segment.flightId.filterNot { it.isWhitespace() }
        } else {
            segment.flightId
        }
        // Each appended pair starts with "&" and is joined to the base URL string as-is, with no
        // "?" inserted. Departure and arrival times become 12-digit yyyyMMddHHmm stamps. The
        // source and ssopage values are literals sent unencoded.
        val urlStr = baseUrl +
                "&flightNumber=" + encode(flightNumber) +
                "&depAirport=" + encode(segment.departureAirportName) +
                "&arrAirport=" + encode(segment.arrivalAirportName) +
                "&fromAirportCode=" + encode(segment.departureIATACode) +
                "&toAirportCode=" + encode(segment.arrivalIATACode) +
                "&fromTerminal=" + encode(segment.fromTerminal) +
                "&toTerminal=" + encode(segment.toTerminal) +
                "&std=" + encode(format(segment.departureDateTime, "yyyyMMddHHmm")) +
                "&sta=" + encode(format(segment.arrivalDateTime, "yyyyMMddHHmm")) +
                "&isArrivalGuide=" + encode(isArrival.toString()) +
                "&referrer=" + encode(referrer) +
                "&lang=" + encode(lang) +
                "&source=ANAAPP" +
                "&ssopage=pass" +
                params
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", urlStr)
        activity.startActivity(intent)
    }
}
