/*
 * Wraps an existing RelativeLayout spinner view and its ProgressBar; with no inflate method here,
 * callers must pass a tree built elsewhere to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * A view binding class for a loading spinner view that covers the whole area.
 */
public final class LoadingSpinnerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout wholeArea;

  @NonNull
  public final ProgressBar progressBar;

  private LoadingSpinnerViewBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout wholeArea,
      @NonNull ProgressBar progressBar) {
    this.root = root;
    this.wholeArea = wholeArea;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingSpinnerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The whole-area cover is the root itself, so wholeArea and root end up the same object; the
      // cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout wholeArea = (RelativeLayout) rootView;

      // The only lookup; when it returns null, the exception names this progress bar id.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.loading_spinner_view_cover_whole_area_progress_bar);
      if (progressBar == null) {
        id = R.id.loading_spinner_view_cover_whole_area_progress_bar;
        break missingId;
      }

      return new LoadingSpinnerViewBinding((RelativeLayout) rootView, wholeArea, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
