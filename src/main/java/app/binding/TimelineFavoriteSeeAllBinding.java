/*
 * Binds the timeline_favorite_see_all screen. It has a RelativeLayout root holding a category
 * TextView, a CustomGridView item list and an appcompat Toolbar. inflate creates the tree and
 * passes its root to bind. bind finds the three views by id, in the order category, list, toolbar,
 * and throws naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.timeline.CustomGridView;

public final class TimelineFavoriteSeeAllBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final TextView seeAllCategory;

    /**
     * The lookup result is cast to CustomGridView, so the layout must use that class for this id;
     * a plain GridView there raises ClassCastException.
     */
    @NonNull
    public final CustomGridView seeAllItemList;

    /**
     * This is the androidx.appcompat Toolbar, not the framework one. A framework Toolbar under
     * this id fails the cast in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    private TimelineFavoriteSeeAllBinding(@NonNull RelativeLayout rootLayout,
            @NonNull TextView seeAllCategory, @NonNull CustomGridView seeAllItemList,
            @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.seeAllCategory = seeAllCategory;
        this.seeAllItemList = seeAllItemList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TimelineFavoriteSeeAllBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach, for callers that set the returned root as a whole screen's
        // content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimelineFavoriteSeeAllBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below so bind always gets the inflated root; a true flag with
        // a null parent fails at addView.
        View root = inflater.inflate(R.layout.timeline_favorite_see_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimelineFavoriteSeeAllBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Setting id before each search makes a break report the view being sought; e.g. a
            // missing toolbar alone gives a message ending in timeline_favorite_see_all_toolbar.
            id = R.id.timeline_favorite_see_all_category_text_view;
            TextView seeAllCategory = ViewBindings.findChildViewById(rootView, id);
            if (seeAllCategory == null) {
                break missingId;
            }

            id = R.id.timeline_favorite_see_all_item_list_grid_view;
            CustomGridView seeAllItemList = ViewBindings.findChildViewById(rootView, id);
            if (seeAllItemList == null) {
                break missingId;
            }

            id = R.id.timeline_favorite_see_all_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root cast happens only after all lookups succeed.
            return new TimelineFavoriteSeeAllBinding((RelativeLayout) rootView, seeAllCategory,
                    seeAllItemList, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
