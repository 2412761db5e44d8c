/*
 * Gives typed access to the timeline_list layout. inflate produces the RelativeLayout tree and
 * bind resolves eight children: two CustomListView lists, an appcompat Toolbar, and the texts,
 * image and area around them. Every field here is the found view itself, with no nested binding
 * objects. Lookups go in field order, and the first absent id ends in a NullPointerException
 * naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.timeline.CustomListView;

public final class TimelineListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView timelineListAboutMyTimelineTextView;

  @NonNull
  public final TextView timelineListCreateMyTimelineTextView;

  /**
   * Requires the view under this id to be a CustomListView or a subclass, else the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final CustomListView timelineListDefaultListView;

  @NonNull
  public final CustomListView timelineListEditedListView;

  @NonNull
  public final ImageView timelineListMyTimelineTitleImage;

  @NonNull
  public final TextView timelineListNoDefaultTimelineTextView;

  @NonNull
  public final LinearLayout timelineListNoEditedTimelineTextArea;

  /**
   * This is the androidx.appcompat Toolbar, so the layout must use that class for the assignment
   * in bind to succeed.
   */
  @NonNull
  public final Toolbar timelineListToolbar;

  /**
   * Takes the eight found views plus the root, and is reached only from bind after every lookup
   * has succeeded.
   */
  private TimelineListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView timelineListAboutMyTimelineTextView,
      @NonNull TextView timelineListCreateMyTimelineTextView,
      @NonNull CustomListView timelineListDefaultListView,
      @NonNull CustomListView timelineListEditedListView,
      @NonNull ImageView timelineListMyTimelineTitleImage,
      @NonNull TextView timelineListNoDefaultTimelineTextView,
      @NonNull LinearLayout timelineListNoEditedTimelineTextArea,
      @NonNull Toolbar timelineListToolbar) {
    this.rootView = rootView;
    this.timelineListAboutMyTimelineTextView = timelineListAboutMyTimelineTextView;
    this.timelineListCreateMyTimelineTextView = timelineListCreateMyTimelineTextView;
    this.timelineListDefaultListView = timelineListDefaultListView;
    this.timelineListEditedListView = timelineListEditedListView;
    this.timelineListMyTimelineTitleImage = timelineListMyTimelineTitleImage;
    this.timelineListNoDefaultTimelineTextView = timelineListNoDefaultTimelineTextView;
    this.timelineListNoEditedTimelineTextArea = timelineListNoEditedTimelineTextArea;
    this.timelineListToolbar = timelineListToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no parent-derived layout params and the
    // caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because an attaching inflate returns the parent rather than the layout
    // root, and bind must receive the root.
    View root = inflater.inflate(R.layout.timeline_list, parent, false);
    // parent must be non-null on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.timeline_list_about_my_timeline_text_view;
      TextView timelineListAboutMyTimelineTextView = ViewBindings.findChildViewById(rootView, id);
      if (timelineListAboutMyTimelineTextView == null) {
        break missingId;
      }

      id = R.id.timeline_list_create_my_timeline_text_view;
      TextView timelineListCreateMyTimelineTextView = ViewBindings.findChildViewById(rootView, id);
      if (timelineListCreateMyTimelineTextView == null) {
        break missingId;
      }

      id = R.id.timeline_list_default_list_view;
      // The generic lookup is cast to the declared type, so a mismatched view class here fails
      // with ClassCastException rather than returning null.
      CustomListView timelineListDefaultListView = ViewBindings.findChildViewById(rootView, id);
      if (timelineListDefaultListView == null) {
        break missingId;
      }

      id = R.id.timeline_list_edited_list_view;
      CustomListView timelineListEditedListView = ViewBindings.findChildViewById(rootView, id);
      if (timelineListEditedListView == null) {
        break missingId;
      }

      id = R.id.timeline_list_my_timeline_title_image;
      ImageView timelineListMyTimelineTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (timelineListMyTimelineTitleImage == null) {
        break missingId;
      }

      id = R.id.timeline_list_no_default_timeline_text_view;
      TextView timelineListNoDefaultTimelineTextView = ViewBindings.findChildViewById(rootView, id);
      if (timelineListNoDefaultTimelineTextView == null) {
        break missingId;
      }

      id = R.id.timeline_list_no_edited_timeline_text_area;
      LinearLayout timelineListNoEditedTimelineTextArea = ViewBindings.findChildViewById(rootView, id);
      if (timelineListNoEditedTimelineTextArea == null) {
        break missingId;
      }

      id = R.id.timeline_list_toolbar;
      // Found directly as the appcompat Toolbar, so it stays a plain view reference rather than a
      // nested binding.
      Toolbar timelineListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (timelineListToolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast. The nine arguments follow the
      // constructor's parameter order, and since several share a type, a swap would compile
      // silently.
      return new TimelineListBinding((RelativeLayout) rootView, timelineListAboutMyTimelineTextView,
          timelineListCreateMyTimelineTextView, timelineListDefaultListView,
          timelineListEditedListView, timelineListMyTimelineTitleImage,
          timelineListNoDefaultTimelineTextView, timelineListNoEditedTimelineTextArea,
          timelineListToolbar);
    }
    // id holds the constant of the failed lookup, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
