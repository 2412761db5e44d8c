/*
 * Wires the main activity's layout: the toolbar, a view pager, bottom navigation, a mini player
 * with title, play, pause and close controls, and a flight status bar showing departure and
 * arrival codes, a location seek bar and time to destination. The three mini-player icons are each
 * stored in a field and given a debounced listener that calls the matching activity method. The
 * lookups run in order on the UI thread, and the first missing or wrongly typed view throws.
 * unbind is empty, so references and listeners outlive it.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.NoSwipeViewPager;

public class IFEActivity_ViewBinding implements Unbinder {
  @UiThread
  public IFEActivity_ViewBinding(IFEActivity target, View source) {
    // Bound as the custom IFEToolbar type, so the layout's view under this ID must be that class
    // or a subclass of it.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ife_toolbar, "field 'toolbar'", IFEToolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.ife_view_pager, "field 'viewPager'", NoSwipeViewPager.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.ife_bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    target.miniPlayer = Utils.findRequiredViewAsType(source, R.id.ife_mini_player, "field 'miniPlayer'", RelativeLayout.class);
    target.miniPlayerTitleTextView = Utils.findRequiredViewAsType(source, R.id.ife_mini_player_title, "field 'miniPlayerTitleTextView'", TextView.class);
    // One local is reused for each clickable view; the listeners capture target rather than view,
    // so the reuse does not change which method a tap calls.
    View view;
    view = Utils.findRequiredView(source, R.id.ife_mini_player_play, "field 'miniPlayerPlayIconImageView' and method 'didClickMiniPlayerPlayButton'");
    target.miniPlayerPlayIconImageView = Utils.castView(view, R.id.ife_mini_player_play, "field 'miniPlayerPlayIconImageView'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickMiniPlayerPlayButton();
      }
    });
    // Play and pause are separate views with separate handlers, so the activity decides which one
    // is visible; this binding only connects them.
    view = Utils.findRequiredView(source, R.id.ife_mini_player_pause, "field 'miniPlayerPauseIconImageView' and method 'didClickMiniPlayerPauseButton'");
    target.miniPlayerPauseIconImageView = Utils.castView(view, R.id.ife_mini_player_pause, "field 'miniPlayerPauseIconImageView'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickMiniPlayerPauseButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.ife_mini_player_close, "field 'miniPlayerCloseIconImageView' and method 'didClickMiniPlayerCloseButton'");
    target.miniPlayerCloseIconImageView = Utils.castView(view, R.id.ife_mini_player_close, "field 'miniPlayerCloseIconImageView'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickMiniPlayerCloseButton();
      }
    });
    // The status bar container and its four child views are bound separately, so the whole bar can
    // be hidden while its contents are updated on their own.
    target.flightStatusBar = Utils.findRequiredViewAsType(source, R.id.ife_flight_status_bar, "field 'flightStatusBar'", RelativeLayout.class);
    target.flightStatusBarDepartureIataCodeTextView = Utils.findRequiredViewAsType(source, R.id.ife_flight_status_bar_departure_iata_code, "field 'flightStatusBarDepartureIataCodeTextView'", TextView.class);
    target.currentLocationSeekBar = Utils.findRequiredViewAsType(source, R.id.ife_flight_status_bar_current_location, "field 'currentLocationSeekBar'", SeekBar.class);
    target.flightStatusBarArrivalIataCodeTextView = Utils.findRequiredViewAsType(source, R.id.ife_flight_status_bar_arrival_iata_code, "field 'flightStatusBarArrivalIataCodeTextView'", TextView.class);
    target.timeToDestinationTextView = Utils.findRequiredViewAsType(source, R.id.ife_flight_status_bar_time_to_destination, "field 'timeToDestinationTextView'", TextView.class);
  }

  /**
   * No listener is removed and no field is cleared, so taps after this call still reach the
   * activity.
   */
  @Override
  public void unbind() {
  }
}
