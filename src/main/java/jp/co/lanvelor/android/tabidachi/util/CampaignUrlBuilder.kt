/*
 * Builds the campaign page URL by appending resource strings to a base URL. It adds a login flag,
 * two flags derived from the current reservation segments, the member status and mile count for
 * logged-in users, and the cid string last. The segment flags come from the shared sorted segment
 * set, so the result depends on whatever that singleton holds at call time.
 */
package jp.co.lanvelor.android.tabidachi.util

import kotlin.String

import android.content.Context
import airport.isSupportedSegment
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.session.MembershipType
import jp.co.lanvelor.android.tabidachi.session.UserSession

fun buildCampaignUrl(
    session: UserSession,
    context: Context,
    cidParameter: Int,
): String {
    // Both flags start false, so an empty segment list yields the has-not-domestic and
    // has-not-international parameters.
    var hasNonSupportedTransitDomestic = false
    var hasNonSupportedTransitInternational = false

    // The singleton's list must be non-null at this point, or the !! throws NullPointerException.
    val segmentList = SortedReservationSegmentTreeSet.getInstance().list!!
    // Any domestic segment counts, international ones only when not supported
    run listCheck@{
        segmentList.forEach { item ->
            if (item.parentReservation.isDomestic() ||
                (item.parentReservation.isInternational && !isSupportedSegment(item))
            ) {
                hasNonSupportedTransitDomestic = true
                // Leaves the run block at the first match, since returning from forEach alone
                // would only skip one item. An unsupported international segment sets this flag as
                // well as the next one, so both flags end up true.
                return@listCheck
            }
        }
    }
    run listCheck@{
        segmentList.forEach { reservationSegment ->
            if (reservationSegment.parentReservation.isInternational &&
                !isSupportedSegment(reservationSegment)
            ) {
                hasNonSupportedTransitInternational = true
                return@listCheck
            }
        }
    }

    val url = StringBuilder()
    // The appends happen in a fixed order: base URL, login flag, domestic flag, international
    // flag, then status and miles, then cid.
    url.append(context.getString(R.string.WEBVIEW_CAMPAIGN_URL))

    url.append(
        if (session.isLoggedIn()) {
            context.getString(R.string.campaign_parameter_member_flag)
        } else {
            context.getString(R.string.campaign_parameter_non_member_flag)
        }
    )

    url.append(
        if (hasNonSupportedTransitDomestic) {
            context.getString(R.string.campaign_parameter_has_domestic_flag)
        } else {
            context.getString(R.string.campaign_parameter_has_not_domestic_flag)
        }
    )

    url.append(
        if (hasNonSupportedTransitInternational) {
            context.getString(R.string.campaign_parameter_has_international_flag)
        } else {
            context.getString(R.string.campaign_parameter_has_not_international_flag)
        }
    )

    // Status and miles are appended only for logged-in users. For guests the URL goes straight
    // from the international flag to the cid.
    if (session.isLoggedIn()) {
        url.append(
            when (session.getUser().membershipType) {
                MembershipType.DIAMOND -> { context.getString(R.string.campaign_parameter_member_status_dia) }
                MembershipType.PLATINUM -> { context.getString(R.string.campaign_parameter_member_status_plt) }
                MembershipType.BRONZE -> { context.getString(R.string.campaign_parameter_member_status_brz) }
                else -> { context.getString(R.string.campaign_parameter_member_status_other) }
            }
        )
        // The mile count is concatenated directly after its parameter string, with no separator
        // added here.
        url.append(
            context.getString(R.string.campaign_parameter_member_mile) + session.getUser().milesCount
        )
    }

    // cidParameter is a string resource id, not a value, and it is resolved through the context
    // before being appended.
    return url.append(context.getString(cidParameter)).toString()
}
