/*
 * Holds typed references to one category row: a RelativeLayout root, a name label, two
 * RecyclerViews, a LinearLayout area and an InstaDotView indicator. inflate builds the row from
 * its layout and passes the root to bind. bind resolves the five children by id in a fixed order.
 * It either returns a fully populated instance or throws a NullPointerException naming the first
 * missing id. The fields are final and public, so callers read them directly.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hrskrs.instadotlib.InstaDotView;

import jp.co.lanvelor.android.tabidachi.R;

public final class IfeCategoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ifeCategoryItemCategoryName;

  @NonNull
  public final RecyclerView ifeCategoryItemRecyclerView;

  @NonNull
  public final RecyclerView ifeRecommendCategoryRecyclerView;

  @NonNull
  public final LinearLayout ifeRecommendCategoryRecyclerViewArea;

  /**
   * Typed as InstaDotView, so the view under this id must be that class or a subclass, or its
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final InstaDotView ifeRecommendCategoryRecyclerViewInstaDot;

  private IfeCategoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ifeCategoryItemCategoryName,
      @NonNull RecyclerView ifeCategoryItemRecyclerView,
      @NonNull RecyclerView ifeRecommendCategoryRecyclerView,
      @NonNull LinearLayout ifeRecommendCategoryRecyclerViewArea,
      @NonNull InstaDotView ifeRecommendCategoryRecyclerViewInstaDot) {
    this.rootView = rootView;
    this.ifeCategoryItemCategoryName = ifeCategoryItemCategoryName;
    this.ifeCategoryItemRecyclerView = ifeCategoryItemRecyclerView;
    this.ifeRecommendCategoryRecyclerView = ifeRecommendCategoryRecyclerView;
    this.ifeRecommendCategoryRecyclerViewArea = ifeRecommendCategoryRecyclerViewArea;
    this.ifeRecommendCategoryRecyclerViewInstaDot = ifeRecommendCategoryRecyclerViewInstaDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached even when attachToParent is true, then adds the root with addView. A null
   * parent is therefore accepted only when attachToParent is false.
   */
  @NonNull
  public static IfeCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ife_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout. The cast happens only after all five lookups succeed. A
   * root of another class that still has every child therefore fails with a ClassCastException at
   * the constructor call, not earlier.
   */
  @NonNull
  public static IfeCategoryItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.ife_category_item_category_name;
      TextView ifeCategoryItemCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (ifeCategoryItemCategoryName == null) {
        break missingId;
      }

      id = R.id.ife_category_item_recycler_view;
      RecyclerView ifeCategoryItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ifeCategoryItemRecyclerView == null) {
        break missingId;
      }

      // The two RecyclerViews share a type and differ only by id. Swapping the two ids would still
      // bind, but each field would point at the other list.
      id = R.id.ife_recommend_category_recycler_view;
      RecyclerView ifeRecommendCategoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ifeRecommendCategoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.ife_recommend_category_recycler_view_area;
      LinearLayout ifeRecommendCategoryRecyclerViewArea = ViewBindings.findChildViewById(rootView, id);
      if (ifeRecommendCategoryRecyclerViewArea == null) {
        break missingId;
      }

      id = R.id.ife_recommend_category_recycler_view_insta_dot;
      InstaDotView ifeRecommendCategoryRecyclerViewInstaDot = ViewBindings.findChildViewById(rootView, id);
      if (ifeRecommendCategoryRecyclerViewInstaDot == null) {
        break missingId;
      }

      return new IfeCategoryItemBinding((RelativeLayout) rootView, ifeCategoryItemCategoryName,
          ifeCategoryItemRecyclerView, ifeRecommendCategoryRecyclerView,
          ifeRecommendCategoryRecyclerViewArea, ifeRecommendCategoryRecyclerViewInstaDot);
    }
    // id holds the id whose lookup returned null. For example, if both the category name and the
    // dot indicator are absent, only ife_category_item_category_name is reported, because its
    // lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
