/*
 * Binds the rich_boarding_pass_issue_completed layout, whose root is a CoordinatorLayout. It
 * exposes a back arrow, a bottom sheet with its shadow and tab, a create button and a boarding
 * pass card. Two children are wrapped in nested bindings, BoardingPassCardBinding and
 * SecondPassthroughLinearLayoutBinding, each built by calling that class's bind() on the child
 * view just found. Both inflate overloads end in bind(), which either returns a complete instance
 * or throws on the first absent child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class RichBoardingPassIssueCompletedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding over the card child. Its bind() runs inside this class's bind(), so an
   * exception from it stops the remaining lookups.
   */
  @NonNull
  public final BoardingPassCardBinding richBoardingPassCardView;

  @NonNull
  public final ImageView richBoardingPassIssueCompleteBackArrow;

  @NonNull
  public final LinearLayoutCompat richBoardingPassIssueCompleteBottomSheet;

  /**
   * Typed as plain View, so bind() accepts a view of any class under this id.
   */
  @NonNull
  public final View richBoardingPassIssueCompleteBottomSheetShadow;

  /**
   * The second nested binding, rooted at the tab child. It is bound only after the bottom sheet
   * and its shadow are found.
   */
  @NonNull
  public final SecondPassthroughLinearLayoutBinding richBoardingPassIssueCompleteBottomSheetTab;

  /**
   * The create button is the last lookup, so it is reported only when every earlier child exists.
   */
  @NonNull
  public final Button richBoardingPassIssueCompleteCreateButton;

  private RichBoardingPassIssueCompletedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BoardingPassCardBinding richBoardingPassCardView,
      @NonNull ImageView richBoardingPassIssueCompleteBackArrow,
      @NonNull LinearLayoutCompat richBoardingPassIssueCompleteBottomSheet,
      @NonNull View richBoardingPassIssueCompleteBottomSheetShadow,
      @NonNull SecondPassthroughLinearLayoutBinding richBoardingPassIssueCompleteBottomSheetTab,
      @NonNull Button richBoardingPassIssueCompleteCreateButton) {
    this.rootView = rootView;
    this.richBoardingPassCardView = richBoardingPassCardView;
    this.richBoardingPassIssueCompleteBackArrow = richBoardingPassIssueCompleteBackArrow;
    this.richBoardingPassIssueCompleteBottomSheet = richBoardingPassIssueCompleteBottomSheet;
    this.richBoardingPassIssueCompleteBottomSheetShadow = richBoardingPassIssueCompleteBottomSheetShadow;
    this.richBoardingPassIssueCompleteBottomSheetTab = richBoardingPassIssueCompleteBottomSheetTab;
    this.richBoardingPassIssueCompleteCreateButton = richBoardingPassIssueCompleteCreateButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichBoardingPassIssueCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichBoardingPassIssueCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned root is this layout itself. A non-null parent only
    // supplies LayoutParams until the optional addView below.
    View root = inflater.inflate(R.layout.rich_boarding_pass_issue_completed, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, before any
    // binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichBoardingPassIssueCompletedBinding bind(@NonNull View rootView) {
    int id;
    // The card is found and bound first. If a later child such as the back arrow is absent, the
    // card binding already built is simply discarded when the block breaks to the throw.
    missingId: {
      id = R.id.rich_boarding_pass_card_view;
      View richBoardingPassCardView = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassCardView == null) {
        break missingId;
      }
      BoardingPassCardBinding binding_richBoardingPassCardView = BoardingPassCardBinding.bind(richBoardingPassCardView);

      id = R.id.rich_boarding_pass_issue_complete_back_arrow;
      ImageView richBoardingPassIssueCompleteBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassIssueCompleteBackArrow == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_issue_complete_bottom_sheet;
      LinearLayoutCompat richBoardingPassIssueCompleteBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassIssueCompleteBottomSheet == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_issue_complete_bottom_sheet_shadow;
      View richBoardingPassIssueCompleteBottomSheetShadow = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassIssueCompleteBottomSheetShadow == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_issue_complete_bottom_sheet_tab;
      View richBoardingPassIssueCompleteBottomSheetTab = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassIssueCompleteBottomSheetTab == null) {
        break missingId;
      }
      SecondPassthroughLinearLayoutBinding binding_richBoardingPassIssueCompleteBottomSheetTab = SecondPassthroughLinearLayoutBinding.bind(richBoardingPassIssueCompleteBottomSheetTab);

      id = R.id.rich_boarding_pass_issue_complete_create_button;
      Button richBoardingPassIssueCompleteCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassIssueCompleteCreateButton == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all six lookups. The constructor stores
      // the two nested bindings, not the raw views they wrap.
      return new RichBoardingPassIssueCompletedBinding((CoordinatorLayout) rootView,
          binding_richBoardingPassCardView, richBoardingPassIssueCompleteBackArrow,
          richBoardingPassIssueCompleteBottomSheet, richBoardingPassIssueCompleteBottomSheetShadow,
          binding_richBoardingPassIssueCompleteBottomSheetTab,
          richBoardingPassIssueCompleteCreateButton);
    }
    // The message gives the resource name of the first absent child. For example, it ends in
    // id/rich_boarding_pass_issue_complete_create_button when only the button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
