/*
 * Gathers the shared dependencies for the baggage tracking screens from a ServiceLocator, reading
 * them once at construction, alongside the Android Context. Every property is open, so a subclass
 * can override any of them with its own instances.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import analytics2.AnalyticsTracker
import android.content.Context
import jp.co.lanvelor.android.tabidachi.ServiceLocator
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.time.TimeSource

open class BaggageTrackingGlobalClasses(serviceLocator: ServiceLocator, val context: Context) {
    open val timeSource: TimeSource = serviceLocator.timeSource
    open val liveDataUpdater: LiveDataProvider.LiveDataPoster = serviceLocator.liveDataPoster
    open val baggageTrackingRepository = serviceLocator.baggageTrackingApiClient
    open val analytics: AnalyticsTracker = serviceLocator.analytics
}
