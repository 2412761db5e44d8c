/*
 * Fills the user card at the top of the booking screen, in either a member form or a non-member
 * form. bindMemberInfo shows the member layout and hides the other; showNonMemberInfo does the
 * reverse. Names get a smaller " 様" suffix through a RelativeSizeSpan. For members, the suffix is
 * left off when the user has a title code, and the card's top padding is set only after layout,
 * when the name's line count is known. applyInverseTextColors switches the card to inverse colors
 * and hides its background. Nothing in this class switches it back.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver;

public class UserDetailsViewHolder {
    /**
     * Taken from the bound view, and used only to resolve colors in applyInverseTextColors.
     */
    private final Context context;

    @BindView(R.id.amc_membership_info_background)
    ImageView amcMembershipInfoBackground;

    @BindView(R.id.amc_membership_info)
    LinearLayout amcMemberShipInfoLayout;

    @BindView(R.id.title_code_text_view)
    TextView titleCodeTextView;

    @BindView(R.id.full_name_text_view)
    TextView fullNameTextView;

    @BindView(R.id.membership_type_image_view)
    ImageView membershipTypeImageView;

    @BindView(R.id.non_member_info)
    LinearLayout nonMemberInfoLayout;

    @BindView(R.id.sky_coins_count_text_view)
    TextView skyCoinsCountTextView;

    @BindView(R.id.non_member_domestic_full_name_text_view)
    TextView nonMemberDomesticFullNameText;

    @BindView(R.id.sky_coins_count_label)
    TextView skyCoinsCountLabel;

    @BindView(R.id.non_member_international_full_name_text_view)
    TextView nonMemberInternationalFullNameText;

    @BindView(R.id.miles_count_text_view)
    TextView milesCountTextView;

    @BindView(R.id.miles_count_label)
    TextView milesCountLabel;

    public UserDetailsViewHolder(View view) {
        // Fills every @BindView field from view's hierarchy. A missing ID throws here, so the
        // later methods can assume all fields are non-null.
        ButterKnife.bind(this, view);
        this.context = view.getContext();
    }

    /**
     * fullName must be non-null, since its length marks where the span starts.
     */
    private void setNameWithHonorific(TextView textView, String fullName) {
        String honorific = " 様";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullName);
        spannableStringBuilder.append(honorific);
        // Only the appended honorific is scaled. For a 5-character name, the span covers indices 5
        // to 7 (the space and 様), drawn at 0.8888889 times the base text size.
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(0.8888889f), fullName.length(), spannableStringBuilder.length(), 33);
        textView.setText(spannableStringBuilder);
    }

    /**
     * Empties and hides only the name view for the given region. The member card and the other
     * region's name stay as they were.
     */
    void clearNonMemberName(boolean isDomestic) {
        if (isDomestic) {
            nonMemberDomesticFullNameText.setText(null);
            nonMemberDomesticFullNameText.setVisibility(View.GONE);
        } else {
            nonMemberInternationalFullNameText.setText(null);
            nonMemberInternationalFullNameText.setVisibility(View.GONE);
        }
    }

    private void setFullName(UserDetails userDetails, String fullName) {
        // With a title code, the suffix is empty. The span below then covers zero characters, and
        // the name is shown unchanged.
        String honorific = userDetails.hasTitleCode() ? "" : " 様";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullName);
        spannableStringBuilder.append(honorific);
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(0.8888889f), fullName.length(), spannableStringBuilder.length(), 33);
        fullNameTextView.setText(spannableStringBuilder);

        // Adjust the top padding of the membership card once the name has been laid out
        fullNameTextView.post(new Runnable() {
            @Override
            public void run() {
                // The post delays this until after the text has been laid out. A count of 0 means
                // layout has not happened yet, and the padding is then left untouched.
                int numberOfLines = fullNameTextView.getLineCount();
                if (numberOfLines == 0) {
                    return;
                }
                applyPadding(numberOfLines);
            }

            private boolean hasResources() {
                return amcMemberShipInfoLayout.getResources() != null && amcMemberShipInfoLayout.getResources().getDisplayMetrics() != null;
            }

            private void applyPadding(int numberOfLines) {
                // Exactly 2 lines give 11dp. One line, or three or more, give 22dp.
                int paddingTopInDp = numberOfLines == 2 ? 11 : 22;
                float density = hasResources() ? amcMemberShipInfoLayout.getResources()
                        .getDisplayMetrics()
                        .density : amcMemberShipInfoLayout.getPaddingTop();
                // Converts dp to pixels and rounds to the nearest value for positive results. At
                // density 3.0, 11dp gives 33.5, stored as 33 px, and 22dp gives 66 px.
                int paddingTopInPx = (int) ((paddingTopInDp * density) + 0.5f);
                int paddingLeft = amcMemberShipInfoLayout.getPaddingLeft();
                int paddingRight = amcMemberShipInfoLayout.getPaddingRight();
                int paddingBottom = amcMemberShipInfoLayout.getPaddingBottom();
                // Only the top padding changes. Left, right and bottom are read back and kept, and
                // each call to setFullName posts a new adjustment.
                amcMemberShipInfoLayout.setPadding(paddingLeft, paddingTopInPx, paddingRight, paddingBottom);
            }
        });
    }

    public void bindMemberInfo(UserDetails userDetails) {
        // The visibility switch happens before the null check, so a null userDetails still shows
        // the member card, just without new data.
        nonMemberInfoLayout.setVisibility(View.GONE);
        amcMemberShipInfoLayout.setVisibility(View.VISIBLE);

        if (userDetails == null) {
            return;
        }
        String fullName = userDetails.getFullName();
        // Each value is written only when non-null, so a missing value leaves whatever text or
        // image the view already held.
        if (fullName != null) {
            setFullName(userDetails, fullName);
        }
        if (userDetails.getMilesCount() != null) {
            milesCountTextView.setText(userDetails.getMilesCount());
        }
        if (userDetails.getSkyCoinsCount() != null) {
            skyCoinsCountTextView.setText(userDetails.getSkyCoinsCount());
        }
        if (userDetails.getMembershipTypeDrawable() != null) {
            membershipTypeImageView.setImageDrawable(userDetails.getMembershipTypeDrawable());
        }
        if (userDetails.getMembershipTypeDescription() != null) {
            membershipTypeImageView.setContentDescription(userDetails.getMembershipTypeDescription());
        }
        // hasTitleCode controls visibility here and the honorific in setFullName. A title code
        // that is reported present but is null keeps the view visible with its old text.
        if (userDetails.hasTitleCode()) {
            titleCodeTextView.setVisibility(View.VISIBLE);
            if (userDetails.getTitleCode() != null) {
                titleCodeTextView.setText(userDetails.getTitleCode());
            }
        } else {
            titleCodeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a non member card, and hides the membership card.
     */
    public void showNonMemberInfo(String lastName, String firstName, boolean isDomestic) {
        // Both name views stay bound, and only the one for the given region is filled and shown.
        // The other keeps its previous state unless clearNonMemberName is called.
        amcMemberShipInfoLayout.setVisibility(View.GONE);
        nonMemberInfoLayout.setVisibility(View.VISIBLE);
        if (isDomestic) {
            setNameWithHonorific(nonMemberDomesticFullNameText, firstName + " " + lastName.replace("\u3000", " "));
            nonMemberDomesticFullNameText.setVisibility(View.VISIBLE);
        } else {
            // International order is last name then first name. Plain concatenation never produces
            // null, so a null part would appear as the text "null".
            setNameWithHonorific(nonMemberInternationalFullNameText, lastName + " " + firstName);
            nonMemberInternationalFullNameText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Primary text views get the inverse primary color and the two labels get the inverse
     * secondary color. Each color is resolved from the context on every call.
     */
    public void applyInverseTextColors() {
        amcMembershipInfoBackground.setVisibility(View.GONE);
        titleCodeTextView.setTextColor(ColorResolver.resolve(R.color.textColorPrimaryInverse, context));
        fullNameTextView.setTextColor(ColorResolver.resolve(R.color.textColorPrimaryInverse, context));
        milesCountTextView.setTextColor(ColorResolver.resolve(R.color.textColorPrimaryInverse, context));
        milesCountLabel.setTextColor(ColorResolver.resolve(R.color.textColorSecondaryInverse, context));
        skyCoinsCountTextView.setTextColor(ColorResolver.resolve(R.color.textColorPrimaryInverse, context));
        skyCoinsCountLabel.setTextColor(ColorResolver.resolve(R.color.textColorSecondaryInverse, context));
    }
}
