/*
 * Binds the passport scan screen layout to typed fields. inflate builds the view tree from the
 * layout without attaching it, optionally adds it to a parent, and then hands it to bind. bind
 * looks up each required child by id in a fixed order. The root itself doubles as the container
 * field, and the loading spinner and preview children are wrapped in their own binding objects. If
 * any lookup fails, bind stops at that view and throws with its resource name, so a returned
 * instance has every field filled. Callers then reach views through the public final fields and
 * the root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import jp.co.lanvelor.android.tabidachi.R;

public final class GaldeVanPassportScanBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind sets it to the same object as
   * container.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by id: bind fills it by casting the root view, so it and rootView always refer to
   * one object.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final ImageView cameraButton;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView floatingReadableHint;

  @NonNull
  public final FocusView focus;

  @NonNull
  public final ImageView guide;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final TextView hintTextView;

  /**
   * Holds the binding built for the spinner view, not the view itself, so the spinner's inner
   * views are reached through this object.
   */
  @NonNull
  public final LoadingSpinnerBinding loadingSpinner;

  @NonNull
  public final CameraPreviewBinding preview;

  @NonNull
  public final TextView readableHint;

  @NonNull
  public final RelativeLayout readableHintArea;

  @NonNull
  public final LinearLayout readableHintTextArea;

  private GaldeVanPassportScanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull CameraView camera,
      @NonNull ImageView cameraButton, @NonNull TextView cancel,
      @NonNull TextView floatingReadableHint, @NonNull FocusView focus, @NonNull ImageView guide,
      @NonNull TextView guideText, @NonNull TextView hintTextView,
      @NonNull LoadingSpinnerBinding loadingSpinner, @NonNull CameraPreviewBinding preview,
      @NonNull TextView readableHint, @NonNull RelativeLayout readableHintArea,
      @NonNull LinearLayout readableHintTextArea) {
    this.rootView = rootView;
    this.container = container;
    this.camera = camera;
    this.cameraButton = cameraButton;
    this.cancel = cancel;
    this.floatingReadableHint = floatingReadableHint;
    this.focus = focus;
    this.guide = guide;
    this.guideText = guideText;
    this.hintTextView = hintTextView;
    this.loadingSpinner = loadingSpinner;
    this.preview = preview;
    this.readableHint = readableHint;
    this.readableHintArea = readableHintArea;
    this.readableHintTextArea = readableHintTextArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form without a parent, so the root gets no parent-derived layout params and stays detached.
   */
  @NonNull
  public static GaldeVanPassportScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params, and attaching is always declined
   * there. When attachToParent is true the root is added explicitly afterwards, so parent must
   * then be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static GaldeVanPassportScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.online_checkin_passport_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GaldeVanPassportScanBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, when a lookup breaks out of the labeled block, it
    // still holds the id of the view that was not found.
    int id;
    missingId: {
      // The root is cast rather than searched for. A root that is not a RelativeLayout fails here
      // with ClassCastException instead of the missing-view message.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.online_checkin_passport_scan_camera;
      // findChildViewById searches the root's descendants and yields null when no view has this
      // id. The first null ends binding, so later ids are never checked.
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.online_checkin_passport_scan_camera_button;
      ImageView cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.online_checkin_passport_scan_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.online_checkin_passport_scan_floating_readable_hint;
      TextView floatingReadableHint = ViewBindings.findChildViewById(rootView, id);
      if (floatingReadableHint == null) {
        break missingId;
      }

      id = R.id.online_checkin_passport_scan_focus;
      FocusView focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      id = R.id.online_checkin_passport_scan_guide;
      ImageView guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.online_checkin_passport_scan_guide_text;
      TextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.online_checkin_passport_scan_hint_text_view;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.online_checkin_passport_scan_loading_spinner_view;
      View loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding only after the null check, so the nested bind
      // never receives null.
      LoadingSpinnerBinding binding_loadingSpinner = LoadingSpinnerBinding.bind(loadingSpinner);

      id = R.id.online_checkin_passport_scan_preview;
      View preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }
      CameraPreviewBinding binding_preview = CameraPreviewBinding.bind(preview);

      id = R.id.online_checkin_passport_scan_readable_hint;
      TextView readableHint = ViewBindings.findChildViewById(rootView, id);
      if (readableHint == null) {
        break missingId;
      }

      id = R.id.online_checkin_passport_scan_readable_hint_area;
      RelativeLayout readableHintArea = ViewBindings.findChildViewById(rootView, id);
      if (readableHintArea == null) {
        break missingId;
      }

      id = R.id.online_checkin_passport_scan_readable_hint_text_area;
      LinearLayout readableHintTextArea = ViewBindings.findChildViewById(rootView, id);
      if (readableHintTextArea == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root is passed twice, once as
      // rootView and once as container.
      return new GaldeVanPassportScanBinding((RelativeLayout) rootView, container, camera,
          cameraButton, cancel, floatingReadableHint, focus, guide, guideText, hintTextView,
          binding_loadingSpinner, binding_preview, readableHint, readableHintArea,
          readableHintTextArea);
    }
    // getResourceName turns the failed int id into its package-qualified name for the exception
    // text. Throwing here instead of returning means callers never get a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
