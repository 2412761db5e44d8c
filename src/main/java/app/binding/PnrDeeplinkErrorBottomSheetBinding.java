/*
 * Binds a bottom sheet layout whose RelativeLayout root doubles as its container and holds a close
 * image. inflate builds the layout, attaches it only when asked, and passes it to bind; the
 * one-argument inflate uses no parent and never attaches. bind looks up only the close view by id
 * and throws a NullPointerException naming it when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class PnrDeeplinkErrorBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView. The container needs no lookup of its own because it is
   * the root.
   */
  @NonNull
  public final RelativeLayout pnrDeeplinkErrorBottomSheetContainer;

  @NonNull
  public final ImageView pnrDeeplinkErrorBottomSheetClose;

  private PnrDeeplinkErrorBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout pnrDeeplinkErrorBottomSheetContainer,
      @NonNull ImageView pnrDeeplinkErrorBottomSheetClose) {
    this.rootView = rootView;
    this.pnrDeeplinkErrorBottomSheetContainer = pnrDeeplinkErrorBottomSheetContainer;
    this.pnrDeeplinkErrorBottomSheetClose = pnrDeeplinkErrorBottomSheetClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PnrDeeplinkErrorBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a parent, and false
    // keeps it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PnrDeeplinkErrorBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pnr_deeplink_error_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PnrDeeplinkErrorBottomSheetBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when the close view is present.
      RelativeLayout pnrDeeplinkErrorBottomSheetContainer = (RelativeLayout) rootView;

      id = R.id.pnr_deeplink_error_bottom_sheet_close;
      ImageView pnrDeeplinkErrorBottomSheetClose = ViewBindings.findChildViewById(rootView, id);
      if (pnrDeeplinkErrorBottomSheetClose == null) {
        break missingId;
      }

      return new PnrDeeplinkErrorBottomSheetBinding((RelativeLayout) rootView,
          pnrDeeplinkErrorBottomSheetContainer, pnrDeeplinkErrorBottomSheetClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
