/*
 * Wraps the timeline_add_from_favorite layout, rooted in a RelativeLayout, exposing a ListView, a
 * LinearLayout area and an AndroidX Toolbar. inflate creates the tree and passes it to bind, which
 * finds the three children in order and throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TimelineAddFromFavoriteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView timelineAddFromFavoriteListView;

  @NonNull
  public final LinearLayout timelineAddFromFavoriteNoFavoriteArea;

  /**
   * Typed as androidx.appcompat.widget.Toolbar, so the layout must use that class for this id; a
   * framework android.widget.Toolbar there would fail the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final Toolbar timelineAddFromFavoriteToolbar;

  private TimelineAddFromFavoriteBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView timelineAddFromFavoriteListView,
      @NonNull LinearLayout timelineAddFromFavoriteNoFavoriteArea,
      @NonNull Toolbar timelineAddFromFavoriteToolbar) {
    this.rootView = rootView;
    this.timelineAddFromFavoriteListView = timelineAddFromFavoriteListView;
    this.timelineAddFromFavoriteNoFavoriteArea = timelineAddFromFavoriteNoFavoriteArea;
    this.timelineAddFromFavoriteToolbar = timelineAddFromFavoriteToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent: the root gets no parent layout parameters and is not
   * attached.
   */
  @NonNull
  public static TimelineAddFromFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineAddFromFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the item root is returned; any attaching happens afterwards
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.timeline_add_from_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineAddFromFavoriteBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run list view, no-favorite area, then toolbar; the first null sets id and
      // breaks, so only that one id is named in the error.
      ListView timelineAddFromFavoriteListView = ViewBindings.findChildViewById(rootView, R.id.timeline_add_from_favorite_list_view);
      if (timelineAddFromFavoriteListView == null) {
        id = R.id.timeline_add_from_favorite_list_view;
        break missingId;
      }

      LinearLayout timelineAddFromFavoriteNoFavoriteArea = ViewBindings.findChildViewById(rootView, R.id.timeline_add_from_favorite_no_favorite_area);
      if (timelineAddFromFavoriteNoFavoriteArea == null) {
        id = R.id.timeline_add_from_favorite_no_favorite_area;
        break missingId;
      }

      Toolbar timelineAddFromFavoriteToolbar = ViewBindings.findChildViewById(rootView, R.id.timeline_add_from_favorite_toolbar);
      if (timelineAddFromFavoriteToolbar == null) {
        id = R.id.timeline_add_from_favorite_toolbar;
        break missingId;
      }

      // The root cast comes last, after all three children are found.
      return new TimelineAddFromFavoriteBinding((RelativeLayout) rootView,
          timelineAddFromFavoriteListView, timelineAddFromFavoriteNoFavoriteArea,
          timelineAddFromFavoriteToolbar);
    }
    // Only the break path reaches here, so id is always set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
