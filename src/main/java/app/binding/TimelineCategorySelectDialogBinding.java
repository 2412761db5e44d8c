/*
 * Binds a LinearLayout-rooted layout that has two required children, an image and a list. bind
 * looks each one up by id and throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of R.layout.timeline_category_select_dialog, the favourite category picker (TimelineCategorySelectDialog).
 */
public final class TimelineCategorySelectDialogBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the passed view to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView timelineCategorySelectDialogArrow;

  @NonNull
  public final ListView timelineCategorySelectDialogCategoryList;

  /**
   * Private so that only bind, after both lookups succeed, can create an instance.
   */
  private TimelineCategorySelectDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView timelineCategorySelectDialogArrow, @NonNull ListView timelineCategorySelectDialogCategoryList) {
    this.rootView = rootView;
    this.timelineCategorySelectDialogArrow = timelineCategorySelectDialogArrow;
    this.timelineCategorySelectDialogCategoryList = timelineCategorySelectDialogCategoryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineCategorySelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineCategorySelectDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false in the inflate call and is done by addView, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.timeline_category_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineCategorySelectDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The arrow is checked first, so if both views are absent the error names the arrow's id and
      // the list is never looked up.
      id = R.id.timeline_category_select_dialog_arrow;
      ImageView timelineCategorySelectDialogArrow = ViewBindings.findChildViewById(rootView, id);
      if (timelineCategorySelectDialogArrow == null) {
        break missingId;
      }

      id = R.id.timeline_category_select_dialog_category_list;
      ListView timelineCategorySelectDialogCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (timelineCategorySelectDialogCategoryList == null) {
        break missingId;
      }

      // The cast to LinearLayout throws if the root is another type, and does so only after both
      // children were found.
      return new TimelineCategorySelectDialogBinding((LinearLayout) rootView, timelineCategorySelectDialogArrow, timelineCategorySelectDialogCategoryList);
    }
    // Only reached by a break; id holds the missing view's id, expanded to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
