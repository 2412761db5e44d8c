/*
 * Tells PaintFactory which paint to build: gradient indicator or flat background.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.animation

enum class PaintTarget {
    INDICATOR,
    BACKGROUND
}
