/*
 * Binds one flight row: a LinearLayout root holding a ConstraintLayout area, an image and a nested
 * flight item. The nested item's own children are bound by TimelineFlightEventItemBinding. inflate
 * creates the row and calls bind. bind resolves the three ids in order and builds the nested
 * binding from the view it found before continuing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TimelineAddableFlightListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout timelineAddableFlightArea;

  /**
   * Holds a nested binding rather than a View, so the included flight item's children are reached
   * through that object's fields.
   */
  @NonNull
  public final TimelineFlightEventItemBinding timelineAddableFlightItem;

  @NonNull
  public final ImageView timelineAddableFlightRadioButton;

  private TimelineAddableFlightListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout timelineAddableFlightArea,
      @NonNull TimelineFlightEventItemBinding timelineAddableFlightItem,
      @NonNull ImageView timelineAddableFlightRadioButton) {
    this.rootView = rootView;
    this.timelineAddableFlightArea = timelineAddableFlightArea;
    this.timelineAddableFlightItem = timelineAddableFlightItem;
    this.timelineAddableFlightRadioButton = timelineAddableFlightRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation never attaches; addView does when attachToParent is true, so parent must be non-null
   * in that case.
   */
  @NonNull
  public static TimelineAddableFlightListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline_addable_flight_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineAddableFlightListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.timeline_addable_flight_area;
      ConstraintLayout timelineAddableFlightArea = ViewBindings.findChildViewById(rootView, id);
      if (timelineAddableFlightArea == null) {
        break missingId;
      }

      id = R.id.timeline_addable_flight_item;
      // Found as a plain View, because its expected structure is checked by the nested binding's
      // bind, not here.
      View timelineAddableFlightItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineAddableFlightItem == null) {
        break missingId;
      }
      // Runs between the second and third lookups. Any exception from the nested bind is raised
      // before the radio button is checked and does not pass through the missing-id path below.
      TimelineFlightEventItemBinding binding_timelineAddableFlightItem = TimelineFlightEventItemBinding.bind(timelineAddableFlightItem);

      id = R.id.timeline_addable_flight_radio_button;
      ImageView timelineAddableFlightRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineAddableFlightRadioButton == null) {
        break missingId;
      }

      return new TimelineAddableFlightListItemBinding((LinearLayout) rootView,
          timelineAddableFlightArea, binding_timelineAddableFlightItem, timelineAddableFlightRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
