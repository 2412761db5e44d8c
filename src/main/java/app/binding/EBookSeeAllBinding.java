/*
 * Binds the e-book see-all screen: a LinearLayout root with a ScrollView, a CustomGridView and an
 * included toolbar exposed as a ToolbarBinding3. inflate creates the tree, and bind resolves the
 * grid, the scroll view and the toolbar in that order, failing on the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.timeline.CustomGridView;

public final class EBookSeeAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CustomGridView gridView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ToolbarBinding3 toolbar;

  private EBookSeeAllBinding(@NonNull LinearLayout root, @NonNull CustomGridView gridView,
      @NonNull ScrollView scrollView, @NonNull ToolbarBinding3 toolbar) {
    this.root = root;
    this.gridView = gridView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EBookSeeAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no layout params come from a container, and with attachToParent
    // false the parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EBookSeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.e_book_see_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EBookSeeAllBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Because the grid is checked first, a layout lacking both the grid and the scroll view
    // reports only R.id.e_book_see_all_item_list_grid_view.
    missingId: {
      id = R.id.e_book_see_all_item_list_grid_view;
      CustomGridView gridView = ViewBindings.findChildViewById(rootView, R.id.e_book_see_all_item_list_grid_view);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.e_book_see_all_scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.e_book_see_all_scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.e_book_see_all_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.e_book_see_all_toolbar);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is created only after all three lookups succeed, so a missing toolbar
      // is reported here under R.id.e_book_see_all_toolbar before ToolbarBinding3.bind is ever
      // called.
      ToolbarBinding3 binding_toolbar = ToolbarBinding3.bind(toolbar);

      return new EBookSeeAllBinding((LinearLayout) rootView, gridView, scrollView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
