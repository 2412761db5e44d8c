/*
 * Builds a non-cancelable AlertDialog that shows a user's next status and the points still needed,
 * all read from the session's user. Call createDialog before anything else: it takes the time
 * source and analytics from the service locator, binds the views, creates the dialog, fills it and
 * attaches listeners, and the click handlers depend on all of these being set. Closing the dialog
 * stores a timestamped snapshot of the status and counts in the repository. The two link buttons
 * open WebViewActivity with a "url" extra. When neighborhoodMembershipType is null, the content,
 * the snapshot and the benefits link are all skipped.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import analytics2.AnalyticsTracker
import app.binding.NeighborhoodDialogBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.session.AmcStatusRepository
import jp.co.lanvelor.android.tabidachi.session.NeighborhoodAmcStatus
import jp.co.lanvelor.android.tabidachi.session.User
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import java.util.Locale

/**
 * 最寄りステータスのダイアログ
 */
class NeighborhoodDialog(
    private val context: Context,
    private val session: UserSession,
    private val amcStatusRepository: AmcStatusRepository
) {

    /**
     * This is set only in createDialog. The close handler reads it to stamp the stored snapshot.
     */
    private lateinit var timeSource: TimeSource
    private lateinit var dialog: AlertDialog
    lateinit var closeButton: ImageView
    lateinit var fullNameTextView: TextView
    lateinit var messageTextView: TextView
    lateinit var singlePointCountArea: LinearLayout
    lateinit var remainingTextView: TextView
    lateinit var pointCountTextView: TextView
    lateinit var doublePointCountArea: LinearLayout
    lateinit var needPremiumPointCountTextView: TextView
    lateinit var needAnaPremiumPointCountTextView: TextView
    lateinit var simulationButton: TextView
    lateinit var benefitsButton: TextView

    private lateinit var analytics: AnalyticsTracker

    private fun bindClickListeners(activity: Activity) {
        closeButton.setOnClickListener { view -> handleCloseClick(view) }
        simulationButton.setOnClickListener { view -> handleSimulationClick(activity, view) }
        benefitsButton.setOnClickListener { view -> handleBenefitsClick(activity, view) }
    }

    /**
     * Analytics fires first. The snapshot is stored only when a status type exists, and the dialog
     * is dismissed either way. Because the dialog is built non-cancelable, this button is the
     * dismissal path wired here.
     */
    private fun handleCloseClick(view: View) {
        analytics.trackEvent(R.string.analytics_after_login_close_next_nearest_status_card)
        val user = session.user
        val neighborHoodStatus = user.neighborhoodMembershipType
        neighborHoodStatus?.let {
            val needPremiumPointCount: Long = user.needPremiumPointCount
            val needAnaPremiumPointCount: Long = user.needAnaPremiumPointCount
            val neighborhoodAmcStatus =
                NeighborhoodAmcStatus(
                    it,
                    needPremiumPointCount,
                    needAnaPremiumPointCount,
                    timeSource.now().toString()
                )
            amcStatusRepository.storeNeighborhoodAmcStatus(neighborhoodAmcStatus)
        }
        dialog.dismiss()
    }

    private fun handleSimulationClick(activity: Activity, view: View) {
        analytics.trackEvent(R.string.analytics_next_nearest_status_card_simulation)
        val intent = Intent(activity, WebViewActivity::class.java)
        // The target URL comes from a string resource, so it is fixed rather than derived from the
        // user.
        intent.putExtra("url", activity.getString(R.string.WEBVIEW_AMC_STATUS_DIALOG_SIMULATION_LINK))
        activity.startActivity(intent)
    }

    private fun handleBenefitsClick(activity: Activity, view: View) {
        analytics.trackEvent(R.string.analytics_next_nearest_status_card_service_benefit)
        // With a null status type, only the analytics event fires and no screen opens.
        session.user.neighborhoodMembershipType?.let {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", activity.getString(it.statusWebViewUrl))
            activity.startActivity(intent)
        }
    }

    private fun bindViews(binding: NeighborhoodDialogBinding) {
        closeButton = binding.neighborhoodDialogCloseButton
        fullNameTextView = binding.neighborhoodDialogFullNameTextView
        messageTextView = binding.neighborhoodDialogMessageTextView
        singlePointCountArea = binding.neighborhoodDialogSinglePointCountArea
        pointCountTextView = binding.neighborhoodDialogPointCountTextView
        remainingTextView = binding.neighborhoodDialogRemainingTextView
        doublePointCountArea = binding.neighborhoodDialogDoublePointCountArea
        needPremiumPointCountTextView = binding.neighborhoodDialogNeedPremiumPointCountTextView
        needAnaPremiumPointCountTextView = binding.neighborhoodDialogNeedAnaPremiumPointCountTextView
        simulationButton = binding.neighborhoodDialogSimulationButton
        benefitsButton = binding.neighborhoodDialogBenefitsButton
    }

    /**
     * This does nothing when the status type is null, so the views keep their layout defaults.
     */
    private fun populateViews() {
        val user: User = session.user
        user.neighborhoodMembershipType?.let {

            // 全て表示用データ
            val fullName = user.let { user ->
                if ((user.letterLangCode == "E") && !user.titleCode.isNullOrEmpty()) {
                    "${user.titleCode} ${user.fullName}"
                } else {
                    // A titleCode prefix is added only when letterLangCode is "E" and titleCode is
                    // non-empty. Every other case goes through this resource format.
                    context.getString(R.string.amc_status_dialog_full_name_text, user.fullName)
                }
            }
            val statusName = context.getString(it.statusNameResourceId)
            val pointReminderExpirationMessage =
                context.getString(R.string.ffp_neighborhood_dialog_notice_text, statusName)
            // Both counts are formatted with the pattern from separate_with_commas under the
            // default locale, before any branch decides which count is shown.
            val needPremiumPointCount: String = String.format(
                Locale.getDefault(),
                context.getString(R.string.separate_with_commas),
                user.needPremiumPointCount
            )
            val needAnaPremiumPointCount: String = String.format(
                Locale.getDefault(),
                context.getString(R.string.separate_with_commas),
                user.needAnaPremiumPointCount
            )

            fullNameTextView.text = fullName
            messageTextView.text = pointReminderExpirationMessage
            // The branch order picks the layout. For example, needPremiumPointCount 0 with the
            // other count at 5000 fails the first two tests, so the single area shows the second
            // remaining label with 5000.
            if ((user.needPremiumPointCount != 0L) && (user.needAnaPremiumPointCount != 0L)) {
                singlePointCountArea.visibility = View.GONE
                doublePointCountArea.visibility = View.VISIBLE
                needPremiumPointCountTextView.text = needPremiumPointCount
                needAnaPremiumPointCountTextView.text = needAnaPremiumPointCount
            } else if (user.needPremiumPointCount != 0L) {
                singlePointCountArea.visibility = View.VISIBLE
                doublePointCountArea.visibility = View.GONE
                remainingTextView.text =
                    context.getString(R.string.ffp_neighborhood_dialog_remaining_points_text)
                pointCountTextView.text = needPremiumPointCount
            } else if (user.needAnaPremiumPointCount != 0L) {
                singlePointCountArea.visibility = View.VISIBLE
                doublePointCountArea.visibility = View.GONE
                remainingTextView.text =
                    context.getString(R.string.ffp_neighborhood_dialog_remaining_points_for_ana_text)
                pointCountTextView.text = needAnaPremiumPointCount
            } else {
                // When both counts are zero, both areas are hidden and no count appears at all.
                singlePointCountArea.visibility = View.GONE
                doublePointCountArea.visibility = View.GONE
            }
            // The benefits label embeds the same status name used in the message.
            benefitsButton.text = context.getString(R.string.ffp_amc_status_dialog_benefits_text, statusName)
        }
    }

    /**
     * The order matters. The views must be bound before populateViews and bindClickListeners touch
     * the lateinit fields, and dialog must exist before the close listener can dismiss it.
     */
    fun createDialog(activity: Activity): AlertDialog {
        val serviceLocator = ANAApplication.getAppComponent(activity)
        timeSource = serviceLocator.timeSource
        analytics = serviceLocator.analytics

        val binding = NeighborhoodDialogBinding.inflate(activity.layoutInflater)
        bindViews(binding)
        dialog =
            AlertDialog.Builder(activity).setView(binding.root).setCancelable(false).create()
        populateViews()
        bindClickListeners(activity)
        return dialog
    }
}
