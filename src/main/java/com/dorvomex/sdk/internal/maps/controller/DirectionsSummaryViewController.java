/*
 * Runs the directions-summary screen that appears before navigation starts. Given an origin and a
 * destination, it asks which accessibility options exist, picks a direct or wheelchair-accessible
 * mode, requests that route and its info, and lists the resulting segments in a bottom sheet under
 * a header showing the destination and the minutes. Control runs from showRoute to setRoute, then
 * loadAccessibilityOptions, onAccessibilityOptionsLoaded, the route loaders and onSegmentsLoaded;
 * any failure goes to showRouteError. The constructor calls bindViews first, because every other
 * method uses the view fields it fills. clearRoute, back presses and taps on the origin or
 * destination hand control back to the map controller's directions search.
 */
package com.dorvomex.sdk.internal.maps.controller;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dorvomex.sdk.R;
import com.dorvomex.sdk.configuration.DorvoMexSharedPreferences;
import com.dorvomex.sdk.configuration.Logger;
import com.dorvomex.sdk.internal.CalendarTimeZones;
import com.dorvomex.sdk.internal.views.adapters.SegmentAdapter;
import com.dorvomex.sdk.internal.maps.controller.routing.RouteRequests;
import com.dorvomex.sdk.internal.maps.view.BackHandler;
import com.dorvomex.sdk.maps.implementation.DefaultTheme;
import com.dorvomex.sdk.maps.model.NavigationSegment;
import com.dorvomex.sdk.maps.model.Position;
import com.dorvomex.sdk.maps.model.SecurityCategory;
import com.dorvomex.sdk.maps.model.Theme;
import com.dorvomex.sdk.maps.view.CustomerDidNotSetActivitySupplier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.e_2;

/**
 * Registered as the map controller's back handler in showRoute. A back press while the summary is
 * visible therefore returns to the search screen with the same endpoints.
 */
public class DirectionsSummaryViewController implements BackHandler {

    private ViewGroup rootView;
    private MapViewController mapController;
    private Theme theme;
    /**
     * True when the accessible route is requested. It is set from the options response or the
     * saved preference, flipped by the toggle, and passed on to startNavigation.
     */
    private boolean accessibleMode;
    /**
     * Mirrors the root layout's visibility as set in setSummaryVisible; onBackPressed reads it to
     * decide whether to consume the press.
     */
    private boolean summaryVisible;
    /**
     * The origin, destination and categories of the current request are stored together in
     * setRoute. Every route request, the origin and destination taps, and startNavigation reuse
     * them.
     */
    private Position originPosition;
    private Position destinationPosition;
    private List<SecurityCategory> securityCategories;
    private DorvoMexSharedPreferences preferences;
    /**
     * Holds the last non-empty segment array. populateSummaryText reads it, and it is handed to
     * the segment task, while segments holds the same items as a list for the adapter.
     */
    private NavigationSegment[] routeSegments;
    /**
     * The adapter is built around this exact list instance in setupStepList. It must therefore be
     * cleared and refilled in place, never replaced, or the adapter would keep showing the old
     * list.
     */
    private List<NavigationSegment> segments = new ArrayList<>();
    private SegmentAdapter segmentAdapter;

    private ViewGroup routeGuidanceHeader;
    private ConstraintLayout rootLayout;
    private ImageView directIcon;
    private TextView accessibilityDirectTextView;
    private ImageView accessibilityAccessibleIcon;
    private TextView accessibilityAccessibleTextView;
    private TextView headerDestinationText;
    private TextView headerTimeEstimateText;
    private View goBackground;
    private ImageView goIcon;
    private TextView goLabel;
    private View stepsToggleBackground;
    private ImageView stepsIcon;
    private TextView stepsLabel;
    private ImageView mapIcon;
    private TextView mapLabel;
    private TextView originTextView;
    private TextView destinationTextView;
    private TextView headerClosedText;
    private View headerToggleBackground;
    private View headerToggle;
    private ImageView headerIcon;
    private View originTapableView;
    private View originLabel;
    private View destinationTapableView;
    private View destinationLabel;
    private View accessibilityDirectView;
    private View accessibilityAccessibleView;
    private View isAccessibleView;
    private View notAccessibleView;
    private RecyclerView stepsRecyclerView;
    private CoordinatorLayout bottomSheetCoordinator;
    /**
     * Obtained from bottomSheetLayout in bindViews. setupBottomSheet and expandBottomSheetDelayed
     * both depend on it.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private View bottomSheetLayout;
    private View headerContainer;
    private ImageView loadingAnimationView;
    private View loadingBackgroundView;
    /**
     * Created in startLoadingAnimation and set to null in releaseViews. showLoading and
     * hideLoading use it in between.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Binds and wires every view at once, so the root view group must already contain the summary
     * layout. The preferences wrapper is built from the map controller's context.
     */
    public DirectionsSummaryViewController(ViewGroup rootViewGroup, MapViewController theMapController) {
        this.rootView = rootViewGroup;
        this.mapController = theMapController;
        preferences = new DorvoMexSharedPreferences(theMapController.getContext());
        bindViews();
    }

    /**
     * Requests the direct route's segments. A result goes to onSegmentsLoaded, which also handles
     * an empty array; a failure goes to showRouteError.
     */
    private void loadDirectRoute() {

        RouteRequests.directRoute(mapController.getMapView(), mapController.getVenue(), originPosition, destinationPosition, securityCategories)
                .k(new e_2<NavigationSegment[]>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showRouteError(e);
            }

            @Override
            public void onNext(NavigationSegment[] directRouteSegments) {
                onSegmentsLoaded(directRouteSegments);
            }
        });
    }

    /**
     * Swaps the coordinator background between the translucent gray and the transparent color
     * resources. The slide and state callbacks in setupBottomSheet call this as the sheet moves.
     */
    private void setSheetTranslucent(boolean translucent) {
        if (translucent) {
            bottomSheetCoordinator.setBackgroundColor(mapController.getResources().getColor(R.color.ll_bottom_sheet_translucent_gray_background, null));
        } else {
            bottomSheetCoordinator.setBackgroundColor(mapController.getResources().getColor(R.color.ll_transparent, null));
        }
    }

    /**
     * The throwable is passed as the format argument of the message string, so its string form
     * appears in the alert. The loading overlay is hidden first so it is not left on screen under
     * the alert.
     */
    private void showRouteError(Throwable e) {
        String title = mapController.getResources().getString(R.string.ll_directions_unavailable_title);
        String message = mapController.getResources().getString(R.string.ll_directions_unavailable_message, e);
        hideLoading();
        mapController.showAlert(title, message);
    }

    /**
     * Reverses showLoading: both overlay views become gone, and the animation drawable is marked
     * invisible without a restart.
     */
    private void hideLoading() {
        loadingBackgroundView.setVisibility(View.GONE);
        loadingAnimationView.setVisibility(View.GONE);
        loadingAnimation.setVisible(false, false);
    }

    /**
     * Both halves of the toggle share one listener that flips the mode, so tapping the side
     * already selected also switches. The new mode is saved before the route reloads, so the next
     * readWheelchairPreference returns it.
     */
    private void setupAccessibilityToggle() {
        View.OnClickListener toggleAccessibility = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accessibleMode = !accessibleMode;
                saveWheelchairPreference();
                refreshRouteDisplay();
            }
        };
        accessibilityDirectView.setOnClickListener(toggleAccessibility);
        accessibilityAccessibleView.setOnClickListener(toggleAccessibility);
    }

    /**
     * Dialog with a single close button. The optional listener runs only after that button cancels
     * the dialog; a touch outside or a back press cancels without calling it.
     */
    public static class NoRouteFoundDialogFragment extends DialogFragment {

        private View.OnClickListener clickListener;

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // getDialog can return null when the fragment is not shown as a dialog, hence the
            // checks before the dialog and window settings.
            if (null != getDialog()) {
                getDialog().setCanceledOnTouchOutside(true);
                getDialog().setCancelable(true);
                if (null != getDialog().getWindow()) {
                    // A transparent window background lets only the inflated layout's own shape
                    // show, and the title bar is removed.
                    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                }
            }
            View view = inflater.inflate(R.layout.ll_navigation_no_route_found_dialog, container, false);

            Button closeButton = view.findViewById(R.id.ll_navigation_no_route_found_button);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancels first and then forwards the click. With a null listener the button
                    // only closes the dialog.
                    getDialog().cancel();
                    if (null != clickListener) {
                        clickListener.onClick(view);
                    }
                }
            });
            return view;
        }

    }

    /**
     * The sheet starts hidden; onSegmentsLoaded makes it visible once a non-empty route exists.
     */
    private void hideCoordinator() {
        bottomSheetCoordinator.setVisibility(View.GONE);
    }

    /**
     * Adds the divider decoration and a vertical linear layout, then builds the adapter over the
     * shared segments list that onSegmentsLoaded refills.
     */
    private void setupStepList() {
        stepsRecyclerView.addItemDecoration(new SegmentAdapter.DividerDecoration(stepsRecyclerView.getContext()));

        LinearLayoutManager llm = new LinearLayoutManager(rootView.getContext());
        stepsRecyclerView.setLayoutManager(llm);

        segmentAdapter = new SegmentAdapter(segments);
        stepsRecyclerView.setAdapter(segmentAdapter);
    }

    /**
     * The background, icon and label all start navigation, so a tap anywhere on the composite
     * button acts the same.
     */
    private void setupGoButton() {
        View.OnClickListener onGoPressed = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNavigation();
            }
        };

        goBackground.setOnClickListener(onGoPressed);
        goIcon.setOnClickListener(onGoPressed);
        goLabel.setOnClickListener(onGoPressed);
    }

    /**
     * Sets the animation resource as the view's background and takes the resulting
     * AnimationDrawable from it. The drawable is started once here; afterwards showLoading and
     * hideLoading only toggle it with setVisible.
     */
    private void startLoadingAnimation() {
        loadingAnimationView.setBackgroundResource(R.drawable.navigation_loading_animation);
        loadingAnimation = (AnimationDrawable) loadingAnimationView.getBackground();
        loadingAnimation.start();
        loadingAnimation.setVisible(false, false);
    }

    /**
     * Wires the steps/map toggle to flip the sheet between two states, and installs a callback
     * that swaps the toggle's icon and label and the sheet background as the sheet moves.
     */
    private void setupBottomSheet() {
        View.OnClickListener onHeaderPressed = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int state = bottomSheetBehavior.B();
                // Only these two state values change anything; any other value leaves the tap
                // without effect.
                if (4 == state) {
                    bottomSheetBehavior.V(BottomSheetBehavior.STATE_EXPANDED);
                } else if (3 == state) {
                    bottomSheetBehavior.V(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        };

        stepsToggleBackground.setOnClickListener(onHeaderPressed);
        stepsIcon.setOnClickListener(onHeaderPressed);
        stepsLabel.setOnClickListener(onHeaderPressed);

        bottomSheetBehavior.J(new BottomSheetBehavior.BottomSheetCallback() {
            // Per-callback state: the offset of the first slide event since the last expanded or
            // collapsed state, and a flag saying whether it has been recorded yet.
            private float previousOffset;
            private boolean hasPreviousOffset = false;

            // Compares against the offset recorded at the first slide event after the last state change
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (hasPreviousOffset) {
                    // An offset above the recorded one means the sheet is moving toward expanded.
                    // For example, recorded 0.2 then 0.5 gives 0.2 - 0.5 < 0, so the background
                    // turns translucent; a later 0.1 gives a positive difference, so it turns
                    // transparent.
                    if (previousOffset - slideOffset < 0.0F) {
                        setSheetTranslucent(true);
                    } else {
                        setSheetTranslucent(false);
                    }
                } else {
                    hasPreviousOffset = true;
                    previousOffset = slideOffset;
                }
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Expanded shows the map button instead of the steps button and a translucent
                // background; collapsed does the reverse. Both reset the flag, so the next drag is
                // measured from its own first event.
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    hasPreviousOffset = false;
                    mapIcon.setVisibility(View.VISIBLE);
                    mapLabel.setVisibility(View.VISIBLE);
                    stepsIcon.setVisibility(View.GONE);
                    stepsLabel.setVisibility(View.GONE);
                    setSheetTranslucent(true);
                } else if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    hasPreviousOffset = false;
                    mapIcon.setVisibility(View.GONE);
                    mapLabel.setVisibility(View.GONE);
                    stepsIcon.setVisibility(View.VISIBLE);
                    stepsLabel.setVisibility(View.VISIBLE);
                    setSheetTranslucent(false);
                }
            }
        });
    }

    /**
     * Tapping the origin reopens the search with the destination kept and the origin cleared for a
     * new pick; tapping the destination does the opposite. clearRoute runs first so the summary
     * and the drawn line are gone before the search appears.
     */
    private void setupOriginDestinationClicks() {

        View.OnClickListener onClickCurrentOrigin = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearRoute();
                mapController.getDirectionsSearchController().setOrigin(null);
                mapController.getDirectionsSearchController().setDestination(destinationPosition);
                mapController.getDirectionsSearchController().show(false);
            }
        };
        originLabel.setOnClickListener(onClickCurrentOrigin);
        originTextView.setOnClickListener(onClickCurrentOrigin);
        originTapableView.setOnClickListener(onClickCurrentOrigin);

        View.OnClickListener onClickCurrentDestination = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearRoute();
                mapController.getDirectionsSearchController().setOrigin(originPosition);
                mapController.getDirectionsSearchController().setDestination(null);
                mapController.getDirectionsSearchController().show(false);
            }
        };
        destinationLabel.setOnClickListener(onClickCurrentDestination);
        destinationTextView.setOnClickListener(onClickCurrentDestination);
        destinationTapableView.setOnClickListener(onClickCurrentDestination);
    }

    /**
     * Looks up views by id in the root group and stores them in the fields. The setup calls at the
     * end rely on these fields, and setupBottomSheet needs the behavior obtained just above.
     */
    private void bindViews() {
        rootLayout = rootView.findViewById(R.id.navigationDirectionsSummary);
        bottomSheetCoordinator = (CoordinatorLayout) rootView.findViewById(R.id.directionsSummaryBottomSheetCoordinator);
        bottomSheetLayout = rootView.findViewById(R.id.navigationDirectionsSummaryBottomSheetLayout);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);

        rootView.findViewById(R.id.directionsSummaryHeaderBackground);
        rootView.findViewById(R.id.directionsSummaryHeaderFromToBackground);
        originTapableView = rootView.findViewById(R.id.directionsSummaryOriginTapableView);
        originLabel = rootView.findViewById(R.id.directionsSummaryOriginLabel);
        originTextView = rootView.findViewById(R.id.directionsSummaryOriginTextView);
        rootView.findViewById(R.id.directionsSummaryFromToArrowImageView);
        destinationTapableView = rootView.findViewById(R.id.directionsSummaryDestinationTapableView);
        destinationLabel = rootView.findViewById(R.id.directionsSummaryDestinationLabel);
        destinationTextView = rootView.findViewById(R.id.directionsSummaryDestinationTextView);

        headerToggleBackground = rootView.findViewById(R.id.directionsSummaryHeaderDirectAccessibleToggleBackground);
        headerToggle = rootView.findViewById(R.id.directionsSummaryHeaderDirectAccessibleToggle);
        accessibilityDirectView = rootView.findViewById(R.id.directionsSummaryAccessibilityDirect);
        accessibilityAccessibleView = rootView.findViewById(R.id.directionsSummaryAccessibilityAccessible);
        isAccessibleView = rootView.findViewById(R.id.directionsSummaryAccessibilityIsAccessible);
        notAccessibleView = rootView.findViewById(R.id.directionsSummaryAccessibilityNotAccessible);

        stepsToggleBackground = rootView.findViewById(R.id.navigationStepsMapToggleButtonBackground);
        stepsIcon = rootView.findViewById(R.id.navigationStepsButtonIcon);
        stepsLabel = rootView.findViewById(R.id.navigationStepsButtonLabel);
        mapIcon = rootView.findViewById(R.id.navigationMapButtonIcon);
        mapLabel = rootView.findViewById(R.id.navigationMapButtonLabel);

        goBackground = rootView.findViewById(R.id.navigationGoButtonBackground);
        goIcon = rootView.findViewById(R.id.navigationGoButtonIcon);
        goLabel = rootView.findViewById(R.id.navigationGoButtonLabel);
        stepsRecyclerView = (RecyclerView) rootView.findViewById(R.id.navigationDirectionsSummaryListRecyclerView);
        headerIcon = rootView.findViewById(R.id.navigationRouteGuidanceHeaderForRouteSummaryInfoImageView);
        bottomSheetLayout = rootView.findViewById(R.id.navigationDirectionsSummaryBottomSheetLayout);
        directIcon = rootView.findViewById(R.id.navigationDirectionsAccessibilityDirectImageView);
        accessibilityDirectTextView = rootView.findViewById(R.id.navigationDirectionsAccessibilityDirectTextView);
        accessibilityAccessibleIcon = rootView.findViewById(R.id.navigationDirectionsAccessibilityAccessibleImageView);
        accessibilityAccessibleTextView = rootView.findViewById(R.id.navigationDirectionsAccessibilityAccessibleTextView);
        headerContainer = rootView.findViewById(R.id.navigationDirectionsSummaryHeader);
        // The three header texts are looked up only inside the route guidance header, which is
        // itself looked up inside the header container, so their ids are resolved within that
        // subtree.
        routeGuidanceHeader = headerContainer.findViewById(R.id.navigationDirectionsSummaryRouteGuidanceHeaderForRouteSummaryInfo);
        headerClosedText = routeGuidanceHeader.findViewById(R.id.navigationDirectionsRouteGuidanceHeaderForRouteSummaryInfoClosedTextView);
        headerDestinationText = routeGuidanceHeader.findViewById(R.id.navigationDirectionsRouteGuidanceHeaderForRouteSummaryInfoDestinationTextView);
        headerTimeEstimateText = routeGuidanceHeader.findViewById(R.id.navigationDirectionsRouteGuidanceHeaderForRouteSummaryInfoTimeEstimateTextView);

        loadingAnimationView = rootView.findViewById(R.id.loadingDirectionsAnimationView);
        loadingBackgroundView = rootView.findViewById(R.id.loadingDirectionsAnimationViewBackground);

        // Nothing shows until showRoute or showSegments runs, because the sheet is hidden here and
        // the summary layout is set to gone below. startLoadingAnimation must run before any
        // showLoading or hideLoading, since both use its drawable.
        hideCoordinator();
        setupStepList();
        setupBottomSheet();
        setupGoButton();
        setupAccessibilityToggle();
        setupOriginDestinationClicks();
        startLoadingAnimation();

        setSummaryVisible(false);
    }

    /**
     * The selected side is tinted black and the other white. In accessible mode the accessible
     * icon and text are black and the direct ones white; in direct mode it is the reverse.
     */
    private void updateAccessibilityTint() {
        ColorStateList activeColor = ColorStateList.valueOf(mapController.getResources().getColor(R.color.black, null));
        ColorStateList inactiveColor = ColorStateList.valueOf(mapController.getResources().getColor(R.color.white, null));

        directIcon.setImageTintList(accessibleMode ? inactiveColor : activeColor);
        accessibilityDirectTextView.setTextColor(accessibleMode ? inactiveColor : activeColor);

        accessibilityAccessibleIcon.setImageTintList(accessibleMode ? activeColor : inactiveColor);
        accessibilityAccessibleTextView.setTextColor(accessibleMode ? activeColor : inactiveColor);
    }

    /**
     * Defaults to the map controller's setting and uses the stored value only when its key exists.
     * If loading throws IllegalArgumentException, the warning is logged and the default is kept.
     */
    private boolean readWheelchairPreference() {
        boolean preferWheelchairAccessibleNavigationSharedPreference = mapController.preferWheelchairAccessibleNavigation();
        if (preferences.sharedPreferenceForKeyExists(R.string.ll_shared_preferences_key_preferWheelchairAccessibleNavigation)) {
            try {
                preferWheelchairAccessibleNavigationSharedPreference = preferences.loadBooleanSharedPreference(R.string.ll_shared_preferences_key_preferWheelchairAccessibleNavigation);
            } catch (IllegalArgumentException exception) {
                Logger.warning("DirectionsSummaryViewController", "Could not load preferWheelchairAccessibleNavigation shared preference because [" + exception + "] so reverting to [" + preferWheelchairAccessibleNavigationSharedPreference + "]");
            }
        }
        return preferWheelchairAccessibleNavigationSharedPreference;
    }

    /**
     * Returns to the search screen with both current endpoints filled in, unlike the origin and
     * destination taps, which clear one of them. Back presses and the no-route dialog use it.
     */
    private void clearRouteAndRefresh() {
        clearRoute();
        mapController.getDirectionsSearchController().setOrigin(originPosition);
        mapController.getDirectionsSearchController().setDestination(destinationPosition);
        mapController.getDirectionsSearchController().show(false);
    }

    /**
     * Any exception is logged and dropped, so a failed write does not stop the toggle; the
     * in-memory mode has already changed.
     */
    private void saveWheelchairPreference() {
        try {
            preferences.saveBooleanSharedPreference(R.string.ll_shared_preferences_key_preferWheelchairAccessibleNavigation, accessibleMode);
        } catch (Exception exception) {
            Logger.warning("DirectionsSummaryViewController", "Could not save preferWheelchairAccessibleNavigation shared preference because [" + exception + "]");
        }
    }

    /**
     * Gives the two-way toggle and both of its option views one shared visibility.
     */
    private void setDirectVisibility(int visibility) {
        headerToggle.setVisibility(visibility);
        accessibilityDirectView.setVisibility(visibility);
        accessibilityAccessibleView.setVisibility(visibility);
    }
    private void setAccessibleVisibility(int visibility) {
        isAccessibleView.setVisibility(visibility);
    }
    private void setNotAccessibleVisibility(int visibility) {
        notAccessibleView.setVisibility(visibility);
    }

    /**
     * Exactly one of three accessibility displays is visible at a time, both here and in the two
     * helpers below: the two-way toggle, the accessible-only view or the not-accessible view.
     */
    private void showDirectAccessibility() {
        setDirectVisibility(View.VISIBLE);
        setAccessibleVisibility(View.GONE);
        setNotAccessibleVisibility(View.GONE);
    }

    private void showAccessibleAccessibility() {
        setDirectVisibility(View.GONE);
        setAccessibleVisibility(View.VISIBLE);
        setNotAccessibleVisibility(View.GONE);
    }

    /**
     * Requests info for the accessible route. The emitted value is ignored; only a failure has an
     * effect, through showRouteError.
     */
    private void loadAccessibleRouteInfo() {

        RouteRequests.accessibleRouteInfo(mapController.getMapView(), mapController.getVenue(), originPosition, destinationPosition, securityCategories)
                .k(new e_2<Void>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showRouteError(e);
            }

            @Override
            public void onNext(Void navigationRoute) {
            }
        });
    }

    /**
     * The direct counterpart of loadAccessibleRouteInfo: the emitted value is ignored, and
     * failures go to showRouteError.
     */
    private void loadDirectRouteInfo() {

        RouteRequests.directRouteInfo(mapController.getMapView(), mapController.getVenue(), originPosition, destinationPosition, securityCategories)
                .k(new e_2<Void>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showRouteError(e);
            }

            @Override
            public void onNext(Void navigationRoute) {
            }
        });
    }

    /**
     * setVisible(true, true) makes the drawable visible and restarts its animation from the first
     * frame.
     */
    private void showLoading() {
        loadingBackgroundView.setVisibility(View.VISIBLE);
        loadingAnimationView.setVisibility(View.VISIBLE);
        loadingAnimation.setVisible(true, true);
    }

    /**
     * For a non-empty array, it refills the adapter's list, shows the sheet, hides the overlay
     * controller, fills the header, schedules the header-height step, hides the loading overlay
     * and queues a segment task. For an empty array, it hides the loading overlay and shows the
     * no-route dialog, leaving the previous segments in place.
     */
    private void onSegmentsLoaded(NavigationSegment[] newSegments) {
        if (newSegments.length > 0) {
            this.routeSegments = newSegments;
            // The list is cleared and refilled in place because the adapter holds this same list
            // instance; notifyDataSetChanged then redraws every row.
            segments.clear();
            segments.addAll(Arrays.asList(newSegments));
            segmentAdapter.notifyDataSetChanged();

            bottomSheetCoordinator.setVisibility(View.VISIBLE);
            mapController.getOverlayController().hide();
            populateSummaryText();

            expandBottomSheetDelayed();

            hideLoading();

            // The task receives the full array and the starting index 0, the first segment.
            mapController.getTaskQueue().enqueue(new ShowSegmentTask(mapController, this.routeSegments, 0));
        } else {
            hideLoading();
            showNoRouteDialog();
        }
    }

    /**
     * Needs the host activity from the map controller. When none was supplied,
     * CustomerDidNotSetActivitySupplier is thrown, logged, and the dialog is skipped. The dialog's
     * close button sends the user back to search with both endpoints.
     */
    private void showNoRouteDialog() {
        try {
            FragmentManager fragmentManager = mapController.getActivity().getFragmentManager();
            NoRouteFoundDialogFragment dialogFragment = new NoRouteFoundDialogFragment();
            dialogFragment.show(fragmentManager, "noRouteFoundDialogFragmentTag");
            dialogFragment.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearRoute();
                    clearRouteAndRefresh();
                }
            });
        } catch (CustomerDidNotSetActivitySupplier exception) {
            Logger.warning("DirectionsSummaryViewController", "Could not show dialog box for route-not-found message");
        }
    }

    private void showNotAccessibleOnly() {
        setDirectVisibility(View.GONE);
        setAccessibleVisibility(View.GONE);
        setNotAccessibleVisibility(View.VISIBLE);
    }

    /**
     * Moves the toggle between halves of its background by re-anchoring it to the vertical-center
     * guide. Accessible mode spans from the center to the background's end edge; direct mode spans
     * from the background's start edge to the center. beginDelayedTransition must come before
     * applyTo, so the change animates over 150 ms instead of jumping.
     */
    private void animateAccessibleToggle() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);

        if (accessibleMode) {
            constraintSet.connect(headerToggle.getId(), ConstraintSet.START, R.id.navigationDirectionsScreenVerticalCenter, ConstraintSet.START);
            constraintSet.connect(headerToggle.getId(), ConstraintSet.END, headerToggleBackground.getId(), ConstraintSet.END);
        } else {
            constraintSet.connect(headerToggle.getId(), ConstraintSet.START, headerToggleBackground.getId(), ConstraintSet.START);
            constraintSet.connect(headerToggle.getId(), ConstraintSet.END, R.id.navigationDirectionsScreenVerticalCenter, ConstraintSet.END);
        }

        TransitionSet transitionSet = new AutoTransition();
        transitionSet.setDuration(150);

        TransitionManager.beginDelayedTransition(rootLayout, transitionSet);
        constraintSet.applyTo(rootLayout);
    }

    /**
     * Needs theme set and the adapter from setupStepList. Text styles are applied to the header,
     * endpoint and closed-note texts. The style held in directStyle themes the steps/map toggle,
     * and the style held in accessibleStyle themes the go button.
     */
    private void applyTheme() {
        segmentAdapter.setTheme(theme);

        String primaryStyle = "view.navigation.top.primary";
        String secondaryStyle = "view.navigation.top.secondary";
        String startStyle = "view.directions.start";
        String endStyle = "view.directions.end";
        String closedStyle = "view.navigation.top.detail-closed";
        String directStyle = "view.directions.steps_to_map_toggle";
        String accessibleStyle = "view.directions.go";

        DefaultTheme.textView(headerTimeEstimateText, theme, primaryStyle);
        DefaultTheme.textView(headerDestinationText, theme, secondaryStyle);
        DefaultTheme.textView(originTextView, theme, startStyle);
        DefaultTheme.textView(destinationTextView, theme, endStyle);
        DefaultTheme.textViewWithFixedBackground(headerClosedText, theme, closedStyle);

        // Gives view.directions.steps_to_map_toggle.color.background, which is passed as both
        // color arguments, so the border and the fill come from one property.
        String directToggleBackgroundPropertyPath = directStyle + ".color.background";
        DefaultTheme.roundedButtonWithBorder(theme, stepsToggleBackground, directToggleBackgroundPropertyPath, directToggleBackgroundPropertyPath);

        // The same text color tints the steps icon and the map icon, so whichever one is visible
        // matches its label.
        int directStyleTextColor = theme.getPropertyAsColor(directStyle + ".color.text");
        ColorStateList directStyleColor = ColorStateList.valueOf(directStyleTextColor);
        stepsIcon.setImageTintList(directStyleColor);
        mapIcon.setImageTintList(directStyleColor);
        DefaultTheme.textView(stepsLabel, theme, directStyle);
        DefaultTheme.textView(mapLabel, theme, directStyle);

        String accessibleToggleBackgroundPropertyPath = accessibleStyle + ".color.background";
        DefaultTheme.roundedButtonWithBorder(theme, goBackground, accessibleToggleBackgroundPropertyPath, accessibleToggleBackgroundPropertyPath);

        goIcon.setImageTintList(ColorStateList.valueOf(theme.getPropertyAsColor(accessibleStyle + ".color.text")));
        DefaultTheme.textView(goLabel, theme, accessibleStyle);
    }

    /**
     * Stores the request, shows both endpoint names, and starts the options request that leads to
     * the route load. Both positions must be non-null, since their names are read here.
     */
    private void setRoute(Position origin, Position destination, List<SecurityCategory> categories) {
        originPosition = origin;
        destinationPosition = destination;
        securityCategories = categories;
        originTextView.setText(origin.getName());
        destinationTextView.setText(destinationPosition.getName());
        loadAccessibilityOptions();
    }

    /**
     * Used whenever both modes are offered: it animates the toggle, recolors it, and then loads
     * the route and route info for the current mode.
     */
    private void refreshRouteDisplay() {
        animateAccessibleToggle();
        updateAccessibilityTint();
        loadRouteForMode();
    }

    /**
     * Posted to a Handler on the current thread's looper 1 ms later, so the header has been laid
     * out before its height, from CalendarTimeZones.getViewHeight, is handed to the sheet
     * behavior.
     */
    private void expandBottomSheetDelayed() {
        Runnable onShowToggle = new Runnable() {
            @Override
            public void run() {
                bottomSheetBehavior.R(CalendarTimeZones.getViewHeight(headerContainer));
            }
        };

        Handler handler = new Handler();
        handler.postDelayed(onShowToggle, 1L);
    }

    /**
     * The route request and the info request start together and complete independently of each
     * other.
     */
    private void loadRouteForMode() {
        if (accessibleMode) {
            loadAccessibleRoute();
            loadAccessibleRouteInfo();
        } else {
            loadDirectRoute();
            loadDirectRouteInfo();
        }
    }

    /**
     * The header reads the route-to string, a space and the destination name, and then the
     * formatted minutes, a space and the minutes string. For example, a formatted value of 7 gives
     * "7" followed by a space and that string. The closed text comes from RouteSummaryFormatter,
     * using the same segments.
     */
    private void populateSummaryText() {
        headerIcon.setImageResource(R.drawable.nav_icon_start);

        String time = RouteSummaryFormatter.formatMinutes(mapController.getResources(), routeSegments);
        String dest = destinationPosition.getName();

        String destinationPrefix = mapController.getResources().getString(R.string.ll_directions_summary_routeTo);
        String destinationText = destinationPrefix + " " + dest;
        String timeString = time + " " + mapController.getResources().getString(R.string.ll_minutes);

        headerDestinationText.setText(destinationText);
        headerTimeEstimateText.setText(timeString);

        RouteSummaryFormatter.applyClosedText(headerClosedText, routeSegments);

    }

    /**
     * The options request takes the same endpoints and categories as the route requests. The array
     * is wrapped as a fixed-size list before being passed on.
     */
    private void loadAccessibilityOptions() {

        RouteRequests.accessibilityOptions(mapController.getMapView(), mapController.getVenue(), originPosition, destinationPosition, securityCategories)
                .k(new e_2<String[]>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showRouteError(e);
            }

            @Override
            public void onNext(String[] accessibilityOptionsArray) {
                List<String> accessibilityOptions = Arrays.asList(accessibilityOptionsArray);
                onAccessibilityOptionsLoaded(accessibilityOptions);
            }
        });
    }

    /**
     * Accepts one or two option strings. With both present, the stored preference picks the mode
     * and the two-way toggle is shown. With only direct, the not-accessible view is shown and the
     * direct route loads; with only accessible, the accessible-only view is shown and that route
     * loads. For example, [DIRECT, DIRECT] picks direct, while [] or three entries throw
     * IllegalArgumentException.
     */
    private void onAccessibilityOptionsLoaded(List<String> accessibilityOptions) {
        if (1 == accessibilityOptions.size() || 2 == accessibilityOptions.size()) {
            if (accessibilityOptions.contains("ACCESSIBILITY_OPTION_ACCESSIBLE") && accessibilityOptions.contains("ACCESSIBILITY_OPTION_DIRECT")) {
                accessibleMode = readWheelchairPreference();
                showDirectAccessibility();
                refreshRouteDisplay();
            } else if (accessibilityOptions.contains("ACCESSIBILITY_OPTION_DIRECT")) {
                accessibleMode = false;
                showNotAccessibleOnly();
                loadDirectRoute();
                loadDirectRouteInfo();
            } else if (accessibilityOptions.contains("ACCESSIBILITY_OPTION_ACCESSIBLE")) {
                accessibleMode = true;
                showAccessibleAccessibility();
                loadAccessibleRoute();
                loadAccessibleRouteInfo();
            } else {
                throw new IllegalArgumentException("Unexpected accessibility options [" + accessibilityOptions + "]");
            }
        } else {
            throw new IllegalArgumentException("Unexpected number of accessibility options [" + accessibilityOptions + "]");
        }
    }

    /**
     * Hides the summary and the drawn line first, then passes the endpoints, the categories and
     * the current mode to the map controller.
     */
    private void startNavigation() {
        clearRoute();
        mapController.startNavigation(originPosition, destinationPosition, securityCategories, accessibleMode, false);
    }

    private void loadAccessibleRoute() {

        RouteRequests.accessibleRoute(mapController.getMapView(), mapController.getVenue(), originPosition, destinationPosition, securityCategories)
                .k(new e_2<NavigationSegment[]>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showRouteError(e);
            }

            @Override
            public void onNext(NavigationSegment[] accessibleRouteSegments) {
                onSegmentsLoaded(accessibleRouteSegments);
            }
        });
    }

    /**
     * Returns false while the summary is hidden, so the caller handles the press itself. While it
     * is visible, it consumes the press and reopens the search with both endpoints.
     */
    @Override
    public boolean onBackPressed() {
        boolean handledBackPress = false;
        if (isSummaryVisible()) {
            handledBackPress = true;
            clearRouteAndRefresh();
        }
        return handledBackPress;
    }

    /**
     * Hides the summary, removes the drawn navigation line and shows the map controls again,
     * undoing the hiding of the controls in showRoute.
     */
    public void clearRoute() {
        setSummaryVisible(false);
        mapController.getMapView().removeNavigationLine();
        mapController.setMapControlsVisible(true);
    }

    /**
     * The route is rebuilt from the new position only when the origin is the current location and
     * a destination exists. This reruns the whole options-and-route chain without showing the
     * loading overlay.
     */
    void onCurrentLocationChanged(Position newCurrentPosition) {
        if (originPosition.getIsCurrentLocation()) {
            if (null != destinationPosition) {
                Position newOrigin = newCurrentPosition;
                setRoute(newOrigin, destinationPosition, securityCategories);
            }
        }
    }

    /**
     * Shows segments that were computed elsewhere, skipping the options and route requests. An
     * empty array still leads to the no-route dialog.
     */
    void showSegments(NavigationSegment[] segments) {
        setSummaryVisible(true);
        onSegmentsLoaded(segments);
    }

    /**
     * Keeps the flag and the root layout's visibility in step. The bottom sheet coordinator has
     * its own visibility, set elsewhere.
     */
    void setSummaryVisible(boolean visible) {
        this.summaryVisible = visible;
        rootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    boolean isSummaryVisible() {
        return summaryVisible;
    }

    /**
     * Applies the theme at once, which the constructor allows because it has already created the
     * views and the adapter.
     */
    public void setTheme(Theme theme) {
        this.theme = theme;
        applyTheme();
    }

    /**
     * Does nothing when either endpoint is null. Otherwise it shows the summary, becomes the back
     * handler, shows the loading overlay, lets the map controller prepare and hide its controls,
     * and then starts the request chain through setRoute.
     */
    public void showRoute(Position origin, Position destination, List<SecurityCategory> categories) {
        if (origin != null && destination != null) {
            setSummaryVisible(true);
            mapController.setBackHandler(this);
            showLoading();
            mapController.prepareForDirections();
            mapController.setMapControlsVisible(false);
            setRoute(origin, destination, categories);
        }
    }

    /**
     * Detaches the adapter and stops the animation. Afterwards loadingAnimation is null, so
     * showLoading and hideLoading must not run again.
     */
    public void releaseViews() {
        stepsRecyclerView.setAdapter(null);
        loadingAnimation.stop();
        loadingAnimation = null;
    }
}
