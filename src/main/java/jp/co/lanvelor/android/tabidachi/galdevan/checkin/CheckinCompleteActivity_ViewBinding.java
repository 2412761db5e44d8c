/*
 * Binds the check-in complete activity: the toolbar and the whole-area loading spinner go into
 * activity fields, and seven details-more views get debounced click listeners that each call one
 * activity handler. Those seven views never become activity fields; this binding holds them so
 * unbind can later remove their listeners. Unbind nulls the two fields, detaches all seven
 * listeners and throws if repeated.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.checkin;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class CheckinCompleteActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled by the first unbind; null means already cleared.
   */
  private CheckinCompleteActivity target;

  /**
   * This and the six fields after it are the only references unbind has to the clickable views,
   * since the activity keeps none of them.
   */
  private View airportDetailsMoreView;

  private View pleaseComeToTheGateDetailsMoreView;

  private View counterAndLoungeDetailsMoreView;

  private View anaInternationalCheckinCountersDetailsMoreView;

  private View baggageRestrictionsDetailsMoreView;

  private View emergencyContactForUsDetailsMoreView;

  private View emergencyContactForEuDetailsMoreView;

  @UiThread
  public CheckinCompleteActivity_ViewBinding(CheckinCompleteActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner_view_cover_whole_area, "field 'loadingSpinnerView'", RelativeLayout.class);
    // With no field to fill, the description names only the handler, and the view is kept as a
    // plain View without a cast.
    airportDetailsMoreView = Utils.findRequiredView(source, R.id.online_checkin_user_hints_obtain_boarding_pass_at_airport_details_more, "method 'didClickUserHintsObtainBoardingPassAtAirportDetailsMore'");
    // The listener calls the constructor parameter it captured, not this.target, so removing it in
    // unbind is what stops clicks from reaching the activity. Its debounce ignores further clicks
    // until it re-enables itself on the main thread.
    airportDetailsMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickUserHintsObtainBoardingPassAtAirportDetailsMore();
      }
    });
    pleaseComeToTheGateDetailsMoreView = Utils.findRequiredView(source, R.id.online_checkin_complete_important_information_please_come_to_the_gate_details_more, "method 'didClickImportantInformationPleaseComeToTheGateDetailsMore'");
    pleaseComeToTheGateDetailsMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickImportantInformationPleaseComeToTheGateDetailsMore();
      }
    });
    // The remaining details-more links follow the same pattern: required lookup, stored view,
    // debounced call into the activity.
    counterAndLoungeDetailsMoreView = Utils.findRequiredView(source, R.id.online_checkin_complete_important_information_counter_and_lounge_details_more, "method 'didClickImportantInformationCounterAndLoungeDetailsMore'");
    counterAndLoungeDetailsMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickImportantInformationCounterAndLoungeDetailsMore();
      }
    });
    anaInternationalCheckinCountersDetailsMoreView = Utils.findRequiredView(source, R.id.online_checkin_complete_important_information_ana_international_checkin_counters_details_more, "method 'didClickImportantInformationAnaInternationalCheckinCountersDetailsMore'");
    anaInternationalCheckinCountersDetailsMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickImportantInformationAnaInternationalCheckinCountersDetailsMore();
      }
    });
    baggageRestrictionsDetailsMoreView = Utils.findRequiredView(source, R.id.online_checkin_complete_important_information_baggage_are_subject_to_restrictions_details_more, "method 'didClickImportantInformationBaggageAreSubjectToRestrictionsDetailsMore'");
    baggageRestrictionsDetailsMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickImportantInformationBaggageAreSubjectToRestrictionsDetailsMore();
      }
    });
    // Both emergency contact ids are also bound in GaldeVanActivity_ViewBinding, to handlers
    // with different names.
    emergencyContactForUsDetailsMoreView = Utils.findRequiredView(source, R.id.online_checkin_important_information_emergency_contact_for_us_details_more, "method 'didClickImportantInformationEmergencyContactForUsDetailsMore'");
    emergencyContactForUsDetailsMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickImportantInformationEmergencyContactForUsDetailsMore();
      }
    });
    emergencyContactForEuDetailsMoreView = Utils.findRequiredView(source, R.id.online_checkin_important_information_emergency_contact_for_eu_details_more, "method 'didClickImportantInformationEmergencyContactForEuDetailsMore'");
    emergencyContactForEuDetailsMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickImportantInformationEmergencyContactForEuDetailsMore();
      }
    });
  }

  @Override
  public void unbind() {
    CheckinCompleteActivity target = this.target;
    // A second unbind sees the null left by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these two activity fields were assigned, so only they are cleared.
    target.toolBar = null;
    target.loadingSpinnerView = null;

    // Each of the seven listeners is detached before its reference is dropped, in the order they
    // were set.
    airportDetailsMoreView.setOnClickListener(null);
    airportDetailsMoreView = null;
    pleaseComeToTheGateDetailsMoreView.setOnClickListener(null);
    pleaseComeToTheGateDetailsMoreView = null;
    counterAndLoungeDetailsMoreView.setOnClickListener(null);
    counterAndLoungeDetailsMoreView = null;
    anaInternationalCheckinCountersDetailsMoreView.setOnClickListener(null);
    anaInternationalCheckinCountersDetailsMoreView = null;
    baggageRestrictionsDetailsMoreView.setOnClickListener(null);
    baggageRestrictionsDetailsMoreView = null;
    emergencyContactForUsDetailsMoreView.setOnClickListener(null);
    emergencyContactForUsDetailsMoreView = null;
    emergencyContactForEuDetailsMoreView.setOnClickListener(null);
    emergencyContactForEuDetailsMoreView = null;
  }
}
