/*
 * Binds the registration complete activity by storing its toolbar and its full-area loading
 * spinner into the activity's fields. It also wires eight views to no-argument handler methods on
 * the activity: one issues the boarding pass, and seven are details-more links in the hints and
 * important information sections. None of those eight views is stored on the activity, so this
 * binder holds each one only to detach its listener later. Binding runs once on the UI thread, and
 * unbind, also run once, reverses it.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.seat;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class SeatRegistrationCompleteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private SeatRegistrationCompleteActivity target;

  /**
   * This field and the seven below exist only so unbind can reach each view and clear its click
   * listener.
   */
  private View issueBoardingPassView;

  private View obtainBoardingPassDetailsMoreView;

  private View comeToTheGateDetailsMoreView;

  private View counterAndLoungeDetailsMoreView;

  private View internationalCheckinCountersDetailsMoreView;

  private View baggageRestrictionsDetailsMoreView;

  private View emergencyContactForUsDetailsMoreView;

  private View emergencyContactForEuDetailsMoreView;

  @UiThread
  public SeatRegistrationCompleteActivity_ViewBinding(final SeatRegistrationCompleteActivity target,
      View source) {
    this.target = target;

    View view;
    // toolbar must be an AndroidX appcompat Toolbar; a missing id or a different class throws
    // IllegalStateException naming the quoted field.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner_view_cover_whole_area, "field 'loadingSpinnerView'", RelativeLayout.class);
    // Click-only views are looked up without a type because only setOnClickListener is needed. The
    // quoted method name appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.online_checkin_seat_registration_issue_boarding_pass, "method 'didClickIssueBoardingPassButton'");
    issueBoardingPassView = view;
    // Debouncing listeners share one enabled flag that the main thread resets, so a quick double
    // tap calls didClickIssueBoardingPassButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickIssueBoardingPassButton();
      }
    });
    // The seven links that follow share one shape: find the view by id, keep it, and forward a
    // debounced click to a single handler.
    view = Utils.findRequiredView(source, R.id.online_checkin_user_hints_obtain_boarding_pass_at_airport_details_more, "method 'didClickUserHintsObtainBoardingPassAtAirportDetailsMore'");
    obtainBoardingPassDetailsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickUserHintsObtainBoardingPassAtAirportDetailsMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_complete_important_information_please_come_to_the_gate_details_more, "method 'didClickImportantInformationPleaseComeToTheGateDetailsMore'");
    comeToTheGateDetailsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickImportantInformationPleaseComeToTheGateDetailsMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_complete_important_information_counter_and_lounge_details_more, "method 'didClickImportantInformationCounterAndLoungeDetailsMore'");
    counterAndLoungeDetailsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickImportantInformationCounterAndLoungeDetailsMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_complete_important_information_ana_international_checkin_counters_details_more, "method 'didClickImportantInformationAnaInternationalCheckinCountersDetailsMore'");
    internationalCheckinCountersDetailsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickImportantInformationAnaInternationalCheckinCountersDetailsMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_complete_important_information_baggage_are_subject_to_restrictions_details_more, "method 'didClickImportantInformationBaggageAreSubjectToRestrictionsDetailsMore'");
    baggageRestrictionsDetailsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickImportantInformationBaggageAreSubjectToRestrictionsDetailsMore();
      }
    });
    // The US and EU emergency contact links are separate views with separate handlers, so swapping
    // their ids would swap which handler each tap reaches.
    view = Utils.findRequiredView(source, R.id.online_checkin_important_information_emergency_contact_for_us_details_more, "method 'didClickImportantInformationEmergencyContactForUsDetailsMore'");
    emergencyContactForUsDetailsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickImportantInformationEmergencyContactForUsDetailsMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_important_information_emergency_contact_for_eu_details_more, "method 'didClickImportantInformationEmergencyContactForEuDetailsMore'");
    emergencyContactForEuDetailsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickImportantInformationEmergencyContactForEuDetailsMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeatRegistrationCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these two activity fields are set by the constructor, so only they are nulled.
    target.toolBar = null;
    target.loadingSpinnerView = null;

    // Clearing each listener drops the anonymous object that refers to the activity, so the views
    // stop calling it after unbind.
    issueBoardingPassView.setOnClickListener(null);
    issueBoardingPassView = null;
    obtainBoardingPassDetailsMoreView.setOnClickListener(null);
    obtainBoardingPassDetailsMoreView = null;
    comeToTheGateDetailsMoreView.setOnClickListener(null);
    comeToTheGateDetailsMoreView = null;
    counterAndLoungeDetailsMoreView.setOnClickListener(null);
    counterAndLoungeDetailsMoreView = null;
    internationalCheckinCountersDetailsMoreView.setOnClickListener(null);
    internationalCheckinCountersDetailsMoreView = null;
    baggageRestrictionsDetailsMoreView.setOnClickListener(null);
    baggageRestrictionsDetailsMoreView = null;
    emergencyContactForUsDetailsMoreView.setOnClickListener(null);
    emergencyContactForUsDetailsMoreView = null;
    emergencyContactForEuDetailsMoreView.setOnClickListener(null);
    emergencyContactForEuDetailsMoreView = null;
  }
}
