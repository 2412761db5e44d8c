/*
 * Gives typed access to the timeline_addable_favorite_default_timeline_list_item layout: a
 * LinearLayout area, an included timeline item wrapped in its own TimelineFlightEventItemBinding,
 * and an ImageView used as a radio button. inflate builds the layout and passes its root to bind.
 * bind resolves the three children in order, binds the included item as soon as it is found, and
 * throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TimelineAddableFavoriteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout timelineAddableFavoriteArea;

  /**
   * Holds the nested binding, not the raw view, so callers reach the included item's children
   * through its fields.
   */
  @NonNull
  public final TimelineFlightEventItemBinding timelineAddableFavoriteDefaultTimelineItem;

  @NonNull
  public final ImageView timelineAddableFavoriteRadioButton;

  private TimelineAddableFavoriteItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout timelineAddableFavoriteArea,
      @NonNull TimelineFlightEventItemBinding timelineAddableFavoriteDefaultTimelineItem,
      @NonNull ImageView timelineAddableFavoriteRadioButton) {
    this.rootView = rootView;
    this.timelineAddableFavoriteArea = timelineAddableFavoriteArea;
    this.timelineAddableFavoriteDefaultTimelineItem = timelineAddableFavoriteDefaultTimelineItem;
    this.timelineAddableFavoriteRadioButton = timelineAddableFavoriteRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false and attaches afterwards, so bind always receives this item's
   * LinearLayout root. A true flag requires a non-null parent, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static TimelineAddableFavoriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timeline_addable_favorite_default_timeline_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineAddableFavoriteItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; its id is reported below.
    int id;
    missingId: {
      id = R.id.timeline_addable_favorite_area;
      LinearLayout timelineAddableFavoriteArea = ViewBindings.findChildViewById(rootView, id);
      if (timelineAddableFavoriteArea == null) {
        break missingId;
      }

      id = R.id.timeline_addable_favorite_default_timeline_item;
      View timelineAddableFavoriteDefaultTimelineItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineAddableFavoriteDefaultTimelineItem == null) {
        break missingId;
      }
      // The included view is bound right after its lookup, before the radio button is checked. Any
      // exception from TimelineFlightEventItemBinding.bind therefore leaves this method without
      // checking the radio button.
      TimelineFlightEventItemBinding binding_timelineAddableFavoriteDefaultTimelineItem = TimelineFlightEventItemBinding.bind(timelineAddableFavoriteDefaultTimelineItem);

      id = R.id.timeline_addable_favorite_radio_button;
      ImageView timelineAddableFavoriteRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineAddableFavoriteRadioButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded and the nested bind returned; the root cast
      // throws ClassCastException if the root is not a LinearLayout.
      return new TimelineAddableFavoriteItemBinding((LinearLayout) rootView,
          timelineAddableFavoriteArea, binding_timelineAddableFavoriteDefaultTimelineItem,
          timelineAddableFavoriteRadioButton);
    }
    // id holds the lookup that failed, so the message ends in, for example,
    // id/timeline_addable_favorite_radio_button when only the radio button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
