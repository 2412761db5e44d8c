package jp.co.lanvelor.android.tabidachi.amc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Binds the view holder's two text views; binding fails if the row layout lacks either id.
 */
public final class MemberInfoServiceViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MemberInfoServiceViewHolder_ViewBinding(MemberInfoServiceViewHolder target,
      View source) {
    target.userFullNameTextView = Utils.findRequiredViewAsType(source, R.id.tvUserFirstName, "field 'userFullNameTextView'", TextView.class);
    target.userTitleCodeTextView = Utils.findRequiredViewAsType(source, R.id.user_title_code_text_view, "field 'userTitleCodeTextView'", TextView.class);
  }
}
