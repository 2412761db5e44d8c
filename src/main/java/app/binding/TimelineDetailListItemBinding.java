/*
 * Binds timeline_detail_list_item, a LinearLayout row with three parts. These are a flight event
 * area wrapped as a nested TimelineDetailBinding2, a card-based event item with memo, time, title
 * and image, and a date header area with a blank spacer view. Only the three-argument inflate
 * exists, so callers always pass a parent (or null) and an attach flag. That method inflates,
 * optionally attaches, then calls bind(). bind() resolves the ten children in order and throws
 * NullPointerException naming the first one that is not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class TimelineDetailListItemBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot(). It is the view given to bind(), cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor fills this field from the parameter timelineDetailListItemFlightEventArea. It
   * holds the nested binding whose root is the flight event area child.
   */
  @NonNull
  public final TimelineDetailBinding2 flightEventArea;

  @NonNull
  public final CardView timelineDetailOriginalEventItemCardView;

  /**
   * The frame layout and the card view are separate lookups. Both must exist, even if a row shows
   * only one part.
   */
  @NonNull
  public final FrameLayout timelineDetailOriginalEventItemFrameLayout;

  @NonNull
  public final TextView timelineDetailOriginalEventItemMemoTextView;

  @NonNull
  public final ImageView timelineDetailOriginalEventItemOgpImageView;

  @NonNull
  public final TextView timelineDetailOriginalEventItemTimeTextView;

  @NonNull
  public final TextView timelineDetailOriginalEventItemTitleTextView;

  @NonNull
  public final TextView timelineDetailsDate;

  @NonNull
  public final LinearLayout timelineDetailsDateArea;

  /**
   * Plain View type, so any view class is accepted under this id. Only its presence is checked.
   */
  @NonNull
  public final View timelineDetailsDateBlankView;

  /**
   * The argument order must match the call in bind(). There are four TextView arguments, so
   * swapping two of them compiles silently and misassigns fields.
   */
  private TimelineDetailListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TimelineDetailBinding2 timelineDetailListItemFlightEventArea,
      @NonNull CardView timelineDetailOriginalEventItemCardView,
      @NonNull FrameLayout timelineDetailOriginalEventItemFrameLayout,
      @NonNull TextView timelineDetailOriginalEventItemMemoTextView,
      @NonNull ImageView timelineDetailOriginalEventItemOgpImageView,
      @NonNull TextView timelineDetailOriginalEventItemTimeTextView,
      @NonNull TextView timelineDetailOriginalEventItemTitleTextView,
      @NonNull TextView timelineDetailsDate, @NonNull LinearLayout timelineDetailsDateArea,
      @NonNull View timelineDetailsDateBlankView) {
    this.rootView = rootView;
    this.flightEventArea = timelineDetailListItemFlightEventArea;
    this.timelineDetailOriginalEventItemCardView = timelineDetailOriginalEventItemCardView;
    this.timelineDetailOriginalEventItemFrameLayout = timelineDetailOriginalEventItemFrameLayout;
    this.timelineDetailOriginalEventItemMemoTextView = timelineDetailOriginalEventItemMemoTextView;
    this.timelineDetailOriginalEventItemOgpImageView = timelineDetailOriginalEventItemOgpImageView;
    this.timelineDetailOriginalEventItemTimeTextView = timelineDetailOriginalEventItemTimeTextView;
    this.timelineDetailOriginalEventItemTitleTextView = timelineDetailOriginalEventItemTitleTextView;
    this.timelineDetailsDate = timelineDetailsDate;
    this.timelineDetailsDateArea = timelineDetailsDateArea;
    this.timelineDetailsDateBlankView = timelineDetailsDateBlankView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent null, the root gets no parent-generated LayoutParams. With attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.timeline_detail_list_item, parent, false);
    // The view is added before bind() runs. If bind() then throws, the partly usable view remains
    // in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineDetailListItemBinding bind(@NonNull View rootView) {
    int id;
    // The flight event area is looked up first, and its nested bind() runs at once. A later
    // failure in this block discards that nested binding when control jumps to the throw.
    missingId: {
      id = R.id.timeline_detail_list_item_flight_event_area;
      View timelineDetailListItemFlightEventArea = ViewBindings.findChildViewById(rootView, id);
      if (timelineDetailListItemFlightEventArea == null) {
        break missingId;
      }
      TimelineDetailBinding2 binding_timelineDetailListItemFlightEventArea = TimelineDetailBinding2.bind(timelineDetailListItemFlightEventArea);

      id = R.id.timeline_detail_original_event_item_card_view;
      // This assignment casts the generic result to CardView. A view of another class under this
      // id throws ClassCastException here instead of reaching the null check.
      CardView timelineDetailOriginalEventItemCardView = ViewBindings.findChildViewById(rootView, id);
      if (timelineDetailOriginalEventItemCardView == null) {
        break missingId;
      }

      id = R.id.timeline_detail_original_event_item_frame_layout;
      FrameLayout timelineDetailOriginalEventItemFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (timelineDetailOriginalEventItemFrameLayout == null) {
        break missingId;
      }

      id = R.id.timeline_detail_original_event_item_memo_text_view;
      TextView timelineDetailOriginalEventItemMemoTextView = ViewBindings.findChildViewById(rootView, id);
      if (timelineDetailOriginalEventItemMemoTextView == null) {
        break missingId;
      }

      id = R.id.timeline_detail_original_event_item_ogp_image_view;
      ImageView timelineDetailOriginalEventItemOgpImageView = ViewBindings.findChildViewById(rootView, id);
      if (timelineDetailOriginalEventItemOgpImageView == null) {
        break missingId;
      }

      id = R.id.timeline_detail_original_event_item_time_text_view;
      TextView timelineDetailOriginalEventItemTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timelineDetailOriginalEventItemTimeTextView == null) {
        break missingId;
      }

      id = R.id.timeline_detail_original_event_item_title_text_view;
      TextView timelineDetailOriginalEventItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (timelineDetailOriginalEventItemTitleTextView == null) {
        break missingId;
      }

      // The date header children come last. They are reported missing only when every event item
      // child already exists.
      id = R.id.timeline_details_date;
      TextView timelineDetailsDate = ViewBindings.findChildViewById(rootView, id);
      if (timelineDetailsDate == null) {
        break missingId;
      }

      id = R.id.timeline_details_date_area;
      LinearLayout timelineDetailsDateArea = ViewBindings.findChildViewById(rootView, id);
      if (timelineDetailsDateArea == null) {
        break missingId;
      }

      id = R.id.timeline_details_date_blank_view;
      View timelineDetailsDateBlankView = ViewBindings.findChildViewById(rootView, id);
      if (timelineDetailsDateBlankView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after all ten lookups succeed. A root of another class
      // throws ClassCastException here, not the missing-view error.
      return new TimelineDetailListItemBinding((LinearLayout) rootView,
          binding_timelineDetailListItemFlightEventArea, timelineDetailOriginalEventItemCardView,
          timelineDetailOriginalEventItemFrameLayout, timelineDetailOriginalEventItemMemoTextView,
          timelineDetailOriginalEventItemOgpImageView, timelineDetailOriginalEventItemTimeTextView,
          timelineDetailOriginalEventItemTitleTextView, timelineDetailsDate, timelineDetailsDateArea,
          timelineDetailsDateBlankView);
    }
    // For example, if the card, frame layout and memo lookups succeed but the image lookup returns
    // null, the message ends with id/timeline_detail_original_event_item_ogp_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
