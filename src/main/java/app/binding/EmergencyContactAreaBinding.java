package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of the emergency contact area included by the check-in important information area; only its root is used.
 */
public final class EmergencyContactAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EmergencyContactAreaBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmergencyContactAreaBinding bind(@NonNull View rootView) {
    return new EmergencyContactAreaBinding((LinearLayout) rootView);
  }
}
