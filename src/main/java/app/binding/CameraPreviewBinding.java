/*
 * Gives typed access to the passport-scan preview's retake text view and its confirm control for
 * callers that already hold the preview's inflated root. bind is the only way to build an
 * instance.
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
 * View binding of the preview area of the passport scan screen (GaldeVanPassportScanBinding).
 */
public final class CameraPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView galdeVanPassportScanPreviewRetakeButton;

  /**
   * A nested ConfirmButtonBinding rather than a View, created in bind from the view found under
   * the confirm id.
   */
  @NonNull
  public final ConfirmButtonBinding confirmButton;

  private CameraPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView galdeVanPassportScanPreviewRetakeButton,
      @NonNull ConfirmButtonBinding confirmButton) {
    this.rootView = rootView;
    this.galdeVanPassportScanPreviewRetakeButton = galdeVanPassportScanPreviewRetakeButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.galde_van_passport_scan_preview_retake_button;
      TextView galdeVanPassportScanPreviewRetakeButton = ViewBindings.findChildViewById(rootView, id);
      if (galdeVanPassportScanPreviewRetakeButton == null) {
        break missingId;
      }

      // The confirm control is looked up under an online_checkin id, not a galde_van one, so that
      // id must be present in this preview layout.
      id = R.id.online_checkin_passport_scan_preview_confirm_button;
      View confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new CameraPreviewBinding((LinearLayout) rootView, galdeVanPassportScanPreviewRetakeButton,
          ConfirmButtonBinding.bind(confirmButton));
    }
    // Reached only after a failed lookup; id then names the retake button or the confirm view,
    // whichever was checked first and absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
