/*
 * Shows one article of the current article document in a WebView, loads it on the executor
 * supplied by the listener, and themes it by injecting a script from ThemeManager each time a page
 * finishes. The web view stays invisible until that script's callback posts a delayed reveal.
 * Swipe gestures on the web view, routed through a static callback class, slide a "next article"
 * view in or out. Theme changes arrive through update(), which re-injects the script. setListener
 * and setOverScrollListener must be called before the view is created, because onCreateView and
 * onViewCreated dereference both references without a null check.
 */
package com.tornemex.adr.view.article;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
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
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tornemex.adr.ADRApp;
import com.tornemex.adr.IdRes2;
import com.tornemex.adr.LayoutRes2;
import com.tornemex.adr.ServiceLocator;
import com.tornemex.adr.core.ADRArticleDocument;
import com.tornemex.adr.core.article.ArticleLoadTask;
import com.tornemex.adr.core.article.ADRArticle;
import com.tornemex.adr.core.theme.ThemeManager;
import com.tornemex.adr.utils.ColorUtils2;
import com.tornemex.adr.utils.SettingsObserver;
import com.tornemex.adr.view.ADRAbstractFragment;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;

@SuppressWarnings("deprecation")
public class ADRArticleFragment extends ADRAbstractFragment implements Observer {

    /**
     * Read from the "Article_uuid" argument; stays null when the fragment has no arguments, and is
     * used both to load this article and to find the one after it.
     */
    private String articleGuid;
    /**
     * Built with this fragment in onCreate, added to ThemeManager in onResume and removed in
     * onPause, so it is registered only while the fragment is resumed.
     */
    private SettingsObserver settingsObserver;

    ProgressBar progressBar;

    WeakReference<ArticleFragmentListener> listener;
    private WeakReference<ArticleDataSource> overScrollListener;
    CustomWebView webView;
    private ADRNextArticleView nextArticleView;
    /**
     * Created once per fragment and attached to the web view by bindWebView, which runs after view
     * creation and on every resume.
     */
    private final NextArticleCallbacks webViewListener = new NextArticleCallbacks(this);

    /**
     * Holds the fragment only through a weak reference, so the web view keeping this listener does
     * not by itself keep the fragment reachable; each callback does nothing once the fragment is
     * gone.
     */
    private static class NextArticleCallbacks implements CustomWebView.WebViewGestureListener {
        final WeakReference<ADRArticleFragment> fragmentRef;
        NextArticleCallbacks(ADRArticleFragment fragment){
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSwipeUp() {
            if(fragmentRef.get() != null)
                showNextArticle(fragmentRef.get(),true);
        }

        @Override
        public void onSwipeDown() {
            if(fragmentRef.get() != null)
                hideNextArticle(fragmentRef.get(),true);
        }

        @Override
        public void onSwipeIgnored() {

        }

        /**
         * A dismissal hides the next-article view with animation and then tells the fragment
         * listener.
         */
        @Override
        public void onSwipeDismissed() {
            if(fragmentRef.get() != null) {
                ADRArticleFragment fragment = fragmentRef.get();
                hideNextArticle(fragment, true);
                if (fragment.listener.get() != null) fragment.listener.get().onNextArticleDismissed();
            }

        }
    }

    public void setListener(WeakReference<ArticleFragmentListener> listener) {
        this.listener = listener;
    }

    public void setOverScrollListener(WeakReference<ArticleDataSource> overScrollListener) {
        this.overScrollListener = overScrollListener;
    }

    /**
     * Implemented by the host; getExecutor supplies the executor that runs article loading in
     * onViewCreated.
     */
    interface ArticleFragmentListener {
        ExecutorService getExecutor();
        void onArticleLoaded(String output);
        void onWebViewTouched();
        void onNextArticleDismissed();
        void onNextArticleClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            articleGuid = bundle.getString("Article_uuid");
        }
        settingsObserver = new SettingsObserver(this,
                ThemeManager.ThemeManagerHolder.getInstance());
    }

    /**
     * Setup the article content
     *
     * @param inflater Layout Inflater
     * @param container the container layout that will hold the article
     * @param savedInstanceState the savedInstance
     * @return the view for the article.
     */
    @SuppressWarnings("deprecation")
    @Nullable
    @Override
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes2.adaptive_adr_article_reading_page, container, false);

        webView = view.findViewById(IdRes2.article_webview);
        progressBar = view.findViewById(IdRes2.article_progress);
        ConstraintLayout backgroundContainer = view.findViewById(IdRes2.article_fragment_background);

        // The web view starts hidden and is switched to INVISIBLE further down, so the page is
        // never shown before the theme script has run.
        webView.setVisibility(View.GONE);

        // If the data source has already been collected, this passes null and over-scroll has no
        // listener until bindWebView runs.
        webView.getOverScroll().setListener(overScrollListener.get());

        progressBar.getIndeterminateDrawable().setColorFilter(ColorUtils2.resolveColor(ADRApp.ADRAppSingleton.getInstance().getCurrentTheme()), PorterDuff.Mode.SRC_IN);

        // Set WebView Layer Type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Hardware layers from API 22 upward, software layers on older versions.
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // JavaScript must be enabled for the theme script to run in injectReaderScript.
        webSettings.setJavaScriptEnabled(true);

        webView.setBackgroundColor(ThemeManager.ThemeManagerHolder.getInstance().getPalette().getBackgroundColor());
        backgroundContainer.setBackgroundColor(ThemeManager.ThemeManagerHolder.getInstance().getPalette().getBackgroundColor());
        webView.setVisibility(View.INVISIBLE);

        // Every new page load hides the web view again; when it finishes, the theme script is
        // injected, and its callback makes the view visible.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                injectReaderScript();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        // Only ACTION_UP is reported; returning false leaves the event to the web view, so
        // scrolling and swipe detection still work.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        if (listener != null && listener.get() != null)
                            listener.get().onWebViewTouched();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        nextArticleView = view.findViewById(IdRes2.article_next_article);
        // Hidden at start; showNextArticle makes it visible on a swipe up.
        nextArticleView.setVisibility(View.GONE);

        nextArticleView.setOnNextArticleClickListener(new ADRNextArticleView.NextArticleClickListener() {
            @Override
            public void onClick() {
                if (listener != null && listener.get() != null)
                    listener.get().onNextArticleClicked();
            }
        });

        // This static call applies to every WebView in the process, not only this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled(false);

        return view;
    }

    /**
     * Bind webView gestureListener/
     */
    private void bindWebView(){
        // Guards calls made before onCreateView has assigned the web view.
        if(webView == null) return;
        webView.gestureListener = webViewListener;
        webView.getOverScroll().setListener(overScrollListener.get());
    }

    /**
     * Inject the JS Script to apply the theme
     */
    @SuppressWarnings("deprecation")
    private void injectReaderScript() {
        String script = ThemeManager.ThemeManagerHolder.getInstance().getScript(getContext());

        // The legacy script replaces the normal one up to and including API 19; for example API 19
        // runs the legacy script through evaluateJavascript, API 18 runs it as a javascript: URL,
        // and API 21 runs the normal script through evaluateJavascript.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            script = ThemeManager.ThemeManagerHolder.getInstance().getLegacyScript(getContext());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    // The reveal is posted only while the view is hidden, so re-injection after a
                    // theme change on a visible page posts nothing; otherwise the view is revealed
                    // 200 ms later on the main looper.
                    if (webView.getVisibility() != View.VISIBLE) {
                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(new RevealWebViewRunnable(ADRArticleFragment.this), 200);
                    }
                    if (progressBar.getVisibility() != View.GONE) {
                        progressBar.post(new FragmentBinder(ADRArticleFragment.this));
                    }
                }
            });
        } else {
            // Without evaluateJavascript there is no completion callback, so the view is shown
            // right away.
            webView.loadUrl("javascript:" + script);
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindWebView();
        webView.setVisibility(View.INVISIBLE);
        // The guid is captured for the load listener before the task is submitted.
        final String guid = articleGuid;
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
        ADRArticleDocument document = ADRApp.getArticleDocument();
        // Loading starts only when both a listener and an article document exist; otherwise the
        // progress bar stays visible and the web view stays hidden.
        if (listener.get() != null && document != null) {
            listener.get().getExecutor().execute(
                    new ArticleLoadTask(new ArticleLoadListener(this,guid),
                            document.articleForGuid(guid)));

        }
    }

    @Override
    public void onDestroy() {
        if (settingsObserver != null) settingsObserver = null;
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        // Stops any pending load, clears the cache including disk files, and destroys the web view
        // before detaching.
        webView.stopLoading();
        webView.clearCache(true);
        webView.destroy();
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unbinding the gesture and over-scroll listeners while paused means swipes cannot move
        // the next-article view; onResume binds them again.
        ThemeManager.ThemeManagerHolder.getInstance().deleteObserver(settingsObserver);
        if(webView != null){
            webView.gestureListener = null;
            webView.getOverScroll().setListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeManager.ThemeManagerHolder.getInstance().addObserver(settingsObserver);
        bindWebView();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Re-running the script and resetting the background applies the new palette to a page
        // that is already loaded.
        injectReaderScript();
        webView.setBackgroundColor(ThemeManager.ThemeManagerHolder.getInstance().getPalette().getBackgroundColor());

        if (nextArticleView != null)
            nextArticleView.refresh();

    }

    /**
     * Looks up the article after this one with both flags false; if one exists it is bound and
     * shown, sliding up only when animate is set, the view was GONE and the fragment has a
     * context; an already visible view is just rebound. With no next article the view is hidden.
     */
    static void showNextArticle(ADRArticleFragment fragment,boolean animate){
        ADRArticleDocument document = ADRApp.getArticleDocument();
        if (document != null) {
            ADRArticle next = document.articleAfterGuid(fragment.articleGuid, false, false);
            if (next != null) {
                fragment.nextArticleView.bindArticle(next);
                if (animate && fragment.nextArticleView.getVisibility() == View.GONE) {
                    fragment.nextArticleView.setVisibility(View.VISIBLE);
                    if (fragment.getContext() != null) {
                        Animation slide_up = AnimationUtils.loadAnimation(fragment.getContext(),
                                ServiceLocator.adr_next_article_slide_up);
                        fragment.nextArticleView.startAnimation(slide_up);
                    }
                } else {
                    fragment.nextArticleView.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.nextArticleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Slides down only when animate is set, the view is visible and the fragment has a context; in
     * every case the view ends up GONE.
     */
    static void hideNextArticle(ADRArticleFragment fragment,boolean animate) {
        if(animate && fragment.nextArticleView.getVisibility() == View.VISIBLE) {
            if (fragment.getContext() != null) {
                Animation slide_down = AnimationUtils.loadAnimation(fragment.getContext(),
                        ServiceLocator.adr_next_article_slide_down);
                fragment.nextArticleView.setVisibility(View.GONE);
                fragment.nextArticleView.startAnimation(slide_down);
            } else {
                fragment.nextArticleView.setVisibility(View.GONE);
            }
        }else{
            fragment.nextArticleView.setVisibility(View.GONE);
        }
    }



}
