package app.binding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Binding for timeout_dialog, the body of the book-flights timeout dialog; only its root is used.
 */
public final class TimeoutDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TimeoutDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return new TimeoutDialogBinding((LinearLayout) inflater.inflate(R.layout.timeout_dialog, null, false));
  }
}
