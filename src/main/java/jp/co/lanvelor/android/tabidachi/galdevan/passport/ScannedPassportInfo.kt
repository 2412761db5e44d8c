/*
 * Holds the passport fields taken from a scan as plain strings, with the birth and expiration
 * dates each split into three separate parts. Gson maps every property to a JSON key identical to
 * its name, and Serializable lets Java serialization write an instance whole.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.passport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All thirteen properties are non-null mutable Strings with no defaults, so a caller must supply
 * each one. Data-class equals and copy() cover every one of them.
 */
data class ScannedPassportInfo(
    @field:SerializedName("scannedIssuingCountry")
    var scannedIssuingCountry: String,
    @field:SerializedName("scannedFirstName")
    var scannedFirstName: String,
    @field:SerializedName("scannedMiddleName")
    var scannedMiddleName: String,
    @field:SerializedName("scannedLastName")
    var scannedLastName: String,
    @field:SerializedName("scannedYearOfBirth")
    var scannedYearOfBirth: String,
    @field:SerializedName("scannedMonthOfBirth")
    var scannedMonthOfBirth: String,
    @field:SerializedName("scannedDateOfBirth")
    var scannedDateOfBirth: String,
    @field:SerializedName("scannedGender")
    var scannedGender: String,
    @field:SerializedName("scannedNationality")
    var scannedNationality: String,
    @field:SerializedName("scannedPassportNumber")
    var scannedPassportNumber: String,
    @field:SerializedName("scannedYearOfExpirationDate")
    var scannedYearOfExpirationDate: String,
    @field:SerializedName("scannedMonthOfExpirationDate")
    var scannedMonthOfExpirationDate: String,
    @field:SerializedName("scannedDateOfExpirationDate")
    var scannedDateOfExpirationDate: String,
) : Serializable {}
