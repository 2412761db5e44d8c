/*
 * Names the two push kinds, IRGL and SFDC, as an enum.
 */
package jp.co.lanvelor.android.tabidachi.push

/**
 * プッシュの種類
 */
enum class PushType {
    IRGL,
    SFDC
}
