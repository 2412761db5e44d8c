/*
 * Binds the top reservation area layout: a LinearLayout root with three button groups for boarding
 * pass, check-in and seat, each made of an area LinearLayout, an ImageView and an
 * AutoResizeTextView, plus a procedure text, a days count text and a remaining-days block of a
 * FrameLayout, a blank view, a blank-area AutoResizeTextView and a suffix label. Only bind is
 * offered, so the caller passes an already inflated view. bind resolves fifteen children in a
 * fixed order and throws naming the first id it cannot find; rootLayout is the root itself.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView;

public final class TopReservationAreaBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Found by R.id.security_closing_days_count_text, an id without the top_reservation_area prefix
   * the other children use.
   */
  @NonNull
  public final TextView daysCountText;

  @NonNull
  public final ImageView boardingPassButton;

  @NonNull
  public final LinearLayout boardingPassButtonArea;

  @NonNull
  public final AutoResizeTextView boardingPassButtonText;

  @NonNull
  public final ImageView checkinButton;

  @NonNull
  public final LinearLayout checkinButtonArea;

  @NonNull
  public final AutoResizeTextView checkinButtonText;

  @NonNull
  public final TextView galdeVanProcedureButton;

  @NonNull
  public final AutoResizeTextView remainingSecurityDaysBlankArea;

  @NonNull
  public final View remainingSecurityDaysBlankView;

  /**
   * Found by R.id.top_reservation_area_remaining_security_in_days_layout; the blank view, blank
   * area and suffix label share its remaining_security_in_days id prefix.
   */
  @NonNull
  public final FrameLayout remainingSecurityDaysLayout;

  @NonNull
  public final TextView remainingSecurityDaysSuffixLabel;

  @NonNull
  public final ImageView seatButton;

  @NonNull
  public final LinearLayout seatButtonArea;

  @NonNull
  public final AutoResizeTextView seatButtonText;

  /**
   * Same object as root, kept as a second name for the LinearLayout root.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Seventeen parameters with repeated types (three ImageViews, four AutoResizeTextViews, five
   * LinearLayouts) are matched by position only, so swapping two of the same type at the call in
   * bind would still compile while filling the wrong fields.
   */
  private TopReservationAreaBinding3(@NonNull LinearLayout root,
      @NonNull TextView daysCountText, @NonNull ImageView boardingPassButton,
      @NonNull LinearLayout boardingPassButtonArea,
      @NonNull AutoResizeTextView boardingPassButtonText, @NonNull ImageView checkinButton,
      @NonNull LinearLayout checkinButtonArea, @NonNull AutoResizeTextView checkinButtonText,
      @NonNull TextView galdeVanProcedureButton,
      @NonNull AutoResizeTextView remainingSecurityDaysBlankArea,
      @NonNull View remainingSecurityDaysBlankView,
      @NonNull FrameLayout remainingSecurityDaysLayout,
      @NonNull TextView remainingSecurityDaysSuffixLabel, @NonNull ImageView seatButton,
      @NonNull LinearLayout seatButtonArea, @NonNull AutoResizeTextView seatButtonText,
      @NonNull LinearLayout rootLayout) {
    this.root = root;
    this.daysCountText = daysCountText;
    this.boardingPassButton = boardingPassButton;
    this.boardingPassButtonArea = boardingPassButtonArea;
    this.boardingPassButtonText = boardingPassButtonText;
    this.checkinButton = checkinButton;
    this.checkinButtonArea = checkinButtonArea;
    this.checkinButtonText = checkinButtonText;
    this.galdeVanProcedureButton = galdeVanProcedureButton;
    this.remainingSecurityDaysBlankArea = remainingSecurityDaysBlankArea;
    this.remainingSecurityDaysBlankView = remainingSecurityDaysBlankView;
    this.remainingSecurityDaysLayout = remainingSecurityDaysLayout;
    this.remainingSecurityDaysSuffixLabel = remainingSecurityDaysSuffixLabel;
    this.seatButton = seatButton;
    this.seatButtonArea = seatButtonArea;
    this.seatButtonText = seatButtonText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TopReservationAreaBinding3 bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Lookup order follows the field order; if both the check-in area and the seat text are
    // absent, only R.id.top_reservation_area_checkin_button_area is reported, because the block
    // exits at the first null.
    missingId: {
      id = R.id.security_closing_days_count_text;
      // findChildViewById is generic, so the assignment casts to the declared type; a view of
      // another class under this id throws ClassCastException here instead of the missing-id
      // error.
      TextView daysCountText = ViewBindings.findChildViewById(rootView, R.id.security_closing_days_count_text);
      if (daysCountText == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_boarding_pass_button;
      ImageView boardingPassButton = ViewBindings.findChildViewById(rootView, R.id.top_reservation_area_boarding_pass_button);
      if (boardingPassButton == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_boarding_pass_button_area;
      LinearLayout boardingPassButtonArea = ViewBindings.findChildViewById(rootView, R.id.top_reservation_area_boarding_pass_button_area);
      if (boardingPassButtonArea == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_boarding_pass_button_text;
      AutoResizeTextView boardingPassButtonText = ViewBindings.findChildViewById(rootView, R.id.top_reservation_area_boarding_pass_button_text);
      if (boardingPassButtonText == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_checkin_button;
      ImageView checkinButton = ViewBindings.findChildViewById(rootView, R.id.top_reservation_area_checkin_button);
      if (checkinButton == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_checkin_button_area;
      LinearLayout checkinButtonArea = ViewBindings.findChildViewById(rootView, R.id.top_reservation_area_checkin_button_area);
      if (checkinButtonArea == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_checkin_button_text;
      AutoResizeTextView checkinButtonText = ViewBindings.findChildViewById(rootView, R.id.top_reservation_area_checkin_button_text);
      if (checkinButtonText == null) {
        break missingId;
      }

      // The field galdeVanProcedureButton is filled from the online_check_in_procedure_button id;
      // the match is by id only.
      id = R.id.top_reservation_area_online_check_in_procedure_button;
      TextView galdeVanProcedureButton = ViewBindings.findChildViewById(rootView, R.id.top_reservation_area_online_check_in_procedure_button);
      if (galdeVanProcedureButton == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_remaining_security_in_days_blank_area;
      AutoResizeTextView remainingSecurityDaysBlankArea = ViewBindings.findChildViewById(rootView, R.id.top_reservation_area_remaining_security_in_days_blank_area);
      if (remainingSecurityDaysBlankArea == null) {
        break missingId;
      }

      // Declared as plain View, so any view class under this id is accepted.
      id = R.id.top_reservation_area_remaining_security_in_days_blank_view;
      View remainingSecurityDaysBlankView = ViewBindings.findChildViewById(rootView, R.id.top_reservation_area_remaining_security_in_days_blank_view);
      if (remainingSecurityDaysBlankView == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_remaining_security_in_days_layout;
      FrameLayout remainingSecurityDaysLayout = ViewBindings.findChildViewById(rootView, R.id.top_reservation_area_remaining_security_in_days_layout);
      if (remainingSecurityDaysLayout == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_remaining_security_in_days_suffix_label_text;
      TextView remainingSecurityDaysSuffixLabel = ViewBindings.findChildViewById(rootView, R.id.top_reservation_area_remaining_security_in_days_suffix_label_text);
      if (remainingSecurityDaysSuffixLabel == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_seat_button;
      ImageView seatButton = ViewBindings.findChildViewById(rootView, R.id.top_reservation_area_seat_button);
      if (seatButton == null) {
        break missingId;
      }

      id = R.id.top_reservation_area_seat_button_area;
      LinearLayout seatButtonArea = ViewBindings.findChildViewById(rootView, R.id.top_reservation_area_seat_button_area);
      if (seatButtonArea == null) {
        break missingId;
      }

      // Last lookup; reaching the cast below means all fifteen ids were found.
      id = R.id.top_reservation_area_seat_button_text;
      AutoResizeTextView seatButtonText = ViewBindings.findChildViewById(rootView, R.id.top_reservation_area_seat_button_text);
      if (seatButtonText == null) {
        break missingId;
      }

      // The cast comes after all fifteen lookups, so a missing child is reported even when the
      // root is not a LinearLayout; only a complete tree reaches this ClassCastException check.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // rootView is cast a second time for root, so root and rootLayout end up the same object.
      return new TopReservationAreaBinding3((LinearLayout) rootView, daysCountText,
          boardingPassButton, boardingPassButtonArea, boardingPassButtonText, checkinButton,
          checkinButtonArea, checkinButtonText, galdeVanProcedureButton,
          remainingSecurityDaysBlankArea, remainingSecurityDaysBlankView,
          remainingSecurityDaysLayout, remainingSecurityDaysSuffixLabel, seatButton,
          seatButtonArea, seatButtonText, rootLayout);
    }
    // getResourceName yields the full package:type/name form of the id; for a missing seat button
    // the message ends with the name of R.id.top_reservation_area_seat_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
