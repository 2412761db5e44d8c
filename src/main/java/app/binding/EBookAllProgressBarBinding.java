/*
 * Wraps the e-book progress overlay layout, whose only bound view is its RelativeLayout root.
 * inflate builds it detached and optionally adds it to a parent, and bind casts the root.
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
 * ViewBinding for R.layout.e_book_all_progress_bar, the loading overlay of the e-book list.
 */
public final class EBookAllProgressBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, exposed under a second name.
   */
  @NonNull
  public final RelativeLayout eBookProgressbar;

  private EBookAllProgressBarBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    this.eBookProgressbar = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EBookAllProgressBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.e_book_all_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EBookAllProgressBarBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException with the message "rootView" before the
    // cast. A root that is not a RelativeLayout still fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new EBookAllProgressBarBinding((RelativeLayout) rootView);
  }
}
