/*
 * Holds a traveler's id and list of names, and checks whether a given first and last name belong
 * to that traveler; a null name list always gives false.
 */
package jp.co.lanvelor.android.tabidachi.reservations

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.NameNormalizer

data class InternationalReservationDetailsTravelersResponse(
        val id: String? = null,
        val names: List<InternationalReservationDetailsNamesResponse>? = null
) {
    // Matches the name as given first, then again with the stored first name normalized.
    fun hasName(firstName: String, lastName: String) =
            (names?.any { it.firstName == firstName && it.lastName == lastName } ?: false) ||
                    (names?.any {
                        // The stored first name is normalized, with null treated as empty, but the
                        // argument is compared as passed, and last names must still match exactly.
                        NameNormalizer.normalizeName(it.firstName.orEmpty())
                                .equals(firstName) && it.lastName == lastName
                    } ?: false)
}
