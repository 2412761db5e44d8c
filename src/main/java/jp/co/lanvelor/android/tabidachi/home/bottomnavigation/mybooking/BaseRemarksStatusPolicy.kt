/*
 * Defines the shared rule for when a flight status may be shown; subclasses add more rules and
 * build the remarks view model.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import androidx.annotation.VisibleForTesting
import jp.co.lanvelor.android.tabidachi.reservations.Status

abstract class BaseRemarksStatusPolicy {

    /**
     * Each subclass decides how the remarks info is built for its own screen.
     */
    abstract fun createRemarksInfo(): RemarksInfoViewModel

    /**
     * フライトステータスを表示するかどうかを判定するメソッドです。
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    open fun isFlightStatusDisplayable(flightStatus: Status) =
        flightStatus !in listOf(Status.TBD, Status.LEG_CHANGED, Status.CANCELLED, Status.DELAYED)
}
