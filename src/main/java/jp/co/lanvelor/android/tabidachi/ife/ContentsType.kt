/*
 * Classifies media content as one of four kinds, including UNKNOWN.
 */
package jp.co.lanvelor.android.tabidachi.ife

enum class ContentsType {
    MOVIE, VIDEO, AUDIO, UNKNOWN
}
