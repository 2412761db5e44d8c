package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import app.melvavel.ReservationSegmentCardListeners

/**
 * 上流で生成されたリスナーをTopFragmentに送る処理
 */
data class TopFragmentListeners(
    val topToolBarAreaListeners: TopToolBarAreaListeners,
    val topUserDetailsAreaListeners: TopUserDetailsAreaListeners,
    val topReservationAreaListeners: TopReservationAreaListeners,
    val topForYouAreaListeners: TopForYouAreaListeners,
    val topInformationAreaListeners: GaldeVanListeners,
    val topRecommendAreaListeners: TopRecommendAreaListeners,
    val topReservationSegmentCardListeners: ReservationSegmentCardListeners,
    val topUtilFunctions: TopUtilFunctions
)
