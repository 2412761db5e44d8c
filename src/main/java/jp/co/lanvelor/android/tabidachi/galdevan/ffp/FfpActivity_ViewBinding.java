/*
 * Fills FfpActivity's loading spinner and toolbar fields and routes two kinds of click to the
 * activity. The register button goes to didClickFfpSubmitButton and the mileage program name to
 * didClickMileageProgramNameTextView. These are the same views that
 * FfpActivityViewHolder_ViewBinding stores as fields, so one layout is bound by both classes.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.ffp;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Binds the @BindView fields and @OnClick methods of FfpActivity, as ButterKnife.bind looks this class up by name.
 */
public class FfpActivity_ViewBinding implements Unbinder {
  private FfpActivity target;

  @UiThread
  public FfpActivity_ViewBinding(final FfpActivity target, View source) {
    this.target = target;
    target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.online_checkin_ffp_loading_spinner_view, "field 'loadingSpinnerView'", RelativeLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.online_checkin_ffp_tool_bar, "field 'toolBar'", Toolbar.class);
    // findRequiredView throws IllegalStateException naming the method if the id is missing; no
    // cast is needed, since any View takes a click listener.
    Utils.findRequiredView(source, R.id.online_checkin_ffp_ffp_register_button, "method 'didClickFfpSubmitButton'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickFfpSubmitButton();
      }
    });
    // setOnClickListener also makes the text view clickable, so this label acts as a button
    // without any layout attribute.
    Utils.findRequiredView(source, R.id.online_checkin_ffp_mileage_program_name_text_view, "method 'didClickMileageProgramNameTextView'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickMileageProgramNameTextView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
