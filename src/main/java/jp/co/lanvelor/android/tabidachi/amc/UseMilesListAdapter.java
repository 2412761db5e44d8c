/*
 * Builds the menu of ways to spend miles. Two award-ticket reservation entries are added at the
 * top only when the session's connection kind, read once in the constructor, is JPN.
 */
package jp.co.lanvelor.android.tabidachi.amc;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.session.Session;

public class UseMilesListAdapter extends UrlListAdapter {
    private final String connectionKind;

    public UseMilesListAdapter(Context context, Session session) {
        super(context);
        this.connectionKind = session.getConnectionKind();
        // Assigned after connectionKind is set so that the JPN check in buildListItems sees the
        // session's value instead of null.
        this.urlItems = buildListItems();
    }

    @Override
    public List<UrlListItem> buildListItems() {
        List<UrlListItem> immutableList = Arrays.asList(
                new UrlListItem(R.string.menu_use_mile_sky_coin, R.string.WEBVIEW_URL_USE_MILE_SKY_COIN),
                new UrlListItem(R.string.menu_use_mile_shopping_point, R.string.WEBVIEW_URL_USE_MILE_SHOPPING_POINT),
                new UrlListItem(R.string.menu_use_mile_selection, R.string.WEBVIEW_URL_USE_MILE_SELLECTION),
                new UrlListItem(R.string.menu_use_mile_1000_miles_coupon, R.string.WEBVIEW_URL_USE_MILE_MILAGE_POINT),
                new UrlListItem(R.string.menu_use_mile_all_services, R.string.WEBVIEW_URL_USE_MILE_LIST)
        );

        // Copied into an ArrayList because the Arrays.asList result is fixed-size and the inserts
        // below would throw.
        List<UrlListItem> mutableList = new ArrayList<>(immutableList);

        // JPN gives seven entries, with domestic then international ahead of the five shared ones;
        // null or any other value leaves five.
        if (connectionKind != null && connectionKind.equals("JPN")) {
            mutableList.add(0, new UrlListItem(R.string.menu_use_mile_domestic_award_ticket_reservation, R.string.WEBVIEW_URL_USE_MILE_DOMESTIC_AWARD_TICKET_RESERVATION));
            mutableList.add(1, new UrlListItem(R.string.menu_use_mile_international_award_ticket_reservation, R.string.WEBVIEW_URL_USE_MILE_INTERNATIONAL_AWARD_TICKET_RESERVATION));
        }

        return mutableList;
    }
}
