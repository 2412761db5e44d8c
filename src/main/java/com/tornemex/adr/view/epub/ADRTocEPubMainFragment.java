/*
 * Hosts the table-of-contents panel: a tab selector, a content panel and a gradient backdrop whose
 * tap closes the panel. The content panel shows the chapter list, the bookmark list or a
 * no-bookmarks placeholder. show() places one instance tagged TAG in the activity's TOC container
 * and sets the MainListener and ReaderCore before the commit; onCreateView needs that reader and
 * calls onClose at once when it is null. Tab picks arrive from ADRTocSelector and go to
 * showContent, which swaps the child in the content panel and registers this fragment as the
 * child's weak listener. Child selections are sent up after onClose. updateLayout moves a
 * guideline according to device type and orientation.
 */
package com.tornemex.adr.view.epub;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tornemex.adr.ADRApp;
import com.tornemex.adr.AnimRes;
import com.tornemex.adr.BoolRes;
import com.tornemex.adr.DimenRes;
import com.tornemex.adr.IdRes2;
import com.tornemex.adr.LayoutRes2;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.StringRes;
import com.tornemex.adr.core.reader.ReaderCore;
import com.tornemex.adr.utils.ColorUtils;
import com.tornemex.adr.view.ADRAbstractFragment;
import com.tornemex.adr.view.tableOfContent.ADRTocNoBookmarksFragment;
import com.tornemex.adr.view.tableOfContent.ADRTocSelector;
import com.adaptivefolioreader.model.Chapter;
import com.adaptivefolioreader.model.ExternalBookmark;

import java.lang.ref.WeakReference;
import java.util.List;

public class ADRTocEPubMainFragment extends ADRAbstractFragment implements ADRTocSelector.Listener,
        ADRTocEPubChapterFragment.ChapterListener,
        ADRTocEPubBookmarkFragment.BookmarkListener {

    // region MainListener

    public interface MainListener {

        void onLayoutChanged(Boolean isVisible, int orientation);

        void onClose();

        void onChapterSelected(Chapter chapter);

        void onBookmarkSelected(ExternalBookmark chapter);
    }

    // endregion

    // region member Variables

    public static String TAG = "ADRTocEPubMainFragment";

    /**
     * Flag values are only compared with ==; showContent treats every flag other than
     * FLAG_BOOKMARKS, FLAG_HIGHLIGHTS included, as the chapter case.
     */
    private static final int FLAG_CHAPTERS = 1;

    private static final int FLAG_BOOKMARKS = 2;

    private static final int FLAG_HIGHLIGHTS = 4;

    /**
     * Its percent is set only by updateLayout, from device type and orientation.
     */
    private Guideline guideline;

    private ADRTocSelector selector;

    private WeakReference<MainListener> listener =  null;

    /**
     * Set through setReader by show() before the commit; newInstance stores nothing, so a fragment
     * rebuilt by the FragmentManager starts with null here and onCreateView closes it.
     */
    private ReaderCore reader =  null;

    // endregion

    // region Private methods

    private void dismissListener() {
        if (this.listener != null && this.listener.get() != null) {
            this.listener.get().onClose();
        }
    }

    /**
     * Puts the child for the given flag into the content panel. Bookmarks show either
     * ADRTocEPubBookmarkFragment or the placeholder, and the chapter case shows a fresh
     * ADRTocEPubChapterFragment. Each swap removes the old child and then replaces, in two
     * separate commits.
     */
    private void showContent(int flag) {

        FragmentManager manager = getActivity().getSupportFragmentManager();
        if (manager == null) {
            return;
        }
        Fragment fragment = manager.findFragmentById(IdRes2.adr_toc_main_content_panel);

        if (flag == FLAG_BOOKMARKS) {

            List<ExternalBookmark> bookmarks = this.reader.getBookmarks();
            if (this.reader == null || bookmarks.isEmpty()) {
                if (fragment != null) {
                    // The placeholder is already showing, so it is left in place instead of being
                    // rebuilt.
                    if (fragment instanceof ADRTocNoBookmarksFragment) {
                        return;
                    }

                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                }

                ADRTocNoBookmarksFragment adrTocNoBookmarksFragment = new ADRTocNoBookmarksFragment();
                getActivity().getSupportFragmentManager().beginTransaction().replace(IdRes2.adr_toc_main_content_panel, adrTocNoBookmarksFragment).commit();
                return;
            }

            if (fragment != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }

            // newInstance copies the bookmarks into the child's arguments, so the child works on
            // its own list while removals also go through ReaderCore.
            ADRTocEPubBookmarkFragment bookmarkFragment = ADRTocEPubBookmarkFragment.newInstance(bookmarks);
            bookmarkFragment.setListener(new WeakReference<>(this));
            getActivity().getSupportFragmentManager().beginTransaction().replace(IdRes2.adr_toc_main_content_panel, bookmarkFragment).commit();

        } else {
            // When the reader has no chapters nothing is swapped, and the current child stays.
            if (this.reader.hasChapters()) {
                if (fragment != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                }

                ADRTocEPubChapterFragment adrTocPDFLandscapeFragment = new ADRTocEPubChapterFragment();
                adrTocPDFLandscapeFragment.setListener(new WeakReference<>(this));
                getActivity().getSupportFragmentManager().beginTransaction().replace(IdRes2.adr_toc_main_content_panel, adrTocPDFLandscapeFragment).commit();
            }
        }
    }

    /**
     * Sets the guideline percent. Tablets use 0.58 in landscape and 0.2 in portrait; phones use 0
     * in portrait. In phone landscape the value is 1 minus the short side over the long side: for
     * example, a 1920x1080 screen gives 1080/1920 = 0.5625, so the percent is 0.4375.
     */
    private void updateLayout(Resources resources) {

        boolean isTablet = resources.getBoolean(BoolRes.adaptive_adr_is_tablet);
        int orientation = resources.getConfiguration().orientation;

        // Only phones report the layout as visible along with the current orientation.
        if (!isTablet && this.listener.get() != null) {
            this.listener.get().onLayoutChanged(true, orientation);
        }

        float percentage = 0f;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {

                if (isTablet) {
                    percentage = 0.58f;
                } else {
                    WindowManager windowManager = null;
                    if (getActivity() != null) {
                        windowManager = getActivity().getWindowManager();
                    }

                    if (windowManager != null) {
                        // If there is no activity or window manager, percentage stays 0.
                        Display dd = windowManager.getDefaultDisplay();
                        Point size = new Point();
                        dd.getSize(size);

                        int width = size.x;
                        int height = size.y;

                        double diagSize = (double)Math.min(width, height) / Math.max(width, height);
                        percentage = (float) (1d - diagSize);
                    }
                }

                guideline.setGuidelinePercent(percentage);

        } else {

                if (isTablet) {
                    percentage = 0.2f;
                }

                guideline.setGuidelinePercent(percentage);
        }

        // Phones also need their app bar and selector margins redone for the new orientation.
        if (!isTablet) {
            updateAppBarMargins(resources, getView());
        }
    }

    private void updateAppBarMargins(Resources resources, View view) {
        if (view == null) {
            return;
        }

        ConstraintLayout selectorLayout = view.findViewById(IdRes2.adr_toc_main_selector);
        ConstraintLayout appBar = view.findViewById(IdRes2.toc_apr_appbar);
        Activity activity = getActivity();

        if (selectorLayout == null || appBar == null || activity == null) {
            return;
        }

        int statusBarheight = 0;

        // The status bar height is added only when the window is not fullscreen; an identifier of
        // 0 means the platform dimension was not found.
        if ((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarId > 0) {
                statusBarheight += getResources().getDimensionPixelSize(statusBarId);
            }
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)selectorLayout.getLayoutParams();
        // Example: a margin of 16 px with a 24 px status bar gives a top margin of 40; phone
        // portrait then forces it to 0.
        int defaultMargin = (int)this.getResources().getDimension(DimenRes.adaptive_adr_toc_margins);
        int topMargin = defaultMargin + statusBarheight;

        // On tablets the app bar is always hidden and the top margin keeps the status bar height.
        if (resources.getBoolean(BoolRes.adaptive_adr_is_tablet)) {
            appBar.setVisibility(View.GONE);
        }  else {
            int orientation = resources.getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                topMargin = 0;
            }

            appBar = view.findViewById(IdRes2.toc_apr_appbar);
            if (appBar != null) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    appBar.setVisibility(View.GONE);
                } else {
                    appBar.setVisibility(View.VISIBLE);
                    appBar.setBackgroundColor(Color.TRANSPARENT);
                    ViewGroup background = view.findViewById(IdRes2.adr_toc_main_background_panel);
                    if (background != null) {
                        // The app bar gets a click handler tied to the background panel only in
                        // phone portrait, where it is visible and transparent.
                        appBar.setOnClickListener(new AppBarClickListener(this, background));
                    }
                }
            }
        }

        // Side margins are equal and the bottom margin is always 0.
        params.setMargins(defaultMargin, topMargin, defaultMargin, 0);
        selectorLayout.setLayoutParams(params);
    }

    // endregion

    // region public methods

    static public ADRTocEPubMainFragment newInstance() {
        Bundle arguments = new Bundle();
        ADRTocEPubMainFragment fragment = new ADRTocEPubMainFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Makes the container visible and adds a new instance only when neither the back stack pop nor
     * a lookup by TAG finds one; otherwise nothing is added.
     */
    public static void show(FragmentActivity activity, WeakReference<MainListener> listener) {

        FragmentContainerView fragmentContainerView = activity.findViewById(IdRes2.adr_toc_container);
        if (fragmentContainerView != null) {
            fragmentContainerView.setVisibility(View.VISIBLE);
            String tag = TAG;
            boolean fragmentPopped = activity.getSupportFragmentManager().popBackStackImmediate (tag, 0);
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (!fragmentPopped && fragment == null) { //fragment not in back stack, create it.
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                fragment = ADRTocEPubMainFragment.newInstance();
                ((ADRTocEPubMainFragment) fragment).setListener(listener);
                ((ADRTocEPubMainFragment) fragment).setReader(ReaderCore.Singleton.getInstance());
                // The show and hide animations are used both for the commit and for popping it
                // from the back stack.
                ft.setCustomAnimations(
                        AnimRes.adr_toc_show,
                        AnimRes.adr_toc_hide,
                        AnimRes.adr_toc_show,
                        AnimRes.adr_toc_hide);
                ft.replace(IdRes2.adr_toc_container, fragment, tag);
                // Added to the back stack so that the back button removes the panel again.
                ft.addToBackStack(null);
                ft.commit();
            }
        }
    }

    // endregion

    // region Selectors

    @Override
    public void onChaptersSelected() {
        showContent(FLAG_CHAPTERS);
    }

    /**
     * Highlights have no branch of their own, so showContent shows chapters for this flag.
     */
    @Override
    public void onHighlightsSelected() {
        showContent(FLAG_HIGHLIGHTS);
    }

    @Override
    public void onBookmarksTabSelected() {
        showContent(FLAG_BOOKMARKS);
    }

    // endregion

    // region ADRTocEPubBookmarkFragment.BookmarkListener implementation

    @Override
    public void onBookmarksEmpty() {
        // Runs the bookmarks case again; with the reader's list now empty, this puts the
        // placeholder in place.
        showContent(FLAG_BOOKMARKS);
    }

    public void setListener(WeakReference<MainListener> listener) {
        this.listener = listener;
    }

    public void setReader(ReaderCore reader) {
        this.reader = reader;
    }

    // endregion

    // region ADRTocEPubChapterFragment.ChapterListener implementation

    @Override
    public void onChapterSelected(Chapter chapter) {
        // onClose is sent first, then the chapter is forwarded, both to the same listener that was
        // checked here.
        if (this.listener.get() != null) {
            this.dismissListener();
            this.listener.get().onChapterSelected(chapter);
        }
    }

    // endregion

    //region ADRTocEPubBookmarkFragment.BookmarkListener implementation

    @Override
    public void onBookmarkSelected(ExternalBookmark externalBookmark) {

        // Same order as for chapters: close first, then forward the bookmark.
        if (this.listener.get() != null) {
            this.dismissListener();
            this.listener.get().onBookmarkSelected(externalBookmark);
        }
    }

    // endregion

    // region Fragment override

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (getContext() != null) {
            // A context built from newConfig gives resources for the new orientation before super
            // runs.
            Context configContext = getContext().createConfigurationContext(newConfig);
            updateLayout(configContext.getResources());
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes2.adaptive_toc_main_fragment, container, false);

        ViewGroup background = view.findViewById(IdRes2.adr_toc_main_background_panel);
        ViewGroup panel = view.findViewById(IdRes2.adr_toc_main_toc_pannel);
        this.guideline = view.findViewById(IdRes2.adr_toc_main_guideline);
        this.selector = view.findViewById(IdRes2.adr_toc_main_selector);

        // Runs before the reader check, so the app bar is set up even when the panel closes at
        // once.
        updateAppBarMargins(getResources(), view);

        ReaderTheme theme = ADRApp.ADRAppSingleton.getInstance().getTheme();

        int backGroundColor = ColorUtils.getBackgroundColor(theme);
        panel.setBackgroundColor(backGroundColor);

        //Setup Background
        int[] colours = new int[2];
        colours[0] = Color.TRANSPARENT;
        colours[1] = ColorUtils.getBackgroundColor(theme);

        // Fades from transparent on the left to the panel's background colour on the right.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colours);
        gd.setShape(GradientDrawable.RECTANGLE);

        background.setBackground(gd);

        // Taps on the backdrop close the whole panel through the listener's onClose.
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissListener();
            }
        });

        //this prevents the main background to respond to clicks
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // With no reader there is no content to show, so the panel asks to be closed and returns a
        // view with no tabs set.
        if (this.reader == null) {
            dismissListener();
            return view;
        }
        this.selector.setListener(this);
        // Books without chapters get FLAG_BOOKMARKS in place of FLAG_CHAPTERS and no preferred
        // title.
        if (this.reader.hasChapters()) {
            this.selector.setPreferredTitle(this.getString(StringRes.adaptive_adr_toc_chapter));
            this.selector.setTabs(FLAG_CHAPTERS, 3);
        }
        else {
            this.selector.setTabs(FLAG_BOOKMARKS, 2);
        }

        // Runs after guideline has been found, since updateLayout writes to it.
        updateLayout(getResources());

        return view;
    }

    @Override
    public void onDestroy() {
        // Without an activity there is no fragment manager to clean up, so only super runs.
        if (getActivity() == null) {
            super.onDestroy();
            return;
        }

        FragmentManager manager = getActivity().getSupportFragmentManager();
        if (manager == null) {
            return;
        }

        Fragment fragment = manager.findFragmentById(IdRes2.adr_toc_main_content_panel);
        if (fragment == null) {
            super.onDestroy();
            return;
        }

        // The content child is removed with commitAllowingStateLoss because onDestroy can run
        // after the activity state has been saved, when a plain commit would throw.
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Phones tell the listener the panel is gone, passing 0 as the orientation.
        if (!getResources().getBoolean(BoolRes.adaptive_adr_is_tablet)) {
            this.listener.get().onLayoutChanged(false, 0);
        }
        super.onDestroyView();
    }

    // endregion


}
