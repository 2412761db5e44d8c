package jp.co.lanvelor.android.tabidachi.session

/**
 * The next membership status whose achievement dialog was last shown, and when (unparsed String).
 */
data class AchievementAmcStatus(
    val nextMembershipType: AdvancedMemberShipTypeEnum,
    val lastShowedDateTime: String
)
