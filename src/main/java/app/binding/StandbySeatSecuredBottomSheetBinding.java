/*
 * Binds the standby_seat_secured_bottom_sheet layout to two fields, a close image and a text view.
 * inflate creates the tree, and bind finds the close image first and then the text. A missing view
 * makes bind throw a NullPointerException carrying that resource name instead of returning a
 * partly filled holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class StandbySeatSecuredBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView standbySeatSecuredBottomSheetClose;

  /**
   * Typed as TextView, so whatever sits under this id must be a TextView or a subclass when bind
   * assigns it.
   */
  @NonNull
  public final TextView standbySeatSecuredStartProcedure;

  private StandbySeatSecuredBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView standbySeatSecuredBottomSheetClose,
      @NonNull TextView standbySeatSecuredStartProcedure) {
    this.rootView = rootView;
    this.standbySeatSecuredBottomSheetClose = standbySeatSecuredBottomSheetClose;
    this.standbySeatSecuredStartProcedure = standbySeatSecuredStartProcedure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StandbySeatSecuredBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the tree comes back unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandbySeatSecuredBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here because inflating with attach true returns the parent instead of the
    // layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.standby_seat_secured_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandbySeatSecuredBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.standby_seat_secured_bottom_sheet_close;
      ImageView standbySeatSecuredBottomSheetClose = ViewBindings.findChildViewById(rootView, id);
      if (standbySeatSecuredBottomSheetClose == null) {
        break missingId;
      }

      id = R.id.standby_seat_secured_start_procedure;
      TextView standbySeatSecuredStartProcedure = ViewBindings.findChildViewById(rootView, id);
      if (standbySeatSecuredStartProcedure == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new StandbySeatSecuredBottomSheetBinding((LinearLayout) rootView,
          standbySeatSecuredBottomSheetClose, standbySeatSecuredStartProcedure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
