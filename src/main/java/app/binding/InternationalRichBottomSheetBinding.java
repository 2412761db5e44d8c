/*
 * Binds the international_rich_bottom_sheet layout: an included sheet area wrapped in its own
 * InternationalRichBoardingPassBottomSheetBinding, plus select-photo and restore-default-photo
 * buttons. The one-argument inflate delegates with no parent, and both inflate paths end in bind.
 * bind finds each child, builds the nested binding from the sheet area, and throws, naming the
 * first absent id.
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

public final class InternationalRichBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds a nested binding rather than a view. The sheet area's own view is reached
   * only through that binding, since the wrapper is all that is stored.
   */
  @NonNull
  public final InternationalRichBoardingPassBottomSheetBinding bottomSheetArea;

  @NonNull
  public final LinearLayout restoreDefaultPhotoButton;

  @NonNull
  public final LinearLayout selectPhotoButton;

  private InternationalRichBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull InternationalRichBoardingPassBottomSheetBinding bottomSheetArea,
      @NonNull LinearLayout restoreDefaultPhotoButton, @NonNull LinearLayout selectPhotoButton) {
    this.rootView = rootView;
    this.bottomSheetArea = bottomSheetArea;
    this.restoreDefaultPhotoButton = restoreDefaultPhotoButton;
    this.selectPhotoButton = selectPhotoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InternationalRichBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent and is not
    // added anywhere; the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternationalRichBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.international_rich_bottom_sheet, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternationalRichBottomSheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.international_rich_boarding_pass_bottom_sheet_area;
      View bottomSheetArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetArea == null) {
        break missingId;
      }
      // The nested bind runs right after the sheet area is found and before the two button
      // lookups. Anything that call throws therefore surfaces before the buttons are checked.
      InternationalRichBoardingPassBottomSheetBinding binding_bottomSheetArea = InternationalRichBoardingPassBottomSheetBinding.bind(bottomSheetArea);

      id = R.id.international_rich_boarding_pass_restore_default_photo;
      LinearLayout restoreDefaultPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreDefaultPhotoButton == null) {
        break missingId;
      }

      id = R.id.international_rich_boarding_pass_select_photo;
      LinearLayout selectPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (selectPhotoButton == null) {
        break missingId;
      }

      // The root cast is reached only after every lookup succeeds. A root that is not a
      // LinearLayout fails with ClassCastException here.
      return new InternationalRichBottomSheetBinding((LinearLayout) rootView, binding_bottomSheetArea,
          restoreDefaultPhotoButton, selectPhotoButton);
    }
    // If both buttons are absent, id holds the restore-default-photo id, because that lookup comes
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
