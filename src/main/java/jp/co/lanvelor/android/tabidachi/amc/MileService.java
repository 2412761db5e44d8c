/*
 * Immutable pair of string resource ids: a menu title and the URL its row opens.
 */
package jp.co.lanvelor.android.tabidachi.amc;

public class MileService {
    public final int titleResId;
    public final int urlResId;

    public MileService(int titleResId, int urlResId) {
        this.titleResId = titleResId;
        this.urlResId = urlResId;
    }
}
