/*
 * Binds a DomesticBoardingPassCautionDialog to a root view the caller supplies. It assigns the
 * close button and discard-notice layouts to the dialog's fields and makes the phone number view
 * call didClickPhoneNumber. There is no window-based constructor, so the caller must pass the view
 * that holds these ids. unbind nulls both fields and removes the listener, once only.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.domestic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class DomesticBoardingPassCautionDialog_ViewBinding implements Unbinder {
  private DomesticBoardingPassCautionDialog target;

  private View phoneNumberView;

  @UiThread
  public DomesticBoardingPassCautionDialog_ViewBinding(DomesticBoardingPassCautionDialog target,
      View source) {
    this.target = target;

    View view;
    // closeButton is only stored here and gets no listener, so any close action must be wired
    // elsewhere.
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_caution_dialog_close, "field 'closeButton'", LinearLayout.class);
    target.discardAllButTheLatestText = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_caution_dialog_please_discard_all_but_the_latest, "field 'discardAllButTheLatestText'", LinearLayout.class);
    // The phone number view is found only to attach its click handler; the dialog keeps no field
    // for it.
    view = Utils.findRequiredView(source, R.id.rich_boarding_pass_caution_dialog_phone_number, "method 'didClickPhoneNumber'");
    phoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickPhoneNumber();
      }
    });
  }

  @Override
  public void unbind() {
    DomesticBoardingPassCautionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.discardAllButTheLatestText = null;

    // Removing the listener releases the reference to the dialog that it captured.
    phoneNumberView.setOnClickListener(null);
    phoneNumberView = null;
  }
}
