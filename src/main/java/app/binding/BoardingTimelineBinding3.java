/*
 * Wraps the boarding timeline layout so callers reach its views through typed fields instead of
 * repeated id lookups. Either inflate method inflates the layout and hands its root to bind. bind
 * finds each required view by id in a fixed order, turns sub-layout roots into their own binding
 * objects, and passes everything to the private constructor. If any id is not found, bind stops at
 * that view and throws a NullPointerException naming its resource, so a built instance never holds
 * a null field. After construction the instance only holds references and does no further work.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Each public field is set once in the constructor from values found by bind. Fields typed as
 * other binding classes wrap a sub-layout, and that sub-layout's own views are reached through the
 * nested binding.
 */
public final class BoardingTimelineBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BoardingTimelineBinding assistanceWithPrepareForBoardingArea;

  @NonNull
  public final BoardingTimelineBinding2 assistanceWithYourFlightPlanningArea;

  @NonNull
  public final BoardingTimelinePostBoardingSupportBinding boardingSupportPostBoardingSupportArea;

  @NonNull
  public final BoardingTimelineSmoothTransportationBinding boardingSupportSmoothTransportationArea;

  @NonNull
  public final BoardingTimelineBinding4 flightInfoArea;

  @NonNull
  public final ProgressLayoutBinding loadingSpinnerView;

  @NonNull
  public final BoardingTimelineBinding5 mostImportantActionAreaLayout;

  @NonNull
  public final BoardingSupportBinding galdeVanArea;

  @NonNull
  public final BoardingTimelineOtherGuideBinding otherGuideArea;

  @NonNull
  public final TitleDetailsBinding remarksInfoArea;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final BoardingTimelineTransitAreaBinding transitArea;

  @NonNull
  public final ExtendedFloatingActionButton variousChangeButtonTextArea;

  @NonNull
  public final View centerLine;

  @NonNull
  public final ImageView logo;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   * Arguments map one-to-one onto the fields in declaration order.
   */
  private BoardingTimelineBinding3(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BoardingTimelineBinding assistanceWithPrepareForBoardingArea,
      @NonNull BoardingTimelineBinding2 assistanceWithYourFlightPlanningArea,
      @NonNull BoardingTimelinePostBoardingSupportBinding boardingSupportPostBoardingSupportArea,
      @NonNull BoardingTimelineSmoothTransportationBinding boardingSupportSmoothTransportationArea,
      @NonNull BoardingTimelineBinding4 flightInfoArea, @NonNull ProgressLayoutBinding loadingSpinnerView,
      @NonNull BoardingTimelineBinding5 mostImportantActionAreaLayout,
      @NonNull BoardingSupportBinding galdeVanArea, @NonNull BoardingTimelineOtherGuideBinding otherGuideArea,
      @NonNull TitleDetailsBinding remarksInfoArea, @NonNull NestedScrollView scrollView,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull BoardingTimelineTransitAreaBinding transitArea,
      @NonNull ExtendedFloatingActionButton variousChangeButtonTextArea, @NonNull View centerLine,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.assistanceWithPrepareForBoardingArea = assistanceWithPrepareForBoardingArea;
    this.assistanceWithYourFlightPlanningArea = assistanceWithYourFlightPlanningArea;
    this.boardingSupportPostBoardingSupportArea = boardingSupportPostBoardingSupportArea;
    this.boardingSupportSmoothTransportationArea = boardingSupportSmoothTransportationArea;
    this.flightInfoArea = flightInfoArea;
    this.loadingSpinnerView = loadingSpinnerView;
    this.mostImportantActionAreaLayout = mostImportantActionAreaLayout;
    this.galdeVanArea = galdeVanArea;
    this.otherGuideArea = otherGuideArea;
    this.remarksInfoArea = remarksInfoArea;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.transitArea = transitArea;
    this.variousChangeButtonTextArea = variousChangeButtonTextArea;
    this.centerLine = centerLine;
    this.logo = logo;
  }

  /**
   * Returns the view given to bind, cast to ConstraintLayout there, so it is the outermost view of
   * the timeline layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent. Callers must add the returned root to a view tree themselves.
   */
  @NonNull
  public static BoardingTimelineBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it
   * directly.
   */
  @NonNull
  public static BoardingTimelineBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the layout's own root
    // rather than parent, which is what bind must receive. parent is still used to build the
    // root's layout params, and attaching, if asked for, happens in the next step.
    View root = inflater.inflate(R.layout.boarding_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of the boarding timeline layout. The final cast
   * throws ClassCastException for any other type even when every id is found.
   */
  @NonNull
  public static BoardingTimelineBinding3 bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run in declaration order, starting with the app bar, and the first missing view ends
    // the search. A layout missing several views therefore reports only the earliest one.
    missingId: {
      id = R.id.boarding_timeline_app_bar_layout;
      // findChildViewById searches below rootView, so each id must belong to a descendant, not to
      // the root itself.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_assistance_with_prepare_for_boarding_area;
      View assistanceWithPrepareForBoardingArea = ViewBindings.findChildViewById(rootView, id);
      if (assistanceWithPrepareForBoardingArea == null) {
        break missingId;
      }
      // Sub-layouts are found as plain Views and converted at once into their own binding, so this
      // class keeps the nested binding object rather than the raw View. The same pattern repeats
      // for each area down to the remarks area.
      BoardingTimelineBinding binding_assistanceWithPrepareForBoardingArea = BoardingTimelineBinding.bind(assistanceWithPrepareForBoardingArea);

      id = R.id.boarding_timeline_assistance_with_your_flight_planning_area;
      View assistanceWithYourFlightPlanningArea = ViewBindings.findChildViewById(rootView, id);
      if (assistanceWithYourFlightPlanningArea == null) {
        break missingId;
      }
      BoardingTimelineBinding2 binding_assistanceWithYourFlightPlanningArea = BoardingTimelineBinding2.bind(assistanceWithYourFlightPlanningArea);

      id = R.id.boarding_timeline_boarding_support_post_boarding_support_area;
      View boardingSupportPostBoardingSupportArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingSupportPostBoardingSupportArea == null) {
        break missingId;
      }
      BoardingTimelinePostBoardingSupportBinding binding_boardingSupportPostBoardingSupportArea = BoardingTimelinePostBoardingSupportBinding.bind(boardingSupportPostBoardingSupportArea);

      id = R.id.boarding_timeline_boarding_support_smooth_transportation_area;
      View boardingSupportSmoothTransportationArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingSupportSmoothTransportationArea == null) {
        break missingId;
      }
      BoardingTimelineSmoothTransportationBinding binding_boardingSupportSmoothTransportationArea = BoardingTimelineSmoothTransportationBinding.bind(boardingSupportSmoothTransportationArea);

      id = R.id.boarding_timeline_flight_info_area;
      View flightInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (flightInfoArea == null) {
        break missingId;
      }
      BoardingTimelineBinding4 binding_flightInfoArea = BoardingTimelineBinding4.bind(flightInfoArea);

      id = R.id.boarding_timeline_loading_spinner_view;
      View loadingSpinnerView = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinnerView == null) {
        break missingId;
      }
      ProgressLayoutBinding binding_loadingSpinnerView = ProgressLayoutBinding.bind(loadingSpinnerView);

      id = R.id.boarding_timeline_most_important_action_area_layout;
      View mostImportantActionAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mostImportantActionAreaLayout == null) {
        break missingId;
      }
      BoardingTimelineBinding5 binding_mostImportantActionAreaLayout = BoardingTimelineBinding5.bind(mostImportantActionAreaLayout);

      // The view found by the online check-in area id is stored in galdeVanArea, so searches for
      // this field in the layout must use that id.
      id = R.id.boarding_timeline_online_checkin_area;
      View galdeVanArea = ViewBindings.findChildViewById(rootView, id);
      if (galdeVanArea == null) {
        break missingId;
      }
      BoardingSupportBinding binding_galdeVanArea = BoardingSupportBinding.bind(galdeVanArea);

      id = R.id.boarding_timeline_other_guide_area;
      View otherGuideArea = ViewBindings.findChildViewById(rootView, id);
      if (otherGuideArea == null) {
        break missingId;
      }
      BoardingTimelineOtherGuideBinding binding_otherGuideArea = BoardingTimelineOtherGuideBinding.bind(otherGuideArea);

      id = R.id.boarding_timeline_remarks_info_area;
      View remarksInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (remarksInfoArea == null) {
        break missingId;
      }
      TitleDetailsBinding binding_remarksInfoArea = TitleDetailsBinding.bind(remarksInfoArea);

      // From here on, views are stored directly as their widget types, with no nested binding,
      // except for the transit area.
      id = R.id.boarding_timeline_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_transit_area;
      View transitArea = ViewBindings.findChildViewById(rootView, id);
      if (transitArea == null) {
        break missingId;
      }
      BoardingTimelineTransitAreaBinding binding_transitArea = BoardingTimelineTransitAreaBinding.bind(transitArea);

      id = R.id.boarding_timeline_various_change_button_text_area;
      ExtendedFloatingActionButton variousChangeButtonTextArea = ViewBindings.findChildViewById(rootView, id);
      if (variousChangeButtonTextArea == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Every local is non-null here because each one passed its own null check before control
      // could reach this line.
      return new BoardingTimelineBinding3((ConstraintLayout) rootView, appBarLayout,
          binding_assistanceWithPrepareForBoardingArea, binding_assistanceWithYourFlightPlanningArea,
          binding_boardingSupportPostBoardingSupportArea, binding_boardingSupportSmoothTransportationArea,
          binding_flightInfoArea, binding_loadingSpinnerView, binding_mostImportantActionAreaLayout,
          binding_galdeVanArea, binding_otherGuideArea, binding_remarksInfoArea, scrollView,
          toolbar, toolbarTitle, binding_transitArea, variousChangeButtonTextArea, centerLine,
          logo);
    }
    // id still holds the resource of the view that failed, so getResourceName yields its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports a layout that does not match this binding; callers never receive a
    // partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
