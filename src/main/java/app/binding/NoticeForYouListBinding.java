/*
 * Binds the notice_for_you_list layout, a LinearLayout that holds a background layout and a list
 * view. inflate builds the layout and passes its root to bind. bind finds both children by id and
 * throws, naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class NoticeForYouListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backgroundLayout;

  @NonNull
  public final ListView noticeListView;

  private NoticeForYouListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundLayout, @NonNull ListView noticeListView) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.noticeListView = noticeListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeForYouListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root instead of parent. That root is what
    // bind needs.
    View root = inflater.inflate(R.layout.notice_for_you_list, parent, false);
    // A null parent combined with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeForYouListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.notice_list_background;
      LinearLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      // This lookup runs only after the background is found. If both children are absent, the
      // message names notice_list_background.
      id = R.id.notice_list_view;
      ListView noticeListView = ViewBindings.findChildViewById(rootView, id);
      if (noticeListView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root of another type then fails with
      // ClassCastException.
      return new NoticeForYouListBinding((LinearLayout) rootView, backgroundLayout, noticeListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
