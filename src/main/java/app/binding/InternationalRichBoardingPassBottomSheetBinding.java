/*
 * Binds the close-bar layout of the boarding pass bottom sheet and exposes the LinearLayout that
 * acts as its close button. inflate builds the view and passes it to bind. bind looks the close
 * button up by ID and either returns the binding or throws naming the missing ID.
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
 * View binding of the close bar of the boarding pass bottom sheets (international_rich_boarding_pass_bottom_sheet), included by the domestic expand-QR and international sheets.
 */
public final class InternationalRichBoardingPassBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout richBoardingPassBottomSheetCloseButton;

  private InternationalRichBoardingPassBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout richBoardingPassBottomSheetCloseButton) {
    this.rootView = rootView;
    this.richBoardingPassBottomSheetCloseButton = richBoardingPassBottomSheetCloseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InternationalRichBoardingPassBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternationalRichBoardingPassBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added manually, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.international_rich_boarding_pass_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternationalRichBoardingPassBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Only one view is checked, so this labeled block ends either by returning the binding or by
    // breaking with id still set to the close button ID.
    missingId: {
      id = R.id.rich_boarding_pass_bottom_sheet_close_button;
      LinearLayout richBoardingPassBottomSheetCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassBottomSheetCloseButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so this layout must keep a LinearLayout at its top.
      return new InternationalRichBoardingPassBottomSheetBinding((LinearLayout) rootView, richBoardingPassBottomSheetCloseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
