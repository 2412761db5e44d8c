/*
 * Binds a reservation list segment row that has been inflated elsewhere. There is no inflate
 * method, so callers pass in a view whose root is a RelativeLayout. bind looks up seven child
 * views in a fixed order and returns them only if all are present; otherwise it throws, naming the
 * first absent ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class ReservationListSegmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lastUpdatedAsterisk;

  /**
   * Held as a plain View, so a widget of any type with this ID binds; code that needs
   * widget-specific methods must cast it.
   */
  @NonNull
  public final View menuButton;

  @NonNull
  public final ImageView menuButtonImage;

  @NonNull
  public final TextView pastFlightText;

  @NonNull
  public final LinearLayout updateArea;

  @NonNull
  public final ImageView updateReservationImage;

  @NonNull
  public final TextView updateReservationText;

  private ReservationListSegmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lastUpdatedAsterisk, @NonNull View menuButton,
      @NonNull ImageView menuButtonImage, @NonNull TextView pastFlightText,
      @NonNull LinearLayout updateArea, @NonNull ImageView updateReservationImage,
      @NonNull TextView updateReservationText) {
    this.rootView = rootView;
    this.lastUpdatedAsterisk = lastUpdatedAsterisk;
    this.menuButton = menuButton;
    this.menuButtonImage = menuButtonImage;
    this.pastFlightText = pastFlightText;
    this.updateArea = updateArea;
    this.updateReservationImage = updateReservationImage;
    this.updateReservationText = updateReservationText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationListSegmentBinding bind(@NonNull View rootView) {
    int id;
    // Because the checks run in declaration order, a layout missing several views reports only the
    // first. For example, if both the menu image and the update area are missing, only the menu
    // image is reported.
    missingId: {
      id = R.id.last_updated_time_asterisk_text_view;
      TextView lastUpdatedAsterisk = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedAsterisk == null) {
        break missingId;
      }

      // The menu button and its image are looked up separately from the root, so each must be a
      // descendant of one of the root's children.
      id = R.id.reservation_list_domestic_segment_card_menu_button;
      View menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.reservation_list_domestic_segment_card_menu_button_image;
      ImageView menuButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (menuButtonImage == null) {
        break missingId;
      }

      id = R.id.reservation_list_domestic_segment_past_flight_text_view;
      TextView pastFlightText = ViewBindings.findChildViewById(rootView, id);
      if (pastFlightText == null) {
        break missingId;
      }

      // The update area and the image and text below it are separate lookups; the binding does not
      // require the image or text to sit inside the update area.
      id = R.id.reservation_list_domestic_segment_update_area;
      LinearLayout updateArea = ViewBindings.findChildViewById(rootView, id);
      if (updateArea == null) {
        break missingId;
      }

      id = R.id.reservation_list_domestic_segment_update_reservation_image;
      ImageView updateReservationImage = ViewBindings.findChildViewById(rootView, id);
      if (updateReservationImage == null) {
        break missingId;
      }

      id = R.id.reservation_list_domestic_segment_update_reservation_text_view;
      TextView updateReservationText = ViewBindings.findChildViewById(rootView, id);
      if (updateReservationText == null) {
        break missingId;
      }

      return new ReservationListSegmentBinding((RelativeLayout) rootView, lastUpdatedAsterisk,
          menuButton, menuButtonImage, pastFlightText, updateArea, updateReservationImage,
          updateReservationText);
    }
    // This line is only reached through a break, and id then holds the ID of the failed lookup,
    // which is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
