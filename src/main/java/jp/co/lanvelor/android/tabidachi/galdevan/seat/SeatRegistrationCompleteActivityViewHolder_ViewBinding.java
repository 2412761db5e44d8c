/*
 * Binds the seat registration complete screen's views into a
 * SeatRegistrationCompleteActivityViewHolder. These cover flight details, the seat before and
 * after the change, messages, and two collapsible cards for user hints and important information.
 * The expand and collapse controls of those two cards are both stored as fields and wired to click
 * handlers on the holder, so each of these four views is found once and then cast. The constructor
 * binds everything on the UI thread. unbind nulls every field, detaches the four click listeners
 * and refuses to run twice.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.seat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class SeatRegistrationCompleteActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on this.
   */
  private SeatRegistrationCompleteActivityViewHolder target;

  /**
   * Kept here as well as in the holder field because unbind nulls the holder's field before
   * removing the listener; the same holds for the three views below.
   */
  private View userHintsExpandView;

  private View userHintsCollapseView;

  private View importantInformationExpandView;

  private View importantInformationCollapseView;

  @UiThread
  public SeatRegistrationCompleteActivityViewHolder_ViewBinding(
      final SeatRegistrationCompleteActivityViewHolder target, View source) {
    this.target = target;

    View view;
    // This module area id and the boarding date through arrival airport name ids are the same ones
    // the seat map holder binds, so a layout for either screen must carry them. Each missing or
    // wrongly typed view throws IllegalStateException naming the quoted field.
    target.seatMapFlightModuleArea = Utils.findRequiredViewAsType(source, R.id.seat_map_flight_module_area, "field 'seatMapFlightModuleArea'", LinearLayout.class);
    target.completeMessageTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_registration_complete_message, "field 'completeMessageTextView'", TextView.class);
    target.autoAssignMessageTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_registration_auto_assign_message, "field 'autoAssignMessageTextView'", TextView.class);
    target.passengerNameTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passenger_name, "field 'passengerNameTextView'", TextView.class);
    target.boardingDateTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_map_boarding_date, "field 'boardingDateTextView'", TextView.class);
    target.flightNumberTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_map_flight_number, "field 'flightNumberTextView'", TextView.class);
    target.departureAirportCodeTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_map_departure_airport_code, "field 'departureAirportCodeTextView'", TextView.class);
    target.departureAirportNameTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_map_departure_airport_name, "field 'departureAirportNameTextView'", TextView.class);
    target.arrivalAirportCodeTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_map_arrival_airport_code, "field 'arrivalAirportCodeTextView'", TextView.class);
    target.arrivalAirportNameTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_map_arrival_airport_name, "field 'arrivalAirportNameTextView'", TextView.class);
    target.seatBeforeChangeTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_registration_seat_before_change, "field 'seatBeforeChangeTextView'", TextView.class);
    // Looked up as an ImageView, so the holder field must be declared with a type that an
    // ImageView can be assigned to, or this line will not compile.
    target.greaterThanTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_registration_arrow, "field 'greaterThanTextView'", ImageView.class);
    target.seatAfterChangeTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_registration_seat_after_change, "field 'seatAfterChangeTextView'", TextView.class);
    target.compartmentClassTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_registration_compartment_class, "field 'compartmentClassTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_registration_message, "field 'messageTextView'", TextView.class);
    target.issueBoardingPassArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_registration_issue_boarding_pass_area, "field 'issueBoardingPassArea'", LinearLayout.class);
    // Both cards are AndroidX CardView, so a layout that uses another card class fails the type
    // check here at bind time.
    target.userHintsArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_complete_user_hints_area, "field 'userHintsArea'", CardView.class);
    target.userHintsBody = Utils.findRequiredViewAsType(source, R.id.online_checkin_user_hints_body, "field 'userHintsBody'", LinearLayout.class);
    // Found once as a plain View and then cast, so the holder's field and the click listener share
    // one object. The cast throws IllegalStateException if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.online_checkin_user_hints_expand, "field 'userHintsReadMoreIcon' and method 'didClickUserHintsExpand'");
    target.userHintsReadMoreIcon = Utils.castView(view, R.id.online_checkin_user_hints_expand, "field 'userHintsReadMoreIcon'", LinearLayout.class);
    userHintsExpandView = view;
    // Debounced: a second click that arrives before the main thread re-enables clicks is dropped.
    // That flag is shared by all of the library's debouncing listeners, so tapping expand and then
    // collapse in very quick succession delivers only the first tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickUserHintsExpand();
      }
    });
    // Expand and collapse each have their own view and handler, and neither listener calls the
    // other's method.
    view = Utils.findRequiredView(source, R.id.online_checkin_user_hints_collapse, "field 'userHintsHideIcon' and method 'didClickUserHintsCollapse'");
    target.userHintsHideIcon = Utils.castView(view, R.id.online_checkin_user_hints_collapse, "field 'userHintsHideIcon'", LinearLayout.class);
    userHintsCollapseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickUserHintsCollapse();
      }
    });
    // These two text views are fields only, with no listener, so unbind just nulls them.
    target.boardingPassIsRequiredPerPassengerTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_user_hints_boarding_pass_is_required_per_passenger, "field 'boardingPassIsRequiredPerPassengerTextView'", TextView.class);
    target.hintsObtainBoardingPassTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_user_hints_obtain_boarding_pass_at_airport_text_view, "field 'hintsObtainBoardingPassTextView'", TextView.class);
    target.importantInformationArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_complete_important_information_area, "field 'importantInformationArea'", CardView.class);
    target.importantInformationBody = Utils.findRequiredViewAsType(source, R.id.online_checkin_complete_important_information_body, "field 'importantInformationBody'", LinearLayout.class);
    // Same find-then-cast pattern as the user hints controls, applied to the important information
    // card's expand and collapse views.
    view = Utils.findRequiredView(source, R.id.online_checkin_complete_important_information_expand, "field 'importantInformationExpand' and method 'didClickImportantInformationExpand'");
    target.importantInformationExpand = Utils.castView(view, R.id.online_checkin_complete_important_information_expand, "field 'importantInformationExpand'", LinearLayout.class);
    importantInformationExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickImportantInformationExpand();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_complete_important_information_collapse, "field 'importantInformationCollapse' and method 'didClickImportantInformationCollapse'");
    target.importantInformationCollapse = Utils.castView(view, R.id.online_checkin_complete_important_information_collapse, "field 'importantInformationCollapse'", LinearLayout.class);
    importantInformationCollapseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickImportantInformationCollapse();
      }
    });
    // The remaining views get no listener and are only stored on the holder.
    target.seeExpandedDetailsTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_complete_important_information_see_expanded_details, "field 'seeExpandedDetailsTextView'", TextView.class);
    target.importantInformationAirportProceduresTitleTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_complete_important_information_airport_procedures_title_text_view, "field 'importantInformationAirportProceduresTitleTextView'", TextView.class);
    target.notesArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_seat_complete_notes_area, "field 'notesArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local first so its fields can still be cleared after this.target
    // is nulled.
    SeatRegistrationCompleteActivityViewHolder target = this.target;
    // A second unbind throws rather than touching the already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled here, including the four that also carry
    // listeners.
    target.seatMapFlightModuleArea = null;
    target.completeMessageTextView = null;
    target.autoAssignMessageTextView = null;
    target.passengerNameTextView = null;
    target.boardingDateTextView = null;
    target.flightNumberTextView = null;
    target.departureAirportCodeTextView = null;
    target.departureAirportNameTextView = null;
    target.arrivalAirportCodeTextView = null;
    target.arrivalAirportNameTextView = null;
    target.seatBeforeChangeTextView = null;
    target.greaterThanTextView = null;
    target.seatAfterChangeTextView = null;
    target.compartmentClassTextView = null;
    target.messageTextView = null;
    target.issueBoardingPassArea = null;
    target.userHintsArea = null;
    target.userHintsBody = null;
    target.userHintsReadMoreIcon = null;
    target.userHintsHideIcon = null;
    target.boardingPassIsRequiredPerPassengerTextView = null;
    target.hintsObtainBoardingPassTextView = null;
    target.importantInformationArea = null;
    target.importantInformationBody = null;
    target.importantInformationExpand = null;
    target.importantInformationCollapse = null;
    target.seeExpandedDetailsTextView = null;
    target.importantInformationAirportProceduresTitleTextView = null;
    target.notesArea = null;

    // Listeners are removed through the views this binder kept, since the holder's fields for them
    // were just nulled. Without this step each view's anonymous listener would keep holding the
    // holder.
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
