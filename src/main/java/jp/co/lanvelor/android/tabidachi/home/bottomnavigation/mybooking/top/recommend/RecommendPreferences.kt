/*
 * Persists the recommendation state in shared preferences. The user's selected categories and
 * area, and the cached recommendation area list, are stored as Gson JSON strings, and a boolean
 * flag controls the category popup. Each load reads the string back and parses it with a private
 * TypeToken subclass that carries the target type. Writes use apply, so they are committed in the
 * background while a read right after still sees the new in-memory value.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.DisplayNamed
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopRecommendAreaEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendAreaList
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendItem
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendSearchConfiguration
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendSelectedCategoryAndAreaInfo

/**
 * おすすめ記事の表示に必要な SharedPreference.
 */
class RecommendPreferences(
    private val context: Context
) {
    private val sharedPreferences = SharedPreferencesProvider.getPreferences(context)
    private val gson =
        Gson()

    /**
     * Returns null when nothing has been saved, because the missing key yields a null string and
     * Gson returns null for null input.
     */
    fun loadSelectedCategoryAndArea(): RecommendSelectedCategoryAndAreaInfo? {
        val type =
            RecommendSelectedCategoryAndAreaTypeToken().type
        return gson.fromJson(
            sharedPreferences.getString(PREF_KEY_RECOMMEND_SELECTED_CATEGORY_AND_AREA_INFO, null),
            type
        )
    }

    fun shouldDisplayCategoryPopup(): Boolean {
        // Defaults to true, so the popup is shown until setShouldDisplayCategoryPopup stores
        // false.
        return sharedPreferences.getBoolean(PREF_KEY_SHOULD_DISPLAY_CATEGORY_POPUP, true)
    }

    fun saveSelectedCategoryAndArea(selectedCategoryAndArea: RecommendSelectedCategoryAndAreaInfo) {
        val value = gson.toJson(selectedCategoryAndArea)
        sharedPreferences.edit().putString(PREF_KEY_RECOMMEND_SELECTED_CATEGORY_AND_AREA_INFO, value).apply()
    }

    /**
     * A null argument is written as the JSON text null, which loadRecommendInfo parses back to
     * null.
     */
    fun saveRecommendInfo(recommendInfo: RecommendAreaList?) {
        val jsonValue = gson.toJson(recommendInfo)
        sharedPreferences
            .edit()
            .putString(PREF_KEY_RECOMMEND_INFO, jsonValue)
            .apply()
    }

    fun loadRecommendInfo(): RecommendAreaList? {
        val type =
            RecommendInfoTypeToken().type
        return gson.fromJson(
            sharedPreferences.getString(
                PREF_KEY_RECOMMEND_INFO,
                null
            ), type)
    }

    fun loadRecommendItems(): List<RecommendItem>? {
        return loadRecommendInfo()?.items
    }

    /**
     * Builds the list in a fixed order: every selected category first, then the area if one is
     * set, so two categories and an area give three entries. The return inside let leaves the
     * function, and null is returned when no selection was ever saved.
     */
    fun loadDisplayItems(): List<DisplayNamed>? {
        return loadSelectedCategoryAndArea()?.let {
            val list = ArrayList<DisplayNamed>()
            list.addAll(it.selectedCategoryList)
            it.selectedArea?.let { area ->
                list.add(area)
            }
            return list
        }
    }

    fun createSearchConfiguration(): RecommendSearchConfiguration {
        return RecommendSearchConfiguration(loadSelectedCategoryAndArea())
    }

    fun setShouldDisplayCategoryPopup(shouldDisplayCategoryPopup: Boolean) {
        sharedPreferences.edit().putBoolean(PREF_KEY_SHOULD_DISPLAY_CATEGORY_POPUP, shouldDisplayCategoryPopup).apply()
    }

    private class RecommendSelectedCategoryAndAreaTypeToken : TypeToken<RecommendSelectedCategoryAndAreaInfo>()
    private class RecommendInfoTypeToken : TypeToken<RecommendAreaList>()
}

private const val PREF_KEY_RECOMMEND_INFO = "RECOMMEND_INFO"
private const val PREF_KEY_RECOMMEND_SELECTED_CATEGORY_AND_AREA_INFO =
    "RECOMMEND_SELECTED_CATEGORY_AND_AREA_INFO"
private const val PREF_KEY_SHOULD_DISPLAY_CATEGORY_POPUP =
    "SHOULD_DISPLAY_TOP_PLEASE_SELECT_CATEGORY_POPUP_X_X_XX"
