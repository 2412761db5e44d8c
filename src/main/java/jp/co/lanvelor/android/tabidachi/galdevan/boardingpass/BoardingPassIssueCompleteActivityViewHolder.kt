/*
 * Binds the views of the issue-complete screen and toggles two collapsible cards, one for
 * important information and one for user hints. initializeView must run first, because every view
 * field is lateinit and is filled by ButterKnife from the given root. display then records the
 * explore-by-touch flag, renders the pass through the other holder and shows or hides the in-app
 * usage note. Each click handler works the same way: it optionally starts a transition, then flips
 * the body's visibility, swaps the label between its ellipsis and full text, swaps the expand and
 * collapse controls, and moves focus to a view that stays visible.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.boardingpass

import android.transition.TransitionManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.boardingpass.international.InternationalBoardingPassViewHolder
import app.galdevan.validation.Transitions.createLongTransition
import app.galdevan.validation.Transitions.createShortTransition

class BoardingPassIssueCompleteActivityViewHolder {
    /**
     * Every field below is set by ButterKnife.bind. Reading one before initializeView throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.online_checkin_mbp_issue_complete_important_information_area) lateinit var importantInformationArea: CardView
    @BindView(R.id.online_checkin_complete_important_information_expand) lateinit var importantInformationExpand: LinearLayout
    @BindView(R.id.online_checkin_complete_important_information_collapse) lateinit var importantInformationCollapse: LinearLayout
    @BindView(R.id.online_checkin_complete_important_information_body) lateinit var importantInformationBody: LinearLayout
    @BindView(R.id.online_checkin_complete_important_information_airport_procedures_title_text_view) lateinit var importantInformationAirportProceduresTitleTextView: TextView
    @BindView(R.id.online_checkin_complete_important_information_see_expanded_details) lateinit var seeExpandedDetailsTextView: TextView
    @BindView(R.id.online_checkin_boarding_pass_issue_complete_user_hints_area) lateinit var userHintsArea: CardView
    @BindView(R.id.online_checkin_user_hints_expand) lateinit var userHintsReadMoreIcon: LinearLayout
    @BindView(R.id.online_checkin_user_hints_collapse) lateinit var userHintsHideIcon: LinearLayout
    @BindView(R.id.online_checkin_user_hints_body) lateinit var userHintsBody: LinearLayout
    @BindView(R.id.online_checkin_mbp_issue_complete_user_hints_boarding_pass_via_email) lateinit var boardingPassViaEmailTextView: TextView
    @BindView(R.id.online_checkin_mbp_issue_complete_text_for_in_app_usage) lateinit var bpIssuedForInAppUsageTextView: TextView

    /**
     * This stays false until display passes true. While it is true, the toggles change instantly
     * with no animation.
     */
    private var isExploreByTouchEnabled: Boolean = false

    fun initializeView(view: View) {
        ButterKnife.bind(this, view)
    }

    /**
     * Collapsing uses the short transition, and focus goes to the expand control, because the
     * collapse control is about to be hidden.
     */
    @OnClick
    fun didClickImportantInformationCollapse() {
        if (!isExploreByTouchEnabled) {
            // beginDelayedTransition must come before the visibility changes so that it captures
            // them and animates them. Called afterwards, it would animate nothing.
            TransitionManager.beginDelayedTransition(importantInformationArea, createShortTransition())
        }
        importantInformationBody.visibility = View.GONE
        seeExpandedDetailsTextView.setText(R.string.online_checkin_complete_important_information_see_expanded_details_with_ellipsis)
        importantInformationExpand.visibility = View.VISIBLE
        importantInformationCollapse.visibility = View.GONE
        importantInformationExpand.requestFocusFromTouch()
    }

    /**
     * Expanding uses the long transition, and focus moves to the procedures title at the top of
     * the body it reveals.
     */
    @OnClick
    fun didClickImportantInformationExpand() {
        if (!isExploreByTouchEnabled) {
            TransitionManager.beginDelayedTransition(importantInformationArea, createLongTransition())
        }
        importantInformationBody.visibility = View.VISIBLE
        seeExpandedDetailsTextView.setText(R.string.online_checkin_complete_important_information_see_expanded_details)
        importantInformationExpand.visibility = View.GONE
        importantInformationCollapse.visibility = View.VISIBLE
        importantInformationAirportProceduresTitleTextView.requestFocusFromTouch()
    }

    /**
     * This mirrors the important-information collapse for the user hints card, and focus lands on
     * the read-more control that becomes visible.
     */
    @OnClick
    fun didClickUserHintsCollapse() {
        if (!isExploreByTouchEnabled) {
            TransitionManager.beginDelayedTransition(userHintsArea, createShortTransition())
        }
        userHintsBody.visibility = View.GONE
        boardingPassViaEmailTextView.setText(R.string.online_checkin_mbp_issue_complete_user_hints_boarding_pass_via_email_with_ellipsis)
        userHintsReadMoreIcon.visibility = View.VISIBLE
        userHintsHideIcon.visibility = View.GONE
        userHintsReadMoreIcon.requestFocusFromTouch()
    }

    /**
     * This mirrors the expand handler above, but focus moves to the email hint text instead of a
     * title.
     */
    @OnClick
    fun didClickUserHintsExpand() {
        if (!isExploreByTouchEnabled) {
            TransitionManager.beginDelayedTransition(userHintsArea, createLongTransition())
        }
        userHintsBody.visibility = View.VISIBLE
        boardingPassViaEmailTextView.setText(R.string.online_checkin_mbp_issue_complete_user_hints_boarding_pass_via_email)
        userHintsReadMoreIcon.visibility = View.GONE
        userHintsHideIcon.visibility = View.VISIBLE
        boardingPassViaEmailTextView.requestFocusFromTouch()
    }

    fun display(viewModel: MobileTicketViewModel,
                 internationalBoardingPassViewHolder: InternationalBoardingPassViewHolder,
                 shouldDisplayNotes: Boolean,
                 isExploreByTouchEnabled: Boolean = false) {

        // The flag is stored here so that the click handlers that run later can read it. It is not
        // used again during this call.
        this.isExploreByTouchEnabled = isExploreByTouchEnabled
        internationalBoardingPassViewHolder.display(viewModel)
        // The in-app usage note is GONE rather than INVISIBLE when hidden, so it takes no space in
        // the layout.
        bpIssuedForInAppUsageTextView.visibility = if (shouldDisplayNotes) View.VISIBLE else View.GONE

    }
}
