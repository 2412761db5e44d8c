/*
 * Binds the title of the unpairing confirmation dialog and attaches debounced click handlers to
 * its positive and negative buttons. The handlers call didClickPositiveButton and
 * didClickNegativeButton on the dialog. The buttons are not stored, so once the constructor
 * returns the handlers are the only link to them. Each missing ID throws during construction.
 * unbind does nothing.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class IFEUnpairingConfirmationDialogFragment_ViewBinding implements Unbinder {
  @UiThread
  public IFEUnpairingConfirmationDialogFragment_ViewBinding(
      IFEUnpairingConfirmationDialogFragment target, View source) {
    target.confirmationDialogTitle = Utils.findRequiredViewAsType(source, R.id.ife_unpairing_confirmation_dialog_title, "field 'confirmationDialogTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ife_unpairing_confirmation_dialog_positive_button, "method 'didClickPositiveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickPositiveButton();
      }
    });
    // The same local is reused; the first listener is already attached, so reassigning view does
    // not affect it.
    view = Utils.findRequiredView(source, R.id.ife_unpairing_confirmation_dialog_negative_button, "method 'didClickNegativeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickNegativeButton();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
