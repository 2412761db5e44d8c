/*
 * Ties the four required child views of the domestic boarding pass card layout to typed fields, so
 * callers can reach them without doing their own lookups. inflate builds the view tree detached,
 * adds it to a parent if asked, and then hands it to bind. bind finds each child by id, stops at
 * the first one that is absent and throws with that id's resource name. The root must be a
 * LinearLayout, and it is cast only after all four children are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * ViewBinding for R.layout.domestic_boarding_pass_card_generated, the domestic boarding pass card with its QR code and 2D barcode actions.
 */
public final class DomesticBoardingPassCardBinding implements ViewBinding {
  /**
   * The layout's root view, returned by getRoot; the four public fields are all found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView domesticBoardingPassCardViewQrCodeExpand;

  @NonNull
  public final TextView richBoardingPassCardViewCaution;

  @NonNull
  public final LinearLayout richBoardingPassCardViewDefault2DBCCreationButton;

  @NonNull
  public final ImageView richBoardingPassCardViewOriginal2DBCCreationImageView;

  private DomesticBoardingPassCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView domesticBoardingPassCardViewQrCodeExpand, @NonNull TextView richBoardingPassCardViewCaution, @NonNull LinearLayout richBoardingPassCardViewDefault2DBCCreationButton, @NonNull ImageView richBoardingPassCardViewOriginal2DBCCreationImageView) {
    this.rootView = rootView;
    this.domesticBoardingPassCardViewQrCodeExpand = domesticBoardingPassCardViewQrCodeExpand;
    this.richBoardingPassCardViewCaution = richBoardingPassCardViewCaution;
    this.richBoardingPassCardViewDefault2DBCCreationButton = richBoardingPassCardViewDefault2DBCCreationButton;
    this.richBoardingPassCardViewOriginal2DBCCreationImageView = richBoardingPassCardViewOriginal2DBCCreationImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DomesticBoardingPassCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching the view. Attaching is done by the addView below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.domestic_boarding_pass_card_generated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DomesticBoardingPassCardBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so breaking out of the labelled block leaves it naming
    // the child that was not found.
    int id;
    missingId: {
      id = R.id.domestic_boarding_pass_card_view_qr_code_expand;
      ImageView domesticBoardingPassCardViewQrCodeExpand = ViewBindings.findChildViewById(rootView, id);
      if (domesticBoardingPassCardViewQrCodeExpand == null) {
        break missingId;
      }
      id = R.id.rich_boarding_pass_card_view_caution;
      TextView richBoardingPassCardViewCaution = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassCardViewCaution == null) {
        break missingId;
      }
      id = R.id.rich_boarding_pass_card_view_default2_d_b_c_creation_button;
      LinearLayout richBoardingPassCardViewDefault2DBCCreationButton = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassCardViewDefault2DBCCreationButton == null) {
        break missingId;
      }
      id = R.id.rich_boarding_pass_card_view_original2_d_b_c_creation_image_view;
      ImageView richBoardingPassCardViewOriginal2DBCCreationImageView = ViewBindings.findChildViewById(rootView, id);
      if (richBoardingPassCardViewOriginal2DBCCreationImageView == null) {
        break missingId;
      }
      // A root of any type other than LinearLayout throws ClassCastException here rather than the
      // missing-view error.
      return new DomesticBoardingPassCardBinding((LinearLayout) rootView, domesticBoardingPassCardViewQrCodeExpand, richBoardingPassCardViewCaution, richBoardingPassCardViewDefault2DBCCreationButton, richBoardingPassCardViewOriginal2DBCCreationImageView);
    }
    // For example, with the caution text view absent the block is left after its lookup, and the
    // message ends with a name of the form <package>:id/rich_boarding_pass_card_view_caution.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
