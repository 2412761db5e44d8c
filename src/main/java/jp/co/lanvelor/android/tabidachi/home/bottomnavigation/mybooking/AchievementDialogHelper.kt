/*
 * Builds a non-cancelable AlertDialog that congratulates the session user on their next membership
 * status, using that user's nextMembershipType for the image, name and texts. createDialog must
 * run before anything else: it takes timeSource and analytics from the app component, inflates the
 * binding, fills the lateinit view fields, builds the dialog, then binds status content and click
 * listeners. The close button logs an analytics event, stores an AchievementAmcStatus with the
 * type and the current time through the repository, and dismisses the dialog. The benefits button
 * logs an event and opens WebViewActivity on the status page. If nextMembershipType is null, the
 * views keep their layout defaults and nothing is stored or opened.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import analytics2.AnalyticsTracker
import app.binding.AchievementDialogBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.session.AchievementAmcStatus
import jp.co.lanvelor.android.tabidachi.session.AmcStatusRepository
import jp.co.lanvelor.android.tabidachi.session.User
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class AchievementDialogHelper (private val context: Context,
                               private val session: UserSession,
                               private val amcStatusRepository: AmcStatusRepository) {

    /**
     * Set in createDialog and read only by onCloseClicked to timestamp the stored status.
     */
    private lateinit var timeSource: TimeSource
    private lateinit var dialog: AlertDialog

    lateinit var closeButton: ImageView
    lateinit var statusImageView: ImageView
    lateinit var fullNameTextView: TextView
    lateinit var messageTextView: TextView
    lateinit var benefitsButton: TextView

    private lateinit var analytics: AnalyticsTracker

    private fun bindViews(binding: AchievementDialogBinding) {
        closeButton = binding.achievementDialogCloseButton
        statusImageView = binding.achievementDialogStatusImageView
        fullNameTextView = binding.achievementDialogFullNameTextView
        messageTextView = binding.achievementDialogMessageTextView
        benefitsButton = binding.achievementDialogBenefitsButton
    }

    /**
     * Nothing is written unless nextMembershipType is non-null, so a user without one sees the
     * inflated layout unchanged.
     */
    private fun bindMembershipStatus() {
        val user: User = this.session.user

        val nextMembershipType = user.nextMembershipType
        if (nextMembershipType != null) {
            // With letterLangCode "E" and a non-empty titleCode, the title is prefixed, e.g. "MR"
            // and "TARO ANA" give "MR TARO ANA". Otherwise the full name goes through the resource
            // format string.
            val fullName: String? =
                if (user.letterLangCode == "E" && !user.titleCode.isNullOrEmpty()) {
                    "${user.titleCode} ${user.fullName}"
                } else {
                    context.getString(R.string.amc_status_dialog_full_name_text, user.fullName)
                }

            val statusName: String =
                context.getString(nextMembershipType.statusNameResourceId)

            statusImageView.setImageDrawable(
                DrawableUtils.getDrawable(
                    nextMembershipType.statusImageResourceId,
                    context
                )
            )
            fullNameTextView.text = fullName

            messageTextView.text = context.getString(R.string.ffp_achievement_dialog_thank_you_text, statusName)
            benefitsButton.text = context.getString(R.string.ffp_amc_status_dialog_benefits_text, statusName)
        }
    }

    private fun bindClickListeners(activity: Activity) {
        closeButton.setOnClickListener { this.onCloseClicked(it) }
        benefitsButton.setOnClickListener { this.onBenefitsClicked(activity, it) }
    }

    private fun onCloseClicked(view: View){
        analytics.trackEvent(R.string.analytics_after_login_close_next_promoted_status_card)

        val user = session.user
        val type = user.nextMembershipType
        if (type != null) {
            // The stored time is the toString() form of timeSource.now(), not a numeric value.
            val achievementAmcStatus = AchievementAmcStatus(type, timeSource.now().toString())
            amcStatusRepository.storeAchievementAmcStatus(achievementAmcStatus)
        }

        // Dismissal happens even when no status was stored.
        dialog.dismiss()
    }

    private fun onBenefitsClicked(activity: Activity, view: View){
        analytics.trackEvent(R.string.analytics_next_promoted_status_card_service_benefit)

        val user = this.session.user
        val nextMembershipType = user.nextMembershipType
        if (nextMembershipType != null) {
            val intent = Intent(activity, WebViewActivity::class.java)
            // The WebViewActivity receives the resolved string of statusWebViewUrl under the extra
            // key "url".
            intent.putExtra("url", activity.getString(nextMembershipType.statusWebViewUrl))
            activity.startActivity(intent)
        }
    }

    fun createDialog(activity: Activity): AlertDialog {
        val appComponent = ANAApplication.getAppComponent(activity)
        timeSource = appComponent.timeSource
        analytics = appComponent.analytics

        val binding = AchievementDialogBinding.inflate(activity.layoutInflater)

        bindViews(binding)
        // setCancelable(false) stops back-press and outside taps from closing the dialog, so the
        // close button is the only way out and the only path that records the achievement.
        this.dialog = AlertDialog.Builder(activity)
                .setView(binding.root)
                .setCancelable(false)
                .create()
        // Must follow bindViews, since it writes into the lateinit views that bindViews assigns.
        bindMembershipStatus()
        bindClickListeners(activity)
        return dialog
    }
}
