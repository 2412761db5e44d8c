/*
 * Holds stateless checks for check-in form fields, each returning true when the input is
 * acceptable. Text fields are matched as whole strings against regexes. Dates are parsed from
 * yyyyMMdd text and compared with windows built from the injected TimeSource's UTC now, and a
 * parse failure yields false instead of an exception. Phone checks combine a per-country length
 * rule with a minimum length for dial code plus number. isValidContactNumbers rejects edited
 * numbers that duplicate existing CTCM or PCTC entries.
 */
package app.galdevan.validation

import app.analytics.OnlineCheckInfoCtcm
import app.analytics.OnlineCheckInfoPctc
import jp.co.lanvelor.android.tabidachi.calendar.isDateAfterOrEqualTo
import jp.co.lanvelor.android.tabidachi.calendar.isDateBeforeOrEqualTo
import jp.co.lanvelor.android.tabidachi.galdevan.list.privinex.PriviNexEnum
import jp.co.lanvelor.android.tabidachi.galdevan.list.mileageprogram.MileageProgramEnum
import org.joda.time.DateTime
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * フォーム検証に関する共通ロジックを提供するユーティリティクラス
 */
object FormValidator {
    /**
     * matches() needs the whole string to be whitespace, so an empty string does not count as
     * blank here.
     */
    private const val EMPTY_FIELD_PATTERN = "\\s+"
    /**
     * Matches any string with at least one character that is neither an ASCII letter nor
     * whitespace, e.g. "Jo3n" or "Ann-Marie".
     */
    private const val NON_LETTER_PATTERN = ".*[^a-zA-Z\\s].*"
    private const val NAME_WITH_SPACE_PATTERN = "[a-zA-Z0-9\\s]+"
    private const val ALPHANUMERIC_PATTERN = "[a-zA-Z0-9]+"
    private const val ALPHANUMERIC_OR_EMPTY_PATTERN = "[a-zA-Z0-9]*"

    /**
     * 日付範囲を確認(Before n days)
     */
    private const val DATE_BEFORE_N_DAYS = 8

    /**
     * メールアドレスの最大文字数
     */
    private const val MAIL_ADDRESS_MAX_LENGTH = 50

    /**
     * 生年月日の下限を求めるための年数
     */
    private const val KSMC_PASSENGER_AGE = 100

    /**
     * 長期の有効期限の上限年数
     */
    private const val KSMC_PASSPORT_EXPIRY_LONG_YEARS = 69

    /**
     * 通常の有効期限の上限年数
     */
    private const val KSMC_PASSPORT_EXPIRY_NORMAL_YEARS = 51

    /**
     * 半角英数字のみ(1文字以上)かを判定する
     */
    private fun matchesAlphanumeric(target: String): Boolean {
        return target.matches(Regex(ALPHANUMERIC_PATTERN))
    }

    /**
     * 半角英数字のみ(空文字を含む)かを判定する
     */
    private fun matchesAlphanumericOrEmpty(target: String): Boolean {
        return target.matches(Regex(ALPHANUMERIC_OR_EMPTY_PATTERN))
    }

    /**
     * 長期パスポート有効期限チェック
     */
    fun isValidLongExpiryDate(expireDate: String, timeSource: TimeSource): Boolean {
        // The accepted window runs from today to 69 years ahead, with both bounds checked by the
        // OrEqual helpers.
        return try {
            val expiryDate = parseDateOfBirth(expireDate)
            val today = timeSource.utcNow()
            val deadDay = timeSource.utcNow().plusYears(KSMC_PASSPORT_EXPIRY_LONG_YEARS)
            return isDateAfterOrEqualTo(expiryDate, today)
                    && isDateBeforeOrEqualTo(expiryDate, deadDay)
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    /**
     * ビザ番号の形式が正しいかを返します
     */
    fun isValidVisaNumber(visaNumber: String): Boolean {
        return matchesAlphanumeric(visaNumber)
    }

    /**
     * 半角英数字列
     */
    fun isValidAlphanumeric(target: String): Boolean {
        return matchesAlphanumeric(target)
    }

    /**
     * yyyyMMdd形式の日付文字列をDateTimeに変換する(8桁未満は先頭を0で埋める)
     */
    private fun parseDateOfBirth(dateOfBirth: String): DateTime = DateTime.parse(
        dateOfBirth.padStart(8, '0'),
        org.joda.time.format.DateTimeFormat.forPattern("yyyyMMdd")
    )

    // ffpNumberのチェックディジットが合っているか計算する
    fun isValidFfpChecksum(ffpNumber: String): Boolean {
        // Throws on input shorter than ten characters or on non-digits, so callers must confirm
        // the format first; nine digits always fit in an Int. Example: 123456789 % 7 = 1, plus 1
        // gives 2, so "1234567892" passes.
        val firstNine: String = ffpNumber.substring(0, 9) // 最初の9桁
        val sumPlus = (firstNine.toInt() %7) + 1
        val lastDigit = ffpNumber.substring(9) // 10桁目以降
        return sumPlus == lastDigit.toInt() // 計算結果と10桁目以降の数値が一致すればtrueを返します
    }

    /**
     * 入力値が半角英数字のみ、または空であればtrue
     */
    fun isOptionalAlphanumeric(target: String): Boolean {
        return matchesAlphanumericOrEmpty(target)
    }

    /**
     * メールアドレスの形式が正しく、最大文字数以内であればtrue
     */
    fun isValidMailAddress(mailAddress: String): Boolean {
        return mailAddress.matches(
            Regex(
                "^[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)*" +
                        "(\\.@|@)([a-zA-Z0-9_-]+\\.)+[a-zA-Z]{2,}$"
            )
        ) && mailAddress.length <= MAIL_ADDRESS_MAX_LENGTH
    }

    /**
     * Performs the same check as isOptionalAlphanumeric, so an empty string is accepted.
     */
    fun isValidOptionalAlphanumeric(target: String): Boolean {
        return matchesAlphanumericOrEmpty(target)
    }

    /**
     * スペースがないかを判定する
     */
    fun hasNoSpaces(ffpNumber: String): Boolean = !ffpNumber.contains(" ")

    /**
     * ffpNumberが半角英数字1〜16桁であるかを判定する
     */
    fun isAlphanumericUpTo16(ffpNumber: String): Boolean =
        ffpNumber.matches(Regex("^[a-zA-Z0-9]{1,16}$"))

    /**
     * ffpNumberが半角数字10桁の長さであるかを判定する
     */
    fun isTenDigitNumber(ffpNumber: String): Boolean =
        ffpNumber.matches(Regex("^[0-9]{10}$"))

    /**
     * 空白文字のみで構成されているかのチェック
     */
    fun isBlank(target: String): Boolean {
        return target.matches(Regex(EMPTY_FIELD_PATTERN))
    }

    /**
     * An empty string matches neither branch, so it is not reported as invalid.
     */
    fun isInvalidName(target: String): Boolean {
        return target.matches(Regex(NON_LETTER_PATTERN)) || isBlank(target)
    }

    /**
     * The limit applies to the sum, e.g. 20 + 20 + 21 = 61 is too long while 60 is not.
     */
    fun isNameTooLong(firstNameLength: Int, middleNameLength: Int, lastNameLength: Int): Boolean {
        return (firstNameLength + middleNameLength + lastNameLength) > 60
    }

    fun isMailConfirmationMatch(mailAddress: String, confirmationMailAddress: String): Boolean {
        return mailAddress.equals(confirmationMailAddress, ignoreCase = true)
    }

    fun isValidNameWithSpaces(target: String): Boolean {
        // Letters, digits and whitespace are allowed, but at least one character must be
        // non-whitespace.
        return target.matches(Regex(NAME_WITH_SPACE_PATTERN)) && !isBlank(target)
    }

    fun isValidDateOfBirth(dateOfBirth: String, timeSource: TimeSource): Boolean {
        return try {
            val birthDate = parseDateOfBirth(dateOfBirth)
            // The window runs from 100 years ago plus one day up to eight days ago, so a birth
            // date exactly 100 years back is rejected.
            val ksmcLimit = timeSource.utcNow().minusYears(KSMC_PASSENGER_AGE).plusDays(1)
            val normalLimit = timeSource.utcNow().minusDays(DATE_BEFORE_N_DAYS)
            isDateAfterOrEqualTo(birthDate, ksmcLimit) && isDateBeforeOrEqualTo(
                birthDate,
                normalLimit
            )
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    fun isValidEmergencyNumber(
        targetEmergencyNumber: String,
        targetPriviNex: String
    ): Boolean {
        // Both rules must hold: a length rule that depends on the country, and at least nine
        // digits once the dial code is prefixed.
        return isValidPhoneNumber(targetEmergencyNumber, targetPriviNex, true) &&
                matchesEmergencyNumberFormat(targetEmergencyNumber, targetPriviNex)
    }

    fun isValidEmergencyNumberName(emergencyNumberName: String): Boolean {
        // The whole value must be 2 to 64 letters or whitespace, and a value made only of spaces
        // is rejected.
        return emergencyNumberName.matches(Regex("[a-zA-Z\\s]{2,64}+")) && !isBlank(emergencyNumberName)
    }

    fun matchesEmergencyNumberFormat(
        targetEmergencyNumber: String,
        targetPriviNex: String
    ): Boolean {
        val dialCode = targetPriviNex.removePrefix("+")
        // Example: "+81" with "9012345" gives "819012345", which has nine digits and passes. A
        // dial code containing non-digits always fails.
        return "$dialCode$targetEmergencyNumber".matches(Regex("^[0-9]{9,}$"))
    }


    fun isValidPhoneNumber(
        targetPhoneNumber: String,
        targetPriviNex: String,
        isEmergencyPhoneNumber: Boolean = false
    ): Boolean {
        // The Japan code is compared after the leading "+" is stripped; Japan needs 9–11 digits,
        // other emergency numbers 1–15 and other numbers 1–16.
        val phoneNumberRegex =
            if (targetPriviNex.removePrefix("+") == PriviNexEnum.JPN.priviNex.toString()){
                Regex("^[0-9]{9,11}$")
            } else if (isEmergencyPhoneNumber) {
                Regex("^[0-9]{1,15}$")
            }
            else {
                Regex("^[0-9]{1,16}$")
            }
        return targetPhoneNumber.matches(phoneNumberRegex)
    }

    fun isValidStayInUsPhoneNumber(
        targetPhoneNumber: String,
        targetPriviNex: String
    ): Boolean {
        // Uses the non-emergency length limits together with the same nine-digit combined minimum.
        return isValidPhoneNumber(targetPhoneNumber, targetPriviNex) &&
                matchesEmergencyNumberFormat(targetPhoneNumber, targetPriviNex)
    }

    fun isValidExpiryDate(expireDate: String, timeSource: TimeSource): Boolean {
        return try {
            val expiryDate = parseDateOfBirth(expireDate)
            val today = timeSource.utcNow()
            // Unlike the long check, the upper bound is one day short of 51 years ahead.
            val deadDay =
                timeSource.utcNow().plusYears(KSMC_PASSPORT_EXPIRY_NORMAL_YEARS).minusDays(1)
            isDateAfterOrEqualTo(expiryDate, today) && isDateBeforeOrEqualTo(
                expiryDate,
                deadDay
            )
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    fun isValidAlphanumericLength(target: String): Boolean {
        // The value must be 5 to 13 characters long, all ASCII letters or digits.
        return ((matchesAlphanumeric(target)) && target.length in 5..13)
    }

    fun isValidFfpNumberForCarrier(ffpNumber: String, carrierCode: String): Boolean {
        return if (carrierCode == MileageProgramEnum.NH.carrierCode) {
            // The ten-digit check runs first, so the checksum's substring and toInt calls never
            // see malformed input.
            isTenDigitNumber(ffpNumber) && hasNoSpaces(ffpNumber) && isValidFfpChecksum(ffpNumber)
        } else {
            isAlphanumericUpTo16(ffpNumber) && hasNoSpaces(ffpNumber)
        }
    }

    fun isValidContactNumbers(
        ctcmList: List<OnlineCheckInfoCtcm>?,
        pctcList: List<OnlineCheckInfoPctc>?,
        editedStayInUsPhoneNumber: String,
        editedStayInUsPriviNexEnum: PriviNexEnum?,
        editedEmergencyPhoneNumber: String,
        editedEmergencyPriviNexEnum: PriviNexEnum?
    ): Boolean {

        // 早期バリデーション: エンティティプロパティが存在しない場合は、このエラーチェックを適用しない
        if (ctcmList == null || pctcList == null) {
            return true
        }
        // 早期バリデーション: CTCMの要素が2つ以上の場合は、このエラーチェックを適用しない
        if (ctcmList.size > 1) {
            return true
        }
        // 国際対応電話番号の入力にて、国コードと番号が同じ場合
        if (editedStayInUsPriviNexEnum == editedEmergencyPriviNexEnum && editedStayInUsPhoneNumber == editedEmergencyPhoneNumber) {
            return false
        }
        // 緊急連絡先の国コードと番号を連結させて変数に格納
        val emergencyPhoneNumber =
            (editedEmergencyPriviNexEnum?.priviNex?.toString() ?: "") + editedEmergencyPhoneNumber
        // CTCM/PCTCと、緊急連絡先で重複がないかを確認
        val isCtcmMatch = ctcmList.any { it.phoneNumber == emergencyPhoneNumber }
        // PCTC entries are matched by the enum's name rather than its numeric code, plus the raw
        // stay-in-US number.
        val isPctcMatch = pctcList.any {
            it.dialInCountryCode == editedStayInUsPriviNexEnum?.name &&
                    it.phoneNumber == editedStayInUsPhoneNumber
        }
        return !isCtcmMatch && !isPctcMatch
    }
}
