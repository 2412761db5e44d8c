/*
 * Pairs a nationality code with its display name, both as strings.
 */
package app.analytics

data class GaldeVanNationality(
    val nationalityCode: String,
    val nationalityName: String)
