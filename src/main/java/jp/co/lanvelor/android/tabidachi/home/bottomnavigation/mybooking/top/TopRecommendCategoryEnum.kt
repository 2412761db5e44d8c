/*
 * Defines the recommended categories on the booking top screen. Each entry bundles a display name,
 * a request code, and a drawable and accessibility description for both the selected and
 * unselected states, so the whole button look for one category comes from a single entry.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.co.lanvelor.android.tabidachi.R

/**
 * おすすめカテゴリEnum
 */
enum class TopRecommendCategoryEnum(
    @StringRes override val displayNameResourceId: Int,
    val requestParameter: String,
    @DrawableRes val selectedImageResourceId: Int,
    @DrawableRes val unselectedImageResourceId: Int,
    @StringRes val selectedContentDescriptionResourceId: Int,
    @StringRes val unselectedContentDescriptionResourceId: Int,
) : DisplayNamed {
    /**
     * Arguments run in a fixed order: display name, request code, selected drawable, unselected
     * drawable, selected description, unselected description. Swapping two resource ids of the
     * same type still compiles but shows the wrong state.
     */
    FOOD(
        R.string.recommend_category_food, "C001",
        R.drawable.bg_btn_category_select_food_select, R.drawable.bg_category_btn_food,
        R.string.accessibility_recommend_selected_category_food,
        R.string.accessibility_recommend_unselect_category_food
    ),
    SPORTS(
        R.string.recommend_category_sports, "C002",
        R.drawable.bg_btn_category_select_sports_select, R.drawable.bg_category_btn_sports,
        R.string.accessibility_recommend_selected_category_sports,
        R.string.accessibility_recommend_unselect_category_sports
    ),
    SEASON(
        R.string.recommend_category_season, "C003",
        R.drawable.bg_btn_category_select_season_select, R.drawable.bg_category_btn_season,
        R.string.accessibility_recommend_selected_category_season,
        R.string.accessibility_recommend_unselect_category_season
    ),
    HERITAGE(
        R.string.recommend_category_heritage, "C004",
        R.drawable.bg_btn_category_select_heritage_select, R.drawable.bg_category_btn_heritage,
        R.string.accessibility_recommend_selected_category_heritage,
        R.string.accessibility_recommend_unselect_category_heritage
    ),
    SPRING(
        R.string.recommend_category_spring, "C005",
        R.drawable.bg_btn_category_select_spring_select, R.drawable.bg_category_btn_spring,
        R.string.accessibility_recommend_selected_category_spring,
        R.string.accessibility_recommend_unselect_category_spring
    ),
    /**
     * Declaration order sets each entry's ordinal and its place in values(), so reordering the
     * entries changes both.
     */
    NATURE(
        R.string.recommend_category_nature, "C006",
        R.drawable.bg_btn_category_select_nature_select, R.drawable.bg_category_btn_nature,
        R.string.accessibility_recommend_selected_category_nature,
        R.string.accessibility_recommend_unselect_category_nature
    )
}
