/*
 * Picks the contact-us text for a web view. A logged-out session gets the default string. A
 * logged-in one gets a string chosen by membership type, and most of those are formatted with the
 * session's country code.
 */
package app.drawer;

import android.content.Context;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.session.MembershipType;
import jp.co.lanvelor.android.tabidachi.session.UserSession;

public class ContactUsText {

  public static String getContactUsText(UserSession userSession, Context context) {
    String result;
    MembershipType membershipType;
    if (userSession.isLoggedOut()) {
      result = context.getString(R.string.WEBVIEW_CONTACT_US_DEFAULT);
    } else {
      membershipType = userSession.getUser().membershipType;
      // A null membership type throws NullPointerException at this switch and never reaches
      // default.
      switch (membershipType) {
        case DIAMOND:
          result = String.format(context.getString(R.string.WEBVIEW_CONTACT_US_DIAMOND), userSession.getCountryCode());
          break;
        case PLATINUM:
          result = String.format(context.getString(R.string.WEBVIEW_CONTACT_US_PLATINUM), userSession.getCountryCode());
          break;
        case BRONZE:
          result = String.format(context.getString(R.string.WEBVIEW_CONTACT_US_BRONZE), userSession.getCountryCode());
          break;
        case SUPER_FLYERS_CARD:
          result = String.format(context.getString(R.string.WEBVIEW_CONTACT_US_SUPER_FLYERS_CARD), userSession.getCountryCode());
          break;
        case ANA_CARD_HOLDER:
          result = context.getString(R.string.WEBVIEW_CONTACT_US_ANA_CARD_HOLDER);
          break;
        case INSTANT_CARD_HOLDER:
        // INSTANT_CARD_HOLDER has no body, so it falls through to the next case and shares its
        // formatted string.
        case ANA_MILEAGE_CLUB:
          result = String.format(context.getString(R.string.WEBVIEW_CONTACT_US_ANA_MILEAGE_CLUB), userSession.getCountryCode());
          break;
        default:
          result = context.getString(R.string.WEBVIEW_CONTACT_US_DEFAULT);
      }
    }
    return result;
  }
}
