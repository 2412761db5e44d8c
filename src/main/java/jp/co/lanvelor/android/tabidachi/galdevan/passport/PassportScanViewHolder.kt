/*
 * Looks up the scan preview's views once, at construction, under the preview root of the generated
 * binding. Callers then read and set the text views directly, and fields hands all of them over as
 * one list for work done on every value alike.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.passport

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.GaldeVanPassportScanBinding
import jp.co.lanvelor.android.tabidachi.R

/**
 * The preview part of the passport scan screen: the fields read from the passport, shown for the
 * user to check (and edit) before they are handed back to the passport form.
 */
class PassportScanViewHolder(binding: GaldeVanPassportScanBinding) {
    /**
     * Same view as previewLayout; kept as the base that every findViewById below searches.
     */
    private val root: View = binding.preview.root
    val previewLayout: LinearLayout = binding.preview.root
    /**
     * Only the preview subtree is searched, so each id must sit inside that layout; a missing one
     * returns null and construction fails on the non-null property.
     */
    val background: RelativeLayout = root.findViewById(R.id.online_checkin_passport_scan_background)
    val issuingCountry: TextView = root.findViewById(R.id.online_checkin_passport_scan_preview_issuing_country)
    val firstName: TextView = root.findViewById(R.id.online_checkin_passport_scan_preview_first_name)
    val middleName: TextView = root.findViewById(R.id.online_checkin_passport_scan_preview_middle_name)
    val lastName: TextView = root.findViewById(R.id.online_checkin_passport_scan_preview_last_name)
    /**
     * Birth and expiration dates are split over three views each: year, month and day.
     */
    val yearOfBirth: TextView = root.findViewById(R.id.online_checkin_passport_scan_preview_year_of_birth)
    val monthOfBirth: TextView = root.findViewById(R.id.online_checkin_passport_scan_preview_month_of_birth)
    val dateOfBirth: TextView = root.findViewById(R.id.online_checkin_passport_scan_preview_date_of_birth)
    val gender: TextView = root.findViewById(R.id.online_checkin_passport_scan_preview_gender)
    val nationality: TextView = root.findViewById(R.id.online_checkin_passport_scan_preview_nationality)
    val passportNumber: TextView = root.findViewById(R.id.online_checkin_passport_scan_preview_passport_number)
    val yearOfExpiration: TextView = root.findViewById(R.id.online_checkin_passport_scan_preview_year_of_expiration_date)
    val monthOfExpiration: TextView = root.findViewById(R.id.online_checkin_passport_scan_preview_month_of_expiration_date)
    val dateOfExpiration: TextView = root.findViewById(R.id.online_checkin_passport_scan_preview_date_of_expiration_date)

    /**
     * A getter, so each read builds a new list of the thirteen text views, without background or
     * previewLayout.
     */
    val fields: List<TextView>
        get() = listOf(issuingCountry, firstName, middleName, lastName, yearOfBirth, monthOfBirth,
            dateOfBirth, gender, nationality, passportNumber, yearOfExpiration, monthOfExpiration, dateOfExpiration)
}
