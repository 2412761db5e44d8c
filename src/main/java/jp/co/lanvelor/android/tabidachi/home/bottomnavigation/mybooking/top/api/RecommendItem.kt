package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api

/**
 * One recommended page of the recommend API (recommendInfoList): its title, the category and
 * area it was found for, the page it opens and its picture (empty when it has none).
 */
data class RecommendItem(
        val title: String = "",
        val category: String = "",
        val area: String = "",
        val url: String = "",
        val imageUrl: String = ""
) {
    /** The text the See-all list shows for the item. */
    val displayName: String
        get() = title
}

/** The recommendations saved for the top page, in the order the API gave them. */
data class RecommendAreaList(val items: List<RecommendItem>)

/** Body of recommendInfoList: the recommended pages. */
data class RecommendResponse(val response: List<RecommendItem> = emptyList())
