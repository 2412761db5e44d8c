/*
 * Binds the recommend_reselect_category layout, whose root is a RelativeLayout, to seven typed
 * fields. inflate builds the tree and passes it to bind. bind resolves the children by id in field
 * order and wraps two included layouts in RecommendSelectCategoryLayoutBinding and
 * ToolbarRootBinding. The first id not found aborts the block and ends in a NullPointerException
 * naming it, so callers get either a fully populated holder or an exception.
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

public final class RecommendReselectCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView recommendReselectAreaText;

  /**
   * Nested binding of an included layout; its root view is reached through getRoot.
   */
  @NonNull
  public final RecommendSelectCategoryLayoutBinding recommendReselectCategoryLayout;

  /**
   * Typed as TextView, so the view under this id must be a TextView or a subclass for the
   * assignment in bind to hold.
   */
  @NonNull
  public final TextView recommendReselectCategoryRegisterButton;

  @NonNull
  public final TextView recommendReselectCategoryText;

  @NonNull
  public final ToolbarRootBinding recommendReselectCategoryToolbar;

  @NonNull
  public final Button recommendSelectAreaButton;

  @NonNull
  public final TextView recommendSelectAreaSelectedAreaText;

  private RecommendReselectCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView recommendReselectAreaText,
      @NonNull RecommendSelectCategoryLayoutBinding recommendReselectCategoryLayout,
      @NonNull TextView recommendReselectCategoryRegisterButton,
      @NonNull TextView recommendReselectCategoryText,
      @NonNull ToolbarRootBinding recommendReselectCategoryToolbar,
      @NonNull Button recommendSelectAreaButton,
      @NonNull TextView recommendSelectAreaSelectedAreaText) {
    this.rootView = rootView;
    this.recommendReselectAreaText = recommendReselectAreaText;
    this.recommendReselectCategoryLayout = recommendReselectCategoryLayout;
    this.recommendReselectCategoryRegisterButton = recommendReselectCategoryRegisterButton;
    this.recommendReselectCategoryText = recommendReselectCategoryText;
    this.recommendReselectCategoryToolbar = recommendReselectCategoryToolbar;
    this.recommendSelectAreaButton = recommendSelectAreaButton;
    this.recommendSelectAreaSelectedAreaText = recommendSelectAreaSelectedAreaText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendReselectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendReselectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params for the RelativeLayout root, but the tree stays
    // unattached until the explicit add below.
    View root = inflater.inflate(R.layout.recommend_reselect_category, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendReselectCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recommend_reselect_area_text;
      TextView recommendReselectAreaText = ViewBindings.findChildViewById(rootView, id);
      if (recommendReselectAreaText == null) {
        break missingId;
      }

      id = R.id.recommend_reselect_category_layout;
      // The included layout's root is looked up as a plain View and then wrapped, so its children
      // are reached through the nested binding rather than directly here.
      View recommendReselectCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendReselectCategoryLayout == null) {
        break missingId;
      }
      RecommendSelectCategoryLayoutBinding binding_recommendReselectCategoryLayout = RecommendSelectCategoryLayoutBinding.bind(recommendReselectCategoryLayout);

      id = R.id.recommend_reselect_category_register_button;
      TextView recommendReselectCategoryRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendReselectCategoryRegisterButton == null) {
        break missingId;
      }

      id = R.id.recommend_reselect_category_text;
      TextView recommendReselectCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (recommendReselectCategoryText == null) {
        break missingId;
      }

      id = R.id.recommend_reselect_category_toolbar;
      View recommendReselectCategoryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (recommendReselectCategoryToolbar == null) {
        break missingId;
      }
      // The toolbar is likewise an included layout, turned into a ToolbarRootBinding once the null
      // check has passed.
      ToolbarRootBinding binding_recommendReselectCategoryToolbar = ToolbarRootBinding.bind(recommendReselectCategoryToolbar);

      id = R.id.recommend_select_area_button;
      Button recommendSelectAreaButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendSelectAreaButton == null) {
        break missingId;
      }

      id = R.id.recommend_select_area_selected_area_text;
      TextView recommendSelectAreaSelectedAreaText = ViewBindings.findChildViewById(rootView, id);
      if (recommendSelectAreaSelectedAreaText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two of the same-typed
      // TextViews would still compile but would bind the wrong views.
      return new RecommendReselectCategoryBinding((RelativeLayout) rootView,
          recommendReselectAreaText, binding_recommendReselectCategoryLayout,
          recommendReselectCategoryRegisterButton, recommendReselectCategoryText,
          binding_recommendReselectCategoryToolbar, recommendSelectAreaButton,
          recommendSelectAreaSelectedAreaText);
    }
    // id here is the constant of the lookup that returned null; getResourceName converts it to its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
