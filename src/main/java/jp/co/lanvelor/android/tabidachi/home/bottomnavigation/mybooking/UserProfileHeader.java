/*
 * Presents a user's profile for the booking header: name, membership text and badge, grouped mile
 * and coin counts, title code and two flags. A null user is allowed; every getter then returns
 * null and both flags return false.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import java.util.Locale;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.session.AdvancedMemberShipTypeEnum;
import jp.co.lanvelor.android.tabidachi.session.User;

public class UserProfileHeader {

  private User user;
  private final Context context;

  public UserProfileHeader(User user, Context context) {
    this.user = user;
    this.context = context;
  }

  public String getFullName() {
    return user == null ? null : user.fullName;
  }

  public String getMembershipDescription() {
    if (user == null) {
      return null;
    }

    // A previous tier of DIAMOND with status "S" gets the diamond-plus accessibility text instead
    // of the current tier's description.
    if (isPreviouslyDiamond()) {
      return context.getString(R.string.accessibility_diamond_plus_more_member);
    } else {
      return user.membershipType.getContentDescription(context);
    }
  }

  public Drawable getMembershipDrawable() {
    return user == null ? null : user.membershipType.getDrawable(context);
  }

  /**
   * "%,d" groups digits by the default locale; e.g. 1234567 shows as "1,234,567" in an English
   * locale.
   */
  public String getMilesText() {
    return user == null
        ? null
        : String.format(Locale.getDefault(), "%,d", user.milesCount);
  }

  public String getSkyCoinsText() {
    return user == null
        ? null
        : String.format(Locale.getDefault(), "%,d", user.skyCoinsCount);
  }

  @Nullable
  public String getTitleCode() {
    return user == null ? null : user.titleCode;
  }

  public boolean isPreviouslyDiamond() {
    if (user != null
        && user.previousMembershipType != null
        && user.previousMembershipType == AdvancedMemberShipTypeEnum.DIAMOND) {
      // previousStatusType must be non-null once the tier check passes, or equals throws.
      return user.previousStatusType.equals("S");
    }
    return false;
  }

  public boolean isEnglishLetter() {
    if (user != null
        && user.letterLangCode != null
        && user.titleCode != null) {
      // Both conditions are needed: language code "E" and a non-empty title code.
      return user.letterLangCode.equals("E") && !user.titleCode.isEmpty();
    }
    return false;
  }
}
