/*
 * Connects each UserDetailsViewHolder field to a view found by id under a given root view. unbind
 * sets those fields back to null. The target is held only until unbind, which may be called once.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class UserDetailsViewHolder_ViewBinding implements Unbinder {
  private UserDetailsViewHolder target;

  @UiThread
  public UserDetailsViewHolder_ViewBinding(UserDetailsViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type to exist under source; otherwise it fails
    // with an exception whose message names the quoted field.
    target.fullNameTextView = Utils.findRequiredViewAsType(source, R.id.full_name_text_view, "field 'fullNameTextView'", TextView.class);
    target.milesCountTextView = Utils.findRequiredViewAsType(source, R.id.miles_count_text_view, "field 'milesCountTextView'", TextView.class);
    target.skyCoinsCountTextView = Utils.findRequiredViewAsType(source, R.id.sky_coins_count_text_view, "field 'skyCoinsCountTextView'", TextView.class);
    target.membershipTypeImageView = Utils.findRequiredViewAsType(source, R.id.membership_type_image_view, "field 'membershipTypeImageView'", ImageView.class);
    target.titleCodeTextView = Utils.findRequiredViewAsType(source, R.id.title_code_text_view, "field 'titleCodeTextView'", TextView.class);
    target.amcMemberShipInfoLayout = Utils.findRequiredViewAsType(source, R.id.amc_membership_info, "field 'amcMemberShipInfoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailsViewHolder target = this.target;
    // Because the target is cleared on the first call, any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's display must not be called, since it dereferences these fields.
    target.fullNameTextView = null;
    target.milesCountTextView = null;
    target.skyCoinsCountTextView = null;
    target.membershipTypeImageView = null;
    target.titleCodeTextView = null;
    target.amcMemberShipInfoLayout = null;
  }
}
