package jp.co.lanvelor.android.tabidachi.push

/**
 * The push payload's "diInfo" value: which flight status search an irregular-flight notice opens.
 * The letters follow the app's own D/I marking of domestic and international bookings.
 */
enum class DiInfo(val diInfo: String) {
    DOMESTIC("D"),
    INTERNATIONAL("I")
}
