/*
 * Collects the children of the domestic_remarks_information_inside_module layout, a LinearLayout
 * root with four text views and three plain views, into one object of typed references. inflate
 * builds the layout and hands its root to bind. bind looks up the seven children in turn, stops at
 * the first absent one, and throws a NullPointerException naming it. All fields are final, so the
 * binding keeps referring to the views found at bind time.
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

public final class DomesticRemarksInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, like the other two blank views, so callers get View methods such as
   * visibility control without a cast.
   */
  @NonNull
  public final View blankView;

  @NonNull
  public final TextView boardingGateChangeText;

  @NonNull
  public final View detailRemarksBlankView;

  @NonNull
  public final TextView detailRemarksText;

  @NonNull
  public final TextView flightNumber;

  @NonNull
  public final View remarksBlankView;

  @NonNull
  public final TextView remarksText;

  private DomesticRemarksInformationBinding(@NonNull LinearLayout rootView,
      @NonNull View blankView, @NonNull TextView boardingGateChangeText,
      @NonNull View detailRemarksBlankView, @NonNull TextView detailRemarksText,
      @NonNull TextView flightNumber, @NonNull View remarksBlankView,
      @NonNull TextView remarksText) {
    this.rootView = rootView;
    this.blankView = blankView;
    this.boardingGateChangeText = boardingGateChangeText;
    this.detailRemarksBlankView = detailRemarksBlankView;
    this.detailRemarksText = detailRemarksText;
    this.flightNumber = flightNumber;
    this.remarksBlankView = remarksBlankView;
    this.remarksText = remarksText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so any layout_* attributes on the root are dropped; prefer the
   * three-argument form when a container is known.
   */
  @NonNull
  public static DomesticRemarksInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches manually after inflating with false, so the root passed to bind is the layout root
   * itself. attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static DomesticRemarksInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.domestic_remarks_information_inside_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children from blank_view through remarks_text in order, so only the first missing id in
   * that order appears in the exception. For example, if flight_number and remarks_text are both
   * absent, the message names flight_number.
   */
  @NonNull
  public static DomesticRemarksInformationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; its id is reported below.
    int id;
    missingId: {
      id = R.id.blank_view;
      View blankView = ViewBindings.findChildViewById(rootView, id);
      if (blankView == null) {
        break missingId;
      }

      id = R.id.boarding_gate_change_text;
      TextView boardingGateChangeText = ViewBindings.findChildViewById(rootView, id);
      if (boardingGateChangeText == null) {
        break missingId;
      }

      id = R.id.detail_remarks_blank_view;
      View detailRemarksBlankView = ViewBindings.findChildViewById(rootView, id);
      if (detailRemarksBlankView == null) {
        break missingId;
      }

      id = R.id.detail_remarks_text;
      TextView detailRemarksText = ViewBindings.findChildViewById(rootView, id);
      if (detailRemarksText == null) {
        break missingId;
      }

      id = R.id.flight_number;
      TextView flightNumber = ViewBindings.findChildViewById(rootView, id);
      if (flightNumber == null) {
        break missingId;
      }

      id = R.id.remarks_blank_view;
      View remarksBlankView = ViewBindings.findChildViewById(rootView, id);
      if (remarksBlankView == null) {
        break missingId;
      }

      id = R.id.remarks_text;
      TextView remarksText = ViewBindings.findChildViewById(rootView, id);
      if (remarksText == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root. A view from another layout that has all seven ids
      // but a different root type still fails here, with ClassCastException.
      return new DomesticRemarksInformationBinding((LinearLayout) rootView, blankView,
          boardingGateChangeText, detailRemarksBlankView, detailRemarksText, flightNumber,
          remarksBlankView, remarksText);
    }
    // getResourceName turns the failing id into its full resource name, giving a message such as
    // one ending in id/detail_remarks_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
