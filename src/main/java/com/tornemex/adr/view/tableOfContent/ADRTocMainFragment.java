/*
 * Hosts the reader's table-of-contents overlay, which slides into the activity's TOC container and
 * fills its inner panel with an articles, bookmarks or outline child fragment. The selector tabs
 * report choices through the listener methods, and showPanel swaps the child fragment. Picks from
 * a child come back here, close the overlay, and are forwarded to the weakly held TocCallback. On
 * phones, updateLayout and onDestroyView send a matched pair of onLayoutChanged notices.
 * setDocument and setCallback must be called before the view is created, because onViewCreated
 * reads the document to choose the tabs.
 */
package com.tornemex.adr.view.tableOfContent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tornemex.adr.ADRAppSingleton;
import com.tornemex.adr.ADRPageActivity;
import com.tornemex.adr.R;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ArticlePageController;
import com.tornemex.adr.core.PdfBookmark;
import com.tornemex.adr.core.article.ADRArticle;
import com.tornemex.adr.utils.ColorUtils;
import com.tornemex.adr.view.ADRAbstractFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ADRTocMainFragment extends ADRAbstractFragment implements ADRTocSelector.SelectorListener, ADRTocArticleFragment.ArticleListener, ADRTocPdfFragment.PdfListener, ADRTocOutlineFragment.PageListener {

    public interface TocCallback {
        void onArticleSelected(ADRArticle article);

        void onPageSelected(int page);

        void onLayoutChanged(boolean closing, int orientation);

        void onClose();
    }

    /**
     * Held weakly so the overlay does not keep its host alive; a cleared reference makes goBack
     * fall back to the activity's back press.
     */
    private WeakReference<TocCallback> callback = null;
    private ADRTocSelector selector;
    private Guideline guideline;

    /**
     * Source of bookmarks, outlines and pages for the child panels; may be null, in which case the
     * bookmarks tab shows the empty-state panel.
     */
    private ArticlePageController document = null;


    public static ADRTocMainFragment newInstance() {
        ADRTocMainFragment fragment = new ADRTocMainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing when the activity has no TOC container. Otherwise it makes the container
     * visible and first tries to pop back to a back-stack entry named like the fragment. A new
     * instance is built and committed only when that pop fails and no fragment with the tag is
     * attached, so repeated calls do not stack duplicate overlays.
     */
    public static void show(FragmentActivity activity, WeakReference<TocCallback> callback, ArticlePageController document) {
        FragmentContainerView container = activity.findViewById(R.id.adr_toc_container);
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            FragmentManager fm = activity.getSupportFragmentManager();
            if (!fm.popBackStackImmediate("ADRTocMainFragment", 0)) {
                Fragment fragment = fm.findFragmentByTag("ADRTocMainFragment");
                if (fragment == null) {
                    FragmentTransaction transaction = fm.beginTransaction();

                    ADRTocMainFragment fr = ADRTocMainFragment.newInstance();
                    fr.setCallback(callback);
                    fr.setDocument(document);

                    // The same show and hide animations serve both the forward transaction and its
                    // back-stack pop.
                    transaction.setCustomAnimations(R.anim.adr_toc_show, R.anim.adr_toc_hide, R.anim.adr_toc_show, R.anim.adr_toc_hide);
                    transaction.setReorderingAllowed(true);
                    transaction.addToBackStack(null);
                    transaction.replace(R.id.adr_toc_container, fr, "ADRTocMainFragment");
                    transaction.commit();
                }
            }
        }
    }

    public void setDocument(@Nullable ArticlePageController document) {
        this.document = document;
    }

    public void setCallback(WeakReference<TocCallback> callback) {
        this.callback = callback;
    }


    @Override
    public void onSelectorPageSelected(int indexPage) {
        // goBack runs before the page is forwarded, so the overlay starts closing first. Because
        // the callback is live here, goBack always takes the onClose branch rather than the back
        // press.
        if (callback.get() != null) {
            goBack();
            callback.get().onPageSelected(indexPage);
        }
    }

    @Override
    public void onArticleSelected(ADRArticle article) {
        if (callback.get() != null) {
            goBack();
            callback.get().onArticleSelected(article);
        }
    }

    /**
     * With no live callback the overlay is dismissed through the activity's back handling.
     * Otherwise the host is asked to close it through onClose.
     */
    private void goBack() {
        if (callback == null || callback.get() == null) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else {
            callback.get().onClose();
        }
    }


    @Override
    public void onArticlesSelected() {
        showPanel(1);
    }

    @Override
    public void onBookmarksSelected() {
        showPanel(2);
    }

    /**
     * Rebuilds the bookmarks panel so it re-reads the document's bookmark list; if that list is
     * now empty, the empty-state panel replaces it.
     */
    @Override
    public void onBookmarksChanged() {
        showPanel(2);
    }

    @Override
    public void onOutlineSelected() {
        showPanel(4);
    }

    /**
     * Panel ids are 1 for articles, 2 for bookmarks and 4 for the outline. Any id other than 2,
     * including 4 when the document has no outline, falls through to the articles panel, and that
     * panel is shown only when the app singleton has a document.
     */
    private void showPanel(int panelId) {
        FragmentManager fm = getChildFragmentManager();

        Fragment panel = fm.findFragmentById(R.id.adr_toc_main_content_panel);

        if (panelId == 2) {
            List<PdfBookmark> bookmarks = new ArrayList<>();
            if (document != null) {
                bookmarks = document.getBookmarks();
            }
            // If the document is null or has no bookmarks, the empty-state fragment is shown. The
            // early return keeps an existing empty-state panel in place rather than replacing it
            // with an identical one.
            if (document == null || bookmarks.isEmpty()) {
                if (panel != null) {
                    if (panel instanceof ADRTocNoBookmarksFragment) {
                        // do nothing, already there
                        return;
                    } else {
                        fm.beginTransaction().remove(panel).commit();
                    }
                }
                panel = new ADRTocNoBookmarksFragment();
                fm.beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(R.id.adr_toc_main_content_panel, panel)
                        .commit();
            } else {
                // Any previous panel is removed in its own commit before the new bookmarks
                // fragment is added with replace.
                if (panel != null) {
                    fm.beginTransaction().remove(panel).commit();
                }

                ADRTocPdfFragment fragment = ADRTocPdfFragment.newInstance(bookmarks);
                // The child gets a weak reference back to this fragment, so choices made in it
                // reach onPageSelected without the child keeping the parent alive.
                fragment.setListener(new WeakReference<>(this));
                fragment.setDocument(document);

                fm.beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(R.id.adr_toc_main_content_panel, fragment)
                        .commit();
            }
        } else if (panelId == 4 && document.hasOutline()) {
            if (panel != null) {
                fm.beginTransaction().remove(panel).commit();
            }

            // The outline fragment receives a copy of the outline list through its arguments, and
            // its page picks return through onPageSelected.
            ADRTocOutlineFragment fragment = ADRTocOutlineFragment.newInstance(document.getOutlines());
            fragment.setCallback(new WeakReference<>(this));
            fragment.setDocument(document);

            fm.beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(R.id.adr_toc_main_content_panel, fragment)
                    .commit();

        } else {
            if (ADRAppSingleton.getDocument() != null) {
                if (panel != null) {
                    fm.beginTransaction().remove(panel).commit();
                }
                panel = new ADRTocArticleFragment();
                ((ADRTocArticleFragment) panel).setPageSource(document);
                ((ADRTocArticleFragment) panel).setListener(new WeakReference<>(this));

                fm.beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(R.id.adr_toc_main_content_panel, panel)
                        .commit();
            }
        }
    }

    /**
     * Outline and bookmark page picks take the same close-then-forward path as selector page
     * picks.
     */
    @Override
    public void onPageSelected(int page) {
        onSelectorPageSelected(page);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (getContext() != null) {
            // A context built from the new configuration makes the resource lookups in
            // updateLayout, such as orientation and the tablet flag, reflect the new
            // configuration.
            Context newContext = getContext().createConfigurationContext(newConfig);
            updateLayout(newContext.getResources());
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sets the selector's margins. The top margin is the system status-bar height, added only when
     * the decor view is not in fullscreen, plus the adaptive margin. For example, a 63 px status
     * bar and a 16 px margin give 79. On phones in portrait the top margin is zeroed and the
     * app-bar strip is sized to the activity's app bar instead.
     */
    private void applyMargins(Resources res, View rootView) {
        if (rootView == null) {
            return;
        }

        ViewGroup selectorContainer = rootView.findViewById(R.id.adr_toc_main_selector);
        Activity parent = getActivity();
        if (selectorContainer != null && parent != null) {
            int topMargin = 0;
            if ((parent.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                // Looks up the platform's own status_bar_height dimension by name; an id of 0
                // means it is absent and no status-bar height is added.
                int statusBarHeightId = res.getIdentifier("status_bar_height", "dimen", "android");
                if (statusBarHeightId > 0) {
                    topMargin = res.getDimensionPixelSize(statusBarHeightId);
                }
            }

            ConstraintLayout.LayoutParams selectorparams = (ConstraintLayout.LayoutParams) selectorContainer.getLayoutParams();
            int MARGIN = (int) getResources().getDimension(R.dimen.adaptive_adr_toc_margins);

            topMargin += MARGIN;
            // Tablets always hide the app-bar strip. Phones hide it in landscape and show it
            // transparent in portrait.
            if (res.getBoolean(R.bool.adaptive_adr_is_tablet)) {
                ConstraintLayout toc_appbar = rootView.findViewById(R.id.toc_apr_appbar);
                if (toc_appbar != null) {
                    toc_appbar.setVisibility(View.GONE);
                }
            } else {
                int orientation = res.getConfiguration().orientation;

                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (parent instanceof ADRPageActivity) {
                        setAppBarHeight(((ADRPageActivity) parent).getAppBarHeight(), rootView);
                    }
                    topMargin = 0;
                }

                ConstraintLayout toc_appbar = rootView.findViewById(R.id.toc_apr_appbar);
                if (toc_appbar != null) {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        toc_appbar.setVisibility(View.GONE);
                    } else {
                        toc_appbar.setVisibility(View.VISIBLE);
                        toc_appbar.setBackgroundColor(Color.TRANSPARENT);
                        ViewGroup viewBackground = rootView.findViewById(R.id.adr_toc_main_background_panel);
                        if (viewBackground != null) {
                            // In portrait the transparent app-bar strip gets a click listener
                            // built around the background panel.
                            toc_appbar.setOnClickListener(new FavoritesListServiceFacade(this, viewBackground));
                        }
                    }
                }
            }

            selectorparams.setMargins(MARGIN, topMargin, MARGIN, 0);
            selectorContainer.setLayoutParams(selectorparams);
        }
    }

    /**
     * Places the guideline that divides the screen between the dimmed background and the TOC
     * panel. Portrait uses 0.2 on tablets and 0 on phones, and other orientations use 0.58 on
     * tablets. Phones in landscape use one minus the short side over the long side; a 2400x1080
     * display gives 1 - 0.45 = 0.55.
     */
    @SuppressLint("SwitchIntDef")
    private void updateLayout(Resources res) {
        boolean isTablet = res.getBoolean(R.bool.adaptive_adr_is_tablet);
        int orientation = res.getConfiguration().orientation;

        // Phones tell the host a layout change is starting, passing true and the new orientation;
        // onDestroyView later sends the matching false notice.
        if (!isTablet && callback.get() != null) {
            callback.get().onLayoutChanged(true, orientation);
        }

        float percent = 0;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                percent = (isTablet) ? 0.2f : 0.f;
                break;
            default:
                if (isTablet) {
                    percent = 0.58f;
                } else {
                    Display defaultDisplay = null;
                    // API 30 and later read the display from the context, and older versions read
                    // it from the window manager; if no display is found, the percent stays 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Display display = requireContext().getDisplay();
                        defaultDisplay = display;
                    } else {
                        Display display = requireActivity().getWindowManager().getDefaultDisplay();
                        defaultDisplay = display;
                    }
                    if (defaultDisplay != null) {
                        Point point = new Point();
                        defaultDisplay.getSize(point);

                        double ratio = (double) Math.min(point.x, point.y) / Math.max(point.x, point.y);
                        percent = (float) (1.0 - ratio);
                    }
                }
                break;
        }
        guideline.setGuidelinePercent(percent);

        // Margins are reapplied only on phones, where the app-bar handling depends on the current
        // orientation.
        if (!isTablet) {
            applyMargins(res, getView());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The background panel gets a gradient that runs from transparent to the TOC colour, left
        // to right, and taps on it close the overlay.
        View view = inflater.inflate(R.layout.adaptive_toc_main_fragment, container, false);

        ViewGroup viewBackground = view.findViewById(R.id.adr_toc_main_background_panel);

        ViewGroup tocPanelContainer = view.findViewById(R.id.adr_toc_main_toc_pannel);
        guideline = view.findViewById(R.id.adr_toc_main_guideline);


        selector = view.findViewById(R.id.adr_toc_main_selector);

        applyMargins(getResources(), view);

        ReaderTheme theme = ADRAppSingleton.Companion.getInstance().getTheme();
        tocPanelContainer.setBackgroundColor(ColorUtils.tocBackgroundColor(theme));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        drawable.setColors(new int[]{Color.TRANSPARENT, ColorUtils.tocBackgroundColor(theme)});
        viewBackground.setBackground(drawable);

        viewBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // stop capture click event
        tocPanelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return view;
    }

    /**
     * Resizes the overlay's app-bar strip to the given height so it lines up with the activity's
     * app bar; a missing root or strip leaves everything unchanged.
     */
    public void setAppBarHeight(int appBarHeight, View rootView) {
        if (rootView == null) {
            return;
        }

        ConstraintLayout toc_appbar = rootView.findViewById(R.id.toc_apr_appbar);
        if (toc_appbar == null) {
            return;
        }
        ConstraintLayout.LayoutParams toc_layout = (ConstraintLayout.LayoutParams) toc_appbar.getLayoutParams();
        toc_layout.height = appBarHeight;
        toc_appbar.setLayoutParams(toc_layout);
        toc_appbar.invalidate();
    }


    @Override
    public void onDestroy() {
        // The child panel is removed with commitAllowingStateLoss because the fragment's state may
        // already be saved at this point, when a plain commit would throw.
        FragmentManager fm = getChildFragmentManager();
        Fragment panel = fm.findFragmentById(R.id.adr_toc_main_content_panel);

        if (panel != null) {
            fm.beginTransaction()
                    .remove(panel)
                    .commitAllowingStateLoss();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the closing=true notice sent from updateLayout on phones. Skipped when the
        // callback is no longer referenced.
        TocCallback target = callback.get();
        if (!getResources().getBoolean(R.bool.adaptive_adr_is_tablet) && target != null) {
            target.onLayoutChanged(false, 0);
        }

        super.onDestroyView();
    }

    /**
     * Runs after onCreateView, so selector and guideline are already bound before the tab range is
     * chosen and the layout is updated.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        selector.setListener(this);
        // PDFs get the range 1 to 3 even when an outline also exists. Documents that have an
        // outline but are not PDFs get 4 to 6, and all other documents get 2 to 2.
        if (ADRAppSingleton.Companion.getInstance().isPdf() || document.hasOutline()) {
            int startIndex = 2;
            int end = 2;
            if (ADRAppSingleton.Companion.getInstance().isPdf()) {
                startIndex = 1;
                end = 3;
            } else if (document.hasOutline()) {
                startIndex = 4;
                end = 6;
            }
            selector.setTabs(startIndex, end);
        } else {
            selector.setTabs(2, 2);
        }
        updateLayout(getResources());
    }
}
