/*
 * A reader page's top menu bar that builds its buttons and title from the inflated layout, colors
 * and fonts them from the current reader theme, and mirrors their placement when the settings ask
 * for right-to-left. Its stored mode picks which buttons are visible: 0 shows the exit and
 * bookmark buttons, 1 shows only the settings button. updateBookmarks reads the viewed pages from
 * an ArticlePageController and marks each bookmark button as selected or not, using one or two
 * buttons depending on orientation and page count. Exit and bookmark clicks go to the
 * MenuListener, so setListener must be called before those buttons can be clicked. A settings
 * click opens an ArticleDialog placed under that button.
 */
package com.tornemex.adr.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tornemex.adr.ADRSettings;
import com.tornemex.adr.BoolRes;
import com.tornemex.adr.DimenRes;
import com.tornemex.adr.IdRes2;
import com.tornemex.adr.LayoutRes2;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.StringRes;
import com.tornemex.adr.ADRApp;
import com.tornemex.adr.core.ArticlePageController;
import com.tornemex.adr.utils.ColorUtils2;
import com.tornemex.adr.view.article.ArticleDialog;
import com.tornemex.adr.view.widget.TextImageButton;
import com.tornemex.adr.view.widget.TextImageCenterButton;

import java.util.List;

public class PageTopMenu extends ConstraintLayout
{

    private TextImageButton exitButton;
    private TextImageButton settingsButton;
    private Space            notchSpace;

    private TextImageCenterButton bookmarkRightButton;
    private TextImageCenterButton bookmarkLeftButton;

    // 0 = bookmark mode, 1 = table of contents mode
    private int mode;

    private TextView     titleView;
    private MenuListener listener;

    /**
     * Each constructor starts in bookmark mode and builds the child views right away, so the bar
     * works whether it is inflated from XML or created in code.
     */
    public PageTopMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mode = 0;
        initViews(context);
    }

    public PageTopMenu(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mode = 0;
        initViews(context);
    }

    public PageTopMenu(Context context)
    {
        super(context);
        mode = 0;
        initViews(context);
    }

    void initViews(Context context)
    {
        // With attachToRoot true the layout is added under this view, so looking up children
        // through the returned view or through this gives the same result.
        View view = LayoutInflater.from(context).inflate(LayoutRes2.adaptive_adr_page_top_menu, this, true);
        notchSpace = findViewById(IdRes2.space_notch);

        exitButton = view.findViewById(IdRes2.adr_page_top_menu_exit_button);
        settingsButton = view.findViewById(IdRes2.adr_page_top_menu_settings_button);
        titleView = view.findViewById(IdRes2.adr_page_top_menu_title);
        bookmarkLeftButton = view.findViewById(IdRes2.adr_page_top_menu_bookmark_button_left);
        bookmarkRightButton = view.findViewById(IdRes2.adr_page_top_menu_bookmark_button_right);
        View verticalStrut = view.findViewById(IdRes2.adr_page_top_menu_strut);
        ConstraintLayout container = findViewById(IdRes2.cl_page_bar_top_container);

        ADRSettings settings = ADRApp.getADRAppInstance().getSettings();
        ReaderTheme theme = settings.getReaderTheme();

        // A theme with a nonzero padding mode removes the inner container's padding, so the bar's
        // contents reach its edges.
        if (theme != null && theme.getPaddingMode() != 0) {
            container.setPadding(0, 0, 0, 0);
        }

        if (theme != null) {
            setBackgroundColor(ColorUtils2.getTopMenuBackgroundColor(theme));
        }

        //exitButton
        exitButton.setBackgroundColor(0);
        // The dimension is cut down to whole pixels by the int cast, so a value of 8.75 px becomes
        // 8.
        exitButton.setPadding((int) getResources().getDimension(DimenRes.adaptive_adr_button_drawable_pading));
        exitButton.setBackground(ColorUtils2.getButtonBackground(getContext().getApplicationContext()));

        // Only tablet layouts show text labels; layout direction 0 is left-to-right, which keeps
        // the exit icon and its text in a fixed order.
        if (getResources().getBoolean(BoolRes.adaptive_adr_is_tablet)) {
            exitButton.setLayoutDirection(0);
            if (theme != null) {
                exitButton.setTextColor(ColorUtils2.getButtonTextColor(theme));
            }
        }

        //optionsButton
        settingsButton.setBackgroundColor(0);
        settingsButton.setPadding((int) getResources().getDimension(DimenRes.adaptive_adr_button_drawable_pading));
        settingsButton.setImageDrawable(ColorUtils2.getSettingsDrawable(theme, getContext()));
        settingsButton.setTypeface(ColorUtils2.getButtonTypeface(theme));
        settingsButton.setBackground(ColorUtils2.getButtonBackground(getContext().getApplicationContext()));

        if (getResources().getBoolean(BoolRes.adaptive_adr_is_tablet)) {
            settingsButton.setText(StringRes.adaptive_adr_article_option_button_text);
            settingsButton.setTextColor(ColorUtils2.getButtonTextColor(theme));
        }

        bookmarkLeftButton.setBackgroundColor(0);
        bookmarkRightButton.setBackgroundColor(0);
        bookmarkLeftButton.setPosition(1);
        bookmarkRightButton.setPosition(2);
        bookmarkLeftButton.setTextColor(ColorUtils2.getButtonTextColor(theme));
        bookmarkRightButton.setTextColor(ColorUtils2.getButtonTextColor(theme));

        verticalStrut.setBackgroundColor(ColorUtils2.getStrutColor(theme));

        //RTL Support
        if (settings.isRtl()) {
            // The set is cloned from the container so that every constraint not changed here stays
            // as it is. Each side is cleared before the opposite side is connected; otherwise a
            // button would be pulled toward both edges at once. Exit moves to the right edge,
            // settings to the left edge, and the left bookmark takes the left edge with the right
            // bookmark chained after it.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(container);
            constraintSet.clear(exitButton.getId(), ConstraintSet.LEFT);
            constraintSet.connect(exitButton.getId(), ConstraintSet.RIGHT, container.getId(), ConstraintSet.RIGHT);

            constraintSet.clear(settingsButton.getId(), ConstraintSet.RIGHT);
            constraintSet.connect(settingsButton.getId(), ConstraintSet.LEFT, container.getId(), ConstraintSet.LEFT);

            constraintSet.clear(bookmarkRightButton.getId(), ConstraintSet.RIGHT);
            constraintSet.connect(bookmarkRightButton.getId(), ConstraintSet.LEFT, bookmarkLeftButton.getId(),
                    ConstraintSet.RIGHT);

            constraintSet.clear(bookmarkLeftButton.getId(), ConstraintSet.RIGHT);
            constraintSet.connect(bookmarkLeftButton.getId(), ConstraintSet.LEFT, container.getId(), ConstraintSet.LEFT);
            constraintSet.applyTo(container);

            // Margins are changed only after applyTo, because applying the set rewrites each
            // child's layout params, margins included, from the values that were cloned.
            ConstraintLayout.LayoutParams exitButtonParams = (ConstraintLayout.LayoutParams) exitButton.getLayoutParams();
            exitButtonParams.setMargins(exitButtonParams.leftMargin,
                    exitButtonParams.topMargin,
                    getResources().getDimensionPixelSize(DimenRes.adaptive_adr_thumb_start_end_padding),
                    exitButtonParams.bottomMargin);
            exitButton.setLayoutParams(exitButtonParams);
            exitButton.requestLayout();

            ConstraintLayout.LayoutParams leftBookmarkParams =
                    (ConstraintLayout.LayoutParams) bookmarkLeftButton.getLayoutParams();
            leftBookmarkParams.setMargins(getResources().getDimensionPixelSize(DimenRes.adaptive_adr_page_top_bookmark_right_end_padding),
                    leftBookmarkParams.topMargin,
                    0,
                    leftBookmarkParams.bottomMargin);
            bookmarkLeftButton.setLayoutParams(leftBookmarkParams);
            bookmarkLeftButton.requestLayout();

            ConstraintLayout.LayoutParams rightBookmarkParams =
                    (ConstraintLayout.LayoutParams) bookmarkRightButton.getLayoutParams();
            // The right bookmark gets the same margin on both sides, so its spacing from the left
            // bookmark and from the next view stays even.
            rightBookmarkParams.setMargins(getResources().getDimensionPixelSize(DimenRes.adaptive_adr_bookmark_right_button_margin_end),
                    rightBookmarkParams.topMargin,
                    getResources().getDimensionPixelSize(DimenRes.adaptive_adr_bookmark_right_button_margin_end),
                    rightBookmarkParams.bottomMargin);
            bookmarkRightButton.setLayoutParams(rightBookmarkParams);
            bookmarkRightButton.requestLayout();

            exitButton.applyRtl();
            settingsButton.applyRtl();
        }

        titleView = view.findViewById(IdRes2.adr_page_top_menu_title);
        titleView.setText(ADRApp.getADRAppInstance().getTitle());
        // Before API 23 only the overload that also takes a Context is available; from Marshmallow
        // the single-argument form is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            titleView.setTextAppearance(getContext(), theme.getTitleTextAppearance());
        } else {
            titleView.setTextAppearance(theme.getTitleTextAppearance());
        }
        titleView.setTextColor(ColorUtils2.getTitleTextColor(theme));
        // Button widths are zero until the first layout, so the title margins are set just before
        // the first draw. Both margins get the exit width plus the settings width, which keeps the
        // title centered and clear of a button on either side. For example, a 120 px exit button
        // and a GONE settings button (width 0) give margins of 120 px on each side. The listener
        // removes itself so this runs only once, and returning true lets that draw go ahead.
        titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                int maxWidth = exitButton.getWidth() + settingsButton.getWidth();
                ConstraintLayout.LayoutParams titleParams =
                        (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
                titleParams.setMarginStart(maxWidth);
                titleParams.setMarginEnd(maxWidth);
                titleView.setLayoutParams(titleParams);
                titleView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        exitButton.setTypeface(ColorUtils2.getButtonTypeface(theme));
        settingsButton.setTypeface(ColorUtils2.getButtonTypeface(theme));
        titleView.setTypeface(ColorUtils2.getTitleTypeface(theme));
        bookmarkLeftButton.setTypeface(ColorUtils2.getButtonTypeface(theme));
        bookmarkRightButton.setTypeface(ColorUtils2.getButtonTypeface(theme));

        exitButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Throws if setListener has not been called yet.
                listener.onExitClick();
            }
        });
        settingsButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Rect buttonRect = new Rect();
                // The dialog opens only while part of the button is on screen; otherwise the click
                // does nothing. It is anchored at the button's left edge and at the button's top
                // plus a fixed offset, so a button whose top is at 40 px with a 16 px offset gives
                // y = 56.
                if (settingsButton.getGlobalVisibleRect(buttonRect)) {
                    int x = buttonRect.left;
                    int y = buttonRect.top + getResources().getDimensionPixelOffset(
                            DimenRes.adaptive_adr_article_dialog_margin_top_offset);//Margin from top of screen
                    ArticleDialog dialog =
                            new ArticleDialog.ArticleDialogBuilder(getContext()).create(x, y, 1);

                    Window window = dialog.getWindow();
                    if (window != null) {
                        // The dialog window is kept non-focusable while it is shown. The
                        // activity's system UI visibility flags are copied onto the dialog's decor
                        // view, and only then can the dialog take focus, so showing it keeps the
                        // activity's bar state instead of resetting it. The context must be an
                        // Activity for the cast below.
                        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }

                    dialog.show();

                    if (window != null) {
                        window
                                .getDecorView()
                                .setSystemUiVisibility(((Activity) getContext())
                                        .getWindow()
                                        .getDecorView()
                                        .getSystemUiVisibility());
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }

                    // Called only after the window is shown and can take focus again.
                    dialog.onShown();
                }
            }
        });

        bookmarkLeftButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                listener.onBookmarkLeftClick();
            }
        });

        bookmarkRightButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                listener.onBookmarkRightClick();
            }
        });
    }

    /**
     * Bookmarks are refreshed only in mode 0, because mode 1 hides both bookmark buttons.
     */
    public void setMode(int mode, @NonNull ArticlePageController pageController)
    {
        this.mode = mode;
        updateVisibility(mode);
        if (mode == 0) {
            updateBookmarks(pageController);
        }
    }

    /**
     * Returns at once in table-of-contents mode. Landscape (orientation 2) with any count other
     * than exactly one viewed page uses the two-button path. With normal order the right button
     * checks the second viewed page and the left button checks the first; with reversed order they
     * swap. A single viewed page in landscape takes the portrait path, which shows one button
     * checking the first page.
     */
    public void updateBookmarks(ArticlePageController pageController)
    {
        if (mode == 1) {
            return;
        }

        ReaderTheme theme = ADRApp.getADRAppInstance().getTheme();
        List<Integer> viewedPages = pageController.getViewedPages();
        int size = viewedPages.size();
        bookmarkLeftButton.setText(getContext().getString(StringRes.adaptive_adr_button_bookmark_page_left_initial));

        // if orientation is landscape
        if (pageController.getOrientation() == 2 && size != 1) {

            boolean reversed = pageController.isPageOrderReversed();

            // which index holds the right page depends on the page order
            int right = reversed ? 1 : 2;

            // Position 1 maps to the first viewed page and position 2 to the second, so reversed
            // order checks the first page for the right button.
            boolean isRightPageMarked = isBookmarked(pageController, viewedPages, right);

            if (!isRightPageMarked) {
                bookmarkRightButton.setSelectedImageDrawable(ColorUtils2.getBookmarkRightDrawable(theme, getContext()));
                bookmarkRightButton.setTextColor(ColorUtils2.getButtonTextColor(theme));
            } else {
                bookmarkRightButton.setSelectedImageDrawable(ColorUtils2.getBookmarkRightSelectedDrawable(theme, getContext()));
                bookmarkRightButton.setTextColor(ColorUtils2.getSelectedTextColor(theme));
            }
            bookmarkRightButton.setText(getContext().getString(StringRes.adaptive_adr_button_bookmark_page_right_initial));

            if (size > 1) {
                bookmarkLeftButton.setVisibility(View.VISIBLE);

                // which index holds the left page depends on the page order
                int left = reversed ? 2 : 1;

                boolean isLeftPageMarked = isBookmarked(pageController, viewedPages, left);

                if (!isLeftPageMarked) {
                    bookmarkLeftButton.setSelectedImageDrawable(ColorUtils2.getBookmarkLeftDrawable(theme, getContext()));
                    bookmarkLeftButton.setTextColor(ColorUtils2.getButtonTextColor(theme));
                } else {
                    bookmarkLeftButton.setSelectedImageDrawable(ColorUtils2.getBookmarkSelectedDrawable(theme, getContext()));
                    bookmarkLeftButton.setTextColor(ColorUtils2.getSelectedTextColor(theme));
                }

            } else { // only one page
                // In landscape this is reached only with an empty list, because a single page goes
                // to the portrait branch; isBookmarked then returns false.
                bookmarkLeftButton.setVisibility(View.GONE);
                bookmarkRightButton.setSingleMode();
            }

        } else { // portrait mode
            bookmarkLeftButton.setVisibility(View.GONE);
            bookmarkRightButton.setSingleMode();
            boolean isRightPageMarked = isBookmarked(pageController, viewedPages, 0);

            if (!isRightPageMarked) {
                bookmarkRightButton.setSelectedImageDrawable(ColorUtils2.getBookmarkDrawable(theme, getContext()));
                bookmarkRightButton.setTextColor(ColorUtils2.getButtonTextColor(theme));
            } else {
                bookmarkRightButton.setSelectedImageDrawable(ColorUtils2.getBookmarkSelectedDrawable(theme, getContext()));
                bookmarkRightButton.setTextColor(ColorUtils2.getSelectedTextColor(theme));
            }
        }
    }

    /**
     * Positions 0 and 1 read the first viewed page, and position 2 reads the second. Any other
     * position, or a list too short for the index, such as position 2 with one page, returns
     * false. The loop goes over every index, but only index 0 or index 1 can change the result.
     */
    private boolean isBookmarked(ArticlePageController pageController, List<Integer> viewedPages, int position)
    {
        boolean isMarkedPage = false;
        for (int i = 0; i < viewedPages.size(); i++) {
            if (position == 0 || position == 1) {
                if (i == 0) {
                    isMarkedPage = pageController.isPageBookmarked(viewedPages.get(i));
                }
            } else if (position == 2) {
                if (i == 1) {
                    isMarkedPage = pageController.isPageBookmarked(viewedPages.get(i));
                }
            }
        }
        return isMarkedPage;
    }

    /**
     * A visible state forces the bookmark-mode layout but always hides the left button, and hides
     * the right one too when tocShown is 1. The hidden state makes the right button visible again
     * and then reapplies the stored mode: mode 1 hides it again, while mode 0 also shows the left
     * button. updateBookmarks has to run afterward to hide that left button again when only one
     * page is shown.
     */
    public void updateForPageState(boolean visible, int tocShown)
    {
        if (visible) {
            updateVisibility(0);
            bookmarkRightButton.setVisibility(tocShown == 1 ? View.GONE : View.VISIBLE);
            bookmarkLeftButton.setVisibility(View.GONE);
        } else {
            bookmarkRightButton.setVisibility(View.VISIBLE);
            updateVisibility(mode);
        }
    }

    private void updateVisibility(int mode)
    {
        ReaderTheme theme = ADRApp.getADRAppInstance().getTheme();

        // Mode values other than 0 and 1 leave every button's visibility unchanged.
        switch (mode) {
            case 0:
                settingsButton.setVisibility(View.GONE);
                bookmarkLeftButton.setVisibility(View.VISIBLE);
                bookmarkRightButton.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.VISIBLE);

                // The exit icon, and the close label on tablets, are set again each time mode 0 is
                // applied.
                exitButton.setImageDrawable(ColorUtils2.getExitDrawable(theme, getContext()));
                if (getResources().getBoolean(BoolRes.adaptive_adr_is_tablet)) {
                    exitButton.setText(StringRes.adaptive_adr_close_button_text);
                }
                break;
            case 1:
                settingsButton.setVisibility(View.VISIBLE);
                bookmarkLeftButton.setVisibility(View.GONE);
                bookmarkRightButton.setVisibility(View.GONE);
                exitButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void setListener(MenuListener listener)
    {
        this.listener = listener;
    }

    /**
     * Does nothing when the inflated layout has no notch spacer. Otherwise the height is in
     * pixels, and setting the params again makes the bar lay itself out again.
     */
    public void setNotchSpace(int height)
    {
        if (notchSpace == null) {
            return;
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) notchSpace.getLayoutParams();
        params.height = height;
        notchSpace.setLayoutParams(params);
    }

    /**
     * There is no settings callback, because this view opens the settings dialog itself.
     */
    public interface MenuListener
    {
        void onExitClick();

        void onBookmarkRightClick();

        void onBookmarkLeftClick();
    }
}
