/*
 * Maps the reader's drawable resources to the names its classes use. Each constant is a resource
 * id that a class turns into a Drawable through Resources or ContextCompat, so the image picked
 * can vary with density, night mode or other resource qualifiers.
 */
package res;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * The reader's drawables under the names its classes use (an R-like table; the resources are in
 * res/values/*_ebook.xml and the reader's layouts).
 */
public final class DrawableIds {
    /**
     * Private so no instance is made; the class only holds static ids.
     */
    private DrawableIds() {
    }

    /**
     * Each name here maps to its own adr_ resource and no two constants share an id, so replacing
     * one image affects only its own name.
     */
    public static final int action = R.drawable.adr_action;
    public static final int addIcon = R.drawable.adr_add_icon;
    public static final int background = R.drawable.adr_background;
    public static final int bounds = R.drawable.adr_bounds;
    /**
     * check, checkIcon and checked are three distinct resources, as are close and closeIcon;
     * choose by the resource each names, not by how alike the constants look.
     */
    public static final int check = R.drawable.adr_check;
    public static final int checkIcon = R.drawable.adr_check_icon;
    public static final int checked = R.drawable.adr_checked;
    public static final int close = R.drawable.adr_close;
    public static final int closeIcon = R.drawable.adr_close_icon;
    public static final int copyIcon = R.drawable.adr_copy_icon;
    public static final int count = R.drawable.adr_count;
    public static final int deleteIcon = R.drawable.adr_delete_icon;
    public static final int dropdown = R.drawable.adr_dropdown;
    public static final int enabled = R.drawable.adr_enabled;
    public static final int end = R.drawable.adr_end;
    public static final int endIcon = R.drawable.adr_end_icon;
    public static final int error = R.drawable.adr_error;
    public static final int errorEnabled = R.drawable.adr_error_enabled;
    public static final int focus = R.drawable.adr_focus;
    public static final int forwardIcon = R.drawable.adr_forward_icon;
    public static final int helpIcon = R.drawable.adr_help_icon;
    public static final int helper = R.drawable.adr_helper;
    public static final int indicator = R.drawable.adr_indicator;
    public static final int leading = R.drawable.adr_leading;
    public static final int menu = R.drawable.adr_menu;
    public static final int neutral = R.drawable.adr_neutral;
    public static final int nextIcon = R.drawable.adr_next_icon;
    public static final int pasteIcon = R.drawable.adr_paste_icon;
    public static final int pauseIcon = R.drawable.adr_pause_icon;
    public static final int playIcon = R.drawable.adr_play_icon;
    public static final int prefix = R.drawable.adr_prefix;
    public static final int pressed = R.drawable.adr_pressed;
    public static final int prevIcon = R.drawable.adr_prev_icon;
    public static final int printIcon = R.drawable.adr_print_icon;
    public static final int redoIcon = R.drawable.adr_redo_icon;
    public static final int refreshIcon = R.drawable.adr_refresh_icon;
    public static final int rewindIcon = R.drawable.adr_rewind_icon;
    public static final int saveIcon = R.drawable.adr_save_icon;
    public static final int settingsIcon = R.drawable.adr_settings_icon;
    public static final int shareIcon = R.drawable.adr_share_icon;
    public static final int startIcon = R.drawable.adr_start_icon;
    public static final int stopIcon = R.drawable.adr_stop_icon;
    public static final int toggle = R.drawable.adr_toggle;
    public static final int unchecked = R.drawable.adr_unchecked;
    /**
     * A drawable dropped from the resources makes its line here fail to compile, since R then has
     * no such field.
     */
    public static final int undoIcon = R.drawable.adr_undo_icon;
}
