/*
 * Drives the reader's page-navigation overlay: a horizontal strip of page thumbnails, a seek bar
 * that maps pages onto a 0–1000 scale, a close or contents button and, on large landscape layouts,
 * a view-mode switch with two side icons. onAttach takes the reader and a weak host reference from
 * an ADRPageActivity, and onCreateView looks up the child views. onViewCreated then builds a
 * thumbnail thread pool, binds the strip, styles the controls and registers the fragment as an
 * observer of the reader. Page-change events from the reader move the seek bar, and releasing the
 * seek bar sends a page back to the reader through SeekListener. onDestroyView removes the
 * observer and shuts down the pool, and when no reader was found both view callbacks report page
 * -1 to the activity and leave the views unbound.
 */
package com.tornemex.adr.view.page;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import app.drawable.DrawableFactory;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ADRPageActivity;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ADRReader;
import com.tornemex.adr.view.widget.ADRSwitch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import res.BoolIds;
import res.DimenIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import events.PageChangedEvent;

import app.drawable.ExecutorProvider;

import base.BaseFragment;

public class PageNavigationFragment extends BaseFragment implements Observer {

    private final PageObservable pobs = new PageObservable();

     private PageThumbsBarRecyclerView thumbsBar;
     private Button closeButton;
     private ADRSwitch modeSwitch;
     private ImageView prevIcon;
     private ImageView nextIcon;

    /**
     * Created in onViewCreated with a pool sized by orientation and shut down in onDestroyView; it
     * stays null when no reader was obtained, which is why onDestroyView checks it.
     */
    private ExecutorProvider imageLoader = null;

    /**
     * Held weakly, so the fragment does not keep the host activity reachable; set in onAttach and
     * set to null in onDetach.
     */
    private WeakReference<PageCloseListener> hostRef;

    /**
     * Package-private so SeekListener can call goToPage on it; stays null when the host is not an
     * ADRPageActivity.
     */
    ADRReader source;

    /**
     * True only between SeekListener's onStartTrackingTouch and onStopTrackingTouch.
     */
    boolean userSeeking = false;

    /**
     * Looked up once per view in onCreateView and reset to null in onDestroyView, so a recreated
     * view gets a fresh lookup instead of a view from the old hierarchy.
     */
    private SeekBar pageSeekBar = null;
    private ConstraintLayout contentLayout = null;

    /**
     * Maps a zero-based page index linearly onto the seek bar's 0..1000 range: with 11 pages, page
     * 5 gives 5/10*1000 = 500 and the last page, 10, gives 1000.
     */
    private int pageToProgress(int page) {
        return (int)(((double)page)/(source.getPageCount()-1) * 1000);
    }

    /**
     * Inverse of pageToProgress, truncating toward zero: with 11 pages, progress 537 gives
     * 0.537*10 = 5.37, so page 5, and 999 still gives page 9, so the last page is reached only at
     * exactly 1000.
     */
    int progressToPage(int progress) {
        return (int)((progress/1000.) * (source.getPageCount()-1.));
    }

    /**
     * When articles are loaded or the reader has a table of contents the button gets the end
     * drawable, and on large layouts the contents label; otherwise it gets the start drawable and
     * the close label. On other layouts the text keeps whatever the layout inflated.
     */
    public void styleButton(Context context, ReaderTheme theme) {
        Drawable buttonCompoundDrawable;
        if (ADRManager.getInstance().hasLoadedArticles() || source.hasTableOfContents()) {
            buttonCompoundDrawable = DrawableFactory.endDrawable(theme, getContext());

            if (getResources().getBoolean(BoolIds.largeLayout)) {
                closeButton.setText(StringIds.contentsLabel);
            }
        }
        else {
            buttonCompoundDrawable =
                    DrawableFactory.startDrawable(theme, getContext());

            if (getResources().getBoolean(BoolIds.largeLayout)) {
                closeButton.setText(StringIds.closeLabel);
            }
        }

        // The relative setter puts the drawable in the end slot, which moves to the left side when
        // the layout is right-to-left.
        closeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                buttonCompoundDrawable, null);
        closeButton.setBackground(DrawableFactory.rippleBackground(context));
        closeButton.setTextColor(DrawableFactory.baseTint(theme));
        closeButton.setCompoundDrawablePadding((int) getResources()
                .getDimension(DimenIds.buttonDrawablePadding));
        closeButton.setTypeface(DrawableFactory.monoTypeface(theme));
    }

    /**
     * Returns 1 only when the switch exists and is off, and 2 in every other case, including when
     * the switch was never found; these are the same values the toggle listener passes to
     * setViewMode.
     */
    public int getSwitchMode() {
        if (this.modeSwitch != null && !this.modeSwitch.getIsOn()
                ) {
            return 1;
        }
        return 2;
    }

    /**
     * Jumps the strip without animation; a negative current index leaves the strip where it is.
     */
    public void scrollThumbsToCurrent() {
        if (thumbsBar != null) {
            int pageNumber = source.getCurrentPageIndex();
            if (pageNumber >= 0) {
                thumbsBar.scrollToPage(pageNumber, false);
            }
        }
    }

    public void setHostRef(WeakReference<PageCloseListener> pcl) {
        this.hostRef = pcl;
    }

    /**
     * The switch and both icons are shown only when the large-layout flag, the side-controls flag
     * from the setup parameter and landscape orientation all hold; otherwise all three are removed
     * from layout. Needs the views found in onCreateView, so it must not run when the reader was
     * missing.
     */
    public void updateSideControls(Resources resources) {

        int viewMode = this.source.getViewMode();

        if (resources.getBoolean(BoolIds.largeLayout) &&
                resources.getBoolean(ADRManager.getInstance().getSetupParameter().getSideControlsFlag()) &&
                resources.getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE
        ) {
            // The switch is put in the on position exactly when the reader's view mode is 2.
            this.modeSwitch.setOn(viewMode == 2, false);
            this.modeSwitch.setVisibility(View.VISIBLE);
            this.nextIcon.setVisibility(View.VISIBLE);
            this.prevIcon.setVisibility(View.VISIBLE);
        } else {
            this.modeSwitch.setVisibility(View.GONE);
            this.nextIcon.setVisibility(View.GONE);
            this.prevIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);

        // Only an ADRPageActivity host supplies a reader and a close listener; any other host
        // leaves source null and hostRef unset.
        if (context instanceof ADRPageActivity) {
            ADRPageActivity activity = (ADRPageActivity) context;

            source = activity.getReader();

            setHostRef(new WeakReference<>(activity));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout
        View view = inflater.inflate(LayoutIds.pageNavigationFragment,
                container, false);

        Context context = requireContext();

        // Without a reader the activity is told page -1 and the bare view is returned, so every
        // child-view field stays null; onViewCreated repeats this check and stops before touching
        // them.
        if (source == null) {
            if (context instanceof ADRPageActivity) {
                ((ADRPageActivity) context).onPageSettled(-1);
            }
            return view;
        }

        this.thumbsBar = view.findViewById(ViewIds.thumbsBar);

        this.modeSwitch = view.findViewById(ViewIds.modeSwitch);
        this.prevIcon = view.findViewById(ViewIds.prevIcon);
        // The two icons do not change the view mode themselves; they drive the switch to off and
        // on respectively.
        this.prevIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeSwitch.setOn(false, true);
            }
        });

        this.nextIcon = view.findViewById(ViewIds.nextIcon);
        this.nextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeSwitch.setOn(true, true);
            }
        });

        this.closeButton = view.findViewById(ViewIds.closeButton);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The weak reference is checked first because the activity it points to may
                // already have been collected.
                if (hostRef.get() != null) {
                    hostRef.get().onClose();
                }
            }
        });

        if (pageSeekBar == null) {
            pageSeekBar = view.findViewById(ViewIds.pageSeekBar);
        }

        if (contentLayout == null) {
            contentLayout = view.findViewById(ViewIds.contentLayout);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // removeObservers takes a list, so the fragment is wrapped in a one-element list, matching
        // the list added in onViewCreated.
        ArrayList<Observer> observers = new ArrayList<>();
        observers.add(this);

        if (source != null) {
            source.removeObservers(observers);
        }

        // Shutting the pool down stops it accepting thumbnail work for the discarded view; the
        // next onViewCreated creates a new pool.
        if (this.imageLoader != null) {
            this.imageLoader.getExecutor().shutdown();
        }
        pageSeekBar = null;
        contentLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        hostRef = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        Context context = requireContext();

        if (source == null) {
            if (context instanceof ADRPageActivity) {
                ((ADRPageActivity) context).onPageSettled(-1);
            }
            return;
        }
        // Twelve background threads in landscape and six in portrait; the pool is paired below
        // with the main-thread executor inside one ExecutorProvider.
        ExecutorService executorService;
        if (context.getResources()
                .getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {

            executorService =  Executors.newFixedThreadPool(12);
        } else {
            executorService =  Executors.newFixedThreadPool(6);
        }
        Executor executor = ContextCompat.getMainExecutor(context);

        imageLoader = new ExecutorProvider(executor, executorService);

        // bind registers the strip's own observer and chooses its adapter; the strip itself stays
        // left-to-right because bind gives it a layout manager reversed for right-to-left readers.
        this.thumbsBar.bind(source, imageLoader);
        this.thumbsBar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        ReaderTheme theme = ADRManager.getInstance().getDesignParameter();


        this.modeSwitch.setThumbColor(Color.WHITE);
        this.modeSwitch.setLineColor(DrawableFactory.defaultTint(theme));
        this.modeSwitch.setListener(new ADRSwitch.OnToggleListener() {
            @Override
            public void onToggled(boolean on) {
                // On maps to view mode 2 and off to 1, the values getSwitchMode reports.
                source.setViewMode(on ? 2 : 1);
            }
        });

        this.prevIcon.setImageDrawable(DrawableFactory.dropdownDrawable(theme, context));
        this.nextIcon.setImageDrawable(DrawableFactory.indicatorDrawable(theme, context));

        updateSideControls(getResources());

        styleButton(context, theme);

        View root = getView();

        // GradientDrawable runs top to bottom by default, so the overlay fades from the
        // disabled-alpha tint into the divider tint; the last two colors are the same, so the
        // lower half is one flat color.
        if (root != null) {// Add a gradient
            int semiTransparentDividerColor = DrawableFactory.dividerAltTint(theme);
            int duplicateDividerColor =DrawableFactory.dividerAltTint(theme);

            int alphaColor = DrawableFactory.disabledAlphaTint(theme);

            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            int[] colors = {alphaColor, duplicateDividerColor, semiTransparentDividerColor};
            gd.setColors(colors);

            root.setBackground(gd);
        }

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hostRef.get() != null) {
                    hostRef.get().onClose();
                }
            }
        });


        // The seek bar follows the manager's reading direction, so its progress grows from the
        // right in right-to-left mode.
        if (ADRManager.getInstance().isRightToLeft()) {
            pageSeekBar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        else {
            pageSeekBar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // With the visible flag set, the seek bar is wired up and the fragment starts observing
        // the reader; otherwise the bar is hidden and the layout is re-constrained around it.
        if (ADRManager.getInstance().getDesignParameter().getVisible()) {
            pageSeekBar.setOnSeekBarChangeListener(new SeekListener(this));
            ArrayList<Observer> observers = new ArrayList<>();
            observers.add(this);
            source.addObservers(observers);

            if (getContext() != null) {
                Drawable thumb = DrawableFactory.helperDrawable(
                        ADRManager.getInstance().getDesignParameter(), getContext());

                pageSeekBar.setThumb(thumb);
            }

            // The current track bounds are saved here and copied onto the replacement layer
            // drawable at the end, so the new track keeps the same size.
            Rect bo = pageSeekBar.getProgressDrawable().getBounds();

            // Must match the 1000 scale used by pageToProgress and progressToPage.
            pageSeekBar.setMax(1000);
            // The background track is a rounded rectangle in the corner tint with a transparent
            // stroke; the filled part uses the same shape in the stroke-alt tint.
            GradientDrawable rounded_gr = new GradientDrawable();
            rounded_gr.setShape(GradientDrawable.RECTANGLE);

            rounded_gr.setStroke(getResources()
                            .getDimensionPixelSize(DimenIds.seekBarStrokeWidth),
                    Color.parseColor("#00000000"));

            rounded_gr.setCornerRadius(getResources()
                    .getDimensionPixelSize(DimenIds.seekBarCornerRadius));
            rounded_gr.setColor(DrawableFactory
                    .cornerTint(ADRManager.getInstance().getDesignParameter()));

            GradientDrawable rounded_grT = new GradientDrawable();
            rounded_grT.setShape(GradientDrawable.RECTANGLE);

            rounded_grT.setStroke(getResources().getDimensionPixelSize(DimenIds.seekBarStrokeWidth),
                    Color.parseColor("#00000000"));

            rounded_grT.setCornerRadius(getResources().getDimensionPixelSize(DimenIds.seekBarCornerRadius));

            rounded_grT.setColor(DrawableFactory.strokeAltTint(
                    ADRManager.getInstance().getDesignParameter()));

            ClipDrawable cD;
            // The clip grows from the start edge, which the seek bar's layout direction resolves
            // to the right in right-to-left mode, so the filled part follows the reading direction.
            if (!ADRManager.getInstance().isRightToLeft()) {
                cD = new ClipDrawable(
                        rounded_grT, Gravity.START, ClipDrawable.HORIZONTAL);
            }
            else {
                cD = new ClipDrawable(
                        rounded_grT, Gravity.START, ClipDrawable.HORIZONTAL);
            }

            Drawable[] cdArray = {rounded_gr, cD};

            // ProgressBar finds the layer to fill by the android.R.id.progress id and drives that
            // ClipDrawable's level from progress, so both ids must be set on the layers.
            LayerDrawable finalDra = new LayerDrawable(cdArray);
            finalDra.setId(0, android.R.id.background);
            finalDra.setId(1, android.R.id.progress);
            finalDra.setDrawableByLayerId(android.R.id.background, rounded_gr);
            finalDra.setDrawableByLayerId(android.R.id.progress, cD);
            pageSeekBar.setProgressDrawable(finalDra);
            pageSeekBar.getProgressDrawable().setBounds(bo);

            // Places the thumb for the reader's current page when the view is created; later moves
            // come from update.
            pageSeekBar.setProgress(pageToProgress(source.getCurrentPage()));
        }
        else {
            pageSeekBar.setVisibility(View.GONE);

            // The ConstraintSet is cloned from the live layout so the layout's other constraints
            // are kept; only the close button's bottom is rebound to the top of the thumbnail
            // strip, with the configured margin.
            ConstraintSet cs = new ConstraintSet();
            cs.clone(contentLayout);
            cs.connect(ViewIds.closeButton, ConstraintSet.BOTTOM,
                   ViewIds.thumbsBar, ConstraintSet.TOP,
                    getResources().getDimensionPixelSize(DimenIds.closeButtonMargin));
            cs.applyTo(contentLayout);
        }
    }

    /**
     * Only a PageChangedEvent from an ADRReader moves the bar; setting progress here does not
     * navigate, because SeekListener calls goToPage only when a touch is released.
     */
    @Override
    public void update(Observable o, Object data) {
        if (o instanceof ADRReader) {
            if (data instanceof PageChangedEvent) {
                int page = ((PageChangedEvent) data).page;
                this.pageSeekBar.setProgress(this.pageToProgress(page));
            }
        }
    }

    class PageObservable extends Observable{
        PageObservable(){
            super();
        }
    }

    /**
     * Implemented by the host activity and called when the close button is tapped.
     */
    public interface PageCloseListener {
        void onClose();
    }
}
