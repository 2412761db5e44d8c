/*
 * Binds the FAQ screen: a contact button, license, link and version text views, a top image and a
 * nested toolbar binding, all under a LinearLayout root. The inflate overloads produce the view
 * tree and pass it to bind. bind checks the six required views in a fixed order and builds the
 * holder only when every one is present. The toolbar is resolved as a plain container view and
 * handed to ToolbarBinding, so its inner views are reached through that binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * ViewBinding for the R.layout.faq
 */
public final class FaqBinding implements ViewBinding {
    /**
     * ViewBinding holds references to views from the view passed to bind()
     */
    @NonNull
    private final LinearLayout root;
    /**
     * ViewBinding holds references from @id's from the R.layout.faq
     */
    @NonNull
    public final Button faqContactUsButton;
    @NonNull
    public final TextView faqLicense;
    @NonNull
    public final TextView faqLpLinkTextView;
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final ImageView topImage;
    @NonNull
    public final TextView faqVersionInfoTextView;

    private FaqBinding(@NonNull LinearLayout root, @NonNull Button faqContactUsButton,
                       @NonNull TextView faqLicense, @NonNull TextView faqLpLinkTextView,
                       @NonNull ToolbarBinding toolbar, @NonNull ImageView topImage,
                       @NonNull TextView faqVersionInfoTextView) {
        this.root = root;
        this.faqContactUsButton = faqContactUsButton;
        this.faqLicense = faqLicense;
        this.faqLpLinkTextView = faqLpLinkTextView;
        this.toolbar = toolbar;
        this.topImage = topImage;
        this.faqVersionInfoTextView = faqVersionInfoTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FaqBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attachment, so the root's layout_*
        // attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate R.layout.faq, optionally attaching it to the parent.
     */
    @NonNull
    public static FaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The explicit addView below takes the place of the inflater's own attach, so this method
        // returns the layout root whether or not it attaches.
        final View rootView = inflater.inflate(R.layout.faq, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Bind the passed view which contains views with @ids in R.layout.faq
     */
    @NonNull
    public static FaqBinding bind(@NonNull final View rootView) {
        int id;
        // The order here decides which id is reported when several are absent. Example: with both
        // the license text and the top image missing, only faq_license is named, since its check
        // breaks out first.
        missingId: {
            final Button faqContactUsButton = ViewBindings.findChildViewById(rootView, R.id.faq_contact_us_button);
            if (faqContactUsButton == null) {
                id = R.id.faq_contact_us_button;
                break missingId;
            }
            final TextView faqLicense = ViewBindings.findChildViewById(rootView, R.id.faq_license);
            if (faqLicense == null) {
                id = R.id.faq_license;
                break missingId;
            }
            final TextView faqLpLinkTextView = ViewBindings.findChildViewById(rootView, R.id.faq_lp_link_text_view);
            if (faqLpLinkTextView == null) {
                id = R.id.faq_lp_link_text_view;
                break missingId;
            }
            final View toolbarView = ViewBindings.findChildViewById(rootView, R.id.faq_toolbar);
            if (toolbarView == null) {
                id = R.id.faq_toolbar;
                break missingId;
            }
            // The nested binding is built between the toolbar check and the image lookup, so it
            // exists before the remaining views are confirmed. If a later view is missing, it is
            // dropped when the exception is thrown.
            final ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            final ImageView topImage = ViewBindings.findChildViewById(rootView, R.id.faq_top_image_view);
            if (topImage == null) {
                id = R.id.faq_top_image_view;
                break missingId;
            }
            final TextView faqVersionInfoTextView = ViewBindings.findChildViewById(rootView, R.id.faq_version_info_text_view);
            if (faqVersionInfoTextView == null) {
                id = R.id.faq_version_info_text_view;
                break missingId;
            }
            // The cast requires the layout root to be a LinearLayout. Any other root fails here
            // with ClassCastException rather than with the missing-view error.
            return new FaqBinding((LinearLayout) rootView, faqContactUsButton, faqLicense, faqLpLinkTextView, toolbar, topImage, faqVersionInfoTextView);
        }
        throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
    }
}
