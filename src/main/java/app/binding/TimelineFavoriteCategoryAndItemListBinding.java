/*
 * Wraps a layout with a LinearLayout root holding a TextView, a RecyclerView, a Button and an
 * included view bound through PageIndicatorBinding. inflate builds the tree and passes its root to
 * bind. bind checks four ids in order and throws a NullPointerException naming the first missing
 * one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TimelineFavoriteCategoryAndItemListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView categoryTextView;

    /**
     * A nested binding, not a view, built by PageIndicatorBinding.bind from the view at the page
     * indicator id.
     */
    @NonNull
    public final PageIndicatorBinding pageIndicator;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Typed Button whatever the field name suggests, so the layout must place a Button, or a
     * subclass, at this id or bind throws ClassCastException.
     */
    @NonNull
    public final Button seeAllTextView;

    private TimelineFavoriteCategoryAndItemListBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryTextView, @NonNull PageIndicatorBinding pageIndicator, @NonNull RecyclerView recyclerView, @NonNull Button seeAllTextView) {
        this.rootView = rootView;
        this.categoryTextView = categoryTextView;
        this.pageIndicator = pageIndicator;
        this.recyclerView = recyclerView;
        this.seeAllTextView = seeAllTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is no one-argument overload here, so callers always supply both parent and
     * attachToParent.
     */
    @NonNull
    public static TimelineFavoriteCategoryAndItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.timeline_favorite_category_and_item_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimelineFavoriteCategoryAndItemListBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view is missing; id holds the first one not found.
        int id;
        missingId: {
            id = R.id.timeline_favorite_category_and_item_category_text_view;
            TextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
            if (categoryTextView != null) {
                id = R.id.timeline_favorite_category_and_item_page_indicator;
                // Looked up as a plain View. PageIndicatorBinding.bind below examines it and may
                // throw for its own missing ids before the RecyclerView is checked.
                View pageIndicator = ViewBindings.findChildViewById(rootView, id);
                if (pageIndicator != null) {
                    PageIndicatorBinding binding_pageIndicator = PageIndicatorBinding.bind(pageIndicator);
                    id = R.id.timeline_favorite_category_and_item_recycler_view;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.timeline_favorite_category_and_item_see_all_text_view;
                        Button seeAllTextView = ViewBindings.findChildViewById(rootView, id);
                        if (seeAllTextView != null) {
                            // The root is cast rather than searched for, and the cast runs last,
                            // only after all four lookups succeed.
                            return new TimelineFavoriteCategoryAndItemListBinding((LinearLayout) rootView, categoryTextView, binding_pageIndicator, recyclerView, seeAllTextView);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
