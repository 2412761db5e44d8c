/*
 * Binds the developer-room screen: two text views and a toolbar, held as a nested ToolbarBinding,
 * under a LinearLayout root. Inflation turns the layout into a view tree and defers to bind. bind
 * resolves the two text views and then the toolbar container, and wraps the container in a
 * ToolbarBinding. All references are final, so a binding always reflects the tree it was built
 * from, and a new tree needs a fresh call to bind.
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
 * ViewBinding for the R.layout.developer_room_sfdc_push_api_environment
 */
public final class DeveloperRoomSfdcPushApiBinding implements ViewBinding {
    /**
     * ViewBinding holds references to views from the view passed to bind()
     */
    @NonNull
    private final LinearLayout root;
    /**
     * ViewBinding holds references from @id's from the R.layout.developer_room_sfdc_push_api_environment
     */
    @NonNull
    public final TextView developerRoomSfdcPushApiInstanceDevTextView;
    @NonNull
    public final TextView developerRoomSfdcPushApiInstanceMockTextview;
    @NonNull
    public final ToolbarBinding toolbar;

    private DeveloperRoomSfdcPushApiBinding(@NonNull LinearLayout root, @NonNull TextView developerRoomSfdcPushApiInstanceDevTextView,
                                            @NonNull TextView developerRoomSfdcPushApiInstanceMockTextview, @NonNull ToolbarBinding toolbar) {
        this.root = root;
        this.developerRoomSfdcPushApiInstanceDevTextView = developerRoomSfdcPushApiInstanceDevTextView;
        this.developerRoomSfdcPushApiInstanceMockTextview = developerRoomSfdcPushApiInstanceMockTextview;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DeveloperRoomSfdcPushApiBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater ignores the root's layout_* attributes; the caller
        // attaches the returned root itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate R.layout.developer_room_sfdc_push_api_environment, optionally attaching it to the parent.
     */
    @NonNull
    public static DeveloperRoomSfdcPushApiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the inflater returns the layout's own root rather than the
        // parent. When attaching, addView keeps the layout params the inflater derived from
        // parent, which must then be non-null.
        final View rootView = inflater.inflate(R.layout.developer_room_sfdc_push_api_environment, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Bind the passed view which contains views with @ids in R.layout.developer_room_sfdc_push_api_environment
     */
    @NonNull
    public static DeveloperRoomSfdcPushApiBinding bind(@NonNull final View rootView) {
        int id;
        // Lookups run in field order. The first null sets id to that view's resource id and jumps
        // past the return, so later views are not searched. Example: if both text views exist but
        // the toolbar id is absent, the exception names
        // id/developer_room_sfdc_push_api_instance_toolbar.
        missingId: {
            final TextView developerRoomSfdcPushApiInstanceDevTextView = ViewBindings.findChildViewById(rootView, R.id.developer_room_sfdc_push_api_instance_dev_text_view);
            if (developerRoomSfdcPushApiInstanceDevTextView == null) {
                id = R.id.developer_room_sfdc_push_api_instance_dev_text_view;
                break missingId;
            }
            final TextView developerRoomSfdcPushApiInstanceMockTextview = ViewBindings.findChildViewById(rootView, R.id.developer_room_sfdc_push_api_instance_mock_textview);
            if (developerRoomSfdcPushApiInstanceMockTextview == null) {
                id = R.id.developer_room_sfdc_push_api_instance_mock_textview;
                break missingId;
            }
            // Only the toolbar's container view is checked here. Its inner views are handled by
            // ToolbarBinding.bind once both text views are found.
            final View toolbarView = ViewBindings.findChildViewById(rootView, R.id.developer_room_sfdc_push_api_instance_toolbar);
            if (toolbarView == null) {
                id = R.id.developer_room_sfdc_push_api_instance_toolbar;
                break missingId;
            }
            // Runs only after the toolbar container was found, so ToolbarBinding.bind never
            // receives null from here.
            final ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            return new DeveloperRoomSfdcPushApiBinding((LinearLayout) rootView, developerRoomSfdcPushApiInstanceDevTextView, developerRoomSfdcPushApiInstanceMockTextview, toolbar);
        }
        // This line is reached only through a break. getResourceName yields the package:type/entry
        // form, so the message carries the readable id name rather than the integer.
        throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
    }
}
