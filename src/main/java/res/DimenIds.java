/*
 * Maps the reader's dimension resources to the names its view classes use, one static constant per
 * name. Each value is a resource id, not a size, so a class reads the actual size through
 * Resources (for example getDimensionPixelSize), which applies the device density and any
 * configuration-qualified override of the resource.
 */
package res;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * The reader's dimensions under the names its classes use (an R-like table; the resources are in
 * res/values/*_ebook.xml and the reader's layouts).
 */
public final class DimenIds {
    /**
     * Private and empty so the table is never instantiated; only its static ids are read.
     */
    private DimenIds() {
    }

    /**
     * CORNER_RADIUS and cornerRadius hold the same id, adr_corner_radius, so both names follow any
     * change to that one resource.
     */
    public static final int CORNER_RADIUS = R.dimen.adr_corner_radius;
    /**
     * DIVIDER_HEIGHT and dividerHeight likewise share adr_divider_height.
     */
    public static final int DIVIDER_HEIGHT = R.dimen.adr_divider_height;
    public static final int THUMBNAIL_SIZE = R.dimen.adr_thumbnail_size;
    public static final int articleBarHeight = R.dimen.adr_article_bar_height;
    public static final int articleButtonMargin = R.dimen.adr_article_button_margin;
    public static final int articleButtonPadding = R.dimen.adr_article_button_padding;
    public static final int articleButtonStartMargin = R.dimen.adr_article_button_start_margin;
    public static final int articleButtonTopOffset = R.dimen.adr_article_button_top_offset;
    public static final int backMarginEnd = R.dimen.adr_back_margin_end;
    public static final int bookmarkButtonMargin = R.dimen.adr_bookmark_button_margin;
    public static final int buttonDrawablePadding = R.dimen.adr_button_drawable_padding;
    public static final int buttonInset = R.dimen.adr_button_inset;
    public static final int buttonPadding = R.dimen.adr_button_padding;
    public static final int closeButtonMargin = R.dimen.adr_close_button_margin;
    public static final int cornerRadius = R.dimen.adr_corner_radius;
    public static final int dividerHeight = R.dimen.adr_divider_height;
    public static final int highlightStrokeWidth = R.dimen.adr_highlight_stroke_width;
    public static final int leftCenterMarginStart = R.dimen.adr_left_center_margin_start;
    public static final int menuYOffset = R.dimen.adr_menu_yoffset;
    public static final int minNavigationHeight = R.dimen.adr_min_navigation_height;
    /**
     * The four miniature_ values (border, height, start margin, width) are separate resources, so
     * each can be overridden on its own per screen configuration.
     */
    public static final int miniature_border = R.dimen.adr_miniature_border;
    public static final int miniature_height = R.dimen.adr_miniature_height;
    public static final int miniature_margin_start = R.dimen.adr_miniature_margin_start;
    public static final int miniature_width = R.dimen.adr_miniature_width;
    public static final int notchPadding = R.dimen.adr_notch_padding;
    public static final int pageFooterHeight = R.dimen.adr_page_footer_height;
    public static final int pageSpacing = R.dimen.adr_page_spacing;
    public static final int panelElevation = R.dimen.adr_panel_elevation;
    public static final int panelSideMargin = R.dimen.adr_panel_side_margin;
    public static final int panelTopMargin = R.dimen.adr_panel_top_margin;
    public static final int popupOffset = R.dimen.adr_popup_offset;
    public static final int reader_margin = R.dimen.adr_reader_margin;
    public static final int reader_scale = R.dimen.adr_reader_scale;
    public static final int rightCenterMargin = R.dimen.adr_right_center_margin;
    public static final int seekBarCornerRadius = R.dimen.adr_seek_bar_corner_radius;
    public static final int seekBarStrokeWidth = R.dimen.adr_seek_bar_stroke_width;
    public static final int statusBarHeight = R.dimen.adr_status_bar_height;
    public static final int thumbSelectionStroke = R.dimen.adr_thumb_selection_stroke;
    public static final int titleMargin = R.dimen.adr_title_margin;
    /**
     * tocDividerHeight and toc_divider_height share adr_toc_divider_height, so the two names
     * always resolve to the same size.
     */
    public static final int tocDividerHeight = R.dimen.adr_toc_divider_height;
    public static final int tocMargin = R.dimen.adr_toc_margin;
    public static final int tocSelectorMargin = R.dimen.adr_toc_selector_margin;
    public static final int toc_divider_height = R.dimen.adr_toc_divider_height;
    public static final int toc_subtitle_corner_radius = R.dimen.adr_toc_subtitle_corner_radius;
    public static final int toc_thumb_size = R.dimen.adr_toc_thumb_size;
    /**
     * These ids come from the generated R class, so a dimension renamed or removed in XML makes
     * the matching line here fail to compile rather than fail at run time.
     */
    public static final int toolbarHeight = R.dimen.adr_toolbar_height;
}
