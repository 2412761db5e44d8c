/*
 * Binds the buttons and spacer views of the tickets-and-receipts section so code can show, hide
 * and wire them through typed fields. Only the three-argument inflate exists, so callers always
 * pass a parent and say whether to attach. bind looks up ten ids in a fixed order and throws
 * naming the first one absent. It never looks up the area itself, because the root view doubles as
 * that field, and no field changes after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of the boarding timeline's tickets-and-receipts section (included by boarding_timeline).
 */
public final class BoardingTimelineOtherGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The area itself (the root). */
  @NonNull
  public final LinearLayout boardingTimelineOtherGuideArea;

  /**
   * Like the other button fields, this is a TextView rather than a Button; each is found by its
   * own id under the root.
   */
  @NonNull
  public final TextView boardingTimelineBoardingSupportReservationChangeOrRefundButton;

  @NonNull
  public final TextView boardingTimelineBoardingSupportAboutTicketsButton;

  @NonNull
  public final TextView boardingTimelineBoardingSupportCertificateOfDelayButton;

  @NonNull
  public final TextView boardingTimelineBoardingSupportReceiptButton;

  @NonNull
  public final TextView boardingTimelineBoardingSupportCertificateSecondButton;

  @NonNull
  public final TextView boardingTimelineBoardingSupportCertificateFirstButton;

  /**
   * Plain Views with no narrower type, looked up like the text fields and required to exist.
   */
  @NonNull
  public final View boardingTimelineBoardingSupportFirstBlankView;

  @NonNull
  public final View boardingTimelineBoardingSupportSecondBlankView;

  @NonNull
  public final TextView boardingTimelineBoardingSupportUpgradeReceiptFirstButton;

  @NonNull
  public final TextView boardingTimelineBoardingSupportUpgradeReceiptSecondButton;

  /**
   * Takes ten child views but no separate area argument; the area is filled from rootView in the
   * body.
   */
  private BoardingTimelineOtherGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView boardingTimelineBoardingSupportReservationChangeOrRefundButton, @NonNull TextView boardingTimelineBoardingSupportAboutTicketsButton, @NonNull TextView boardingTimelineBoardingSupportCertificateOfDelayButton, @NonNull TextView boardingTimelineBoardingSupportReceiptButton, @NonNull TextView boardingTimelineBoardingSupportCertificateSecondButton, @NonNull TextView boardingTimelineBoardingSupportCertificateFirstButton, @NonNull View boardingTimelineBoardingSupportFirstBlankView, @NonNull View boardingTimelineBoardingSupportSecondBlankView, @NonNull TextView boardingTimelineBoardingSupportUpgradeReceiptFirstButton, @NonNull TextView boardingTimelineBoardingSupportUpgradeReceiptSecondButton) {
    this.rootView = rootView;
    // Both fields point to one object, so changing the visibility or padding of
    // boardingTimelineOtherGuideArea changes the root returned by getRoot.
    this.boardingTimelineOtherGuideArea = rootView;
    this.boardingTimelineBoardingSupportReservationChangeOrRefundButton = boardingTimelineBoardingSupportReservationChangeOrRefundButton;
    this.boardingTimelineBoardingSupportAboutTicketsButton = boardingTimelineBoardingSupportAboutTicketsButton;
    this.boardingTimelineBoardingSupportCertificateOfDelayButton = boardingTimelineBoardingSupportCertificateOfDelayButton;
    this.boardingTimelineBoardingSupportReceiptButton = boardingTimelineBoardingSupportReceiptButton;
    this.boardingTimelineBoardingSupportCertificateSecondButton = boardingTimelineBoardingSupportCertificateSecondButton;
    this.boardingTimelineBoardingSupportCertificateFirstButton = boardingTimelineBoardingSupportCertificateFirstButton;
    this.boardingTimelineBoardingSupportFirstBlankView = boardingTimelineBoardingSupportFirstBlankView;
    this.boardingTimelineBoardingSupportSecondBlankView = boardingTimelineBoardingSupportSecondBlankView;
    this.boardingTimelineBoardingSupportUpgradeReceiptFirstButton = boardingTimelineBoardingSupportUpgradeReceiptFirstButton;
    this.boardingTimelineBoardingSupportUpgradeReceiptSecondButton = boardingTimelineBoardingSupportUpgradeReceiptSecondButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload; there is no form that takes just an inflater.
   */
  @NonNull
  public static BoardingTimelineOtherGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only lends layout parameters. The view is added
    // below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.boarding_timeline_other_guide_generated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardingTimelineOtherGuideBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that, after a break, the message names the view that
    // was not found rather than a later one.
    int id;
    missingId: {
      id = R.id.boarding_timeline_boarding_support_reservation_change_or_refund_button;
      TextView boardingTimelineBoardingSupportReservationChangeOrRefundButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportReservationChangeOrRefundButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_about_tickets_button;
      TextView boardingTimelineBoardingSupportAboutTicketsButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportAboutTicketsButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_certificate_of_delay_button;
      TextView boardingTimelineBoardingSupportCertificateOfDelayButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportCertificateOfDelayButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_receipt_button;
      TextView boardingTimelineBoardingSupportReceiptButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportReceiptButton == null) {
        break missingId;
      }

      // The second certificate button is looked up before the first, so when both are missing the
      // error names the second one. Reordering these blocks changes which id is reported, not
      // which layouts bind.
      id = R.id.boarding_timeline_boarding_support_certificate_second_button;
      TextView boardingTimelineBoardingSupportCertificateSecondButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportCertificateSecondButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_certificate_first_button;
      TextView boardingTimelineBoardingSupportCertificateFirstButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportCertificateFirstButton == null) {
        break missingId;
      }

      // The blank views are fetched as View, so any view type under these ids satisfies the
      // lookup.
      id = R.id.boarding_timeline_boarding_support_first_blank_view;
      View boardingTimelineBoardingSupportFirstBlankView = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportFirstBlankView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_second_blank_view;
      View boardingTimelineBoardingSupportSecondBlankView = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportSecondBlankView == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_upgrade_receipt_first_button;
      TextView boardingTimelineBoardingSupportUpgradeReceiptFirstButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportUpgradeReceiptFirstButton == null) {
        break missingId;
      }

      id = R.id.boarding_timeline_boarding_support_upgrade_receipt_second_button;
      TextView boardingTimelineBoardingSupportUpgradeReceiptSecondButton = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimelineBoardingSupportUpgradeReceiptSecondButton == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout; the same object then fills both
      // rootView and the area field.
      return new BoardingTimelineOtherGuideBinding((LinearLayout) rootView, boardingTimelineBoardingSupportReservationChangeOrRefundButton, boardingTimelineBoardingSupportAboutTicketsButton, boardingTimelineBoardingSupportCertificateOfDelayButton, boardingTimelineBoardingSupportReceiptButton, boardingTimelineBoardingSupportCertificateSecondButton, boardingTimelineBoardingSupportCertificateFirstButton, boardingTimelineBoardingSupportFirstBlankView, boardingTimelineBoardingSupportSecondBlankView, boardingTimelineBoardingSupportUpgradeReceiptFirstButton, boardingTimelineBoardingSupportUpgradeReceiptSecondButton);
    }
    // Reached only through a break, when id holds the first id whose lookup returned null;
    // getResourceName converts it to a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
