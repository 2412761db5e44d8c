/*
 * Binds timeline_addable_flight_list, whose root is a RelativeLayout rather than a LinearLayout.
 * It holds a toolbar, a CustomListView of flights, a no-flights text and a button area, plus two
 * included layouts bound through RootViewBinding and TimelineOkButtonBinding. inflate builds the
 * layout and calls bind, which checks six ids in order and hands each included container to its
 * own binding's bind before moving on. The object is created only once every lookup has succeeded,
 * so callers can use each field without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.timeline.CustomListView;

public final class TimelineAddableFlightListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the id online_checkin_button_border, not from an id matching the field name;
   * search by that id when changing the layout.
   */
  @NonNull
  public final RootViewBinding galdeVanButtonBorder;

  @NonNull
  public final LinearLayout buttonArea;

  @NonNull
  public final CustomListView flightListView;

  @NonNull
  public final TimelineOkButtonBinding okButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * bind sets no visibility on this text or on flightListView; callers decide which one is shown.
   */
  @NonNull
  public final TextView noFlightsText;

  private TimelineAddableFlightListBinding(@NonNull RelativeLayout rootView,
      @NonNull RootViewBinding galdeVanButtonBorder, @NonNull LinearLayout buttonArea,
      @NonNull CustomListView flightListView, @NonNull TimelineOkButtonBinding okButton,
      @NonNull Toolbar toolbar, @NonNull TextView noFlightsText) {
    this.rootView = rootView;
    this.galdeVanButtonBorder = galdeVanButtonBorder;
    this.buttonArea = buttonArea;
    this.flightListView = flightListView;
    this.okButton = okButton;
    this.toolbar = toolbar;
    this.noFlightsText = noFlightsText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineAddableFlightListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineAddableFlightListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the RelativeLayout root instead of parent.
    View root = inflater.inflate(R.layout.timeline_addable_flight_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineAddableFlightListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.online_checkin_button_border;
      View galdeVanButtonBorderView = ViewBindings.findChildViewById(rootView, id);
      if (galdeVanButtonBorderView == null) {
        break missingId;
      }
      // Bound immediately after its lookup; an exception from RootViewBinding.bind propagates
      // before the remaining five ids are checked.
      RootViewBinding galdeVanButtonBorder = RootViewBinding.bind(galdeVanButtonBorderView);

      id = R.id.timeline_addable_flight_list_button_area;
      LinearLayout buttonArea = ViewBindings.findChildViewById(rootView, id);
      if (buttonArea == null) {
        break missingId;
      }

      id = R.id.timeline_addable_flight_list_view;
      CustomListView flightListView = ViewBindings.findChildViewById(rootView, id);
      if (flightListView == null) {
        break missingId;
      }

      id = R.id.timeline_addable_flight_ok_button;
      View okButtonView = ViewBindings.findChildViewById(rootView, id);
      if (okButtonView == null) {
        break missingId;
      }
      TimelineOkButtonBinding okButton = TimelineOkButtonBinding.bind(okButtonView);

      id = R.id.timeline_addable_flight_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.timeline_no_flights_text_view;
      TextView noFlightsText = ViewBindings.findChildViewById(rootView, id);
      if (noFlightsText == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; a LinearLayout root would throw ClassCastException
      // even with all children present.
      return new TimelineAddableFlightListBinding((RelativeLayout) rootView,
          galdeVanButtonBorder, buttonArea, flightListView, okButton, toolbar, noFlightsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
