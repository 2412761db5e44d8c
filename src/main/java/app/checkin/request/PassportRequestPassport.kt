package app.checkin.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * passport 정보
 */
data class PassportRequestPassport(
    @c_2("firstName") private val firstName: String,
    @c_2("middleName") private val middleName: String,
    @c_2("lastName") private val lastName: String,
    @c_2("dateOfBirth") private val dateOfBirth: String,
    @c_2("gender") private val gender: String,
    @c_2("nationality") private val nationality: String,
    @c_2("passportNumber") private val passportNumber: String,
    @c_2("expireDate") private val expireDate: String,
    @c_2("countryOfIssue") private val countryOfIssue: String
)
