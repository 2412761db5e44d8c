package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * ViewBinding for a layout whose root RelativeLayout holds R.id.progress_bar
 */
public final class ProgressLayoutBinding implements ViewBinding {
    /**
     * ViewBinding holds references to views from the view passed to bind()
     */
    @NonNull
    private final RelativeLayout root;
    /**
     * The root layout itself, exposed as the container of the progress bar
     */
    @NonNull
    public final RelativeLayout container;
    /**
     * Found among the root's descendants. The root itself is never searched for this id.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Kept private; bind() is the only way to build one.
     */
    private ProgressLayoutBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout container, @NonNull ProgressBar progressBar) {
        this.root = root;
        this.container = container;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Bind the passed view which contains a view with R.id.progress_bar
     */
    @NonNull
    public static ProgressLayoutBinding bind(@NonNull final View rootView) {
        // The cast runs before the lookup, so a root of another type throws ClassCastException
        // even when the progress bar is present.
        final RelativeLayout root = (RelativeLayout) rootView;
        final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar == null) {
            throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(R.id.progress_bar)));
        }
        // The same root is passed twice, so container and getRoot() always refer to one object.
        return new ProgressLayoutBinding(root, root, progressBar);
    }
}
