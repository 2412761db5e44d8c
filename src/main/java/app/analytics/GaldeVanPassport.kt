/*
 * Holds passport details as strings plus nested nationality and issuing-country records, and
 * attaches a PassportCheck that judges how filled in they are. The checks read the fields each
 * time they are called, and since every field is a val, their results stay the same for a given
 * passport.
 */
package app.analytics

data class GaldeVanPassport(
    val firstName: String,
    val middleName: String,
    val lastName: String,
    val dateOfBirth: String,
    val gender: String,
    val nationality: GaldeVanNationality,
    val passportNumber: String,
    val expireDate: String,
    val countryOfIssue: CountryOfIssue) {

    /**
     * As an inner class, the check reads this passport's own fields; each passport builds its own
     * instance.
     */
    var check: PassportCheck = PassportCheck()

    inner class PassportCheck {
        // True only if every listed field is empty, using nationality and country names;
        // middleName is ignored.
        fun isUnfilled(): Boolean {
            return (
                    firstName.isEmpty() &&
                            lastName.isEmpty() &&
                            dateOfBirth.isEmpty() &&
                            gender.isEmpty() &&
                            nationality.nationalityName.isEmpty() &&
                            passportNumber.isEmpty() &&
                            expireDate.isEmpty() &&
                            countryOfIssue.name.isEmpty())
        }

        // Uses codes rather than names, so a passport can be neither unfilled nor complete.
        fun isComplete(): Boolean {
            return (
                    firstName.isNotEmpty() &&
                            lastName.isNotEmpty() &&
                            dateOfBirth.isNotEmpty() &&
                            gender.isNotEmpty() &&
                            nationality.nationalityCode.isNotEmpty() &&
                            passportNumber.isNotEmpty() &&
                            expireDate.isNotEmpty() &&
                            countryOfIssue.code.isNotEmpty())
        }

        // Exact, case-sensitive match: "usa" returns false.
        fun isIssuedByUsa(): Boolean {
            return nationality.nationalityCode == "USA"
        }
    }
}
