package jp.co.lanvelor.android.tabidachi.baggagetracking

/**
 * Status of a bag at an airport, read from the depStatus/arrStatus text of the search API.
 * The app's own status codes are not in the tree, so every value maps to OTHER, whose free text is
 * shown as it came (BaggageTrackingRouteAdapter.bindBaggageStatus).
 */
enum class BaggageStatusEnum(
    val value: String?,
    val imageResourceId: Int?,
    val contentDescriptionResourceId: Int?
) {
    OTHER(null, null, null);

    companion object {
        @JvmStatic
        fun fromValue(value: String?): BaggageStatusEnum =
            values().firstOrNull { it.value != null && it.value == value } ?: OTHER
    }
}
