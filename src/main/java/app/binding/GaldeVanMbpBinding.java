/*
 * Wraps the online_checkin_mbp layout and gives typed references to its back, close, caution and
 * delete controls, its register-date text and area, and a nested binding for the boarding-pass
 * area. Either inflate overload builds the view tree and hands the root to bind. bind looks up
 * every required child in a fixed order, then either returns a fully populated instance or throws.
 * All fields are final and set once by the private constructor, so an instance exists only when
 * every lookup has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class GaldeVanMbpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InternationalBoardingPassBinding boardingPassArea;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final LinearLayout cautionButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView registerDateText;

  @NonNull
  public final RelativeLayout registerDateArea;

  private GaldeVanMbpBinding(@NonNull LinearLayout rootView,
      @NonNull InternationalBoardingPassBinding boardingPassArea, @NonNull ImageView backArrow,
      @NonNull LinearLayout cautionButton, @NonNull ImageView closeButton,
      @NonNull TextView deleteButton, @NonNull TextView registerDateText,
      @NonNull RelativeLayout registerDateArea) {
    this.rootView = rootView;
    this.boardingPassArea = boardingPassArea;
    this.backArrow = backArrow;
    this.cautionButton = cautionButton;
    this.closeButton = closeButton;
    this.deleteButton = deleteButton;
    this.registerDateText = registerDateText;
    this.registerDateArea = registerDateArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GaldeVanMbpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GaldeVanMbpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout params, and attach is always false
    // here. Attaching, when asked for, is done by the addView below, so attachToParent true with a
    // null parent throws.
    View root = inflater.inflate(R.layout.online_checkin_mbp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GaldeVanMbpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was not
    // found. If both the back arrow and the close button are absent, only
    // online_checkin_mbp_back_arrow is reported, because it is checked first.
    missingId: {
      id = R.id.online_checkin_international_boarding_pass_area;
      View boardingPassArea = ViewBindings.findChildViewById(rootView, id);
      if (boardingPassArea == null) {
        break missingId;
      }
      InternationalBoardingPassBinding binding_boardingPassArea = InternationalBoardingPassBinding.bind(boardingPassArea);

      id = R.id.online_checkin_mbp_back_arrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.online_checkin_mbp_caution_button;
      LinearLayout cautionButton = ViewBindings.findChildViewById(rootView, id);
      if (cautionButton == null) {
        break missingId;
      }

      id = R.id.online_checkin_mbp_close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.online_checkin_mbp_delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.online_checkin_mbp_register_date;
      TextView registerDateText = ViewBindings.findChildViewById(rootView, id);
      if (registerDateText == null) {
        break missingId;
      }

      id = R.id.online_checkin_mbp_register_date_and_delete_button_area;
      RelativeLayout registerDateArea = ViewBindings.findChildViewById(rootView, id);
      if (registerDateArea == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a LinearLayout; any other type throws
      // ClassCastException even after all children were found.
      return new GaldeVanMbpBinding((LinearLayout) rootView, binding_boardingPassArea,
          backArrow, cautionButton, closeButton, deleteButton, registerDateText, registerDateArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
