/*
 * Immutable pair of string resource ids: a menu label and the address it opens.
 */
package jp.co.lanvelor.android.tabidachi.amc;

public class UrlListItem {
    public final int textResourceId, urlResourceId;

    public UrlListItem(int textResourceId, int urlResourceId) {
        this.textResourceId = textResourceId;
        this.urlResourceId = urlResourceId;
    }
}
