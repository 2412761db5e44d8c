/*
 * Binds a layout whose only named view is its LinearLayout root: bind does no id lookups and
 * stores the same object both as the root and as content.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearLayoutWrapperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  private LinearLayoutWrapperBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearLayoutWrapperBinding bind(@NonNull View rootView) {
    // The check is explicit because the casts below accept null; without it a null root would end
    // up stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout content = (LinearLayout) rootView;
    return new LinearLayoutWrapperBinding((LinearLayout) rootView, content);
  }

}
