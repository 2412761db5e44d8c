/*
 * Wraps a view that is itself a Toolbar, with no child lookups; bind only checks the view for null
 * and casts it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding4 implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  private ToolbarBinding4(@NonNull Toolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding4 bind(@NonNull View rootView) {
    // The explicit check is needed because @NonNull is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a Toolbar fails this cast with ClassCastException.
    return new ToolbarBinding4((Toolbar) rootView);
  }
}
