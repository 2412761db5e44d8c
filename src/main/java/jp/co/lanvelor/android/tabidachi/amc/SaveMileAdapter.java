/*
 * Fixed list of the five earn-miles services in display order, each pairing a menu title with a
 * web page URL resource. The activity's trackItemClick has a case for every title here.
 */
package jp.co.lanvelor.android.tabidachi.amc;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.R;

public class SaveMileAdapter extends MileServiceAdapter {
    public SaveMileAdapter(Context context) {
        super(context);
    }

    @Override
    public List<MileService> buildItems() {
        // Arrays.asList gives a fixed-size list, so rows cannot be added or removed later.
        return Arrays.asList(
                new MileService(R.string.menu_save_mile_net_shopping, R.string.WEBVIEW_URL_STOK_MILE_MALL),
                new MileService(R.string.menu_save_mile_reservation, R.string.WEBVIEW_URL_MENU_SAVE_MILE_RESERVATION),
                new MileService(R.string.menu_save_mile_credit_card_payment, R.string.WEBVIEW_URL_MENU_SAVE_MILE_CREDIT_CARD_PAYMENT),
                new MileService(R.string.menu_save_mile_exchange_from_other_points, R.string.WEBVIEW_URL_MENU_SAVE_MILE_EXCHANGE_FROM_OTHER_POINTS),
                new MileService(R.string.menu_save_mile_all_services, R.string.WEBVIEW_URL_STOK_MILE_LIST)
        );
    }
}
