/*
 * Binds the pairing success dialog layout: inflate builds it, and bind looks up the description
 * text, image, positive button and seat number text under a ConstraintLayout root, in that order.
 * A missing view ends the lookups and throws with that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class IfePairingSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView seatNumber;

  private IfePairingSuccessDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView image, @NonNull Button positiveButton,
      @NonNull TextView seatNumber) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.positiveButton = positiveButton;
    this.seatNumber = seatNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so callers must pass a parent, which may be null,
   * and an attach flag.
   */
  @NonNull
  public static IfePairingSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ife_pairing_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IfePairingSuccessDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the single error path after it, with id
    // still naming the missing view. For example, if the image is absent, id equals
    // R.id.ife_pairing_success_dialog_image and the description already found is discarded.
    missingId: {
      id = R.id.ife_pairing_success_dialog_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ife_pairing_success_dialog_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ife_pairing_success_dialog_positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.ife_pairing_success_dialog_seat_number;
      TextView seatNumber = ViewBindings.findChildViewById(rootView, id);
      if (seatNumber == null) {
        break missingId;
      }

      // Reaching this line means all four lookups succeeded; the root must be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new IfePairingSuccessDialogBinding((ConstraintLayout) rootView, description, image,
          positiveButton, seatNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
