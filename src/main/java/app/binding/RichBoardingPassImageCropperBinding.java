/*
 * Holds typed references to the image crop screen: a CropImageView plus close, OK, redo, scale-up
 * and scale-down controls inside a button area. inflate creates the layout from its resource and
 * passes the root to bind, which looks up all seven children and stops at the first absent one.
 * Instances exist only through bind, so each field has been found before the binding exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.theartofdev.edmodo.cropper.CropImageView;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * /res/layout/rich_boarding_pass_image_cropper.xml
 * 画像編集画面のBinding
 */

public final class RichBoardingPassImageCropperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonArea;

  @NonNull
  public final ImageView closeImageView;

  /**
   * Comes from the image cropper library. bind casts the found view to this type, so the layout
   * must use that class or a subclass under this id.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TextView okTextView;

  @NonNull
  public final TextView redoTextView;

  @NonNull
  public final TextView scaleDownTextView;

  @NonNull
  public final TextView scaleUpTextView;

  /**
   * Parameters follow field order, not bind's lookup order. Four of them are TextView, so a
   * swapped argument would compile and bind the wrong control.
   */
  private RichBoardingPassImageCropperBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonArea, @NonNull ImageView closeImageView,
      @NonNull CropImageView cropImageView, @NonNull TextView okTextView,
      @NonNull TextView redoTextView, @NonNull TextView scaleDownTextView,
      @NonNull TextView scaleUpTextView) {
    this.rootView = rootView;
    this.buttonArea = buttonArea;
    this.closeImageView = closeImageView;
    this.cropImageView = cropImageView;
    this.okTextView = okTextView;
    this.redoTextView = redoTextView;
    this.scaleDownTextView = scaleDownTextView;
    this.scaleUpTextView = scaleUpTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichBoardingPassImageCropperBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, so the root is created without parent layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichBoardingPassImageCropperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attach false. When attachToParent is true, addView adds the root,
    // which needs a non-null parent, and bind runs only after that.
    View root = inflater.inflate(R.layout.rich_boarding_pass_image_cropper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichBoardingPassImageCropperBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Lookups run in id name order, so button_area is tested first and is the one reported if it
      // and later views are all missing.
      id = R.id.button_area;
      RelativeLayout buttonArea = ViewBindings.findChildViewById(rootView, id);
      if (buttonArea == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_crop_image_redo_text_view;
      TextView redoTextView = ViewBindings.findChildViewById(rootView, id);
      if (redoTextView == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_crop_image_scale_down_text_view;
      TextView scaleDownTextView = ViewBindings.findChildViewById(rootView, id);
      if (scaleDownTextView == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_crop_image_scale_up_text_view;
      TextView scaleUpTextView = ViewBindings.findChildViewById(rootView, id);
      if (scaleUpTextView == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_crop_image_view;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_image_cropper_close;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_image_cropper_ok;
      TextView okTextView = ViewBindings.findChildViewById(rootView, id);
      if (okTextView == null) {
        break missingId;
      }

      // Reached only after every lookup found a view. The root is cast to RelativeLayout, which
      // throws ClassCastException for another root type.
      return new RichBoardingPassImageCropperBinding((RelativeLayout) rootView, buttonArea,
          closeImageView, cropImageView, okTextView, redoTextView, scaleDownTextView,
          scaleUpTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
