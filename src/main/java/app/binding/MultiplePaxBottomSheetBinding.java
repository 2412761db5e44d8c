/*
 * Creates or binds the multiple-pax bottom sheet view and exposes its root and close button.
 * inflate delegates to inflateAndAttach with no parent. inflateAndAttach inflates the layout,
 * optionally adds it to a parent and passes it to bind. bind finds the one required child or
 * throws an exception naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class MultiplePaxBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout multiplePaxBottomSheetCloseButton;

  /**
   * The parameter closeButton is stored in multiplePaxBottomSheetCloseButton; the names differ,
   * but they hold the same view.
   */
  private MultiplePaxBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout closeButton) {
    this.rootView = rootView;
    this.multiplePaxBottomSheetCloseButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiplePaxBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the inflated root gets no layout params from a parent and
    // nothing is attached.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static MultiplePaxBottomSheetBinding inflateAndAttach(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multiple_pax_bottom_sheet, parent, false);
    // When true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiplePaxBottomSheetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Only one lookup can break out of this block, so any exception names the close button's id.
    missingId: {
      id = R.id.multiple_pax_bottom_sheet_close_button;
      LinearLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a non-LinearLayout root fails with
      // ClassCastException.
      return new MultiplePaxBottomSheetBinding((LinearLayout) rootView, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
