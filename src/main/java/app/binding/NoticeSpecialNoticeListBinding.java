/*
 * Binds a RelativeLayout-rooted layout that mixes plain views with two nested bindings. bind looks
 * up six ids in order. For the two included areas it finds the container View, checks it for null,
 * and immediately builds an ApplicationNoticeBinding or ConstraintRootBinding from it before
 * moving on. The background LinearLayout, ListView, SwipeRefreshLayout and update TextView are
 * looked up directly. Any missing id stops the sequence and is reported by resource name in a
 * NullPointerException; only a complete set reaches the private constructor.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * アプリ内告知リスト画面
 */
public final class NoticeSpecialNoticeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built from the view with id notice_announcements_application_notice_list_area; the field name
   * does not follow that id.
   */
  @NonNull
  public final ApplicationNoticeBinding noticeAnnouncementsBinding;

  @NonNull
  public final LinearLayout noticeListSpecialNoticeBackground;

  @NonNull
  public final ListView specialNoticeListView;

  @NonNull
  public final SwipeRefreshLayout specialNoticeSwipeRefreshLayout;

  /**
   * Holds the nested binding for the view with id special_notice_whole_loading_spinner_view_area.
   */
  @NonNull
  public final ConstraintRootBinding specialNoticeLoadingSpinnerBinding;

  /**
   * Typed as a TextView rather than a Button; it is found under the id updateButton.
   */
  @NonNull
  public final TextView updateButton;

  /**
   * Private, so the only source of instances is bind after all six lookups succeed.
   */
  private NoticeSpecialNoticeListBinding(@NonNull RelativeLayout rootView,
      @NonNull ApplicationNoticeBinding noticeAnnouncementsBinding,
      @NonNull LinearLayout noticeListSpecialNoticeBackground,
      @NonNull ListView specialNoticeListView,
      @NonNull SwipeRefreshLayout specialNoticeSwipeRefreshLayout,
      @NonNull ConstraintRootBinding specialNoticeLoadingSpinnerBinding,
      @NonNull TextView updateButton) {
    this.rootView = rootView;
    this.noticeAnnouncementsBinding = noticeAnnouncementsBinding;
    this.noticeListSpecialNoticeBackground = noticeListSpecialNoticeBackground;
    this.specialNoticeListView = specialNoticeListView;
    this.specialNoticeSwipeRefreshLayout = specialNoticeSwipeRefreshLayout;
    this.specialNoticeLoadingSpinnerBinding = specialNoticeLoadingSpinnerBinding;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeSpecialNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root that bind must search. A true
    // attachToParent then adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.notice_special_notice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeSpecialNoticeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notice_announcements_application_notice_list_area;
      View noticeAnnouncementsApplicationNoticeListArea = ViewBindings.findChildViewById(rootView, id);
      if (noticeAnnouncementsApplicationNoticeListArea == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so it executes even when a later id
      // turns out to be missing and the whole call then throws.
      ApplicationNoticeBinding noticeAnnouncementsBinding = ApplicationNoticeBinding.bind(noticeAnnouncementsApplicationNoticeListArea);

      id = R.id.notice_list_special_notice_background;
      LinearLayout noticeListSpecialNoticeBackground = ViewBindings.findChildViewById(rootView, id);
      if (noticeListSpecialNoticeBackground == null) {
        break missingId;
      }

      id = R.id.special_notice_list_view;
      ListView specialNoticeListView = ViewBindings.findChildViewById(rootView, id);
      if (specialNoticeListView == null) {
        break missingId;
      }

      id = R.id.special_notice_swipe_refresh_layout;
      SwipeRefreshLayout specialNoticeSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialNoticeSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.special_notice_whole_loading_spinner_view_area;
      View specialNoticeWholeLoadingSpinnerViewArea = ViewBindings.findChildViewById(rootView, id);
      if (specialNoticeWholeLoadingSpinnerViewArea == null) {
        break missingId;
      }
      // Like the first nested binding, this is built as soon as its container is found, before the
      // update button has been checked.
      ConstraintRootBinding specialNoticeLoadingSpinnerBinding = ConstraintRootBinding.bind(specialNoticeWholeLoadingSpinnerViewArea);

      id = R.id.updateButton;
      TextView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a different root type throws ClassCastException
      // despite every lookup succeeding.
      return new NoticeSpecialNoticeListBinding((RelativeLayout) rootView,
          noticeAnnouncementsBinding, noticeListSpecialNoticeBackground, specialNoticeListView,
          specialNoticeSwipeRefreshLayout, specialNoticeLoadingSpinnerBinding, updateButton);
    }
    // Reached only when a lookup broke out of the block, with id holding that lookup's value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
