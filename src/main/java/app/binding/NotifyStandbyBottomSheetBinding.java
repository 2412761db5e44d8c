/*
 * Connects the notify_standby_bottom_sheet layout to a holder with one field, the close image.
 * inflate creates the views and bind looks up that image by id, returning the holder or throwing a
 * NullPointerException with the resource name when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class NotifyStandbyBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null on an instance, since bind refuses to construct one without it.
   */
  @NonNull
  public final ImageView notifyStandbyBottomSheetClose;

  private NotifyStandbyBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView notifyStandbyBottomSheetClose) {
    this.rootView = rootView;
    this.notifyStandbyBottomSheetClose = notifyStandbyBottomSheetClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyStandbyBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyStandbyBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.notify_standby_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyStandbyBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.notify_standby_bottom_sheet_close;
      ImageView notifyStandbyBottomSheetClose = ViewBindings.findChildViewById(rootView, id);
      if (notifyStandbyBottomSheetClose == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new NotifyStandbyBottomSheetBinding((LinearLayout) rootView,
          notifyStandbyBottomSheetClose);
    }
    // id is the close image's id, because that is the only lookup in this method that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
