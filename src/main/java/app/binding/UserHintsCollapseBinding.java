package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the included row that is the collapse button of a user-hints area; its root is the bound
 * LinearLayout.
 */
public final class UserHintsCollapseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout collapseLayout;

  private UserHintsCollapseBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.collapseLayout = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserHintsCollapseBinding bind(@NonNull View rootView) {
    return new UserHintsCollapseBinding((LinearLayout) rootView);
  }
}
