/*
 * Wraps galde_van_under_area, whose only bound child is one Button. inflate creates the tree, bind
 * finds the button by id, and the private constructor stores it together with the root. A missing
 * button throws a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of the button bar at the bottom of the check-in screens (BaggageInfoActivity).
 */
public final class GaldeVanUnderAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button galdeVanUnderAreaButton;

  private GaldeVanUnderAreaBinding(@NonNull LinearLayout rootView,
      @NonNull Button galdeVanUnderAreaButton) {
    this.rootView = rootView;
    this.galdeVanUnderAreaButton = galdeVanUnderAreaButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GaldeVanUnderAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GaldeVanUnderAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.galde_van_under_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * GaldeVanBaggageInfoBinding.bind calls this directly on an included view, so rootView must be a
   * LinearLayout; any other class fails the cast with ClassCastException once the button has been
   * found.
   */
  @NonNull
  public static GaldeVanUnderAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.galde_van_under_area_button;
      Button galdeVanUnderAreaButton = ViewBindings.findChildViewById(rootView, id);
      if (galdeVanUnderAreaButton == null) {
        break missingId;
      }

      return new GaldeVanUnderAreaBinding((LinearLayout) rootView, galdeVanUnderAreaButton);
    }
    // There is only one lookup, so the name resolved here is always that of
    // R.id.galde_van_under_area_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
