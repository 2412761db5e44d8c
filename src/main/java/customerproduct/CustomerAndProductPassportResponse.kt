package customerproduct

import com.google.gson.annotations.SerializedName as c_2

/**
 * dateOfBirth and expireDate stay unparsed Strings; middleName is non-null, so an absent one must
 * still be a String.
 */
data class CustomerAndProductPassportResponse(
    @c_2("firstName")
    var firstName: String,
    @c_2("middleName")
    var middleName: String,
    @c_2("lastName")
    var lastName: String,
    @c_2("dateOfBirth")
    var dateOfBirth: String,
    @c_2("gender")
    var gender: String,
    @c_2("nationality")
    var nationality: Nationality,
    @c_2("passportNumber")
    var passportNumber: String,
    @c_2("expireDate")
    var expireDate: String,
    @c_2("countryOfIssue")
    var countryOfIssue: CountryOfIssue
)
