/*
 * Binds a layout made of a single plain View and exposes that same view twice, as the root and as
 * dividerLine; there is no inflate method, so callers pass an existing view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DividerLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View dividerLine;

  private DividerLineBinding(@NonNull View rootView, @NonNull View dividerLine) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerLineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is also exposed as the divider itself.
    return new DividerLineBinding(rootView, rootView);
  }
}
