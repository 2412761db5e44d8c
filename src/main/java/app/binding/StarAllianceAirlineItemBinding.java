/*
 * Binds a list row that holds a single text view under a LinearLayout root. inflateWithParent
 * builds the row, optionally attaches it and calls bind. bind needs only one lookup, so it throws
 * directly instead of breaking out of a labelled block.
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
 * ViewBinding for the R.layout.star_alliance_member_airline_list_item
 */
public final class StarAllianceAirlineItemBinding implements ViewBinding {
    /**
     * ViewBinding holds references to views from the view passed to bind()
     */
    @NonNull
    private final LinearLayout root;
    /**
     * ViewBinding holds references from @id's from the R.layout.star_alliance_member_airline_list_item
     */
    @NonNull
    public final TextView airlineText;

    private StarAllianceAirlineItemBinding(@NonNull LinearLayout root, @NonNull TextView airlineText) {
        this.root = root;
        this.airlineText = airlineText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflate R.layout.star_alliance_member_airline_list_item, optionally attaching it to the parent.
     */
    @NonNull
    public static StarAllianceAirlineItemBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                       @Nullable final ViewGroup parent,
                                                       final boolean pipeParent) {
        // attachToRoot is false so the row itself is returned. When pipeParent is true the row is
        // added to parent, which must then be non-null.
        final View container = inflater.inflate(R.layout.star_alliance_member_airline_list_item, parent, false);
        if (pipeParent) {
            parent.addView(container);
        }
        return bind(container);
    }

    /**
     * Bind the passed view which contains views with @ids in R.layout.star_alliance_member_airline_list_item
     */
    @NonNull
    public static StarAllianceAirlineItemBinding bind(@NonNull final View rootView) {
        // The id shares the item layout's name, but findChildViewById searches only the root's
        // descendants. The id must therefore belong to a child text view, not to the root itself.
        final TextView airlineText = ViewBindings.findChildViewById(rootView, R.id.star_alliance_member_airline_list_item);
        if (airlineText == null) {
            throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(R.id.star_alliance_member_airline_list_item)));
        }
        // The root must be a LinearLayout; the cast fails otherwise, and it runs only after the
        // text view check has passed.
        return new StarAllianceAirlineItemBinding((LinearLayout)rootView, airlineText);
    }
}
