package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * A view binding class for the layout file {@code top_tutorial_select_category.xml}.
 */
public final class TopTutorialSelectCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView selectLaterButton;

  @NonNull
  public final RecommendSelectCategoryLayoutBinding categoriesLayout;

  @NonNull
  public final Button nextButton;

  private TopTutorialSelectCategoryBinding(@NonNull RelativeLayout root,
      @NonNull TextView selectLaterButton,
      @NonNull RecommendSelectCategoryLayoutBinding categoriesLayout, @NonNull Button nextButton) {
    this.root = root;
    this.selectLaterButton = selectLaterButton;
    this.categoriesLayout = categoriesLayout;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * The three children are checked in the order below, and the exception names the first one that
   * is absent.
   */
  @NonNull
  public static TopTutorialSelectCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView selectLaterButton = ViewBindings.findChildViewById(rootView, R.id.top_tutorial_select_area_select_later_button);
      if (selectLaterButton == null) {
        id = R.id.top_tutorial_select_area_select_later_button;
        break missingId;
      }

      // The included layout is found by its include id and then bound separately. Its own bind
      // throws for any view missing inside it, before nextButton is ever checked.
      View categoriesLayout = ViewBindings.findChildViewById(rootView, R.id.top_tutorial_select_categories_layout);
      if (categoriesLayout == null) {
        id = R.id.top_tutorial_select_categories_layout;
        break missingId;
      }
      RecommendSelectCategoryLayoutBinding binding_categoriesLayout = RecommendSelectCategoryLayoutBinding.bind(categoriesLayout);

      Button nextButton = ViewBindings.findChildViewById(rootView, R.id.top_tutorial_select_category_next_button);
      if (nextButton == null) {
        id = R.id.top_tutorial_select_category_next_button;
        break missingId;
      }

      // Throws ClassCastException unless rootView is a RelativeLayout.
      return new TopTutorialSelectCategoryBinding((RelativeLayout) rootView, selectLaterButton,
          binding_categoriesLayout, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TopTutorialSelectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that the returned view is this layout's root rather than
    // parent. Attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.top_tutorial_select_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
