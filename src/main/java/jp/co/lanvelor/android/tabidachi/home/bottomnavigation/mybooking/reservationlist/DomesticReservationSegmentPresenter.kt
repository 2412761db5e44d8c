/*
 * Turns a domestic segment's view model into display calls on a ReservationListActions holder.
 * Each update method reads one aspect of the segment (flight status, operating carrier, delay or
 * Wi-Fi) and makes at most one show or hide call. The presenter keeps no state of its own, so its
 * methods can run in any order and any number of times. The view model is its only input and the
 * view holder its only output.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.DomesticSegmentActions
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.ReservationListActions
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.Status

class DomesticReservationSegmentPresenter(private val viewHolder: ReservationListActions) :
    DomesticSegmentActions {

    override fun updateFlightStatus(viewModel: DomesticReservationSegmentViewModel) {
        // A null status ends the method with no view call at all, so the holder keeps whatever
        // status it showed before.
        val flightStatus = viewModel.flightStatus ?: return
        // The exclamation area outranks the status value: a DELAYED segment whose remarks ask for
        // the exclamation area shows only the exclamation.
        if (viewModel.remarksInfoViewModel.shouldDisplayExclamationArea) {
            viewHolder.showExclamation()
            return
        }
        when (flightStatus) {
            Status.ON_TIME -> {
                viewHolder.showOnTime()
            }
            Status.CONDITIONAL -> {
                viewHolder.showConditional()
            }
            Status.DELAYED -> {
                viewHolder.showDelayed()
            }
            Status.CANCELLED -> {
                viewHolder.showCancelled()
            }
            Status.LEG_CHANGED -> {
                viewHolder.showLegChanged()
            }
            else -> {
                // Any other Status value lands here, TBD included; updateDelay handles TBD on its
                // own.
                viewHolder.showUnknownStatus()
            }
        }
    }

    override fun updateOperationCarrier(viewModel: DomesticReservationSegmentViewModel) {
        // OTHER gets a generic carrier view, and every other code is passed on so the holder can
        // show that carrier.
        when (val operationCarrierCode = OperationCarrierCode.fromCode(viewModel.operationCarrierCode)) {
            OperationCarrierCode.OTHER -> viewHolder.showOtherCarrier()
            else -> viewHolder.showOperationCarrier(operationCarrierCode)
        }
    }

    override fun updateDelay(viewModel: DomesticReservationSegmentViewModel) {
        // TBD is checked before shouldShowDelayArea, so a TBD segment shows the TBD state even
        // when the delay flag is also set.
        if (viewModel.flightStatus == Status.TBD) {
            viewHolder.showStatusTbd(viewModel)
        } else if (viewModel.shouldShowDelayArea) {
            viewHolder.showDelayArea(viewModel)
        } else {
            viewHolder.hideDelayArea()
        }
    }

    override fun updateWifi(viewModel: DomesticReservationSegmentViewModel) {
        if (viewModel.isWiFiServiceAvailable) {
            viewHolder.showWiFiAvailable()
        } else {
            viewHolder.showWiFiUnavailable()
        }
    }
}
