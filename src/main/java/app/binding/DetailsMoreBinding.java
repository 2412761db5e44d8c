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
 * View binding of a "details" link row included by the check-in information and hints areas; the row is its root.
 */
public final class DetailsMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The row itself (the root), which callers make clickable. */
  @NonNull
  public final LinearLayout detailsMoreLayout;

  private DetailsMoreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.detailsMoreLayout = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsMoreBinding bind(@NonNull View rootView) {
    return new DetailsMoreBinding((LinearLayout) rootView);
  }
}
