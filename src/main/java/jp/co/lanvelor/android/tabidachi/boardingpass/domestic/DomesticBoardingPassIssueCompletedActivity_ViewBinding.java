/*
 * Connects a DomesticBoardingPassIssueCompletedActivity to its layout. It stores the bottom sheet
 * and the boarding pass card view in the activity, and routes taps on the sheet tab, create
 * button, back arrow and caution views to their matching didClick methods. The one-argument
 * constructor searches the window's decor view, so the content must be set before binding. unbind
 * nulls both fields, detaches all four listeners and may run once.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.domestic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class DomesticBoardingPassIssueCompletedActivity_ViewBinding implements Unbinder {
  private DomesticBoardingPassIssueCompletedActivity target;

  /**
   * These four fields hold only the click targets, which the activity itself does not keep.
   */
  private View bottomSheetTabView;

  private View createButtonView;

  private View backArrowView;

  private View cautionView;

  @UiThread
  public DomesticBoardingPassIssueCompletedActivity_ViewBinding(
      DomesticBoardingPassIssueCompletedActivity target) {
    // The decor view is the window's root view, which makes every id in the content view
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DomesticBoardingPassIssueCompletedActivity_ViewBinding(
      final DomesticBoardingPassIssueCompletedActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing or the view is not a LinearLayoutCompat.
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_issue_complete_bottom_sheet, "field 'bottomSheet'", LinearLayoutCompat.class);
    target.richBoardingPassCardView = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_card_view, "field 'richBoardingPassCardView'", CardView.class);
    // The tab view is found only to attach its handler and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.rich_boarding_pass_issue_complete_bottom_sheet_tab, "method 'didClickBottomSheetTab'");
    bottomSheetTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickBottomSheetTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.rich_boarding_pass_issue_complete_create_button, "method 'didClickCreateButton'");
    createButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickCreateButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.rich_boarding_pass_issue_complete_back_arrow, "method 'didClickBackArrow'");
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickBackArrow();
      }
    });
    // This caution id is the same one the domestic card view holder binds as cautionTextView, so
    // the card layout must sit inside the source for this lookup to succeed.
    view = Utils.findRequiredView(source, R.id.rich_boarding_pass_card_view_caution, "method 'didClickCaution'");
    cautionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickCaution();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DomesticBoardingPassIssueCompletedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated call fails at the check above.
    this.target = null;

    target.bottomSheet = null;
    target.richBoardingPassCardView = null;

    // Each listener captures target, so it is removed before the view reference is dropped and the
    // views no longer keep the activity reachable.
    bottomSheetTabView.setOnClickListener(null);
    bottomSheetTabView = null;
    createButtonView.setOnClickListener(null);
    createButtonView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    cautionView.setOnClickListener(null);
    cautionView = null;
  }
}
