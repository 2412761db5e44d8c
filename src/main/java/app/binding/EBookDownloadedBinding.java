/*
 * Wraps a layout whose LinearLayout root holds a CustomGridView, a ScrollView and two TextViews,
 * exposing them as non-null fields. inflate builds the tree and passes its root to bind. bind
 * checks four ids in order and either builds the binding or throws a NullPointerException naming
 * the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.timeline.CustomGridView;

public final class EBookDownloadedBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView deleteAllText;

    /**
     * Typed CustomGridView, so the layout must use that class or a subclass at this id; any other
     * class throws ClassCastException in bind.
     */
    @NonNull
    public final CustomGridView downloadedItemGridView;

    @NonNull
    public final TextView noDownloadsText;

    @NonNull
    public final ScrollView scrollView;

    private EBookDownloadedBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteAllText, @NonNull CustomGridView downloadedItemGridView, @NonNull TextView noDownloadsText, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.deleteAllText = deleteAllText;
        this.downloadedItemGridView = downloadedItemGridView;
        this.noDownloadsText = noDownloadsText;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attach set to false and then adds the root by hand, because inflating with
     * attach true would return parent, while bind needs the layout's own root. parent is still
     * passed so the root's layout parameters are built from it.
     */
    @NonNull
    public static EBookDownloadedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.e_book_downloaded, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EBookDownloadedBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view is missing; id holds the first one not found.
        int id;
        missingId: {
            id = R.id.e_book_all_delete_text_view;
            TextView deleteAllText = ViewBindings.findChildViewById(rootView, id);
            if (deleteAllText != null) {
                id = R.id.e_book_downloaded_item_list_grid_view;
                CustomGridView downloadedItemGridView = ViewBindings.findChildViewById(rootView, id);
                if (downloadedItemGridView != null) {
                    id = R.id.e_book_downloaded_no_downloads_text_view;
                    TextView noDownloadsText = ViewBindings.findChildViewById(rootView, id);
                    if (noDownloadsText != null) {
                        id = R.id.e_book_downloaded_scroll_view;
                        ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                        if (scrollView != null) {
                            // The root is cast rather than looked up, since findChildViewById
                            // searches only below it. A root that is not a LinearLayout throws
                            // ClassCastException here, after all four lookups pass.
                            return new EBookDownloadedBinding((LinearLayout) rootView, deleteAllText, downloadedItemGridView, noDownloadsText, scrollView);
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
