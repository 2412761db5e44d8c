/*
 * Extends ReservationBaseCoordinator with the services the booking top screen uses, fetching each
 * from the ServiceLocator once, when the object is built. The preferences come through the
 * fragment's requireContext, so construction must happen while the fragment is attached or it
 * throws.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import android.content.SharedPreferences

import jp.co.lanvelor.android.tabidachi.ServiceLocator
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseCoordinator
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseFragment
import jp.co.lanvelor.android.tabidachi.push.PushNotice

open class MyBookingTopDependencies(
    serviceLocator: ServiceLocator,
    fragment: ReservationBaseFragment
) : ReservationBaseCoordinator(serviceLocator, fragment) {

    val sharedPreferences: SharedPreferences =
        SharedPreferencesProvider.getPreferences(fragment.requireContext())

    val callAPIController = serviceLocator.getCallAPIController()

    val recommendRepository = serviceLocator.getRecommendRepository()

    val recommendDelegate = serviceLocator.getRecommendDelegate()
    val deeplinkDelegate = serviceLocator.getDeeplinkDelegate()

    /**
     * Open and nullable: it starts as null, and a subclass can override it.
     */
    open var pushNotice: PushNotice? = null
}
