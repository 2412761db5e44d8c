/*
 * Declares, with no state and no fixed call order, the calls that set a domestic card's status,
 * operating carrier, delay area and Wi-Fi mark.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.OperationCarrierCode

/**
 * A domestic flight card (app.melvavel.DomesticSegmentViewHolder) as
 * DomesticReservationSegmentPresenter drives it: status, operating carrier, delay times and Wi-Fi.
 */
interface ReservationListActions {
    fun showExclamation()
    fun showOnTime()
    fun showConditional()
    fun showDelayed()
    fun showCancelled()
    fun showLegChanged()
    fun showUnknownStatus()
    fun showOtherCarrier()
    fun showOperationCarrier(operationCarrierCodeEnum: OperationCarrierCode)
    /**
     * These two calls are the only status or delay calls given the view model; the others show a
     * fixed state with no data.
     */
    fun showStatusTbd(viewModel: DomesticReservationSegmentViewModel)
    fun showDelayArea(viewModel: DomesticReservationSegmentViewModel)
    fun hideDelayArea()
    fun showWiFiAvailable()
    fun showWiFiUnavailable()
}
