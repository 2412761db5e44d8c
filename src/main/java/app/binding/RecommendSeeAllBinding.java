/*
 * Binds a screen that holds a CustomGridView, a ScrollView and a nested toolbar under a
 * LinearLayout root. Inflating produces the view tree, and bind resolves the grid, the scroll view
 * and the toolbar container in that order. The toolbar container is wrapped in a
 * ToolbarOnlyBinding rather than a ToolbarBinding. Any missing view stops binding with an
 * exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.timeline.CustomGridView;

/**
 * ViewBinding for the R.layout.recommend_see_all
 */
public final class RecommendSeeAllBinding implements ViewBinding {
    /**
     * ViewBinding holds references to views from the view passed to bind()
     */
    @NonNull
    private final LinearLayout root;
    /**
     * ViewBinding holds references from @id's from the R.layout.recommend_see_all
     */
    @NonNull
    public final CustomGridView gridView;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final ToolbarOnlyBinding toolbar;

    private RecommendSeeAllBinding(@NonNull LinearLayout root, @NonNull CustomGridView gridView, @NonNull ScrollView scrollView, @NonNull ToolbarOnlyBinding toolbar) {
        this.root = root;
        this.gridView = gridView;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecommendSeeAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate R.layout.recommend_see_all, optionally attaching it to the parent.
     */
    @NonNull
    public static RecommendSeeAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent without attaching, so the root receives layout
        // params from it. addView then inserts the root with those params, and parent must be
        // non-null when attachToParent is true.
        final View rootView = inflater.inflate(R.layout.recommend_see_all, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Bind the passed view which contains views with @ids in R.layout.recommend_see_all
     */
    @NonNull
    public static RecommendSeeAllBinding bind(@NonNull final View rootView) {
        int id;
        missingId:
        {
            // Typed as CustomGridView, so a plain GridView or other widget under this id fails the
            // assignment cast rather than returning null.
            final CustomGridView gridView = ViewBindings.findChildViewById(rootView, R.id.recommend_see_all_grid_view);
            if (gridView == null) {
                id = R.id.recommend_see_all_grid_view;
                break missingId;
            }
            final ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.recommend_see_all_scroll_view);
            if (scrollView == null) {
                id = R.id.recommend_see_all_scroll_view;
                break missingId;
            }
            // The toolbar entry is checked as a generic View and only then wrapped, so
            // ToolbarOnlyBinding receives this container rather than the screen root.
            final View toolbarView = ViewBindings.findChildViewById(rootView, R.id.recommend_see_all_toolbar);
            if (toolbarView == null) {
                id = R.id.recommend_see_all_toolbar;
                break missingId;
            }
            final ToolbarOnlyBinding toolbar = ToolbarOnlyBinding.bind(toolbarView);
            return new RecommendSeeAllBinding((LinearLayout) rootView, gridView, scrollView, toolbar);
        }
        // Only a break reaches this line, with id holding the first missing entry in grid, scroll
        // view, toolbar order.
        throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
    }
}
