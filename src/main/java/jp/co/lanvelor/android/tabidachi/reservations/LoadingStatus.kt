/*
 * A loading state: single update, bulk update, or not loaded.
 */
package jp.co.lanvelor.android.tabidachi.reservations

enum class LoadingStatus {
    SINGLE_UPDATE,   //単体更新
    ALL_UPDATE,      //一括更新
    NONE             //未ロード
}
