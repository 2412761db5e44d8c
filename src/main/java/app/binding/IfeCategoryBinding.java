/*
 * Wraps ife_category, a FrameLayout holding one ListView. inflate builds the tree and calls bind,
 * which finds the list by id and passes it with the root to the private constructor. If the list
 * is absent, bind throws a NullPointerException naming the id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of layout ife_category.
 */
public final class IfeCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView ifeCategoryListView;

  private IfeCategoryBinding(@NonNull FrameLayout rootView, @NonNull ListView ifeCategoryListView) {
    this.rootView = rootView;
    this.ifeCategoryListView = ifeCategoryListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IfeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached so that bind receives the FrameLayout root, not parent;
   * parent only supplies layout params unless attachToParent adds the root afterwards.
   */
  @NonNull
  public static IfeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ife_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IfeCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ife_category_list_view;
      ListView ifeCategoryListView = ViewBindings.findChildViewById(rootView, id);
      if (ifeCategoryListView == null) {
        break missingId;
      }

      // The cast succeeds only if the layout root is a FrameLayout; otherwise ClassCastException
      // is thrown after the list was found.
      return new IfeCategoryBinding((FrameLayout) rootView, ifeCategoryListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
