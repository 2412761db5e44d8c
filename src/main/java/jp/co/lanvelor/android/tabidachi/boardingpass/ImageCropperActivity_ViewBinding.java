/*
 * Connects an ImageCropperActivity to its views: it stores the crop view and the OK text view in
 * the activity, and makes taps on the OK and close views call didClickOkButton and
 * didClickCloseImage. The OK view is both a field and a click target, so it is found once and then
 * cast. unbind clears the fields and both listeners, and throws if it is called twice.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.theartofdev.edmodo.cropper.CropImageView;

import jp.co.lanvelor.android.tabidachi.R;

public class ImageCropperActivity_ViewBinding implements Unbinder {
  private ImageCropperActivity target;

  private View okButtonView;

  private View closeImageView;

  @UiThread
  public ImageCropperActivity_ViewBinding(ImageCropperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageCropperActivity_ViewBinding(final ImageCropperActivity target, View source) {
    this.target = target;

    View view;
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_crop_image_view, "field 'cropImageView'", CropImageView.class);
    // A single lookup serves both the field and the click handler, and the description names both
    // in any missing-view error.
    view = Utils.findRequiredView(source, R.id.rich_boarding_pass_image_cropper_ok, "field 'okButtonTextView' and method 'didClickOkButton'");
    // castView throws IllegalStateException if the view with this id is not a TextView.
    target.okButtonTextView = Utils.castView(view, R.id.rich_boarding_pass_image_cropper_ok, "field 'okButtonTextView'", TextView.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickOkButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.rich_boarding_pass_image_cropper_close, "method 'didClickCloseImage'");
    closeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickCloseImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageCropperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the check above instead of nulling the
    // fields again.
    this.target = null;

    target.cropImageView = null;
    target.okButtonTextView = null;

    // Detaching the listeners drops their captured references to the activity before this binding
    // forgets the views.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    closeImageView.setOnClickListener(null);
    closeImageView = null;
  }
}
