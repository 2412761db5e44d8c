/*
 * Keeps references to six category icon views and their tap targets, and paints each one as
 * selected or unselected from a search configuration. bindViews copies the views out of the layout
 * binding and must run before setCategoryStates. Every field is lateinit, so reading one before it
 * is set throws UninitializedPropertyAccessException. setCategoryStates then calls bindCategory
 * once per category, pairing each enum value with its own icon and button.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.binding.RecommendSelectCategoryLayoutBinding
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopRecommendCategoryEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendSearchConfiguration

// おすすめカテゴリに関する要素を扱う
// ユーザーの選択状況と View の結びつけを扱う
class RecommendCategoryViews() {
    /**
     * These icon images switch their drawable with the selection state; the matching button fields
     * below are the tap targets that receive the content description.
     */
    lateinit var recommendedFood: ImageView
    lateinit var recommendedSports: ImageView
    lateinit var recommendedSeason: ImageView
    lateinit var recommendedHeritage: ImageView
    lateinit var recommendedSpring: ImageView
    lateinit var recommendedNature: ImageView

    lateinit var recommendedFoodButton: View
    lateinit var recommendedSportsButton: View
    lateinit var recommendedSeasonButton: View
    lateinit var recommendedHeritageButton: View
    lateinit var recommendedSpringButton: View
    lateinit var recommendedNatureButton: View

    /**
     * Chooses between the enum's selected and unselected resources by whether the category appears
     * in the list; the icon gets the image and the button gets the matching spoken description. A
     * category missing from the list, including every category when the list is empty, gets the
     * unselected resources, and duplicates in the list change nothing.
     */
    private fun bindCategory(
        selectedCategoryList: List<TopRecommendCategoryEnum>,
        categoryEnum: TopRecommendCategoryEnum,
        imageView: ImageView,
        buttonView: View,
        context: Context
    ) {
        if (selectedCategoryList.contains(categoryEnum)) {
            imageView.setImageResource(categoryEnum.selectedImageResourceId)
            buttonView.contentDescription =
                context.getString(categoryEnum.selectedContentDescriptionResourceId)
        } else {
            imageView.setImageResource(categoryEnum.unselectedImageResourceId)
            buttonView.contentDescription =
                context.getString(categoryEnum.unselectedContentDescriptionResourceId)
        }
    }

    /**
     * Every category is rebound on each call, so a category dropped from the configuration returns
     * to its unselected look. For example, with FOOD and NATURE selected, those two show their
     * selected images and the other four show unselected ones.
     */
    fun setCategoryStates(recommendSearchConfiguration: RecommendSearchConfiguration, context: Context) {
        val selectedCategoryList = recommendSearchConfiguration.selectedCategoryList
        // 食
        bindCategory(
            selectedCategoryList,
            TopRecommendCategoryEnum.FOOD,
            recommendedFood,
            recommendedFoodButton,
            context
        )
        // スポーツ
        bindCategory(
            selectedCategoryList,
            TopRecommendCategoryEnum.SPORTS,
            recommendedSports,
            recommendedSportsButton,
            context
        )
        // 季節
        bindCategory(
            selectedCategoryList,
            TopRecommendCategoryEnum.SEASON,
            recommendedSeason,
            recommendedSeasonButton,
            context
        )
        bindCategory(
            selectedCategoryList,
            TopRecommendCategoryEnum.HERITAGE,
            recommendedHeritage,
            recommendedHeritageButton,
            context
        )
        bindCategory(
            selectedCategoryList,
            TopRecommendCategoryEnum.SPRING,
            recommendedSpring,
            recommendedSpringButton,
            context
        )
        // 大自然
        bindCategory(
            selectedCategoryList,
            TopRecommendCategoryEnum.NATURE,
            recommendedNature,
            recommendedNatureButton,
            context
        )
    }

    /**
     * This only stores references and changes no image or description, so the views keep whatever
     * the layout defines until setCategoryStates is called.
     */
    fun bindViews(binding: RecommendSelectCategoryLayoutBinding) {
        recommendedFood = binding.recommendedFood
        recommendedSports = binding.recommendedSports
        recommendedSeason = binding.recommendedSeason
        recommendedHeritage = binding.recommendedHeritage
        recommendedSpring = binding.recommendedSpring
        recommendedNature = binding.recommendedNature

        recommendedFoodButton = binding.recommendedFoodButton
        recommendedSportsButton = binding.recommendedSportsButton
        recommendedSeasonButton = binding.recommendedSeasonButton
        recommendedHeritageButton = binding.recommendedHeritageButton
        recommendedSpringButton = binding.recommendedSpringButton
        recommendedNatureButton = binding.recommendedNatureButton
    }
}
