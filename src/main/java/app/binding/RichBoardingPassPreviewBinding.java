/*
 * Binds the boarding pass preview layout, which holds a close icon, an ok text button inside a
 * button area, and both a domestic and an international boarding pass as nested bindings. inflate
 * builds the tree, and bind finds each child by id in order, wrapping the two pass views in their
 * own bindings. Both pass views must exist for bind to succeed, so every instance carries both.
 * bind changes no visibility.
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

import jp.co.lanvelor.android.tabidachi.R;

public final class RichBoardingPassPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonArea;

  @NonNull
  public final ImageView close;

  @NonNull
  public final BoardingPassCardBinding domesticBoardingPass;

  @NonNull
  public final InternationalBoardingPassBinding internationalBoardingPass;

  @NonNull
  public final TextView ok;

  private RichBoardingPassPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonArea, @NonNull ImageView close,
      @NonNull BoardingPassCardBinding domesticBoardingPass,
      @NonNull InternationalBoardingPassBinding internationalBoardingPass, @NonNull TextView ok) {
    this.rootView = rootView;
    this.buttonArea = buttonArea;
    this.close = close;
    this.domesticBoardingPass = domesticBoardingPass;
    this.internationalBoardingPass = internationalBoardingPass;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichBoardingPassPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true means the root is added with parent.addView, so parent must not be null in
   * that case. Otherwise parent only shapes the layout params.
   */
  @NonNull
  public static RichBoardingPassPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rich_boarding_pass_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichBoardingPassPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the other ids, this one carries no layout-name prefix. findChildViewById returns
      // the first descendant carrying it.
      id = R.id.button_area;
      RelativeLayout buttonArea = ViewBindings.findChildViewById(rootView, id);
      if (buttonArea == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_preview_close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.rich_boarding_pass_preview_domestic_boarding_pass;
      View domesticBoardingPass = ViewBindings.findChildViewById(rootView, id);
      if (domesticBoardingPass == null) {
        break missingId;
      }
      // The nested binding is created right after its view is confirmed. The domestic and
      // international passes use different binding types, so their inner fields differ.
      BoardingPassCardBinding binding_domesticBoardingPass = BoardingPassCardBinding.bind(domesticBoardingPass);

      id = R.id.rich_boarding_pass_preview_international_boarding_pass;
      View internationalBoardingPass = ViewBindings.findChildViewById(rootView, id);
      if (internationalBoardingPass == null) {
        break missingId;
      }
      InternationalBoardingPassBinding binding_internationalBoardingPass = InternationalBoardingPassBinding.bind(internationalBoardingPass);

      id = R.id.rich_boarding_pass_preview_ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // Reached only when all five children were found. The root is cast to LinearLayout here.
      return new RichBoardingPassPreviewBinding((LinearLayout) rootView, buttonArea, close,
          binding_domesticBoardingPass, binding_internationalBoardingPass, ok);
    }
    // The id left over from the failed lookup is converted to its resource name and reported in a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
