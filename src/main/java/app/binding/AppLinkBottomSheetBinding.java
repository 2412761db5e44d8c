/*
 * Ties the app_link_bottom_sheet layout to typed fields. inflate builds the view tree and passes
 * it to bind, which looks up the close button and then the text by id. bind either returns a
 * holder with both views or throws, naming the first id it could not find. After construction the
 * holder only keeps its references and does no work of its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Instances come only from bind, through the private constructor, so every field is non-null once
 * an instance exists.
 */
public final class AppLinkBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 閉じるボタン
   */
  @NonNull
  public final LinearLayout appLinkBottomSheetCloseButton;

  /**
   * 本文
   */
  @NonNull
  public final TextView appLinkBottomSheetText;

  private AppLinkBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appLinkBottomSheetCloseButton,
      @NonNull TextView appLinkBottomSheetText) {
    this.rootView = rootView;
    this.appLinkBottomSheetCloseButton = appLinkBottomSheetCloseButton;
    this.appLinkBottomSheetText = appLinkBottomSheetText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLinkBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLinkBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false because an attaching inflate returns the parent instead of the layout root.
    // The parent still supplies layout params, and the add is done explicitly below.
    View root = inflater.inflate(R.layout.app_link_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLinkBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_link_bottom_sheet_close_button;
      LinearLayout appLinkBottomSheetCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (appLinkBottomSheetCloseButton == null) {
        break missingId;
      }

      id = R.id.app_link_bottom_sheet_text;
      TextView appLinkBottomSheetText = ViewBindings.findChildViewById(rootView, id);
      if (appLinkBottomSheetText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type makes it
      // throw ClassCastException.
      return new AppLinkBottomSheetBinding((LinearLayout) rootView, appLinkBottomSheetCloseButton,
          appLinkBottomSheetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
