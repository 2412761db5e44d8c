/*
 * Finds or removes a trailing honorific such as MR or DR on a name. A suffix set off by a space is
 * tried first, then one joined straight onto the end.
 */
package jp.co.lanvelor.android.tabidachi.util

import kotlin.String

fun getSuffix(
    name: String,
): String {
    val suffix = getSuffixes().find { suffix -> name.endsWith(suffix = " $suffix") }

    return suffix ?: matchSuffix(name = name)
}

fun stripSuffix(name: String): String {
    return if (hasSuffix(name)) {
        // A spaced suffix is dropped along with everything after the last space, so "ANN LEE MS"
        // becomes "ANN LEE".
        name.substringBeforeLast(delimiter = " ")
    } else {
        val suffix = matchSuffix(name = name)

        name.removeSuffix(suffix)
    }
}

private fun matchSuffix(name: String): String {
    // Gives an empty string when nothing matches, so removeSuffix then leaves the name unchanged.
    return getSuffixes().find { suffix -> name.endsWith(suffix = suffix) } ?: ""
}

private fun hasSuffix(name: String): Boolean {
    return getSuffixes().any { suffix -> name.endsWith(suffix = " $suffix") }
}

private fun getSuffixes(): Array<String> {
    return arrayOf("MR", "MS", "MRS", "MSTR", "MISS", "DR", "PROF", "MRTC", "MSTC", "TC", "SIR", "LORD", "LADY", "REV")
}
