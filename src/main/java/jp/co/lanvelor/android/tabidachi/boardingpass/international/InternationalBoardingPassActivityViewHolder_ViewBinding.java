/*
 * Looks up four views of the boarding-pass screen under the given root and stores them in the view
 * holder's fields, and unbind() later clears those fields so the holder no longer references the
 * views. All lookups happen in the constructor, and unbind() may run only once per binding.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.international;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class InternationalBoardingPassActivityViewHolder_ViewBinding implements Unbinder {
  private InternationalBoardingPassActivityViewHolder target;

  @UiThread
  public InternationalBoardingPassActivityViewHolder_ViewBinding(
      InternationalBoardingPassActivityViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent under source or the view has
    // another type, and fields assigned before such a failure stay set.
    target.closeBackArrow = Utils.findRequiredViewAsType(source, R.id.online_checkin_mbp_back_arrow, "field 'closeBackArrow'", ImageView.class);
    target.closeBackButton = Utils.findRequiredViewAsType(source, R.id.online_checkin_mbp_close_button, "field 'closeBackButton'", ImageView.class);
    target.registerDateAndDeleteButtonArea = Utils.findRequiredViewAsType(source, R.id.online_checkin_mbp_register_date_and_delete_button_area, "field 'registerDateAndDeleteButtonArea'", LinearLayout.class);
    target.registerDateTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_mbp_register_date, "field 'registerDateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    InternationalBoardingPassActivityViewHolder target = this.target;
    // A second unbind() fails here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBackArrow = null;
    target.closeBackButton = null;
    target.registerDateAndDeleteButtonArea = null;
    target.registerDateTextView = null;
  }
}
