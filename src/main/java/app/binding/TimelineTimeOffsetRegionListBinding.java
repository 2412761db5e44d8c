/*
 * Holds typed references to the views of the timeline_time_offset_region_list layout; two of the
 * sub-views are exposed as their own binding objects. Both inflate overloads create the layout and
 * pass its root to bind. bind looks up nine children by id, in alphabetical order of the id names,
 * and wraps the border and OK button views with RootViewBinding.bind and
 * TimelineOkButtonBinding.bind as soon as each is found. An instance is built only when every
 * lookup succeeds; the first missing id ends binding with a NullPointerException naming it. The
 * root must be a RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.timeline.CustomListView;

/**
 * Interface for access to all the widgets/views in a single layout XML file.
 */
public final class TimelineTimeOffsetRegionListBinding implements ViewBinding {

    /**
     * Returned by getRoot, which narrows the return type to RelativeLayout; it is reachable only
     * through that method.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Both list fields are CustomListView, so bind's typed assignments need that class in the
     * layout; a view of another class under these ids would fail with a ClassCastException.
     */
    @NonNull
    public final CustomListView timelineTimeOffsetMajorCitiesListView;

    @NonNull
    public final TextView timelineTimeOffsetMajorCitiesTitle;

    /**
     * A binding object rather than a View, built by RootViewBinding.bind from the view that bind
     * found under timeline_time_offset_region_list_border.
     */
    @NonNull
    public final RootViewBinding timelineTimeOffsetRegionListBorder;

    @NonNull
    public final LinearLayout timelineTimeOffsetRegionListButtonArea;

    /**
     * Also a binding object, built by TimelineOkButtonBinding.bind from the view found under
     * timeline_time_offset_region_list_ok_button.
     */
    @NonNull
    public final TimelineOkButtonBinding timelineTimeOffsetRegionListOkButton;

    @NonNull
    public final TextView timelineTimeOffsetRegionListTitle;

    @NonNull
    public final TextView timelineTimeOffsetRegionListTitleAll;

    /**
     * This is the androidx.appcompat Toolbar, not android.widget.Toolbar; the layout must use a
     * compatible class or the typed assignment in bind fails.
     */
    @NonNull
    public final Toolbar timelineTimeOffsetRegionListToolbar;

    @NonNull
    public final CustomListView timelineTimeOffsetRegionListView;

    /**
     * Private, so only bind creates instances, and only after all nine lookups have succeeded.
     */
    private TimelineTimeOffsetRegionListBinding(@NonNull RelativeLayout rootView,
            @NonNull CustomListView timelineTimeOffsetMajorCitiesListView,
            @NonNull TextView timelineTimeOffsetMajorCitiesTitle,
            @NonNull RootViewBinding timelineTimeOffsetRegionListBorder,
            @NonNull LinearLayout timelineTimeOffsetRegionListButtonArea,
            @NonNull TimelineOkButtonBinding timelineTimeOffsetRegionListOkButton,
            @NonNull TextView timelineTimeOffsetRegionListTitle,
            @NonNull TextView timelineTimeOffsetRegionListTitleAll,
            @NonNull Toolbar timelineTimeOffsetRegionListToolbar,
            @NonNull CustomListView timelineTimeOffsetRegionListView) {
        this.rootView = rootView;
        this.timelineTimeOffsetMajorCitiesListView = timelineTimeOffsetMajorCitiesListView;
        this.timelineTimeOffsetMajorCitiesTitle = timelineTimeOffsetMajorCitiesTitle;
        this.timelineTimeOffsetRegionListBorder = timelineTimeOffsetRegionListBorder;
        this.timelineTimeOffsetRegionListButtonArea = timelineTimeOffsetRegionListButtonArea;
        this.timelineTimeOffsetRegionListOkButton = timelineTimeOffsetRegionListOkButton;
        this.timelineTimeOffsetRegionListTitle = timelineTimeOffsetRegionListTitle;
        this.timelineTimeOffsetRegionListTitleAll = timelineTimeOffsetRegionListTitleAll;
        this.timelineTimeOffsetRegionListToolbar = timelineTimeOffsetRegionListToolbar;
        this.timelineTimeOffsetRegionListView = timelineTimeOffsetRegionListView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root is not attached and gets no parent layout params; the caller
     * must add getRoot() to a hierarchy.
     */
    @NonNull
    public static TimelineTimeOffsetRegionListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimelineTimeOffsetRegionListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so that inflate returns the layout root rather than parent, while parent
        // still supplies layout params. Attaching is done by addView below, which requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.timeline_time_offset_region_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimelineTimeOffsetRegionListBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block so that the missing ID can be reported.
        int id;
        // id is assigned before each lookup so that, on a break, it names the failed view. For
        // example, if the button area is missing, the two major-cities views and the border are
        // found (the border is also bound), id stays at
        // timeline_time_offset_region_list_button_area, and the OK button, both titles, the
        // toolbar and the region list are never searched.
        missingId: {
            id = R.id.timeline_time_offset_major_cities_list_view;
            CustomListView timelineTimeOffsetMajorCitiesListView = ViewBindings.findChildViewById(rootView, id);
            if (timelineTimeOffsetMajorCitiesListView == null) {
                break missingId;
            }

            id = R.id.timeline_time_offset_major_cities_title;
            TextView timelineTimeOffsetMajorCitiesTitle = ViewBindings.findChildViewById(rootView, id);
            if (timelineTimeOffsetMajorCitiesTitle == null) {
                break missingId;
            }

            id = R.id.timeline_time_offset_region_list_border;
            // Looked up as a plain View because only the binding built from it is kept.
            View timelineTimeOffsetRegionListBorder = ViewBindings.findChildViewById(rootView, id);
            if (timelineTimeOffsetRegionListBorder == null) {
                break missingId;
            }
            // Called only after the null check, so RootViewBinding.bind never receives null. If it
            // throws, the exception leaves this method unchanged, because nothing here catches it,
            // and the later lookups do not run.
            RootViewBinding binding_timelineTimeOffsetRegionListBorder = RootViewBinding.bind(timelineTimeOffsetRegionListBorder);

            id = R.id.timeline_time_offset_region_list_button_area;
            LinearLayout timelineTimeOffsetRegionListButtonArea = ViewBindings.findChildViewById(rootView, id);
            if (timelineTimeOffsetRegionListButtonArea == null) {
                break missingId;
            }

            id = R.id.timeline_time_offset_region_list_ok_button;
            View timelineTimeOffsetRegionListOkButton = ViewBindings.findChildViewById(rootView, id);
            if (timelineTimeOffsetRegionListOkButton == null) {
                break missingId;
            }
            // Same pattern as the border: the nested binding is built right after its view is
            // found, before the remaining lookups.
            TimelineOkButtonBinding binding_timelineTimeOffsetRegionListOkButton = TimelineOkButtonBinding.bind(timelineTimeOffsetRegionListOkButton);

            id = R.id.timeline_time_offset_region_list_title;
            TextView timelineTimeOffsetRegionListTitle = ViewBindings.findChildViewById(rootView, id);
            if (timelineTimeOffsetRegionListTitle == null) {
                break missingId;
            }

            id = R.id.timeline_time_offset_region_list_title_all;
            TextView timelineTimeOffsetRegionListTitleAll = ViewBindings.findChildViewById(rootView, id);
            if (timelineTimeOffsetRegionListTitleAll == null) {
                break missingId;
            }

            id = R.id.timeline_time_offset_region_list_toolbar;
            Toolbar timelineTimeOffsetRegionListToolbar = ViewBindings.findChildViewById(rootView, id);
            if (timelineTimeOffsetRegionListToolbar == null) {
                break missingId;
            }

            id = R.id.timeline_time_offset_region_list_view;
            CustomListView timelineTimeOffsetRegionListView = ViewBindings.findChildViewById(rootView, id);
            if (timelineTimeOffsetRegionListView == null) {
                break missingId;
            }

            // Receives the two nested bindings, not the raw border and OK button views. The root
            // is cast to RelativeLayout only at this point.
            return new TimelineTimeOffsetRegionListBinding((RelativeLayout) rootView,
                    timelineTimeOffsetMajorCitiesListView, timelineTimeOffsetMajorCitiesTitle,
                    binding_timelineTimeOffsetRegionListBorder, timelineTimeOffsetRegionListButtonArea,
                    binding_timelineTimeOffsetRegionListOkButton, timelineTimeOffsetRegionListTitle,
                    timelineTimeOffsetRegionListTitleAll, timelineTimeOffsetRegionListToolbar,
                    timelineTimeOffsetRegionListView);
        }
        // Resource name of the id that failed, used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so no instance with a missing view is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
