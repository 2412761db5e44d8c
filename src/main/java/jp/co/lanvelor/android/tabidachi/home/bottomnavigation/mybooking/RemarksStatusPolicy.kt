/*
 * Narrows the base flight status rule by also hiding the conditional status, and builds remarks
 * view models whose international flag comes from private state that subclasses can only read.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import androidx.annotation.VisibleForTesting
import jp.co.lanvelor.android.tabidachi.reservations.Remarks
import jp.co.lanvelor.android.tabidachi.reservations.Status

abstract class RemarksStatusPolicy : BaseRemarksStatusPolicy() {
    /**
     * Sent as isInternational in every view model from remarksInfoFor; subclasses read it through
     * getRemarksFlag.
     */
    private var remarksFlag = false

    /**
     * フライトステータスを表示するかどうかを判定するメソッドです。
     * CONDITIONALの場合は表示しません。
     */
    override fun isFlightStatusDisplayable(flightStatus: Status): Boolean {
        return when (flightStatus) {
            Status.CONDITIONAL -> false
            else -> super.isFlightStatusDisplayable(flightStatus)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun remarksInfoFor(details: List<Remarks>): RemarksInfoViewModel {
        // The first argument is always true, so every model built here is marked as having
        // remarks.
        return RemarksInfoViewModel(true,
            details = details,
            isInternational = remarksFlag
        )
    }

    protected fun getRemarksFlag() = remarksFlag
}
