package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import androidx.annotation.StringRes

/**
 * The button row of a top screen card (TopReservationViewHolder) as its presenters drive it.
 */
interface TopStateView {
    fun hideGaldeVanButton()
    fun hideBoardingPassButton()
    fun hideSeatButton()
    /**
     * The button texts take string resource ids, checked by lint.
     */
    fun showCheckinButton(@StringRes stringId: Int)
    fun hideAllButtons()
    fun showBoardingPassButton(@StringRes stringId: Int)
    fun hideCheckinArea()
    fun showSeatButton(@StringRes stringId: Int)
    fun showGaldeVanButton()
}
