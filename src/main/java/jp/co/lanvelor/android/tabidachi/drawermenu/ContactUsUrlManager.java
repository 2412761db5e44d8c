/*
 * Picks the contact-us page URL for the session. Logged-out users and membership types without a
 * case get the default URL, and each listed membership type gets its own URL.
 */
package jp.co.lanvelor.android.tabidachi.drawermenu;

import android.content.Context;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.session.MembershipType;
import jp.co.lanvelor.android.tabidachi.session.Session;

public class ContactUsUrlManager {
    public static String contactUsUrl(Session session, Context context) {
        String url;

        if (session.isLoggedOut()) {
            url = context.getString(R.string.WEBVIEW_CONTACT_US_DEFAULT);
        } else {
            // Most templates take the session's connection kind through String.format, while the
            // card-holder URL is used as is. A null membershipType would throw
            // NullPointerException at the switch.
            MembershipType membershipType = session.getUser().membershipType;
            switch (membershipType) {
                case DIAMOND:
                    url = String.format(context.getString(R.string.WEBVIEW_CONTACT_US_DIAMOND), session.getConnectionKind());
                    break;
                case PLATINUM:
                    url = String.format(context.getString(R.string.WEBVIEW_CONTACT_US_PLATINUM), session.getConnectionKind());
                    break;
                case BRONZE:
                    url = String.format(context.getString(R.string.WEBVIEW_CONTACT_US_BRONZE), session.getConnectionKind());
                    break;
                case SUPER_FLYERS_CARD:
                    url = String.format(context.getString(R.string.WEBVIEW_CONTACT_US_SUPER_FLYERS_CARD), session.getConnectionKind());
                    break;
                case ANA_CARD_HOLDER:
                    url = context.getString(R.string.WEBVIEW_CONTACT_US_ANA_CARD_HOLDER);
                    break;
                case ANA_MILEAGE_CLUB:
                    url = String.format(context.getString(R.string.WEBVIEW_CONTACT_US_ANA_MILEAGE_CLUB), session.getConnectionKind());
                    break;
                default:
                    url = context.getString(R.string.WEBVIEW_CONTACT_US_DEFAULT);
            }
        }

        return url;
    }
}
