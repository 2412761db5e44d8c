/*
 * Binds the photo options of the rich boarding-pass bottom sheet. The restore-default view becomes
 * a field of the fragment, and it also calls a fragment method when clicked, as the select-photo
 * view does. unbind() clears the field, removes both listeners and may run only once.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.international;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class InternationalBottomSheetDialogFragment_ViewBinding implements Unbinder {
  private InternationalBottomSheetDialogFragment target;

  private View restoreDefaultPhotoView;

  private View selectPhotoView;

  @UiThread
  public InternationalBottomSheetDialogFragment_ViewBinding(
      final InternationalBottomSheetDialogFragment target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, so the same view serves both the field and the
    // listener; castView throws IllegalStateException if it is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.international_rich_boarding_pass_restore_default_photo, "field 'restoreDefaultPhotoButton' and method 'didClickRestoreDefaultPhotoButton'");
    target.restoreDefaultPhotoButton = Utils.castView(view, R.id.international_rich_boarding_pass_restore_default_photo, "field 'restoreDefaultPhotoButton'", LinearLayout.class);
    restoreDefaultPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickRestoreDefaultPhotoButton();
      }
    });
    // Only a listener is set for select photo, and the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.international_rich_boarding_pass_select_photo, "method 'didClickSelectPhotoButton'");
    selectPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickSelectPhotoButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InternationalBottomSheetDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners are detached after the field is cleared, which drops their hold on the
    // fragment through the captured target.
    target.restoreDefaultPhotoButton = null;

    restoreDefaultPhotoView.setOnClickListener(null);
    restoreDefaultPhotoView = null;
    selectPhotoView.setOnClickListener(null);
    selectPhotoView = null;
  }
}
