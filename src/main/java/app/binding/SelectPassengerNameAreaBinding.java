/*
 * Binds a passenger name row whose layout is inflated straight into a caller-supplied parent
 * rather than into a root of its own. inflate attaches the layout to parent and then binds parent
 * itself, so getRoot returns that parent and the lookups search its children. bind requires the
 * label text, the radio-button image and the name-area layout, and throws a NullPointerException
 * naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class SelectPassengerNameAreaBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView passengerSelectRadioButton;

  @NonNull
  public final LinearLayout selectPassengerBottomSheetPassengerNameAreaLayout;

  private SelectPassengerNameAreaBinding(@NonNull View rootView,
      @NonNull TextView labelText,
      @NonNull ImageView passengerSelectRadioButton,
      @NonNull LinearLayout selectPassengerBottomSheetPassengerNameAreaLayout) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.passengerSelectRadioButton = passengerSelectRadioButton;
    this.selectPassengerBottomSheetPassengerNameAreaLayout = selectPassengerBottomSheetPassengerNameAreaLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPassengerNameAreaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this explicit check makes a null
    // parent fail here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.select_passenger_bottom_sheet_passenger_name_area, parent);
    // Binds parent rather than a separate inflated view, because the two-argument inflate attaches
    // to parent and returns it. The binding's root is therefore the caller's parent.
    return bind(parent);
  }

  @NonNull
  public static SelectPassengerNameAreaBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.passenger_select_radio_button;
      ImageView passengerSelectRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (passengerSelectRadioButton == null) {
        break missingId;
      }

      id = R.id.select_passenger_bottom_sheet_passenger_name_area_layout;
      LinearLayout selectPassengerBottomSheetPassengerNameAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectPassengerBottomSheetPassengerNameAreaLayout == null) {
        break missingId;
      }

      return new SelectPassengerNameAreaBinding(rootView, labelText, passengerSelectRadioButton,
          selectPassengerBottomSheetPassengerNameAreaLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
