/*
 * Lists ticket classes, each tied to the Android string resource used to display it, with UNKNOWN
 * for none.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import androidx.annotation.StringRes;

import jp.co.lanvelor.android.tabidachi.R;

public enum TicketClass {
    ECONOMY(R.string.economy),
    PREMIUM(R.string.premium),
    UNKNOWN(R.string.nothing);
    public final int resId;

    TicketClass(@StringRes int resId) {
        this.resId = resId;
    }
}
