/*
 * Wires the unpairing success dialog's positive button to the fragment's didClickPositiveButton.
 * Unbind undoes that wiring and clears the fragment and button references so neither is held
 * afterwards.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/** Bindings for IFEUnpairingSuccessDialogFragment */
public final class IFEUnpairingSuccessDialogFragment_ViewBinding implements Unbinder {

  private IFEUnpairingSuccessDialogFragment target;

  private View positiveButton;

  @UiThread
  public IFEUnpairingSuccessDialogFragment_ViewBinding(
      final IFEUnpairingSuccessDialogFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming didClickPositiveButton if the layout has no such button.
    view =
        Utils.findRequiredView(
            source,
            R.id.ife_unpairing_success_dialog_positive_button,
            "method 'didClickPositiveButton'");
    positiveButton = view;
    // The debouncing listener drops taps that arrive before the next frame after an accepted tap.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.didClickPositiveButton();
          }
        });
  }

  @Override
  public void unbind() {
    this.target = null;

    positiveButton.setOnClickListener(null);
    this.positiveButton = null;
  }
}
