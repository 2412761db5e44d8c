package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import androidx.lifecycle.Observer

import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.UserProfileHeader

/**
 * Contract for the top-screen presenter. It reacts to refresh and AMC info events through the two
 * observer properties and drives a MyBookingTopViewHolder2.
 */
interface MyBookingTopPresenter2 {

    /**
     * オブジェクト Observerをセット
     */
    val refreshObserver: Observer<LiveDataProvider.LiveDataEvent<Boolean?>>

    /**
     * オブジェクト Observerをセット
     */
    val amcInfoObserver: Observer<LiveDataProvider.LiveDataEvent<Boolean?>>

    /**
     * Rendering logic for when user information should be rendered.
     */
    fun renderUserDetails(userDetails: UserProfileHeader)

    /**
     * Rendering logic for loading the list of reservations.
     */
    fun loadReservations()

    /**
     * 未ログイン時に保持しているユーザの情報でログインし直し、josessionIdがある場合に情報書き換え処理を行う
     * */
    fun reloginIfNeeded()

    /**
     * お得意様上級会員ランク等の表示処理
     */
    fun showDetailsBanner(userDetails: UserProfileHeader)
}
