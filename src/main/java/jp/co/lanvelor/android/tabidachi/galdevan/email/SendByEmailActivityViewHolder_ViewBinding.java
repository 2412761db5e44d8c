/*
 * Connects SendByEmailActivityViewHolder to the send-by-email layout. It stores both address
 * fields, their error texts and the submit button in the holder. It also attaches a text watcher
 * to each address field that calls back into the holder on every change. The watchers, and the
 * views they are attached to, are kept in fields so that unbind can detach exactly those listeners
 * later.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.email;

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
 * Binds the @BindView fields and @OnTextChanged methods of SendByEmailActivityViewHolder, as
 * ButterKnife.bind looks this class up by name.
 */
public class SendByEmailActivityViewHolder_ViewBinding implements Unbinder {
  private SendByEmailActivityViewHolder target;
  /**
   * Kept separately from the holder's field, so unbind removes the watcher from the view it was
   * added to even if the holder's field has since been reassigned.
   */
  private TextView mailAddressView;
  private TextWatcher mailAddressWatcher;
  private TextView confirmMailAddressView;
  private TextWatcher confirmMailAddressWatcher;

  @UiThread
  public SendByEmailActivityViewHolder_ViewBinding(final SendByEmailActivityViewHolder target, View source) {
    this.target = target;
    target.mailAddressEditText = Utils.findRequiredViewAsType(source, R.id.online_checkin_send_by_email_mail_address_edit_text, "field 'mailAddressEditText' and method 'afterMailAddressTextChanged'", EditText.class);
    target.mailAddressErrorText = Utils.findRequiredViewAsType(source, R.id.online_checkin_send_by_email_mail_address_error_text, "field 'mailAddressErrorText'", TextView.class);
    target.confirmMailAddressEditText = Utils.findRequiredViewAsType(source, R.id.online_checkin_send_by_email_confirm_mail_address_edit_text, "field 'confirmMailAddressEditText' and method 'afterConfirmMailAddressTextChanged'", EditText.class);
    target.confirmMailAddressErrorText = Utils.findRequiredViewAsType(source, R.id.online_checkin_send_by_email_confirm_mail_address_error_text, "field 'confirmMailAddressErrorText'", TextView.class);
    target.sendByEmailSubmitButton = Utils.findRequiredViewAsType(source, R.id.online_checkin_send_by_email_submit_button, "field 'sendByEmailSubmitButton'", Button.class);
    mailAddressView = target.mailAddressEditText;
    mailAddressWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      // afterMailAddressTextChanged is called from onTextChanged, so it runs on each edit, before
      // afterTextChanged. It receives no arguments and must read the edit text itself.
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.afterMailAddressTextChanged();
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    mailAddressView.addTextChangedListener(mailAddressWatcher);
    confirmMailAddressView = target.confirmMailAddressEditText;
    confirmMailAddressWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The same pattern applies here: afterConfirmMailAddressTextChanged runs on each edit of
        // the confirmation field and reads that field itself.
        target.afterConfirmMailAddressTextChanged();
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    confirmMailAddressView.addTextChangedListener(confirmMailAddressWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a repeated unbind throws before it reaches the view fields that
    // are already null. The holder's own view fields stay set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    mailAddressView.removeTextChangedListener(mailAddressWatcher);
    mailAddressView = null;
    confirmMailAddressView.removeTextChangedListener(confirmMailAddressWatcher);
    confirmMailAddressView = null;
  }
}
