/*
 * Binds the share-by-image bottom sheet layout: inflate builds it, and bind gathers a
 * save-screenshot text, a share button and a close control from a LinearLayout root. The sheet
 * field is not looked up; it is the root view itself, so sheet and getRoot return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TimelineShareByImageBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView saveScreenshotText;

  @NonNull
  public final LinearLayout sheet;

  @NonNull
  public final Button shareByImageButton;

  @NonNull
  public final LinearLayout closeButton;

  private TimelineShareByImageBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView saveScreenshotText, @NonNull LinearLayout sheet,
      @NonNull Button shareByImageButton, @NonNull LinearLayout closeButton) {
    this.rootView = rootView;
    this.saveScreenshotText = saveScreenshotText;
    this.sheet = sheet;
    this.shareByImageButton = shareByImageButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineShareByImageBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineShareByImageBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline_share_by_image_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineShareByImageBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timeline_save_screenshot_text;
      TextView saveScreenshotText = ViewBindings.findChildViewById(rootView, id);
      if (saveScreenshotText == null) {
        break missingId;
      }

      // No ID lookup is made for the sheet, because findChildViewById only searches the root's
      // children and would never return the root. The cast therefore requires the root to be a
      // LinearLayout.
      LinearLayout sheet = (LinearLayout) rootView;

      // id is only reassigned for real lookups, so a failure after this point reports the share
      // button or the close button, never the sheet.
      id = R.id.timeline_share_by_image_button;
      Button shareByImageButton = ViewBindings.findChildViewById(rootView, id);
      if (shareByImageButton == null) {
        break missingId;
      }

      id = R.id.timeline_share_by_image_close_button;
      LinearLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as sheet, and only after all three
      // lookups have succeeded.
      return new TimelineShareByImageBottomSheetBinding((LinearLayout) rootView, saveScreenshotText,
          sheet, shareByImageButton, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
