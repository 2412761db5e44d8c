/*
 * Gives the smooth-transportation section's view tree typed access through one object: the
 * LinearLayout root plus twelve children, namely text buttons, card buttons, the title and
 * description texts of the congestion card, three current-area layouts, an icon and a blank view.
 * Callers obtain an instance from inflate, which inflates the layout and forwards its root, or
 * from bind on an existing tree. bind looks the twelve ids up in the same order as the
 * constructor's parameters and stops at the first one absent, reporting it by resource name. All
 * fields are final and set only in the private constructor, so the binding never changes which
 * views it points at.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of the boarding timeline's smooth-transportation section (included by boarding_timeline).
 */
public final class BoardingTimelineSmoothTransportationBinding implements ViewBinding {
  /**
   * Backs getRoot; the public area field below holds the very same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /** The area itself (the root). */
  @NonNull
  public final LinearLayout boardingTimelineBoardingSupportSmoothTransportationArea;

  @NonNull
  public final TextView boardingTimelineBoardingSupportCarryOnBaggageButton;

  @NonNull
  public final TextView boardingTimelineBoardingSupportThroughBoardingGateButton;

  @NonNull
  public final View boardingTimelineBoardingSupportThroughBoardingGateBlankView;

  /**
   * Each of the three current-area layouts has a matching card button field. bind requires both
   * halves of every pair, so taking either out of the layout makes binding fail.
   */
  @NonNull
  public final LinearLayout boardingTimelineBoardingSupportCongestionSituationCurrentArea;

  @NonNull
  public final LinearLayout boardingTimelineBoardingSupportMultiplePaxInformationCurrentArea;

  @NonNull
  public final LinearLayout boardingTimelineBoardingSupportLoungeCongestionCurrentArea;

  /**
   * Bound as an ImageView, so callers can change its drawable directly without casting.
   */
  @NonNull
  public final ImageView boardingTimelineBoardingSupportSmoothTransportationAreaCurrentIcon;

  /**
   * The title and description of this card are bound as separate fields below, so their text can
   * be set without searching inside the card.
   */
  @NonNull
  public final CardView boardingTimelineBoardingSupportCongestionSituationButton;

  @NonNull
  public final TextView boardingTimelineBoardingSupportCongestionSituationButtonTitle;

  @NonNull
  public final TextView boardingTimelineBoardingSupportCongestionSituationButtonDescription;

  @NonNull
  public final CardView boardingTimelineBoardingSupportMultiplePaxInformationButton;

  @NonNull
  public final CardView boardingTimelineBoardingSupportLoungeCongestionButton;

  /**
   * Private; only bind calls it, after every lookup has returned a non-null view.
   */
  private BoardingTimelineSmoothTransportationBinding(@NonNull LinearLayout rootView, @NonNull TextView boardingTimelineBoardingSupportCarryOnBaggageButton, @NonNull TextView boardingTimelineBoardingSupportThroughBoardingGateButton, @NonNull View boardingTimelineBoardingSupportThroughBoardingGateBlankView, @NonNull LinearLayout boardingTimelineBoardingSupportCongestionSituationCurrentArea, @NonNull LinearLayout boardingTimelineBoardingSupportMultiplePaxInformationCurrentArea, @NonNull LinearLayout boardingTimelineBoardingSupportLoungeCongestionCurrentArea, @NonNull ImageView boardingTimelineBoardingSupportSmoothTransportationAreaCurrentIcon, @NonNull CardView boardingTimelineBoardingSupportCongestionSituationButton, @NonNull TextView boardingTimelineBoardingSupportCongestionSituationButtonTitle, @NonNull TextView boardingTimelineBoardingSupportCongestionSituationButtonDescription, @NonNull CardView boardingTimelineBoardingSupportMultiplePaxInformationButton, @NonNull CardView boardingTimelineBoardingSupportLoungeCongestionButton) {
    this.rootView = rootView;
    // The root is stored twice so that getRoot and the public area field refer to one
    // LinearLayout.
    this.boardingTimelineBoardingSupportSmoothTransportationArea = rootView;
    this.boardingTimelineBoardingSupportCarryOnBaggageButton = boardingTimelineBoardingSupportCarryOnBaggageButton;
    this.boardingTimelineBoardingSupportThroughBoardingGateButton = boardingTimelineBoardingSupportThroughBoardingGateButton;
    this.boardingTimelineBoardingSupportThroughBoardingGateBlankView = boardingTimelineBoardingSupportThroughBoardingGateBlankView;
    this.boardingTimelineBoardingSupportCongestionSituationCurrentArea = boardingTimelineBoardingSupportCongestionSituationCurrentArea;
    this.boardingTimelineBoardingSupportMultiplePaxInformationCurrentArea = boardingTimelineBoardingSupportMultiplePaxInformationCurrentArea;
    this.boardingTimelineBoardingSupportLoungeCongestionCurrentArea = boardingTimelineBoardingSupportLoungeCongestionCurrentArea;
    this.boardingTimelineBoardingSupportSmoothTransportationAreaCurrentIcon = boardingTimelineBoardingSupportSmoothTransportationAreaCurrentIcon;
    this.boardingTimelineBoardingSupportCongestionSituationButton = boardingTimelineBoardingSupportCongestionSituationButton;
    this.boardingTimelineBoardingSupportCongestionSituationButtonTitle = boardingTimelineBoardingSupportCongestionSituationButtonTitle;
    this.boardingTimelineBoardingSupportCongestionSituationButtonDescription = boardingTimelineBoardingSupportCongestionSituationButtonDescription;
    this.boardingTimelineBoardingSupportMultiplePaxInformationButton = boardingTimelineBoardingSupportMultiplePaxInformationButton;
    this.boardingTimelineBoardingSupportLoungeCongestionButton = boardingTimelineBoardingSupportLoungeCongestionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only if attachToParent is false; otherwise the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static BoardingTimelineSmoothTransportationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the section's own root, not the parent, while the
    // parent still supplies layout parameters. That root is what bind must receive.
    View root = inflater.inflate(R.layout.boarding_timeline_smooth_transportation_generated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must already be the section's LinearLayout root; a root of another type fails at the
   * final cast with ClassCastException.
   */
  @NonNull
  public static BoardingTimelineSmoothTransportationBinding bind(@NonNull View rootView) {
    // Keeps the id of the most recent lookup so the message after a break names the failing view.
    int id;
    // A break from this labelled block skips the return and drops to the throw below; the block
    // completes only when every lookup succeeded.
    missingId: {
      // Lookups run in constructor-parameter order, so when several views are absent, the one
      // checked earliest is reported.
      id = R.id.boarding_timeline_boarding_support_carry_on_baggage_button;
      TextView boardingTimelineBoardingSupportCarryOnBaggageButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportCarryOnBaggageButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_through_boarding_gate_button;
      TextView boardingTimelineBoardingSupportThroughBoardingGateButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportThroughBoardingGateButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_through_boarding_gate_blank_view;
      View boardingTimelineBoardingSupportThroughBoardingGateBlankView = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportThroughBoardingGateBlankView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_congestion_situation_current_area;
      LinearLayout boardingTimelineBoardingSupportCongestionSituationCurrentArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportCongestionSituationCurrentArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_multiple_pax_information_current_area;
      LinearLayout boardingTimelineBoardingSupportMultiplePaxInformationCurrentArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportMultiplePaxInformationCurrentArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_lounge_congestion_current_area;
      LinearLayout boardingTimelineBoardingSupportLoungeCongestionCurrentArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportLoungeCongestionCurrentArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_smooth_transportation_area_current_icon;
      ImageView boardingTimelineBoardingSupportSmoothTransportationAreaCurrentIcon = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportSmoothTransportationAreaCurrentIcon == null) {
        break missingId;
      }

      // findChildViewById is generic, so the CardView type is checked at this assignment. A view
      // with this id but of another type throws ClassCastException here instead of taking the
      // missing-id path.
      id = R.id.boarding_timeline_boarding_support_congestion_situation_button;
      CardView boardingTimelineBoardingSupportCongestionSituationButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportCongestionSituationButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_congestion_situation_button_title;
      TextView boardingTimelineBoardingSupportCongestionSituationButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportCongestionSituationButtonTitle == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_congestion_situation_button_description;
      TextView boardingTimelineBoardingSupportCongestionSituationButtonDescription = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportCongestionSituationButtonDescription == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_multiple_pax_information_button;
      CardView boardingTimelineBoardingSupportMultiplePaxInformationButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportMultiplePaxInformationButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_lounge_congestion_button;
      CardView boardingTimelineBoardingSupportLoungeCongestionButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportLoungeCongestionButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast then requires the root itself to
      // be a LinearLayout.
      return new BoardingTimelineSmoothTransportationBinding((LinearLayout) rootView, boardingTimelineBoardingSupportCarryOnBaggageButton, boardingTimelineBoardingSupportThroughBoardingGateButton, boardingTimelineBoardingSupportThroughBoardingGateBlankView, boardingTimelineBoardingSupportCongestionSituationCurrentArea, boardingTimelineBoardingSupportMultiplePaxInformationCurrentArea, boardingTimelineBoardingSupportLoungeCongestionCurrentArea, boardingTimelineBoardingSupportSmoothTransportationAreaCurrentIcon, boardingTimelineBoardingSupportCongestionSituationButton, boardingTimelineBoardingSupportCongestionSituationButtonTitle, boardingTimelineBoardingSupportCongestionSituationButtonDescription, boardingTimelineBoardingSupportMultiplePaxInformationButton, boardingTimelineBoardingSupportLoungeCongestionButton);
    }
    // Example: every view up to the congestion description is present but the multiple-pax button
    // id is absent. id still holds that button's id, and getResourceName turns it into its full
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id therefore surfaces as a NullPointerException, not as a
    // resource-lookup exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
