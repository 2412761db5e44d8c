package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import android.content.Context
import app.mybooking.segment.SegmentCardViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

/**
 * Presenter of a card's flight info area (TopReservationPresenterImpl): the single update tap and
 * the asterisk, access link and security gate states; only the update tap receives a Context.
 */
interface TopCardListener {
    fun onIndividualUpdateClick(segment: ReservationSegment, context: Context)
    fun updateAsteriskView(viewModel: SegmentCardViewModel)
    fun updateAccessNavLink(viewModel: SegmentCardViewModel)
    fun updateSecurityGateButtons(viewModel: SegmentCardViewModel)
}
