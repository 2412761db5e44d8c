/*
 * Connects IssueMobileBoardingPassDeveloperRoomActivity to its layout. The constructor finds each
 * required view in source and stores it in the activity's field, then hooks two switches and the
 * issue button to the activity's handler methods. All lookups happen once, in the constructor, so
 * the activity's content view must already be set when it runs. The activity reads the pass
 * details from the stored fields when didClickIssueInternationalBoardingPassButton runs. The
 * switches are not kept as fields, so their handlers learn only that a switch changed.
 */
package jp.co.lanvelor.android.tabidachi.developerroom;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Binds the toolbar, the pass fields, the VIP and TSA PreCheck switches and the issue button of
 * IssueMobileBoardingPassDeveloperRoomActivity (the binder ButterKnife.bind looks up by name).
 */
public final class IssueMobileBoardingPassDeveloperRoomActivity_ViewBinding implements Unbinder {
  @UiThread
  public IssueMobileBoardingPassDeveloperRoomActivity_ViewBinding(final IssueMobileBoardingPassDeveloperRoomActivity target, View source) {
    // The activity's fields are assigned directly, so they must be visible from this package. Each
    // lookup throws IllegalStateException if the id is absent or the view has another type, and
    // the quoted description names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.developerRoomIssueMobileBoardingPassToolbar, "field 'toolbar'", Toolbar.class);
    target.passengerNameEditText = Utils.findRequiredViewAsType(source, R.id.passengerNameEditText, "field 'passengerNameEditText'", EditText.class);
    target.ticketNumberEditText = Utils.findRequiredViewAsType(source, R.id.ticketNumberEditText, "field 'ticketNumberEditText'", EditText.class);
    target.flightIdEditText = Utils.findRequiredViewAsType(source, R.id.flightIdEditText, "field 'flightIdEditText'", EditText.class);
    target.departureAirportCodeEditText = Utils.findRequiredViewAsType(source, R.id.departureAirportCodeEditText, "field 'departureAirportCodeEditText'", EditText.class);
    target.arrivalAirportCodeEditText = Utils.findRequiredViewAsType(source, R.id.arrivalAirportCodeEditText, "field 'arrivalAirportCodeEditText'", EditText.class);
    target.departureAirportNameEditText = Utils.findRequiredViewAsType(source, R.id.departureAirportNameEditText, "field 'departureAirportNameEditText'", EditText.class);
    target.arrivalAirportNameEditText = Utils.findRequiredViewAsType(source, R.id.arrivalAirportNameEditText, "field 'arrivalAirportNameEditText'", EditText.class);
    target.departureDateEditText = Utils.findRequiredViewAsType(source, R.id.departureDateEditText, "field 'departureDateEditText'", EditText.class);
    // The field boardingGateEditTextEditText is bound from R.id.boardingGateEditText. The field
    // name and the id differ, so renaming either one means updating this line to match.
    target.boardingGateEditTextEditText = Utils.findRequiredViewAsType(source, R.id.boardingGateEditText, "field 'boardingGateEditTextEditText'", EditText.class);
    target.departureTerminalEditText = Utils.findRequiredViewAsType(source, R.id.departureTerminalEditText, "field 'departureTerminalEditText'", EditText.class);
    target.compartmentClassEditText = Utils.findRequiredViewAsType(source, R.id.compartmentClassEditText, "field 'compartmentClassEditText'", EditText.class);
    target.seatEditText = Utils.findRequiredViewAsType(source, R.id.seatEditText, "field 'seatEditText'", EditText.class);
    target.ffpNumberEditText = Utils.findRequiredViewAsType(source, R.id.ffpNumberEditText, "field 'ffpNumberEditText'", EditText.class);
    target.ffpCarrierCodeEditText = Utils.findRequiredViewAsType(source, R.id.ffpCarrierCodeEditText, "field 'ffpCarrierCodeEditText'", EditText.class);
    target.ffpTierLevelEditText = Utils.findRequiredViewAsType(source, R.id.ffpTierLevelEditText, "field 'ffpTierLevelEditText'", EditText.class);
    target.boardingPriorityEditText = Utils.findRequiredViewAsType(source, R.id.boardingPriorityEditText, "field 'boardingPriorityEditText'", EditText.class);
    target.loungeNameEditText = Utils.findRequiredViewAsType(source, R.id.loungeNameEditText, "field 'loungeNameEditText'", EditText.class);
    target.securityNumberEditText = Utils.findRequiredViewAsType(source, R.id.securityNumberEditText, "field 'securityNumberEditText'", EditText.class);
    // The isChecked value is dropped, so the handler gets no argument and must read the switch
    // itself if it needs the new state. The listener fires whenever the checked state changes,
    // including changes made from code, not only taps.
    Utils.findRequiredViewAsType(source, R.id.isVipSwitch, "method 'didCheckChangedIsVipSwitch'", CompoundButton.class)
        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            target.didCheckChangedIsVipSwitch();
          }
        });
    Utils.findRequiredViewAsType(source, R.id.tsaPreSwitch, "method 'didCheckChangedTsaPreSwitch'", CompoundButton.class)
        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            target.didCheckChangedTsaPreSwitch();
          }
        });
    // DebouncingOnClickListener ignores a click that arrives in the same frame as one it has just
    // handled, so a quick double tap usually calls the issue handler only once.
    Utils.findRequiredView(source, R.id.issueInternationalBoardingPassButton, "method 'didClickIssueInternationalBoardingPassButton'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.didClickIssueInternationalBoardingPassButton();
          }
        });
  }

  /**
   * Does nothing: the fields and listeners stay set on the activity, and calling it again does not
   * throw.
   */
  @Override
  public void unbind() {
  }
}
