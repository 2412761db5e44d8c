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
 * Row binding for R.layout.airport_list_airport_item. Only the three-argument inflate exists, so a
 * parent, possibly null, is given at inflate time.
 */
public final class AirportListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView itemText;

  private AirportListItemBinding(@NonNull LinearLayout rootView, @NonNull View separatorLine,
      @NonNull TextView itemText) {
    this.rootView = rootView;
    this.separatorLine = separatorLine;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AirportListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is the row root that bind casts to
    // LinearLayout. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.airport_list_airport_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirportListItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // separatorLine is held as a plain View, so any view type under this id binds.
      id = R.id.airport_list_airport_item_separator_line;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.airport_list_airport_item_text_view;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      return new AirportListItemBinding((LinearLayout) rootView, separatorLine, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
