/*
 * Binds a list item made of a text view and a separator line view under a LinearLayout root. The
 * single inflate method takes a flag that decides attachment and hands the tree to bind. bind
 * resolves both children by id, or throws naming the first one that is absent.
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
 * ViewBinding for the R.layout.online_checkin_apis_dial_in_code_item
 */
public final class PriviNexItemBinding implements ViewBinding {
    /**
     * ViewBinding holds references to views from the view passed to bind()
     */
    @NonNull
    private final LinearLayout root;
    /**
     * ViewBinding holds references from @id's from the R.layout.online_checkin_apis_dial_in_code_item
     */
    @NonNull
    public final TextView galdeVanPriviNexItem;
    @NonNull
    public final View galdeVanPriviNexItemLineView;

    private PriviNexItemBinding(@NonNull LinearLayout root, @NonNull TextView galdeVanPriviNexItem, @NonNull View galdeVanPriviNexItemLineView) {
        this.root = root;
        this.galdeVanPriviNexItem = galdeVanPriviNexItem;
        this.galdeVanPriviNexItemLineView = galdeVanPriviNexItemLineView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflate R.layout.online_checkin_apis_dial_in_code_item, optionally attaching it to the parent.
     */
    @NonNull
    public static PriviNexItemBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable final ViewGroup parent,
                                                          final boolean pipeParent) {
        // parent only supplies layout params here. The item is added to it only when pipeParent is
        // true, which requires a non-null parent; otherwise the item stays detached.
        final View container = inflater.inflate(R.layout.online_checkin_apis_dial_in_code_item, parent, false);
        if (pipeParent) {
            parent.addView(container);
        }
        return bind(container);
    }

    /**
     * Bind the passed view which contains views with @ids in R.layout.online_checkin_apis_dial_in_code_item
     */
    @NonNull
    public static PriviNexItemBinding bind(@NonNull final View rootView) {
        int id;
        missingId:
        {
            // The view under this id must be a TextView. The generic lookup casts on assignment,
            // so a different widget type throws ClassCastException instead of the missing-view
            // error.
            final TextView galdeVanPriviNexItem = ViewBindings.findChildViewById(rootView, R.id.online_checkin_dial_in_code_item);
            if (galdeVanPriviNexItem == null) {
                id = R.id.online_checkin_dial_in_code_item;
                break missingId;
            }
            // Held as a plain View, so any widget type is accepted for the line; only its absence
            // is an error.
            final View galdeVanPriviNexItemLineView = ViewBindings.findChildViewById(rootView, R.id.online_checkin_dial_in_code_item_line_view);
            if (galdeVanPriviNexItemLineView == null) {
                id = R.id.online_checkin_dial_in_code_item_line_view;
                break missingId;
            }
            return new PriviNexItemBinding((LinearLayout) rootView, galdeVanPriviNexItem, galdeVanPriviNexItemLineView);
        }
        // Example: an item layout without the line view reaches this line with id set to
        // online_checkin_dial_in_code_item_line_view, and the message shows that view's full
        // resource name.
        throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
    }
}
