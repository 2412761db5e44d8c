/*
 * Binds one row of the timeline category list: a root LinearLayout and the TextView that shows the
 * category name. The root itself serves as container, so only the text view has to be looked up;
 * bind throws, naming its ID, when that lookup fails.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * タイムラインのカテゴリリスト項目のViewBinding用クラス.
 */
public final class TimelineCategoryListItemBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LinearLayout container;
    @NonNull public final TextView categoryName;

    private TimelineCategoryListItemBinding(@NonNull LinearLayout rootView,
                                            @NonNull LinearLayout container,
                                            @NonNull TextView categoryName) {
        this.rootView = rootView;
        this.container = container;
        this.categoryName = categoryName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimelineCategoryListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.timeline_category_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimelineCategoryListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // container is the root itself, not a child, so it needs no lookup and can never be
            // missing; the cast throws ClassCastException before any id is assigned if the root is
            // not a LinearLayout.
            LinearLayout container = (LinearLayout) rootView;

            // The only lookup; its ID is the one reported if the name view is absent.
            id = R.id.timeline_category_list_item;
            TextView categoryName = ViewBindings.findChildViewById(rootView, id);
            if (categoryName == null) {
                break missingId;
            }

            // rootView and container end up as the same object, reached through two fields.
            return new TimelineCategoryListItemBinding((LinearLayout) rootView, container, categoryName);
        }
        // Reached only when the category name lookup has failed, so the message always names that
        // ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
