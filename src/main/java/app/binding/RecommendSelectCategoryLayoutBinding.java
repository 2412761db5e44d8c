/*
 * Binds an already inflated LinearLayout that offers six categories, each as an image paired with
 * a separate view. bind checks the children in a fixed order, the image and then its matching view
 * for each category, and stops at the first absent ID by throwing a NullPointerException that
 * names it; on success all twelve views go to the private constructor. With no inflate method
 * here, the caller must obtain the view tree and pass it to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class RecommendSelectCategoryLayoutBinding implements ViewBinding {
  /**
   * The object returned by getRoot, identical to the view given to bind but typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recommendedFood;

  /**
   * Typed only as View, so any widget with this ID satisfies the lookup; callers needing a more
   * specific type must cast it themselves.
   */
  @NonNull
  public final View recommendedFoodButton;

  @NonNull
  public final ImageView recommendedHeritage;

  @NonNull
  public final View recommendedHeritageButton;

  @NonNull
  public final ImageView recommendedNature;

  @NonNull
  public final View recommendedNatureButton;

  @NonNull
  public final ImageView recommendedSeason;

  @NonNull
  public final View recommendedSeasonButton;

  @NonNull
  public final ImageView recommendedSports;

  @NonNull
  public final View recommendedSportsButton;

  @NonNull
  public final ImageView recommendedSpring;

  @NonNull
  public final View recommendedSpringButton;

  private RecommendSelectCategoryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView recommendedFood, @NonNull View recommendedFoodButton,
      @NonNull ImageView recommendedHeritage, @NonNull View recommendedHeritageButton,
      @NonNull ImageView recommendedNature, @NonNull View recommendedNatureButton,
      @NonNull ImageView recommendedSeason, @NonNull View recommendedSeasonButton,
      @NonNull ImageView recommendedSports, @NonNull View recommendedSportsButton,
      @NonNull ImageView recommendedSpring, @NonNull View recommendedSpringButton) {
    this.rootView = rootView;
    this.recommendedFood = recommendedFood;
    this.recommendedFoodButton = recommendedFoodButton;
    this.recommendedHeritage = recommendedHeritage;
    this.recommendedHeritageButton = recommendedHeritageButton;
    this.recommendedNature = recommendedNature;
    this.recommendedNatureButton = recommendedNatureButton;
    this.recommendedSeason = recommendedSeason;
    this.recommendedSeasonButton = recommendedSeasonButton;
    this.recommendedSports = recommendedSports;
    this.recommendedSportsButton = recommendedSportsButton;
    this.recommendedSpring = recommendedSpring;
    this.recommendedSpringButton = recommendedSpringButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendSelectCategoryLayoutBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its last value survives a break and can be turned into
    // a resource name for the error.
    int id;
    missingId: {
      // Each category is checked as a pair, image first, so if a category lacks both views the
      // image ID is the one reported; the pairs run food, heritage, nature, season, sports,
      // spring.
      id = R.id.recommend_select_category_layout_recommended_food;
      ImageView recommendedFood = ViewBindings.findChildViewById(rootView, id);
      if (recommendedFood == null) {
        break missingId;
      }

      id = R.id.recommend_select_category_layout_recommended_food_button;
      // The result takes the declared type, here plain View, so this lookup can only fail by the
      // child being absent, not by its widget type.
      View recommendedFoodButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendedFoodButton == null) {
        break missingId;
      }

      id = R.id.recommend_select_category_layout_recommended_heritage;
      ImageView recommendedHeritage = ViewBindings.findChildViewById(rootView, id);
      if (recommendedHeritage == null) {
        break missingId;
      }

      id = R.id.recommend_select_category_layout_recommended_heritage_button;
      View recommendedHeritageButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendedHeritageButton == null) {
        break missingId;
      }

      id = R.id.recommend_select_category_layout_recommended_nature;
      ImageView recommendedNature = ViewBindings.findChildViewById(rootView, id);
      if (recommendedNature == null) {
        break missingId;
      }

      id = R.id.recommend_select_category_layout_recommended_nature_button;
      View recommendedNatureButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendedNatureButton == null) {
        break missingId;
      }

      id = R.id.recommend_select_category_layout_recommended_season;
      ImageView recommendedSeason = ViewBindings.findChildViewById(rootView, id);
      if (recommendedSeason == null) {
        break missingId;
      }

      id = R.id.recommend_select_category_layout_recommended_season_button;
      View recommendedSeasonButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendedSeasonButton == null) {
        break missingId;
      }

      id = R.id.recommend_select_category_layout_recommended_sports;
      ImageView recommendedSports = ViewBindings.findChildViewById(rootView, id);
      if (recommendedSports == null) {
        break missingId;
      }

      id = R.id.recommend_select_category_layout_recommended_sports_button;
      View recommendedSportsButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendedSportsButton == null) {
        break missingId;
      }

      id = R.id.recommend_select_category_layout_recommended_spring;
      ImageView recommendedSpring = ViewBindings.findChildViewById(rootView, id);
      if (recommendedSpring == null) {
        break missingId;
      }

      id = R.id.recommend_select_category_layout_recommended_spring_button;
      View recommendedSpringButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendedSpringButton == null) {
        break missingId;
      }

      // The cast to LinearLayout is done only after all twelve lookups pass; a root of another
      // type throws ClassCastException instead of the missing-view error.
      return new RecommendSelectCategoryLayoutBinding((LinearLayout) rootView, recommendedFood,
          recommendedFoodButton, recommendedHeritage, recommendedHeritageButton, recommendedNature,
          recommendedNatureButton, recommendedSeason, recommendedSeasonButton, recommendedSports,
          recommendedSportsButton, recommendedSpring, recommendedSpringButton);
    }
    // getResourceName converts the numeric ID into its full name, and that text follows the fixed
    // prefix in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
