/*
 * Chooses which Paint FlyingStatusPaintFactory.create builds: gradient indicator or solid
 * background.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.animation

enum class PaintTarget {
    INDICATOR,
    BACKGROUND,
}
