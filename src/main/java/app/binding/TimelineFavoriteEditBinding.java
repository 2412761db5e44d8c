/*
 * Gives typed access to the timeline favorite edit layout: an appcompat Toolbar, an image view, an
 * EditText for the title, text views for URL, category and headings, an area LinearLayout, and two
 * included layouts wrapped in TimelineOkButtonBinding and RootViewBinding. inflate builds the tree
 * and hands its root to bind. bind resolves each id in turn, binds the included layouts as soon as
 * their roots are found, and returns a binding with every field set. The first missing id stops
 * bind with a NullPointerException carrying that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class TimelineFavoriteEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its id uses the timeline_add_or_edit_event prefix, unlike most ids here, so a search by the
   * timeline_edit_favorite prefix misses it.
   */
  @NonNull
  public final LinearLayout timelineAddOrEditEventOkButtonArea;

  @NonNull
  public final TextView timelineCategoryHeadingTextView;

  @NonNull
  public final ImageView timelineEditFavoriteOgpImageView;

  /**
   * Holds nested bindings, not views: the OK button and its border come from included layouts
   * bound in bind.
   */
  @NonNull
  public final TimelineOkButtonBinding timelineEditFavoriteOkButton;

  @NonNull
  public final RootViewBinding timelineEditFavoriteOkButtonBorder;

  @NonNull
  public final TextView timelineEditFavoriteSelectCategoryTextView;

  @NonNull
  public final EditText timelineEditFavoriteTitleEditText;

  /**
   * This is the androidx.appcompat Toolbar; a framework android.widget.Toolbar under the same id
   * would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final Toolbar timelineEditFavoriteToolbar;

  @NonNull
  public final TextView timelineEditFavoriteUrlTextView;

  @NonNull
  public final TextView timelineUrlHeadingTextView;

  @NonNull
  public final TextView titleOfEventHeading;

  private TimelineFavoriteEditBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout timelineAddOrEditEventOkButtonArea,
      @NonNull TextView timelineCategoryHeadingTextView,
      @NonNull ImageView timelineEditFavoriteOgpImageView,
      @NonNull TimelineOkButtonBinding timelineEditFavoriteOkButton,
      @NonNull RootViewBinding timelineEditFavoriteOkButtonBorder,
      @NonNull TextView timelineEditFavoriteSelectCategoryTextView,
      @NonNull EditText timelineEditFavoriteTitleEditText,
      @NonNull Toolbar timelineEditFavoriteToolbar,
      @NonNull TextView timelineEditFavoriteUrlTextView,
      @NonNull TextView timelineUrlHeadingTextView, @NonNull TextView titleOfEventHeading) {
    this.rootView = rootView;
    this.timelineAddOrEditEventOkButtonArea = timelineAddOrEditEventOkButtonArea;
    this.timelineCategoryHeadingTextView = timelineCategoryHeadingTextView;
    this.timelineEditFavoriteOgpImageView = timelineEditFavoriteOgpImageView;
    this.timelineEditFavoriteOkButton = timelineEditFavoriteOkButton;
    this.timelineEditFavoriteOkButtonBorder = timelineEditFavoriteOkButtonBorder;
    this.timelineEditFavoriteSelectCategoryTextView = timelineEditFavoriteSelectCategoryTextView;
    this.timelineEditFavoriteTitleEditText = timelineEditFavoriteTitleEditText;
    this.timelineEditFavoriteToolbar = timelineEditFavoriteToolbar;
    this.timelineEditFavoriteUrlTextView = timelineEditFavoriteUrlTextView;
    this.timelineUrlHeadingTextView = timelineUrlHeadingTextView;
    this.titleOfEventHeading = titleOfEventHeading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineFavoriteEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout_ attributes stay unapplied until the caller
    // adds the view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineFavoriteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout root, which bind needs; the
    // parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.timeline_favorite_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineFavoriteEditBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the error names the earliest
      // one in this list.
      id = R.id.timeline_add_or_edit_event_ok_button_area;
      LinearLayout timelineAddOrEditEventOkButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (timelineAddOrEditEventOkButtonArea == null) {
        break missingId;
      }

      id = R.id.timeline_category_heading_text_view;
      TextView timelineCategoryHeadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (timelineCategoryHeadingTextView == null) {
        break missingId;
      }

      id = R.id.timeline_edit_favorite_ogp_image_view;
      ImageView timelineEditFavoriteOgpImageView = ViewBindings.findChildViewById(rootView, id);
      if (timelineEditFavoriteOgpImageView == null) {
        break missingId;
      }

      id = R.id.timeline_edit_favorite_ok_button;
      // Found as a plain View because the id marks an included layout's root, which
      // TimelineOkButtonBinding wraps next.
      View timelineEditFavoriteOkButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineEditFavoriteOkButton == null) {
        break missingId;
      }
      // A failure inside the nested bind propagates straight out, skipping the remaining lookups
      // and the missingId message below.
      TimelineOkButtonBinding binding_timelineEditFavoriteOkButton = TimelineOkButtonBinding.bind(timelineEditFavoriteOkButton);

      id = R.id.timeline_edit_favorite_ok_button_border;
      View timelineEditFavoriteOkButtonBorder = ViewBindings.findChildViewById(rootView, id);
      if (timelineEditFavoriteOkButtonBorder == null) {
        break missingId;
      }
      // The border is bound the same way through RootViewBinding, whose exceptions also propagate
      // unchanged.
      RootViewBinding binding_timelineEditFavoriteOkButtonBorder = RootViewBinding.bind(timelineEditFavoriteOkButtonBorder);

      id = R.id.timeline_edit_favorite_select_category_text_view;
      TextView timelineEditFavoriteSelectCategoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (timelineEditFavoriteSelectCategoryTextView == null) {
        break missingId;
      }

      id = R.id.timeline_edit_favorite_title_edit_text;
      // An EditText is needed here; a plain TextView under this id would throw ClassCastException
      // on assignment.
      EditText timelineEditFavoriteTitleEditText = ViewBindings.findChildViewById(rootView, id);
      if (timelineEditFavoriteTitleEditText == null) {
        break missingId;
      }

      id = R.id.timeline_edit_favorite_toolbar;
      Toolbar timelineEditFavoriteToolbar = ViewBindings.findChildViewById(rootView, id);
      if (timelineEditFavoriteToolbar == null) {
        break missingId;
      }

      id = R.id.timeline_edit_favorite_url_text_view;
      TextView timelineEditFavoriteUrlTextView = ViewBindings.findChildViewById(rootView, id);
      if (timelineEditFavoriteUrlTextView == null) {
        break missingId;
      }

      id = R.id.timeline_url_heading_text_view;
      TextView timelineUrlHeadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (timelineUrlHeadingTextView == null) {
        break missingId;
      }

      // title_of_event_heading has no timeline prefix but is still required like the rest.
      id = R.id.title_of_event_heading;
      TextView titleOfEventHeading = ViewBindings.findChildViewById(rootView, id);
      if (titleOfEventHeading == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast runs only after all eleven lookups have
      // passed.
      return new TimelineFavoriteEditBinding((RelativeLayout) rootView,
          timelineAddOrEditEventOkButtonArea, timelineCategoryHeadingTextView,
          timelineEditFavoriteOgpImageView, binding_timelineEditFavoriteOkButton,
          binding_timelineEditFavoriteOkButtonBorder, timelineEditFavoriteSelectCategoryTextView,
          timelineEditFavoriteTitleEditText, timelineEditFavoriteToolbar,
          timelineEditFavoriteUrlTextView, timelineUrlHeadingTextView, titleOfEventHeading);
    }
    // getResourceName turns the failing numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
