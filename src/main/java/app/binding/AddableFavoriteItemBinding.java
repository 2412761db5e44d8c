/*
 * Binds one row of the add-favourite list: a clickable area, a radio-button image with its title,
 * and an included edited-timeline item with its own binding. bind resolves four ids in order,
 * builds the nested binding for the included item, and throws naming the first absent id. The root
 * and timelineAddableFavoriteArea are both LinearLayouts, but the area is a separate child found
 * by id, not the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of R.layout.addable_favorite_item, one selectable own timeline in the add-favourite list (AddableTimelineViewHolder).
 */
public final class AddableFavoriteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found by id under the root, so it is a different object from rootView.
   */
  @NonNull
  public final LinearLayout timelineAddableFavoriteArea;

  @NonNull
  public final ImageView timelineAddableFavoriteRadioButton;

  @NonNull
  public final TextView timelineAddableFavoriteRadioButtonTitle;

  /**
   * Built by EditedTimelineItemBinding.bind from the view found under edited_timeline_item.
   */
  @NonNull
  public final EditedTimelineItemBinding editedTimelineItem;

  private AddableFavoriteItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout timelineAddableFavoriteArea, @NonNull ImageView timelineAddableFavoriteRadioButton, @NonNull TextView timelineAddableFavoriteRadioButtonTitle, @NonNull EditedTimelineItemBinding editedTimelineItem) {
    this.rootView = rootView;
    this.timelineAddableFavoriteArea = timelineAddableFavoriteArea;
    this.timelineAddableFavoriteRadioButton = timelineAddableFavoriteRadioButton;
    this.timelineAddableFavoriteRadioButtonTitle = timelineAddableFavoriteRadioButtonTitle;
    this.editedTimelineItem = editedTimelineItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddableFavoriteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddableFavoriteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters here. The view joins parent below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.addable_favorite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddableFavoriteItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timeline_addable_favorite_area;
      LinearLayout timelineAddableFavoriteArea = ViewBindings.findChildViewById(rootView, id);
      if (timelineAddableFavoriteArea == null) {
        break missingId;
      }

      id = R.id.timeline_addable_favorite_radio_button;
      ImageView timelineAddableFavoriteRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineAddableFavoriteRadioButton == null) {
        break missingId;
      }

      id = R.id.timeline_addable_favorite_radio_button_title;
      TextView timelineAddableFavoriteRadioButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (timelineAddableFavoriteRadioButtonTitle == null) {
        break missingId;
      }

      id = R.id.edited_timeline_item;
      View editedTimelineItem = ViewBindings.findChildViewById(rootView, id);
      if (editedTimelineItem == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own views and throws for those. A failure
      // from this call therefore names an id inside that layout rather than edited_timeline_item.
      EditedTimelineItemBinding binding_editedTimelineItem = EditedTimelineItemBinding.bind(editedTimelineItem);

      // The cast assumes the inflated root is a LinearLayout.
      return new AddableFavoriteItemBinding((LinearLayout) rootView, timelineAddableFavoriteArea, timelineAddableFavoriteRadioButton, timelineAddableFavoriteRadioButtonTitle, binding_editedTimelineItem);
    }
    // Reached only by a break, when id holds the first id whose lookup gave null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
