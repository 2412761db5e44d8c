/*
 * Wraps an inflated remarks row so callers reach its flight number, departure and arrival
 * condition texts, remarks text and blank view through typed fields instead of repeated lookups.
 * Both inflate overloads build the view tree and hand it to bind. bind resolves each child by ID
 * and returns the binding, or throws naming the first child that is absent. The fields are final,
 * so a binding never points at different views after it is built.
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
 * View binding of one remarks row of the international boarding timeline (InternationalRemarksRow).
 */
public final class InternationalRemarksRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView flightNumber;

  @NonNull
  public final TextView departureConditionText;

  @NonNull
  public final TextView arrivalConditionText;

  @NonNull
  public final TextView remarksText;

  @NonNull
  public final View blankView;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private InternationalRemarksRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView flightNumber,
      @NonNull TextView departureConditionText,
      @NonNull TextView arrivalConditionText,
      @NonNull TextView remarksText,
      @NonNull View blankView) {
    this.rootView = rootView;
    this.flightNumber = flightNumber;
    this.departureConditionText = departureConditionText;
    this.arrivalConditionText = arrivalConditionText;
    this.remarksText = remarksText;
    this.blankView = blankView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InternationalRemarksRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternationalRemarksRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so parent supplies only layout
    // parameters here; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.international_remarks_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternationalRemarksRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id at the first missing
    // view. For example, if the flight number is found but the departure condition text is not,
    // the message names the departure condition ID and the later views are never searched.
    missingId: {
      id = R.id.international_remarks_row_flight_number;
      TextView flightNumber = ViewBindings.findChildViewById(rootView, id);
      if (flightNumber == null) {
        break missingId;
      }

      id = R.id.international_remarks_row_departure_condition_text;
      TextView departureConditionText = ViewBindings.findChildViewById(rootView, id);
      if (departureConditionText == null) {
        break missingId;
      }

      id = R.id.international_remarks_row_arrival_condition_text;
      TextView arrivalConditionText = ViewBindings.findChildViewById(rootView, id);
      if (arrivalConditionText == null) {
        break missingId;
      }

      id = R.id.international_remarks_row_remarks_text;
      TextView remarksText = ViewBindings.findChildViewById(rootView, id);
      if (remarksText == null) {
        break missingId;
      }

      id = R.id.international_remarks_row_blank_view;
      View blankView = ViewBindings.findChildViewById(rootView, id);
      if (blankView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new InternationalRemarksRowBinding((LinearLayout) rootView, flightNumber, departureConditionText, arrivalConditionText, remarksText, blankView);
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
