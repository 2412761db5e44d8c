package app.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * passport 정보
 */
data class PassportRequestPassport(
    @SerializedName("firstName") private val firstName: String,
    @SerializedName("middleName") private val middleName: String,
    @SerializedName("lastName") private val lastName: String,
    @SerializedName("dateOfBirth") private val dateOfBirth: String,
    @SerializedName("gender") private val gender: String,
    @SerializedName("nationality") private val nationality: String,
    @SerializedName("passportNumber") private val passportNumber: String,
    @SerializedName("expireDate") private val expireDate: String,
    @SerializedName("countryOfIssue") private val countryOfIssue: String
)
