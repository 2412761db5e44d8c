package jp.co.lanvelor.android.tabidachi.galdevan.passport

import com.google.gson.annotations.SerializedName as SerializedFieldName
import java.io.Serializable

/**
 * Passport fields as scanned, all kept as non-null strings, with birth and expiry dates split into
 * separate year, month and day fields. Serialized names match the property names, so renaming a
 * property must leave its annotation unchanged.
 */
data class ScannedPassportInfo(
    @field:SerializedFieldName("scannedIssuingCountry")
    var scannedIssuingCountry: String,
    @field:SerializedFieldName("scannedFirstName")
    var scannedFirstName: String,
    @field:SerializedFieldName("scannedMiddleName")
    var scannedMiddleName: String,
    @field:SerializedFieldName("scannedLastName")
    var scannedLastName: String,
    @field:SerializedFieldName("scannedYearOfBirth")
    var scannedYearOfBirth: String,
    @field:SerializedFieldName("scannedMonthOfBirth")
    var scannedMonthOfBirth: String,
    @field:SerializedFieldName("scannedDateOfBirth")
    var scannedDateOfBirth: String,
    @field:SerializedFieldName("scannedGender")
    var scannedGender: String,
    @field:SerializedFieldName("scannedNationality")
    var scannedNationality: String,
    @field:SerializedFieldName("scannedPassportNumber")
    var scannedPassportNumber: String,
    @field:SerializedFieldName("scannedYearOfExpirationDate")
    var scannedYearOfExpirationDate: String,
    @field:SerializedFieldName("scannedMonthOfExpirationDate")
    var scannedMonthOfExpirationDate: String,
    @field:SerializedFieldName("scannedDateOfExpirationDate")
    var scannedDateOfExpirationDate: String,
) : Serializable {}
