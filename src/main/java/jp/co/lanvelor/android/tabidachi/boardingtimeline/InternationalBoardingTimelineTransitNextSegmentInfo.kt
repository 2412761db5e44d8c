package jp.co.lanvelor.android.tabidachi.boardingtimeline

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

/**
 *  国際線サービスBPの次の行程情報
 */
data class InternationalBoardingTimelineTransitNextSegmentInfo(
        val nextSegment: ReservationSegment,
        val nextViewModel: InternationalReservationSegmentViewModel,
        val shouldSetClickListener: Boolean)
