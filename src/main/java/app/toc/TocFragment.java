/*
 * Hosts the table-of-contents overlay: a selector switches a content area between a chapter list,
 * a bookmark list and an empty-bookmarks view, placed over a gradient background that closes the
 * overlay when tapped. show adds one instance to the activity's TOC container and gives it a weak
 * TocListener and the EPub manager as its data source. Chapter and bookmark choices from child
 * fragments go to the TocListener after a close notice. The layout follows the dual-panel resource
 * flag and the orientation, through applyConfiguration and applyInsets.
 */
package app.toc;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.drawable.DrawableFactory;
import res.AnimIds;
import res.BoolIds;
import res.DimenIds;
import res.LayoutIds;
import res.StringRes2;
import res.ViewIds;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.view.tableOfContent.ADRTocSelector;
import com.adaptivefolioreader.model.Chapter;
import com.adaptivefolioreader.model.ExternalBookmark;

import bookmark.EmptyBookmarksFragment;
import epub.ManagerFactory;
import base.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class TocFragment extends BaseFragment implements
        ADRTocSelector.SelectorListener,
        ChapterListFragment.ChapterSelectedListener,
        BookmarkFragment.ParentCallback {

    public interface TocListener {
        void onChapterSelected(Chapter chapter);
        void onLayoutChanged(Boolean active, int orientation);
        void onBookmarkSelected(ExternalBookmark externalBookmark);
        void onClose();
    }

    /**
     * Held weakly so the overlay does not keep its host alive. notifyClosed tolerates both an
     * unset field and a cleared reference.
     */
    private WeakReference<TocListener> listener = null;
    private ADRTocSelector tocSelector;
    /**
     * Set by show before the fragment is committed; if it is still null when the view is created,
     * the overlay closes at once.
     */
    private ManagerFactory dataSource = null;
    private Guideline guideline;

    /**
     * Used as the fragment tag in show, so an overlay that is already present can be found.
     */
    public static String TAG = "ADRTocEPubMainFragment";

    /**
     * The arguments bundle stays empty. The listener and data source are given through setters
     * rather than stored in the arguments.
     */
    public static TocFragment newInstance() {
        TocFragment fragment = new TocFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void notifyClosed() {
        if (listener != null && listener.get() != null) {
            listener.get().onClose();
        }
    }

    public static void show(FragmentActivity activity, WeakReference<TocListener> listener) {
        final View container = activity.findViewById(ViewIds.tocContainer);
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        } else {
            return;
        }

        final String fragmentTag = TAG;

        // Either a back stack entry named TAG or an added fragment with that tag stops a second
        // overlay from being added.
        if (activity.getSupportFragmentManager().popBackStackImmediate(fragmentTag, 0) ||
                activity.getSupportFragmentManager().findFragmentByTag(fragmentTag) != null) {
            return;
        }

        FragmentTransaction tx = activity.getSupportFragmentManager().beginTransaction();
        TocFragment fragment = TocFragment.newInstance();
        fragment.setTocListener(listener);
        fragment.setDataSource(ManagerFactory.EPubManagerFactory.getInstance());
        // The same enter and exit animations are used when the overlay is popped from the back
        // stack.
        tx.setCustomAnimations(AnimIds.tocEnter, AnimIds.tocExit, AnimIds.tocEnter, AnimIds.tocExit);
        tx.replace(ViewIds.tocContainer, fragment, fragmentTag);
        // Added to the back stack so a back press removes the overlay again.
        tx.addToBackStack(null);
        tx.commit();
    }

    @Override
    public void onLeftSelected() {
        // The left side of the selector maps to the chapter list and the right side to bookmarks.
        // showPanel treats any value other than 2 as the chapter list.
        showPanel(1);
    }

    @Override
    public void onRightSelected() {
        showPanel(2);
    }

    private void showPanel(int value) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        Fragment fragment = fm.findFragmentById(ViewIds.tocContent);
        // Bookmarks are shown only when the data source has some. Otherwise EmptyBookmarksFragment
        // is shown, and nothing changes if one is already in the content area.
        if (value == 2) {
            List<ExternalBookmark> bookmarks = dataSource.getBookmarks();
            if (dataSource != null && !bookmarks.isEmpty()) {
                // The current content fragment is removed in its own transaction before the new
                // one is added by replace; both commits run later, in the order they were made.
                if (fragment != null) {
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .remove(fragment)
                            .commit();
                }
                // The new bookmark fragment reports back through onBookmarksEmpty and
                // onBookmarkClicked, so deleting the last bookmark rebuilds this panel as the
                // empty view.
                fragment = BookmarkFragment.newInstance(bookmarks);
                ((BookmarkFragment) fragment).setParentCallback(new WeakReference<>((BookmarkFragment.ParentCallback) this));
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(ViewIds.tocContent, fragment)
                        .commit();
            } else {
                if (fragment != null) {
                    if (fragment instanceof EmptyBookmarksFragment) return;
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .remove(fragment)
                            .commit();
                }
                fragment = new EmptyBookmarksFragment();
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(ViewIds.tocContent, fragment)
                        .commit();
            }

        } else {
            // Without a table of contents this branch does nothing, and the current content stays
            // in place.
            if (dataSource.hasTableOfContents()) {
                if (fragment != null) {
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .remove(fragment)
                            .commit();
                }
                // The list fragment gets this overlay as a weak ChapterSelectedListener, so taps
                // on chapters come back through onChapterSelected.
                fragment = new ChapterListFragment();
                ((ChapterListFragment) fragment).setListener(new WeakReference<ChapterListFragment.ChapterSelectedListener>(this));
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(ViewIds.tocContent, fragment)
                        .commit();
            }
        }
    }

    public void setTocListener(WeakReference<TocListener> listener) {
        this.listener = listener;
    }

    public void setDataSource(ManagerFactory dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void onChapterSelected(Chapter chapter) {
        // The close notice goes out before the chapter is passed to the host. Nothing happens if
        // the listener reference has been cleared.
        if (listener.get() != null) {
            notifyClosed();
            listener.get().onChapterSelected(chapter);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (getContext() != null) {
            // Resources from a context built for newConfig are used, so the dual-panel flag and
            // the orientation are read for the new configuration.
            applyConfiguration(getContext().createConfigurationContext(newConfig).getResources());
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        final View view = layoutInflater.inflate(LayoutIds.tocMain, viewGroup, false);

        final ViewGroup backgroundView = view.findViewById(ViewIds.tocBackground);

        final ViewGroup forgroundView = view.findViewById(ViewIds.tocForeground);

        guideline = view.findViewById(ViewIds.tocGuideline);
        tocSelector = view.findViewById(ViewIds.tocSelector);
        // The inflated view is passed directly because getView returns null until onCreateView has
        // returned. For the same reason the applyInsets call made from applyConfiguration below
        // stops early here.
        applyInsets(getResources(), view);

        ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
        forgroundView.setBackgroundColor(DrawableFactory.dividerTint(theme));

        // The gradient runs left to right, from fully transparent to the theme tint.
        GradientDrawable grad = new GradientDrawable();
        grad.setShape(GradientDrawable.RECTANGLE);
        grad.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        int[] colors = new int[2];
        colors[0] = 0x00000000;
        colors[1] = DrawableFactory.dividerTint(theme);
        grad.setColors(colors);
        backgroundView.setBackground(grad);
        // Tapping the background outside the panel asks the host to close.
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                    notifyClosed();

                }
        });

        // The empty handler makes the foreground clickable, so taps on it are consumed there
        // rather than reaching the background behind it.
        forgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                }

        });

        // Without a data source the overlay closes at once, and the selector and layout setup
        // below are skipped.
        if (dataSource == null) {
            notifyClosed();
            return view;
        }
        tocSelector.setListener(TocFragment.this);
        // The selector gets one mode when the book has a table of contents and another without
        // one. Only the contents mode gets the chapters title.
        if (dataSource.hasTableOfContents()) {
            tocSelector.setPreferredTitle(getString(StringRes2.tocChaptersTitle));
            tocSelector.setMode(1, 3);
        } else {
            tocSelector.setMode(2, 2);
        }
        applyConfiguration(getResources());
        return view;
    }

    @Override
    public void onDestroy() {
        // commitAllowingStateLoss is used because onDestroy can run after the activity's state has
        // been saved, when a plain commit would throw.
        if (getActivity() != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            if (fm == null) {
                return;
            }
            Fragment fragment = fm.findFragmentById(ViewIds.tocContent);
            if (fragment != null) {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        boolean dualmode =
                getResources().getBoolean(BoolIds.dualPanel);
        // In single-panel mode the host is told the layout is no longer active, matching the TRUE
        // notice sent from applyConfiguration.
        if (!dualmode) {
            listener.get().onLayoutChanged(Boolean.FALSE, 0);
        }
        super.onDestroyView();
    }

    private void applyConfiguration(Resources resources) {
        boolean dualMode =
                resources.getBoolean(BoolIds.dualPanel);
        int orientation = resources.getConfiguration().orientation;

        // Single-panel mode reports the overlay as active, together with the current orientation,
        // so the host can adapt its own layout.
        if (!dualMode && listener.get() != null) {
            listener.get().onLayoutChanged(Boolean.TRUE, orientation);
        }

        // In portrait the guideline sits at 0.2 in dual mode and 0 in single mode, and in
        // landscape at 0.58 in dual mode. In single-mode landscape it sits at one minus the
        // short-to-long screen side ratio, for example 1 - 1080/2400 = 0.55, and stays 0 when
        // there is no window manager.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (dualMode) {
                this.guideline.setGuidelinePercent(0.2F);
            } else {
                this.guideline.setGuidelinePercent(0.0F);
            }
        } else {
            if (dualMode) {
                this.guideline.setGuidelinePercent(0.58F);
            } else {
                float percent = 0.0F;
                WindowManager windowManager;
                if (getActivity() != null) {
                    windowManager = getActivity().getWindowManager();
                } else {
                    windowManager = null;
                }
                if (windowManager != null) {
                    Point size = new Point();
                    windowManager.getDefaultDisplay().getSize(size);
                    percent = (float) (1.0 - (
                            (double) Math.min(size.x, size.y) / (double) Math.max(size.x, size.y)));
                }
                this.guideline.setGuidelinePercent(percent);
            }
        }

        // Only single-panel layouts redo the insets here, since their top margin and bottom area
        // depend on orientation.
        if (!dualMode) {
            applyInsets(resources, getView());
        }
    }

    private void applyInsets(Resources resources, View view) {
        if (view == null) {
            return;
        }
        ConstraintLayout contentView = view.findViewById(ViewIds.tocSelector);
        ConstraintLayout bottomPanel = view.findViewById(ViewIds.tocBottomArea);

        if (contentView == null || bottomPanel == null) {
            return;
        }

        int verticalInset = 0;
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The fullscreen system UI flag decides whether the status bar height is added to the top
        // margin.
        boolean isFullscreen = (activity.getWindow().getDecorView()
                .getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;

        if (!isFullscreen) {
            // calculating status bar height
            int statusBarHeight = 0;
            // The height comes from the platform's status_bar_height dimen; if that resource is
            // not found, the id is 0 and the inset stays 0.
            final int resourceIdStatusBar =
                    getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceIdStatusBar > 0) {
                statusBarHeight =
                        getResources().getDimensionPixelSize(resourceIdStatusBar);
            }
            verticalInset = statusBarHeight;
        }

        ViewGroup.MarginLayoutParams contentParams =
                (ConstraintLayout.LayoutParams)contentView.getLayoutParams();
        int cornerMargin = (int)getResources().getDimension(DimenIds.tocMargin);
        // For example, a 16 px corner margin and a 24 px status bar give a 40 px top margin, which
        // single-panel portrait then resets to 0.
        int topMargin = cornerMargin + verticalInset;
        boolean dualpanel = resources.getBoolean(BoolIds.dualPanel);
        // Dual-panel layouts hide the bottom area. In single-panel mode it is hidden in landscape;
        // in portrait it is made transparent and forwards taps to the background, so tapping it
        // also closes the overlay.
        if (dualpanel) {
            bottomPanel.setVisibility(View.GONE);
        } else {
            int orientation = resources.getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                topMargin = 0;
            }
            ConstraintLayout landscapeBottomArea = view.findViewById(ViewIds.tocBottomArea);
            if (landscapeBottomArea != null) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    landscapeBottomArea.setVisibility(View.GONE);
                } else {
                    landscapeBottomArea.setVisibility(View.VISIBLE);
                    landscapeBottomArea.setBackgroundColor(0);
                    final ViewGroup group = view.findViewById(ViewIds.tocBackground);
                    if (group != null) {
                        landscapeBottomArea.setOnClickListener(new GroupClickListener(this, group));
                    }
                }
            }
        }
        contentParams.setMargins(cornerMargin, topMargin, cornerMargin, 0);
        contentView.setLayoutParams(contentParams);
    }

    @Override
    public void onBookmarksEmpty() {
        // Rebuilding the bookmark panel after the last bookmark is gone switches it to the empty
        // view.
        showPanel(2);
    }

    @Override
    public void onBookmarkClicked(ExternalBookmark bookmark) {
        // As with chapters, the close notice goes out before the bookmark is handed to the host.
        if (listener.get() != null) {
            notifyClosed();
            listener.get().onBookmarkSelected(bookmark);
        }
    }

    @Override
    public void onCenterSelected() {
        // The centre choice also takes showPanel's chapter-list branch, because only 2 selects
        // bookmarks.
        showPanel(4);
    }
}
