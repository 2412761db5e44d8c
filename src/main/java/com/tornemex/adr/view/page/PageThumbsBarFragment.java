/*
 * Drives the page navigation bar: a thumbnail strip, a single/double page switch with its icons, a
 * summary button and an optional page seek bar, all working against the ArticlePageController from
 * the host activity. onAttach takes the controller and a weakly held summary listener from an
 * ADRPageActivity host. When there is no controller, both view callbacks tell the host its page
 * position is -1 and stop, so the view fields stay null. Otherwise onCreateView looks up the views
 * and onViewCreated binds the strip, applies the reader theme and, if the theme has a progress
 * bar, registers this fragment as an Observer of the controller. From then on, update moves the
 * seek bar on each ProgressEvent until onDestroyView unregisters it. Positions on the seek bar use
 * a 0–1000 scale, converted by pageToProgress and progressToPage.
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

import com.tornemex.adr.ADRApp;
import com.tornemex.adr.ADRPageActivity;
import com.tornemex.adr.BoolRes;
import com.tornemex.adr.DimenRes;
import com.tornemex.adr.IdRes2;
import com.tornemex.adr.LayoutRes2;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.StringRes;
import com.tornemex.adr.core.ArticlePageController;
import com.tornemex.adr.core.event.PageEvent;
import com.tornemex.adr.core.event.ProgressEvent;
import com.tornemex.adr.utils.ColorUtils2;
import com.tornemex.adr.view.ADRAbstractFragment;
import com.tornemex.adr.view.widget.ADRSwitch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class PageThumbsBarFragment extends ADRAbstractFragment implements Observer {
    class ThumbsBarObservable extends Observable { }

    /**
     * Set in onAttach only when the host is an ADRPageActivity; while it is null, onCreateView and
     * onViewCreated skip all setup.
     */
    ArticlePageController document;

    /**
     * Held weakly so the fragment does not keep the host activity reachable; set to null in
     * onDetach.
     */
    private WeakReference<SummaryListener> listenerRef;
    private ADRSwitch pageModeSwitch;
    private ImageView singlePageIcon;
    private ImageView doublePageIcon;

    private PageThumbsBarRecyclerView thumbsBar;

    boolean loaded = false;

    private SeekBar pageSeekBar = null;
    private Button summaryButton;

    private ConstraintLayout thumbBarLayout = null;

    public PageThumbsBarFragment(){
        new ThumbsBarObservable();
    }

    @Override
    public void onAttach(@NonNull Context context){
        super.onAttach(context);
        if(context instanceof ADRPageActivity){
            ADRPageActivity pageActivity = (ADRPageActivity) context;
            document = pageActivity.getArticlePageController();
            setListener(new WeakReference<>(pageActivity));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle){
        View view = layoutInflater.inflate(LayoutRes2.adaptive_adr_pdf_thumb_bar, viewGroup, false);

        Context context = requireContext();

        // Returns the bare layout without looking up any views, so every view field stays null for
        // this instance.
        if(document == null){
            if(context instanceof ADRPageActivity){
                ((ADRPageActivity) context).setPagePosition(-1);
            }
            return view;
        }

        thumbsBar = view.findViewById(IdRes2.thumbs_bar);
        pageModeSwitch = view.findViewById(IdRes2.page_mode_switch);
        singlePageIcon = view.findViewById(IdRes2.single_page_icon);
        singlePageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The single-page icon turns the switch off and the double-page icon turns it on,
                // matching getPageMode, where off means 1 and on means 2.
                pageModeSwitch.setOn(false, true);
            }
        });
        doublePageIcon = view.findViewById(IdRes2.double_page_icon);
        doublePageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageModeSwitch.setOn(true, true);
            }
        });
        summaryButton = view.findViewById(IdRes2.apr_appbar_summary_button);
        summaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listenerRef.get() != null)
                listenerRef.get().onSummaryClick();
            }
        });

        // These are looked up on every onCreateView, so they always refer to the current view.
        pageSeekBar = view.findViewById(IdRes2.page_seek);

        thumbBarLayout = view.findViewById(IdRes2.thumbBarLayout);

        return view;
    }

    // 2 = double page mode, 1 = single page mode
    public int getPageMode(){
        int mode;
        if(null != pageModeSwitch){
            mode = pageModeSwitch.getIsOn() ? 2 : 1;
        }else{
            // Before onCreateView has found the switch, the mode is reported as double page.
            mode = 2;
        }

        return mode;
    }
    public void scrollToCurrentPage(){
        if(thumbsBar != null) {
            int currentPage = document.getCurrentPage();
            // A negative current page means there is no page to show, so the strip is not
            // scrolled.
            if (currentPage >= 0) {
                thumbsBar.scrollTo(currentPage, false);
            }
        }
    }

    public void setListener(WeakReference<SummaryListener> listener){
        listenerRef = listener;
    }

    public void updateLayoutForOrientation(Resources resources){
        int viewMode = document.getViewMode();
        // Two-page controls appear only on a tablet whose settings resource flag is also true, and
        // only in landscape. For example, on a landscape tablet with view mode 2 the switch is set
        // on and all three controls are shown; on a phone all three are hidden. This needs the
        // views found in onCreateView.
        boolean shouldUse2Page = resources.getBoolean(BoolRes.adaptive_adr_is_tablet) && resources.getBoolean(ADRApp.ADRAppSingleton.get().getSettings().getTabletResId());
        if(shouldUse2Page && resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            pageModeSwitch.setOn(viewMode == 2, false);
            pageModeSwitch.setVisibility(View.VISIBLE);
            doublePageIcon.setVisibility(View.VISIBLE);
            singlePageIcon.setVisibility(View.VISIBLE);
        }else{
            pageModeSwitch.setVisibility(View.GONE);
            doublePageIcon.setVisibility(View.GONE);
            singlePageIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // removeObservers takes a list, so this fragment is wrapped in a one-element list, the
        // same shape addObservers receives in onViewCreated.
        ArrayList<Observer> observers = new ArrayList<>();
        observers.add(this);

        if(document != null)
            document.removeObservers(observers);

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        listenerRef = null;
        super.onDetach();
    }

    private int pageToProgress(int page){
        // Maps a page index onto the seek bar's 0–1000 range. For example, with 11 pages, page 5
        // gives 5 / 10 × 1000 = 500.
        return (int)(((double)page / (document.getPageCount() - 1)) * 1000.0);
    }

    static int progressToPage(PageThumbsBarFragment fragment, int progress){
        // Inverse of pageToProgress, truncating toward zero. For example, with 11 pages, progress
        // 500 gives page 5, and progress 999 gives 9.99, which becomes page 9.
        return (int)((progress / 1000.0) * (fragment.document.getPageCount() - 1.0));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = requireContext();
        if(document == null && context instanceof ADRPageActivity){
            ((ADRPageActivity) context).setPagePosition(-1);
        }
        // Stops here because every step below uses the controller or the views that onCreateView
        // found only when a controller was present.
        if(document == null){
            return;
        }

        thumbsBar.bind(document);
        // The thumbnail strip is always laid out left to right; reading direction is applied only
        // to the seek bar further down.
        thumbsBar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        ReaderTheme theme = ADRApp.ADRAppSingleton.get().getTheme();

        this.pageModeSwitch.setThumbColor(Color.WHITE);
        this.pageModeSwitch.setLineColor(ColorUtils2.getSwitchLineColor(theme));
        this.pageModeSwitch.setListener(new ADRSwitch.SwitchListener() {
            @Override public void onChanged(boolean value) {
                // Switch on means view mode 2 (double page) and off means 1 (single page), the
                // same mapping used in updateLayoutForOrientation.
                document.setViewMode(value ? 2 : 1);
            }
        });
        this.singlePageIcon.setImageDrawable(ColorUtils2.getSinglePageIcon(theme, context));
        this.doublePageIcon.setImageDrawable(ColorUtils2.getDoublePageIcon(theme, context));

        updateLayoutForOrientation(getResources());

        Drawable sideMenuBtn;
        // The bookmarks icon and label are used only outside article mode with a non-empty
        // document; otherwise the button shows the table-of-contents icon and label.
        if(!ADRApp.ADRAppSingleton.get().isArticleMode() && !document.isEmpty()){
            sideMenuBtn = ColorUtils2.getBookmarksIcon(theme, getContext());
            if(getResources().getBoolean(BoolRes.adaptive_adr_is_tablet)) {
                summaryButton.setText(StringRes.adaptive_adr_toc_title_bookmarks);
            }
        }else{
            sideMenuBtn = ColorUtils2.getTocIcon(theme, getContext());
            if(getResources().getBoolean(BoolRes.adaptive_adr_is_tablet)) {
                summaryButton.setText(StringRes.adaptive_adr_toc);
            }
        }

        this.summaryButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, sideMenuBtn, null);

        this.summaryButton.setBackground(ColorUtils2.getTocBackground(context));
        this.summaryButton.setTextColor(ColorUtils2.getTocTextColor(theme));
        this.summaryButton.setCompoundDrawablePadding((int)getResources().getDimension(DimenRes.adaptive_adr_button_drawable_pading));

        this.summaryButton.setTypeface(ColorUtils2.getReaderTypeface(theme));

        View fragmentView = getView();
        if(fragmentView != null){
            // With three evenly spaced colours running top to bottom, the top half blends from the
            // start colour to the middle colour and the bottom half stays the middle colour.
            int[] colors = new int[3];
            colors[2] = ColorUtils2.getThumbsGradientMiddle(theme);
            colors[1] = ColorUtils2.getThumbsGradientMiddle(theme);
            colors[0] = ColorUtils2.getThumbsGradientStart(theme);

            GradientDrawable thumbBar = new GradientDrawable();
            thumbBar.setShape(GradientDrawable.RECTANGLE);
            thumbBar.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            thumbBar.setColors(colors);
            fragmentView.setBackground(thumbBar);
        }

        summaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listenerRef.get() != null)
                    listenerRef.get().onSummaryClick();
            }
        });

        summaryButton.setTypeface(ColorUtils2.getReaderTypeface(theme));

        if(ADRApp.ADRAppSingleton.get().isRightToLeft()) {
            pageSeekBar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else {
            pageSeekBar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Only themes with a progress bar get the seek bar wiring and controller observation;
        // otherwise the seek bar is hidden and the layout is adjusted.
        if (ADRApp.ADRAppSingleton.get().getTheme().hasProgressBar()) {
            pageSeekBar.setOnSeekBarChangeListener(new PageSeekBarListener(this));

            ArrayList<Observer> observers = new ArrayList<>();
            observers.add(this);
            document.addObservers(observers);

            if (getContext() != null) {
                Drawable drawable = ColorUtils2.getSeekThumb(ADRApp.ADRAppSingleton.get().getTheme(), getContext());
                pageSeekBar.setThumb(drawable);
            }

            Rect receiveR;
            // Bounds of the current progress drawable, captured so they can be copied onto the
            // replacement drawable after it is set.
            receiveR = pageSeekBar.getProgressDrawable().getBounds();

            // Matches the 0–1000 scale used by pageToProgress and progressToPage.
            pageSeekBar.setMax(1000);

            GradientDrawable progressBackground = new GradientDrawable();
            progressBackground.setShape(GradientDrawable.RECTANGLE);
            progressBackground.setStroke(getResources().getDimensionPixelSize(DimenRes.adaptive_adr_seekbar_progress_margin), Color.parseColor("#00000000"));
            progressBackground.setCornerRadius(getResources().getDimensionPixelSize(DimenRes.adaptive_adr_article_cta_corner));
            progressBackground.setColor(ColorUtils2.getProgressFillColor(ADRApp.ADRAppSingleton.get().getTheme()));

            GradientDrawable progressPart = new GradientDrawable();
            progressPart.setShape(GradientDrawable.RECTANGLE);
            progressPart.setStroke(getResources().getDimensionPixelSize(DimenRes.adaptive_adr_seekbar_progress_margin), Color.parseColor("#00000000"));
            progressPart.setCornerRadius(getResources().getDimensionPixelSize(DimenRes.adaptive_adr_article_cta_corner));
            progressPart.setColor(ColorUtils2.getProgressBgColor(ADRApp.ADRAppSingleton.get().getTheme()));

            ClipDrawable progressPartClip;
            // The clip grows from START, which the seek bar's layout direction resolves to the
            // right in RTL, so the filled part starts at the reading start.
            if(!ADRApp.ADRAppSingleton.get().isRightToLeft()) {
                progressPartClip = new ClipDrawable(progressPart, Gravity.START, ClipDrawable.HORIZONTAL);
            }else{
                progressPartClip = new ClipDrawable(progressPart, Gravity.START, ClipDrawable.HORIZONTAL);
            }

            Drawable[] progressDrawables = {progressBackground, progressPartClip};
            LayerDrawable seekBarProgressDrawableLayer = new LayerDrawable(progressDrawables);

            int backgroundDrawableId = 0;
            int progressDrawabledId = 1;

            // Tagging layer 0 as android.R.id.background and layer 1 as android.R.id.progress lets
            // the SeekBar find the clip layer and set its level as progress changes.
            seekBarProgressDrawableLayer.setId(backgroundDrawableId, android.R.id.background);
            seekBarProgressDrawableLayer.setId(progressDrawabledId, android.R.id.progress);

            seekBarProgressDrawableLayer.setDrawableByLayerId(android.R.id.background, progressBackground);
            seekBarProgressDrawableLayer.setDrawableByLayerId(android.R.id.progress, progressPartClip);

            pageSeekBar.setProgressDrawable(seekBarProgressDrawableLayer);
            pageSeekBar.getProgressDrawable().setBounds(receiveR);
            // The initial position comes from the controller's current progress, passed through
            // the same 0–1000 mapping.
            pageSeekBar.setProgress(pageToProgress(document.getCurrentProgress()));

        } else {
            pageSeekBar.setVisibility(View.GONE);

            // With the seek bar gone, the summary button's bottom is tied to the top of the
            // thumbnail strip with the TOC margin, so it sits directly above the strip.
            ConstraintSet constraints = new ConstraintSet();
            constraints.clone(thumbBarLayout);

            constraints.connect(IdRes2.apr_appbar_summary_button,ConstraintSet.BOTTOM, IdRes2.thumbs_bar, ConstraintSet.TOP, getResources().getDimensionPixelSize(DimenRes.adaptive_adr_app_bar_button_toc_margin));

            constraints.applyTo(thumbBarLayout);
        }
    }

    @Override
    public void update(Observable observable, Object obj) {
        // Reacts only to ProgressEvent notifications from an ArticlePageController; any other
        // observable or payload is ignored.
        if(observable instanceof ArticlePageController && obj instanceof ProgressEvent){

            PageEvent event = (ProgressEvent) obj;
            // For example, with 11 pages, an event with progress 5 moves the bar to 500.
            pageSeekBar.setProgress(pageToProgress(event.progress));
        }
    }

    /**
     * Implemented by the host activity, which onAttach passes in as the weakly held listener.
     */
    public interface SummaryListener{
        void onSummaryClick();
    }
}
