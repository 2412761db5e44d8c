/*
 * Binds one e-book category row: two TextViews, an AutoResizeTextView and a RecyclerView under a
 * LinearLayout root. inflate produces the view detached, and bind checks and wraps it. Unlike the
 * id-reporting bindings, bind here runs all lookups first and reports a missing view without
 * saying which one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView;

/**
 * ViewBinding for R.layout.e_book_category, one category row of the e-book list.
 */
public final class EBookCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eBookCategoryTextView;

  /**
   * Declared as the app's AutoResizeTextView, so the view under this id must be that class, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AutoResizeTextView eBookItemNewspaperUpdateTimingTextView;

  @NonNull
  public final RecyclerView eBookItemRecyclerView;

  @NonNull
  public final TextView eBookSeeAllTextView;

  private EBookCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView eBookCategoryTextView,
      @NonNull AutoResizeTextView eBookItemNewspaperUpdateTimingTextView,
      @NonNull RecyclerView eBookItemRecyclerView, @NonNull TextView eBookSeeAllTextView) {
    this.rootView = rootView;
    this.eBookCategoryTextView = eBookCategoryTextView;
    this.eBookItemNewspaperUpdateTimingTextView = eBookItemNewspaperUpdateTimingTextView;
    this.eBookItemRecyclerView = eBookItemRecyclerView;
    this.eBookSeeAllTextView = eBookSeeAllTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EBookCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since adding happens through addView
    // after the detached inflate.
    View root = inflater.inflate(R.layout.e_book_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EBookCategoryBinding bind(@NonNull View rootView) {
    // All four lookups run even when an early one returns null, so the work is the same on success
    // and on failure.
    TextView category = ViewBindings.findChildViewById(rootView, R.id.e_book_category_text_view);
    AutoResizeTextView timing = ViewBindings.findChildViewById(rootView, R.id.e_book_item_newspaper_update_timing_text_view);
    RecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.e_book_item_recycler_view);
    TextView seeAll = ViewBindings.findChildViewById(rootView, R.id.e_book_see_all_text_view);
    // The single message names the layout, not the missing id; with only the recycler absent it
    // reads "Missing required view in e_book_category".
    if (category == null || timing == null || recycler == null || seeAll == null) {
      throw new NullPointerException("Missing required view in e_book_category");
    }
    return new EBookCategoryBinding((LinearLayout) rootView, category, timing, recycler, seeAll);
  }
}
