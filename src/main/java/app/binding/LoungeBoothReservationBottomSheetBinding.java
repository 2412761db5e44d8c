/*
 * Binds the lounge_booth_reservation_bottom_sheet layout: a LinearLayout root with a title, body
 * text, a reservation Button and a close control that is itself a LinearLayout. Both inflate
 * overloads end in bind. bind resolves the four children by id in the order close button,
 * reservation button, text, title, and throws naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class LoungeBoothReservationBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The close control is typed LinearLayout, not Button, so any click handling is set on that
   * container view.
   */
  @NonNull
  public final LinearLayout closeButton;

  @NonNull
  public final Button reservationButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private LoungeBoothReservationBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout closeButton, @NonNull Button reservationButton, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.reservationButton = reservationButton;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoungeBoothReservationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are taken from one and the root is not attached; the caller
    // must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoungeBoothReservationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root. When attachToParent is true the root is added
    // to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.lounge_booth_reservation_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoungeBoothReservationBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lounge_booth_reservation_bottom_sheet_close_button;
      LinearLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.lounge_booth_reservation_bottom_sheet_reservation_button;
      Button reservationButton = ViewBindings.findChildViewById(rootView, id);
      if (reservationButton == null) {
        break missingId;
      }

      id = R.id.lounge_booth_reservation_bottom_sheet_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.lounge_booth_reservation_bottom_sheet_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LoungeBoothReservationBottomSheetBinding((LinearLayout) rootView, closeButton,
          reservationButton, text, title);
    }
    // Example: a layout missing only the text view passes the first two lookups and breaks with id
    // set to the text id, so the message ends in id/lounge_booth_reservation_bottom_sheet_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
