/*
 * Binds special_notice_label_item, whose LinearLayout root is exposed both through getRoot and as
 * itemLayout, plus one label TextView found by id. inflate creates the tree and calls bind, which
 * throws if the label is absent.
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

public final class SpecialNoticeLabelItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final TextView specialNoticeLabel;

    private SpecialNoticeLabelItemBinding(@NonNull LinearLayout rootLayout,
            @NonNull LinearLayout itemLayout, @NonNull TextView specialNoticeLabel) {
        this.rootLayout = rootLayout;
        this.itemLayout = itemLayout;
        this.specialNoticeLabel = specialNoticeLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SpecialNoticeLabelItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind gets the item's own root; attachToParent true
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.special_notice_label_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpecialNoticeLabelItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast first, so a root of another class fails with ClassCastException before the
            // label lookup.
            LinearLayout rootLayout = (LinearLayout) rootView;

            // An alias of the root, not a separate view, so it needs no check.
            LinearLayout itemLayout = rootLayout;

            id = R.id.special_notice_label_item_text_view;
            TextView specialNoticeLabel = ViewBindings.findChildViewById(rootView, id);
            // This is the only lookup, so any thrown message names
            // special_notice_label_item_text_view.
            if (specialNoticeLabel == null) {
                break missingId;
            }

            return new SpecialNoticeLabelItemBinding(rootLayout, itemLayout, specialNoticeLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
