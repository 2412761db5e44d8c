/*
 * Binds an existing LinearLayout that holds an information card. Its children are a CardView area,
 * a close ImageView, an image, a link and a link area (both RelativeLayout), and an
 * AutoResizeTextView. Only bind() is offered, so the layout must already be inflated elsewhere
 * before it is wrapped. bind() checks each child in order, takes the root alias, and builds the
 * instance through the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView;

/**
 * Rooted at a LinearLayout that is exposed twice: once through getRoot() and once as the public
 * field topInformationDomesticGaldeVan. The six child views are all required by bind().
 */
public final class TopInformationDomesticGaldeVanBinding implements ViewBinding {
  /**
   * The same object as topInformationDomesticGaldeVan, passed to the constructor separately.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView topInformationAreaDomesticGaldeVanInformationArea;

  @NonNull
  public final ImageView topInformationAreaDomesticGaldeVanInformationClose;

  @NonNull
  public final ImageView topInformationAreaDomesticGaldeVanInformationImageView;

  /**
   * The link and link area are both RelativeLayout. bind() looks up the link first, so if both are
   * absent only the link is named.
   */
  @NonNull
  public final RelativeLayout topInformationAreaDomesticGaldeVanInformationLink;

  @NonNull
  public final RelativeLayout topInformationAreaDomesticGaldeVanInformationLinkArea;

  /**
   * Declared as AutoResizeTextView. The lookup assignment throws ClassCastException if the view
   * under this id is some other TextView class.
   */
  @NonNull
  public final AutoResizeTextView topInformationAreaDomesticGaldeVanInformationTextView;

  @NonNull
  public final LinearLayout topInformationDomesticGaldeVan;

  /**
   * The constructor receives the root twice, once as rootView and once as
   * topInformationDomesticGaldeVan. bind() passes the same cast view for both.
   */
  private TopInformationDomesticGaldeVanBinding(@NonNull LinearLayout rootView,
      @NonNull CardView topInformationAreaDomesticGaldeVanInformationArea,
      @NonNull ImageView topInformationAreaDomesticGaldeVanInformationClose,
      @NonNull ImageView topInformationAreaDomesticGaldeVanInformationImageView,
      @NonNull RelativeLayout topInformationAreaDomesticGaldeVanInformationLink,
      @NonNull RelativeLayout topInformationAreaDomesticGaldeVanInformationLinkArea,
      @NonNull AutoResizeTextView topInformationAreaDomesticGaldeVanInformationTextView,
      @NonNull LinearLayout topInformationDomesticGaldeVan) {
    this.rootView = rootView;
    this.topInformationAreaDomesticGaldeVanInformationArea = topInformationAreaDomesticGaldeVanInformationArea;
    this.topInformationAreaDomesticGaldeVanInformationClose = topInformationAreaDomesticGaldeVanInformationClose;
    this.topInformationAreaDomesticGaldeVanInformationImageView = topInformationAreaDomesticGaldeVanInformationImageView;
    this.topInformationAreaDomesticGaldeVanInformationLink = topInformationAreaDomesticGaldeVanInformationLink;
    this.topInformationAreaDomesticGaldeVanInformationLinkArea = topInformationAreaDomesticGaldeVanInformationLinkArea;
    this.topInformationAreaDomesticGaldeVanInformationTextView = topInformationAreaDomesticGaldeVanInformationTextView;
    this.topInformationDomesticGaldeVan = topInformationDomesticGaldeVan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopInformationDomesticGaldeVanBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in field order. The first null result breaks out with id still set to that
    // child's id.
    missingId: {
      id = R.id.top_information_area_domestic_online_checkin_information_area;
      CardView topInformationAreaDomesticGaldeVanInformationArea = ViewBindings.findChildViewById(rootView, id);
      if (topInformationAreaDomesticGaldeVanInformationArea == null) {
        break missingId;
      }

      id = R.id.top_information_area_domestic_online_checkin_information_close;
      // The close ImageView is required, like every other child. A layout without it cannot be
      // bound at all.
      ImageView topInformationAreaDomesticGaldeVanInformationClose = ViewBindings.findChildViewById(rootView, id);
      if (topInformationAreaDomesticGaldeVanInformationClose == null) {
        break missingId;
      }

      id = R.id.top_information_area_domestic_online_checkin_information_image_view;
      ImageView topInformationAreaDomesticGaldeVanInformationImageView = ViewBindings.findChildViewById(rootView, id);
      if (topInformationAreaDomesticGaldeVanInformationImageView == null) {
        break missingId;
      }

      id = R.id.top_information_area_domestic_online_checkin_information_link;
      RelativeLayout topInformationAreaDomesticGaldeVanInformationLink = ViewBindings.findChildViewById(rootView, id);
      if (topInformationAreaDomesticGaldeVanInformationLink == null) {
        break missingId;
      }

      id = R.id.top_information_area_domestic_online_checkin_information_link_area;
      RelativeLayout topInformationAreaDomesticGaldeVanInformationLinkArea = ViewBindings.findChildViewById(rootView, id);
      if (topInformationAreaDomesticGaldeVanInformationLinkArea == null) {
        break missingId;
      }

      id = R.id.top_information_area_domestic_online_checkin_information_text_view;
      AutoResizeTextView topInformationAreaDomesticGaldeVanInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (topInformationAreaDomesticGaldeVanInformationTextView == null) {
        break missingId;
      }

      // The alias is taken only after every child lookup passes. A root that is not a LinearLayout
      // throws ClassCastException here, before the second cast just below.
      LinearLayout topInformationDomesticGaldeVan = (LinearLayout) rootView;

      return new TopInformationDomesticGaldeVanBinding((LinearLayout) rootView,
          topInformationAreaDomesticGaldeVanInformationArea,
          topInformationAreaDomesticGaldeVanInformationClose,
          topInformationAreaDomesticGaldeVanInformationImageView,
          topInformationAreaDomesticGaldeVanInformationLink,
          topInformationAreaDomesticGaldeVanInformationLinkArea,
          topInformationAreaDomesticGaldeVanInformationTextView,
          topInformationDomesticGaldeVan);
    }
    // For example, if only the text view lookup fails, the message ends with
    // id/top_information_area_domestic_online_checkin_information_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
