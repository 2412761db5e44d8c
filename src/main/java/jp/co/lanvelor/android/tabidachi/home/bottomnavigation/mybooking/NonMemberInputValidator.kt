/*
 * Checks non-member search inputs and returns a string resource id for the first rule that fails,
 * or null when the value passes. Every check tests emptiness first, so the empty message takes
 * priority over format messages. No state is kept, so one instance can check every field.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import jp.co.lanvelor.android.tabidachi.R

class NonMemberInputValidator {
    fun validateLastNameAlphabetic(lastName: String): Int? {
        if (lastName.isEmpty()) {
            return R.string.non_member_input_last_name_empty_error_message
        }
        // Whitespace counts as allowed, so "Yamada Taro" passes and so does "   ". The * also
        // allows an empty string, but empty input has already returned.
        if (lastName matches Regex("^([a-zA-Z\\s]*)$")) {
            return null
        }
        return R.string.non_member_input_name_alphabetic_error_message
    }

    fun validateFirstNameAlphabetic(firstName: String): Int? {
        if (firstName.isEmpty()) {
            return R.string.non_member_input_first_name_empty_error_message
        }
        if (firstName matches Regex("^([a-zA-Z\\s]*)$")) {
            return null
        }
        return R.string.non_member_input_name_alphabetic_error_message
    }

    fun validateLastName(lastName: String): Int? {
        if (lastName.isEmpty()) {
            return R.string.non_member_input_last_name_empty_error_message
        }
        // Accepts text that is all Latin letters or all katakana in the ァ–ン range plus ヴ, ー and
        // spaces. A mix such as "Yamaダ" matches neither pattern and fails.
        if (lastName matches Regex("^([a-zA-Z\\s]*)$") || lastName matches Regex("^[ァ-ンヴー\\s]*$")) {
            return null
        }
        return R.string.non_member_input_name_alphabetic_or_full_width_character_error_message
    }

    fun validateFirstName(firstName: String): Int? {
        if (firstName.isEmpty()) {
            return R.string.non_member_input_first_name_empty_error_message
        }
        if (firstName matches Regex("^([a-zA-Z\\s]*)$") || firstName matches Regex("^[ァ-ンヴー\\s]*$")) {
            return null
        }
        return R.string.non_member_input_name_alphabetic_or_full_width_character_error_message
    }

    fun validateNumber(number: String): Int? {
        if (number.isEmpty()) {
            return R.string.non_member_input_number_empty_error_message
        }
        // Length picks the content rule. "ABC123" passes as six alphanumerics and "1234567890123"
        // as thirteen digits. "12345" gets the digit error and "ABC-12" the alphanumeric error.
        if (number.length != 6 && number.length != 13) {
            return R.string.non_member_input_number_digit_error_message
        }
        if (number.length == 6 && !(number matches Regex("^([a-zA-Z0-9]*)$"))) {
            return R.string.non_member_input_number_alphanumeric_error_message
        }
        if (number.length == 13 && !(number matches Regex("^([0-9]*)$"))) {
            return R.string.non_member_input_number_numeric_error_message
        }
        return null
    }

    /**
     * Only emptiness is checked, so any non-empty text passes.
     */
    fun validateFlightNumber(flightNumber: String): Int? {
        if (flightNumber.isEmpty()) {
            return R.string.non_member_input_flight_number_empty_error_message
        }
        return null
    }

    fun validateReservationNumber(reservationOrConfirmationNumberEditText: String): Int? {
        if (reservationOrConfirmationNumberEditText.isEmpty()) {
            return R.string.non_member_input_reservation_search_number_empty_error_message
        }
        // Only the length is checked, 4 or 9, not which characters are used.
        if (reservationOrConfirmationNumberEditText.length != 4 && reservationOrConfirmationNumberEditText.length != 9) {
            return R.string.non_member_input_reservation_search_number_digit_error_message
        }
        return null
    }
}
