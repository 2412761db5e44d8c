package jp.co.lanvelor.android.tabidachi.galdevan.boardingpass;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class BoardingPassIssueCompleteActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It becomes null once unbind has run, which is how a repeated
     * unbind is detected.
     */
    private BoardingPassIssueCompleteActivity target;

    /**
     * Each of these nine fields holds a view whose listener the constructor set. It is kept only
     * so unbind can clear that listener and drop the reference.
     */
    private View cautionButtonArea;
    private View sendByEmailButtonArea;
    private View obtainBoardingPassAtAirportDetailsMore;
    private View pleaseComeToTheGateDetailsMore;
    private View counterAndLoungeDetailsMore;
    private View anaInternationalCheckinCountersDetailsMore;
    private View baggageAreSubjectToRestrictionsDetailsMore;
    private View emergencyContactForUsDetailsMore;
    private View emergencyContactForEuDetailsMore;

    @UiThread
    public BoardingPassIssueCompleteActivity_ViewBinding(BoardingPassIssueCompleteActivity target) {
        // With no explicit root, the window's decor view is searched, so every id must exist
        // somewhere in the activity's content. Call this only after the layout has been set, or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BoardingPassIssueCompleteActivity_ViewBinding(final BoardingPassIssueCompleteActivity target, View source) {
        this.target = target;

        // This local is reused for each lookup below; what lasts is the binder field each view is
        // copied into.
        View view;
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
        // The string is only the description used in the exception message when the id is absent;
        // it does not choose the method that gets called.
        view = Utils.findRequiredView(source, R.id.online_checkin_mbp_issue_complete_caution_button_area, "method 'didClickCautionButton'");
        cautionButtonArea = view;
        // Each listener captures the constructor's final target parameter, not this.target. A tap
        // would still reach the activity after unbind nulls the field, so clearing the listener in
        // unbind is what stops it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didClickCautionButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.online_checkin_mbp_issue_complete_send_by_email_button_area, "method 'didClickSendByEmailButton'");
        sendByEmailButtonArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didClickSendByEmailButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.online_checkin_user_hints_obtain_boarding_pass_at_airport_details_more, "method 'didClickUserHintsObtainBoardingPassAtAirportDetailsMore'");
        obtainBoardingPassAtAirportDetailsMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didClickUserHintsObtainBoardingPassAtAirportDetailsMore();
            }
        });
        view = Utils.findRequiredView(source, R.id.online_checkin_complete_important_information_please_come_to_the_gate_details_more, "method 'didClickImportantInformationPleaseComeToTheGateDetailsMore'");
        pleaseComeToTheGateDetailsMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didClickImportantInformationPleaseComeToTheGateDetailsMore();
            }
        });
        view = Utils.findRequiredView(source, R.id.online_checkin_complete_important_information_counter_and_lounge_details_more, "method 'didClickImportantInformationCounterAndLoungeDetailsMore'");
        counterAndLoungeDetailsMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didClickImportantInformationCounterAndLoungeDetailsMore();
            }
        });
        view = Utils.findRequiredView(source, R.id.online_checkin_complete_important_information_ana_international_checkin_counters_details_more, "method 'didClickImportantInformationAnaInternationalCheckinCountersDetailsMore'");
        anaInternationalCheckinCountersDetailsMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didClickImportantInformationAnaInternationalCheckinCountersDetailsMore();
            }
        });
        view = Utils.findRequiredView(source, R.id.online_checkin_complete_important_information_baggage_are_subject_to_restrictions_details_more, "method 'didClickImportantInformationBaggageAreSubjectToRestrictionsDetailsMore'");
        baggageAreSubjectToRestrictionsDetailsMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didClickImportantInformationBaggageAreSubjectToRestrictionsDetailsMore();
            }
        });
        view = Utils.findRequiredView(source, R.id.online_checkin_important_information_emergency_contact_for_us_details_more, "method 'didClickImportantInformationEmergencyContactForUsDetailsMore'");
        emergencyContactForUsDetailsMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didClickImportantInformationEmergencyContactForUsDetailsMore();
            }
        });
        view = Utils.findRequiredView(source, R.id.online_checkin_important_information_emergency_contact_for_eu_details_more, "method 'didClickImportantInformationEmergencyContactForEuDetailsMore'");
        emergencyContactForEuDetailsMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.didClickImportantInformationEmergencyContactForEuDetailsMore();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local before being nulled, so the rest of the method can still
        // reach the activity.
        BoardingPassIssueCompleteActivity target = this.target;
        // A second call finds null here and throws instead of touching views that were already
        // cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the reference is dropped for the toolbar, since no listener was set on it.
        target.toolBar = null;

        // Removing the listener detaches the anonymous class, which holds the activity, from the
        // view. Nulling the field then drops this binder's own reference to the view.
        cautionButtonArea.setOnClickListener(null);
        cautionButtonArea = null;
        sendByEmailButtonArea.setOnClickListener(null);
        sendByEmailButtonArea = null;
        obtainBoardingPassAtAirportDetailsMore.setOnClickListener(null);
        obtainBoardingPassAtAirportDetailsMore = null;
        pleaseComeToTheGateDetailsMore.setOnClickListener(null);
        pleaseComeToTheGateDetailsMore = null;
        counterAndLoungeDetailsMore.setOnClickListener(null);
        counterAndLoungeDetailsMore = null;
        anaInternationalCheckinCountersDetailsMore.setOnClickListener(null);
        anaInternationalCheckinCountersDetailsMore = null;
        baggageAreSubjectToRestrictionsDetailsMore.setOnClickListener(null);
        baggageAreSubjectToRestrictionsDetailsMore = null;
        emergencyContactForUsDetailsMore.setOnClickListener(null);
        emergencyContactForUsDetailsMore = null;
        emergencyContactForEuDetailsMore.setOnClickListener(null);
        emergencyContactForEuDetailsMore = null;
    }
}
