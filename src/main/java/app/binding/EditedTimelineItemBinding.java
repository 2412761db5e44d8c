/*
 * Binds the edited timeline item layout: five required children (an area LinearLayout, a CardView
 * and three TextViews) under a LinearLayout root. Both inflate overloads end in bind, and the
 * short one passes no parent and never attaches. bind looks children up one at a time in field
 * order and leaves the labelled block at the first null, with id still set to that child. It then
 * throws a NullPointerException carrying the id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of R.layout.edited_timeline_item, one edited (own) timeline in the timeline lists (EditedTimelineItemViewHolder); also included by addable_favorite_item.
 */
public final class EditedTimelineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout timelineEditedTimelineItemCardViewArea;

  /**
   * An androidx CardView, so the layout must use that class for this id; a view of any other class
   * fails the typed assignment in bind.
   */
  @NonNull
  public final CardView timelineEditedTimelineItemCardView;

  @NonNull
  public final TextView timelineEditedTimelineItemNewTimelineTitle;

  @NonNull
  public final TextView timelineEditedTimelineItemTitle;

  @NonNull
  public final TextView timelineEditedTimelineItemDeleteButton;

  private EditedTimelineItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout timelineEditedTimelineItemCardViewArea, @NonNull CardView timelineEditedTimelineItemCardView, @NonNull TextView timelineEditedTimelineItemNewTimelineTitle, @NonNull TextView timelineEditedTimelineItemTitle, @NonNull TextView timelineEditedTimelineItemDeleteButton) {
    this.rootView = rootView;
    this.timelineEditedTimelineItemCardViewArea = timelineEditedTimelineItemCardViewArea;
    this.timelineEditedTimelineItemCardView = timelineEditedTimelineItemCardView;
    this.timelineEditedTimelineItemNewTimelineTitle = timelineEditedTimelineItemNewTimelineTitle;
    this.timelineEditedTimelineItemTitle = timelineEditedTimelineItemTitle;
    this.timelineEditedTimelineItemDeleteButton = timelineEditedTimelineItemDeleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false); the root is built without a parent's layout
   * params and stays detached.
   */
  @NonNull
  public static EditedTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditedTimelineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only for layout params. Attachment is handled by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.edited_timeline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditedTimelineItemBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so it names the child that was tried last.
    int id;
    missingId: {
      id = R.id.timeline_edited_timeline_item_card_view_area;
      LinearLayout timelineEditedTimelineItemCardViewArea = ViewBindings.findChildViewById(rootView, id);
      if (timelineEditedTimelineItemCardViewArea == null) {
        break missingId;
      }

      id = R.id.timeline_edited_timeline_item_card_view;
      CardView timelineEditedTimelineItemCardView = ViewBindings.findChildViewById(rootView, id);
      if (timelineEditedTimelineItemCardView == null) {
        break missingId;
      }

      id = R.id.timeline_edited_timeline_item_new_timeline_title;
      TextView timelineEditedTimelineItemNewTimelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (timelineEditedTimelineItemNewTimelineTitle == null) {
        break missingId;
      }

      id = R.id.timeline_edited_timeline_item_title;
      TextView timelineEditedTimelineItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (timelineEditedTimelineItemTitle == null) {
        break missingId;
      }

      id = R.id.timeline_edited_timeline_item_delete_button;
      TextView timelineEditedTimelineItemDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineEditedTimelineItemDeleteButton == null) {
        break missingId;
      }

      // Reached only when all five children were found; the root's cast to LinearLayout can still
      // fail here with ClassCastException.
      return new EditedTimelineItemBinding((LinearLayout) rootView, timelineEditedTimelineItemCardViewArea, timelineEditedTimelineItemCardView, timelineEditedTimelineItemNewTimelineTitle, timelineEditedTimelineItemTitle, timelineEditedTimelineItemDeleteButton);
    }
    // For example, with only the delete button absent, every earlier lookup succeeds and id ends
    // as R.id.timeline_edited_timeline_item_delete_button. The message then ends with
    // id/timeline_edited_timeline_item_delete_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
