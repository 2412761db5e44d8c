/*
 * Turns a User into display-ready strings and drawables for the member details header. Counts are
 * formatted with grouping separators, and most getters return null or false when there is no user.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import java.util.Locale;

import jp.co.lanvelor.android.tabidachi.session.User;

public class UserDetailsPresenter {

  /**
   * May be null; every getter except getAMCNumber checks this first.
   */
  private User user;
  private final Context context;

  public UserDetailsPresenter(User user, Context context) {
    this.user = user;
    this.context = context;
  }

  public String getAMCNumber() {
    return user.amcNumber;
  }

  public String getMilesCount() {
    if (user == null) return null;
    // The "%,d" format groups digits by the device locale, so 1234567 becomes "1,234,567" in an
    // English locale.
    return String.format(Locale.getDefault(), "%,d", Long.valueOf(user.milesCount));
  }

  public String getFullName() {
    if (user == null) return null;
    return user.fullName;
  }

  public String getSkyCoinsCount() {
    if (user == null) return null;
    return String.format(Locale.getDefault(), "%,d", Long.valueOf(user.skyCoinsCount));
  }

  public Drawable getMembershipTypeDrawable() {
    if (user == null) return null;
    // The drawable and the content description both come from the membership type, resolved with
    // the stored context.
    return user.membershipType.getDrawable(context);
  }

  public String getMembershipTypeContentDescription() {
    if (user == null) return null;
    return user.membershipType.getContentDescription(context);
  }

  public boolean shouldDisplayTitleCode() {
    if (user == null) return false;
    if (user.letterLangCode == null) return false;
    if (user.titleCode == null) return false;
    // True only when the letter language code is exactly "E" and the title code is non-empty; a
    // null in either field gives false.
    return user.letterLangCode.equals("E") && !user.titleCode.isEmpty();
  }

  @Nullable
  public String getTitleCode() {
    if (user == null) return null;
    return user.titleCode;
  }

}
