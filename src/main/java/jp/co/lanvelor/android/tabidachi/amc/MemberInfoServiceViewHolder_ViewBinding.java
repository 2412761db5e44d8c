/*
 * Binds two TextView fields of MemberInfoServiceViewHolder to views in the given source view, and
 * clears them again on unbind. The target is kept so that unbind can null the fields.
 */
package jp.co.lanvelor.android.tabidachi.amc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class MemberInfoServiceViewHolder_ViewBinding implements Unbinder {
  private MemberInfoServiceViewHolder target;

  @UiThread
  public MemberInfoServiceViewHolder_ViewBinding(MemberInfoServiceViewHolder target,
      View source) {
    this.target = target;

    target.userFullNameTextView = Utils.findRequiredViewAsType(source, R.id.tvUserFirstName, "field 'userFullNameTextView'", TextView.class);
    target.userTitleCodeTextView = Utils.findRequiredViewAsType(source, R.id.user_title_code_text_view, "field 'userTitleCodeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberInfoServiceViewHolder target = this.target;
    // A second unbind throws IllegalStateException because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userFullNameTextView = null;
    target.userTitleCodeTextView = null;
  }
}
