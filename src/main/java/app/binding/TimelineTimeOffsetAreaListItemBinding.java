/*
 * Wraps one inflated list row. inflate builds the row from its layout against a parent and hands
 * it to bind, which finds the single text view by ID. The binding it returns uses the same
 * LinearLayout as both its root and its area field. A row lacking that text view fails at bind
 * time, with the resource name in the exception.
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
 * Binding for timeline_time_offset_area_list_item: one row of the time-offset area and
 * originating-airport lists. The row area is the root.
 */
public final class TimelineTimeOffsetAreaListItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout timelineTimeOffsetAreaListItemArea;

    @NonNull
    public final TextView timelineTimeOffsetAreaListItem;

    /**
     * bind passes the row's root both as rootView and as the area, so getRoot and
     * timelineTimeOffsetAreaListItemArea refer to one view.
     */
    private TimelineTimeOffsetAreaListItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout timelineTimeOffsetAreaListItemArea,
            @NonNull TextView timelineTimeOffsetAreaListItem) {
        this.rootView = rootView;
        this.timelineTimeOffsetAreaListItemArea = timelineTimeOffsetAreaListItemArea;
        this.timelineTimeOffsetAreaListItem = timelineTimeOffsetAreaListItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimelineTimeOffsetAreaListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent supply layout parameters. The
        // row is then added by hand, so a caller asking to attach must pass a non-null parent.
        View root = inflater.inflate(R.layout.timeline_time_offset_area_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimelineTimeOffsetAreaListItemBinding bind(@NonNull View rootView) {
        int id = R.id.timeline_time_offset_area_list_item;
        TextView item = ViewBindings.findChildViewById(rootView, id);
        if (item == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        LinearLayout area = (LinearLayout) rootView;
        return new TimelineTimeOffsetAreaListItemBinding(area, area, item);
    }
}
