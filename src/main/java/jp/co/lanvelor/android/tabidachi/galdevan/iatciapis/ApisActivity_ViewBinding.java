/*
 * Binds the activity's toolbar and loading cover view, and attaches click listeners that forward
 * taps on fifteen views to handler methods on ApisActivity. Each listener is a ButterKnife
 * DebouncingOnClickListener whose doClick calls one no-argument method on the activity passed to
 * the constructor. The tapped views are kept in fields, so unbind can detach each listener and
 * then drop the stored view. Several ids are shared with ApisActivityViewHolder_ViewBinding, so a
 * layout id change affects both.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.iatciapis;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Unlike the holder binding, this one keeps a reference to each clicked view. Clearing the
 * target's fields alone would leave the listeners, and the activity they capture, attached to the
 * views.
 */
public class ApisActivity_ViewBinding implements Unbinder {
    private ApisActivity target;

    /**
     * Views that got a listener in the constructor. unbind uses them to set the listener back to
     * null, then clears them.
     */
    private View countryOfResidenceClickTarget;
    private View stateNameClickTarget;
    private View priviNexClickTarget;
    private View emergencyPriviNexClickTarget;
    private View relationshipClickTarget;
    private View registerClickTarget;
    private View documentClickTarget;
    private View visaInfoIconView;
    private View greenCardInfoIconView;
    private View stayTypeClickTarget;
    private View mailAddressInfoIconView;
    private View confirmationMailAddressInfoIconView;
    private View redressNumberInfoIconView;
    private View knownTravelerNumberInfoIconView;
    /**
     * Last of the stored click targets. Each one assigned in the constructor needs a matching
     * setOnClickListener(null) in unbind.
     */
    private View privacyPolicyView;

    /**
     * Must run on the main thread. The two typed fields are assigned first, then each click target
     * is looked up and wired in turn. A missing id throws IllegalStateException and leaves the
     * remaining listeners unattached.
     */
    @UiThread
    public ApisActivity_ViewBinding(ApisActivity target, View source) {
        this.target = target;

        target.toolBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
        target.loadingSpinnerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading_spinner_view_cover_whole_area, "field 'loadingSpinnerView'", RelativeLayout.class);
        // Reused for each lookup; only the field assigned right after each lookup keeps the view
        // for unbind.
        View view;
        // Looked up untyped because only setOnClickListener is needed. The quoted method name
        // appears only in the error message when the id is missing.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.online_checkin_apis_country_of_residence, "method 'didClickCountryOfResidenceTextView'");
        countryOfResidenceClickTarget = view;
        // DebouncingOnClickListener runs doClick only while its shared enabled flag is set, then
        // clears the flag and posts a reset to the view. A second tap before that reset runs, on
        // this or any other debounced view, is dropped.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Captures the constructor's target parameter, not this.target, so the listener
                // holds the activity for as long as it stays attached to the view.
                target.didClickCountryOfResidenceTextView();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.online_checkin_apis_address_of_stay_state_name, "method 'didClickStateNameTextView'");
        stateNameClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickStateNameTextView();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.online_checkin_apis_dial_in_code_area, "method 'didClickPriviNexTextView'");
        priviNexClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickPriviNexTextView();
            }
        });
        // The emergency dial-in area is wired only here; the holder binding keeps no field for it.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.online_checkin_apis_emergency_dial_in_code_area, "method 'didClickEmergencyPriviNexTextView'");
        emergencyPriviNexClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickEmergencyPriviNexTextView();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.online_checkin_apis_relationship_text_view, "method 'didClickRelationshipTextView'");
        relationshipClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickRelationshipTextView();
            }
        });
        // Same view the holder binding stores as registerButton; a tap calls
        // didClickApisRegisterButton.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.online_checkin_under_area_button, "method 'didClickApisRegisterButton'");
        registerClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickApisRegisterButton();
            }
        });
        // The document TextView forwards to didClickApisButton, a handler whose name differs from
        // the view's.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.online_checkin_apis_document_text_view, "method 'didClickApisButton'");
        documentClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickApisButton();
            }
        });
        // The info icons are bound only here, not as holder fields, so the activity reaches them
        // only through these handlers.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.online_checkin_apis_visa_info_icon, "method 'didClickVisaInfoIcon'");
        visaInfoIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickVisaInfoIcon();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.online_checkin_apis_green_card_info_icon, "method 'didClickGreenCardInfoIcon'");
        greenCardInfoIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickGreenCardInfoIcon();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.online_checkin_apis_stay_type_text_view, "method 'didClickStayButton'");
        stayTypeClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickStayButton();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.online_checkin_mail_address_info_icon, "method 'didClickMailAddressInfoIcon'");
        mailAddressInfoIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickMailAddressInfoIcon();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.online_checkin_confirmation_mail_address_info_icon, "method 'didClickConfirmationMailAddressInfoIcon'");
        confirmationMailAddressInfoIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickConfirmationMailAddressInfoIcon();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.online_checkin_apis_redress_number_info_icon, "method 'didClickRedressNumberInfoIcon'");
        redressNumberInfoIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickRedressNumberInfoIcon();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.online_checkin_apis_known_traveler_number_info_icon, "method 'didClickKnownTravelerNumberInfoIcon'");
        knownTravelerNumberInfoIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickKnownTravelerNumberInfoIcon();
            }
        });

        // The privacy policy view is also bound only for its click handler.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.online_checkin_privacy_policy, "method 'didClickPrivacyPolicy'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickPrivacyPolicy();
            }
        });
    }

  /**
   * Detaches all fifteen listeners and drops every stored view; it may run only once.
   */
  @Override
  public void unbind() {
    ApisActivity target = this.target;
    // The check comes before every other step, so a repeated call throws without touching the
    // already nulled click-target fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Only the two fields this class assigned on the activity are cleared; the view holder's
    // fields belong to the other binding.
    target.toolBar = null;
    target.loadingSpinnerView = null;
    // Setting the listener to null removes the debounced listener, which is what holds the
    // activity. Nulling the field alone would not detach it.
    countryOfResidenceClickTarget.setOnClickListener(null);
    countryOfResidenceClickTarget = null;
    stateNameClickTarget.setOnClickListener(null);
    stateNameClickTarget = null;
    priviNexClickTarget.setOnClickListener(null);
    priviNexClickTarget = null;
    emergencyPriviNexClickTarget.setOnClickListener(null);
    emergencyPriviNexClickTarget = null;
    relationshipClickTarget.setOnClickListener(null);
    relationshipClickTarget = null;
    registerClickTarget.setOnClickListener(null);
    registerClickTarget = null;
    documentClickTarget.setOnClickListener(null);
    documentClickTarget = null;
    visaInfoIconView.setOnClickListener(null);
    visaInfoIconView = null;
    greenCardInfoIconView.setOnClickListener(null);
    greenCardInfoIconView = null;
    stayTypeClickTarget.setOnClickListener(null);
    stayTypeClickTarget = null;
    mailAddressInfoIconView.setOnClickListener(null);
    mailAddressInfoIconView = null;
    confirmationMailAddressInfoIconView.setOnClickListener(null);
    confirmationMailAddressInfoIconView = null;
    redressNumberInfoIconView.setOnClickListener(null);
    redressNumberInfoIconView = null;
    knownTravelerNumberInfoIconView.setOnClickListener(null);
    knownTravelerNumberInfoIconView = null;
    // Last target; any new click binding added to the constructor needs the same two steps here.
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
