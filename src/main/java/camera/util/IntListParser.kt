/*
 * Converts strings to integers after trimming, dropping any entry that isn't a valid Int.
 */
package camera.util

internal object IntListParser {

    fun List<String>.parseIntegers(): List<Int> {
        return mapNotNull {
            try {
                it.trim().toInt()
            } catch (e: NumberFormatException) {
                null
            }
        }
    }
}
