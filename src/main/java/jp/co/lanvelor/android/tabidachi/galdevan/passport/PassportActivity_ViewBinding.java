/*
 * Attaches debounced click handlers for the passport screen's scan button, readable-info link,
 * nationality, country of issue, submit button, two info icons and privacy-policy link, each
 * forwarding to one no-argument method on the activity. It also binds the toolbar and loading
 * spinner fields. Each clicked view is kept in its own field so unbind can remove its listener.
 * Several ids are the same ones PassportActivityViewHolder_ViewBinding binds as fields.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.passport;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Not final, so it can be extended; unlike the holder binding, its unbind has no CallSuper mark.
 */
public class PassportActivity_ViewBinding implements Unbinder {
    private PassportActivity target;

    /**
     * Kept only for unbind; the activity receives no field for these clickable views.
     */
    private View scanPassportButtonView;
    private View readablePassportInfoView;
    private View nationalityView;
    private View countryOfIssueView;
    private View submitButtonView;
    private View passportNameInfoIconView;
    private View passportInfoIconView;
    private View privacyPolicyView;

    /**
     * Main-thread only; every lookup uses findRequiredView, so a missing id throws
     * IllegalStateException naming the handler method.
     */
    @UiThread
    public PassportActivity_ViewBinding(final PassportActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
        target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner_view_cover_whole_area, "field 'loadingSpinnerView'", RelativeLayout.class);
        // One local is reused for each lookup; its value is copied to a field before the listener
        // is set.
        View view;
        view = Utils.findRequiredView(source, R.id.online_checkin_passport_scan_passport_button, "method 'didClickScanPassportButton'");
        scanPassportButtonView = view;
        // The debounce flag is shared by every DebouncingOnClickListener, so a tap on any
        // debounced view blocks taps on the others until the next main-thread post runs; a fast
        // double tap calls didClickScanPassportButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.didClickScanPassportButton();
            }
        });

        view = Utils.findRequiredView(source, R.id.online_checkin_passport_readable_passport_info, "method 'didClickReadablePassportInfoText'");
        readablePassportInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.didClickReadablePassportInfoText();
            }
        });

        // Same id as the holder binding's nationality text view, which there gets a TextWatcher;
        // here it gets a click handler.
        view = Utils.findRequiredView(source, R.id.online_checkin_passport_nationality, "method 'didClickPassportNationalityText'");
        nationalityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.didClickPassportNationalityText();
            }
        });

        view = Utils.findRequiredView(source, R.id.online_checkin_passport_country_of_issue, "method 'didClickPassportCountryOfIssueText'");
        countryOfIssueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.didClickPassportCountryOfIssueText();
            }
        });

        // The under-area button id serves as the submit button; the holder binding stores the same
        // id as submitButton.
        view = Utils.findRequiredView(source, R.id.online_checkin_under_area_button, "method 'didClickPassportSubmitButton'");
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.didClickPassportSubmitButton();
            }
        });

        // The two info icons follow the same pattern with separate handlers.
        view = Utils.findRequiredView(source, R.id.online_checkin_passport_passport_name_info_icon, "method 'didClickPassportNameInfoIcon'");
        passportNameInfoIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.didClickPassportNameInfoIcon();
            }
        });

        view = Utils.findRequiredView(source, R.id.online_checkin_passport_passport_info_info_icon, "method 'didClickPassportInfoIcon'");
        passportInfoIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.didClickPassportInfoIcon();
            }
        });

        view = Utils.findRequiredView(source, R.id.online_checkin_privacy_policy, "method 'didClickPrivacyPolicy'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.didClickPrivacyPolicy();
            }
        });
    }

  @Override
  public void unbind() {
    PassportActivity target = this.target;
    // Throws on a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toolBar = null;
    target.loadingSpinnerView = null;
    // Each click view's listener is set to null before its reference is dropped, so clicks after
    // unbind do not reach the released activity.
    scanPassportButtonView.setOnClickListener(null);
    scanPassportButtonView = null;
    readablePassportInfoView.setOnClickListener(null);
    readablePassportInfoView = null;
    nationalityView.setOnClickListener(null);
    nationalityView = null;
    countryOfIssueView.setOnClickListener(null);
    countryOfIssueView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    passportNameInfoIconView.setOnClickListener(null);
    passportNameInfoIconView = null;
    passportInfoIconView.setOnClickListener(null);
    passportInfoIconView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
