/*
 * Hosts the table-of-contents panel. show() places it in the activity's TOC container under the
 * tag "ADRTocMainFragment", and onViewCreated sets the selector's modes and the initial layout.
 * After that, the selector's left, center and right callbacks swap the child shown in the inner
 * content container: the article list, the outline, or the page grid. Child fragments report a
 * chosen page or article back through the callback interfaces. Each report closes the panel
 * through goBack and then notifies the weakly held TocFragmentListener. setListener and
 * setDocument are expected before the view is created, because the callbacks and the content
 * choice read both fields. The guideline percent and the selector margins depend on tablet versus
 * phone and on orientation, and they are recomputed on each configuration change.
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

import app.drawable.DrawableFactory;
import bookmark.EmptyBookmarksFragment;
import base.BaseFragment;
import res.AnimIds;
import res.BoolIds;
import res.DimenIds;
import res.LayoutIds;
import res.ViewIds;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ADRPageActivity;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ADRPage;
import com.tornemex.adr.core.ADRReader;
import com.tornemex.adr.core.article.ADRArticle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the children's callback interfaces so the selector, article list, page grid and
 * outline can all report back to this one host.
 */
public class TocFragment2 extends BaseFragment implements ADRTocSelector.SelectorListener, TocFragment.ArticleChoiceListener, TocFragment3.TocListener, TocOutlineFragment.TocOutlineListener
{
    /**
     * Callbacks to the screen that opened the panel; it is held through a WeakReference, so a dead
     * host just stops receiving them.
     */
    public interface TocFragmentListener 
    {
        void onArticleOpened(ADRArticle article);
        void onPageChanged(int page);
        void onTocToggled(boolean visible, int orientation);
        void onBackRequested();
    }

    /**
     * Selector bar whose left, center and right taps pick what showContentFor displays.
     */
    private ADRTocSelector tocSelector;
    /**
     * Splits the panel layout; its percent is set per orientation in updateLayoutForOrientation.
     */
    private Guideline guideline;
    /**
     * Stays null until setListener; the weak reference keeps the panel from holding its host
     * alive.
     */
    private WeakReference<TocFragmentListener> listenerRef = null;
    /**
     * Reader whose pages and outline feed the child fragments; when it is null, the page choice
     * falls back to the empty placeholder.
     */
    private ADRReader document = null;

    @Override
    public void onPageSelected(int page)
    {
        // Routes outline selections through the same close-then-notify path as page-grid
        // selections.
        onPageSelected2(page);
    }

    @Override
    public void onArticleChosen(ADRArticle article)
    {
        // listenerRef must have been set through setListener. The TOC is closed first and the
        // listener notified after.
        if (listenerRef.get() != null)
        {
            goBack();
            listenerRef.get().onArticleOpened(article);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        if(getContext() !=  null)
        {
            // A context built from newConfig gives resources that answer isTablet and orientation
            // for the incoming configuration.
            final Context context = getContext().createConfigurationContext(newConfig);

            updateLayoutForOrientation(context.getResources());
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * The listener's back request takes precedence; the activity's back handling, which can pop
     * the entry added by show(), is used only when no listener is reachable.
     */
    private void goBack()
    {
        if (listenerRef != null && listenerRef.get() != null)
        {
            listenerRef.get().onBackRequested();
        }
        else if (getActivity() != null)
        {
            getActivity().onBackPressed();
        }
    }

    /**
     * Type codes: 2 shows the page grid, or the empty placeholder when there are no pages; 4 shows
     * the outline if the document has one; any other value, and 4 without an outline, falls to the
     * article list, but only when ADRManager holds an article document. If no branch matches, the
     * current child stays.
     */
    private void showContentFor(final int type)
    {
        final FragmentManager fm = getChildFragmentManager();
        final Fragment previous = fm.findFragmentById(ViewIds.tocContentContainer);

        if (type == 2)
        {
            final List<ADRPage> pageList;

            if (document != null)
            {
                // Copies the reader's pages so the child fragment receives its own list.
                pageList = new ArrayList<>(document.getPages());    
            }
            else
            {
                pageList = new ArrayList<>();
            }

            // Needs both a document and at least one page; a null document yields an empty list
            // and so the placeholder.
            if (document != null && !pageList.isEmpty())
            {
                if (previous != null)
                {
                    FragmentTransaction removeTransaction = fm.beginTransaction();
                    removeTransaction.remove(previous);
                    removeTransaction.commit();
                }

                TocFragment3 fragment = TocFragment3.newInstance(pageList);
                fragment.setListener(new WeakReference(this));
                fragment.setDocument(document);

                fm.beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(ViewIds.tocContentContainer, fragment)
                        .commit();
            }
            else
            {
                if (previous != null)
                {
                    // The placeholder is already showing, so it is kept rather than rebuilt.
                    if (previous instanceof EmptyBookmarksFragment)
                    {
                        return;
                    }

                    FragmentTransaction removeTransaction = fm.beginTransaction();
                    removeTransaction.remove(previous);
                    removeTransaction.commit();
                }

                EmptyBookmarksFragment fragment = new EmptyBookmarksFragment();

                fm.beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(ViewIds.tocContentContainer, fragment)
                    .commit();
            }
        }
        else if (type == 4 && document.hasTableOfContents())
        {
            if (previous != null)
            {
                FragmentTransaction removeTransaction = fm.beginTransaction();
                removeTransaction.remove(previous);
                removeTransaction.commit();
            }

            TocOutlineFragment fragment = TocOutlineFragment.newInstance(document.getTocLinks());
            fragment.setListener(new WeakReference<>(this));
            fragment.setDocument(document);

            fm.beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(ViewIds.tocContentContainer, fragment)
                    .commit();
        }
        else if (ADRManager.getArticleDocument() != null)
        {
            if (previous != null)
            {
                FragmentTransaction removeTransaction = fm.beginTransaction();
                removeTransaction.remove(previous);
                removeTransaction.commit();
            }

            TocFragment fragment = new TocFragment();
            fragment.setDocument(document);
            fragment.setListener(new WeakReference(this));

            fm.beginTransaction()
                .setReorderingAllowed(true)
                .replace(ViewIds.tocContentContainer, fragment)
                .commit();
        }
    }

    /**
     * On phones the host is told the TOC is visible, along with the orientation, on every pass.
     * The guideline is then placed: portrait puts it at 0.2 on tablets and 0 on phones; every
     * other orientation puts it at 0.58 on tablets and at 1 minus the short/long screen ratio on
     * phones.
     */
    @SuppressLint("SwitchIntDef")
    private void updateLayoutForOrientation(Resources resources)
    {
        final boolean isTablet = resources.getBoolean(BoolIds.isTablet);
        final int orientation = resources.getConfiguration().orientation;

        if (!isTablet && listenerRef != null && listenerRef.get() != null)
        {
            listenerRef.get().onTocToggled(true, orientation);
        }

        // default comes first in the switch, so landscape and undefined orientations both take it;
        // only portrait has its own case.
        switch (orientation) 
        {
            default:
            {
                float percent;

                percent = isTablet ? 0.58f : 0.0f;

                if (!isTablet)
                {
                    Display display;

                    // API 30 and later read the display from the context; older levels use the
                    // window manager's default display.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    {
                        display = requireContext().getDisplay();
                    }
                    else
                    {
                        display = requireActivity().getWindowManager().getDefaultDisplay();
                    }

                    if (display != null)
                    {
                        final Point size = new Point();

                        display.getSize(size);

                        // Example: a 1080x2400 display gives ratio 0.45, so percent becomes 0.55
                        // regardless of which side is longer.
                        final double ratio = (double) Math.min(size.x, size.y) / (double) Math.max(size.x, size.y);
                        percent = (float) (1.0 - ratio);
                    }
                }

                guideline.setGuidelinePercent(percent);
            }
            break;
            case Configuration.ORIENTATION_PORTRAIT:
            {
                guideline.setGuidelinePercent(isTablet ? 0.2f : 0f);
            }
            break;
        }

        // Margins are recomputed here only on phones; tablets get theirs from the call in
        // onCreateView.
        if (!isTablet)
        {
           updateLayoutMargins(resources, getView());
        }
    }

    /**
     * The selector's top margin is the status bar height, when the bar is visible, plus the side
     * margin. In phone portrait it is forced to 0 instead, and the toolbar height is matched to
     * the activity's navigation height. Tablets hide the toolbar; phones hide it in landscape and
     * show it transparent in portrait.
     */
    private void updateLayoutMargins(final Resources resources, final View view)
    {
        if(view == null)
        {
            return;
        }

        final ViewGroup tocSelector = view.findViewById(ViewIds.tocSelector);
        final Activity activity = getActivity();

        if(tocSelector == null || activity == null)
        {
            return;
        }

        int topMargin;

        // The status bar counts as present unless the decor view carries
        // SYSTEM_UI_FLAG_FULLSCREEN.
        final boolean hasStatusBar =  (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
        // A lookup result of 0 means the platform dimension was not found, which leaves the status
        // bar contribution at 0.
        final int statusBarId = hasStatusBar ? resources.getIdentifier("status_bar_height", "dimen", "android") : 0;
        topMargin = statusBarId > 0 ? resources.getDimensionPixelSize(statusBarId) : 0;

        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tocSelector.getLayoutParams();
        final int sideMargin = (int) getResources().getDimension(DimenIds.tocSelectorMargin);

        // Example: a 63px status bar plus a 16px side margin gives a top margin of 79px.
        topMargin += sideMargin;

        if(resources.getBoolean(BoolIds.isTablet))
        {
            final ConstraintLayout toolbar = view.findViewById(ViewIds.tocToolbar);

            if (toolbar != null)
            {
                toolbar.setVisibility(View.GONE);
            }
        }
        else
        {
            final int orientation = resources.getConfiguration().orientation;

            if(orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                if (activity instanceof ADRPageActivity)
                {
                    final int toolbarHeight = ((ADRPageActivity) activity).getNavigationHeight();
                    
                    setToolbarHeight(toolbarHeight, view);
                }

                // Phone portrait drops the status bar and side margin sum entirely, leaving a top
                // margin of 0.
                topMargin = 0;
            }

            final ConstraintLayout toolbar = view.findViewById(ViewIds.tocToolbar);

            if (toolbar != null)
            {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    toolbar.setVisibility(View.GONE);
                }
                else
                {
                    toolbar.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                    
                    final ViewGroup overlay = view.findViewById(ViewIds.tocCover);

                    if(overlay != null)
                    {
                        toolbar.setOnClickListener(new ParentClickListener(this, overlay));
                    }
                }
            }
        }

        // The bottom margin is always 0; left and right both use the side margin.
        params.setMargins(sideMargin, topMargin, sideMargin, 0);
        tocSelector.setLayoutParams(params);
    }

    /**
     * Arguments are an empty bundle; document and listener are supplied through setters, not
     * through arguments.
     */
    public static TocFragment2 newInstance() 
    {
        final TocFragment2 fragment = new TocFragment2();

        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Makes the container visible, then skips creating a new panel when one already exists.
     * popBackStackImmediate with flags 0 pops entries above a back stack entry with that name and
     * reports whether it popped anything; the tag lookup catches a panel already added under that
     * tag.
     */
    public static void show(FragmentActivity activity, WeakReference<TocFragmentListener> listener, ADRReader document)
    {
        final FragmentContainerView tocContainer = activity.findViewById(ViewIds.tocFragmentContainer);
        if (tocContainer != null)
        {
            tocContainer.setVisibility(View.VISIBLE);

            FragmentManager fm = activity.getSupportFragmentManager();
            
            final boolean hasFragment = fm.popBackStackImmediate("ADRTocMainFragment", 0);

            if (hasFragment || fm.findFragmentByTag("ADRTocMainFragment") != null)
            {
                return;
            }

            FragmentTransaction transaction = fm.beginTransaction();
            final TocFragment2 fragment = TocFragment2.newInstance();
            fragment.setListener(listener);
            fragment.setDocument(document);
            final int anim_in = AnimIds.tocEnter;
            final int anim_out = AnimIds.tocExit; 

            // The same enter and exit animations also play when the back stack pops this
            // transaction.
            transaction.setCustomAnimations(anim_in, anim_out, anim_in, anim_out);
            transaction.setReorderingAllowed(true);
            // Putting the transaction on the back stack lets back navigation remove the panel.
            transaction.addToBackStack(null);
            transaction.replace(ViewIds.tocFragmentContainer, fragment, "ADRTocMainFragment");
            transaction.commit();
        }
    }

    public TocFragment2() 
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View root = (ViewGroup) inflater.inflate(LayoutIds.tocMainFragment, container, false);
        final ViewGroup coverLayout = root.findViewById(ViewIds.tocCover);
        final ViewGroup window = root.findViewById(ViewIds.tocWindow);

        guideline = root.findViewById(ViewIds.tocGuideline);

        tocSelector = root.findViewById(ViewIds.tocSelector);

        // First margin pass, using the fragment's current resources; onViewCreated then adjusts
        // the guideline.
        updateLayoutMargins(getResources(), root);

        final ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();

        // The cover fades from transparent on the left to the divider tint on the right, while the
        // window behind the content is painted a solid divider tint.
        final int[] colors = { Color.TRANSPARENT, DrawableFactory.dividerTint(theme) };

        window.setBackgroundColor(DrawableFactory.dividerTint(theme));

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gd.setColors(colors);

        coverLayout.setBackground(gd);

        // Tapping the shaded cover outside the window closes the panel.
        coverLayout.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v)
            {
                goBack();
            }
        });

        // The empty listener makes the window clickable, so taps inside it are consumed rather
        // than passed to the views beneath.
        window.setOnClickListener(new View.OnClickListener()
        {
             @Override
             public void onClick(View v)
             {
             }
        });

        return root;
    }

    /**
     * Uses commitAllowingStateLoss because by onDestroy the state may already be saved, and a
     * plain commit then throws IllegalStateException.
     */
    @Override
    public void onDestroy()
    {
        FragmentManager fm = getChildFragmentManager();

        Fragment previous =  fm.findFragmentById(ViewIds.tocContentContainer);

        if (previous != null)
        {
            FragmentTransaction removeTransaction = fm.beginTransaction();

            removeTransaction.remove(previous);
            removeTransaction.commitAllowingStateLoss();
        }

        super.onDestroy();
    }

    /**
     * On phones the host is told the TOC is hidden; 0 is passed in place of an orientation.
     */
    @Override
    public void onDestroyView()
    {
        final TocFragmentListener listener = listenerRef != null ? listenerRef.get() : null;

        if (!getResources().getBoolean(BoolIds.isTablet) && listener != null)
        {
            listener.onTocToggled(false, 0);
        }

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        tocSelector.setListener(this);

        final int left;
        final int right;

        // Modes: with no loaded articles and no outline, both sides use 2; with loaded articles
        // the pair is 1 and 3; with an outline only, it is 4 and 6.
        if (!ADRManager.ADRManagerInstance.getInstance().hasLoadedArticles() && (document == null || !document.hasTableOfContents()))
        {
            left = 2;
            right = 2;
        }
        else
        {
            if (ADRManager.ADRManagerInstance.getInstance().hasLoadedArticles())
            {
                left = 1;
                right = 3;
            }
            else if(document.hasTableOfContents())
            {
                left = 4;
                right = 6;
            }
            else
            {
                left = 2;
                right = 2;
            }

        }

        tocSelector.setMode(left, right);

        // Places the guideline for the orientation the view was created in.
        updateLayoutForOrientation(getResources());
    }

    /**
     * Called when the page list finds no pages; rerunning type 2 swaps in the empty placeholder.
     */
    @Override
    public void onPagesEmpty()
    {
        showContentFor(2);
    }

    /**
     * Closes the panel first, then reports the page index to the host.
     */
    @Override
    public void onPageSelected2(int page)
    {
        if (listenerRef.get() != null)
        {
            goBack();
            listenerRef.get().onPageChanged(page);
        }
    }

    /**
     * Sets the toolbar height in pixels; it does nothing if the view or the toolbar is missing.
     */
    public void setToolbarHeight(final int height, final View view)
    {
        if (view == null)
        {
            return;
        }

        final ConstraintLayout toolbar = view.findViewById(ViewIds.tocToolbar);

        if (toolbar == null)
        {
            return;
        }

        final ConstraintLayout.LayoutParams toolbarlayoutParams = (ConstraintLayout.LayoutParams)toolbar.getLayoutParams();

        toolbarlayoutParams.height = height;

        toolbar.setLayoutParams(toolbarlayoutParams);

        toolbar.invalidate();
    }

    @Override
    public void onLeftSelected()
    {
        // Left tap maps to the article list, center to the outline and right to the page grid.
        showContentFor(1);
    }

    @Override
    public void onCenterSelected()
    {
        showContentFor(4);
    }

    @Override
    public void onRightSelected()
    {
        showContentFor(2);
    }

    public void setDocument(ADRReader document)
    {
        this.document = document;
    }

    public void setListener(WeakReference<TocFragmentListener> ref)
    {
        this.listenerRef = ref;
    }
}
