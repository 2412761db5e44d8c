/*
 * Groups the numeric boarding pass pattern codes from the API into the screen patterns the app
 * shows, and converts in both directions. Decoding folds several codes into one constant, while
 * encoding returns one code per constant. A constant therefore survives a round trip but a code
 * may not: 19 decodes to BOARDINGPASS_RESERVATION_DETAILS, which encodes back as 13. Any code
 * without its own branch decodes to BOARDINGPASS_INACTIVE.
 */
package jp.co.lanvelor.android.tabidachi.galdevan

import kotlin.jvm.JvmStatic

/**
 * 搭乗券発券タイプ(１０：IOS　ASW発券)
 * 0....ERROR(画面表示なし)
 * 1....発券操作不可(ユーザ画面あり、ADV_TICKET_ASW_12)
 * 3....発券操作不可(空港用画面あり、ADV_TICKET_ASW_13)
 * 5....チェックイン済み(発券ネイティブ共通)
 * 6....発券にはチェックインを要する(ASW発券)
 * 7....チェックイン済み(ASW発券)
 * 8....発券済/画面表示のみ(ADV_TICKET_ASW_02)
 * 10...チェックイン済み(発券待ち　ASW発券 出発75時間より前)
 * 11...搭乗券発券待ち（NETで紙搭乗券がある場合）
 * 12...搭乗券発券画面を表示しない(13:14の判定と同じ)
 * 13...データ作成待ち：予約詳細
 * 14...データ作成待ち：本国・シィユーハブ航空会社便
 * 15...データ作成待ち：発券ネイティブ共通発券待ち(出発75時間より前)
 * 16...データ作成待ち：発券まで日数があります(空港用)
 * 17...データ作成待ち：NETで紙の搭乗券
 * 18...NETで発券済み、次の便まで75時間以内かつ  発券済みパターン
 * 19...21:データ作成待ちパターン(データ差し込みバッチパッチ対象外だが未発券になっている)
 * 20...発券待ち:種別NATIVE:予約詳細(出発予定日が品質管理区分であることを表すパターン。画面はデータつくり待ちと同じ)
 * 21...データ作成待ちパターン(未発券=21)
 * 22...データ未作成(APIデータに該当データ無し)
 */
enum class BoardingPassPattern {
    BOARDINGPASS_RESERVATION_DETAILS,           //「予約詳細」 APIデータパターンが "13" または "19" の場合
    BOARDINGPASS_INACTIVE,                      //Inactive Pattern 画面表示のみ パターン
    BOARDINGPASS_INACTIVE_AIRPORT,              //Inactive Pattern 空港用画面表示のみ パターン
    BOARDINGPASS_ACTIVE_ISSUE_NATIVE,           //Active Pattern ネイティブ発券 パターン
    BOARDINGPASS_ACTIVE_ISSUE_NATIVE_NOTES,     //Active Pattern ネイティブ発券：データつくり待ち パターン
    BOARDINGPASS_ACTIVE_ISSUE_ASW,              //Active Pattern ASW発券 パターン
    BOARDINGPASS_ACTIVE_DISPLAY_NATIVE,         //Active Pattern ネイティブ発券(ネイティブ発券済みorCTJ便NETで印刷済み)の表示パターン
    BOARDINGPASS_ACTIVE_DISPLAY_NATIVE_WITHIN_75,//Active Pattern 75時間以内の便で ネイティブ発券(ネイティブ発券済みorCTJ便NETで印刷済み)の表示パターン
    BOARDINGPASS_ACTIVE_COMPLETED_ASW,          //Active Pattern ASW発券済み パターン
    BOARDINGPASS_ACTIVE_HYPHEN_ASW;             //ASW発券待ちパターン -(ただし 6,11はフッター文言：再ログインして下さいをボタンに変更したもの)

    /**
     * Both converters are JvmStatic so Java callers can call them on the enum class without going
     * through Companion.
     */
    companion object {
        // APIデータのパターンマッピング
        @JvmStatic
        fun toBoardingPassPatternCode(boardingPassPattern: BoardingPassPattern): Int {
            // Gives each constant exactly one code, chosen from the codes that decode to it, so
            // toBoardingPassPatternEnum returns the same constant; a new constant needs its own
            // branch here to get a code.
            when(boardingPassPattern){
                BOARDINGPASS_RESERVATION_DETAILS -> return 13
                BOARDINGPASS_INACTIVE -> return 1
                BOARDINGPASS_INACTIVE_AIRPORT -> return 3
                BOARDINGPASS_ACTIVE_ISSUE_NATIVE -> return 5
                BOARDINGPASS_ACTIVE_ISSUE_NATIVE_NOTES -> return 20
                BOARDINGPASS_ACTIVE_ISSUE_ASW -> return 10
                BOARDINGPASS_ACTIVE_DISPLAY_NATIVE -> return 8
                BOARDINGPASS_ACTIVE_DISPLAY_NATIVE_WITHIN_75 -> return 18
                BOARDINGPASS_ACTIVE_COMPLETED_ASW -> return 7
                BOARDINGPASS_ACTIVE_HYPHEN_ASW -> return 6
            }
        }

        // APIデータのパターンマッピング
        @JvmStatic
        fun toBoardingPassPatternEnum(boardingPassPattern: Int): BoardingPassPattern {
            // Several codes share a constant: 1, 2, 9, 12, 14, 15, 17 and 22 all give
            // BOARDINGPASS_INACTIVE, and 6 and 11 both give BOARDINGPASS_ACTIVE_HYPHEN_ASW.
            when(boardingPassPattern){
                1 -> return BOARDINGPASS_INACTIVE
                2 -> return BOARDINGPASS_INACTIVE
                3 -> return BOARDINGPASS_INACTIVE_AIRPORT
                4 -> return BOARDINGPASS_INACTIVE_AIRPORT
                5 -> return BOARDINGPASS_ACTIVE_ISSUE_NATIVE
                6 -> return BOARDINGPASS_ACTIVE_HYPHEN_ASW
                7 -> return BOARDINGPASS_ACTIVE_COMPLETED_ASW
                8 -> return BOARDINGPASS_ACTIVE_DISPLAY_NATIVE
                9 -> return BOARDINGPASS_INACTIVE
                10 -> return BOARDINGPASS_ACTIVE_ISSUE_ASW
                11 -> return BOARDINGPASS_ACTIVE_HYPHEN_ASW
                12 -> return BOARDINGPASS_INACTIVE
                13 -> return BOARDINGPASS_RESERVATION_DETAILS
                14 -> return BOARDINGPASS_INACTIVE
                15 -> return BOARDINGPASS_INACTIVE
                16 -> return BOARDINGPASS_INACTIVE_AIRPORT
                17 -> return BOARDINGPASS_INACTIVE
                18 -> return BOARDINGPASS_ACTIVE_DISPLAY_NATIVE_WITHIN_75
                19 -> return BOARDINGPASS_RESERVATION_DETAILS
                20 -> return BOARDINGPASS_ACTIVE_ISSUE_NATIVE_NOTES
                21 -> return BOARDINGPASS_ACTIVE_COMPLETED_ASW
                22 -> return BOARDINGPASS_INACTIVE
            }
            // Codes with no branch, such as 0, negatives or anything above 22, land here and are
            // treated as inactive rather than raising an error.
            return BOARDINGPASS_INACTIVE
        }
    }
}
