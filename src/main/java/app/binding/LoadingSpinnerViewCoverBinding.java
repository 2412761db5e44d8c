/*
 * Binds the loading cover layout: a FrameLayout root holding a RelativeLayout that spans the
 * covered area. Both inflate overloads create the view unattached and pass it to bind. bind
 * resolves that RelativeLayout by ID and returns the binding, or throws naming the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of the loading cover of the check-in screens (BaggageInfoActivity).
 */
public final class LoadingSpinnerViewCoverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout loadingSpinnerViewCoverWholeArea;

  /**
   * Private, so bind is the only path that creates an instance, and it does so after its null
   * check.
   */
  private LoadingSpinnerViewCoverBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout loadingSpinnerViewCoverWholeArea) {
    this.rootView = rootView;
    this.loadingSpinnerViewCoverWholeArea = loadingSpinnerViewCoverWholeArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingSpinnerViewCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingSpinnerViewCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_spinner_view_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingSpinnerViewCoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID's resource name ends in _layout while the field name drops that suffix; the lookup
      // uses the ID, not the field name.
      id = R.id.loading_spinner_view_cover_whole_area_layout;
      RelativeLayout loadingSpinnerViewCoverWholeArea = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinnerViewCoverWholeArea == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new LoadingSpinnerViewCoverBinding((FrameLayout) rootView, loadingSpinnerViewCoverWholeArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
