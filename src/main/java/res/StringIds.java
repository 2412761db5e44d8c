package res;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * The reader's texts under the names its classes use (an R-like table; the resources are in
 * res/values/*_ebook.xml and the reader's layouts).
 */
public final class StringIds {
    private StringIds() {
    }

    public static final int actionButtonText = R.string.adr_action_button_text;
    public static final int backLabel = R.string.adr_back_label;
    public static final int closeLabel = R.string.adr_close_label;
    public static final int contentsLabel = R.string.adr_contents_label;
    public static final int leftLabel = R.string.adr_left_label;
    public static final int menuLabel = R.string.adr_menu_label;
    public static final int pageRangeFormat = R.string.adr_page_range_format;
    public static final int rightLabel = R.string.adr_right_label;
    public static final int singlePageFormat = R.string.adr_single_page_format;
}
