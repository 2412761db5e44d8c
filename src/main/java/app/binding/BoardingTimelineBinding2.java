/*
 * Holds typed references to the views of a boarding timeline layout, so callers can reach each
 * child without repeated id lookups. The static bind method is the only way to build an instance.
 * It searches a root view the caller has already inflated for fifteen child ids in a fixed order,
 * stops at the first one that is absent, and reports that id by its resource name. When all
 * fifteen are found, it casts the root to LinearLayout and passes every view to the private
 * constructor, so each public field is non-null for the life of the object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView;

public final class BoardingTimelineBinding2 implements ViewBinding {
  /**
   * The view passed to bind, kept as a LinearLayout; getRoot returns it, and every other field was
   * found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView planningAreaCurrentIcon;

  /**
   * AutoResizeTextView is a custom widget. The generic lookup in bind takes its type from the
   * assignment, so a view of another class with this id fails with ClassCastException rather than
   * the missing-view exception.
   */
  @NonNull
  public final AutoResizeTextView freeBaggageAllowanceButton;

  @NonNull
  public final CardView paymentButton;

  @NonNull
  public final LinearLayout paymentCurrentArea;

  @NonNull
  public final TextView paymentText;

  /**
   * Typed only as View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View restrictedBaggageBlankView;

  @NonNull
  public final AutoResizeTextView restrictedBaggageButton;

  @NonNull
  public final CardView seatButton;

  @NonNull
  public final LinearLayout seatCurrentArea;

  @NonNull
  public final TextView seatText;

  @NonNull
  public final CardView timelineButton;

  @NonNull
  public final RelativeLayout timelineCurrentArea;

  @NonNull
  public final ImageView timelineImage;

  @NonNull
  public final TextView timelineLabel;

  @NonNull
  public final TextView timelineText;

  /**
   * Private, so instances come only from bind, which has already rejected every null; the
   * references are stored as given, without further checks.
   */
  private BoardingTimelineBinding2(@NonNull LinearLayout rootView,
      @NonNull ImageView planningAreaCurrentIcon,
      @NonNull AutoResizeTextView freeBaggageAllowanceButton, @NonNull CardView paymentButton,
      @NonNull LinearLayout paymentCurrentArea, @NonNull TextView paymentText,
      @NonNull View restrictedBaggageBlankView, @NonNull AutoResizeTextView restrictedBaggageButton,
      @NonNull CardView seatButton, @NonNull LinearLayout seatCurrentArea,
      @NonNull TextView seatText, @NonNull CardView timelineButton,
      @NonNull RelativeLayout timelineCurrentArea, @NonNull ImageView timelineImage,
      @NonNull TextView timelineLabel, @NonNull TextView timelineText) {
    this.rootView = rootView;
    this.planningAreaCurrentIcon = planningAreaCurrentIcon;
    this.freeBaggageAllowanceButton = freeBaggageAllowanceButton;
    this.paymentButton = paymentButton;
    this.paymentCurrentArea = paymentCurrentArea;
    this.paymentText = paymentText;
    this.restrictedBaggageBlankView = restrictedBaggageBlankView;
    this.restrictedBaggageButton = restrictedBaggageButton;
    this.seatButton = seatButton;
    this.seatCurrentArea = seatCurrentArea;
    this.seatText = seatText;
    this.timelineButton = timelineButton;
    this.timelineCurrentArea = timelineCurrentArea;
    this.timelineImage = timelineImage;
    this.timelineLabel = timelineLabel;
    this.timelineText = timelineText;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches the children of rootView and their descendants, but not rootView
   * itself. Example: if the first four ids resolve but the payment text is absent, id still holds
   * R.id.boarding_timeline_boarding_support_payment_text when the block is left, so the exception
   * names that view.
   */
  @NonNull
  public static BoardingTimelineBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The planning-area icon is checked first, so its absence is the one reported even when
      // later views are also missing.
      id = R.id.boarding_timeline_assistance_with_your_flight_planning_area_current_icon;
      ImageView planningAreaCurrentIcon = ViewBindings.findChildViewById(rootView, id);
      if (planningAreaCurrentIcon == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_free_baggage_allowance_button;
      AutoResizeTextView freeBaggageAllowanceButton = ViewBindings.findChildViewById(rootView, id);
      if (freeBaggageAllowanceButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_payment_button;
      CardView paymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_payment_current_area;
      LinearLayout paymentCurrentArea = ViewBindings.findChildViewById(rootView, id);
      if (paymentCurrentArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_payment_text;
      TextView paymentText = ViewBindings.findChildViewById(rootView, id);
      if (paymentText == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_restricted_baggage_blank_view;
      View restrictedBaggageBlankView = ViewBindings.findChildViewById(rootView, id);
      if (restrictedBaggageBlankView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_restricted_baggage_button;
      AutoResizeTextView restrictedBaggageButton = ViewBindings.findChildViewById(rootView, id);
      if (restrictedBaggageButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_seat_button;
      CardView seatButton = ViewBindings.findChildViewById(rootView, id);
      if (seatButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_seat_current_area;
      LinearLayout seatCurrentArea = ViewBindings.findChildViewById(rootView, id);
      if (seatCurrentArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_seat_text;
      TextView seatText = ViewBindings.findChildViewById(rootView, id);
      if (seatText == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_timeline_button;
      CardView timelineButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_timeline_current_area;
      RelativeLayout timelineCurrentArea = ViewBindings.findChildViewById(rootView, id);
      if (timelineCurrentArea == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_timeline_image;
      ImageView timelineImage = ViewBindings.findChildViewById(rootView, id);
      if (timelineImage == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_timeline_label;
      TextView timelineLabel = ViewBindings.findChildViewById(rootView, id);
      if (timelineLabel == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_timeline_text;
      TextView timelineText = ViewBindings.findChildViewById(rootView, id);
      if (timelineText == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a root of the wrong class
      // yields ClassCastException instead of the missing-view message.
      return new BoardingTimelineBinding2((LinearLayout) rootView, planningAreaCurrentIcon,
          freeBaggageAllowanceButton, paymentButton, paymentCurrentArea, paymentText,
          restrictedBaggageBlankView, restrictedBaggageButton, seatButton, seatCurrentArea, seatText,
          timelineButton, timelineCurrentArea, timelineImage, timelineLabel, timelineText);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry for the
    // message; it throws Resources.NotFoundException itself if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
