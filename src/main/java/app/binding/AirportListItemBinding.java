/*
 * Gives typed access to the views of the airport list item layout. inflate builds the view tree,
 * adds it to a parent only when asked, and hands the root to bind. bind looks up the separator and
 * the text view by id and stores them with the root. The private constructor leaves these static
 * methods as the only way to get a binding, and a missing view makes bind throw
 * NullPointerException naming that id.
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

public final class AirportListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View airportListAirportItemSeparatorLine;

  @NonNull
  public final TextView airportListAirportItemTextView;

  private AirportListItemBinding(@NonNull LinearLayout rootView, @NonNull View airportListAirportItemSeparatorLine,
      @NonNull TextView airportListAirportItemTextView) {
    this.rootView = rootView;
    this.airportListAirportItemSeparatorLine = airportListAirportItemSeparatorLine;
    this.airportListAirportItemTextView = airportListAirportItemTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AirportListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params for the root,
    // while the tree is only added to it below when asked.
    View root = inflater.inflate(R.layout.airport_list_airport_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirportListItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // airportListAirportItemSeparatorLine is held as a plain View, so any view type under this id binds.
      id = R.id.airport_list_airport_item_separator_line;
      View airportListAirportItemSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (airportListAirportItemSeparatorLine == null) {
        break missingId;
      }

      id = R.id.airport_list_airport_item_text_view;
      TextView airportListAirportItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (airportListAirportItemTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException, and
      // only after both lookups have succeeded.
      return new AirportListItemBinding((LinearLayout) rootView, airportListAirportItemSeparatorLine, airportListAirportItemTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
