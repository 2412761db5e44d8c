/*
 * Pairs a category name with its media URIs; the companion classifies category names by substring
 * matching.
 */
package jp.co.lanvelor.android.tabidachi.ife

import java.util.Locale

data class CategoryMetadata(
    val categoryName: String,
    val mediaUris: List<String>
) {
    companion object {
        /**
         * The Japanese terms match case-sensitively, while the English phrases match after
         * lowercasing in the default locale, so "New Release" counts. The two-part test needs both
         * substrings somewhere in the name.
         */
        fun isNewOrOriginalProgram(categoryName: String): Boolean {
            // CHECKSTYLE.OFF:NoLocalizedTextCheck
            // CHECKSTYLE.OFF : MagicNumberCheck
            return categoryName.contains("新作") ||
                    categoryName.lowercase(Locale.getDefault()).contains("new release") ||
                    (categoryName.contains("ANA") && categoryName.contains("オリジナル番組")) ||
                    categoryName.lowercase(Locale.getDefault()).contains("ana original program")
            // CHECKSTYLE.ON : MagicNumberCheck
            // CHECKSTYLE.ON :  NoLocalizedTextCheck
        }
    }
}
