/*
 * Wraps the domestic_expand_qr_code_bottom_sheet layout, rooted in a RelativeLayout, exposing two
 * ImageViews and a nested InternationalRichBoardingPassBottomSheetBinding built over one child
 * view. inflate creates the tree and delegates to bind, which resolves the children in order and
 * throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class DomesticExpandQrCodeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a binding for an included sub-layout, not a plain view: bind finds the child with
   * domestic_boarding_pass_bottom_sheet_close_area and wraps it with
   * InternationalRichBoardingPassBottomSheetBinding.bind.
   */
  @NonNull
  public final InternationalRichBoardingPassBottomSheetBinding domesticBoardingPassBottomSheetCloseArea;

  @NonNull
  public final ImageView domesticBoardingPassCardViewExpandAnaLogo;

  @NonNull
  public final ImageView domesticBoardingPassCardViewExpandQrCode;

  private DomesticExpandQrCodeBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull InternationalRichBoardingPassBottomSheetBinding domesticBoardingPassBottomSheetCloseArea,
      @NonNull ImageView domesticBoardingPassCardViewExpandAnaLogo,
      @NonNull ImageView domesticBoardingPassCardViewExpandQrCode) {
    this.rootView = rootView;
    this.domesticBoardingPassBottomSheetCloseArea = domesticBoardingPassBottomSheetCloseArea;
    this.domesticBoardingPassCardViewExpandAnaLogo = domesticBoardingPassCardViewExpandAnaLogo;
    this.domesticBoardingPassCardViewExpandQrCode = domesticBoardingPassCardViewExpandQrCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Short form with no parent: the root gets no layout parameters from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static DomesticExpandQrCodeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DomesticExpandQrCodeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.domestic_expand_qr_code_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomesticExpandQrCodeBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      View domesticBoardingPassBottomSheetCloseArea = ViewBindings.findChildViewById(rootView, R.id.domestic_boarding_pass_bottom_sheet_close_area);
      if (domesticBoardingPassBottomSheetCloseArea == null) {
        id = R.id.domestic_boarding_pass_bottom_sheet_close_area;
        break missingId;
      }
      // The nested binding is created before the two image views are checked, so anything its bind
      // raises comes ahead of a missing-view error for those later ids.
      InternationalRichBoardingPassBottomSheetBinding _domesticBoardingPassBottomSheetCloseArea = InternationalRichBoardingPassBottomSheetBinding.bind(domesticBoardingPassBottomSheetCloseArea);

      ImageView domesticBoardingPassCardViewExpandAnaLogo = ViewBindings.findChildViewById(rootView, R.id.domestic_boarding_pass_card_view_expand_ana_logo);
      if (domesticBoardingPassCardViewExpandAnaLogo == null) {
        id = R.id.domestic_boarding_pass_card_view_expand_ana_logo;
        break missingId;
      }

      ImageView domesticBoardingPassCardViewExpandQrCode = ViewBindings.findChildViewById(rootView, R.id.domestic_boarding_pass_card_view_expand_qr_code);
      if (domesticBoardingPassCardViewExpandQrCode == null) {
        id = R.id.domestic_boarding_pass_card_view_expand_qr_code;
        break missingId;
      }

      // The root is cast only here, after every child check has passed.
      return new DomesticExpandQrCodeBottomSheetBinding((RelativeLayout) rootView,
          _domesticBoardingPassBottomSheetCloseArea, domesticBoardingPassCardViewExpandAnaLogo,
          domesticBoardingPassCardViewExpandQrCode);
    }
    // Reached only through a break, so id holds the resource id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
