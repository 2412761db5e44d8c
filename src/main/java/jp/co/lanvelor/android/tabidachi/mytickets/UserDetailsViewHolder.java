/*
 * Binds the member-details views and fills them from a UserDetailsPresenter. A value the presenter
 * returns as null is skipped, so that view keeps its earlier content. The full name gets a
 * trailing suffix unless the title code is shown. Once the name has been laid out, the top padding
 * of the membership info block is set from the name's line count.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.lanvelor.android.tabidachi.R;

public class UserDetailsViewHolder {
  /**
   * These fields are filled by ButterKnife.bind in the constructor and are set back to null when
   * the binding is undone.
   */
  @BindView(R.id.full_name_text_view) TextView fullNameTextView;
  @BindView(R.id.miles_count_text_view) TextView milesCountTextView;
  @BindView(R.id.sky_coins_count_text_view) TextView skyCoinsCountTextView;
  @BindView(R.id.membership_type_image_view) ImageView membershipTypeImageView;
  @BindView(R.id.title_code_text_view) TextView titleCodeTextView;
  @BindView(R.id.amc_membership_info) LinearLayout amcMemberShipInfoLayout;

  public UserDetailsViewHolder(View view) {
    // Must run before display, which uses every bound field.
    ButterKnife.bind(this, view);
  }

  public void display(UserDetailsPresenter userDetailsPresenter) {
    // A null presenter leaves every view untouched.
    if (userDetailsPresenter == null) return;

    final String fullName = userDetailsPresenter.getFullName();
    if (fullName != null) {
      displayFullName(userDetailsPresenter, fullName);
    }

    if (userDetailsPresenter.getMilesCount() != null) {
      milesCountTextView.setText(userDetailsPresenter.getMilesCount());
    }

    if (userDetailsPresenter.getSkyCoinsCount() != null) {
      skyCoinsCountTextView.setText(userDetailsPresenter.getSkyCoinsCount());
    }

    if (userDetailsPresenter.getMembershipTypeDrawable() != null) {
      membershipTypeImageView.setImageDrawable(userDetailsPresenter.getMembershipTypeDrawable());
    }

    if (userDetailsPresenter.getMembershipTypeContentDescription() != null) {
      membershipTypeImageView.setContentDescription(userDetailsPresenter.getMembershipTypeContentDescription());
    }

    // The title view is made visible even when the title code is null, in which case it keeps its
    // earlier text.
    if (userDetailsPresenter.shouldDisplayTitleCode()) {
      titleCodeTextView.setVisibility(View.VISIBLE);
      if (userDetailsPresenter.getTitleCode() != null) {
        titleCodeTextView.setText(userDetailsPresenter.getTitleCode());
      }
    } else {
      titleCodeTextView.setVisibility(View.GONE);
    }
  }

  private void displayFullName(UserDetailsPresenter userDetailsPresenter,
     final String fullName) {

    String tailedName;
    // The suffix is appended only when no title code is shown, following the same
    // shouldDisplayTitleCode check used in display.
    if (userDetailsPresenter.shouldDisplayTitleCode()) {
      tailedName = "";
    } else {
      tailedName = " 様";
    }

    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullName);
    spannableStringBuilder.append(tailedName);
    // The span covers only the appended suffix, from fullName.length() to the end, shrinking it to
    // about 0.89 of the name's size; with an empty suffix the range is empty.
    spannableStringBuilder.setSpan(new RelativeSizeSpan(0.88888889f),
       fullName.length(), spannableStringBuilder.length(),
       Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    fullNameTextView.setText(spannableStringBuilder);

    // 氏名の行数が確定した後に、行数に応じて会員情報の上余白を調整する
    fullNameTextView.post(new Runnable() {
      @Override
      public void run() {
        // The line count is 0 until the text has been laid out; in that case the padding is left
        // as it is.
        int lineCount = fullNameTextView.getLineCount();
        if (lineCount == 0) {
          return;
        }
        resetPadding(lineCount);
      }

      private void resetPadding(int lineCount) {
        int topDegreeInPixel;
        // Exactly two lines gives 11; one line, or three and more, gives 22.
        if (lineCount == 2) {
          topDegreeInPixel = 11;
        } else {
          topDegreeInPixel = 22;
        }
        float density = canGetScaleNullSafely() ?
           amcMemberShipInfoLayout.getResources().getDisplayMetrics().density :
           amcMemberShipInfoLayout.getPaddingTop();
        // Converts to pixels, rounding to nearest: with density 3.0, 22 becomes (int)(66.5) = 66;
        // with density 2.625, 11 becomes (int)(29.375) = 29.
        int topDegreeInDensityPixel = (int)(topDegreeInPixel * density + 0.5f);
        // Only the top padding changes, so the other three sides are read back and passed through
        // unchanged.
        int left = amcMemberShipInfoLayout.getPaddingLeft();
        int right = amcMemberShipInfoLayout.getPaddingRight();
        int bottom = amcMemberShipInfoLayout.getPaddingBottom();
        amcMemberShipInfoLayout.setPadding(left, topDegreeInDensityPixel, right, bottom);
      }

      private boolean canGetScaleNullSafely() {
        return amcMemberShipInfoLayout.getResources() != null &&
           amcMemberShipInfoLayout.getResources().getDisplayMetrics() != null;
      }
    });

  }
}
