/*
 * Keeps a list of selected recommendation categories in step with six toggle buttons. bind takes
 * the selected list from a RecommendSearchConfiguration and gives each button a click listener
 * that calls toggleCategory with its own enum value, image view and button. Each toggle adds or
 * removes the category and re-sorts the list by enum ordinal. It then swaps the image and content
 * description between the selected and unselected resources and calls the optional callback. bind
 * must run before any click, because the list is lateinit.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend

import android.content.Context
import android.view.View
import android.widget.ImageView
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopRecommendCategoryEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendSearchConfiguration

class RecommendCategoryController {

    /**
     * Orders categories by their declaration position in TopRecommendCategoryEnum, so a sorted
     * selection lists them in enum order whatever order they were tapped in.
     */
    class CategoryOrdinalComparator : Comparator<TopRecommendCategoryEnum> {
        override fun compare(
            o1: TopRecommendCategoryEnum,
            o2: TopRecommendCategoryEnum
        ): Int {
            return compareValues(o1.ordinal, o2.ordinal)
        }
    }

    /**
     * Applies the same ordinal rule as CategoryOrdinalComparator; toggleCategory uses it when a
     * category is added.
     */
    class CategoryOrdinalComparatorAlt: Comparator<TopRecommendCategoryEnum> {
        override fun compare(
            o1: TopRecommendCategoryEnum,
            o2: TopRecommendCategoryEnum
        ): Int {
            return compareValues(o1.ordinal, o2.ordinal)
        }
    }

    /**
     * Assigned only in bind. Every toggle changes this list in place, and reading it before bind
     * throws because it is lateinit.
     */
    lateinit var selectedCategoryList: MutableList<TopRecommendCategoryEnum>

    // Adds or removes the category, keeps the list in enum order and updates the button's image and description.
    private fun toggleCategory(
        categoryEnum: TopRecommendCategoryEnum,
        imageView: ImageView,
        handleRegisterButton: (() -> Unit)?,
        context: Context,
        buttonView: View
    ) {
        // Membership decides the direction: a present category is removed and its button shown
        // unselected, and an absent one is added and shown selected.
        if (selectedCategoryList.contains(categoryEnum)) {
            selectedCategoryList.remove(categoryEnum)

            // A list of zero or one entries is already in order, so the sort is skipped for it.
            if (selectedCategoryList.size > 1) {
                selectedCategoryList.sortWith(CategoryOrdinalComparator())
            }

            imageView.setImageResource(categoryEnum.unselectedImageResourceId)

            buttonView.contentDescription =
                context.getString(categoryEnum.unselectedContentDescriptionResourceId)

            // The callback runs after the list, image and description are updated, so it sees the
            // new selection; when it is null nothing is called.
            handleRegisterButton?.invoke()
        } else {
            selectedCategoryList.add(categoryEnum)

            // For example, with SPORTS already selected, adding FOOD gives SPORTS then FOOD, and
            // the sort moves FOOD first if its ordinal is lower.
            if (selectedCategoryList.size > 1) {
                selectedCategoryList.sortWith(CategoryOrdinalComparatorAlt())
            }

            imageView.setImageResource(categoryEnum.selectedImageResourceId)

            buttonView.contentDescription =
                context.getString(categoryEnum.selectedContentDescriptionResourceId)

            handleRegisterButton?.invoke()
        }
    }

    /**
     * Calling bind again replaces the list and every button listener. handleRegisterButton
     * defaults to null, so toggles then only update the list and the buttons.
     */
    fun bind(
        searchConfiguration: RecommendSearchConfiguration,
        viewHolder: RecommendCategoryViews,
        handleRegisterButton: (() -> Unit)? = null,
        context: Context
    ) {
        selectedCategoryList = searchConfiguration.selectedCategoryList

        viewHolder.recommendedFoodButton.setOnClickListener {
            toggleCategory(
                TopRecommendCategoryEnum.FOOD,
                viewHolder.recommendedFood,
                handleRegisterButton,
                context,
                viewHolder.recommendedFoodButton
            )
        }

        viewHolder.recommendedSportsButton.setOnClickListener {
            toggleCategory(
                TopRecommendCategoryEnum.SPORTS,
                viewHolder.recommendedSports,
                handleRegisterButton,
                context,
                viewHolder.recommendedSportsButton
            )
        }

        viewHolder.recommendedSeasonButton.setOnClickListener {
            toggleCategory(
                TopRecommendCategoryEnum.SEASON,
                viewHolder.recommendedSeason,
                handleRegisterButton,
                context,
                viewHolder.recommendedSeasonButton
            )
        }

        viewHolder.recommendedHeritageButton.setOnClickListener {
            toggleCategory(
                TopRecommendCategoryEnum.HERITAGE,
                viewHolder.recommendedHeritage,
                handleRegisterButton,
                context,
                viewHolder.recommendedHeritageButton
            )
        }

        viewHolder.recommendedSpringButton.setOnClickListener {
            toggleCategory(
                TopRecommendCategoryEnum.SPRING,
                viewHolder.recommendedSpring,
                handleRegisterButton,
                context,
                viewHolder.recommendedSpringButton
            )
        }

        viewHolder.recommendedNatureButton.setOnClickListener {
            toggleCategory(
                TopRecommendCategoryEnum.NATURE,
                viewHolder.recommendedNature,
                handleRegisterButton,
                context,
                viewHolder.recommendedNatureButton
            )
        }
    }
}
