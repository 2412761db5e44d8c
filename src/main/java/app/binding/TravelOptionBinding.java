/*
 * Binds a travel option list view whose root is a LinearLayout holding one ListView. There is no
 * inflate method, so callers must already have the view tree and pass its root to bind, which
 * throws, naming the ID, if the list view is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * トラベルオプション一覧のViewBinding用クラス.
 */
public final class TravelOptionBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ListView optionList;

    private TravelOptionBinding(@NonNull LinearLayout rootView, @NonNull ListView optionList) {
        this.rootView = rootView;
        this.optionList = optionList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * findChildViewById finds nothing under a root that is not a ViewGroup, so such a root goes
     * down the error path as a missing list view.
     */
    @NonNull
    public static TravelOptionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.travel_option_listview;
            ListView optionList = ViewBindings.findChildViewById(rootView, id);
            if (optionList == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other ViewGroup that holds the list
            // throws ClassCastException here.
            return new TravelOptionBinding((LinearLayout) rootView, optionList);
        }
        // Always names the list view's ID, since that is the only lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
