/*
 * Wraps the Qualtrics singleton so the domestic boarding-pass completion screen can initialize the
 * SDK against itself, pass user properties, evaluate targeting and display an intercept. The class
 * keeps no state of its own, so every call goes straight to Qualtrics.instance().
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.domestic

import com.qualtrics.digital.Qualtrics
import com.qualtrics.digital.TargetingResult

class QualtricsSDKFacade {
    fun initialize(
        brandId: String,
        zoneId: String,
        interceptId: String,
        domesticBoardingPassIssueCompletedActivity: DomesticBoardingPassIssueCompletedActivity
    ) {
        Qualtrics.instance().initialize(brandId, zoneId, interceptId, domesticBoardingPassIssueCompletedActivity)
    }

    fun sendUserInfo(key: String?, value: String?) {
        Qualtrics.instance().properties.setString(key, value)
    }

    fun display(domesticBoardingPassIssueCompletedActivity: DomesticBoardingPassIssueCompletedActivity) {
        Qualtrics.instance().display(domesticBoardingPassIssueCompletedActivity)
    }
    fun evaluateTargetingLogic(qualtricsCallback: (TargetingResult) -> Unit) {
        // The lambda only passes the TargetingResult on to the caller's function, unchanged.
        Qualtrics.instance().evaluateTargetingLogic { result ->
            qualtricsCallback(result)
        }
    }
}
