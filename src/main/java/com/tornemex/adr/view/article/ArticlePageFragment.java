/*
 * Shows one article in a CustomWebView and offers the next article at the bottom. The host, given
 * as a weak reference through setHost, and the over-scroll listener from setThemeListener must be
 * set before the view is created, because both are used in onCreateView and onViewCreated.
 * onViewCreated runs an ArticleLoadTask on the host's executor. Each finished page load injects
 * the reading-preference style script, and the Holder callback then reveals the web view and hides
 * the progress bar. While resumed, the fragment observes ReadingPreferences through a PageObserver
 * bridge, and a weakly held ScrollCallback turns web view edge events into showing or hiding the
 * next-article view.
 */
package com.tornemex.adr.view.article;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.color.ReadingPreferences;
import app.drawable.DrawableFactory;
import app.drawable.PageObserver;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ADRArticleDocument;
import com.tornemex.adr.core.article.ADRArticle;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;

import res.AnimIds;
import res.LayoutIds;
import res.ViewIds;

import task.ArticleLoadTask;

import base.BaseFragment;

import overscroll.OverScrollListener;

/**
 * Displays an article in a web view styled with the current reading preferences, and shows
 * the next article of the document when the end of the page is reached.
 */
public class ArticlePageFragment extends BaseFragment implements Observer {
    /**
     * Created once per fragment and reattached in onResume, since onPause detaches it from the web
     * view.
     */
    private final ScrollCallback scrollCallback = new ScrollCallback(this);


    /**
     * Source of the over-scroll listener, reapplied to the web view whenever scrolling is
     * attached.
     */
    private WeakReference<OverScrollListener> textSizeRef;
    /**
     * Weak, so the fragment does not keep its host alive; each use checks that get is not null.
     */
    WeakReference<Host> host;

    /**
     * The web view on which content is injected.
     */
    CustomWebView webView;
    ProgressBar progressBar;


    private String articleUuid;
    /**
     * Registered on ReadingPreferences only between onResume and onPause, so theme changes reach
     * update only while the fragment is resumed.
     */
    private PageObserver bridge;
    private ADRNextArticleView nextView;

    /**
     * Runs the style script of the current reading preferences in the WebView.
     */
    private void injectScript() {
        // The script is rebuilt from the current preferences on every call, so a theme change is
        // applied by running this again.
        String script = ReadingPreferences.Instance.getInstance().buildStyleScript(getContext());

        // The callback runs after the script has executed, so the page is only revealed once it
        // has its final styling.
        webView.evaluateJavascript(script, new Holder(this));
    }

    /** Reveals the page once its style script has run (ShowViewRunnable, HideViewRunnable). */
    static class Holder implements ValueCallback<String> {
        /**
         * Holds the fragment strongly while the callback and its posted runnables are pending.
         */
        final ArticlePageFragment owner;

        Holder(ArticlePageFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onReceiveValue(String value) {
            if (owner.webView.getVisibility() != View.VISIBLE) {
                // Show the web view after a short delay.
                Handler handler = new Handler(Looper.getMainLooper());
                // The delay is posted on the main looper whatever thread delivers the callback; it
                // is only scheduled while the web view is not yet visible.
                handler.postDelayed(new ShowViewRunnable(this), 200);
            }

            if (owner.progressBar.getVisibility() != View.GONE) {
                // Posting through the progress bar runs the hide on the UI thread.
                owner.progressBar.post(new HideViewRunnable(this));
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments != null) {
            // The article identifier comes only from the "Article_uuid" argument; without
            // arguments it stays null.
            articleUuid = arguments.getString("Article_uuid");
        }

        // The bridge is built once here and registered later in onResume.
        bridge = new PageObserver(this, ReadingPreferences.Instance.getInstance());
    }


    @Override
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(LayoutIds.article_fragment, container, false);

        webView = v.findViewById(ViewIds.article_web_view);
        progressBar = v.findViewById(ViewIds.article_progress);
        ConstraintLayout rootView = (ConstraintLayout) v.findViewById(ViewIds.article_root);

        // The web view starts hidden; it is set to INVISIBLE below so it still takes part in
        // layout while its content loads.
        webView.setVisibility(View.GONE);

        // Requires setThemeListener to have been called before the view is created, since the
        // reference is read here.
        webView.getOverScroll().setListener(textSizeRef.get());

        Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
        ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
        // SRC_IN recolours only the spinner's own pixels with the theme tint.
        indeterminateDrawable.setColorFilter(DrawableFactory.defaultTint(theme),
                PorterDuff.Mode.SRC_IN);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        final WebSettings settings = webView.getSettings();

        settings.setUseWideViewPort(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        // JavaScript must be enabled for injectScript's evaluateJavascript styling to run.
        settings.setJavaScriptEnabled(true);

        // Both backgrounds use the theme colour so the area behind a page that is still hidden
        // matches the page.
        webView.setBackgroundColor(ReadingPreferences.Instance.getInstance().getSelectedTheme().getBackgroundColor());
        rootView.setBackgroundColor(ReadingPreferences.Instance.getInstance().getSelectedTheme().getBackgroundColor());

        webView.setVisibility(View.INVISIBLE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Styling runs after every completed load, and Holder reveals the page only after
                // it.
                injectScript();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load hides the web view again so unstyled content is never shown.
                webView.setVisibility(View.INVISIBLE);
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        if (host != null && host.get() != null) {
                            host.get().onTouched();
                        }
                        break;
                }
                // Returning false leaves the touch to the web view, so scrolling and links keep
                // working; the host only hears about finger lifts.
                return false;
            }
        });

        nextView = v.findViewById(ViewIds.next_article_view);
        // Hidden until the scroll callback reports the bottom and updateNextArticle finds a
        // following article.
        nextView.setVisibility(View.GONE);

        nextView.setListener(new ADRNextArticleView.ClickListener() {
            @Override
            public void click() {
                if (host != null && host.get() != null) {
                    host.get().onNextArticle();
                }
            }
        });

        WebView.setWebContentsDebuggingEnabled(false);

        return v;
    }


    @Override
    public void onDestroy() {
        if (bridge != null) {
            bridge = null;
        }

        super.onDestroy();
    }


    @Override
    public void onDetach() {
        // The web view is stopped, cleared and destroyed here, so nothing may use webView after
        // the fragment detaches.
        webView.stopLoading();
        webView.clearCache(true);
        webView.destroy();

        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering here means theme changes made while paused are not applied until the next
        // update call.
        ReadingPreferences.Instance.getInstance().deleteObserver(bridge);

        if (webView != null) {
            // Detaching both listeners stops scroll and over-scroll callbacks from reaching a
            // paused fragment; onResume attaches them again.
            webView.scrollListener = null;
            webView.getOverScroll().setListener(null);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        ReadingPreferences.Instance.getInstance().addObserver(bridge);
        attachScrollCallback();
    }

    private void attachScrollCallback() {
        // Guards calls made before the view exists, such as onResume before onCreateView.
        if (webView == null) return;

        // Plain assignments, so calling this from both onViewCreated and onResume does not stack
        // listeners.
        webView.scrollListener = scrollCallback;
        webView.getOverScroll().setListener(textSizeRef.get());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        attachScrollCallback();
        webView.setVisibility(View.INVISIBLE);

        String articleUuid = this.articleUuid;

        // The progress bar stays visible until Holder hides it after the loaded page has been
        // styled.
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);

        ADRArticleDocument document = ADRManager.getArticleDocument();

        // Host must be set before the view is created; when the host is gone or no document is
        // loaded, nothing is loaded and the progress bar keeps spinning.
        if (host.get() != null && document != null) {
            ExecutorService executorService = host.get().getExecutor();

            // The ArticleLoadCallback receives the article identifier and document alongside the
            // task, so the result can be matched to this fragment.
            executorService.execute(new ArticleLoadTask(
                    new ArticleLoadCallback(this, articleUuid, document),
                    articleUuid,
                    document
            ));
        }
    }

    public void setHost(WeakReference<Host> host) {
        this.host = host;
    }

    public void setThemeListener(WeakReference<OverScrollListener> listener) {
        this.textSizeRef = listener;
    }

    @Override
    public void update(Observable o, final Object arg) {
        // Called through the preferences bridge: restyling is done by running the freshly built
        // script, not by reloading the page.
        injectScript();

        webView.setBackgroundColor(ReadingPreferences.Instance.getInstance().getSelectedTheme().getBackgroundColor());

        if (nextView != null) {
            nextView.applyTheme();
        }
    }


    interface Host {
        void onBottomReached();
        void onTouched();
        void onTextResult(String result);
        void onNextArticle();

        ExecutorService getExecutor();
    }

    /**
     * Held weakly so the web view's listener reference does not keep the fragment alive.
     */
    private static class ScrollCallback implements CustomWebView.ScrollListener {
        final WeakReference<ArticlePageFragment> activity;

        ScrollCallback(ArticlePageFragment owner) {
            activity = new WeakReference<>(owner);
        }

        @Override
        public void onTopReached() {
            if (activity.get() != null) {
                // Both leaving and re-entering the edge state hide the next-article view.
                hideNextArticle(activity.get(), true);
            }
        }

        @Override
        public void onLeaveTop() {
            if (activity.get() != null) {
                hideNextArticle(activity.get(), true);
            }
        }

        @Override
        public void onBottomReached() {
            if (activity.get() != null) {
                ArticlePageFragment owner = activity.get();
                // Shows the next-article view and notifies the host. Because the web view may
                // raise this on many consecutive scroll events, the host can be called repeatedly.
                updateNextArticle(owner, true);

                if (owner.host.get() != null) {
                    owner.host.get().onBottomReached();
                }
            }
        }

        @Override
        public void onScrolledToBottom() {}
    }

    /**
     * Looks up the article after the current one; when found it is bound again on each call, and
     * the view is shown with the in-animation only on the transition from GONE. With no following
     * article the view is hidden, and with no document loaded nothing changes.
     */
    static void updateNextArticle(ArticlePageFragment owner, boolean animated) {
        ADRArticleDocument document = ADRManager.getArticleDocument();

        if (document != null) {
            ADRArticle nextArticle = document.articleAfterGuid(
                    owner.articleUuid,
                    false,
                    false
            );

            if (nextArticle != null) {
                // Rebinding on every bottom event refreshes the text, and the illustration is
                // hidden until its image is shown again.
                owner.nextView.bind(nextArticle);

                if (animated && owner.nextView.getVisibility() == View.GONE) {
                    owner.nextView.setVisibility(View.VISIBLE);

                    // Without a context, such as after detaching, the view is still shown but
                    // without animation.
                    if (owner.getContext() != null) {
                        Animation anim = AnimationUtils.loadAnimation(
                                owner.getContext(), AnimIds.next_article_in);
                        owner.nextView.startAnimation(anim);
                    }
                } else {
                    owner.nextView.setVisibility(View.VISIBLE);
                }
            } else {
                owner.nextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts the out-animation only when the view was visible and a context exists; in every case
     * the view ends up GONE.
     */
    static void hideNextArticle(ArticlePageFragment owner, boolean animated) {
        if (animated && owner.nextView.getVisibility() == View.VISIBLE) {
            if (owner.getContext() != null) {
                Animation anim = AnimationUtils.loadAnimation(
                        owner.getContext(), AnimIds.next_article_out);

                owner.nextView.startAnimation(anim);
                owner.nextView.setVisibility(View.GONE);
            } else {
                owner.nextView.setVisibility(View.GONE);
            }
        } else {
            owner.nextView.setVisibility(View.GONE);
        }
    }
}
