/*
 * Binds the twelve views of a user-details row into UserDetailsViewHolder using ButterKnife, and
 * clears them again on unbind. The constructor looks up each view by id in the source view and
 * assigns it to the matching holder field. unbind nulls exactly those fields and works only once
 * per binding instance.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class UserDetailsViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder whose fields are filled in. unbind sets it to null, and that is how a second unbind
     * call is detected.
     */
    private UserDetailsViewHolder target;

    /**
     * Must run on the UI thread. Utils.findRequiredViewAsType throws if an id is absent from
     * source or the view has the wrong class. The quoted field name only feeds that error message.
     */
    @UiThread
    public UserDetailsViewHolder_ViewBinding(UserDetailsViewHolder target, View source) {
        this.target = target;

        target.amcMembershipInfoBackground = Utils.findRequiredViewAsType(source, R.id.amc_membership_info_background, "field 'amcMembershipInfoBackground'", ImageView.class);
        target.milesCountLabel = Utils.findRequiredViewAsType(source, R.id.miles_count_label, "field 'milesCountLabel'", TextView.class);
        target.skyCoinsCountLabel = Utils.findRequiredViewAsType(source, R.id.sky_coins_count_label, "field 'skyCoinsCountLabel'", TextView.class);
        target.fullNameTextView = Utils.findRequiredViewAsType(source, R.id.full_name_text_view, "field 'fullNameTextView'", TextView.class);
        target.milesCountTextView = Utils.findRequiredViewAsType(source, R.id.miles_count_text_view, "field 'milesCountTextView'", TextView.class);
        target.skyCoinsCountTextView = Utils.findRequiredViewAsType(source, R.id.sky_coins_count_text_view, "field 'skyCoinsCountTextView'", TextView.class);
        target.membershipTypeImageView = Utils.findRequiredViewAsType(source, R.id.membership_type_image_view, "field 'membershipTypeImageView'", ImageView.class);
        target.titleCodeTextView = Utils.findRequiredViewAsType(source, R.id.title_code_text_view, "field 'titleCodeTextView'", TextView.class);
        // The member block and the non-member block are both bound, so both ids must exist in the
        // same inflated layout or construction fails.
        target.amcMemberShipInfoLayout = Utils.findRequiredViewAsType(source, R.id.amc_membership_info, "field 'amcMemberShipInfoLayout'", LinearLayout.class);
        target.nonMemberInfoLayout = Utils.findRequiredViewAsType(source, R.id.non_member_info, "field 'nonMemberInfoLayout'", LinearLayout.class);
        target.nonMemberDomesticFullNameText = Utils.findRequiredViewAsType(source, R.id.non_member_domestic_full_name_text_view, "field 'nonMemberDomesticFullNameText'", TextView.class);
        target.nonMemberInternationalFullNameText = Utils.findRequiredViewAsType(source, R.id.non_member_international_full_name_text_view, "field 'nonMemberInternationalFullNameText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared before the views are released,
        // so a repeated call finds null and throws instead of passing quietly.
        UserDetailsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's view references. Any field added to the
        // constructor needs a matching line here.
        target.amcMembershipInfoBackground = null;
        target.milesCountLabel = null;
        target.skyCoinsCountLabel = null;
        target.fullNameTextView = null;
        target.milesCountTextView = null;
        target.skyCoinsCountTextView = null;
        target.membershipTypeImageView = null;
        target.titleCodeTextView = null;
        target.amcMemberShipInfoLayout = null;
        target.nonMemberInfoLayout = null;
        target.nonMemberDomesticFullNameText = null;
        target.nonMemberInternationalFullNameText = null;
    }
}
