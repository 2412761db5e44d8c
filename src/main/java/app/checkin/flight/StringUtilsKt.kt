/*
 * Substring that yields an empty string instead of throwing on bad indices.
 */
package app.checkin.flight

fun String.safeSubstring(startIndex: Int, endIndex: Int) =
    try {
        substring(startIndex, endIndex)
    } catch (e: Exception) {
        ""
    }
