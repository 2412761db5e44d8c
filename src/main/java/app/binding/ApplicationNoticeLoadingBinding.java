/*
 * Wraps the views of the application notice layout: a toolbar, held as a nested ToolbarBinding,
 * and a WebView under a LinearLayout root. Either inflate overload turns the layout resource into
 * a view tree and passes it to bind. bind looks up each required child by id, wraps the toolbar
 * container in its own binding and builds a holder whose fields are final. A missing child stops
 * binding with an exception instead of producing a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * ViewBinding for the R.layout.application_notice_loading_web_view
 */
public final class ApplicationNoticeLoadingBinding implements ViewBinding {
    /**
     * ViewBinding holds references to views from the view passed to bind()
     */
    @NonNull
    private final LinearLayout root;
    /**
     * ViewBinding holds references from @id's from the R.layout.application_notice_loading_web_view
     */
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final WebView applicationNoticeWebView;

    private ApplicationNoticeLoadingBinding(@NonNull LinearLayout root, @NonNull ToolbarBinding toolbar, @NonNull WebView applicationNoticeWebView) {
        this.root = root;
        this.toolbar = toolbar;
        this.applicationNoticeWebView = applicationNoticeWebView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ApplicationNoticeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_* attributes are not applied and the
        // returned view is detached; the caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate R.layout.application_notice_loading_web_view, optionally attaching it to the parent.
     */
    @NonNull
    public static ApplicationNoticeLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed even when not attaching so that the root's layout params are built from
        // it. Attachment is done by hand below, so parent must be non-null whenever attachToParent
        // is true.
        final View rootView = inflater.inflate(R.layout.application_notice_loading_web_view, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Bind the passed view which contains views with @ids in R.layout.application_notice_loading_web_view
     */
    @NonNull
    public static ApplicationNoticeLoadingBinding bind(@NonNull final View rootView) {
        int id;
        // Each failed lookup records its id and breaks out of this block to the single throw
        // below. Only the first missing view in lookup order is reported, so the toolbar is named
        // before the web view.
        missingId: {
            final View toolbarView = ViewBindings.findChildViewById(rootView, R.id.application_notice_toolbar);
            if (toolbarView == null) {
                id = R.id.application_notice_toolbar;
                break missingId;
            }
            final ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            final WebView applicationNoticeWebView = ViewBindings.findChildViewById(rootView, R.id.application_notice_web_view);
            if (applicationNoticeWebView == null) {
                id = R.id.application_notice_web_view;
                break missingId;
            }
            return new ApplicationNoticeLoadingBinding((LinearLayout) rootView, toolbar, applicationNoticeWebView);
        }
        throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
    }
}
