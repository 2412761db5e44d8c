/*
 * Binds the change-photo sheet layout: a background view, the sheet LinearLayout, a header wrapped
 * in its own InternationalRichBoardingPassBottomSheetBinding, and two LinearLayout rows for
 * restoring the default photo and selecting a photo. inflate uses
 * rich_boarding_pass_change_photo_bottom_sheet_generated and passes the tree to bind. bind
 * resolves the header first and builds its nested binding at once. It then checks the other four
 * ids and throws with the name of the first that is missing.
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

/**
 * View binding of the change-photo sheet included by the domestic boarding pass display and
 * replacement screens: a dimmed background, the sheet with its header (close button), and the
 * restore-default and select-photo rows.
 */
public final class RichBoardingPassChangePhotoBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the header view; the header's own children are reached through this object.
   */
  @NonNull
  public final InternationalRichBoardingPassBottomSheetBinding bottomSheetHeader;

  @NonNull
  public final LinearLayout richBoardingPassBottomSheet;

  /**
   * Typed as plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View richBoardingPassChangePhotoBottomSheetBackground;

  @NonNull
  public final LinearLayout richBoardingPassRestoreDefaultPhoto;

  @NonNull
  public final LinearLayout richBoardingPassSelectPhoto;

  private RichBoardingPassChangePhotoBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull InternationalRichBoardingPassBottomSheetBinding bottomSheetHeader,
      @NonNull LinearLayout richBoardingPassBottomSheet,
      @NonNull View richBoardingPassChangePhotoBottomSheetBackground,
      @NonNull LinearLayout richBoardingPassRestoreDefaultPhoto,
      @NonNull LinearLayout richBoardingPassSelectPhoto) {
    this.rootView = rootView;
    this.bottomSheetHeader = bottomSheetHeader;
    this.richBoardingPassBottomSheet = richBoardingPassBottomSheet;
    this.richBoardingPassChangePhotoBottomSheetBackground = richBoardingPassChangePhotoBottomSheetBackground;
    this.richBoardingPassRestoreDefaultPhoto = richBoardingPassRestoreDefaultPhoto;
    this.richBoardingPassSelectPhoto = richBoardingPassSelectPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichBoardingPassChangePhotoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the addView below attaches on request and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.rich_boarding_pass_change_photo_bottom_sheet_generated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichBoardingPassChangePhotoBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rich_boarding_pass_bottom_sheet_header;
      // Found as a plain View and then handed to the header binding's bind, which resolves the
      // header's own children.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Called before the sheet, background and rows are checked, so any exception it throws
      // propagates before those later ids are searched.
      InternationalRichBoardingPassBottomSheetBinding bottomSheetHeader = InternationalRichBoardingPassBottomSheetBinding.bind(header);

      id = R.id.rich_boarding_pass_bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_change_photo_bottom_sheet_background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_restore_default_photo;
      LinearLayout restoreDefaultPhoto = ViewBindings.findChildViewById(rootView, id);
      if (restoreDefaultPhoto == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_select_photo;
      LinearLayout selectPhoto = ViewBindings.findChildViewById(rootView, id);
      if (selectPhoto == null) {
        break missingId;
      }

      // Local names differ from the field names, so the arguments must follow the constructor's
      // parameter order; the root must be a LinearLayout.
      return new RichBoardingPassChangePhotoBottomSheetBinding((LinearLayout) rootView,
          bottomSheetHeader, bottomSheet, background, restoreDefaultPhoto, selectPhoto);
    }
    // After a break, id names the failed lookup here; an exception from the header's nested bind
    // never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
