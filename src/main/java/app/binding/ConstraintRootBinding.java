/*
 * Wraps an already inflated view whose root is a ConstraintLayout. There is no inflate method and
 * no child lookup, so the same view is stored as both the root and the layout field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  private ConstraintRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintRootBinding bind(@NonNull View rootView) {
    // A null view fails at once with the parameter's name rather than later in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the bound layout.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    return new ConstraintRootBinding((ConstraintLayout) rootView, layout);
  }
}
