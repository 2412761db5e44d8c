/*
 * Binds a LinearLayout-rooted item whose children are an area layout and an included view. bind
 * turns the included view into a nested TimelineFlightEventItemBinding before the outer binding is
 * built. Lookups stop at the first missing id and report its resource name in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of R.layout.timeline_default_timeline_item, one default (flight) timeline in the timeline list (TimelineFlightEventView).
 */
public final class TimelineDefaultTimelineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout timelineDefaultTimelineItemArea;

  /**
   * Nested binding built in bind from the view under timeline_flight_event_item; reach that view's
   * children through it.
   */
  @NonNull
  public final TimelineFlightEventItemBinding timelineFlightEventItem;

  private TimelineDefaultTimelineItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout timelineDefaultTimelineItemArea, @NonNull TimelineFlightEventItemBinding timelineFlightEventItem) {
    this.rootView = rootView;
    this.timelineDefaultTimelineItemArea = timelineDefaultTimelineItemArea;
    this.timelineFlightEventItem = timelineFlightEventItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineDefaultTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineDefaultTimelineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here and done by addView below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.timeline_default_timeline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineDefaultTimelineItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timeline_default_timeline_item_area;
      LinearLayout timelineDefaultTimelineItemArea = ViewBindings.findChildViewById(rootView, id);
      if (timelineDefaultTimelineItemArea == null) {
        break missingId;
      }

      id = R.id.timeline_flight_event_item;
      // Found as a plain View because it is handed whole to another binding rather than stored
      // directly.
      View timelineFlightEventItem = ViewBindings.findChildViewById(rootView, id);
      if (timelineFlightEventItem == null) {
        break missingId;
      }
      // Runs only after both lookups succeeded and before the cast below, so anything it raises
      // comes ahead of a ClassCastException for a wrong root type.
      TimelineFlightEventItemBinding binding_timelineFlightEventItem = TimelineFlightEventItemBinding.bind(timelineFlightEventItem);

      return new TimelineDefaultTimelineItemBinding((LinearLayout) rootView, timelineDefaultTimelineItemArea, binding_timelineFlightEventItem);
    }
    // Reached only through a break, with id naming whichever of the two lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
