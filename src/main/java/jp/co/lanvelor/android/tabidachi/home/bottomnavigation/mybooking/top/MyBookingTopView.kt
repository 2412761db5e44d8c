/*
 * Declares what the booking top screen offers its owner. Each observe method returns an Observer
 * for one LiveDataProvider.LiveDataEvent stream, which the caller registers; the other methods
 * trigger reloads, refreshes, and push and deeplink handling. The refresh listener factory
 * receives the SwipeRefreshLayout and a Runnable, so the implementation decides when a
 * pull-to-refresh is finished and runs refreshComplete. handlePushNotice accepts null, and
 * handlePnrDeeplink defaults its parameter to null, so callers may omit it.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.home.DeeplinkDelegate
import jp.co.lanvelor.android.tabidachi.push.PushNotice

/**
 * Implementations inherit the null default of handlePnrDeeplink, since Kotlin forbids an
 * overriding method from declaring its own default value.
 */
interface MyBookingTopView {

    /**
     * ユーザーログインを監視するObserverを作成する.
     *
     * @return ユーザーログインを監視するObserver.
     */
    fun observeUserLogin(): Observer<LiveDataProvider.LiveDataEvent<Boolean>>

    /**
     * お得意様言語変更を監視するObserverを作成する.
     *
     * @return お得意様言語変更を監視するObserver.
     */
    fun observeLoginState(): Observer<LiveDataProvider.LiveDataEvent<Boolean>>

    /**
     * 登録完了を監視するObserverを作成する.
     *
     * @return 登録完了を監視するObserver.
     */
    fun observeRegistration(): Observer<LiveDataProvider.LiveDataEvent<LiveDataProvider.LiveDataString>>

    /**
     * 予約変更を監視するObserverを作成する.
     *
     * @return 予約変更を監視するObserver.
     */
    fun observeReservationState(): Observer<LiveDataProvider.LiveDataEvent<LiveDataProvider.ReservationLiveDataEnum>>

    /**
     * AMC情報取得を監視するObserverを作成する.
     *
     * @return AMC情報取得を監視するObserver.
     */
    fun observeAmcInfo(): Observer<LiveDataProvider.LiveDataEvent<Boolean>>

    /**
     * リロード中を監視するObserverを作成する.
     * @return リロード中を監視するObserver.
     */
    fun observeCount(): Observer<LiveDataProvider.LiveDataEvent<Int>>

    /**
     * 予約一覧を取得する.
     */
    fun reloadBookings()

    /**
     * 画面をリフレッシュする.
     */
    fun refreshScreen()

    /**
     * pushを処理する.
     * @param targetPushNotice 取り扱うpush
     */
    fun handlePushNotice(targetPushNotice: PushNotice?)

    /**
     * Pull to refreshのリスナーを作成する.
     *
     * @param swipeRefreshLayout 対象のSwipeRefreshLayout.
     * @param refreshComplete リフレッシュ完了時に実行する処理.
     */
    fun createRefreshListener(
        swipeRefreshLayout: SwipeRefreshLayout,
        refreshComplete: Runnable
    ): SwipeRefreshLayout.OnRefreshListener

    /**
     * 取得したパラメータに対してDeeplinkを行う。
     *
     * @param pnrDeeplinkParameter - 取得したDeeplinkのパラメータ
     */
    fun handlePnrDeeplink(pnrDeeplinkParameter: DeeplinkDelegate.PnrDeeplinkParameter? = null)
}
