/*
 * Binds a layout whose only exposed view is its LinearLayout root, so content and getRoot return
 * the same object.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PassthroughLinearLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  private PassthroughLinearLayoutBinding(@NonNull LinearLayout rootView,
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
  public static PassthroughLinearLayoutBinding bind(@NonNull View rootView) {
    // The check is explicit because there is no child lookup to report a missing view. A root that
    // is not a LinearLayout then fails the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout content = (LinearLayout) rootView;

    return new PassthroughLinearLayoutBinding((LinearLayout) rootView, content);
  }
}
