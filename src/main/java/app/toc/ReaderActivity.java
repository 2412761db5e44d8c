package app.toc;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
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

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ADRSetupParameter;
import com.tornemex.adr.AbstractReaderActivity;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ADRDocument;
import com.tornemex.adr.core.ADREPubDocument;
import com.tornemex.adr.core.DocumentManager;
import com.tornemex.adr.view.widget.TextImageButton;
import com.tornemex.adr.view.widget.TextImageCenterButton;
import com.adaptivefolioreader.AEPManager;
import com.adaptivefolioreader.Config;
import com.adaptivefolioreader.model.Chapter;
import com.adaptivefolioreader.model.ExternalBookmark;
import com.adaptivefolioreader.ui.AEPBookFragment;

import app.color.ColorPair;
import app.color.ReadingPreferences;
import app.drawable.DrawableFactory;
import app.drawable.Logger2;
import app.drawable.PageObserver;
import epub.ManagerFactory;
import popup.SettingsPopup;
import res.BoolIds;
import res.DimenIds;
import res.LayoutIds;
import res.StringRes2;
import res.ViewIds;
import res.AnimIds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * EPUB reader activity whose top and bottom bars slide in and hide again after a delay.
 */
public class ReaderActivity extends AbstractReaderActivity implements Observer, AEPManager.AEPListener, TocFragment.TocListener {

    private SettingsPopup popup = null;
    private boolean chromeVisible = true;
    private boolean animating = false;
    private final Handler handler = new Handler();
    private TextImageButton settingsButton;
    private TextImageCenterButton bookmarkButton;
    private PageObserver statusObserver;
    private TextView titleView;
    private TextImageButton backButton;
    private Button tocButton;
    private ProgressBar progressBar;
    private androidx.constraintlayout.widget.ConstraintLayout bottomBar;
    private androidx.constraintlayout.widget.ConstraintLayout topBar;
    private View scrim;
    private AEPBookFragment bookmarkFragment;

    /**
     * Slides both bars into view. The 2000 ms auto-hide is scheduled only when hide is true and
     * the bars were already shown or still moving; from the fully hidden state no timer is set.
     */
    private void showChrome(boolean hide) {
        // Schedule the bars to hide again after two seconds
        if ((chromeVisible || animating) && hide)
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideChrome();
                }
            }, 2000);

        applySystemBarsForMode();

        // These flags are set before the animations start, so a hideChrome timer that fires while
        // animating is true returns without doing anything.
        chromeVisible = true;
        animating = true;

        // The top bar starts offset by its own height and moves to 0. For example, with a height
        // of 120 px it slides up from 120 px below its resting place.
        TranslateAnimation translate = new TranslateAnimation(0.0f, 0.0f, topBar.getHeight(), 0.0f);
        translate.setDuration(250);
        translate.setFillAfter(true);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both bar listeners clear the shared flag. The two animations have the same 250
                // ms duration, so the first one to end clears it.
                animating = false;
                topBar.setVisibility(View.VISIBLE);
                // setFillAfter keeps the final frame until clearAnimation. Visibility is set first
                // so the bar stays shown once the animation is dropped.
                topBar.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        topBar.startAnimation(translate);
        // The bottom bar mirrors the top bar and starts its own height above its resting place.
        translate = new TranslateAnimation(0.0f, 0.0f, -bottomBar.getHeight(), 0.0f);
        translate.setDuration(250);
        translate.setFillAfter(true);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                bottomBar.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                bottomBar.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomBar.startAnimation(translate);
    }

    /**
     * Removes whatever fragment sits in tocContainer. The transaction is committed only when such
     * a fragment exists.
     */
    private void removeBookmarkFragment()
    {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.setCustomAnimations(AnimIds.fragmentEnter, AnimIds.fragmentExit);
        Fragment f = getSupportFragmentManager().findFragmentById(ViewIds.tocContainer);
        if (f != null) {
            t.remove(f);
            t.commit();
        }
    }

    /**
     * Mode 2 leaves the window untouched. Mode 1 skips the decor flags but still gets a
     * transparent status bar. Any other mode gets a stable full-screen layout and has
     * FLAG_FULLSCREEN cleared.
     */
    private void applySystemBarsForMode() {
        if (ADRManager.ADRManagerInstance.getInstance().getDesignParameter().getMode() == 2)
            return;
        final Window window = getWindow();
        if (window == null)
            return;
        if (ADRManager.ADRManagerInstance.getInstance().getDesignParameter().getMode() != 1) {
            final View decor = window.getDecorView();
            if (decor != null) {
                decor.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static Intent createIntent(Context context, ADRDocument document) {
        return new Intent(context, ReaderActivity.class);
    }

    /**
     * This only acts on visible bars that are at rest, so repeated timer calls do nothing.
     */
    private void hideChrome() {
        if (!chromeVisible || animating)
            return;
        final Window window = getWindow();
        if (window != null) {
            final View decor = window.getDecorView();
            if (decor != null) {
                // Immersive flags hide the status and navigation bars until the user swipes from
                // an edge.
                decor.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }

            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        chromeVisible = false;
        animating = true;
        // The bars are set to GONE before the slide starts, and again in onAnimationStart.
        topBar.setVisibility(View.GONE);
        // The direction is the reverse of showChrome: the top bar moves down by its height and the
        // bottom bar moves up by its height.
        TranslateAnimation translate = new TranslateAnimation(0f, 0f, 0f, topBar.getHeight());
        translate.setDuration(250);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                topBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                topBar.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        translate.setFillAfter(true);
        topBar.startAnimation(translate);
        // The settings popup belongs to the chrome, so it is closed along with it and the
        // reference is dropped.
        if (popup != null) {
            popup.hide();
            popup = null;
        }
        bottomBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        translate = new TranslateAnimation(0f, 0f, 0f, -bottomBar.getHeight());
        translate.setDuration(250);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottomBar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                bottomBar.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        translate.setFillAfter(true);
        bottomBar.startAnimation(translate);
    }

    /**
     * Builds a fresh Config from the defaults on every call, so any setting not copied here
     * reverts to its default.
     */
    private void applyReaderConfig() {
        final ColorPair theme = ReadingPreferences.Instance.get().getSelectedTheme();
        Config config = Config.defaultConfig();
        config.setTextColor(theme.getTextColor());
        config.setmBackgroundColor(theme.getBackgroundColor());
        config.setTextRatio(ReadingPreferences.Instance.get().getFontSizeRatio(2));
        config.setLineSpace(ReadingPreferences.Instance.get().getParagraphInterval());
        config.setLoaderColor(DrawableFactory.counterTint(ADRManager.ADRManagerInstance.getInstance().getDesignParameter()));
        ManagerFactory.EPubManagerFactory.getInstance().setConfig(config);
        if (bookmarkFragment != null) {
            // This uses its own Handler rather than the field, so onPause does not cancel the 1000
            // ms bookmark check.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bookmarkFragment.verifyIsBookmarked();
                }
            }, 1000);
        }
    }

    /**
     * Only EPUB documents get a manager; every other class yields null. A manager that is already
     * open is reused, which keeps the document open across recreation.
     */
    @Override
    @Nullable
    protected DocumentManager createDocumentManager(Class<? extends ADRDocument> documentClass) {
        ManagerFactory result = null;
        if (documentClass == ADREPubDocument.class) {
            ManagerFactory central = ManagerFactory.EPubManagerFactory.getInstance();
            // A non-null result from open is treated as failure, and null is returned in that
            // case.
            if ((!central.isOpen())
                    && (central.open(this, AEPManager.Singleton.get(), ADRManager.getEPubDocument())) != null) {
                Logger2.log("ADREPubActivity", "Can't open the current document see if the file exist and we can access it");
                return null;
            }
            result = ManagerFactory.EPubManagerFactory.getInstance();
        }
        return result;
    }

    public void backButtonWasPressed(View view) {
        this.finish();
    }

    @Override
    public void onClose() {
        onBackPressed();
    }

    @Override
    public void onChapterSelected(Chapter chapter)
    {
        ((ManagerFactory) documentManager).goToChapter(chapter);
        removeBookmarkFragment();
    }

    @Override
    public void onBookmarkSelected(ExternalBookmark bookmark) {
        ((ManagerFactory) documentManager).goToBookmark(bookmark);
        removeBookmarkFragment();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(DrawableFactory.boxTint(ADRManager.ADRManagerInstance.getInstance().getDesignParameter()));

        // finish() does not leave onCreate, so the setup below still runs.
        if (!ADRManager.ADRManagerInstance.getInstance().hasDocument()) {
            this.finish();
        }

        setContentView(LayoutIds.readerActivity);
        applySystemBarsForMode();
        // bookmarkFragment is still null here, so the delayed bookmark check is skipped on this
        // first call.
        applyReaderConfig();

        statusObserver = new PageObserver(this, ReadingPreferences.Instance.get());
        // The fragment is found by tag only after recreation. It is rewired to the new activity,
        // and the View passed on the next line is a placeholder.
        TocFragment tocFragment = (TocFragment) getSupportFragmentManager().findFragmentByTag(TocFragment.TAG);
        boolean showChrome = true;

        if (tocFragment != null) {
            tocFragment.setDataSource((ManagerFactory) this.documentManager);
            tocFragment.setListener2(new WeakReference<>(this));
            tableOfContentsButtonWasPressed(new View(this));
            // With the table of contents restored, auto-hide is requested only where button labels
            // are shown.
            showChrome = getResources().getBoolean(BoolIds.showButtonLabels);
        }

        progressBar = findViewById(ViewIds.progressBar);
        bottomBar = findViewById(ViewIds.bottomBar);
        backButton = findViewById(ViewIds.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButtonWasPressed(v);
            }
        });
        settingsButton = findViewById(ViewIds.settingsButton);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsButtonWasPressed(v);
            }
        });
        bookmarkButton = findViewById(ViewIds.bookmarkButton);
        titleView = findViewById(ViewIds.titleView);
        scrim = findViewById(ViewIds.scrim);

        titleView.setText(ADRManager.ADRManagerInstance.getInstance().getTitle());
        // Button widths are known only after layout, so the margins are set just before the first
        // draw. The listener then removes itself so this runs once.
        titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int marginTitle = (int) getBaseContext().getResources().getDimension(DimenIds.titleMargin);
                // Equal margins on both sides keep the title centred and clear of the buttons. For
                // example, with back 100, settings 80, bookmark 60 and titleMargin 16, both
                // margins are max(180, 76) = 180.
                int marginWidth = Math.max(backButton.getWidth() + settingsButton.getWidth(), bookmarkButton.getWidth() + marginTitle);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
                layoutParams.setMarginStart(marginWidth);
                layoutParams.setMarginEnd(marginWidth);
                titleView.setLayoutParams(layoutParams);
                titleView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the bookmarks for the current page. When it is null or empty, a
                // bookmark is created at the current position; otherwise all tagged bookmarks are
                // deleted.
                List<ExternalBookmark> bookmarks = (List<ExternalBookmark>) bookmarkButton.getTag();
                if ((bookmarks == null) || (bookmarks.size() == 0)) {
                    ExternalBookmark bookmark = AEPManager.Singleton.get().createBookmarkForCurrentPosition();
                    if (bookmark != null) {
                        if (bookmarks == null)
                            bookmarks = new ArrayList<ExternalBookmark>(0);
                        bookmarks.add(bookmark);
                    }
                } else
                    ((ManagerFactory) documentManager).deleteBookmarks(bookmarks);
            }
        });

        topBar = findViewById(ViewIds.topBar);
        tocButton = findViewById(ViewIds.tocButton);
        tocButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tableOfContentsButtonWasPressed(v);
            }
        });

        // The book view is replaced on every onCreate.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        bookmarkFragment = new AEPBookFragment();
        bookmarkFragment.setListener(new AEPBookFragment.AEPNavigationListener() {
        });
        t.replace(ViewIds.bookContainer, bookmarkFragment);
        t.commit();

        // This must come after topBar, bottomBar and progressBar are looked up. Their heights are
        // still 0 before the first layout, so this first slide covers no distance.
        showChrome(showChrome);

        final ADRSetupParameter params = ADRManager.ADRManagerInstance.getInstance().getSetupParameter();
        final ReaderTheme design = params.getDesign();
        getWindow().getDecorView().setBackgroundColor(DrawableFactory.outlineTint(design));
        titleView.setTextAppearance(design.getThemeRes());
        progressBar.setProgressTintList(ColorStateList.valueOf(DrawableFactory.placeholderTint(design)));
        progressBar.setSecondaryProgressTintList(ColorStateList.valueOf(DrawableFactory.borderTint(design)));
        bookmarkButton.refresh();
        backButton.setImageDrawable(DrawableFactory.iconDrawable(design, this));
        backButton.setPadding((int) getResources().getDimension(DimenIds.buttonPadding));
        settingsButton.setPadding((int) getResources().getDimension(DimenIds.buttonPadding));
        settingsButton.setImageDrawable(DrawableFactory.endDrawable(design, this));
        tocButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableFactory.menuDrawable(design, this), null);
        tocButton.setCompoundDrawablePadding((int) getResources().getDimension(DimenIds.buttonPadding));
        bookmarkButton.setSelectedImageDrawable(DrawableFactory.suffixDrawable(design, this));

        // Text labels are added only where the resource enables them; otherwise the buttons show
        // icons only.
        if (getResources().getBoolean(BoolIds.showButtonLabels)) {
            backButton.setText(StringRes2.back);
            backButton.setTextColor(DrawableFactory.strokeTint(design));
            settingsButton.setText(StringRes2.settings);
            settingsButton.setTextColor(DrawableFactory.strokeTint(design));
            tocButton.setText(StringRes2.tableOfContents);
            tocButton.setTextColor(DrawableFactory.hintAltTint(design));
            bookmarkButton.setTextColor(DrawableFactory.strokeTint(design));
        }

        backButton.setBackgroundColor(Color.TRANSPARENT);
        settingsButton.setBackgroundColor(Color.TRANSPARENT);
        bookmarkButton.setBackgroundColor(Color.TRANSPARENT);
        titleView.setTextColor(DrawableFactory.strokeTint(design));
        scrim.setBackgroundColor(DrawableFactory.iconAltTint(design));
        bottomBar.setBackgroundColor(DrawableFactory.boxTint(design));

        // These ripple backgrounds replace the transparent colours set just above for back and
        // settings. The bookmark button keeps its transparent colour.
        backButton.setBackground(DrawableFactory.rippleBackground(getApplicationContext()));
        settingsButton.setBackground(DrawableFactory.rippleBackground(getApplicationContext()));

        // Mirror the bottom bar: back and settings on the right, bookmark on the left
        if (params.isRightToLeft())  {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(bottomBar);
            // LEFT and RIGHT are absolute sides that do not follow layout direction, so each
            // constraint has to be swapped explicitly.
            constraintSet.clear(backButton.getId(), ConstraintSet.LEFT);
            constraintSet.connect(backButton.getId(), ConstraintSet.RIGHT, bottomBar.getId(), ConstraintSet.RIGHT);
            constraintSet.clear(settingsButton.getId(), ConstraintSet.LEFT);
            constraintSet.connect(settingsButton.getId(), ConstraintSet.RIGHT, backButton.getId(), ConstraintSet.LEFT);
            constraintSet.clear(bookmarkButton.getId(), ConstraintSet.RIGHT);
            constraintSet.connect(bookmarkButton.getId(), ConstraintSet.LEFT, bottomBar.getId(), ConstraintSet.LEFT);
            constraintSet.applyTo(bottomBar);

            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) backButton.getLayoutParams();
            // For example, a titleMargin of 24 px and a buttonInset of 8 px give a right margin of
            // 16 px.
            int rightMargin = getResources().getDimensionPixelSize(DimenIds.titleMargin) - getResources().getDimensionPixelSize(DimenIds.buttonInset);
            params2.setMargins(params2.leftMargin, params2.topMargin, rightMargin, params2.bottomMargin);
            backButton.setLayoutParams(params2);
            backButton.requestLayout();
            params2 = (ConstraintLayout.LayoutParams) bookmarkButton.getLayoutParams();
            params2.setMargins(getResources().getDimensionPixelSize(DimenIds.bookmarkButtonMargin), params2.topMargin, getResources().getDimensionPixelSize(DimenIds.bookmarkButtonMargin), params2.bottomMargin);
            bookmarkButton.setLayoutParams(params2);
            bookmarkButton.requestLayout();
            backButton.applyRightToLeft();
            settingsButton.applyRightToLeft();
        }

        int colorEnd = DrawableFactory.hoverTint(design);
        int colorStart = DrawableFactory.pressedTint(design);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // A new GradientDrawable runs top to bottom, so pressedTint is at the top and hoverTint at
        // the bottom.
        gradientDrawable.setColors(new int[]{colorStart, colorEnd});
        topBar.setBackground(gradientDrawable);
        tocButton.setBackgroundColor(Color.TRANSPARENT);
        tocButton.setBackground(DrawableFactory.rippleBackground(getApplicationContext()));
        titleView.setTypeface(DrawableFactory.primaryTypeface(design));
        tocButton.setTypeface(DrawableFactory.secondaryTypeface(design));
        settingsButton.setTypeface(DrawableFactory.secondaryTypeface(design));
        bookmarkButton.setTypeface(DrawableFactory.monoTypeface(design));

    }

    @Override
    protected void onDestroy() {
        // The shared manager is closed only when the activity is really finishing. A
        // configuration-change restart keeps the document open for createDocumentManager to reuse.
        if (isFinishing()) {
            ManagerFactory.EPubManagerFactory.getInstance().close();
            ADRManager.ADRManagerInstance.getInstance().onHostActivityClosed(this);
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the latest intent.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        // Drops any pending hideChrome so it cannot run while the activity is paused.
        handler.removeCallbacksAndMessages(null);
        // The observer is removed here and re-added in onResume, so preferences apply only while
        // the activity is in the foreground.
        ReadingPreferences.Instance.get().deleteObserver(statusObserver);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ReadingPreferences.Instance.get().addObserver(statusObserver);
        if (ADRManager.ADRManagerInstance.getInstance().getDesignParameter().getMode() == 1) {
          getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        if (ADRManager.ADRManagerInstance.getInstance().getSetupParameter().isSecureScreen()) {
          // FLAG_SECURE blocks screenshots and screen recording. This class never clears it.
          getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public void settingsButtonWasPressed(View view) {
        Rect bounds = new Rect();
        // The popup is shown only when part of the button is visible on screen.
        if (settingsButton.getGlobalVisibleRect(bounds)) {
            final int x = bounds.left;
            // For example, a top of 1800 px and a popupOffset of 40 px give y = 900 + 40 = 940.
            final int y = bounds.top / 2 + getResources().getDimensionPixelOffset(DimenIds.popupOffset);
            final SettingsPopup.Builder builder = new SettingsPopup.Builder(this);
            // Kept in the field so hideChrome can close it.
            popup = builder.create(x, y, 2);
            popup.prepare();
            popup.show();
        }
    }

    public void tableOfContentsButtonWasPressed(View view) {
        TocFragment.show(this, new WeakReference<>(this));
    }

    @Override
    public void onLayoutChanged(Boolean portrait, int fontStatus) {
        // b is true only in portrait with fontStatus 1. While animating holds b, hideChrome
        // returns early, so the bars stay up. When they are hidden, they are shown with no
        // auto-hide.
        boolean b = (portrait) && (fontStatus == 1);
        if (b && !chromeVisible)
            showChrome(false);
        else
            animating = b;
        // portrait && b equals b, so settings is hidden exactly when b is true.
        settingsButton.setVisibility((portrait && b) ? View.GONE : View.VISIBLE);
        bookmarkButton.setVisibility((portrait) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Only reading preference changes rebuild the reader config.
        if (observable instanceof ReadingPreferences)
            applyReaderConfig();
    }
}
