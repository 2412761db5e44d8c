/*
 * Wraps one notice_item layout, rooted at a LinearLayout, as an object exposing its title, body,
 * detail and received-date-time text views and a top spacer view. inflate creates the tree and
 * hands it to bind. bind finds each child by id and throws with the missing id's name if one is
 * absent, so a returned binding always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class NoticeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so any view class with this id passes the lookup without a type
   * check.
   */
  @NonNull
  public final View noticeItemBlankSpaceTop;

  @NonNull
  public final TextView noticeItemBody;

  @NonNull
  public final TextView noticeItemDetail;

  /**
   * Not a child: bind sets this to the root itself, so this field and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout noticeItemLayout;

  @NonNull
  public final TextView noticeItemReceivedDateTime;

  @NonNull
  public final TextView noticeItemTitle;

  private NoticeItemBinding(@NonNull LinearLayout rootView,
      @NonNull View noticeItemBlankSpaceTop, @NonNull TextView noticeItemBody,
      @NonNull TextView noticeItemDetail, @NonNull LinearLayout noticeItemLayout,
      @NonNull TextView noticeItemReceivedDateTime, @NonNull TextView noticeItemTitle) {
    this.rootView = rootView;
    this.noticeItemBlankSpaceTop = noticeItemBlankSpaceTop;
    this.noticeItemBody = noticeItemBody;
    this.noticeItemDetail = noticeItemDetail;
    this.noticeItemLayout = noticeItemLayout;
    this.noticeItemReceivedDateTime = noticeItemReceivedDateTime;
    this.noticeItemTitle = noticeItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps inflate returning the new root rather than parent,
    // and the explicit addView then attaches it. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.notice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and throws.
    int id;
    missingId: {
      id = R.id.notice_item_blank_space_top;
      View noticeItemBlankSpaceTop = ViewBindings.findChildViewById(rootView, id);
      if (noticeItemBlankSpaceTop == null) {
        break missingId;
      }

      id = R.id.notice_item_body;
      TextView noticeItemBody = ViewBindings.findChildViewById(rootView, id);
      if (noticeItemBody == null) {
        break missingId;
      }

      id = R.id.notice_item_detail;
      TextView noticeItemDetail = ViewBindings.findChildViewById(rootView, id);
      if (noticeItemDetail == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A missing blank space, body or detail view is
      // reported before a wrong root type, but a root that is not a LinearLayout throws
      // ClassCastException here, before the date-time and title lookups run.
      LinearLayout noticeItemLayout = (LinearLayout) rootView;

      id = R.id.notice_item_received_date_time;
      TextView noticeItemReceivedDateTime = ViewBindings.findChildViewById(rootView, id);
      if (noticeItemReceivedDateTime == null) {
        break missingId;
      }

      id = R.id.notice_item_title;
      TextView noticeItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticeItemTitle == null) {
        break missingId;
      }

      return new NoticeItemBinding((LinearLayout) rootView, noticeItemBlankSpaceTop, noticeItemBody,
          noticeItemDetail, noticeItemLayout, noticeItemReceivedDateTime, noticeItemTitle);
    }
    // Reached only by a break; the message ends with the entry name, such as notice_item_title
    // when only the title view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
