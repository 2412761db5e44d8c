package res;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * The reader's texts under the names its classes use (an R-like table; the resources are in
 * res/values/*_ebook.xml and the reader's layouts).
 */
public final class StringRes {
    private StringRes() {
    }

    public static final int CENTER = R.string.adr_center;
    public static final int LEFT = R.string.adr_left;
    public static final int PAGE_LABEL = R.string.adr_page_label;
    public static final int RIGHT = R.string.adr_right;
}
