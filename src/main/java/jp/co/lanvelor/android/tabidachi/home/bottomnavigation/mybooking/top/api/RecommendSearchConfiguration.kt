/*
 * Holds the chosen recommendation categories and optional area, optionally seeded from a cached
 * selection. It turns them into the request query map, a joined parameter string and a snapshot
 * for caching. Both createRecommendRequest and createSelectedCategoryAndAreaForCache sort the
 * category list in place by enum ordinal. Because a seeded list is the cached object's own list,
 * that sort is visible through the cached object too.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopRecommendAreaEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopRecommendCategoryEnum
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import java.io.Serializable

/**
 * おすすめ情報を取得するための設定値を保持するクラス
 */
class RecommendSearchConfiguration(
        recommendSelectedCategoryAndAreaInfo: RecommendSelectedCategoryAndAreaInfo? = null
) : Serializable {
    var selectedCategoryList = mutableListOf<TopRecommendCategoryEnum>()
    var selectedArea: TopRecommendAreaEnum? = null

    init {
        // Assigns the cached list by reference rather than copying it, so later in-place sorts or
        // edits affect both objects.
        recommendSelectedCategoryAndAreaInfo?.let {
            selectedCategoryList = it.selectedCategoryList
            selectedArea = it.selectedArea
        }
    }

    /**
     * おすすめ情報を検索するための RequestQueryMap を生成する。
     *
     * [isSelectChooseLater] が有効な場合や、このオブジェクトに設定値が無い場合は既定のカテゴリを指定したリクエストを生成する。
     */
    fun createRecommendRequest(isSelectChooseLater: Boolean): HashMap<String, String> {
        val lang = if (LocaleUtil.isJapaneseLocale()) "ja" else "en"

        val shouldReturnErrorResponse = selectedCategoryList.isEmpty() && selectedArea == null

        // 後で選ぶが選択された場合や設定値が無い場合は既定のカテゴリでリクエストする
        if (isSelectChooseLater or shouldReturnErrorResponse) {
            return HashMap<String, String>().apply {
                put("lang", lang)
                put("category", "C001,C002,C003,C004,C005,C006")
            }
        }

        // This point is reached only when the list or the area is set, so the area is non-null
        // here and the request filters by area alone, with no category key.
        if (selectedCategoryList.isEmpty() and (selectedArea != null)) {
            return HashMap<String, String>().apply {
                put("lang", lang)
                put("area", selectedArea!!.requestParameter)
            }
        }

        // Sorting by ordinal makes the category parameter independent of the order the user picked
        // in. For example, picking the enum's fourth constant and then its first still puts the
        // first constant's parameter before the fourth's in the comma-joined value.
        if(selectedCategoryList.size > 1) {
            selectedCategoryList.sortWith(CategoryOrdinalComparator())
        }
        val category: String =
                selectedCategoryList.joinToString(",") { it.requestParameter }

        return HashMap<String, String>().apply {
            put("lang", lang)
            put("category", category)
            // The area is added only when it is set, so a selection with categories only sends
            // just lang and category.
            selectedArea?.let {
                put("area", it.requestParameter)
            }
        }
    }

    /**
     * 設定されたエリアとカテゴリのリクエストパラメータを連結した文字列を生成する。
     */
    fun createRequestParameterString(): String {
        val parameterList = mutableListOf<String>()
        if (selectedCategoryList.isEmpty() and (selectedArea == null)) {
            return ""
        }

        selectedArea?.let {
            parameterList.add(it.requestParameter)
        }

        // The area comes first, then the categories in the list's current order. That order is
        // ordinal order only if one of the sorting methods ran earlier. For example, area A with
        // categories c1 and c2 gives "_A/c1/c2".
        selectedCategoryList.forEach {
            parameterList.add(it.requestParameter)
        }

        return "_" + parameterList.joinToString("/")
    }

    /**
     * 設定値をキャッシュするためのインスタンスを生成する
     *
     * [isSelectChooseLater] が有効な場合は設定されている値に関係なく空の設定値を生成する
     */
    fun createSelectedCategoryAndAreaForCache(isSelectChooseLater: Boolean): RecommendSelectedCategoryAndAreaInfo =
            if (isSelectChooseLater) {
                RecommendSelectedCategoryAndAreaInfo(mutableListOf(), null)
            } else {
                if (selectedCategoryList.size > 1) {
                    selectedCategoryList.sortWith(CategoryOrdinalSortComparator())
                }
                // Wraps the same list instance, not a copy, so the snapshot and this configuration
                // share it.
                RecommendSelectedCategoryAndAreaInfo(selectedCategoryList, selectedArea)
            }

    /**
     * Both comparators order categories by enum declaration position, using compareValues on
     * ordinal.
     */
    private class CategoryOrdinalSortComparator : Comparator<TopRecommendCategoryEnum> {
        override fun compare(
                o1: TopRecommendCategoryEnum,
                o2: TopRecommendCategoryEnum
        ): Int {
            return compareValues(o1.ordinal, o2.ordinal)
        }
    }

    private class CategoryOrdinalComparator : Comparator<TopRecommendCategoryEnum> {
        override fun compare(
                o1: TopRecommendCategoryEnum,
                o2: TopRecommendCategoryEnum
        ): Int {
            return compareValues(o1.ordinal, o2.ordinal)
        }
    }
}
