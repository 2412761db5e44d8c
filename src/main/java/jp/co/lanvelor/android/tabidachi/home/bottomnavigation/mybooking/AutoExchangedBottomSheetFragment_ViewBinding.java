/*
 * Binds the auto-exchange bottom sheet: two message TextViews and a start-procedure Button become
 * fragment fields, and clicks on the close view call didClickClose. The start-procedure button is
 * only stored here and gets no listener.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class AutoExchangedBottomSheetFragment_ViewBinding implements Unbinder {
  @UiThread
  public AutoExchangedBottomSheetFragment_ViewBinding(final AutoExchangedBottomSheetFragment target,
      View source) {
    target.autoExchangeFirstMessage = Utils.findRequiredViewAsType(source, R.id.auto_exchange_first_message, "field 'autoExchangeFirstMessage'", TextView.class);
    target.autoExchangeSecondMessage = Utils.findRequiredViewAsType(source, R.id.auto_exchange_second_message, "field 'autoExchangeSecondMessage'", TextView.class);
    target.autoExchangeStartProcedureButton = Utils.findRequiredViewAsType(source, R.id.auto_exchange_start_procedure, "field 'autoExchangeStartProcedureButton'", Button.class);
    View view;
    // The close view is not kept in any field, so only its listener holds it. The description
    // string names the method and shows up in the exception thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.auto_exchanged_bottom_sheet_close, "method 'didClickClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickClose();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
