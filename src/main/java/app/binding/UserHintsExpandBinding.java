package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the included row that is the expand button of a user-hints area; its root is the bound
 * LinearLayout.
 */
public final class UserHintsExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout expandLayout;

  private UserHintsExpandBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.expandLayout = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserHintsExpandBinding bind(@NonNull View rootView) {
    return new UserHintsExpandBinding((LinearLayout) rootView);
  }
}
