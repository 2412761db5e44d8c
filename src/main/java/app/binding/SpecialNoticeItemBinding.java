/*
 * Binds one special_notice_item row: two spacer views, a date text, a label area, an inner item
 * layout, a title and an update button. inflate creates the row and passes its root to bind. bind
 * looks up the seven children in a fixed order and either builds the binding or throws, naming the
 * first absent id. Every field is assigned once in the constructor and points into the tree that
 * getRoot returns.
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

public final class SpecialNoticeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View blankSpaceBottom;

  @NonNull
  public final View blankSpaceTop;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final LinearLayout labelArea;

  /**
   * This view is found as a descendant by id, so it is a separate view from rootView even though
   * both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout specialNoticeItemLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView updateButton;

  private SpecialNoticeItemBinding(@NonNull LinearLayout rootView,
      @NonNull View blankSpaceBottom, @NonNull View blankSpaceTop, @NonNull TextView dateTextView,
      @NonNull LinearLayout labelArea, @NonNull LinearLayout specialNoticeItemLayout,
      @NonNull TextView titleTextView, @NonNull TextView updateButton) {
    this.rootView = rootView;
    this.blankSpaceBottom = blankSpaceBottom;
    this.blankSpaceTop = blankSpaceTop;
    this.dateTextView = dateTextView;
    this.labelArea = labelArea;
    this.specialNoticeItemLayout = specialNoticeItemLayout;
    this.titleTextView = titleTextView;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row's own root rather than parent, which is the view
    // bind expects.
    View root = inflater.inflate(R.layout.special_notice_item, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialNoticeItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; a missing one breaks out with its id.
    int id;
    missingId: {
      // The bottom spacer is checked before the top one. If both are absent, the message names the
      // bottom spacer's id.
      id = R.id.special_notice_item_blank_space_bottom;
      View blankSpaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (blankSpaceBottom == null) {
        break missingId;
      }

      id = R.id.special_notice_item_blank_space_top;
      View blankSpaceTop = ViewBindings.findChildViewById(rootView, id);
      if (blankSpaceTop == null) {
        break missingId;
      }

      id = R.id.special_notice_item_date_text_view;
      // The generic result is cast to TextView at this assignment, so a non-text view under this
      // id fails with ClassCastException.
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.special_notice_item_label_area;
      LinearLayout labelArea = ViewBindings.findChildViewById(rootView, id);
      if (labelArea == null) {
        break missingId;
      }

      id = R.id.special_notice_item_layout;
      LinearLayout specialNoticeItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialNoticeItemLayout == null) {
        break missingId;
      }

      id = R.id.special_notice_item_title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.updateButton;
      TextView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A root that is not a LinearLayout
      // then fails here with ClassCastException.
      return new SpecialNoticeItemBinding((LinearLayout) rootView, blankSpaceBottom, blankSpaceTop,
          dateTextView, labelArea, specialNoticeItemLayout, titleTextView, updateButton);
    }
    // id holds the id of the lookup that returned null. For example, a row missing only the title
    // leaves id at the title's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
