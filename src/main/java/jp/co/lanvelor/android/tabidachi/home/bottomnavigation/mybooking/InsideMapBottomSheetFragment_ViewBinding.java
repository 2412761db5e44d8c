/*
 * Binds the inside-map bottom sheet. The do-not-show-again CheckBox becomes a field and reports
 * changes to didClickCheckBox, while the start and close views pass clicks to
 * didClickStartInsideMap and didClickClose.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class InsideMapBottomSheetFragment_ViewBinding implements Unbinder {
  @UiThread
  public InsideMapBottomSheetFragment_ViewBinding(final InsideMapBottomSheetFragment target,
      View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.inside_map_bottom_sheet_do_not_show_it_again, "field 'notShowAgainCheckBox' and method 'didClickCheckBox'");
    target.notShowAgainCheckBox = Utils.castView(view, R.id.inside_map_bottom_sheet_do_not_show_it_again, "field 'notShowAgainCheckBox'", CheckBox.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.didClickCheckBox();
      }
    });
    // Neither the start view nor the close view is kept in a field; only its listener refers to
    // the fragment.
    view = Utils.findRequiredView(source, R.id.inside_map_bottom_sheet_start_inside_map, "method 'didClickStartInsideMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickStartInsideMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.inside_map_bottom_sheet_close, "method 'didClickClose'");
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
