/*
 * Wraps the Qualtrics SDK singleton, forwarding each call to Qualtrics.instance() and keeping no
 * state of its own.
 */
package jp.co.lanvelor.android.tabidachi.common

import android.app.Activity
import com.qualtrics.digital.Qualtrics
import com.qualtrics.digital.TargetingResult

class QualtricsManager {
    fun initialize(brandId: String, zoneId: String, interceptId: String, activity: Activity) {
        Qualtrics.instance().initialize(brandId, zoneId, interceptId, activity)
    }

    fun setProperty(key: String, value: String) {
        Qualtrics.instance().properties.setString(key, value)
    }

    /**
     * The SDK delivers its result through a lambda, which hands the TargetingResult on to the
     * caller's callback unchanged.
     */
    fun evaluateTargeting(qualtricsCallback: (TargetingResult) -> (Unit)) {
        Qualtrics.instance().evaluateTargetingLogic { targetingResult ->
            qualtricsCallback(targetingResult)
        }
    }

    fun display(activity: Activity) {
        Qualtrics.instance().display(activity)
    }
}
