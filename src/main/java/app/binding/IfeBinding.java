/*
 * Binds the ife layout: a LinearLayout root with a bottom navigation bar, a NoSwipeViewPager and
 * three included sub-layouts, each wrapped in its own binding object. inflate creates the layout
 * and hands its root to bind. bind finds each view by id, and for the flight status bar, mini
 * player and toolbar it passes the found view on to that sub-layout's own bind, so their inner
 * views are resolved in the same call. Construction happens only after all five lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.NoSwipeViewPager;

public final class IfeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final IfeFlightStatusBarBinding flightStatusBar;

  @NonNull
  public final IfeMiniPlayerBinding miniPlayer;

  @NonNull
  public final IfeToolbarBinding toolbar;

  @NonNull
  public final NoSwipeViewPager viewPager;

  private IfeBinding(@NonNull LinearLayout rootView, @NonNull BottomNavigationView bottomNavigation,
      @NonNull IfeFlightStatusBarBinding flightStatusBar, @NonNull IfeMiniPlayerBinding miniPlayer,
      @NonNull IfeToolbarBinding toolbar, @NonNull NoSwipeViewPager viewPager) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.flightStatusBar = flightStatusBar;
    this.miniPlayer = miniPlayer;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IfeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no layout params from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IfeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false here keeps the returned view the layout root rather than parent; attaching happens
    // below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.ife, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IfeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ife_bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.ife_flight_status_bar;
      // Included sub-layouts are found as a plain View, since their type is handled by the
      // sub-layout's own binding rather than here.
      View ifeFlightStatusBarView = ViewBindings.findChildViewById(rootView, id);
      if (ifeFlightStatusBarView == null) {
        break missingId;
      }
      // The included layout is bound right after its lookup, so any exception from that call
      // propagates before the later ids (mini player, toolbar, view pager) are checked.
      IfeFlightStatusBarBinding flightStatusBar = IfeFlightStatusBarBinding.bind(ifeFlightStatusBarView);

      id = R.id.ife_mini_player;
      View ifeMiniPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (ifeMiniPlayerView == null) {
        break missingId;
      }
      IfeMiniPlayerBinding miniPlayer = IfeMiniPlayerBinding.bind(ifeMiniPlayerView);

      id = R.id.ife_toolbar;
      View ifeToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (ifeToolbarView == null) {
        break missingId;
      }
      IfeToolbarBinding toolbar = IfeToolbarBinding.bind(ifeToolbarView);

      id = R.id.ife_view_pager;
      NoSwipeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new IfeBinding((LinearLayout) rootView, bottomNavigation, flightStatusBar, miniPlayer,
          toolbar, viewPager);
    }
    // Reached only via break; id still holds the last id tried, e.g. R.id.ife_toolbar when the
    // toolbar lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
