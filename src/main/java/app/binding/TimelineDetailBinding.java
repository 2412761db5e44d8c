/*
 * Binds the timeline detail screen under a RelativeLayout root: the event list, an empty-state
 * text, a delete button, a plain View, a screenshot area and the toolbar. inflate builds the tree
 * from its resource and passes it to bind, which resolves each id before constructing the binding.
 * Unlike the ticket list above, the toolbar here is held as an appcompat Toolbar view rather than
 * as a nested binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TimelineDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under this id without a cast failure.
   */
  @NonNull
  public final View deleteBlankView;

  /**
   * Declared as Button although its id ends in _text. bind's cast requires the layout to hold a
   * Button under that id.
   */
  @NonNull
  public final Button deleteMyTimelineButton;

  @NonNull
  public final TextView noEventTextView;

  @NonNull
  public final RelativeLayout screenshotArea;

  @NonNull
  public final ListView timelineListView;

  /**
   * A Toolbar view, not a binding. bind throws ClassCastException if the id resolves to a view of
   * another class.
   */
  @NonNull
  public final Toolbar toolbar;

  private TimelineDetailBinding(@NonNull RelativeLayout rootView, @NonNull View deleteBlankView,
      @NonNull Button deleteMyTimelineButton, @NonNull TextView noEventTextView,
      @NonNull RelativeLayout screenshotArea, @NonNull ListView timelineListView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.deleteBlankView = deleteBlankView;
    this.deleteMyTimelineButton = deleteMyTimelineButton;
    this.noEventTextView = noEventTextView;
    this.screenshotArea = screenshotArea;
    this.timelineListView = timelineListView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attach false; parent only supplies layout params. addView below
    // attaches the root when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.timeline_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Lookups follow id name order, so a missing timeline_detail_delete_blank_view is reported
      // before any other missing view.
      id = R.id.timeline_detail_delete_blank_view;
      View deleteBlankView = ViewBindings.findChildViewById(rootView, id);
      if (deleteBlankView == null) {
        break missingId;
      }

      id = R.id.timeline_detail_list_no_event_delete_my_timeline_text;
      Button deleteMyTimelineButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteMyTimelineButton == null) {
        break missingId;
      }

      id = R.id.timeline_detail_list_no_event_text_view;
      TextView noEventTextView = ViewBindings.findChildViewById(rootView, id);
      if (noEventTextView == null) {
        break missingId;
      }

      id = R.id.timeline_detail_screenshot_area;
      RelativeLayout screenshotArea = ViewBindings.findChildViewById(rootView, id);
      if (screenshotArea == null) {
        break missingId;
      }

      id = R.id.timeline_detail_timeline_list_view;
      ListView timelineListView = ViewBindings.findChildViewById(rootView, id);
      if (timelineListView == null) {
        break missingId;
      }

      id = R.id.timeline_detail_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast comes last, so a non-RelativeLayout root surfaces as ClassCastException only
      // after all six children were found.
      return new TimelineDetailBinding((RelativeLayout) rootView, deleteBlankView,
          deleteMyTimelineButton, noEventTextView, screenshotArea, timelineListView, toolbar);
    }
    // id still holds the last attempted lookup, e.g. timeline_detail_toolbar when only the toolbar
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
