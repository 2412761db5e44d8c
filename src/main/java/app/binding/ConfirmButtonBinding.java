package app.binding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of an included confirm button layout (confirm_button_generated), whose root is the
 * button itself; used by the passport scan preview.
 */
public final class ConfirmButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private ConfirmButtonBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmButtonBinding bind(@NonNull View rootView) {
    return new ConfirmButtonBinding((Button) rootView);
  }
}
