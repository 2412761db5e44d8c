/*
 * Wires the card menu sheet's calendar registration button to the fragment's
 * didClickCalendarRegistrationButton and assigns no fields.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class CardMenuBottomSheetDialogFragment_ViewBinding implements Unbinder {
  @UiThread
  public CardMenuBottomSheetDialogFragment_ViewBinding(final CardMenuBottomSheetDialogFragment target,
      View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.card_menu_bottom_sheet_calendar_registration_button, "method 'didClickCalendarRegistrationButton'");
    // Butter Knife's debouncing listener ignores a further click that comes before the current one
    // has been handled and clicks are re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickCalendarRegistrationButton();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
