/*
 * Wraps the timeline_time_offset_area_list layout, rooted in a RelativeLayout, exposing three
 * TextViews, two CustomListViews and an AndroidX Toolbar. inflate builds the view tree and passes
 * it to bind. bind resolves all six children by id in a fixed order and either constructs the
 * binding or throws a NullPointerException naming the first missing id. The private constructor is
 * reached only through bind, so every public field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.timeline.CustomListView;

public final class TimelineTimeOffsetAreaListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView timelineTimeOffsetAreaJapanTextView;

  /**
   * Both list fields are the app's CustomListView, not the framework ListView. The view found for
   * each id must be that class or a subclass, otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CustomListView timelineTimeOffsetAreaListView;

  /**
   * Resolved from its own id, separate from timelineTimeOffsetAreaListView, so the two lists are
   * distinct view objects.
   */
  @NonNull
  public final CustomListView timelineTimeOffsetAreaOriginatingAirportListView;

  @NonNull
  public final TextView timelineTimeOffsetAreaSelectAreaTitle;

  @NonNull
  public final TextView timelineTimeOffsetAreaSelectOriginatingAirportTitle;

  /**
   * An androidx.appcompat Toolbar; a different Toolbar class at this id fails in bind.
   */
  @NonNull
  public final Toolbar timelineTimeOffsetAreaToolbar;

  private TimelineTimeOffsetAreaListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView timelineTimeOffsetAreaJapanTextView,
      @NonNull CustomListView timelineTimeOffsetAreaListView,
      @NonNull CustomListView timelineTimeOffsetAreaOriginatingAirportListView,
      @NonNull TextView timelineTimeOffsetAreaSelectAreaTitle,
      @NonNull TextView timelineTimeOffsetAreaSelectOriginatingAirportTitle,
      @NonNull Toolbar timelineTimeOffsetAreaToolbar) {
    this.rootView = rootView;
    this.timelineTimeOffsetAreaJapanTextView = timelineTimeOffsetAreaJapanTextView;
    this.timelineTimeOffsetAreaListView = timelineTimeOffsetAreaListView;
    this.timelineTimeOffsetAreaOriginatingAirportListView = timelineTimeOffsetAreaOriginatingAirportListView;
    this.timelineTimeOffsetAreaSelectAreaTitle = timelineTimeOffsetAreaSelectAreaTitle;
    this.timelineTimeOffsetAreaSelectOriginatingAirportTitle = timelineTimeOffsetAreaSelectOriginatingAirportTitle;
    this.timelineTimeOffsetAreaToolbar = timelineTimeOffsetAreaToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment by forwarding to the three-argument form.
   */
  @NonNull
  public static TimelineTimeOffsetAreaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineTimeOffsetAreaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; parent, when present, only
    // shapes its layout parameters until addView attaches it, and addView throws on a null parent.
    View root = inflater.inflate(R.layout.timeline_time_offset_area_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineTimeOffsetAreaListBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      // The check order follows field order, so if both this text view and the toolbar are
      // missing, only this id is reported.
      TextView timelineTimeOffsetAreaJapanTextView = ViewBindings.findChildViewById(rootView, R.id.timeline_time_offset_area_japan_text_view);
      if (timelineTimeOffsetAreaJapanTextView == null) {
        id = R.id.timeline_time_offset_area_japan_text_view;
        break missingId;
      }

      CustomListView timelineTimeOffsetAreaListView = ViewBindings.findChildViewById(rootView, R.id.timeline_time_offset_area_list_view);
      if (timelineTimeOffsetAreaListView == null) {
        id = R.id.timeline_time_offset_area_list_view;
        break missingId;
      }

      CustomListView timelineTimeOffsetAreaOriginatingAirportListView = ViewBindings.findChildViewById(rootView, R.id.timeline_time_offset_area_originating_airport_list_view);
      if (timelineTimeOffsetAreaOriginatingAirportListView == null) {
        id = R.id.timeline_time_offset_area_originating_airport_list_view;
        break missingId;
      }

      TextView timelineTimeOffsetAreaSelectAreaTitle = ViewBindings.findChildViewById(rootView, R.id.timeline_time_offset_area_select_area_title);
      if (timelineTimeOffsetAreaSelectAreaTitle == null) {
        id = R.id.timeline_time_offset_area_select_area_title;
        break missingId;
      }

      TextView timelineTimeOffsetAreaSelectOriginatingAirportTitle = ViewBindings.findChildViewById(rootView, R.id.timeline_time_offset_area_select_originating_airport_title);
      if (timelineTimeOffsetAreaSelectOriginatingAirportTitle == null) {
        id = R.id.timeline_time_offset_area_select_originating_airport_title;
        break missingId;
      }

      Toolbar timelineTimeOffsetAreaToolbar = ViewBindings.findChildViewById(rootView, R.id.timeline_time_offset_area_toolbar);
      if (timelineTimeOffsetAreaToolbar == null) {
        id = R.id.timeline_time_offset_area_toolbar;
        break missingId;
      }

      // The root is cast to RelativeLayout only after all six children exist.
      return new TimelineTimeOffsetAreaListBinding((RelativeLayout) rootView,
          timelineTimeOffsetAreaJapanTextView, timelineTimeOffsetAreaListView,
          timelineTimeOffsetAreaOriginatingAirportListView,
          timelineTimeOffsetAreaSelectAreaTitle,
          timelineTimeOffsetAreaSelectOriginatingAirportTitle, timelineTimeOffsetAreaToolbar);
    }
    // id is definitely set here, because only a break leaves the labeled block without returning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
