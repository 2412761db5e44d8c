/*
 * Maps a favorite-detail layout, rooted in a RelativeLayout, onto eight typed child views covering
 * a toolbar, a thumbnail, several text views and two container areas. Callers inflate the layout
 * resource with or without a parent, or bind an existing view; both routes end in bind, which
 * resolves each id in declaration order and returns a binding only when all eight exist. The first
 * missing id stops the search and is reported by name in a NullPointerException.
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

public final class TimelineFavoriteDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addFavoriteArea;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final LinearLayout titleEditArea;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView urlText;

  /**
   * Private, so an instance is only created by bind after every lookup has succeeded; each field
   * is final and set once here.
   */
  private TimelineFavoriteDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addFavoriteArea, @NonNull TextView categoryText,
      @NonNull TextView deleteText, @NonNull ImageView thumbnail,
      @NonNull LinearLayout titleEditArea, @NonNull TextView titleText, @NonNull Toolbar toolbar,
      @NonNull TextView urlText) {
    this.rootView = rootView;
    this.addFavoriteArea = addFavoriteArea;
    this.categoryText = categoryText;
    this.deleteText = deleteText;
    this.thumbnail = thumbnail;
    this.titleEditArea = titleEditArea;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.urlText = urlText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached view: no parent and no attachment, so the caller must add the root
   * itself.
   */
  @NonNull
  public static TimelineFavoriteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineFavoriteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent serves only to build layout parameters, and attaching is
    // handled below.
    View root = inflater.inflate(R.layout.timeline_favorite_detail, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineFavoriteDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that after a break it names the view that failed; for
    // example, if only the toolbar is absent, the first six checks pass and the message names the
    // toolbar id.
    missingId: {
      id = R.id.timeline_favorite_detail_add_favorite_text_view_area;
      LinearLayout addFavoriteArea = ViewBindings.findChildViewById(rootView, id);
      if (addFavoriteArea == null) {
        break missingId;
      }

      id = R.id.timeline_favorite_detail_category_text_view;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.timeline_favorite_detail_delete_text_view;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.timeline_favorite_detail_thumbnail_image_view;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.timeline_favorite_detail_title_edit_area;
      LinearLayout titleEditArea = ViewBindings.findChildViewById(rootView, id);
      if (titleEditArea == null) {
        break missingId;
      }

      id = R.id.timeline_favorite_detail_title_text_view;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.timeline_favorite_detail_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.timeline_favorite_detail_url_text_view;
      TextView urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout fails with
      // ClassCastException after all eight lookups succeed.
      return new TimelineFavoriteDetailBinding((RelativeLayout) rootView, addFavoriteArea,
          categoryText, deleteText, thumbnail, titleEditArea, titleText, toolbar, urlText);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
