/*
 * Binds the five views a category row uses: the category name, the recommend area with its own
 * list and dot indicator, and the main item list. All lookups run in the constructor on the UI
 * thread, and any missing or wrongly typed view throws at once. unbind is empty, so the holder
 * keeps every reference.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hrskrs.instadotlib.InstaDotView;

import jp.co.lanvelor.android.tabidachi.R;

public final class CategoryViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public CategoryViewHolder_ViewBinding(CategoryViewHolder target, View source) {
    target.categoryNameTextView = Utils.findRequiredViewAsType(source, R.id.ife_category_item_category_name, "field 'categoryNameTextView'", TextView.class);
    // The area and the list inside it are bound separately, so code can hide the whole block
    // without touching the list itself.
    target.recommendCategoryArea = Utils.findRequiredViewAsType(source, R.id.ife_recommend_category_recycler_view_area, "field 'recommendCategoryArea'", LinearLayout.class);
    target.recommendCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.ife_recommend_category_recycler_view, "field 'recommendCategoryRecyclerView'", RecyclerView.class);
    // Only stored here; nothing in this binding connects the dot indicator to the recommend list's
    // scrolling.
    target.recommendCategoryInstaDotView = Utils.findRequiredViewAsType(source, R.id.ife_recommend_category_recycler_view_insta_dot, "field 'recommendCategoryInstaDotView'", InstaDotView.class);
    target.categoryItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.ife_category_item_recycler_view, "field 'categoryItemRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
