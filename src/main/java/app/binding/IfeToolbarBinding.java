/*
 * Binds a custom toolbar view that is itself the layout root and must contain one child image for
 * the logo. The private root and the public ifeToolbar field both refer to the view passed to
 * bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.ife.IFEToolbar;

public final class IfeToolbarBinding implements ViewBinding {
  @NonNull
  private final IFEToolbar rootView;

  @NonNull
  public final IFEToolbar ifeToolbar;

  @NonNull
  public final ImageView ifeToolbarLogo;

  private IfeToolbarBinding(@NonNull IFEToolbar rootView, @NonNull IFEToolbar ifeToolbar,
      @NonNull ImageView ifeToolbarLogo) {
    this.rootView = rootView;
    this.ifeToolbar = ifeToolbar;
    this.ifeToolbarLogo = ifeToolbarLogo;
  }

  @Override
  @NonNull
  public IFEToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static IfeToolbarBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root of another class throws ClassCastException before the logo
    // lookup runs.
    IFEToolbar ifeToolbar = (IFEToolbar) rootView;

    // With only one child to find, the id is used directly instead of the labelled-block pattern;
    // the message is built the same way as in the other bindings.
    ImageView ifeToolbarLogo = ViewBindings.findChildViewById(rootView, R.id.ife_toolbar_logo);
    if (ifeToolbarLogo == null) {
      String missingId = rootView.getResources().getResourceName(R.id.ife_toolbar_logo);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new IfeToolbarBinding((IFEToolbar) rootView, ifeToolbar, ifeToolbarLogo);
  }
}
