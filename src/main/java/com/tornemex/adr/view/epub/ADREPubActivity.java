/*
 * Hosts an EPUB reader screen: a book fragment fills the window while a top bar (close, settings,
 * bookmark, title, progress) and a bottom bar (table of contents) slide in and out over it.
 * onCreate inflates the layout, applies system-bar and reader settings, adds the book fragment,
 * wires the buttons and styles every view from the current reader theme. showMenu and hideMenu
 * share the menusHidden and animating flags, which decide whether a show or hide may start.
 * Table-of-contents picks arrive through the MainListener callbacks and are passed to the shared
 * EPubDocumentManager, and theme changes reach update while the activity is resumed. The document
 * manager is closed only when the activity is finishing.
 */
package com.tornemex.adr.view.epub;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tornemex.adr.ADRAbstractActivity;
import com.tornemex.adr.ADRApp;
import com.tornemex.adr.AnimRes;
import com.tornemex.adr.BoolRes;
import com.tornemex.adr.ADRSettings;
import com.tornemex.adr.DimenRes;
import com.tornemex.adr.IdRes2;
import com.tornemex.adr.LayoutRes2;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.StringRes;
import com.tornemex.adr.core.ADRDocument;
import com.tornemex.adr.core.ADREPubDocument;
import com.tornemex.adr.core.DocumentManager;
import com.tornemex.adr.core.epub.EPubDocumentManager;
import com.tornemex.adr.core.theme.ThemeColors;
import com.tornemex.adr.core.theme.ThemeManager;
import com.tornemex.adr.utils.ColorUtils2;
import app.drawable.Logger2;
import com.tornemex.adr.utils.SettingsObserver;
import com.tornemex.adr.view.article.ArticleDialog;
import com.tornemex.adr.view.widget.TextImageButton;
import com.tornemex.adr.view.widget.TextImageCenterButton;
import com.adaptivefolioreader.AEPManager;
import com.adaptivefolioreader.Config;
import com.adaptivefolioreader.model.Chapter;
import com.adaptivefolioreader.model.ExternalBookmark;
import com.adaptivefolioreader.ui.AEPBookFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Listens to theme changes as an Observer, to reader layout changes as an AEPListener, and to
 * table-of-contents choices as a MainListener.
 */
public class ADREPubActivity extends ADRAbstractActivity implements Observer, AEPManager.AEPListener, ADRTocEPubMainFragment.MainListener {

    /**
     * Main-thread handler for the delayed auto-hide of the menus; onPause drops everything queued
     * on it.
     */
    private final Handler handler = new Handler();
    private AEPBookFragment bookFragment;
    private TextImageButton closeButton;
    private TextImageButton settingsButton;
    private TextImageCenterButton bookmarkButton;
    private TextView titleView;
    private Button tocButton;
    private ConstraintLayout bottomMenu;
    private ConstraintLayout topMenu;
    private ProgressBar progressBar;
    private ArticleDialog articleDialog = null;
    /**
     * Set true by showMenu and false by hideMenu; hideMenu does anything only while this is true
     * and no animation is running.
     */
    private boolean menusHidden = true;
    /**
     * Set true when a menu animation starts and cleared by whichever of the two menu animations
     * ends first, so a hide requested mid-slide is ignored.
     */
    private boolean animating = false;
    private SettingsObserver readerObserver;
    private View topMenuStrut;

    /**
     * Slides the bottom bar up from below and the top bar down from above over 250 ms. When
     * hideAfter is set and the menus are flagged or animating, hideMenu is queued for 2000 ms
     * later; that hide only proceeds if nothing is animating by then.
     */
    private void showMenu(boolean hideAfter) {
        if ((menusHidden || animating) && hideAfter) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    hideMenu();
                }
            }, 2000);
        }
        applySystemUiSettings();
        menusHidden = true;
        animating = true;
        // Starts one bar-height below its resting place and ends at 0; fillAfter holds the end
        // position until onAnimationEnd makes the bar visible and clears the animation.
        TranslateAnimation menuTransformation = new TranslateAnimation(0, 0, bottomMenu.getHeight(), 0);
        menuTransformation.setDuration(250);
        menuTransformation.setFillAfter(true);
        menuTransformation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                bottomMenu.setVisibility(View.VISIBLE);
                bottomMenu.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bottomMenu.startAnimation(menuTransformation);

        // Negative start offset makes the top bar enter from above the screen.
        TranslateAnimation topMenuTransformation = new TranslateAnimation(0, 0, -topMenu.getHeight(), 0);
        topMenuTransformation.setDuration(250);
        topMenuTransformation.setFillAfter(true);
        topMenuTransformation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                topMenu.setVisibility(View.VISIBLE);
                // The progress bar lives in the top menu and is shown and hidden together with it.
                progressBar.setVisibility(View.VISIBLE);
                topMenu.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        topMenu.startAnimation(topMenuTransformation);
    }

    /**
     * Removes whatever fragment sits in the table-of-contents container, using the hide animation;
     * with no fragment there, the transaction is never committed.
     */
    private void hideTableOfContents() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(AnimRes.adr_toc_show, AnimRes.adr_toc_hide);
        Fragment tocFragment = getSupportFragmentManager().findFragmentById(IdRes2.adr_toc_container);
        if (tocFragment != null) {
            fragmentTransaction.remove(tocFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Reads the theme's system UI mode: 2 leaves the window untouched, 1 skips the layout flags
     * but still makes the status bar transparent, and any other value lays content out behind the
     * bars with the status bar shown.
     */
    private void applySystemUiSettings() {
        if (ADRApp.Companion.getADRApp().getReaderTheme().getSystemUiMode() == 2) return;
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (ADRApp.Companion.getADRApp().getReaderTheme().getSystemUiMode() != 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View uiView = window.getDecorView();
                if (uiView != null) {
                    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    uiView.setSystemUiVisibility(uiOptions);
                    // Clearing FLAG_FULLSCREEN undoes the flag that hideMenu adds, so the status
                    // bar reappears with the menus.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Because onCreate calls this after setting the top-bar status colour, for modes other
            // than 2 the status bar ends up transparent on Lollipop and later.
            window.setStatusBarColor(0);
        }
    }

    /**
     * Builds a reader Config from the current theme colours, text ratio, line spacing and loader
     * colour and hands it to the shared EPubDocumentManager; runs at creation and again on every
     * theme change.
     */
    private void applyReaderConfig() {
        ThemeColors colors = ThemeManager.Companion.getThemeManager().getThemeColors();
        Config config = Config.defaultConfig();
        config.setTextColor(colors.getTextColor());
        config.setmBackgroundColor(colors.getBackgroundColor());
        config.setTextRatio(com.tornemex.adr.core.theme.ThemeManager.Companion.getThemeManager().getTextRatio(2));
        config.setLineSpace(com.tornemex.adr.core.theme.ThemeManager.Companion.getThemeManager().getLineSpace());
        config.setLoaderColor(ColorUtils2.getLoaderColor(ADRApp.Companion.getADRApp().getReaderTheme()));
        EPubDocumentManager.Companion.getEPubDocumentManager().applyConfig(config);
        // verify with a small delay if there is a bookmark in this page
        if (bookFragment != null) {
            // A local Handler, not the field, so this bookmark check is not removed by onPause.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs one second later so the page can re-render with the new config before
                    // the bookmark state of the visible page is checked.
                    bookFragment.verifyIsBookmarked();
                }
            }, 1000);
        }
    }

    /**
     * Only names this activity; the document itself is opened later from the app's current
     * document in createDocumentManager.
     */
    public static Intent createIntent(Context context, ADRDocument adrDocument) {
        return new Intent(context, ADREPubActivity.class);
    }

    /**
     * Puts the window in fullscreen, hides the system bars (immersive on KitKat and later),
     * dismisses any open article dialog and slides both bars off screen over 250 ms.
     */
    private void hideMenu() {
        if (menusHidden && !animating) {
            Window window = getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    View uiView = window.getDecorView();
                    if (uiView != null) {
                        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_IMMERSIVE |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                        uiView.setSystemUiVisibility(uiOptions);
                    }
                } else {
                    View uiView = window.getDecorView();
                    if (uiView != null) {
                        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                        uiView.setSystemUiVisibility(uiOptions);
                    }
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            menusHidden = false;
            animating = true;
            // Bars are set GONE at once and again in onAnimationStart, so they cannot be tapped
            // while the slide-out plays.
            bottomMenu.setVisibility(View.GONE);
            // Moves down by its own height, leaving the bottom bar fully below the visible area.
            TranslateAnimation menuTransformation = new TranslateAnimation(0, 0, 0, bottomMenu.getHeight());
            menuTransformation.setDuration(250);
            menuTransformation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    bottomMenu.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                    bottomMenu.clearAnimation();
                }
            });
            menuTransformation.setFillAfter(true);
            bottomMenu.startAnimation(menuTransformation);
            // The settings dialog is anchored to the top bar, so it is hidden and dropped together
            // with the menus.
            if (articleDialog != null) {
                articleDialog.hide();
                articleDialog = null;
            }
            topMenu.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // Moves up by its height so the top bar exits above the screen.
            TranslateAnimation topMenuTransformation = new TranslateAnimation(0, 0, 0, -topMenu.getHeight());
            topMenuTransformation.setDuration(250);
            topMenuTransformation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    topMenu.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                    topMenu.clearAnimation();
                }
            });
            topMenuTransformation.setFillAfter(true);
            topMenu.startAnimation(topMenuTransformation);
        }
    }

    /**
     * Supplies the manager for EPUB documents only; any other type gets null. If the shared
     * manager isn't open yet it opens the app's current document with the AEPManager singleton,
     * and a non-null result from openDocument is logged and turned into a null return.
     */
    @Override
    @Nullable
    protected DocumentManager createDocumentManager(Class<? extends ADRDocument> type) {
        EPubDocumentManager epubDocumentManager;
        if (type == ADREPubDocument.class) {
            epubDocumentManager = EPubDocumentManager.Companion.getEPubDocumentManager();
            if (!epubDocumentManager.isOpen() && epubDocumentManager.openDocument(this, AEPManager.Singleton.get(), ADRApp.getCurrentDocument()) != null) {
                Logger2.error("ADREPubActivity", "Can't open the current document see if the file exist and we can access it");
                return null;
            }
            epubDocumentManager = EPubDocumentManager.Companion.getEPubDocumentManager();
        } else {
            epubDocumentManager = null;
        }
        return epubDocumentManager;
    }

    /**
     * Called by the close button; finishing lets onDestroy close the document.
     */
    public void backButtonWasPressed(View sender) {
        finish();
    }

    @Override
    public void onClose() {
        onBackPressed();
    }

    /**
     * Navigates the shared manager to the chosen chapter, then removes the table of contents so
     * the page is visible again.
     */
    @Override
    public void onChapterSelected(Chapter chapter) {
        ((EPubDocumentManager) documentManager).goToChapter(chapter);
        hideTableOfContents();
    }

    /**
     * Same as a chapter pick but jumps to a stored bookmark.
     */
    @Override
    public void onBookmarkSelected(ExternalBookmark externalBookmark) {
        ((EPubDocumentManager) documentManager).goToBookmark(externalBookmark);
        hideTableOfContents();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is set before the initialization check, so it applies even when
        // the activity finishes right away.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ColorUtils2.getTopBarColor(ADRApp.Companion.getADRApp().getReaderTheme()));
        }
        // Without an initialized app there is no document to show; returning here leaves every
        // view field null.
        if (!ADRApp.Companion.getADRApp().isInitialized()) {
            finish();
            return;
        }
        setContentView(LayoutRes2.adaptive_adr_epub_activity);
        applySystemUiSettings();
        applyReaderConfig();
        readerObserver = new SettingsObserver(this, ThemeManager.Companion.getThemeManager());
        // A table-of-contents fragment found by tag means the activity is being recreated with it
        // open, so it gets the current reader and this listener again and is shown again.
        final ADRTocEPubMainFragment frag = (ADRTocEPubMainFragment) getSupportFragmentManager().findFragmentByTag(ADRTocEPubMainFragment.TAG);
        boolean showMenuOnStart = true;
        if (frag != null) {
            EPubDocumentManager rd = (EPubDocumentManager) documentManager;
            frag.setReader(rd);
            frag.setListener(new WeakReference<>((ADRTocEPubMainFragment.MainListener) this));
            tableOfContentsButtonWasPressed(new View(this));
            final boolean isTablet = getResources().getBoolean(BoolRes.adaptive_adr_is_tablet);
            // On phones a restored table of contents suppresses the auto-hide of the menus at
            // start; tablets keep it.
            if (!isTablet) {
                showMenuOnStart = false;
            }
        }

        progressBar = findViewById(IdRes2.pbContentProgress);
        topMenu = findViewById(IdRes2.epub_top_menu);
        closeButton = findViewById(IdRes2.epub_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                backButtonWasPressed(view);
            }
        });
        settingsButton = findViewById(IdRes2.epub_settings_button);
        settingsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                settingsButtonWasPressed(view);
            }
        });
        bookmarkButton = findViewById(IdRes2.apr_appbar_bookmark_button);
        titleView = findViewById(IdRes2.epub_title_view);
        topMenuStrut = findViewById(IdRes2.epub_top_menu_strut);
        titleView.setText(ADRApp.Companion.getADRApp().getDocumentTitle());
        // Runs once, on the first pre-draw after layout, when button widths are known; the
        // listener then removes itself and returns true so drawing continues.
        titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                final int paddingEnd = (int) getBaseContext().getResources()
                        .getDimension(DimenRes.adaptive_adr_bookmark_right_button_margin_end);
                // Uses the wider side as both margins so the title stays centred, e.g. close 48 +
                // settings 48 = 96 against bookmark 40 + end padding 16 = 56 gives 96 px on each
                // side.
                final int buttons = Math.max(closeButton.getWidth() + settingsButton.getWidth()
                        , bookmarkButton.getWidth() + paddingEnd);
                final ConstraintLayout.LayoutParams tvLp = (ConstraintLayout.LayoutParams ) titleView.getLayoutParams();
                tvLp.setMarginStart(buttons);
                tvLp.setMarginEnd(buttons);
                titleView.setLayoutParams(tvLp);
                titleView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's tag is read as the list of bookmarks on the current page: empty or
                // missing means a bookmark is created at the current position, otherwise every
                // listed bookmark is removed through the document manager.
                List<ExternalBookmark> bookmarks = (List<ExternalBookmark>) bookmarkButton.getTag();
                if (bookmarks == null || bookmarks.size() == 0) {
                    ExternalBookmark bookmark = AEPManager.Singleton.get().createBookmarkForCurrentPosition();
                    if (bookmark != null) {
                        if (bookmarks == null) {
                            bookmarks = new ArrayList<>(0);
                        }
                        bookmarks.add(bookmark);
                    }
                } else {
                    ((EPubDocumentManager) documentManager).removeBookmarks(bookmarks);
                }
            }
        });
        bottomMenu = findViewById(IdRes2.epub_bottom_menu);
        tocButton = findViewById(IdRes2.epub_toc_button);
        tocButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tableOfContentsButtonWasPressed(view);
            }
        });
        // The book fragment is created fresh on every onCreate and replaces whatever is in the
        // container, with a listener that overrides none of its callbacks.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        bookFragment = new AEPBookFragment();
        bookFragment.setListener(new AEPBookFragment.AEPNavigationListener() {
        });
        fragmentTransaction.replace(IdRes2.epub_fragment, bookFragment);
        fragmentTransaction.commit();
        // Runs before the styling below; on the first pass the bar heights may still be 0, so the
        // slide starts at the resting position.
        showMenu(showMenuOnStart);
        ADRSettings settings = ADRApp.Companion.getADRApp().getSettings();
        final ReaderTheme theme = settings.getTheme();
        getWindow().getDecorView().setBackgroundColor(ColorUtils2.getBackgroundColor(theme));
        // The Context overload is required before API 23, and the single-argument form exists only
        // from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            titleView.setTextAppearance(this, theme.getTitleTextAppearance());
        } else {
            titleView.setTextAppearance(theme.getTitleTextAppearance());
        }
        // Tint lists exist only from Lollipop; older versions colour the two layers of the
        // progress LayerDrawable directly, layer 0 as the track and layer 1 as the progress.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setProgressTintList(ColorStateList.valueOf(ColorUtils2.getProgressColor(theme)));
            progressBar.setSecondaryProgressTintList(ColorStateList.valueOf(ColorUtils2.getProgressTrackColor(theme)));
        } else {
            LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
            Drawable backDrawable = layerDrawable.getDrawable(0);
            backDrawable.setColorFilter(ColorUtils2.getProgressTrackColor(theme), PorterDuff.Mode.SRC_IN);
            Drawable progressDrawable = layerDrawable.getDrawable(1);
            progressDrawable.setColorFilter(ColorUtils2.getProgressColor(theme), PorterDuff.Mode.SRC_IN);
            progressBar.setProgressDrawable(layerDrawable);
        }
        bookmarkButton.initDrawables();
        closeButton.setImageDrawable(ColorUtils2.getCloseDrawable(theme, this));
        closeButton.setPadding((int) getResources().getDimension(DimenRes.adaptive_adr_button_drawable_pading));
        settingsButton.setPadding((int) getResources().getDimension(DimenRes.adaptive_adr_button_drawable_pading));
        settingsButton.setImageDrawable(ColorUtils2.getSettingsDrawable(theme, this));
        tocButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                ColorUtils2.getTocDrawable(theme, this), null);
        tocButton.setCompoundDrawablePadding((int) getResources().getDimension(DimenRes.adaptive_adr_button_drawable_pading));
        bookmarkButton.setSelectedImageDrawable(ColorUtils2.getBookmarkSelectedDrawable(theme, this));
        final boolean isTablet = getResources().getBoolean(BoolRes.adaptive_adr_is_tablet);
        // Only tablets show text labels on the buttons; phones keep icons alone.
        if (isTablet) {
            closeButton.setText(StringRes.adaptive_adr_close_button_text);
            closeButton.setTextColor(ColorUtils2.getTopBarTextColor(theme));
            settingsButton.setText(StringRes.adaptive_adr_article_option_button_text);
            settingsButton.setTextColor(ColorUtils2.getTopBarTextColor(theme));
            tocButton.setText(StringRes.adaptive_adr_toc);
            tocButton.setTextColor(ColorUtils2.getTocTextColor(theme));
            bookmarkButton.setTextColor(ColorUtils2.getTopBarTextColor(theme));
        }
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        settingsButton.setBackgroundColor(Color.TRANSPARENT);
        bookmarkButton.setBackgroundColor(Color.TRANSPARENT);
        titleView.setTextColor(ColorUtils2.getTopBarTextColor(theme));
        topMenuStrut.setBackgroundColor(ColorUtils2.getTopBarSeparatorColor(theme));
        topMenu.setBackgroundColor(ColorUtils2.getTopBarColor(theme));
        closeButton.setBackground(ColorUtils2.getButtonBackground(getApplicationContext()));
        settingsButton.setBackground(ColorUtils2.getButtonBackground(getApplicationContext()));
        // Mirrored layout: close is pinned to the right edge, settings to the left of close, and
        // the bookmark button to the left edge, swapping the default sides.
        if (settings.isMirroredTopBar()) {
            ConstraintSet buttonsPosition = new ConstraintSet();
            buttonsPosition.clone(topMenu);
            buttonsPosition.clear(closeButton.getId(), ConstraintSet.LEFT);
            buttonsPosition.connect(closeButton.getId(), ConstraintSet.RIGHT, topMenu.getId(), ConstraintSet.RIGHT);
            buttonsPosition.clear(settingsButton.getId(), ConstraintSet.LEFT);
            buttonsPosition.connect(settingsButton.getId(), ConstraintSet.RIGHT, closeButton.getId(), ConstraintSet.LEFT);
            buttonsPosition.clear(bookmarkButton.getId(), ConstraintSet.RIGHT);
            buttonsPosition.connect(bookmarkButton.getId(), ConstraintSet.LEFT, topMenu.getId(), ConstraintSet.LEFT);
            buttonsPosition.applyTo(topMenu);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) closeButton.getLayoutParams();
            // The close button's right margin is the bookmark end margin minus the app-bar button
            // padding, e.g. 16 - 4 = 12 px.
            lp.setMargins(lp.leftMargin, lp.topMargin, getResources()
                    .getDimensionPixelSize(DimenRes.adaptive_adr_bookmark_right_button_margin_end) -
                    getResources()
                            .getDimensionPixelSize(DimenRes.adaptive_adr_app_bar_button_padding), lp.bottomMargin);
            closeButton.setLayoutParams(lp);
            closeButton.requestLayout();
            lp = (ConstraintLayout.LayoutParams) bookmarkButton.getLayoutParams();
            lp.setMargins(getResources()
                    .getDimensionPixelSize(DimenRes.adaptive_adr_page_top_bookmark_right_end_padding), lp.topMargin, getResources()
                    .getDimensionPixelSize(DimenRes.adaptive_adr_page_top_bookmark_right_end_padding), lp.bottomMargin);
            bookmarkButton.setLayoutParams(lp);
            bookmarkButton.requestLayout();
            closeButton.mirrorLayout();
            settingsButton.mirrorLayout();
        }
        // GradientDrawable defaults to top-to-bottom orientation, so the bottom bar fades from the
        // start colour at its top edge to the end colour at its bottom edge.
        int colors[] = {ColorUtils2.getBottomBarStartColor(theme), ColorUtils2.getBottomBarEndColor(theme)};
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setColors(colors);
        bottomMenu.setBackground(gd);
        tocButton.setBackgroundColor(Color.TRANSPARENT);
        tocButton.setBackground(ColorUtils2.getButtonBackground(getApplicationContext()));
        titleView.setTypeface(ColorUtils2.getTitleTypeface(theme));
        tocButton.setTypeface(ColorUtils2.getButtonTypeface(theme));
        settingsButton.setTypeface(ColorUtils2.getButtonTypeface(theme));
        bookmarkButton.setTypeface(ColorUtils2.getBookmarkTypeface(theme));
    }

    @Override
    protected void onDestroy() {
        // Only a real finish closes the shared document and releases this activity; a
        // configuration-change destroy keeps the document open for the recreated activity.
        if (isFinishing()) {
            EPubDocumentManager.Companion.getEPubDocumentManager().close();
            ADRApp.Companion.getADRApp().releaseActivity(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent, since this activity may be reused instead
        // of recreated.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        // Drops any queued auto-hide so it cannot run against a paused window, and stops theme
        // notifications until onResume registers the observer again.
        handler.removeCallbacksAndMessages(null);
        ThemeManager.Companion.getThemeManager().deleteObserver(readerObserver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeManager.Companion.getThemeManager().addObserver(readerObserver);
        // In system UI mode 1 the bars are hidden immersively on every resume, because the system
        // can restore them while the activity is in the background.
        if (ADRApp.Companion.getADRApp().getReaderTheme().getSystemUiMode() == 1) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
        }
        // FLAG_SECURE blocks screenshots and recordings of this window; nothing in this class
        // clears it once set.
        if (ADRApp.Companion.getADRApp().getSettings().isScreenCaptureDisabled()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Opens the article options dialog near the settings button, only when the button is at least
     * partly on screen. For example, a top edge of 120 px with an offset of 16 px gives y = 60 +
     * 16 = 76.
     */
    public void settingsButtonWasPressed(View sender) {
        Rect buttonPosition = new Rect();
        if (settingsButton.getGlobalVisibleRect(buttonPosition)) {
            int x = buttonPosition.left;
            int y = (buttonPosition.top / 2) + getResources().getDimensionPixelOffset(DimenRes.adaptive_adr_article_dialog_margin_top_offset);
            articleDialog = new ArticleDialog.ArticleDialogBuilder(ADREPubActivity.this).build(x, y,
                    2);
            articleDialog.prepare();
            articleDialog.show();
        }
    }

    /**
     * Reacts to the reader's layout changes. Example: changed=true and value=1 shows the menus
     * without auto-hide when menusHidden is false (otherwise only animating is set true) and hides
     * both the settings and bookmark buttons; changed=false clears animating and shows both
     * buttons.
     */
    @Override
    public void onLayoutChanged(Boolean changed, int value) {
        final boolean isTablet = changed && value == 1;
        if (isTablet && !menusHidden) {
            showMenu(false);
        } else {
            animating = isTablet;
        }
        settingsButton.setVisibility(changed && isTablet ? View.GONE : View.VISIBLE);
        bookmarkButton.setVisibility(changed ? View.GONE : View.VISIBLE);
    }

    /**
     * The listener is held weakly, so the fragment does not keep this activity alive after it is
     * destroyed.
     */
    public void tableOfContentsButtonWasPressed(View sender) {
        ADRTocEPubMainFragment.show(this, new WeakReference<ADRTocEPubMainFragment.MainListener>(this));
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ThemeManager) {
            applyReaderConfig();
        }
    }
}
