package jp.co.lanvelor.android.tabidachi.galdevan.passport

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import jp.co.lanvelor.android.tabidachi.galdevan.list.country.CountryAndRegionEnum
import org.joda.time.LocalDate

/**
 * Reads the machine readable zone (the two 44-character lines at the foot of a passport's data
 * page, ICAO 9303 TD3) out of the recognized text and shows its fields in the scan preview.
 * Countries are shown under their localized names, as the passport form lists them.
 */
class PassportDisplayController(private val context: Context) {
    private lateinit var viewHolder: PassportScanViewHolder
    private lateinit var userHashId: String

    /** "M", "F" or "" as read from the zone. */
    var scannedGender: String = ""
        private set

    fun bind(viewHolder: PassportScanViewHolder, userHashId: String) {
        this.viewHolder = viewHolder
        this.userHashId = userHashId
    }

    /**
     * True when the text holds a zone whose check digits (passport number, birth and expiry dates)
     * hold; its fields are then shown in the preview, which becomes visible.
     */
    fun processScannedText(scannedText: String): Boolean {
        val lines = scannedText.uppercase().replace('«', '<').lines()
            .map { it.replace(" ", "") }.filter { it.length == 44 }
        val index = (0 until lines.size - 1).firstOrNull { lines[it].startsWith("P") } ?: return false
        val (first, second) = lines[index] to lines[index + 1]
        val number = second.substring(0, 9)
        val birth = second.substring(13, 19)
        val expiry = second.substring(21, 27)
        if (checkDigit(number) != second[9] || checkDigit(birth) != second[19] || checkDigit(expiry) != second[27]) {
            return false
        }
        val names = first.substring(5).trimEnd('<').split("<<", limit = 2)
        val givenNames = names.getOrElse(1) { "" }.split('<').filter { it.isNotEmpty() }
        viewHolder.issuingCountry.text = countryName(first.substring(2, 5))
        viewHolder.lastName.text = names[0].replace('<', ' ')
        viewHolder.firstName.text = givenNames.firstOrNull() ?: ""
        viewHolder.middleName.text = givenNames.drop(1).joinToString(" ")
        viewHolder.passportNumber.text = number.trimEnd('<')
        viewHolder.nationality.text = countryName(second.substring(10, 13))
        // A birth year after this year's two digits is in the last century.
        val birthYear = birth.substring(0, 2).toInt().let { if (it > LocalDate.now().year % 100) 1900 + it else 2000 + it }
        viewHolder.yearOfBirth.text = birthYear.toString()
        viewHolder.monthOfBirth.text = birth.substring(2, 4)
        viewHolder.dateOfBirth.text = birth.substring(4, 6)
        viewHolder.yearOfExpiration.text = (2000 + expiry.substring(0, 2).toInt()).toString()
        viewHolder.monthOfExpiration.text = expiry.substring(2, 4)
        viewHolder.dateOfExpiration.text = expiry.substring(4, 6)
        scannedGender = when (second[20]) {
            'M' -> "M"
            'F' -> "F"
            else -> ""
        }
        viewHolder.gender.text = scannedGender
        setPreviewVisible(true)
        return true
    }

    fun setBackgroundImage(bitmap: Bitmap?) {
        viewHolder.background.background = bitmap?.let { BitmapDrawable(context.resources, it) }
    }

    fun setPreviewVisible(isVisible: Boolean) {
        viewHolder.previewLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun clearFields() {
        viewHolder.fields.forEach { it.text = "" }
        scannedGender = ""
    }

    // A code the country list doesn't know is shown as read.
    private fun countryName(code: String): String {
        val country = CountryAndRegionEnum.values().firstOrNull { it.countryCode == code.trimEnd('<') }
        return country?.let { context.getString(it.countryNameResourceId) } ?: code.trimEnd('<')
    }

    // ICAO 9303 check digit: weights 7, 3, 1 over digits, letters (A = 10) and fillers (< = 0).
    private fun checkDigit(field: String): Char {
        val sum = field.mapIndexed { i, c ->
            val value = when (c) {
                in '0'..'9' -> c - '0'
                in 'A'..'Z' -> c - 'A' + 10
                else -> 0
            }
            value * intArrayOf(7, 3, 1)[i % 3]
        }.sum()
        return '0' + sum % 10
    }
}
