package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.OperationCarrierCode

/**
 * 指定された予約についてユーザが実行できるアクションに対するビヘイビアを定義するインターフェース。
 */
interface ReservationListActions {
    /**
     * Methods without arguments act on whatever reservation the implementer holds; only the
     * check-in, seat and operating carrier taps pass their target.
     */
    fun onRefresh()

    fun onDismiss()

    /** チェックインをタップしたときのアクション */
    fun onCheckinClick(viewModel: DomesticReservationSegmentViewModel)

    /** シートをタップしたときのアクション */
    fun onSeatClick(viewModel: DomesticReservationSegmentViewModel)

    /** 運航会社が選択されたときのアクション */
    fun onOperationCarrierClick(operationCarrierCodeEnum: OperationCarrierCode)

    fun onAirportAccessClick()

    fun onBoardingPassClick()

    fun onDetailClick()

    /** タイムラインタップときのアクション */
    fun onTimelineClick()

    fun onCancelClick()

    fun onHelpClick()

    fun onNextClick()

    fun onRetryClick()

    fun onDeleteClick()
}
