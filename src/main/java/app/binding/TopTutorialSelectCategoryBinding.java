/*
 * Binds a tutorial step's RelativeLayout root to a select-later TextView, a next Button and an
 * included category-selection layout held as a RecommendSelectCategoryLayoutBinding. bind looks up
 * the select-later view, then the include, which it binds at once, then the next button. A missing
 * id breaks out to a NullPointerException naming it. inflate creates the tree, optionally attaches
 * it to a parent and returns bind's result.
 */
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
  public final TextView topTutorialSelectAreaSelectLaterButton;

  /**
   * Exposes the include through its own binding, so views inside it are reached as fields of that
   * object, not of this one.
   */
  @NonNull
  public final RecommendSelectCategoryLayoutBinding topTutorialSelectCategoriesLayout;

  /**
   * Typed as Button while the select-later control is a TextView; each lookup assigns into its own
   * field type, so the layout must use matching widget types.
   */
  @NonNull
  public final Button topTutorialSelectCategoryNextButton;

  private TopTutorialSelectCategoryBinding(@NonNull RelativeLayout root,
      @NonNull TextView topTutorialSelectAreaSelectLaterButton,
      @NonNull RecommendSelectCategoryLayoutBinding topTutorialSelectCategoriesLayout, @NonNull Button topTutorialSelectCategoryNextButton) {
    this.root = root;
    this.topTutorialSelectAreaSelectLaterButton = topTutorialSelectAreaSelectLaterButton;
    this.topTutorialSelectCategoriesLayout = topTutorialSelectCategoriesLayout;
    this.topTutorialSelectCategoryNextButton = topTutorialSelectCategoryNextButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TopTutorialSelectCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup; if this view is absent, its id is reported whatever else is missing.
      TextView topTutorialSelectAreaSelectLaterButton = ViewBindings.findChildViewById(rootView, R.id.top_tutorial_select_area_select_later_button);
      if (topTutorialSelectAreaSelectLaterButton == null) {
        id = R.id.top_tutorial_select_area_select_later_button;
        break missingId;
      }

      // The included layout is found by its include id and then bound separately. Its own bind
      // throws for any view missing inside it, before topTutorialSelectCategoryNextButton is ever checked.
      View topTutorialSelectCategoriesLayout = ViewBindings.findChildViewById(rootView, R.id.top_tutorial_select_categories_layout);
      if (topTutorialSelectCategoriesLayout == null) {
        id = R.id.top_tutorial_select_categories_layout;
        break missingId;
      }
      RecommendSelectCategoryLayoutBinding binding_categoriesLayout = RecommendSelectCategoryLayoutBinding.bind(topTutorialSelectCategoriesLayout);

      Button topTutorialSelectCategoryNextButton = ViewBindings.findChildViewById(rootView, R.id.top_tutorial_select_category_next_button);
      if (topTutorialSelectCategoryNextButton == null) {
        id = R.id.top_tutorial_select_category_next_button;
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type throws ClassCastException after
      // all three lookups succeeded.
      return new TopTutorialSelectCategoryBinding((RelativeLayout) rootView, topTutorialSelectAreaSelectLaterButton,
          binding_categoriesLayout, topTutorialSelectCategoryNextButton);
    }
    // getResourceName gives the full package:id/name form, so a missing next button yields a
    // message ending in id/top_tutorial_select_category_next_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TopTutorialSelectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself for bind; attachToParent
    // true then adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.top_tutorial_select_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
