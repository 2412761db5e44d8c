/*
 * Builds and drives a reader toolbar. initViews inflates the layout and styles each button from
 * the reader theme held by ADRManager. It re-anchors the buttons for right-to-left setups and
 * wires their clicks to static helpers: back and the two center buttons forward to a
 * ToolbarListener, while the menu button opens a SettingsPopup near itself. The mode field is
 * shared by setState, applyMode and setExpanded. setState records it, switches button visibility
 * and, only in mode 0, calls updateActions, which styles the center buttons from the bookmark
 * state of the visible pages; setExpanded shows the mode-0 layout for a while and restores the
 * recorded mode on collapse.
 */
package app.page.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ADRSetupParameter;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ADRReader;
import com.tornemex.adr.view.widget.TextImageButton;
import com.tornemex.adr.view.widget.TextImageCenterButton;

import java.util.List;

import popup.SettingsPopup;
import res.BoolIds;
import res.DimenIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import app.drawable.DrawableFactory;

public class ArticleToolbar extends ConstraintLayout {
    /**
     * Opens the settings popup anchored to the menu button; the toolbar's context must be an
     * Activity, because the cast below reads that activity window's system UI visibility.
     */
    static void showMenuPopup(ArticleToolbar toolbar) {
        Rect anchor = new Rect();
        // getGlobalVisibleRect returns false when no part of the menu button is visible on screen,
        // and then no popup is created.
        if (toolbar.menuButton.getGlobalVisibleRect(anchor)) {
            int x = anchor.left;
            // Example: a button with left 900 and top 40 and a menuYOffset of 20 pixels gives a
            // popup origin of (900, 60).
            int y = anchor.top + toolbar.getResources().getDimensionPixelOffset(DimenIds.menuYOffset);
            SettingsPopup popup = (new SettingsPopup.Builder(toolbar.getContext())).create(x, y, 1);
            Window window = popup.getWindow();
            // Not focusable while showing, so the activity's system UI flags are kept.
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }

            popup.show();
            // Once shown, the popup's decor view copies the activity's system UI visibility so
            // both windows carry the same value, and flag 8 is then cleared from the popup window.
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(((Activity)toolbar.getContext()).getWindow().getDecorView().getSystemUiVisibility());
                window.clearFlags(8);
            }

            // prepare is called only after the popup is showing and its window flags have been
            // adjusted.
            popup.prepare();
        }

    }

    /**
     * The three click helpers forward straight to the listener, so setListener must be called
     * before any click; a null listener throws NullPointerException.
     */
    static void handleLeftClick(ArticleToolbar toolbar) {
        toolbar.listener.onActionLeft();
    }

    static void handleRightClick(ArticleToolbar toolbar) {
        toolbar.listener.onActionRight();
    }

    static void handleBackClick(ArticleToolbar toolbar) {
        toolbar.listener.onBack();
    }

    /**
     * Receives back and center-button clicks; null until setListener is called.
     */
    private ToolbarListener listener;
    private TextImageButton menuButton;
    private TextImageCenterButton leftCenterButton;
    private TextImageCenterButton rightCenterButton;
    private TextImageButton backButton;
    private TextView titleView;
    private Space notchSpace;
    /**
     * Last mode passed to setState, starting at 0; updateActions does nothing while it is 1, and
     * setExpanded(false) reapplies it.
     */
    private int mode;

    public ArticleToolbar(Context context) {
        super(context);
        this.mode = 0;
        this.initViews(context);
    }

    /**
     * Called from the constructor after mode is set; the layout is inflated into this view with
     * attachToRoot true, so every looked-up view is a descendant of the toolbar.
     */
    void initViews(Context context) {
        final View view = LayoutInflater.from(context).inflate(LayoutIds.toolbarLayout, this, true);
        this.notchSpace = this.findViewById(ViewIds.notchSpace);
        this.backButton = view.findViewById(ViewIds.backButton);
        this.menuButton = view.findViewById(ViewIds.menuButton);
        this.titleView = view.findViewById(ViewIds.titleView);
        this.leftCenterButton = view.findViewById(ViewIds.leftCenterButton);
        this.rightCenterButton = view.findViewById(ViewIds.rightCenterButton);
        View divider = view.findViewById(ViewIds.divider);
        ConstraintLayout toolbarRoot = this.findViewById(ViewIds.toolbarRoot);
        // Theme and setup parameters are read from the ADRManager singleton while the toolbar is
        // being built.
        ADRSetupParameter setupParameter = ADRManager.ADRManagerInstance.getInstance().getSetupParameter();
        ReaderTheme theme = setupParameter.getDesign();
        // Any theme mode other than 0 removes the root's padding; a null theme keeps the padding
        // from the layout.
        if (theme != null && theme.getMode() != 0) {
            toolbarRoot.setPadding(0, 0, 0, 0);
        }

        if (theme != null) {
            this.setBackgroundColor(DrawableFactory.disabledTint(theme));
        }

        this.backButton.setBackgroundColor(0);
        this.backButton.setPadding((int)this.getResources().getDimension(DimenIds.buttonPadding));
        this.backButton.setBackground(DrawableFactory.rippleBackground(this.getContext().getApplicationContext()));
        // The showLabels resource turns on text next to the icons; when it is false the buttons
        // show only their icons.
        if (this.getResources().getBoolean(BoolIds.showLabels)) {
            this.backButton.setLayoutDirection(0);
            if (theme != null) {
                this.backButton.setTextColor(DrawableFactory.baseTint(theme));
            }
        }

        this.menuButton.setBackgroundColor(0);
        this.menuButton.setPadding((int)this.getResources().getDimension(DimenIds.buttonPadding));
        this.menuButton.setImageDrawable(DrawableFactory.menuDrawable(theme, this.getContext()));
        this.menuButton.setTypeface(DrawableFactory.monoTypeface(theme));
        this.menuButton.setBackground(DrawableFactory.rippleBackground(this.getContext().getApplicationContext()));
        if (this.getResources().getBoolean(BoolIds.showLabels)) {
            this.menuButton.setText(StringIds.menuLabel);
            this.menuButton.setTextColor(DrawableFactory.baseTint(theme));
        }

        this.leftCenterButton.setBackgroundColor(0);
        this.rightCenterButton.setBackgroundColor(0);
        this.leftCenterButton.setPosition(1);
        this.rightCenterButton.setPosition(2);
        this.leftCenterButton.setTextColor(DrawableFactory.baseTint(theme));
        this.rightCenterButton.setTextColor(DrawableFactory.baseTint(theme));
        divider.setBackgroundColor(DrawableFactory.iconAltTint(theme));
        // For right-to-left setups the constraints are cloned from the inflated root, the back
        // button is moved to the root's side 2 and the menu button to side 1, and the center pair
        // is re-chained from side 1 with the right button attached after the left one; applyTo
        // then writes these constraints back to the root.
        if (setupParameter.isRightToLeft()) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(toolbarRoot);
            constraintSet.clear(this.backButton.getId(), 1);
            constraintSet.connect(this.backButton.getId(), 2, toolbarRoot.getId(), 2);
            constraintSet.clear(this.menuButton.getId(), 2);
            constraintSet.connect(this.menuButton.getId(), 1, toolbarRoot.getId(), 1);
            constraintSet.clear(this.rightCenterButton.getId(), 2);
            constraintSet.connect(this.rightCenterButton.getId(), 1, this.leftCenterButton.getId(), 2);
            constraintSet.clear(this.leftCenterButton.getId(), 2);
            constraintSet.connect(this.leftCenterButton.getId(), 1, toolbarRoot.getId(), 1);
            constraintSet.applyTo(toolbarRoot);
            // Each changed LayoutParams is written back and followed by requestLayout so the new
            // margins take effect; the right center button gets the same rightCenterMargin on both
            // sides.
            LayoutParams params = (LayoutParams)this.backButton.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, this.getResources().getDimensionPixelSize(DimenIds.backMarginEnd), params.bottomMargin);
            this.backButton.setLayoutParams(params);
            this.backButton.requestLayout();
            params = (LayoutParams)this.leftCenterButton.getLayoutParams();
            params.setMargins(this.getResources().getDimensionPixelSize(DimenIds.leftCenterMarginStart), params.topMargin, 0, params.bottomMargin);
            this.leftCenterButton.setLayoutParams(params);
            this.leftCenterButton.requestLayout();
            params = (LayoutParams)this.rightCenterButton.getLayoutParams();
            params.setMargins(this.getResources().getDimensionPixelSize(DimenIds.rightCenterMargin), params.topMargin, this.getResources().getDimensionPixelSize(DimenIds.rightCenterMargin), params.bottomMargin);
            this.rightCenterButton.setLayoutParams(params);
            this.rightCenterButton.requestLayout();
            this.backButton.mirror();
            this.menuButton.mirror();
        }

        this.titleView = view.findViewById(ViewIds.titleView);
        this.titleView.setText(ADRManager.ADRManagerInstance.getInstance().getTitle());
        this.titleView.setTextAppearance(theme.getThemeRes());
        this.titleView.setTextColor(DrawableFactory.selectedTint(theme));
        // Button widths are known only after layout, so the title margins are set in the first
        // pre-draw pass, and the listener then removes itself so this runs just once.
        this.titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Both margins equal the back width plus the menu width, so the title is inset by
                // the same amount on each side; for example, widths of 48 and 56 pixels give 104
                // pixels on each side.
                int backMenuSize = ArticleToolbar.this.backButton.getWidth() + ArticleToolbar.this.menuButton.getWidth();
                LayoutParams params = (LayoutParams)ArticleToolbar.this.titleView.getLayoutParams();
                params.setMarginStart(backMenuSize);
                params.setMarginEnd(backMenuSize);
                ArticleToolbar.this.titleView.setLayoutParams(params);
                ArticleToolbar.this.titleView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        this.backButton.setTypeface(DrawableFactory.monoTypeface(theme));
        this.menuButton.setTypeface(DrawableFactory.monoTypeface(theme));
        this.titleView.setTypeface(DrawableFactory.labelTypeface(theme));
        this.leftCenterButton.setTypeface(DrawableFactory.monoTypeface(theme));
        this.rightCenterButton.setTypeface(DrawableFactory.monoTypeface(theme));
        this.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleToolbar.handleBackClick(ArticleToolbar.this);
            }
        });
        this.menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleToolbar.showMenuPopup(ArticleToolbar.this);
            }
        });
        this.leftCenterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleToolbar.handleLeftClick(ArticleToolbar.this);
            }
        });
        this.rightCenterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleToolbar.handleRightClick(ArticleToolbar.this);
            }
        });
    }

    // Positions 0 and 1 check the first displayed page, position 2 the second one.
    private boolean hasSelection(ADRReader documentManager, List<Integer> selectedPages, int position) {
        // Only list indices 0 and 1 are ever read, and any position other than 0, 1 or 2 returns
        // false; an empty list, or a one-page list asked for position 2, also returns false.
        boolean selected = false;

        for(int i = 0; i < selectedPages.size(); ++i) {
            if (position == 0 || position == 1) {
                if (i == 0) {
                    selected = documentManager.isPageBookmarked(selectedPages.get(i));
                }
            } else if (position == 2 && i == 1) {
                // Example: with visible pages [4, 5], position 2 checks whether page 5 is
                // bookmarked, and position 0 or 1 checks page 4.
                selected = documentManager.isPageBookmarked(selectedPages.get(i));
            }
        }

        return selected;
    }

    /**
     * Restyles the center buttons from the bookmark state of the visible pages and returns at once
     * while mode is 1; the left button's text is reset on every call, but the right button's text
     * only in the view-mode-2 branch.
     */
    public void updateActions(ADRReader documentManager) {
        if (this.mode != 1) {
            ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
            List<Integer> selectedPages = documentManager.getVisiblePageIndices();
            int selected = selectedPages.size();
            this.leftCenterButton.setText(this.getContext().getString(StringIds.leftLabel));
            // The two-button branch runs when the view mode is 2 and the visible count is anything
            // but exactly 1, including an empty list; otherwise a single centered right button
            // reflects the first visible page.
            if (documentManager.getViewMode() == 2 && selected != 1) {
                boolean isReverse = documentManager.isRightToLeft();
                // Right-to-left reading swaps which visible page each button reflects: with pages
                // [4, 5], the right button checks page 5 normally and page 4 when reversed, and
                // the left button checks the other page.
                int rightIdx = !isReverse ? 2 : 1;
                if (!this.hasSelection(documentManager, selectedPages, rightIdx)) {
                    this.rightCenterButton.setSelectedImageDrawable(DrawableFactory.actionDrawable(theme, this.getContext()));
                    this.rightCenterButton.setTextColor(DrawableFactory.baseTint(theme));
                } else {
                    this.rightCenterButton.setSelectedImageDrawable(DrawableFactory.focusedDrawable(theme, this.getContext()));
                    this.rightCenterButton.setTextColor(DrawableFactory.pressedTint(theme));
                }

                this.rightCenterButton.setText(this.getContext().getString(StringIds.rightLabel));
                // The else branch here is reached only with an empty visible list, which hides the
                // left button and centers the right one.
                if (selected > 1) {
                    this.leftCenterButton.setVisibility(View.VISIBLE);
                    int leftIdx = isReverse ? 2 : 1;
                    if (!this.hasSelection(documentManager, selectedPages, leftIdx)) {
                        this.leftCenterButton.setSelectedImageDrawable(DrawableFactory.toggleDrawable(theme, this.getContext()));
                        this.leftCenterButton.setTextColor(DrawableFactory.baseTint(theme));
                    } else {
                        this.leftCenterButton.setSelectedImageDrawable(DrawableFactory.activeDrawable(theme, this.getContext()));
                        this.leftCenterButton.setTextColor(DrawableFactory.pressedTint(theme));
                    }
                } else {
                    this.leftCenterButton.setVisibility(View.GONE);
                    this.rightCenterButton.center();
                }
            } else {
                this.leftCenterButton.setVisibility(View.GONE);
                this.rightCenterButton.center();
                if (!this.hasSelection(documentManager, selectedPages, 0)) {
                    this.rightCenterButton.setSelectedImageDrawable(DrawableFactory.clearDrawable(theme, this.getContext()));
                    this.rightCenterButton.setTextColor(DrawableFactory.baseTint(theme));
                } else {
                    this.rightCenterButton.setSelectedImageDrawable(DrawableFactory.activeDrawable(theme, this.getContext()));
                    this.rightCenterButton.setTextColor(DrawableFactory.pressedTint(theme));
                }

            }
        }
    }

    /**
     * The mode is stored before it is applied, so setExpanded(false) can restore it later;
     * documentManager is used only when mode is 0.
     */
    public void setState(int mode, @NonNull ADRReader documentManager) {
        this.mode = mode;
        this.applyMode(mode);
        if (mode == 0) {
            this.updateActions(documentManager);
        }

    }

    // Mode 0 shows the back and page buttons, mode 1 only the menu button.
    private void applyMode(int mode) {
        ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
        // Any mode other than 0 or 1 changes nothing; mode 0 makes both center buttons visible,
        // and setState relies on the updateActions call that follows to hide the left one when
        // needed.
        switch(mode) {
            case 0:
                this.menuButton.setVisibility(View.GONE);
                this.leftCenterButton.setVisibility(View.VISIBLE);
                this.rightCenterButton.setVisibility(View.VISIBLE);
                this.backButton.setVisibility(View.VISIBLE);
                this.backButton.setImageDrawable(DrawableFactory.closeDrawable(theme, this.getContext()));
                if (this.getResources().getBoolean(BoolIds.showLabels)) {
                    this.backButton.setText(StringIds.backLabel);
                }
                break;
            case 1:
                this.menuButton.setVisibility(View.VISIBLE);
                this.leftCenterButton.setVisibility(View.GONE);
                this.rightCenterButton.setVisibility(View.GONE);
                this.backButton.setVisibility(View.GONE);
        }

    }

    /**
     * Expanding shows the mode-0 layout without changing the stored mode, hides the left button,
     * and also hides the right one when viewMode is 1. Collapsing makes the right button visible
     * first and then reapplies the stored mode, which hides it again in mode 1; button styling is
     * not recomputed here.
     */
    public void setExpanded(boolean expand, int viewMode) {
        if (expand) {
            this.applyMode(0);
            this.rightCenterButton.setVisibility(viewMode == 1 ? View.GONE : View.VISIBLE);
            this.leftCenterButton.setVisibility(View.GONE);
        } else {
            this.rightCenterButton.setVisibility(View.VISIBLE);
            this.applyMode(this.mode);
        }

    }

    public void setListener(ToolbarListener listener) {
        this.listener = listener;
    }

    /**
     * The given value becomes the spacer's layout height in pixels; nothing happens when the
     * layout has no notch space view.
     */
    public void setNotchSpace(int notchSpace) {
        if (this.notchSpace == null) {
            return;
        }

        LayoutParams layoutParams = (LayoutParams)this.notchSpace.getLayoutParams();
        layoutParams.height = notchSpace;
        this.notchSpace.setLayoutParams(layoutParams);
    }

    /**
     * Its methods are invoked from the buttons' click listeners, so they run on the UI thread.
     */
    public interface ToolbarListener {
        void onBack();

        void onActionLeft();

        void onActionRight();
    }
}
