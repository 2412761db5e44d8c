/*
 * Wraps an inflated view whose root is itself a Toolbar, storing that one view as both root and
 * toolbar; there are no children to look up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolbarOnlyBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarOnlyBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarOnlyBinding bind(@NonNull View rootView) {
    // A null view fails at once with the parameter's name; a view of another type fails in the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the bound toolbar.
    Toolbar toolbar = (Toolbar) rootView;

    return new ToolbarOnlyBinding((Toolbar) rootView, toolbar);
  }
}
