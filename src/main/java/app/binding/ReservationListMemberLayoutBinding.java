/*
 * Binds an already inflated LinearLayout that holds a load-reservation Button and a last-update
 * TextView, exposing the root as memberLayout as well as through getRoot. bind checks the button
 * first and then the text view. It throws a NullPointerException naming the missing id as soon as
 * one is absent.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class ReservationListMemberLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout memberLayout;

  @NonNull
  public final Button loadReservationButton;

  @NonNull
  public final TextView noTicketsLastUpdateTimeTextView;

  private ReservationListMemberLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout memberLayout, @NonNull Button loadReservationButton,
      @NonNull TextView noTicketsLastUpdateTimeTextView) {
    this.rootView = rootView;
    this.memberLayout = memberLayout;
    this.loadReservationButton = loadReservationButton;
    this.noTicketsLastUpdateTimeTextView = noTicketsLastUpdateTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationListMemberLayoutBinding bind(@NonNull View rootView) {
    // memberLayout is the root itself, not a child, so it needs no null check. A root of another
    // type fails here with ClassCastException.
    LinearLayout memberLayout = (LinearLayout) rootView;

    // id is kept in step with each lookup only to name the missing view in the exception; the
    // lookups use the constants directly.
    int id = R.id.reservation_list_fragment_member_layout_load_reservation_button;
    Button loadReservationButton = ViewBindings.findChildViewById(rootView, R.id.reservation_list_fragment_member_layout_load_reservation_button);
    if (loadReservationButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only after the button was found, so a layout missing both children reports just the
    // button id.
    id = R.id.reservation_list_fragment_member_layout_no_tickets_last_update_time_text_view;
    TextView noTicketsLastUpdateTimeTextView = ViewBindings.findChildViewById(rootView, R.id.reservation_list_fragment_member_layout_no_tickets_last_update_time_text_view);
    if (noTicketsLastUpdateTimeTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // memberLayout and the root argument are the same object, so getRoot and memberLayout return
    // one view.
    return new ReservationListMemberLayoutBinding((LinearLayout) rootView, memberLayout,
        loadReservationButton, noTicketsLastUpdateTimeTextView);
  }
}
