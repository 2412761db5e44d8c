/*
 * Collects what the reservation list needs from the service locator on top of the base
 * coordinator: stored preferences, the refresh policy, the connecting gate fetcher and the
 * reservation list repository. Every property is read once, when the object is constructed.
 */
package app.melvavel

import android.content.SharedPreferences
import jp.co.lanvelor.android.tabidachi.ServiceLocator
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseCoordinator
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseFragment
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.RefreshPolicy
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete.ConnectingGateFetcher

open class ReservationListGlobalClasses(
    serviceLocator: ServiceLocator,
    fragment: ReservationBaseFragment
) : ReservationBaseCoordinator(serviceLocator, fragment) {

    /**
     * requireContext throws if the fragment is not attached, so the coordinator must be built from
     * onCreate or later.
     */
    val sharedPreferences: SharedPreferences = SharedPreferencesProvider.getPreferences(fragment.requireContext())
    val callApiController: RefreshPolicy = serviceLocator.callAPIController
    open val connectingGateDelegate: ConnectingGateFetcher = serviceLocator.connectingGateDelegate
    override val reservationListRepository = serviceLocator.reservationListRepository
}
