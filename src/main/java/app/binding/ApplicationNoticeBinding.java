/*
 * Wraps an already inflated notice area whose root must be a LinearLayout, and exposes its
 * recycler view, title text, background container and a nested page-indicator binding as final
 * fields. The only way to get an instance is bind. It looks up each child by id in a fixed order,
 * binds the included indicator layout through that layout's own binding, and throws a
 * NullPointerException naming the first id it cannot find. There is no inflate method, so the
 * layout must be inflated elsewhere before bind is called.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class ApplicationNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView applicationNoticeRecyclerView;

  @NonNull
  public final TextView applicationNoticeTitleTextView;

  @NonNull
  public final ScrollingPageIndicatorBinding noticeAreaPageIndicator;

  @NonNull
  public final LinearLayout noticeListAnnouncementsBackground;

  private ApplicationNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView applicationNoticeRecyclerView,
      @NonNull TextView applicationNoticeTitleTextView,
      @NonNull ScrollingPageIndicatorBinding noticeAreaPageIndicator,
      @NonNull LinearLayout noticeListAnnouncementsBackground) {
    this.rootView = rootView;
    this.applicationNoticeRecyclerView = applicationNoticeRecyclerView;
    this.applicationNoticeTitleTextView = applicationNoticeTitleTextView;
    this.noticeAreaPageIndicator = noticeAreaPageIndicator;
    this.noticeListAnnouncementsBackground = noticeListAnnouncementsBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplicationNoticeBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any lookup that returns null breaks out of this labelled block. That skips the constructor
    // and falls through to the throw below, with id still set to the missing view.
    missingId: {
      id = R.id.application_notice_recycler_view;
      RecyclerView applicationNoticeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (applicationNoticeRecyclerView == null) {
        break missingId;
      }

      id = R.id.application_notice_title_text_view;
      TextView applicationNoticeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (applicationNoticeTitleTextView == null) {
        break missingId;
      }

      id = R.id.notice_area_page_indicator;
      View noticeAreaPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (noticeAreaPageIndicator == null) {
        break missingId;
      }
      // ScrollingPageIndicatorBinding.bind checks the views inside the included layout and may throw for
      // one of its own ids before notice_list_announcements_background is looked up.
      ScrollingPageIndicatorBinding binding_noticeAreaPageIndicator = ScrollingPageIndicatorBinding.bind(noticeAreaPageIndicator);

      id = R.id.notice_list_announcements_background;
      LinearLayout noticeListAnnouncementsBackground = ViewBindings.findChildViewById(rootView, id);
      if (noticeListAnnouncementsBackground == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a root that is not a
      // LinearLayout fails here with a ClassCastException instead of the missing-view error.
      return new ApplicationNoticeBinding((LinearLayout) rootView,
          applicationNoticeRecyclerView, applicationNoticeTitleTextView,
          binding_noticeAreaPageIndicator, noticeListAnnouncementsBackground);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
