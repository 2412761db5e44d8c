package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of the change-photo sheet area included by the boarding pass replacement screen; only its root is used.
 */
public final class RichBoardingPassChangePhotoBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RichBoardingPassChangePhotoBottomSheetBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichBoardingPassChangePhotoBottomSheetBinding bind(@NonNull View rootView) {
    return new RichBoardingPassChangePhotoBottomSheetBinding((LinearLayout) rootView);
  }
}
