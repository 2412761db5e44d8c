/*
 * Fills FfpActivityViewHolder's passenger name, mileage program name, FFP number, error text and
 * register button fields from the layout. It also calls onTextChangedFfpNumberEditText on each
 * change to the number. The register button and mileage program name use the same ids that
 * FfpActivity_ViewBinding gives click handlers to. This holder only keeps references to those
 * views.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.ffp;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Binds the @BindView fields and the number's @OnTextChanged method of FfpActivityViewHolder, as ButterKnife.bind looks this class up by name.
 */
public class FfpActivityViewHolder_ViewBinding implements Unbinder {
  private FfpActivityViewHolder target;

  @UiThread
  public FfpActivityViewHolder_ViewBinding(final FfpActivityViewHolder target, View source) {
    this.target = target;
    target.passengerNameTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_ffp_passenger_name_text_view, "field 'passengerNameTextView'", TextView.class);
    target.mileageProgramNameTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_ffp_mileage_program_name_text_view, "field 'mileageProgramNameTextView'", TextView.class);
    target.ffpNumberEditText = Utils.findRequiredViewAsType(source, R.id.online_checkin_ffp_ffp_number_edit_text, "field 'ffpNumberEditText'", EditText.class);
    // The watcher is attached before ffpNumberErrorText and ffpRegisterButton are assigned. That
    // order holds up because it fires only on later text changes, after the constructor has
    // finished.
    target.ffpNumberEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Runs for every change, whether typed or set from code, and passes none of the change
        // details, so the handler must read the EditText itself.
        target.onTextChangedFfpNumberEditText();
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    target.ffpNumberErrorText = Utils.findRequiredViewAsType(source, R.id.online_checkin_ffp_ffp_number_error_text, "field 'ffpNumberErrorText'", TextView.class);
    target.ffpRegisterButton = Utils.findRequiredViewAsType(source, R.id.online_checkin_ffp_ffp_register_button, "field 'ffpRegisterButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
