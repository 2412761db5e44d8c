/*
 * A three-panel selector for the table of contents, in which left, center and right panels act as
 * tabs inside a ConstraintLayout. The constructor calls initViews, which inflates the layout,
 * styles the labels from the reader theme, wires the panel click listeners and applies the first
 * selection. setMode then places two guidelines and sets panel visibility from the layout value,
 * and derives the selected position from the mode. Each change of position runs applySelection,
 * which recolors the panels and reports the choice to the listener. The listener is dropped when
 * the view is detached.
 */
package com.tornemex.adr.view.tableOfContent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import res.LayoutIds;
import res.StringRes;
import res.ViewIds;
import app.drawable.DrawableFactory;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ReaderTheme;

public class ADRTocSelector extends ConstraintLayout {

    enum SelectorPosition {
        NONE, LEFT, CENTER, RIGHT
    }


    private TextView leftLabel;
    private TextView centerLabel;
    private TextView rightLabel;
    private ConstraintLayout leftPanel;
    private ConstraintLayout centerPanel;
    private ConstraintLayout rightPanel;
    private Guideline startGuideline;
    private Guideline endGuideline;


    private SelectorListener listener;
    private SelectorPosition selection = SelectorPosition.NONE;
    private int mode = 1;

    /**
     * In modes 1 and 4, the selected panel gets the overlay background and contrast text, and the
     * other two get the accent background and base text. The listener is then told which side was
     * picked. NONE falls into the left branch, so left is drawn as selected. Any other mode
     * restyles only the right panel and always reports right, whatever the selection is.
     */
    private void applySelection() {
        // The theme is read again on every call, so recoloring follows the current design
        // parameters rather than those present at construction.
        ReaderTheme designParameter = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
        if ((mode == 4) || (mode == 1)) {
            if (selection==SelectorPosition.RIGHT) {
                leftPanel.setBackgroundColor(DrawableFactory.accentTint(designParameter));
                centerPanel.setBackgroundColor(DrawableFactory.accentTint(designParameter));
                rightPanel.setBackgroundColor(DrawableFactory.iconOverlayTint(designParameter));
                rightLabel.setTextColor(DrawableFactory.contrastTint(designParameter));
                leftLabel.setTextColor(DrawableFactory.baseTint(designParameter));
                centerLabel.setTextColor(DrawableFactory.baseTint(designParameter));
                if (listener != null)
                    listener.onRightSelected();
            } else if (selection==SelectorPosition.CENTER) {
                rightPanel.setBackgroundColor(DrawableFactory.accentTint(designParameter));
                leftPanel.setBackgroundColor(DrawableFactory.accentTint(designParameter));
                centerPanel.setBackgroundColor(DrawableFactory.iconOverlayTint(designParameter));
                centerLabel.setTextColor(DrawableFactory.contrastTint(designParameter));
                leftLabel.setTextColor(DrawableFactory.baseTint(designParameter));
                rightLabel.setTextColor(DrawableFactory.baseTint(designParameter));
                if (listener != null)
                    listener.onCenterSelected();
            } else {
                rightPanel.setBackgroundColor(DrawableFactory.accentTint(designParameter));
                centerPanel.setBackgroundColor(DrawableFactory.accentTint(designParameter));
                leftPanel.setBackgroundColor(DrawableFactory.iconOverlayTint(designParameter));
                leftLabel.setTextColor(DrawableFactory.contrastTint(designParameter));
                rightLabel.setTextColor(DrawableFactory.baseTint(designParameter));
                centerLabel.setTextColor(DrawableFactory.baseTint(designParameter));
                if (listener != null)
                    listener.onLeftSelected();
            }
        } else {
            // Outside modes 1 and 4, only the right panel changes. Its text, leading drawable and
            // typeface are reset, and the left and center panels keep whatever colors they last
            // had.
            rightPanel.setBackgroundColor(DrawableFactory.accentTint(designParameter));
            rightLabel.setTextColor(DrawableFactory.baseTint(designParameter));
            rightLabel.setText(StringRes.RIGHT);
            rightLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableFactory.leadingDrawable(designParameter, getContext()), null, null, null);
            rightLabel.setTypeface(DrawableFactory.monoTypeface(designParameter));
            if (listener != null)
                listener.onRightSelected();
        }
    }

    /**
     * mode is stored as is. layout picks the panels: 2 is right only, 3 is left and right split at
     * half, 6 is center and right, and 7 is all three at 30% and 60%. Any other layout leaves the
     * layout unchanged.
     */
    public void setMode(int mode, int layout) {
        this.mode = mode;
        if (layout == 2) {
            // With both guidelines at 0.0 and the left and center panels gone, only the right
            // panel remains visible.
            startGuideline.setGuidelinePercent(0.0f);
            endGuideline.setGuidelinePercent(0.0f);
            leftPanel.setVisibility(View.GONE);
            centerPanel.setVisibility(View.GONE);
            rightPanel.setVisibility(View.VISIBLE);
        } else if (layout == 3) {
            startGuideline.setGuidelinePercent(0.5f);
            endGuideline.setGuidelinePercent(0.5f);
            leftPanel.setVisibility(View.VISIBLE);
            centerPanel.setVisibility(View.GONE);
            rightPanel.setVisibility(View.VISIBLE);
        } else if (layout == 6) {
            startGuideline.setGuidelinePercent(0.0f);
            endGuideline.setGuidelinePercent(0.5f);
            leftPanel.setVisibility(View.GONE);
            centerPanel.setVisibility(View.VISIBLE);
            rightPanel.setVisibility(View.VISIBLE);
        } else if (layout == 7) {
            startGuideline.setGuidelinePercent(0.3f);
            endGuideline.setGuidelinePercent(0.6f);
            leftPanel.setVisibility(View.VISIBLE);
            centerPanel.setVisibility(View.VISIBLE);
            rightPanel.setVisibility(View.VISIBLE);
        }

        // Selection follows mode. Mode 1 selects left, 4 selects center, 2 selects right, and
        // anything else selects NONE. For example, mode 2 gives RIGHT, and applySelection then
        // takes its non-1/4 branch, restyles the right panel and calls onRightSelected. Because
        // setCurrentSelection skips unchanged positions, switching between two modes that map to
        // the same position reruns neither the styling nor the listener.
        if (mode==1) {
            setCurrentSelection(SelectorPosition.LEFT);
        } else if (mode==4) {
            setCurrentSelection(SelectorPosition.CENTER);
        } else if (mode==2) {
            setCurrentSelection(SelectorPosition.RIGHT);
        } else {
            setCurrentSelection(SelectorPosition.NONE);
        }
    }


    public void initViews(Context context) {

        // Because attachToRoot is true, inflate returns this view itself, so the findViewById
        // calls below search the children that were just added.
        View v = LayoutInflater.from(context).inflate(	LayoutIds.TOC_SELECTOR, this, true);


        leftPanel = v.findViewById(	ViewIds.LEFT_PANEL);
        rightPanel = v.findViewById(ViewIds.RIGHT_PANEL);
        centerPanel = v.findViewById(ViewIds.CENTER_PANEL);
        startGuideline = v.findViewById(ViewIds.START_GUIDELINE);
        endGuideline = v.findViewById(ViewIds.END_GUIDELINE);
        // The theme is read once for the initial label colors, drawables and typefaces;
        // applySelection later overrides the colors.
        ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
        leftLabel = v.findViewById(ViewIds.LEFT_LABEL);
        leftLabel.setTextColor(DrawableFactory.baseTint(theme));
        leftLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableFactory.checkDrawable(theme, getContext()), null, null, null);
        centerLabel = v.findViewById(ViewIds.CENTER_LABEL);
        centerLabel.setTextColor(DrawableFactory.baseTint(theme));
        centerLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableFactory.endDrawable(theme, getContext()), null, null, null);
        rightLabel = v.findViewById(ViewIds.RIGHT_LABEL);
        rightLabel.setTextColor(DrawableFactory.baseTint(theme));
        rightLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableFactory.leadingDrawable(theme, getContext()), null, null, null);
        // Each click listener receives this selector as its owner.
        leftPanel.setOnClickListener(new LeftSelectionListener(this));
        centerPanel.setOnClickListener(new CenterSelectionListener(this));
        rightPanel.setOnClickListener(new TocRightClickListener(this));
        leftLabel.setText(StringRes.LEFT);
        centerLabel.setText(StringRes.CENTER);
        rightLabel.setText(StringRes.RIGHT);
        leftLabel.setTypeface(DrawableFactory.monoTypeface(theme));
        centerLabel.setTypeface(DrawableFactory.monoTypeface(theme));
        rightLabel.setTypeface(DrawableFactory.monoTypeface(theme));
        // When called from the constructor, selection is NONE and mode is 1, so the left panel
        // starts highlighted. No listener is set yet at that point, so nobody is notified.
        applySelection();
    }

    /**
     * Only the XML-inflation constructor exists. The child views are built inside it, so they are
     * ready as soon as construction ends.
     */
    public ADRTocSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the listener on detach means later selection changes no longer call back into
        // the host once this view leaves the window.
        listener = null;
    }

    public void setCurrentSelection(SelectorPosition position) {
        // Setting the same position again is a no-op. It neither repaints nor repeats the listener
        // callback.
        if (position != selection) {
            selection = position;
            applySelection();
        }
    }

    public void setListener(SelectorListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the left label text, which starts as StringRes.LEFT. applySelection does not reset
     * the left text, so the replacement persists across selection changes.
     */
    public void setPreferredTitle(String s) {
        if (leftLabel != null) {
            leftLabel.setText(s);
        }
    }

    /**
     * Receives one callback per applied selection. Outside modes 1 and 4, only onRightSelected is
     * ever called.
     */
    public interface SelectorListener {
        void onRightSelected();

        void onLeftSelected();

        void onCenterSelected();
    }


}
