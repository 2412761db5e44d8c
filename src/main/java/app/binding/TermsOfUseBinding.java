/*
 * Gives typed access to a terms screen made of a WebView and a toolbar wrapped in ToolbarBinding3.
 * The inflate methods build the tree from the terms_of_use layout and hand it to bind, which
 * requires both children and throws naming the first missing one.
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

public final class TermsOfUseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView termsOfUseWebview;

  @NonNull
  public final ToolbarBinding3 toolbar;

  private TermsOfUseBinding(@NonNull LinearLayout rootView, @NonNull WebView termsOfUseWebview,
      @NonNull ToolbarBinding3 toolbar) {
    this.rootView = rootView;
    this.termsOfUseWebview = termsOfUseWebview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsOfUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsOfUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only shapes the layout parameters; the addView below
    // attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.terms_of_use, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsOfUseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The WebView is checked before the toolbar, so if both are absent the error names the
      // WebView's ID.
      id = R.id.terms_of_use_webview;
      WebView termsOfUseWebview = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseWebview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding3 binding_toolbar = ToolbarBinding3.bind(toolbar);

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // succeed.
      return new TermsOfUseBinding((LinearLayout) rootView, termsOfUseWebview, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
