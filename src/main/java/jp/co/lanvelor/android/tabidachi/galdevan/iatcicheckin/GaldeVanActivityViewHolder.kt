package jp.co.lanvelor.android.tabidachi.galdevan.iatcicheckin

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import butterknife.BindView

import app.galdevan.validation.BaseViewBinder

/**
 * View references for the online check-in screen, grouped by area: APIS, FFP, seat, passport,
 * important information, user hints and next. Every property is lateinit, so reading one before
 * binding has set it throws UninitializedPropertyAccessException.
 */
class GaldeVanActivityViewHolder(view: View) : BaseViewBinder(view) {
    /**
     * Each APIS field pairs a container (the ...Area LinearLayout) with its value TextView, so a
     * whole row and its text can be handled through separate references.
     */
    @BindView lateinit var apisAreaRelationshipToEmergencyArea: LinearLayout
    @BindView lateinit var apisAreaRelationshipToEmergencyTextView: TextView
    @BindView lateinit var apisAreaEmergencyPhoneNumberArea: LinearLayout
    @BindView lateinit var apisAreaEmergencyPhoneNumberTextView: TextView
    @BindView lateinit var apisAreaEmergencyNameArea: LinearLayout
    @BindView lateinit var apisAreaEmergencyNameTextView: TextView
    @BindView lateinit var apisAreaOtherEmailAddressArea: LinearLayout
    @BindView lateinit var apisAreaOtherEmailAddress: TextView
    @BindView lateinit var apisAreaEmailAddressMainArea: LinearLayout
    @BindView lateinit var apisAreaEmailAddress: TextView
    @BindView lateinit var apisAreaOtherStayPhoneNumberArea: LinearLayout
    @BindView lateinit var apisAreaOtherStayPhoneNumberTextView: TextView
    @BindView lateinit var apisAreaStayPhoneNumberArea: LinearLayout
    @BindView lateinit var apisAreaStayPhoneNumberTextView: TextView
    @BindView lateinit var apisAreaEmailAddressAndPhoneAumberArea: LinearLayout
    @BindView lateinit var apisAreaZipCodeArea: LinearLayout
    @BindView lateinit var apisAreaZipCodeTextView: TextView
    @BindView lateinit var apisAreaStateArea: LinearLayout
    @BindView lateinit var apisAreaStateNameTextView: TextView
    @BindView lateinit var apisAreaCityArea: LinearLayout
    @BindView lateinit var apisAreaCityTextView: TextView
    @BindView lateinit var apisAreaStreetArea: LinearLayout
    @BindView lateinit var apisAreaStreetTextView: TextView
    @BindView lateinit var apisAreaAddressOfStayArea: LinearLayout
    @BindView lateinit var apisAreaCountryOfResidenceArea: LinearLayout
    @BindView lateinit var apisAreaCountryOfResidenceTextView: TextView
    @BindView lateinit var apisAreaGreenCardExpireDateArea: LinearLayout
    @BindView lateinit var apisAreaGreenCardExpireDateTextView: TextView
    @BindView lateinit var apisAreaGreenCardNumberArea: LinearLayout
    @BindView lateinit var apisAreaGreenCardNumberTextView: TextView
    @BindView lateinit var apisAreaGreenCardArea: LinearLayout
    @BindView lateinit var apisAreaVisaExpireDateArea: LinearLayout
    @BindView lateinit var apisAreaVisaExpireDateTextView: TextView
    @BindView lateinit var apisAreaVisaNumberArea: LinearLayout
    @BindView lateinit var apisAreaVisaNumberTextView: TextView
    @BindView lateinit var apisAreaVisaArea: LinearLayout
    @BindView lateinit var apisAreaRedressNumberArea: LinearLayout
    @BindView lateinit var apisAreaRedressNumberTextView: TextView
    @BindView lateinit var apisAreaKnownTravelerNumberArea: LinearLayout
    @BindView lateinit var apisAreaKnownTravelerNumberTextView: TextView
    @BindView lateinit var apisAreaTransitArea: LinearLayout
    /**
     * Typed as LinearLayout even though the name ends in TextView, so TextView methods such as
     * setText are not available on this reference.
     */
    @BindView lateinit var apisAreaUnregisteredLabelTextView: LinearLayout
    @BindView lateinit var apisAreaRegisteredArea: LinearLayout
    @BindView lateinit var apisOptionalLabelArea: LinearLayout
    @BindView lateinit var ffpArea: LinearLayout
    @BindView lateinit var ffpAreaMileageProgramNameTextView: TextView
    @BindView lateinit var ffpAreaFfpNumberTextView: TextView
    @BindView lateinit var apisButton: Button
    @BindView lateinit var ffpButton: Button
    @BindView lateinit var seatTitleTextView: TextView
    @BindView lateinit var cancellationButtonArea: LinearLayout
    @BindView lateinit var passportAreaPassportNameTextView: TextView
    /**
     * Also a LinearLayout despite the TextView suffix; treat it as a container, not as text.
     */
    @BindView lateinit var passportAreaUnregisteredLabelTextView: LinearLayout
    @BindView lateinit var importantInformationToUsaArea: LinearLayout
    @BindView lateinit var userHintsBody: LinearLayout
    @BindView lateinit var pleaseConfirmPassportInformationTextView: TextView
    @BindView lateinit var importantInformationSecondMessageTextView: TextView
    /**
     * Same as the passport label above: a LinearLayout, not a TextView.
     */
    @BindView lateinit var seatAreaUnregisteredLabelTextView: LinearLayout
    @BindView lateinit var isNotAvailableTextView: TextView
    @BindView lateinit var passengerNameTextView: TextView
    @BindView lateinit var visaGreenCardInformationTextView: TextView
    @BindView lateinit var importantInformationCollapse: LinearLayout
    @BindView lateinit var apisPleaseRegisterPassportTextView: TextView
    @BindView lateinit var passportAreaGenderTextView: TextView
    @BindView lateinit var userHintsSecondMessageTextView: TextView
    @BindView lateinit var importantInformationBody: LinearLayout
    @BindView lateinit var userHintsCollapse: LinearLayout
    @BindView lateinit var passportAreaNationalityTextView: TextView
    /**
     * The APIS, important information and user hints areas are CardViews, unlike most of the other
     * areas, which are LinearLayouts.
     */
    @BindView lateinit var apisArea: CardView
    @BindView lateinit var cannotBeUpdatedTextView: TextView
    @BindView lateinit var passportButton: Button
    @BindView lateinit var flightArea: LinearLayout
    @BindView lateinit var userHintsExpand: LinearLayout
    @BindView lateinit var passportAreaDateOfBirthTextView: TextView
    @BindView lateinit var passportAreaExpireDateTextView: TextView
    @BindView lateinit var importantInformationExpand: LinearLayout
    @BindView lateinit var nextButton: Button
    @BindView lateinit var passportAreaPassportNumberTextView: TextView
    @BindView lateinit var passportAreaCountryOfIssueTextView: TextView
    @BindView lateinit var importantInformationArea: CardView
    @BindView lateinit var userHintsArea: CardView
    @BindView lateinit var seatInsideArea: LinearLayout
    /**
     * Each passport field has its own unregistered-label container, separate from its value
     * TextView, so one field can be marked unregistered on its own.
     */
    @BindView lateinit var passportAreaNameUnregisteredLabelArea: LinearLayout
    @BindView lateinit var passportAreaNationalityUnregisteredLabelArea: LinearLayout
    @BindView lateinit var passportAreaCountryOfIssueUnregisteredLabelArea: LinearLayout
    @BindView lateinit var passportAreaExpireDateUnregisteredLabelArea: LinearLayout
    @BindView lateinit var passportAreaPassportNumberUnregisteredLabelArea: LinearLayout
    @BindView lateinit var passportAreaDateOfBirthUnregisteredLabelArea: LinearLayout
    @BindView lateinit var passportAreaGenderUnregisteredLabelArea: LinearLayout
    @BindView lateinit var nextArea: LinearLayout
    /**
     * Bound as a plain View, so only View-level members such as visibility are reachable through
     * this reference.
     */
    @BindView lateinit var nextAreaShadow: View
}
