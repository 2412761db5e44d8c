/*
 * Connects the check-in complete view holder to views under a root: the constructor fills sixteen
 * holder fields. The user-hints and important-information expand and collapse toggles each get a
 * debounced click listener that calls the matching holder method. The four toggle views are also
 * held in this binding, because unbind nulls the holder's fields first and then needs those views
 * to remove the listeners. Unbind requires a completed constructor and runs at most once before
 * throwing.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.checkin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class CheckinCompleteActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null value marks the binding as already
   * cleared.
   */
  private CheckinCompleteActivityViewHolder target;

  /**
   * Together with the next three fields, holds the toggle views that carry listeners, so unbind
   * can detach them independently of the holder's fields.
   */
  private View userHintsExpandView;

  private View userHintsCollapseView;

  private View importantInformationExpandView;

  private View importantInformationCollapseView;

  @UiThread
  public CheckinCompleteActivityViewHolder_ViewBinding(CheckinCompleteActivityViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.passengerNameTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_passenger_name, "field 'passengerNameTextView'", TextView.class);
    target.flightAndSeatArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_checkin_complete_flight_and_seat_area, "field 'flightAndSeatArea'", LinearLayout.class);
    target.userHintsArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_checkin_complete_user_hints_area, "field 'userHintsArea'", CardView.class);
    target.userHintsBody = Utils.findRequiredViewAsType(source, R.id.online_checkin_user_hints_body, "field 'userHintsBody'", LinearLayout.class);
    // One findRequiredView result becomes both the field, after castView checks it is a
    // LinearLayout, and the listener's view, which is why the description names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.online_checkin_user_hints_expand, "field 'userHintsExpand' and method 'didClickUserHintsExpand'");
    target.userHintsExpand = Utils.castView(view, R.id.online_checkin_user_hints_expand, "field 'userHintsExpand'", LinearLayout.class);
    userHintsExpandView = view;
    // The listener captures the constructor parameter rather than reading this.target, so only
    // removing it in unbind stops clicks from reaching the holder. Its debounce drops repeat
    // clicks until it re-enables on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickUserHintsExpand();
      }
    });
    // Same user-hints toggle ids as the boarding-pass and GaldeVanActivity bindings.
    view = Utils.findRequiredView(source, R.id.online_checkin_user_hints_collapse, "field 'userHintsCollapse' and method 'didClickUserHintsCollapse'");
    target.userHintsCollapse = Utils.castView(view, R.id.online_checkin_user_hints_collapse, "field 'userHintsCollapse'", LinearLayout.class);
    userHintsCollapseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickUserHintsCollapse();
      }
    });
    target.boardingPassIsRequiredPerPassengerTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_user_hints_boarding_pass_is_required_per_passenger, "field 'boardingPassIsRequiredPerPassengerTextView'", TextView.class);
    target.importantInformationArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_checkin_complete_important_information_area, "field 'importantInformationArea'", CardView.class);
    target.importantInformationBody = Utils.findRequiredViewAsType(source, R.id.online_checkin_complete_important_information_body, "field 'importantInformationBody'", LinearLayout.class);
    // These important-information toggle ids match the boarding-pass view holder binding, not the
    // ones GaldeVanActivity_ViewBinding uses.
    view = Utils.findRequiredView(source, R.id.online_checkin_complete_important_information_expand, "field 'importantInformationExpand' and method 'didClickImportantInformationExpand'");
    target.importantInformationExpand = Utils.castView(view, R.id.online_checkin_complete_important_information_expand, "field 'importantInformationExpand'", LinearLayout.class);
    importantInformationExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickImportantInformationExpand();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_complete_important_information_collapse, "field 'importantInformationCollapse' and method 'didClickImportantInformationCollapse'");
    target.importantInformationCollapse = Utils.castView(view, R.id.online_checkin_complete_important_information_collapse, "field 'importantInformationCollapse'", LinearLayout.class);
    importantInformationCollapseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickImportantInformationCollapse();
      }
    });
    target.seeExpandedDetailsTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_complete_important_information_see_expanded_details, "field 'seeExpandedDetailsTextView'", TextView.class);
    target.importantInformationAirportProceduresTitleTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_complete_important_information_airport_procedures_title_text_view, "field 'importantInformationAirportProceduresTitleTextView'", TextView.class);
    // Bound here only as a field; CheckinCompleteActivity_ViewBinding attaches a click listener to
    // a view with this same id.
    target.boardingPassAtAirportDetailsMore = Utils.findRequiredViewAsType(source, R.id.online_checkin_user_hints_obtain_boarding_pass_at_airport_details_more, "field 'boardingPassAtAirportDetailsMore'", LinearLayout.class);
    target.obtainBoardingPassAtAirportTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_user_hints_obtain_boarding_pass_at_airport_text_view, "field 'obtainBoardingPassAtAirportTextView'", TextView.class);
    // Looked up last, so if this id is missing, the exception comes after every other field and
    // all four listeners are already set.
    target.importantInformationTitleArea = Utils.findRequiredViewAsType(source, R.id.notes_important_information_title, "field 'importantInformationTitleArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clears target before anything else so a second call throws at this check.
    CheckinCompleteActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all sixteen holder fields so the holder stops referencing these views.
    target.passengerNameTextView = null;
    target.flightAndSeatArea = null;
    target.userHintsArea = null;
    target.userHintsBody = null;
    target.userHintsExpand = null;
    target.userHintsCollapse = null;
    target.boardingPassIsRequiredPerPassengerTextView = null;
    target.importantInformationArea = null;
    target.importantInformationBody = null;
    target.importantInformationExpand = null;
    target.importantInformationCollapse = null;
    target.seeExpandedDetailsTextView = null;
    target.importantInformationAirportProceduresTitleTextView = null;
    target.boardingPassAtAirportDetailsMore = null;
    target.obtainBoardingPassAtAirportTextView = null;
    target.importantInformationTitleArea = null;

    // Detaches each listener and then drops the view, undoing the four setOnClickListener calls in
    // the constructor.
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
