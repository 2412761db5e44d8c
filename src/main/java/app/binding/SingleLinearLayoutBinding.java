/*
 * Wraps a view that is itself a LinearLayout, exposing it both as the root and as layout. bind
 * rejects null explicitly, then casts, throwing ClassCastException for any other view type.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleLinearLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout layout;

  private SingleLinearLayoutBinding(@NonNull LinearLayout root, @NonNull LinearLayout layout) {
    this.root = root;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SingleLinearLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ids are looked up, so any LinearLayout is accepted whatever it contains.
    LinearLayout layout = (LinearLayout) rootView;

    return new SingleLinearLayoutBinding((LinearLayout) rootView, layout);
  }
}
