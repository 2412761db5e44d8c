/*
 * Connects a boarding-pass issue-complete view holder to views under a root: the constructor looks
 * up twelve views, stores each in a holder field, and gives the four expand and collapse toggles
 * debounced click listeners that call the holder's matching handlers. Those four toggle views are
 * also kept in this binding's own fields, so unbind can still reach them after it nulls the
 * holder's fields. Unbind undoes the constructor's work and may run only once; a second call
 * throws IllegalStateException.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.boardingpass;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class BoardingPassIssueCompleteActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind nulls it before clearing anything else, so a null value marks the
   * binding as already cleared.
   */
  private BoardingPassIssueCompleteActivityViewHolder target;

  /**
   * This and the next three fields hold the same objects as the holder's toggle fields, so unbind
   * can still detach their listeners after the holder's fields are nulled.
   */
  private View userHintsExpandView;

  private View userHintsCollapseView;

  private View importantInformationExpandView;

  private View importantInformationCollapseView;

  @UiThread
  public BoardingPassIssueCompleteActivityViewHolder_ViewBinding(BoardingPassIssueCompleteActivityViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.bpIssuedForInAppUsageTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_mbp_issue_complete_text_for_in_app_usage, "field 'bpIssuedForInAppUsageTextView'", TextView.class);
    target.userHintsArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_boarding_pass_issue_complete_user_hints_area, "field 'userHintsArea'", CardView.class);
    target.userHintsBody = Utils.findRequiredViewAsType(source, R.id.online_checkin_user_hints_body, "field 'userHintsBody'", LinearLayout.class);
    // A single lookup serves both the field and the click binding, so the description names both.
    // castView then checks that this same view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.online_checkin_user_hints_expand, "field 'userHintsReadMoreIcon' and method 'didClickUserHintsExpand'");
    target.userHintsReadMoreIcon = Utils.castView(view, R.id.online_checkin_user_hints_expand, "field 'userHintsReadMoreIcon'", LinearLayout.class);
    userHintsExpandView = view;
    // The listener calls the constructor's target parameter, not this.target, so nulling
    // this.target in unbind does not stop clicks; only removing the listener does.
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickUserHintsExpand();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_user_hints_collapse, "field 'userHintsHideIcon' and method 'didClickUserHintsCollapse'");
    target.userHintsHideIcon = Utils.castView(view, R.id.online_checkin_user_hints_collapse, "field 'userHintsHideIcon'", LinearLayout.class);
    userHintsCollapseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickUserHintsCollapse();
      }
    });
    target.boardingPassViaEmailTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_mbp_issue_complete_user_hints_boarding_pass_via_email, "field 'boardingPassViaEmailTextView'", TextView.class);
    target.importantInformationArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_mbp_issue_complete_important_information_area, "field 'importantInformationArea'", CardView.class);
    target.importantInformationBody = Utils.findRequiredViewAsType(source, R.id.online_checkin_complete_important_information_body, "field 'importantInformationBody'", LinearLayout.class);
    target.importantInformationAirportProceduresTitleTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_complete_important_information_airport_procedures_title_text_view, "field 'importantInformationAirportProceduresTitleTextView'", TextView.class);
    // These important-information toggle ids are the same ones
    // CheckinCompleteActivityViewHolder_ViewBinding binds.
    view = Utils.findRequiredView(source, R.id.online_checkin_complete_important_information_expand, "field 'importantInformationExpand' and method 'didClickImportantInformationExpand'");
    target.importantInformationExpand = Utils.castView(view, R.id.online_checkin_complete_important_information_expand, "field 'importantInformationExpand'", LinearLayout.class);
    importantInformationExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickImportantInformationExpand();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_complete_important_information_collapse, "field 'importantInformationCollapse' and method 'didClickImportantInformationCollapse'");
    target.importantInformationCollapse = Utils.castView(view, R.id.online_checkin_complete_important_information_collapse, "field 'importantInformationCollapse'", LinearLayout.class);
    importantInformationCollapseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickImportantInformationCollapse();
      }
    });
    target.seeExpandedDetailsTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_complete_important_information_see_expanded_details, "field 'seeExpandedDetailsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local and clears the field first, so a repeated unbind fails at the null
    // check instead of reaching views again.
    BoardingPassIssueCompleteActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bpIssuedForInAppUsageTextView = null;
    target.userHintsArea = null;
    target.userHintsBody = null;
    target.userHintsReadMoreIcon = null;
    target.userHintsHideIcon = null;
    target.boardingPassViaEmailTextView = null;
    target.importantInformationArea = null;
    target.importantInformationBody = null;
    target.importantInformationAirportProceduresTitleTextView = null;
    target.importantInformationExpand = null;
    target.importantInformationCollapse = null;
    target.seeExpandedDetailsTextView = null;

    // Each listener is removed before its reference is dropped; once the reference is null this
    // binding can no longer reach the view to detach it.
    userHintsExpandView.setOnClickListener(null);
    userHintsExpandView = null;
    userHintsCollapseView.setOnClickListener(null);
    userHintsCollapseView = null;
    importantInformationExpandView.setOnClickListener(null);
    importantInformationExpandView = null;
    importantInformationCollapseView.setOnClickListener(null);
    importantInformationCollapseView = null;
  }
}
