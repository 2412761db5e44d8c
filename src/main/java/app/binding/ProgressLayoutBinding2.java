/*
 * Binds progress_layout2, whose RelativeLayout root is the only view exposed. No child lookup
 * happens, so loadingSpinnerViewForHome and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * ViewBinding for R.layout.progress_layout2, the loading spinner over a reservation card; the bound view is itself the spinner area.
 */
public final class ProgressLayoutBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout loadingSpinnerViewForHome;

  private ProgressLayoutBinding2(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    // Same reference as rootView, not a child found by id.
    this.loadingSpinnerViewForHome = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLayoutBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLayoutBinding2 bind(@NonNull View rootView) {
    // Explicit null check, because with no child lookup nothing else here would reject a null root
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when the root is not a RelativeLayout.
    return new ProgressLayoutBinding2((RelativeLayout) rootView);
  }
}
