/*
 * Gives typed access to a favorites list layout rooted in a RelativeLayout: a toolbar, a ListView,
 * a no-favorite area and a link text. inflate creates the layout, attaches it only when asked, and
 * passes it to bind; the one-argument form inflates with no parent. bind finds the four children
 * in order and throws a NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TimelineFavoriteListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView timelineFavoriteListAboutFavoriteLinkTextView;

  @NonNull
  public final ListView timelineFavoriteListListView;

  @NonNull
  public final LinearLayout timelineFavoriteListNoFavoriteArea;

  /**
   * This is the AndroidX appcompat Toolbar, so the lookup below succeeds only for a view of that
   * class or a subclass. A platform Toolbar with the same id would fail the cast on assignment.
   */
  @NonNull
  public final Toolbar timelineFavoriteListToolbar;

  private TimelineFavoriteListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView timelineFavoriteListAboutFavoriteLinkTextView,
      @NonNull ListView timelineFavoriteListListView,
      @NonNull LinearLayout timelineFavoriteListNoFavoriteArea,
      @NonNull Toolbar timelineFavoriteListToolbar) {
    this.rootView = rootView;
    this.timelineFavoriteListAboutFavoriteLinkTextView = timelineFavoriteListAboutFavoriteLinkTextView;
    this.timelineFavoriteListListView = timelineFavoriteListListView;
    this.timelineFavoriteListNoFavoriteArea = timelineFavoriteListNoFavoriteArea;
    this.timelineFavoriteListToolbar = timelineFavoriteListToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no parent: nothing is attached, and the XML root's layout
    // parameters are not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attachment is done by addView below, so the same root can
    // be passed to bind whether or not it was attached.
    View root = inflater.inflate(R.layout.timeline_favorite_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineFavoriteListBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The four lookups follow the constructor's parameter order, and a null from any of them skips
    // straight to the throw below.
    missingId: {
      id = R.id.timeline_favorite_list_about_favorite_link_text_view;
      TextView timelineFavoriteListAboutFavoriteLinkTextView = ViewBindings.findChildViewById(rootView, id);
      if (timelineFavoriteListAboutFavoriteLinkTextView == null) {
        break missingId;
      }

      id = R.id.timeline_favorite_list_list_view;
      ListView timelineFavoriteListListView = ViewBindings.findChildViewById(rootView, id);
      if (timelineFavoriteListListView == null) {
        break missingId;
      }

      id = R.id.timeline_favorite_list_no_favorite_area;
      LinearLayout timelineFavoriteListNoFavoriteArea = ViewBindings.findChildViewById(rootView, id);
      if (timelineFavoriteListNoFavoriteArea == null) {
        break missingId;
      }

      id = R.id.timeline_favorite_list_toolbar;
      Toolbar timelineFavoriteListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (timelineFavoriteListToolbar == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, after all four children have been found.
      return new TimelineFavoriteListBinding((RelativeLayout) rootView,
          timelineFavoriteListAboutFavoriteLinkTextView, timelineFavoriteListListView,
          timelineFavoriteListNoFavoriteArea, timelineFavoriteListToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
