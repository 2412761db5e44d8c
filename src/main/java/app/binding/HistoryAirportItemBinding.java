/*
 * Wraps one airport_list_history_airport_item row, a LinearLayout with a single required text
 * view. inflate creates the row from its layout and passes it to bind. bind looks up the text view
 * and either builds the binding or throws, naming the missing id.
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

public final class HistoryAirportItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView historyAirportItemAirportTextView;

  private HistoryAirportItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView historyAirportItemAirportTextView) {
    this.rootView = rootView;
    this.historyAirportItemAirportTextView = historyAirportItemAirportTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryAirportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row itself rather than parent. Attaching is done
    // separately below, so bind always receives the row's root.
    View root = inflater.inflate(R.layout.airport_list_history_airport_item, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryAirportItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.history_airport_item_airport_text_view;
      TextView historyAirportItemAirportTextView = ViewBindings.findChildViewById(rootView, id);
      if (historyAirportItemAirportTextView == null) {
        break missingId;
      }

      // The root cast happens only after the lookup succeeds. A root that is not a LinearLayout
      // then fails with ClassCastException.
      return new HistoryAirportItemBinding((LinearLayout) rootView, historyAirportItemAirportTextView);
    }
    // Here id can only be the text view's id, because it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
