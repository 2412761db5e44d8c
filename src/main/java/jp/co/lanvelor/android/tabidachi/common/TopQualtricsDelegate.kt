/*
 * Decides whether to show a Qualtrics survey on the top screen, and which question set to tag it
 * with. initQualtrics must run first, because it stores the activity that showSurveyIfEligible and
 * the listener read. The check runs only for a Japanese locale and only once the stored
 * SHOULD_SHOW_TERMS_OF_USE_BOTTOM_SHEET_4_5_14 flag is false. It then picks "others" when there
 * are no reservations and the recommend close-button flag is set, or "past passengers" when at
 * least one past segment exists. It records questionFlag and asks the facade to evaluate
 * targeting; a passing result sets user properties and displays the survey.
 */
package jp.co.lanvelor.android.tabidachi.common

import android.app.Activity
import android.content.SharedPreferences
import com.qualtrics.digital.TargetingResult
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.ServiceLocator
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider.SharedPreferencesKey
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.reservations.util.ReservationSegmentUtils
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

/**
 * qualtricsのクラス取り扱いのdelegateクラス
 */
class TopQualtricsDelegate(val qualtricsSDKFacade: QualtricsManager, val session: UserSession) {
    /**
     * Assigned only in initQualtrics; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity
    fun showSurveyIfEligible() {
        if (!LocaleUtil.isJapaneseLocale()) {
            return
        }
        val appComponent: ServiceLocator =  ANAApplication.getAppComponent(activity)
        val sharedPref: SharedPreferences = SharedPreferencesProvider.getPreferences(activity)
        // Defaults to true, so when no value has been stored the survey is skipped until that key
        // is written as false.
        val curStatus = sharedPref.getBoolean(SharedPreferencesKey.SHOULD_SHOW_TERMS_OF_USE_BOTTOM_SHEET_4_5_14.name, true)
        if (curStatus) {
            return
        }
        val currentDateTime = appComponent.dateTimeProvider.now()
        val nextFlightItems = SortedReservationSegmentTreeSet.getInstance().list
        if (nextFlightItems.isEmpty() && sharedPref.getBoolean(SharedPreferencesKey.RECOMMEND_WEB_VIEW_CLOSE_BUTTON_TAPPED.name, false)) {
            // Clearing the flag before evaluating means each tap allows this branch once, and
            // later calls fall through to the else branch.
            sharedPref.edit().putBoolean(SharedPreferencesKey.RECOMMEND_WEB_VIEW_CLOSE_BUTTON_TAPPED.name, false).apply();
            questionFlag = QuestionFlag.QUESTION_FOR_OTHERS.questionFlag
            qualtricsSDKFacade.evaluateTargeting(targetingResultListener)
        } else {
//            検索したPNRの過去便のみのチェック
            val nextFlightNum = nextFlightItems.filterNot { segment ->
                ReservationSegmentUtils.isNotPastFlight(segment, currentDateTime)
            }.size
            if (nextFlightNum > 0) {
                questionFlag = QuestionFlag.QUESTION_FOR_PAST_PASSENGERS.questionFlag
                qualtricsSDKFacade.evaluateTargeting(targetingResultListener)
            }
        }

    }

    /**
     * Must be set before evaluateTargeting, because the listener sends it; each branch assigns it
     * just before that call.
     */
    lateinit var questionFlag: String
    private val targetingResultListener: (TargetingResult) -> Unit = { targetingResult ->
        if (targetingResult.passed()) {
            // Properties are set before display so the shown survey receives them. A failed
            // targeting result shows nothing.
            qualtricsSDKFacade.setProperty(activity.getString(R.string.qualtrics_user_info_amc_number_key), QualtricsUserInfo.getAmcNumber(session))
            qualtricsSDKFacade.setProperty(activity.getString(R.string.qualtrics_user_info_amc_type_key), QualtricsUserInfo.getMembershipCode(session))
            qualtricsSDKFacade.setProperty(activity.getString(R.string.qualtrics_user_info_age_key), QualtricsUserInfo.getAge(session))
            qualtricsSDKFacade.setProperty(activity.getString(R.string.qualtrics_user_info_gender_key), QualtricsUserInfo.getGender(session))
            qualtricsSDKFacade.setProperty(activity.getString(R.string.qualtrics_user_info_question_flag_key), questionFlag)
            qualtricsSDKFacade.display(activity)
        }
    }

    fun initQualtrics(activity: Activity) {
        val brandId = activity.getString(R.string.qualtrics_brand_id)
        val zoneId = activity.getString(R.string.qualtrics_top_improvement_zone_id)
        val interceptId = activity.getString(R.string.qualtrics_top_improvement_intercept_id)
        // Stored before initialize so that the facade, the eligibility check and the listener all
        // use the same activity.
        this@TopQualtricsDelegate.activity = activity
        qualtricsSDKFacade.initialize(brandId, zoneId, interceptId, this@TopQualtricsDelegate.activity)
    }

    /*
    (過去便)questionFlag: 0
    (その他)questionFlag: 1
     */
    enum class QuestionFlag(val questionFlag: String) {
        /**
         * Sent as the strings "0" and "1" under the question-flag property key.
         */
        QUESTION_FOR_PAST_PASSENGERS("0"), QUESTION_FOR_OTHERS("1")
    }
}
