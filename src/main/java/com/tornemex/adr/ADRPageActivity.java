/*
 * Hosts the page reader for a loaded document. It gets a DocumentManager for the current document
 * type (PDF or tile) and casts it to ADRReader through getReader. It then builds the top toolbar,
 * the article bar and the article button into a ConstraintLayout in place of placeholder views. It
 * moves these views and the page container with paired ConstraintSet plus TransitionManager
 * animations, coordinated through the shared flags controlsHidden, transitionPending,
 * articleBarPending and barLayoutPending. Taps are resolved off the UI thread by a LinkLookupTask
 * on a single-thread executor, and the result comes back through onLinkFound. Article mode starts
 * when openArticle adds the fragment tagged "adr_articles" and ends in onAnimationFinished.
 */
package com.tornemex.adr;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.color.ReadingPreferences;
import app.drawable.DrawableFactory;
import app.drawable.Logger2;
import app.drawable.PageObserver;
import app.page.loader.ArticleToolbar;
import app.page.loader.PageScrollListener;
import app.page.loader.PdfPageView;

import com.tornemex.adr.core.ADRArticleDocument;
import com.tornemex.adr.core.ADRDocument;
import com.tornemex.adr.core.ADRPdfDocument;
import com.tornemex.adr.core.ADRPdfLink;
import com.tornemex.adr.core.ADRReader;
import com.tornemex.adr.core.ADRRichDocument;
import com.tornemex.adr.core.ADRTileDocument;
import com.tornemex.adr.core.DocumentManager;
import com.tornemex.adr.core.article.ADRArticle;
import com.tornemex.adr.core.pdf.LinkLookupTask;
import com.tornemex.adr.core.pdf._PdfManager;
import com.tornemex.adr.core.tile.TileManager;
import com.tornemex.adr.view.article.ArticleFragment;
import com.tornemex.adr.view.page.PageNavigationFragment;
import com.tornemex.adr.view.page.PageViewPager;
import com.tornemex.adr.view.tableOfContent.TocFragment2;
import com.tornemex.adr.view.widget.TextImageButton;
import com.radaee.pdf.Global;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import res.BoolIds;
import res.DimenIds;
import res.LayoutIds;
import res.StringRes2;
import res.ViewIds;

import events.ArticleEvent;
import events.BookmarkChangedEvent;
import events.ConnectionEvent;
import events.PageChangedEvent;
import events.StreamingErrorEvent;

public class ADRPageActivity extends AbstractReaderActivity implements PageScrollListener, Observer, TocFragment2.TocFragmentListener, PageNavigationFragment.PageCloseListener, ADRReader.PageListener, ArticleToolbar.ToolbarListener, ArticleFragment.ArticleFragmentListener, PdfPageView.PageActionListener, LinkLookupTask.LinkCallback {

    /**
     * Static, so it is shared by every instance: onCreate sets it back to true, and onResume
     * consumes it to post setupNavigationView once when the theme is not enabled.
     */
    private static boolean firstLaunch = true;
    /**
     * Both handlers are static and bound to the main looper, so onPause clears pending callbacks
     * posted by any instance; uiHandler carries the toolbar setup and layout animations,
     * delayHandler the pager binding.
     */
    private static final Handler uiHandler;
    private static final Handler delayHandler;
    public static final int initialPage = 0;

    /**
     * Stays null until setupNavigationView runs, and is nulled again in onDestroy when finishing,
     * so every use is null-checked.
     */
    @Nullable
    private ArticleToolbar navigationView;
    private ViewGroup contentContainer;
    private PageViewPager pageViewPager;
    private PageNavigationFragment pageFragment;
    private ConstraintLayout rootLayout;
    /**
     * The article button and article bar are created only by setupChromeViews, and only once
     * articles are loaded; until then both stay null.
     */
    @Nullable private TextImageButton articleButton;
    @Nullable
    private PdfPageView articleBar;

    /**
     * Created in onCreate and shut down in onDestroy; being single-threaded, it runs link lookups
     * one at a time in submission order.
     */
    private ExecutorService executor;
    /**
     * Holds the most recent lookup; onLinkFound compares against it by identity and drops results
     * from any older task.
     */
    private LinkLookupTask renderTask;

    /**
     * Both filters come from setup parameters in setupChromeViews and are passed to
     * articlesForPage in the order (Two, One).
     */
    private boolean articleFilterOne = false;
    private boolean articleFilterTwo = false;
    /**
     * True from the moment openArticle starts article mode until onAnimationFinished clears it;
     * exitArticleMode does not reset it.
     */
    private boolean articleMode = false;
    /**
     * Kept current by onConfigurationChanged so that getLocalizedResources can build resources for
     * the present orientation.
     */
    private int orientation = 0;
    /**
     * Taken from the setup parameter's isWideLayout; when false, onScrolled skips link lookup and
     * only toggles the bars.
     */
    private boolean renderingEnabled = false;
    /**
     * Set to true by animateArticleLayout and to false by animateReaderLayout; toggleBars reads it
     * to alternate between the two layouts.
     */
    private boolean controlsHidden = false;
    /**
     * Set by animateArticleLayout; animateReaderLayout uses it while in article mode to leave the
     * toolbar and page container untouched.
     */
    private boolean transitionPending = false;
    private boolean barLayoutPending = false;
    /**
     * Marks that the article bar was last anchored on-screen; animateReaderLayout and
     * onPanelHidden move it back out and clear the flag.
     */
    private boolean articleBarPending = false;




    static {
        uiHandler = new Handler(Looper.getMainLooper());
        delayHandler = new Handler(Looper.getMainLooper());
    }

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, ADRPageActivity.class);
    }

    /**
     * Does nothing unless articles are loaded and the button exists; otherwise it restyles from
     * the current theme and shows the button only when at least one visible page has an article.
     */
    private void refreshArticleButton() {
        if (ADRManager.ADRManagerInstance.getInstance().hasLoadedArticles() && articleButton != null) {
            ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
            ArrayList<ADRArticle> articles = getArticlesOnPage();
            if (articles.size() == 0) {
                articleButton.setVisibility(View.GONE);
            } else {
                articleButton.setBackground(DrawableFactory.filledBackground(getApplicationContext(), theme));
                articleButton.setImageDrawable(DrawableFactory.checkDrawable(theme, this));
                articleButton.setText(StringRes2.articleButtonText);

                articleButton.setVisibility(View.VISIBLE);
            }
            
        }
    }

    /**
     * Opening a TOC of type 1 while controlsHidden is false first applies the article layout; the
     * toolbar is always told the new expansion state, and closing refreshes its actions.
     */
    @Override
    public void onTocToggled(boolean visible, int type) {
        if (visible) {
            if (type == 1) {
                if (!controlsHidden) {
                    animateLayoutDefault();

                }
            }
        }
        if (navigationView != null) {
            navigationView.setExpanded(visible, type);
        }
        if (!visible) {
            refreshNavigation();
        }
    }

    /**
     * Removes the placeholder and inserts the toolbar at the same child index, which keeps its
     * position in the drawing order among the root's children.
     */
    private void setupNavigationView() {
        int idx = rootLayout.indexOfChild(rootLayout.findViewById(ViewIds.toolbarPlaceholder));
        rootLayout.removeView(rootLayout.findViewById(ViewIds.toolbarPlaceholder));
        navigationView = new ArticleToolbar(this);
        navigationView.setId(View.generateViewId());
        navigationView.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, this.getResources().getDisplayMetrics()));
        navigationView.setVisibility(View.VISIBLE);
        rootLayout.addView(navigationView, idx);
        ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) navigationView.getLayoutParams());
        params.height = getResources().getDimensionPixelOffset(DimenIds.toolbarHeight);
        // A width of 0 lets the left and right constraints below stretch the toolbar across the
        // root.
        params.width = 0;
        navigationView.setLayoutParams(params);
        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        // Anchoring the toolbar's bottom to the root's top places it above the visible area until
        // an animation reattaches it.
        set.connect(navigationView.getId(), ConstraintSet.BOTTOM, rootLayout.getId(), ConstraintSet.TOP, 0);
        set.connect(navigationView.getId(), ConstraintSet.LEFT, rootLayout.getId(), ConstraintSet.LEFT, 0);
        set.connect(navigationView.getId(), ConstraintSet.RIGHT, rootLayout.getId(), ConstraintSet.RIGHT, 0);
        set.applyTo(rootLayout);

        if (navigationView != null) {
            navigationView.setListener(this);
        }
        // State 0 is the same state onAnimationFinished restores; openArticle switches to state 1.
        if (getReader() != null) {
            navigationView.setState(0, getReader());
        }
    }

    @Override
    public void onPanelOpened() {
        animateLayoutDefault();
    }

    /**
     * The article must not be null, since its guid is reported to ADRManager even when there is no
     * article bar.
     */
    @Override
    public void onArticleChanged(ADRArticle article) {
        if (articleBar != null) {
            articleBar.setArticle(article);
        }
        ADRManager.ADRManagerInstance.getInstance().onContentDisplayed(article.getGuid());
    }

    /**
     * Behaves like toggleBars: with controlsHidden set it runs the reader layout, otherwise the
     * article layout.
     */
    @Override
    public void onArticleRefreshed() {
        if (controlsHidden) {
            animateReaderLayout(false);
        } else {
            animateLayoutDefault();
        }
    }

    /**
     * A rich document is first resolved to the class of its inner page document, so it reaches the
     * PDF or tile branch. Example: an ADRRichDocument wrapping an ADRPdfDocument gets the
     * _PdfManager singleton. Any other type logs a warning and yields null.
     */
    @Override
    @Nullable
    protected DocumentManager createDocumentManager(Class<? extends ADRDocument> adrDocType) {
        DocumentManager manager;
        if (adrDocType == ADRRichDocument.class) {
            adrDocType = ((ADRRichDocument)ADRManager.ADRManagerInstance.getInstance().getDocument()).getPageDocument().getClass();
        }
        if (adrDocType == ADRPdfDocument.class) {
            manager = com.tornemex.adr.core.pdf._PdfManager.Singleton.getInstance();
        } else if (adrDocType == ADRTileDocument.class) {
            manager = TileManager.SingletonTileManager.getInstance();
            // The tile manager is opened lazily, only when it holds no document yet and ADRManager
            // can supply one, using the thumbnail and zoom switches from the setup parameters.
            if (!((TileManager)manager).hasDocument() && ADRManager.getTileDocument() != null) {
                ADRSetupParameter params = ADRManager.ADRManagerInstance.getInstance().getSetupParameter();
                ((TileManager)manager).open(ADRManager.getTileDocument(), params.isShowThumbnails(), params.isZoomEnabled(), getApplicationContext());
            }
        } else  {
            Logger2.warn("ADRPageActivity", "The current document doesn't match with the current activity");
            manager = null;
        }
        return manager;
    }


    /**
     * Alternates the layouts on the controlsHidden flag; link taps without a target and taps with
     * rendering disabled end up here.
     */
    public void toggleBars() {
        if (controlsHidden) {
            animateReaderLayout(false);
        } else {
            animateLayoutDefault();
        }
    }

    /**
     * Casts the inherited documentManager, so the manager returned by createDocumentManager must
     * implement ADRReader. When there is none, it calls onPageSettled(-1), which shows the
     * document-error toast unless finishing. Each null check on this method can therefore raise
     * that toast.
     */
    public ADRReader getReader() {
        if (documentManager != null) {
            return (ADRReader)documentManager;
        } else {
            onPageSettled(-1);
            return null;
        }
    }

    /**
     * Builds a Configuration with only the orientation set and resolves resources through a
     * context derived from the base context; onViewModeChanged hands these to the page fragment's
     * side controls.
     */
    public Resources getLocalizedResources() {
        Configuration config = new Configuration();
        config.orientation = orientation;
        Context context = getBaseContext().createConfigurationContext(config);
        return context.getResources();
    }

    /**
     * Returns the toolbar's layout height, which the window-insets listener enlarges by the notch
     * space; 0 when there is no toolbar.
     */
    public int getNavigationHeight() {
        if (navigationView == null) return 0;
        return ((ConstraintLayout.LayoutParams) navigationView.getLayoutParams()).height;
    }

    /**
     * Returns silently when there is no article document; a guid that matches no article shows a
     * short toast instead.
     */
    public void openArticleByGuid(String guid) {
        ADRArticleDocument document = ADRManager.getArticleDocument();
        if (document == null) return;
        ADRArticle article = document.articleForGuid(guid);
        if (article != null) {
            openArticle(article);
        } else {
            Toast.makeText(this, "Could not open article", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The TOC fragment is removed first so that the article opens without the TOC shown over it.
     */
    @Override
    public void onArticleOpened(ADRArticle article) {
        Fragment toc = getSupportFragmentManager().findFragmentById(ViewIds.tocContainer);
        if (toc != null) {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.remove(toc);
            tx.commit();
        }
        openArticle(article);
    }

    /**
     * If article mode is already on, the existing fragment is pointed at the new article.
     * Otherwise the mode is turned on, the fragment is added and the layout is animated.
     */
    private void openArticle(ADRArticle article) {
        FragmentManager manager = getSupportFragmentManager();
        if (articleMode) {
            // Inside this branch the local variable named articleMode is the fragment and hides
            // the boolean field of the same name.
            ArticleFragment articleMode = (ArticleFragment) manager.findFragmentByTag("adr_articles");
            if (articleMode != null) {
                articleMode.setArticle(article);
                articleMode.setArticleLoader(getReader());
                articleMode.showArticle(article);
            }
        } else {
            // This assigns the field, so any later call while the fragment is open takes the first
            // branch.
            articleMode = true;
            if (navigationView != null) {
                navigationView.setState(1, getReader());
            }
            ArticleFragment articleFragment = (ArticleFragment) manager.findFragmentByTag("adr_articles");
            // The fragment is added only if none is tagged yet; the commit is asynchronous, so it
            // may not be attached when the animation below starts.
            if (articleFragment == null) {
                FragmentTransaction tx = manager.beginTransaction();
                articleFragment = new ArticleFragment();
                articleFragment.setArticle(article);
                articleFragment.setArticleLoader(getReader());
                tx.add(ViewIds.articleContainer, articleFragment, "adr_articles");
                tx.setTransition(FragmentTransaction.TRANSIT_NONE);
                tx.setReorderingAllowed(true);
                tx.commit();
            } else {
                Logger2.warn("ADRPageActivity", "Article mode is already displayed");
            }
            // Because articleMode is already true here, this call moves only the article bar and
            // toolbar and leaves the page container in place.
            animateArticleLayout(false, false);
            try {
                ADRReader rdr = getReader();

                if (rdr != null) {
                    // Each visible page index is reported as selected; any exception from the
                    // reader or manager is swallowed so that opening the article is not undone.
                    List<Integer> pageIndices = rdr.getVisiblePageIndices();
                    for (Integer pi : pageIndices) {
                        ADRManager.ADRManagerInstance.getInstance().onPageSelected(pi);
                    }

                }
            } catch (Exception ignored) {
            }
        }

    }


    /**
     * Undoes animateArticleLayout. Outside article mode it moves the toolbar above the root's top
     * edge and the page container past the root's bottom edge. In article mode with
     * transitionPending set, transitionBars is false, so only the article bar moves, and only when
     * articleBarPending is set.
     */
    private void animateReaderLayout(boolean delayed) {
        boolean articleBarTransition = !articleMode;
        boolean transitionBars = true;
        if (articleMode && transitionPending && !articleBarTransition) {
            transitionBars = false;
        }

        boolean transitionArticleBar = articleBarPending;

        TransitionSet anim = new TransitionSet();
        anim.setDuration(250).setInterpolator(new LinearInterpolator());
        if (delayed) {
            anim.setStartDelay(1000);
        }


        // Starts from the current flags and only adds to them; in mode 2 nothing is added, so the
        // call at the check below re-applies the existing flags or is skipped when they are 0.
        int visibilityFlags = getWindow().getDecorView().getSystemUiVisibility();
        ReaderTheme params = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
        if (params.getMode() != 2) {
            if (articleBarTransition || params.getMode() == 1) {
                visibilityFlags = visibilityFlags | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }

            if (transitionBars || transitionArticleBar) {
                visibilityFlags = visibilityFlags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
        }
        if (visibilityFlags != 0) {
            getWindow().getDecorView().setSystemUiVisibility(visibilityFlags);
        }

        // Example of the duration: with a container 1000 px high, a button 100 px high and a
        // margin of 20 px, top = 1000 − 140 = 860, giving 860 / 1000 × 250 = 215 ms. A container
        // of height 0 falls back to 250 ms.
        if (ADRManager.ADRManagerInstance.getInstance().hasLoadedArticles() && transitionBars && articleButton != null) {
            float top = contentContainer.getHeight() - (articleButton.getHeight() + getResources().getDimension(DimenIds.articleButtonMargin) + getResources().getDimension(DimenIds.articleButtonMargin));
            long duration;
            if (contentContainer.getHeight() > 0) {
                duration = (long) ((Math.abs(top) / contentContainer.getHeight()) * 250);
            } else {
                duration = 250;
            }
            ConstraintSet set = new ConstraintSet();
            set.clone(rootLayout);
            set.clear(articleButton.getId(), ConstraintSet.TOP);
            set.connect(articleButton.getId(), ConstraintSet.BOTTOM, ViewIds.rootLayout, ConstraintSet.BOTTOM, getResources().getDimensionPixelSize(DimenIds.articleButtonStartMargin));

            ChangeBounds transition = new ChangeBounds();
            transition.addTarget(articleButton);
            transition.setDuration(duration);
            anim.addTransition(transition);
            // This set is applied before the main set below clones the root, so the button's new
            // bottom anchor carries over into it.
            set.applyTo(rootLayout);
        }


        if (articleBarTransition && navigationView != null) {
            ChangeBounds transition = new ChangeBounds();
            transition.addTarget(navigationView);
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // articleMode is read when the transition ends, so thumbnails are not scrolled
                    // if article mode started during the animation.
                    if (!articleMode) {
                        pageFragment.scrollThumbsToCurrent();
                    }

                }

                @Override
                public void onTransitionCancel(Transition transition) {
                }

                @Override
                public void onTransitionPause(Transition transition) {
                }

                @Override
                public void onTransitionResume(Transition transition) {
                }
            });
            anim.addTransition(transition);
        }
        // All constraint changes are gathered in one set and applied just before
        // beginDelayedTransition, so the ChangeBounds targets animate from their old bounds to the
        // new ones.
        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        if (transitionBars) {
            ChangeBounds transition = new ChangeBounds();
            transition.addTarget(contentContainer);
            anim.addTransition(transition);
            // The top of the page container is anchored to the root's bottom after clearing its
            // bottom anchor, which places it past the bottom edge.
            set.clear(ViewIds.pageContainer, ConstraintSet.BOTTOM);
            set.connect(ViewIds.pageContainer, ConstraintSet.TOP, ViewIds.rootLayout, ConstraintSet.BOTTOM, 0);
        }

        if (transitionArticleBar && articleBar != null) {
            ChangeBounds transition = new ChangeBounds();
            transition.addTarget(articleBar);
            anim.addTransition(transition);
            set.clear(articleBar.getId(), ConstraintSet.BOTTOM);
            set.connect(articleBar.getId(), ConstraintSet.TOP, ViewIds.rootLayout, ConstraintSet.BOTTOM, 0);
        }

        if (articleBarTransition) {
            if (navigationView != null) {
                set.clear(navigationView.getId(), ConstraintSet.TOP);
                set.connect(navigationView.getId(), ConstraintSet.BOTTOM, ViewIds.rootLayout, ConstraintSet.TOP);
            }
        }
        set.applyTo(rootLayout);
        TransitionManager.beginDelayedTransition(rootLayout, anim);
        // Clears the pending markers for whatever was moved: transitionPending survives only in
        // article mode, and each of the two other flags survives only if its view was not animated
        // here.
        controlsHidden = false;
        transitionPending &= articleMode;
        barLayoutPending = barLayoutPending & !transitionBars;
        articleBarPending = articleBarPending & !transitionArticleBar;
    }

    /**
     * Brings the chrome on-screen: the toolbar is pinned to the root's top and either the page
     * container (outside article mode) or the article bar (in article mode) is pinned to the
     * root's bottom. When animateReader is true, animateReaderLayout(true) is chained when the
     * transition ends, so the reverse starts after its own 1000 ms delay.
     */
    private void animateArticleLayout(boolean delayed, final boolean animateReader) {
        final boolean articleBarTransition = !articleMode;
        boolean transitionBars = !articleMode;

        final boolean transitionArticleBar = articleMode;
        TransitionSet anim = new TransitionSet();
        anim.setDuration(250).setInterpolator(new LinearInterpolator());
        if (delayed) {
            anim.setStartDelay(1000);
        }
        if (articleBarTransition && ADRManager.ADRManagerInstance.getInstance().hasLoadedArticles() && articleButton != null) {
            ConstraintSet set = new ConstraintSet();
            set.clone(rootLayout);
            set.clear(articleButton.getId(), ConstraintSet.TOP);
            // The button's top is tied to the page container's top with one margin plus half the
            // top offset; its duration below uses the same distance-over-height formula as
            // animateReaderLayout.
            set.connect(articleButton.getId(), ConstraintSet.TOP, ViewIds.pageContainer, ConstraintSet.TOP, getResources().getDimensionPixelSize(DimenIds.articleButtonMargin) + (getResources().getDimensionPixelSize(DimenIds.articleButtonTopOffset) / 2));
            float top = contentContainer.getHeight() - (articleButton.getHeight() + getResources().getDimension(DimenIds.articleButtonMargin) + getResources().getDimension(DimenIds.articleButtonMargin));

            long duration = 250;
            if (contentContainer.getHeight() > 0) {
                duration = (long) ((Math.abs(top) / contentContainer.getHeight()) * duration);
            }

            ChangeBounds transition = new ChangeBounds();
            transition.addTarget(articleButton);
            transition.setDuration(duration);

            anim.addTransition(transition);
            set.applyTo(rootLayout);
        }

        final ReaderTheme params = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();

        // Unlike animateReaderLayout, this replaces the system UI flags instead of adding to them,
        // and it makes both system bars transparent.
        if (params.getMode() != 2) {
            int visibilityFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (params.getMode() == 1) {
                visibilityFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);

            getWindow().getDecorView().setSystemUiVisibility(visibilityFlags);
            // This changes the shared design parameter, so after the first call a mode of 0 is
            // read as 1 by every later method, including onResume.
            if (params.getMode() == 0) {
                params.setMode(1);
            }
        }

        if (navigationView != null) {
            ChangeBounds transition = new ChangeBounds();
            transition.addTarget(navigationView);
            // The listener is attached to the whole TransitionSet, not only the toolbar's
            // transition, and only when the toolbar exists; without a toolbar no reader layout is
            // chained.
            anim.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    if (animateReader) {
                        animateReaderLayout(true);
                    }
                    // After the move, the page container (outside article mode) or the article bar
                    // (in article mode) is laid out again, and the container is redrawn in both
                    // cases.
                    if (!articleMode) {
                        contentContainer.requestLayout();
                        contentContainer.invalidate();
                    } else {
                        if (articleBar != null) {
                            articleBar.requestLayout();
                        }
                        contentContainer.invalidate();
                    }
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                }

                @Override
                public void onTransitionPause(Transition transition) {
                }

                @Override
                public void onTransitionResume(Transition transition) {
                }
            });
            anim.addTransition(transition);
        }
        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        if (transitionBars) {
            ChangeBounds transition = new ChangeBounds();
            transition.addTarget(contentContainer);
            anim.addTransition(transition);

            set.clear(ViewIds.pageContainer, ConstraintSet.TOP);
            set.connect(ViewIds.pageContainer, ConstraintSet.BOTTOM, ViewIds.rootLayout, ConstraintSet.BOTTOM, 0);
        }

        if (transitionArticleBar && articleBar != null) {
            ChangeBounds transition = new ChangeBounds();
            transition.addTarget(articleBar);
            anim.addTransition(transition);
            set.clear(articleBar.getId(), ConstraintSet.TOP);
            set.connect(articleBar.getId(), ConstraintSet.BOTTOM, ViewIds.rootLayout, ConstraintSet.BOTTOM, 0);
        }

        if (navigationView != null) {
            set.clear(navigationView.getId(), ConstraintSet.BOTTOM);
            set.connect(navigationView.getId(), ConstraintSet.TOP, ViewIds.rootLayout, ConstraintSet.TOP);
        }
        set.applyTo(rootLayout);
        TransitionManager.beginDelayedTransition(rootLayout, anim);
        // Records that the chrome is on-screen so that toggleBars, onArticleRefreshed and
        // animateReaderLayout later reverse exactly the views moved here.
        controlsHidden = true;
        transitionPending = true;
        articleBarPending = articleMode;
        barLayoutPending = articleBarTransition;
    }

    /**
     * Chooses which visible page gets its bookmark toggled: for direction 0 or 1 the first, for
     * direction 2 the second. Example: indices [4, 5] with direction 2 toggle page index 5; a
     * single-entry list with direction 2 toggles nothing.
     */
    private void applyPageSelection(List<Integer> indices, int pageDirection) {
        for (int i = 0; i < indices.size(); i++) {
            if ((((pageDirection == 0 || pageDirection == 1) && i == 0) || (pageDirection == 2 && i == 1)) && getReader() != null) {
                getReader().toggleBookmark(indices.get(i));
            }
        }
    }

    /**
     * Only asks the fragment to close; articleMode stays true until onAnimationFinished runs.
     */
    private void exitArticleMode() {
        ArticleFragment article = (ArticleFragment) getSupportFragmentManager().findFragmentByTag("adr_articles");
        if (article != null) {
            article.onCloseRequested();
        } else {
            Logger2.warn("ADRPageActivity", "Article mode is not displayed at the moment");
        }
    }

    /**
     * Collects the articles on the visible pages, passing 1-based page numbers to articlesForPage;
     * visible indices [2, 3] query pages 3 and 4. Duplicates are dropped through contains, so each
     * article appears once, in order of first appearance. With no reader or no article document
     * the list is empty.
     */
    @NonNull
    private ArrayList<ADRArticle> getArticlesOnPage() {
        ArrayList<ADRArticle> articles = new ArrayList();
        if (getReader() == null) {
            return articles;
        }

        List<Integer> pageIndices = this.getReader().getVisiblePageIndices();

        if (ADRManager.getArticleDocument() != null) {
            Iterator pageIndexIterator = pageIndices.iterator();

            while (pageIndexIterator.hasNext()) {
                Integer pageIndex = (Integer) pageIndexIterator.next();
                List<ADRArticle> pageArticles = ADRManager.getArticleDocument().articlesForPage(pageIndex + 1, articleFilterTwo, articleFilterOne);
                Iterator i = pageArticles.iterator();

                while (i.hasNext()) {
                    ADRArticle article = (ADRArticle) i.next();
                    if (!articles.contains(article)) {
                        articles.add(article);
                    }
                }
            }
        }
        return articles;
    }


    /**
     * Applies the article layout with no start delay and without chaining the reader layout
     * afterwards.
     */
    private void animateLayoutDefault() {
        animateArticleLayout(false, false);
    }

    /**
     * articleMode is still true at goToPage when article mode was on, because exitArticleMode does
     * not reset it, so the second argument is false in that case.
     */
    @Override
    public void onPageChanged(int position) {
        if (articleMode) {
            exitArticleMode();
        }
        Fragment toc = getSupportFragmentManager().findFragmentById(ViewIds.tocContainer);
        if (toc != null) {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.remove(toc);
            tx.commit();
        }
        ADRReader rdr = getReader();
        if (rdr != null) {
            rdr.goToPage(position, !articleMode);
        }
    }


    /**
     * Runs only once articles are loaded. It creates the article bar and button a single time,
     * each at its placeholder's index, and then refreshes the button on every call. The theme
     * argument is used only for the button's typeface at creation.
     */
    private void setupChromeViews(ReaderTheme example) {
        if (ADRManager.ADRManagerInstance.getInstance().hasLoadedArticles()) {
            articleFilterOne = ADRManager.ADRManagerInstance.getInstance().getSetupParameter().isDoubleTapZoom();
            articleFilterTwo = ADRManager.ADRManagerInstance.getInstance().getSetupParameter().isAutoRotate();

            if (articleBar == null) {
                View placeholder = rootLayout.findViewById(ViewIds.articleBarPlaceholder);
                int idx = rootLayout.indexOfChild(placeholder);
                rootLayout.removeView(placeholder);

                articleBar = new PdfPageView(getBaseContext());
                articleBar.setId(View.generateViewId());
                articleBar.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources().getDisplayMetrics()));
                articleBar.setVisibility(View.VISIBLE);
                rootLayout.addView(articleBar, idx);
                ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) articleBar.getLayoutParams());
                params.height = getResources().getDimensionPixelOffset(DimenIds.articleBarHeight);
                params.width = 0;
                articleBar.setLayoutParams(params);
                ConstraintSet set = new ConstraintSet();
                set.clone(rootLayout);
                // The bar's top is anchored to the root's bottom, so it starts out below the
                // visible area until animateArticleLayout pins it in article mode.
                set.connect(articleBar.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.BOTTOM, 0);
                set.connect(articleBar.getId(), ConstraintSet.LEFT, rootLayout.getId(), ConstraintSet.LEFT, 0);
                set.connect(articleBar.getId(), ConstraintSet.RIGHT, rootLayout.getId(), ConstraintSet.RIGHT, 0);
                set.applyTo(rootLayout);

                if (articleBar != null) {
                    articleBar.setListener(this);
                }
            }

            if (articleButton == null) {
                View placeholder = rootLayout.findViewById(ViewIds.articleButtonPlaceholder);
                int idx = rootLayout.indexOfChild(placeholder);
                rootLayout.removeView(placeholder);

                articleButton = new TextImageButton(this);
                articleButton.setId(View.generateViewId());
                int padding = getResources().getDimensionPixelSize(DimenIds.articleButtonPadding);
                articleButton.setPadding(padding, padding, padding, padding);
                articleButton.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, this.getResources().getDisplayMetrics()));
                articleButton.setTypeface(DrawableFactory.headerTypeface(example));

                rootLayout.addView(articleButton, idx);
                int inset = getResources().getDimensionPixelOffset(DimenIds.articleButtonMargin);
                ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) articleButton.getLayoutParams());
                params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                params.verticalBias = 0;
                // The bottom, right and top margins share one inset while the left margin uses its
                // own start dimension; the zero vertical bias keeps the button at the top of any
                // slack space.
                params.bottomMargin = params.rightMargin = params.topMargin = inset;
                params.leftMargin = getResources().getDimensionPixelOffset(DimenIds.articleButtonStartMargin);
                articleButton.setLayoutParams(params);

                ConstraintSet set = new ConstraintSet();
                set.clone(rootLayout);

                set.connect(articleButton.getId(), ConstraintSet.BOTTOM, rootLayout.getId(), ConstraintSet.BOTTOM, inset);
                set.connect(articleButton.getId(), ConstraintSet.LEFT, rootLayout.getId(), ConstraintSet.LEFT, 0);

                set.applyTo(rootLayout);

                articleButton.setOnClickListener(new ArticleButtonListener());
            }
            refreshArticleButton();
        }
    }

    /**
     * Rebinds the pager after a view-mode change; pageFragment is assumed to be set whenever
     * pageViewPager is, which onCreate ensures.
     */
    @Override
    public void onViewModeChanged(int position) {
        if (this.pageViewPager != null) {
            this.pageViewPager.refresh(getSupportFragmentManager());
            this.refreshNavigation();
            this.pageFragment.updateSideControls(getLocalizedResources());
        }
    }


    protected void refreshNavigation() {
        if (this.navigationView != null) {
            this.navigationView.updateActions(getReader());
        }
    }

    @Override
    public void onBackRequested() {
        onBackPressed();
    }

    /**
     * Both this and onActionClick show the TOC with a weak reference to this activity as its
     * listener.
     */
    @Override
    public void onClose() {
        TocFragment2.show(this, new WeakReference<TocFragment2.TocFragmentListener>(this), getReader());
    }

    @Override
    public void onMiniatureClick() {
        this.exitArticleMode();
    }

    /**
     * Resolves the view mode from the resources passed in, so onConfigurationChanged can supply
     * values for the new configuration. With no page fragment and book mode off, the value stays
     * 1.
     */
    protected void updateLayoutMode(Resources res) {
        if (getReader() != null) {
            ADRReader rdr = getReader();
            int defaultMode;
            // Mode 0 unless the configuration allows switching; then the fragment's mode, or 2 when book mode is stored
            if (res.getBoolean(ADRManager.ADRManagerInstance.getInstance().getSetupParameter().getNightModeResId()) && !res.getBoolean(BoolIds.singlePageOnly)) {
                defaultMode = 1;
                if (pageFragment != null) {
                    defaultMode = pageFragment.getSwitchMode();
                } else if (ReadingPreferences.Instance.getInstance().isBookModeActive()) {
                    defaultMode = 2;
                }
            } else {
                defaultMode = 0;
            }
            rdr.setViewMode(defaultMode);
        }
    }


    @Override
    public void onActionClick() {
        TocFragment2.show(this, new WeakReference<TocFragment2.TocFragmentListener>(this), getReader());
    }

    /**
     * Static entry point used by the Runnable posted in onResume; it applies the reader layout
     * with no start delay, since the 1500 ms wait comes from postDelayed.
     */
    static void animateLayoutDelayed(ADRPageActivity activity) {
        activity.animateReaderLayout(false);
    }

    /**
     * Right-to-left documents toggle the second visible page (direction 2), others the first
     * (direction 1); any exception is swallowed, and the toolbar is refreshed either way.
     */
    @Override
    public void onActionLeft() {
        try {
            boolean isRightToLeft = ADRManager.ADRManagerInstance.getInstance().isRightToLeft();
            int direction = isRightToLeft ? 2 : 1;
            if (getReader() != null) {
                this.applyPageSelection(getReader().getVisiblePageIndices(), direction);
            }
        } catch (Exception ignored) {
        }
        refreshNavigation();
    }

    @Override
    public void onActionRight() {
        try {
            boolean isRightToLeft = ADRManager.ADRManagerInstance.getInstance().isRightToLeft();
            int direction = isRightToLeft ? 1 : 2;
            if (getReader() != null) {
                List<Integer> indices = getReader().getVisiblePageIndices();
                // Falls back to the first page unless the view mode is 2 and two pages are
                // visible. Example: view mode 2, left-to-right, indices [6, 7] give direction 2
                // and toggle 7; in view mode 1 the first index is toggled.
                direction = (getReader().getViewMode() != 2 || indices.size() == 1) ? 0 : direction;
                this.applyPageSelection(indices, direction);
            }
        } catch (Exception ignored) {
        }
        refreshNavigation();
    }

    @Override
    public void onBack() {
        this.onBackPressed();
    }


    /**
     * Acts only when articleBarPending is set, and clears it first so a second call does nothing;
     * it moves the article bar below the root's bottom without changing controlsHidden or the
     * other pending flags.
     */
    @Override
    public void onPanelHidden() {
        if (articleBar != null) {
            if (articleBarPending) {
                articleBarPending = false;
                TransitionSet anim = new TransitionSet();
                anim.setDuration(250).setInterpolator(new LinearInterpolator());

                int visibilityFlags = getWindow().getDecorView().getSystemUiVisibility();
                ReaderTheme params = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
                if (params.getMode() != 2) {
                    visibilityFlags = visibilityFlags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                }

                if (visibilityFlags != 0) {
                    getWindow().getDecorView().setSystemUiVisibility(visibilityFlags);
                }

                ConstraintSet set = new ConstraintSet();
                set.clone(rootLayout);
                ChangeBounds transition = new ChangeBounds();
                transition.addTarget(articleBar);
                anim.addTransition(transition);
                set.clear(articleBar.getId(), ConstraintSet.BOTTOM);
                set.connect(articleBar.getId(), ConstraintSet.TOP, ViewIds.rootLayout, ConstraintSet.BOTTOM, 0);
                set.applyTo(rootLayout);
                TransitionManager.beginDelayedTransition(rootLayout, anim);
            }
        }
    }

    /**
     * In article mode with no TOC fragment tagged "ADRTocMainFragment", back closes the article
     * instead of the activity.
     */
    @Override
    public void onBackPressed() {
        TocFragment2 toc = (TocFragment2) getSupportFragmentManager().findFragmentByTag("ADRTocMainFragment");
        if (articleMode && toc == null) {
            exitArticleMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The orientation is stored first because getLocalizedResources, used later by
        // onViewModeChanged, reads this field.
        orientation = newConfig.orientation;
        updateLayoutMode(getBaseContext().createConfigurationContext(newConfig).getResources());
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Finishes at once when ADRManager holds no document; in that case no field is initialised,
     * which onDestroy tolerates through its null checks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ADRManager.ADRManagerInstance.getInstance().hasDocument()) {
            Log.w("ADRPageActivity", "Trying to open reader with no content. Reader would be closed");
            finish();
        } else {
            executor = Executors.newSingleThreadExecutor();
            orientation = getResources().getConfiguration().orientation;
            if (getReader() != null) {
                getReader().addPageListener(this);
            }

            ReaderTheme params = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();

            // The design parameter supplies the status bar colour and page observer set-up, while
            // the layout below is styled from the setup parameter's own design.
            getWindow().setStatusBarColor(DrawableFactory.disabledTint(params));
            if (getReader() != null && getReader().asObservable() != null) {
                PageObserver observer = new PageObserver(this, getReader().asObservable());
                ArrayList<Observer> list = new ArrayList<>();
                list.add(observer);
                getReader().addObservers(list);
            }
            getWindow().getAttributes().layoutInDisplayCutoutMode  = 1;

            updateLayoutMode(getResources());

            requestCode = 154;

            ADRSetupParameter setupParams = ADRManager.ADRManagerInstance.getInstance().getSetupParameter();
            renderingEnabled = setupParams.isWideLayout();

            // isTextSelectable turns on keep-screen-on, and isHideToolbar sets FLAG_SECURE, which
            // keeps the window out of screenshots and non-secure displays.
            if (setupParams.isTextSelectable()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            if (setupParams.isHideToolbar()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }

            // The content view has to be set before the findViewById calls that follow and before
            // any chrome view replaces its placeholder.
            setContentView(LayoutIds.activityPage);

            ReaderTheme example = setupParams.getDesign();

            rootLayout = findViewById(ViewIds.rootLayout);
            getWindow().getDecorView().setBackgroundColor(DrawableFactory.outlineTint(example));
            rootLayout.setBackgroundColor(DrawableFactory.outlineTint(example));
            rootLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);


            if (!this.getResources().getBoolean(BoolIds.ignoreDisplayCutout)) {
                // The mode is captured once here from the setup design, so later changes to the
                // mode do not reach this listener.
                final int mode = example.getMode();

                ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        DisplayCutoutCompat cutout = insets.getDisplayCutout();
                        if ((cutout == null) || navigationView == null || mode == 2) {
                            //   do nothing
                        } else {
                            // Example: a safe top inset of 80 px gives 40 px; in mode 1 a notch
                            // padding of 24 px adds 12 px, so 52 px of space, and a 56 px toolbar
                            // becomes 108 px high.
                            int topSpace = cutout.getSafeInsetTop() / 2;
                            if (mode == 1) {
                                topSpace += getResources().getDimensionPixelSize(DimenIds.notchPadding) / 2;
                            }
                            ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) navigationView.getLayoutParams());
                            int space = getResources().getDimensionPixelSize(DimenIds.toolbarHeight) + topSpace;
                            params.height = space;
                            navigationView.setLayoutParams(params);
                            navigationView.setNotchSpace(topSpace);
                            navigationView.invalidate();

                            FragmentManager manager = getSupportFragmentManager();
                            TocFragment2 tocMode = (TocFragment2) manager.findFragmentByTag("ADRTocMainFragment");
                            if (tocMode != null) {
                                if (tocMode.isVisible()) {
                                    // Visible TOC and article fragments are told the new height so
                                    // their content starts below the enlarged toolbar.
                                    tocMode.setToolbarHeight(getNavigationHeight(), tocMode.getView());
                                }
                            }
                            ArticleFragment articleMode = (ArticleFragment) manager.findFragmentByTag("adr_articles");
                            if (articleMode != null) {
                                if (articleMode.isVisible()) {
                                    articleMode.updateTopOffset();
                                }
                            }
                        }
                        // The insets are consumed even when nothing was changed, so child views
                        // never receive them.
                        return insets.consumeSystemWindowInsets();
                    }
                });
            }

            contentContainer = findViewById(ViewIds.pageContainer);
            pageViewPager = findViewById(ViewIds.pageViewPager);

            // The page fragment replaces anything in the page container; the commit is
            // asynchronous, so it is attached later, not during onCreate.
            pageFragment = new PageNavigationFragment();
            FragmentTransaction ftx = getSupportFragmentManager().beginTransaction();
            ftx.replace(ViewIds.pageContainer, pageFragment);
            ftx.commit();

            firstLaunch = true;
            // With an enabled theme, the toolbar is built now and the article layout applied at
            // once; otherwise onResume builds it later on a delay.
            if (example.getEnabled()) {
                setupNavigationView();
                animateArticleLayout(false, false);
            }

            ADRArticleDocument adArticles = ADRManager.getArticleDocument();
            if (adArticles != null) {
                // The observer is registered only while streaming is active and no article has
                // loaded yet; update then builds the chrome views when an ArticleEvent without an
                // article arrives.
                if (adArticles.isStreamActive()) {
                    if (adArticles.countLoadedArticles() <= 0) {
                        PageObserver articleLoader = new PageObserver(this, adArticles);
                        adArticles.addObserver(articleLoader);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The reader and the article document are released only when the activity is really
        // finishing; executor shutdown and task cancellation below run in every case.
        if (isFinishing()) {
            if (getReader() != null) {
                getReader().release();
                ADRArticleDocument adArticles = ADRManager.getArticleDocument();
                if (adArticles != null) {
                    adArticles.cleanup();
                }
            }
            this.navigationView = null;
            this.articleBar = null;
            this.articleButton = null;
            Global.b();
            System.gc();
            ADRManager.ADRManagerInstance.getInstance().onHostActivityClosed(this);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        if (renderTask != null) {
            renderTask.cancel();
        }
        renderTask = null;
        executor = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because both handlers are static, this also drops pending layout, toolbar and
        // pager-binding callbacks posted by other instances.
        uiHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ReaderTheme params = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
        if (params.getMode() == 1) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        updateLayoutMode(getResources());
        // An enabled theme schedules the reader layout 1500 ms after resume; otherwise, on the
        // first resume after onCreate only, the toolbar is built after 100 ms.
        if (params.getEnabled()) {
            final ADRPageActivity activity = this;
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.postDelayed(new Runnable() {
                public void run() {
                    ADRPageActivity.animateLayoutDelayed(activity);
                }
            }, 1500L);
        } else if (firstLaunch) {
            firstLaunch = false;
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.postDelayed(new Runnable() {
                public void run() {
                    setupNavigationView();
                }
            }, 100L);
        }

        // The pager is bound 40 ms later, by which time setupChromeViews below has already run.
        delayHandler.postDelayed(new Runnable() {
            public void run() {
                if (getReader() != null) {
                    pageViewPager.bind(getReader(), getSupportFragmentManager());
                }
            }
        }, 40L);

        setupChromeViews(params);
    }

    @Override
    public void onScrollStart() {
        this.animateLayoutDefault();
    }


    /**
     * The page index is not used; every call shows the document-error toast unless finishing, and
     * a RuntimeException from the toast is logged instead of thrown.
     */
    @Override
    public void onPageSettled(int pageIndex) {
        String text = getString(StringRes2.documentError);

        if (!isFinishing()) {
            try {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            } catch (RuntimeException e) {
                Log.e("ADRPageActivity", e.getMessage());
            }
        }
    }


    @Override
    public void onScrolled(float offsetX, float offsetY, int pageIndex) {
        // A page index of -1 or disabled rendering skips the lookup and just toggles the bars.
        if (pageIndex == -1  || !renderingEnabled) {
            toggleBars();
            return;
        }

        try {
            // Any earlier lookup is cancelled before the new one is queued, so only the latest tap
            // can reach onLinkFound; after onDestroy the null executor throws, and that exception
            // is swallowed.
            if (renderTask != null) {
                if (!renderTask.isCancelled()) {
                    renderTask.cancel();
                }
            }
            renderTask = new LinkLookupTask(getReader(), offsetX, offsetY, pageIndex, this);
            executor.execute(renderTask);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void update(Observable observable, Object o) {

        // Reader events refresh the button and toolbar or show toasts; from the article document,
        // only an ArticleEvent without an article is handled, by building and styling the chrome.
        if (observable instanceof ADRReader) {
            if (o instanceof PageChangedEvent) {
                refreshArticleButton();
                refreshNavigation();
            } else if (o instanceof BookmarkChangedEvent) {
                refreshNavigation();
            } else if (o instanceof StreamingErrorEvent) {
                StreamingErrorEvent streamingError = (StreamingErrorEvent) o;

                Logger2.error("ADRPageActivity", "Streaming error: "+streamingError.getMessage());
                Toast.makeText(getApplicationContext(), "Streaming error: "+streamingError.getMessage(), Toast.LENGTH_SHORT).show();

            } else if (o instanceof ConnectionEvent) {
                Logger2.error("ADRPageActivity", "Connection is now available !! ");
                Toast.makeText(getApplicationContext(), "Connection is now available !! ", Toast.LENGTH_SHORT).show();
            }
        } else if (observable instanceof ADRArticleDocument) {
            if (o instanceof ArticleEvent) {
                ArticleEvent event = (ArticleEvent) o;
                if (event.article == null) {
                    ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
                    if (theme != null) {
                        setupChromeViews(theme);
                        pageFragment.styleButton(this, theme);
                    }
                }
            }
        }
    }

    @Override
    public void onLinkFound(LinkLookupTask task, final ADRPdfLink link, final int pageIndex) {
        try {
            // Results from a task that is no longer the current one, or that was cancelled, are
            // dropped, as are results arriving once the document manager is gone.
            if (renderTask != task || task.isCancelled()) {
                return;
            }
            if (documentManager == null) {
                return;
            }
            // The result may arrive off the UI thread, so all view and navigation work is posted
            // to it.
            runOnUiThread(new Runnable() {
                public void run() {
                    ADRReader reader = (ADRReader) ADRPageActivity.this.documentManager;

                    // No link means a plain tap, which toggles the bars; a URI link is reported
                    // twice with the 1-based source page.
                    if (link == null) {
                        ADRPageActivity.this.toggleBars();
                    } else if (link.getGotoURI() != null) {
                        ADRManager.ADRManagerInstance.getInstance().onLinkOpened(link.getGotoURI(), pageIndex+1);
                        ADRManager.ADRManagerInstance.getInstance().onUriOpened(link.getGotoURI());
                    } else if (link.getGoToPage() != -1) {
                        reader.goToPage(link.getGoToPage(), true);
                        // Both numbers are reported 1-based: a target of 9 from page index 3 gives
                        // "page:10" with source page 4.
                        String url = String.format(Locale.ENGLISH, "page:%d", link.getGoToPage()+1);
                        ADRManager.ADRManagerInstance.getInstance().onLinkOpened(Uri.parse(url), pageIndex+1);
                    } else {
                        Logger2.warn("ADRPageActivity", "Link was detected but have any GoTo info. Please see if you have a right license for that.");
                    }
                }
            });
            task.clearListener();

        } catch (Exception e) {
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (documentManager == null) {
            return;
        }
        // Checks run from the higher level down: moderate or above turns low-memory mode on,
        // background up to moderate turns it off, and lower levels change nothing.
        if (level >= TRIM_MEMORY_MODERATE) {
            getReader().setLowMemory(true);
        } else if (level >= TRIM_MEMORY_BACKGROUND) {
            getReader().setLowMemory(false);
        }
    }

    @Override
    public void onScrollEnd() {
        this.animateReaderLayout(false);
    }

    /**
     * Ends article mode: it removes the fragment, runs the reader layout and resets the toolbar
     * state. articleMode is cleared even when no fragment was found, and each visible page is then
     * reported as loaded, swallowing any exception.
     */
    @Override
    public void onAnimationFinished() {
        FragmentManager fm = getSupportFragmentManager();
        ArticleFragment article = (ArticleFragment) fm.findFragmentByTag("adr_articles");
        if (article != null) {
            FragmentTransaction tx = fm.beginTransaction();
            tx.remove(article);
            tx.setTransition(FragmentTransaction.TRANSIT_NONE);
            tx.commit();
            animateReaderLayout(false);
            if (this.navigationView != null) {
                this.navigationView.setState(0, this.getReader());
            }
        } else {
            Logger2.warn("ADRPageActivity", "Article mode is not displayed at the moment");
        }
        articleMode = false;
        try {
            ADRReader rdr = getReader();

            if (rdr != null) {
                List<Integer> pageIndices = rdr.getVisiblePageIndices();
                for (Integer pi : pageIndices) {
                    ADRManager.ADRManagerInstance.getInstance().onPageLoaded(pi);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens the first article found on the visible pages, looked up again by guid so that an
     * unknown guid shows the failure toast.
     */
    class ArticleButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ArrayList<ADRArticle> articles = ADRPageActivity.this.getArticlesOnPage();
            if (!articles.isEmpty()) {
                ADRPageActivity.this.openArticleByGuid(articles.get(0).getGuid());
            }
        }
    }
}
