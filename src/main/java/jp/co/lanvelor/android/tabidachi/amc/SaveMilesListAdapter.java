/*
 * Supplies the fixed menu of five ways to earn miles. Each entry pairs a label string resource
 * with the string resource holding the page address it opens, and the entries are returned in the
 * order shown.
 */
package jp.co.lanvelor.android.tabidachi.amc;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.R;

public class SaveMilesListAdapter extends UrlListAdapter {
    public SaveMilesListAdapter(Context context) {
        super(context);
    }

    @Override
    public List<UrlListItem> buildListItems() {
        // Arrays.asList returns a fixed-size list, so callers can read or replace entries, but
        // adding or removing throws UnsupportedOperationException.
        return Arrays.asList(
                new UrlListItem(R.string.menu_save_mile_net_shopping, R.string.WEBVIEW_URL_STOK_MILE_MALL),
                new UrlListItem(R.string.menu_save_mile_reservation, R.string.WEBVIEW_URL_MENU_SAVE_MILE_RESERVATION),
                new UrlListItem(R.string.menu_save_mile_credit_card_payment, R.string.WEBVIEW_URL_MENU_SAVE_MILE_CREDIT_CARD_PAYMENT),
                new UrlListItem(R.string.menu_save_mile_exchange_from_other_points, R.string.WEBVIEW_URL_MENU_SAVE_MILE_EXCHANGE_FROM_OTHER_POINTS),
                new UrlListItem(R.string.menu_save_mile_all_services, R.string.WEBVIEW_URL_STOK_MILE_LIST)
        );
    }
}
