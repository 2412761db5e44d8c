/*
 * Lists the alliance member airlines that can be chosen. Each constant carries the string resource
 * for its display name and a displayOrder number.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import jp.co.lanvelor.android.tabidachi.R

/**
 * スターアライアンス加盟会社
 * 追加があった場合はここに記載する
 * airlineNameResourceId：ResourceId
 * displayOrder：画面上の表示順
 */
enum class StarAllianceMemberAirlineEnum(val airlineNameResourceId: Int, val displayOrder: Int) {
    /**
     * displayOrder runs from 0 to 24, one per constant in declaration order, across 25 entries. No
     * two constants share a value.
     */
    NH(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_NH, 0),
    A3(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_A3, 1),
    AC(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_AC, 2),
    CA(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_CA, 3),
    AI(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_AI, 4),
    NZ(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_NZ, 5),
    OZ(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_OZ, 6),
    OS(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_OS, 7),
    AV(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_AV, 8),
    SN(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_SN, 9),
    CM(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_CM, 10),
    OU(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_OU, 11),
    MS(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_MS, 12),
    ET(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_ET, 13),
    BR(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_BR, 14),
    LO(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_LO, 15),
    LH(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_LH, 16),
    ZH(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_ZH, 17),
    SQ(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_SQ, 18),
    SA(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_SA, 19),
    LX(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_LX, 20),
    TP(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_TP, 21),
    TG(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_TG, 22),
    TK(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_TK, 23),
    /**
     * A new member needs its own string resource and a displayOrder that does not clash with an
     * existing one. The trailing comma lets an entry be added after this one without editing this
     * line.
     */
    UA(R.string.STAR_ALLIANCE_MEMBER_AIRLINES_UA, 24),
}
