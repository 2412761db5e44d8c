/*
 * Binds the fourteen views of a domestic boarding pass card into a DomesticBoardingPassViewHolder:
 * the background and QR images, the passenger name and suffix, flight and date, both airports with
 * their IATA codes, the creation controls and both caution texts. There are no click listeners,
 * only field assignments. The caller passes the item's root view, and unbind nulls all fourteen
 * fields, once only.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.domestic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class DomesticBoardingPassViewHolder_ViewBinding implements Unbinder {
  private DomesticBoardingPassViewHolder target;

  /**
   * source must contain all fourteen ids, because every lookup is required.
   */
  @UiThread
  public DomesticBoardingPassViewHolder_ViewBinding(DomesticBoardingPassViewHolder target,
      View source) {
    this.target = target;

    // Each call throws IllegalStateException if its id is missing or the view has a different
    // type, so a layout that omits any card view fails here at bind time.
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_card_view_background_image, "field 'backgroundImageView'", ImageView.class);
    target.passengerNameTextView = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_card_view_user_name, "field 'passengerNameTextView'", TextView.class);
    target.japaneseUserNameSuffixTextView = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_card_view_user_name_suffix, "field 'japaneseUserNameSuffixTextView'", TextView.class);
    // original2DBCCreationImageView and default2DBCCreationButton are only stored as fields; no
    // click handling is attached in this binding.
    target.original2DBCCreationImageView = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_card_view_original_2DBC_creation_image_view, "field 'original2DBCCreationImageView'", ImageView.class);
    target.flightIdTextView = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_card_view_flight_id, "field 'flightIdTextView'", TextView.class);
    target.departureDateTextView = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_card_view_departure_date, "field 'departureDateTextView'", TextView.class);
    target.departureAirportNameTextView = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_card_view_departure_airport_name_text_view, "field 'departureAirportNameTextView'", TextView.class);
    target.departureIATACodeTextView = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_card_view_departure_iata_code_view, "field 'departureIATACodeTextView'", TextView.class);
    target.arrivalAirportNameTextView = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_card_view_arrival_airport_name_text_view, "field 'arrivalAirportNameTextView'", TextView.class);
    target.arrivalIATACodeTextView = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_card_view_arrival_iata_code_view, "field 'arrivalIATACodeTextView'", TextView.class);
    target.default2DBCCreationButton = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_card_view_default_2DBC_creation_button, "field 'default2DBCCreationButton'", LinearLayout.class);
    // The QR code uses a domestic_ id prefix, unlike the rich_ prefix on the other views, so the
    // layout must define it under exactly that name.
    target.qrCodeImageView = Utils.findRequiredViewAsType(source, R.id.domestic_boarding_pass_card_view_qr_code, "field 'qrCodeImageView'", ImageView.class);
    // This caution id is the one the activity bindings use as a click target; here it is only
    // stored as a TextView.
    target.cautionTextView = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_card_view_caution, "field 'cautionTextView'", TextView.class);
    target.cautionPreviewTextView = Utils.findRequiredViewAsType(source, R.id.rich_boarding_pass_card_view_caution_preview, "field 'cautionPreviewTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DomesticBoardingPassViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws at the check above instead of running
    // again.
    this.target = null;

    // Nulling each field stops the holder from keeping its item views after unbind.
    target.backgroundImageView = null;
    target.passengerNameTextView = null;
    target.japaneseUserNameSuffixTextView = null;
    target.original2DBCCreationImageView = null;
    target.flightIdTextView = null;
    target.departureDateTextView = null;
    target.departureAirportNameTextView = null;
    target.departureIATACodeTextView = null;
    target.arrivalAirportNameTextView = null;
    target.arrivalIATACodeTextView = null;
    target.default2DBCCreationButton = null;
    target.qrCodeImageView = null;
    target.cautionTextView = null;
    target.cautionPreviewTextView = null;
  }
}
