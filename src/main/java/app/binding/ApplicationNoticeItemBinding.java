/*
 * Gives typed access to the views of the application notice item layout: a LinearLayout root with
 * a blank view, a date text, a RelativeLayout and a title text. inflate builds the view tree and
 * passes its root to bind, which finds each child by id and either returns the binding or throws
 * naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class ApplicationNoticeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View blankView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView titleTextView;

  private ApplicationNoticeItemBinding(@NonNull LinearLayout root, @NonNull View blankView,
      @NonNull TextView dateTextView, @NonNull RelativeLayout layout,
      @NonNull TextView titleTextView) {
    this.root = root;
    this.blankView = blankView;
    this.dateTextView = dateTextView;
    this.layout = layout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ApplicationNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it can take layout params from parent without attaching;
    // attaching happens below by hand, which means parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.application_notice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplicationNoticeItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in a fixed order; if the date text is absent, id still holds
    // R.id.application_notice_item_date_text_view when the block exits, and the blank view found
    // before it is dropped.
    missingId: {
      id = R.id.application_notice_item_blank_view;
      View blankView = ViewBindings.findChildViewById(rootView, R.id.application_notice_item_blank_view);
      if (blankView == null) {
        break missingId;
      }

      id = R.id.application_notice_item_date_text_view;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, R.id.application_notice_item_date_text_view);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.application_notice_item_layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, R.id.application_notice_item_layout);
      if (layout == null) {
        break missingId;
      }

      id = R.id.application_notice_item_title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.application_notice_item_title_text_view);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ApplicationNoticeItemBinding((LinearLayout) rootView, blankView, dateTextView,
          layout, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
