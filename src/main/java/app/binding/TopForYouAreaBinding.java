/*
 * Binds a row of shortcut buttons under a LinearLayout root. The class offers bind but no inflate,
 * so a caller passes an already inflated root. bind finds the five button containers and the wifi
 * image, and stores the root twice, as rootView and as forYouArea.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TopForYouAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout amcAppButton;

  @NonNull
  public final LinearLayout campaignButton;

  @NonNull
  public final LinearLayout domesticWifiButton;

  @NonNull
  public final ImageView domesticWifiImageView;

  @NonNull
  public final LinearLayout eBookButton;

  /**
   * Same object as rootView; bind casts the root rather than looking it up by id.
   */
  @NonNull
  public final LinearLayout forYouArea;

  @NonNull
  public final LinearLayout travelCubeButton;

  /**
   * Parameter order matches field order. Most parameters are LinearLayout, so a swap would not be
   * caught at compile time.
   */
  private TopForYouAreaBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout amcAppButton,
      @NonNull LinearLayout campaignButton, @NonNull LinearLayout domesticWifiButton,
      @NonNull ImageView domesticWifiImageView, @NonNull LinearLayout eBookButton,
      @NonNull LinearLayout forYouArea, @NonNull LinearLayout travelCubeButton) {
    this.rootView = rootView;
    this.amcAppButton = amcAppButton;
    this.campaignButton = campaignButton;
    this.domesticWifiButton = domesticWifiButton;
    this.domesticWifiImageView = domesticWifiImageView;
    this.eBookButton = eBookButton;
    this.forYouArea = forYouArea;
    this.travelCubeButton = travelCubeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopForYouAreaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Lookups run in id name order, so a missing top_for_you_area_amc_app_button is reported
      // before any other.
      id = R.id.top_for_you_area_amc_app_button;
      LinearLayout amcAppButton = ViewBindings.findChildViewById(rootView, id);
      if (amcAppButton == null) {
        break missingId;
      }

      id = R.id.top_for_you_area_campaign_button;
      LinearLayout campaignButton = ViewBindings.findChildViewById(rootView, id);
      if (campaignButton == null) {
        break missingId;
      }

      id = R.id.top_for_you_area_domestic_wifi_button;
      LinearLayout domesticWifiButton = ViewBindings.findChildViewById(rootView, id);
      if (domesticWifiButton == null) {
        break missingId;
      }

      id = R.id.top_for_you_area_domestic_wifi_image_view;
      ImageView domesticWifiImageView = ViewBindings.findChildViewById(rootView, id);
      if (domesticWifiImageView == null) {
        break missingId;
      }

      id = R.id.top_for_you_area_e_book_button;
      LinearLayout eBookButton = ViewBindings.findChildViewById(rootView, id);
      if (eBookButton == null) {
        break missingId;
      }

      // The root cast sits between lookups. A non-LinearLayout root throws ClassCastException
      // here, after five lookups succeed and before travel_cube_button is checked, so a missing
      // travel cube button is then never reported.
      LinearLayout forYouArea = (LinearLayout) rootView;

      id = R.id.top_for_you_area_travel_cube_button;
      LinearLayout travelCubeButton = ViewBindings.findChildViewById(rootView, id);
      if (travelCubeButton == null) {
        break missingId;
      }

      // forYouArea and rootView receive the same view, so getRoot and the public field return one
      // object.
      return new TopForYouAreaBinding((LinearLayout) rootView, amcAppButton, campaignButton,
          domesticWifiButton, domesticWifiImageView, eBookButton, forYouArea, travelCubeButton);
    }
    // Reached only by a break. For a missing e_book_button, the message ends in
    // id/top_for_you_area_e_book_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
