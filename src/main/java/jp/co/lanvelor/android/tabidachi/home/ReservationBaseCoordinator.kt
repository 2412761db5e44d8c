/*
 * Holds the dependencies that reservation screens share, taking each from the ServiceLocator when
 * it is constructed and creating delegates tied to the given fragment. The open properties let
 * subclasses replace individual collaborators. The two web view starters are lateinit, so a
 * subclass or caller must assign them before they are first read.
 */
package jp.co.lanvelor.android.tabidachi.home

import analytics2.AnalyticsTracker

import jp.co.lanvelor.android.tabidachi.ServiceLocator
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationBaseDelegate
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationSegmentViewModelFactory
import jp.co.lanvelor.android.tabidachi.galdevan.mybooking.MyBookingCheckinHelper
import jp.co.lanvelor.android.tabidachi.reservations.ReservationRepository
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.webview.DomesticSeamlessWebViewStarter
import jp.co.lanvelor.android.tabidachi.webview.InternationalWebViewLauncher

import app.melvavel.ReservationPreferences as ReservationListRepository

import jp.co.lanvelor.android.tabidachi.time.TimeSource

abstract class ReservationBaseCoordinator(serviceLocator: ServiceLocator, fragment: ReservationBaseFragment) {
    open val reservationSegmentViewModelFactory: ReservationSegmentViewModelFactory =
        serviceLocator.reservationSegmentViewModelFactory
    open val session: UserSession = serviceLocator.session
    open val reservationBaseDelegate = ReservationBaseDelegate(fragment)
    /**
     * Reading this before it has been assigned throws UninitializedPropertyAccessException; the
     * same holds for the international launcher below.
     */
    open lateinit var domesticSeamlessWebViewStarter: DomesticSeamlessWebViewStarter
    open lateinit var internationalSeamlessWebViewStarter: InternationalWebViewLauncher
    /**
     * Built from the same fragment as reservationBaseDelegate, so both act on one screen.
     */
    open val myBookingDelegate = MyBookingCheckinHelper(fragment)
    val analytics: AnalyticsTracker = serviceLocator.analytics
    private val reservationRepository: ReservationRepository = serviceLocator.reservationRepository
    val liveDataUpdater: LiveDataProvider.LiveDataPoster = serviceLocator.liveDataUpdater
    val timeSource: TimeSource = serviceLocator.timeSource
    open val reservationListRepository: ReservationListRepository = serviceLocator.reservationListRepository

    /**
     * Starts as true and is publicly writable, so other code can switch it as a plain flag.
     */
    var ready = true
}
