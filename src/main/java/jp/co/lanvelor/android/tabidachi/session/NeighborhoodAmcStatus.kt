/*
 * Immutable value holding a neighborhood membership type, two needed point counts and a date-time
 * string.
 */
package jp.co.lanvelor.android.tabidachi.session

data class NeighborhoodAmcStatus(
    val neighborhoodMembershipType: AdvancedMemberShipTypeEnum,
    val needPremiumPointCount: Long,
    val needAnaPremiumPointCount: Long,
    val lastShowedDateTime: String
)
