/*
 * Shows the stored passport on the summary screen, one row per field. For each field, bindPassport
 * makes the value text view visible when the data is non-empty and otherwise shows that field's
 * unregistered label area instead. Dates pass through DateInputHelper.formatDate, and gender is
 * mapped from "M"/"F" to localized words. It then labels the passport button from
 * check.isComplete. When check.isUnfilled is true it shows one overall unregistered label and
 * calls hideAllPassportFields, which must come after the per-field steps it overrides.
 */
package checkin.binding

import android.content.Context
import android.view.View
import app.analytics.GaldeVanPassport
import app.galdevan.validation.DateInputHelper
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.iatcicheckin.GaldeVanActivityViewHolder

class PassportBinder(private val context: Context) {

    /**
     * Hides all seven per-field unregistered labels so only the overall label remains; the value
     * text views are not touched here.
     */
    private fun hideAllPassportFields(viewHolder: GaldeVanActivityViewHolder) {
        viewHolder.passportAreaNameUnregisteredLabelArea.visibility = View.GONE
        viewHolder.passportAreaDateOfBirthUnregisteredLabelArea.visibility = View.GONE
        viewHolder.passportAreaGenderUnregisteredLabelArea.visibility = View.GONE
        viewHolder.passportAreaNationalityUnregisteredLabelArea.visibility = View.GONE
        viewHolder.passportAreaPassportNumberUnregisteredLabelArea.visibility = View.GONE
        viewHolder.passportAreaExpireDateUnregisteredLabelArea.visibility = View.GONE
        viewHolder.passportAreaCountryOfIssueUnregisteredLabelArea.visibility = View.GONE
    }

    fun bindPassport(
        viewHolder: GaldeVanActivityViewHolder,
        galdeVanInfoPassport: GaldeVanPassport
    ) {
        // An empty middle name becomes null so listOfNotNull drops it and no double space appears:
        // first "A", middle "", last "B" gives "A B", and middle "C" gives "A C B".
        val passportName = listOfNotNull(
            galdeVanInfoPassport.firstName,
            if (galdeVanInfoPassport.middleName.isNotEmpty()) galdeVanInfoPassport.middleName else null,
            galdeVanInfoPassport.lastName
        ).joinToString(" ")

        // trim is needed because an empty first name and an empty last name still join to a single
        // space, " ", which counts as unregistered only once it is trimmed.
        if (passportName.trim().isNotEmpty()) {
            viewHolder.passportAreaPassportNameTextView.text = passportName
            viewHolder.passportAreaPassportNameTextView.visibility = View.VISIBLE
            viewHolder.passportAreaNameUnregisteredLabelArea.visibility = View.GONE
        } else {
            viewHolder.passportAreaPassportNameTextView.visibility = View.GONE
            viewHolder.passportAreaNameUnregisteredLabelArea.visibility = View.VISIBLE
        }

        if (galdeVanInfoPassport.dateOfBirth.isNotEmpty()) {
            viewHolder.passportAreaDateOfBirthTextView.text =
                DateInputHelper.formatDate(galdeVanInfoPassport.dateOfBirth)
            viewHolder.passportAreaDateOfBirthTextView.visibility = View.VISIBLE
            viewHolder.passportAreaDateOfBirthUnregisteredLabelArea.visibility = View.GONE
        } else {
            viewHolder.passportAreaDateOfBirthTextView.visibility = View.GONE
            viewHolder.passportAreaDateOfBirthUnregisteredLabelArea.visibility = View.VISIBLE
        }

        // Any value other than exactly "M" or "F", including an empty string or a lowercase
        // letter, shows the unregistered label.
        when (galdeVanInfoPassport.gender) {
            "M" -> {
                viewHolder.passportAreaGenderTextView.text =
                    context.getString(R.string.online_checkin_passport_male)
                viewHolder.passportAreaGenderTextView.visibility = View.VISIBLE
                viewHolder.passportAreaGenderUnregisteredLabelArea.visibility = View.GONE
            }

            "F" -> {
                viewHolder.passportAreaGenderTextView.text =
                    context.getString(R.string.online_checkin_passport_female)
                viewHolder.passportAreaGenderTextView.visibility = View.VISIBLE
                viewHolder.passportAreaGenderUnregisteredLabelArea.visibility = View.GONE
            }

            else -> {
                viewHolder.passportAreaGenderTextView.visibility = View.GONE
                viewHolder.passportAreaGenderUnregisteredLabelArea.visibility = View.VISIBLE
            }
        }

        // Nationality counts as registered only when nationalityName is non-empty, and that name
        // is also the text shown.
        if (galdeVanInfoPassport.nationality.nationalityName
                .isNotEmpty()
        ) {
            viewHolder.passportAreaNationalityTextView.text =
                galdeVanInfoPassport.nationality.nationalityName
            viewHolder.passportAreaNationalityTextView.visibility = View.VISIBLE
            viewHolder.passportAreaNationalityUnregisteredLabelArea.visibility = View.GONE
        } else {
            viewHolder.passportAreaNationalityTextView.visibility = View.GONE
            viewHolder.passportAreaNationalityUnregisteredLabelArea.visibility = View.VISIBLE
        }

        // The text written here is what GaldeVanBinder.bindAccessibility later compares with the
        // please-register string.
        if (galdeVanInfoPassport.passportNumber.isNotEmpty()) {
            viewHolder.passportAreaPassportNumberTextView.text =
                galdeVanInfoPassport.passportNumber
            viewHolder.passportAreaPassportNumberTextView.visibility = View.VISIBLE
            viewHolder.passportAreaPassportNumberUnregisteredLabelArea.visibility = View.GONE
        } else {
            viewHolder.passportAreaPassportNumberTextView.visibility = View.GONE
            viewHolder.passportAreaPassportNumberUnregisteredLabelArea.visibility = View.VISIBLE
        }

        if (galdeVanInfoPassport.expireDate.isNotEmpty()) {
            viewHolder.passportAreaExpireDateTextView.text =
                DateInputHelper.formatDate(galdeVanInfoPassport.expireDate)
            viewHolder.passportAreaExpireDateTextView.visibility = View.VISIBLE
            viewHolder.passportAreaExpireDateUnregisteredLabelArea.visibility = View.GONE
        } else {
            viewHolder.passportAreaExpireDateTextView.visibility = View.GONE
            viewHolder.passportAreaExpireDateUnregisteredLabelArea.visibility = View.VISIBLE
        }

        if (galdeVanInfoPassport.countryOfIssue.name.isNotEmpty()) {
            viewHolder.passportAreaCountryOfIssueTextView.text =
                galdeVanInfoPassport.countryOfIssue.name
            viewHolder.passportAreaCountryOfIssueTextView.visibility = View.VISIBLE
            viewHolder.passportAreaCountryOfIssueUnregisteredLabelArea.visibility = View.GONE
        } else {
            viewHolder.passportAreaCountryOfIssueTextView.visibility = View.GONE
            viewHolder.passportAreaCountryOfIssueUnregisteredLabelArea.visibility = View.VISIBLE
        }

        // The label depends only on check.isComplete and not on the per-field results above, so a
        // partly filled passport still shows the register text.
        viewHolder.passportButton.text = if (galdeVanInfoPassport.check.isComplete()) {
            context.getString(R.string.online_checkin_edit_button_text)
        } else {
            context.getString(R.string.online_checkin_register_button_text)
        }

        // This must stay after the field bindings, because those would otherwise set the per-field
        // labels back to visible after hideAllPassportFields cleared them.
        if (galdeVanInfoPassport.check.isUnfilled()) {
            viewHolder.passportAreaUnregisteredLabelTextView.visibility =
                View.VISIBLE
            hideAllPassportFields(viewHolder)
        } else {
            viewHolder.passportAreaUnregisteredLabelTextView.visibility = View.GONE
        }
    }
}
