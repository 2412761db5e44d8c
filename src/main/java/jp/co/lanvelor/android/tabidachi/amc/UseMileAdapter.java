/*
 * Use-miles service list whose content depends on the user's country code. It always has four
 * services, plus two award-ticket reservation rows placed first when the code is "JPN".
 */
package jp.co.lanvelor.android.tabidachi.amc;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.session.UserSession;

public class UseMileAdapter extends MileServiceAdapter {

    private final String userCountry;

    public UseMileAdapter(final Context context, final UserSession userSession) {
        super(context);
        // During super(context) this field was still null, so the list built there had only the
        // four common rows.
        this.userCountry = userSession.getCountryCode();
        // Rebuilt now that the country code is known
        this.items = buildItems();
    }

    @Override
    public List<MileService> buildItems() {

        List<MileService> items = Arrays.asList(
                new MileService(R.string.menu_use_mile_sky_coin, R.string.WEBVIEW_URL_USE_MILE_SKY_COIN),
                new MileService(R.string.menu_use_mile_selection, R.string.WEBVIEW_URL_USE_MILE_SELLECTION),
                new MileService(R.string.menu_use_mile_1000_miles_coupon, R.string.WEBVIEW_URL_USE_MILE_MILAGE_POINT),
                new MileService(R.string.menu_use_mile_all_services, R.string.WEBVIEW_URL_USE_MILE_LIST));

        // Copied into an ArrayList because the fixed-size Arrays.asList list would throw on add.
        items = new ArrayList<>(items);
        // Exact, case-sensitive match: "JPN" gives six rows (domestic award, international award,
        // sky coin, selection, coupon, all services), while null or any other code gives four.
        if (this.userCountry != null && this.userCountry.equals("JPN")) {
            items.add(0,new MileService(R.string.menu_use_mile_domestic_award_ticket_reservation, R.string.WEBVIEW_URL_USE_MILE_DOMESTIC_AWARD_TICKET_RESERVATION));
            items.add(1,new MileService(R.string.menu_use_mile_international_award_ticket_reservation, R.string.WEBVIEW_URL_USE_MILE_INTERNATIONAL_AWARD_TICKET_RESERVATION));

        }
        return items;
    }
}
