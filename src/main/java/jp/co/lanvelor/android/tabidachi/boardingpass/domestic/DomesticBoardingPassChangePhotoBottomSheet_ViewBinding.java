/*
 * Binds a DomesticBoardingPassChangePhotoBottomSheet to a caller-supplied root view. It stores the
 * sheet layout, its background view and the restore-default-photo layout in the sheet's fields.
 * Taps on the background, restore-default and select-photo views go to didClickBackground,
 * didClickRestoreDefaultPhoto and didClickSelectPhoto. Each handler is debounced, and unbind
 * clears the three fields and the three listeners, failing if it is called a second time.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.domestic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class DomesticBoardingPassChangePhotoBottomSheet_ViewBinding implements Unbinder {
  private DomesticBoardingPassChangePhotoBottomSheet target;

  /**
   * These three fields track every view that has a listener, so unbind can remove each one.
   */
  private View backgroundView;

  private View restoreDefaultPhotoView;

  private View selectPhotoView;

  @UiThread
  public DomesticBoardingPassChangePhotoBottomSheet_ViewBinding(
      DomesticBoardingPassChangePhotoBottomSheet target, View source) {
    this.target = target;

    View view;
    // bottomSheet is only stored and has no click handler.
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_bottom_sheet, "field 'bottomSheet'", LinearLayout.class);
    // The background is stored as a plain View, so no cast is needed; a tap on it calls
    // didClickBackground.
    view = Utils.findRequiredView(source, R.id.rich_boarding_pass_change_photo_bottom_sheet_background, "field 'bottomSheetBackground' and method 'didClickBackground'");
    target.bottomSheetBackground = view;
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickBackground();
      }
    });
    view = Utils.findRequiredView(source, R.id.rich_boarding_pass_restore_default_photo, "field 'restoreDefaultPhotoButton' and method 'didClickRestoreDefaultPhoto'");
    // castView throws IllegalStateException if the restore view is not a LinearLayout, and reports
    // the field name.
    target.restoreDefaultPhotoButton = Utils.castView(view, R.id.rich_boarding_pass_restore_default_photo, "field 'restoreDefaultPhotoButton'", LinearLayout.class);
    restoreDefaultPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickRestoreDefaultPhoto();
      }
    });
    // The select-photo view gets a listener only, and the sheet holds no field for it.
    view = Utils.findRequiredView(source, R.id.rich_boarding_pass_select_photo, "method 'didClickSelectPhoto'");
    selectPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickSelectPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    DomesticBoardingPassChangePhotoBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws instead of nulling the fields again.
    this.target = null;

    target.bottomSheet = null;
    target.bottomSheetBackground = null;
    target.restoreDefaultPhotoButton = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    backgroundView.setOnClickListener(null);
    backgroundView = null;
    restoreDefaultPhotoView.setOnClickListener(null);
    restoreDefaultPhotoView = null;
    selectPhotoView.setOnClickListener(null);
    selectPhotoView = null;
  }
}
