package res;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * The reader's flags under the names its classes use (an R-like table; the resources are in
 * res/values/*_ebook.xml and the reader's layouts).
 */
public final class BoolIds {
    private BoolIds() {
    }

    public static final int FIT_WIDTH = R.bool.adr_fit_width;
    public static final int boldZoom = R.bool.adr_bold_zoom;
    public static final int dualPanel = R.bool.adr_dual_panel;
    public static final int ignoreDisplayCutout = R.bool.adr_ignore_display_cutout;
    public static final int isLargeScreen = R.bool.adr_is_large_screen;
    public static final int isTablet = R.bool.adr_is_tablet;
    public static final int largeLayout = R.bool.adr_large_layout;
    public static final int night_mode = R.bool.adr_night_mode;
    public static final int showButtonLabels = R.bool.adr_show_button_labels;
    public static final int showLabels = R.bool.adr_show_labels;
    public static final int singlePageOnly = R.bool.adr_single_page_only;
}
