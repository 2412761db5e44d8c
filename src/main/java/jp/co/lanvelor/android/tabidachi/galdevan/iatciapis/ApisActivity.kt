/*
 * Runs a form screen where a passenger enters travel document, stay address, phone, emergency
 * contact and mail details, checks them against the stored CheckinInfoStore.apisInfo, and sends
 * them with galdeVanApi.reserveSeat. onCreate inflates the layout, binds views, takes services
 * from the application's locator objects, sets up the shared ApisFormBinder and subscribes to the
 * LiveDataProvider document and stay type events that fill the two selector labels. Choices made
 * in bottom sheets and picker screens come back as displayed text, and most checks turn that text
 * back into enums by comparing it with localized string resources. Pressing register runs
 * isRegistrationValid, then buildApisRequest and reserveSeat on the main dispatcher, stores the
 * returned product and finishes. If the form is not valid, applyOptionalFields and
 * updateFormFields mark the failing fields instead. The state involved is the CheckinInfoStore
 * singleton plus whatever text the viewHolder widgets hold.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.iatciapis

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import analytics2.AnalyticsTracker
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import app.analytics.ApisInfo
import app.analytics.CheckinInfoStore
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import app.galdevan.country.CountryListProvider
import app.checkin.flight.toFlightRequestConfig
import java.io.Serializable
import java.net.UnknownHostException
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.galdevan.ApisDocumentType
import jp.co.lanvelor.android.tabidachi.galdevan.ApisStayType
import jp.co.lanvelor.android.tabidachi.galdevan.ApisType
import jp.co.lanvelor.android.tabidachi.galdevan.api.GaldeVanApiClient
import jp.co.lanvelor.android.tabidachi.galdevan.error.CommonErrorActivity
import jp.co.lanvelor.android.tabidachi.galdevan.list.country.CountryAndRegionActivity
import jp.co.lanvelor.android.tabidachi.galdevan.list.country.CountryAndRegionEnum
import jp.co.lanvelor.android.tabidachi.galdevan.list.privinex.PriviNexActivity
import jp.co.lanvelor.android.tabidachi.galdevan.list.privinex.PriviNexEnum
import jp.co.lanvelor.android.tabidachi.galdevan.list.relationship.RelationshipActivity
import jp.co.lanvelor.android.tabidachi.galdevan.list.relationship.RelationshipEnum
import jp.co.lanvelor.android.tabidachi.galdevan.list.state.StateActivity
import jp.co.lanvelor.android.tabidachi.galdevan.list.state.StateEnum
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import app.checkin.request.GaldeVanRequestConfiguration
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import app.galdevan.validation.DateInputHelper
import app.galdevan.validation.FormValidator

/**
 * Declared open, as are many of its checks, so a subclass can replace single validation or request
 * steps. viewHolder, viewDisplayController and the services are lateinit and set in onCreate, so
 * no method that reads them may run before onCreate.
 */
open class ApisActivity : AppCompatActivity() {

  /**
   * Assigned in onCreate from the application's service locator; only the register flow calls
   * reserveSeat on it.
   */
  lateinit var galdeVanApi: GaldeVanApiClient
  private lateinit var timeSource: TimeSource
  private lateinit var countryAndRegionListApi: CountryListProvider
  private lateinit var analytics: AnalyticsTracker
  private lateinit var galdeVanInfoUpdater: CheckinInfoStore.CheckinInfoMapper
  /**
   * After onCreate this is the same binder object that set up the input fields; every error flag
   * for a field is set or cleared through it.
   */
  lateinit var viewDisplayController: ApisFormBinder

  /**
   * Covers the whole form while a request runs. It is shown on register, hidden on a network
   * failure, and hidden again whenever any result reaches onActivityResult.
   */
  @BindView(R.id.loading_spinner_view_cover_whole_area) lateinit var loadingSpinnerView: RelativeLayout
  @BindView(R.id.toolbar) lateinit var toolBar: Toolbar
  /**
   * Wraps the inflated layout in onCreate; every field value this class reads or writes goes
   * through it.
   */
  lateinit var viewHolder: ApisActivityViewHolder

  /**
   * When consume() yields null the label keeps its value. The label text is the only record of the
   * chosen document type, because later code reads it back with ApisDocumentType.findByLabel.
   */
  private val documentTypeObserver =
      Observer<LiveDataProvider.LiveDataEvent<ApisDocumentType>> { t ->
        t.consume()?.let { documentType ->
          viewHolder.documentTextView.text =
              when (documentType) {
                ApisDocumentType.VISA -> getString(ApisDocumentType.VISA.stringId)
                ApisDocumentType.GREEN_CARD -> getString(ApisDocumentType.GREEN_CARD.stringId)
                ApisDocumentType.ESTA -> getString(ApisDocumentType.ESTA.stringId)
              }
        }
      }

  /**
   * Works the same way for the stay type label and also keeps that label on one line, cutting long
   * text at the end.
   */
  private val stayTypeObserver =
      Observer<LiveDataProvider.LiveDataEvent<ApisStayType>> { t ->
        t.consume()?.let { stayType ->
          viewHolder.stayTypeTextView.text =
              when (stayType) {
                ApisStayType.STAY -> getString(ApisStayType.STAY.stringId)
                ApisStayType.TRANSIT -> getString(ApisStayType.TRANSIT.stringId)
              }
          viewHolder.stayTypeTextView.isSingleLine = true
          viewHolder.stayTypeTextView.ellipsize = TextUtils.TruncateAt.END
        }
      }

  /**
   * Compares the displayed label with the localized STAY string, so the answer depends on the
   * label having been set from the same resource.
   */
  private fun isStaySelected(): Boolean =
      viewHolder.stayTypeTextView.text.toString() == getString(ApisStayType.STAY.stringId)

  /**
   * With no apisInfo there is nothing to check and the form counts as valid. For a TO_USA trip the
   * document and stay rules in needsAdditionalInfo must pass, and so must the redress and known
   * traveler fields (isStayAddressBlank reads the known traveler field). Other trips need only
   * those last two checks.
   */
  open fun isRegistrationValid(): Boolean {
    return CheckinInfoStore.apisInfo?.let { galdeVanInfoApis ->
      val galdeVanPassengerStore = CheckinInfoStore.requirePassportInfo()
      val apisTypes = galdeVanInfoApis.apisTypes

      if (apisTypes.contains(ApisType.TO_USA)) {
        needsAdditionalInfo(galdeVanPassengerStore.check.isIssuedByUsa(), galdeVanInfoApis) &&
            !isRedressNumberBlank() &&
            !isStayAddressBlank()
      } else {
        !isStayAddressBlank() && !isRedressNumberBlank()
      }
    } ?: true
  }

  /**
   * True when FormValidator says the mail address and its confirmation do not match.
   */
  open fun isMailAddressMismatch(
      mailAddressEditText: EditText,
      confirmationMailAddressEditText: EditText
  ): Boolean {
    return !FormValidator.isMailConfirmationMatch(
        mailAddressEditText.text.toString(), confirmationMailAddressEditText.text.toString())
  }

  /**
   * Matches on the localized country name shown in the dial-in row. A name that matches no enum
   * gives false.
   */
  fun isJapanPriviNex(priviNexCountryName: String): Boolean {
    return findPriviNexEnum(priviNexCountryName) == PriviNexEnum.JPN
  }

  /**
   * Maps the displayed relationship label back to its enum. The UNSELECTED entry becomes null so
   * the request leaves the field empty; any other entry becomes its enum name.
   */
  fun getRelationship(): String? {
    val relationString =
        RelationshipEnum.fromLabel(viewHolder.relationshipTextView.text.toString(), this)
    return if (relationString == RelationshipEnum.UNSELECTED) {
      null
    } else relationString.name
  }

  /**
   * Scans every PriviNexEnum and compares its localized name with the given text. It returns null
   * when nothing matches, for example while the label still shows placeholder text.
   */
  open fun findPriviNexEnum(priviNexCountryName: String): PriviNexEnum? {
    return PriviNexEnum.values().find { getString(it.countryNameResourceId) == priviNexCountryName }
  }

  /**
   * Gives the country code whose localized name equals the residence label, or an empty string
   * when no entry matches.
   */
  fun findCountryCode(): String {
    return CountryAndRegionEnum.values()
        .find { getString(it.countryNameResourceId) == viewHolder.countryOfResidenceTextView.text.toString() }
        ?.countryCode ?: ""
  }

  /**
   * Same lookup for the stay state label. An unmatched or unset label gives an empty string.
   */
  fun findStateCode(): String {
    return StateEnum.values()
        .find { getString(it.stateNameResourceId) == viewHolder.addressOfStayStateNameTextView.text.toString() }
        ?.stateCode ?: ""
  }

  /**
   * true means the document type selector was tapped and false the stay type selector. The current
   * choice goes into the dialog arguments so the sheet can open with it preselected.
   */
  open fun createApisBottomSheet(isFromApisButton: Boolean): ApisBottomSheetDialog {
    val selectedItem =
        when (isFromApisButton) {
          true ->
              ApisDocumentType.findByLabel(viewHolder.documentTextView.text.toString(), this)
          false ->
              ApisStayType.findByLabel(viewHolder.stayTypeTextView.text.toString(), this)
        }

    val apisBottomSheetDialog = ApisBottomSheetDialog()

    val bundle = Bundle()
    bundle.putSerializable(APIS_BOTTOM_SHEET_SELECTED_ITEM, selectedItem)
    apisBottomSheetDialog.arguments = bundle
    return apisBottomSheetDialog
  }

  /**
   * Builds the request from the form and from the stored apisInfo, and returns null only when
   * apisInfo is missing. Four change flags decide which groups of contact fields are filled and
   * which are sent as null.
   */
  open fun buildApisRequest(): GaldeVanRequestConfiguration.ApisGaldeVanRequestConfiguration? {
    val priviNex = findPriviNexEnum(viewHolder.emergencyPriviNexCountryNameTextView.text.toString())
    val relationship = getRelationship()
    val updatedMailAddress = viewHolder.mailAddressEditText.text.toString()
    // The store is checked first, so no passenger or form data is read when there is nothing to
    // update.
    val apisInfo = CheckinInfoStore.apisInfo ?: return null
    // The stay flag compares the typed number with the first ctcmList entry, the emergency flag
    // compares with the first pctcList entry, and both depend on list size as their helpers
    // describe.
    val isUpdateGaldeVanStay = isStayPhoneChanged(
        apisInfo,
        viewHolder.stayPhoneNumberEditText.text.toString(),
        viewHolder.stayPriviNexNumberTextView.text.toString())
    val isUpdateGaldeVanEmergency = isEmergencyContactChanged(
        apisInfo,
        viewHolder.emergencyPhoneNumberEditText.text.toString(),
        priviNex,
        viewHolder.emergencyPhoneNumberNameEditText.text.toString(),
        relationship)
    // isUpdateGaldeVanMail is true when no ctceList entry has the typed address (ignoring case).
    // isUpdateStayInfo comes from the first skList entry.
    val isUpdateGaldeVanMail = isMailAddressMissing(apisInfo, updatedMailAddress)
    val isUpdateStayInfo = isMailAddressChanged(apisInfo, updatedMailAddress)
    val uci = CheckinInfoStore.requirePassengerInfo().uci
    val firstName = CheckinInfoStore.requirePassengerInfo().firstName
    val lastName = CheckinInfoStore.requirePassengerInfo().lastName
    val passengerType = CheckinInfoStore.requirePassengerInfo().passengerType
    val flights = CheckinInfoStore.requireFlightList().map { it.toFlightRequestConfig() }
    val apisTypes = CheckinInfoStore.apisInfo!!.apisTypes
    val documentType = ApisDocumentType.findByLabel(viewHolder.documentTextView.text.toString(), this)
    // Free-text codes and numbers are sent upper-cased, so "ab12" is sent as "AB12".
    val visaNumber = viewHolder.visaNumberEditText.text.toString().uppercase()
    val visaExpirationDate =
        DateInputHelper.buildDateString(
            viewHolder.visaExpireDateYearEditText,
            viewHolder.visaExpireDateMonthEditText,
            viewHolder.visaExpireDateDateEditText)
    val visaCountryOfIssue = CheckinInfoStore.apisInfo?.visa?.countryOfIssue?.code
    val greenCardNumber = viewHolder.greenCardNumberEditText.text.toString().uppercase()
    val greenCardExpiryDate =
        (DateInputHelper.buildDateString(
            viewHolder.greenCardExpireDateYearEditText,
            viewHolder.greenCardExpireDateMonthEditText,
            viewHolder.greenCardExpireDateDateEditText))
    val greenCardCountryOfIssue =
        CheckinInfoStore.apisInfo?.greenCard?.countryOfIssue?.code
    val redressNumber = viewHolder.redressNumberEditText.text.toString().uppercase()
    val knownTravellerNumber = viewHolder.knownTravelerNumberEditText.text.toString().uppercase()
    val nationality = CheckinInfoStore.requirePassportInfo().nationality.nationalityCode
    // The street, city, state and zip fields are read only for a STAY choice. For TRANSIT they are
    // sent as empty strings, while the residence country is always looked up.
    val stayAddressStreet = if (isStaySelected()) viewHolder.addressOfStayStreetEditText.text.toString().uppercase() else ""
    val stayAddressCity = if (isStaySelected()) viewHolder.addressOfStayCityEditText.text.toString().uppercase() else ""
    val stayAddressState = if (isStaySelected()) findStateCode() else ""
    val stayAddressZipCode = if (isStaySelected()) viewHolder.addressOfStayZipCodeEditText.text.toString().uppercase() else ""
    val stayAddressCountry = findCountryCode()

    // For a JPN dial-in code the typed number loses one leading zero: "09012345678" is sent as
    // "9012345678".
    val stayPhoneNumber =
        if (isUpdateGaldeVanStay) formatPhoneNumber(
            viewHolder.stayPhoneNumberEditText,
            viewHolder.stayPriviNexCountryNameTextView)
        else null
    val stayPriviNex =
        if (isUpdateGaldeVanStay) findPriviNexEnum(viewHolder.stayPriviNexCountryNameTextView.text.toString())
        else null
    // These four values are copied from the first stored ctcmList entry and are sent only together
    // with a changed stay phone.
    val stayPhoneNumberLanguage = if (isUpdateGaldeVanStay) getFirstLanguageCode(apisInfo) else null
    val documentExpirationDate =
        if (isUpdateGaldeVanStay) getFirstDocumentExpiry(apisInfo) else null
    val documentNumber = if (isUpdateGaldeVanStay) getFirstDocumentNumber(apisInfo) else null
    val documentCountry = if (isUpdateGaldeVanStay) getFirstDocumentIssuers(apisInfo) else null
    val emergencyPhoneNumber =
        if (isUpdateGaldeVanEmergency) formatPhoneNumber(
            viewHolder.emergencyPhoneNumberEditText,
            viewHolder.emergencyPriviNexCountryNameTextView)
        else null
    val emergencyPriviNex =
        if (isUpdateGaldeVanEmergency) findPriviNexEnum(viewHolder.emergencyPriviNexCountryNameTextView.text.toString())
        else null
    val emergencyPhoneNumberName =
        if (isUpdateGaldeVanEmergency) viewHolder.emergencyPhoneNumberNameEditText.text.toString().uppercase()
        else null
    val emergencyTravelerRelationship =
        if (isUpdateGaldeVanEmergency) getRelationship()
        else null
    // The typed address is sent if it is new to ctceList or differs from the first skList entry.
    // Its language code, however, is added only in the first case.
    val mailAddress = if (isUpdateGaldeVanMail || isUpdateStayInfo) updatedMailAddress else null
    val mailAddressLanguage = if (isUpdateGaldeVanMail) getLanguageCode() else null
    // These three values come from the first stored skList entry and accompany a mail change found
    // through skList.
    val mailType = if (isUpdateStayInfo) getStayPurposeCode(apisInfo) else null
    val stayPeriod = if (isUpdateStayInfo) getFirstStayPostalCode(apisInfo) else null
    val stayRegion = if (isUpdateStayInfo) getFirstStayCity(apisInfo) else null
    val stayMeetingPlace = if (isUpdateStayInfo) getFirstStayStreets(apisInfo) else null

    // The constructor arguments are positional, so this order must match the parameter order of
    // ApisGaldeVanRequestConfiguration exactly.
    return GaldeVanRequestConfiguration.ApisGaldeVanRequestConfiguration(
        uci,
        firstName,
        lastName,
        passengerType,
        flights,
        apisTypes,
        documentType,
        visaNumber,
        visaExpirationDate,
        visaCountryOfIssue,
        greenCardNumber,
        greenCardExpiryDate,
        greenCardCountryOfIssue,
        redressNumber,
        knownTravellerNumber,
        nationality,
        stayAddressStreet,
        stayAddressCity,
        stayAddressState,
        stayAddressZipCode,
        stayAddressCountry,
        stayPhoneNumber,
        stayPriviNex,
        stayPhoneNumberLanguage,
        documentExpirationDate,
        documentNumber,
        documentCountry,
        emergencyPhoneNumber,
        emergencyPriviNex,
        emergencyPhoneNumberName,
        emergencyTravelerRelationship,
        mailAddress,
        mailAddressLanguage,
        mailType,
        stayPeriod,
        stayRegion,
        stayMeetingPlace)
  }

  /**
   * Returns false unless hasChangedFields passes, which means every contact check that applies is
   * valid. After that the rules depend on document type, stay type and whether the document was
   * issued in the USA. isFieldNotEmpty returns true for a field that fails, so !isFieldNotEmpty
   * means the field is valid.
   */
  open fun needsAdditionalInfo(
      isNationalityUsa: Boolean,
      galdeVanInfoApis: ApisInfo
  ): Boolean {
    val documentType = ApisDocumentType.findByLabel(viewHolder.documentTextView.text.toString(), this)
    val stayType = ApisStayType.findByLabel(viewHolder.stayTypeTextView.text.toString(), this)
    // For a US-issued document only the stay address matters. STAY needs valid street, city and
    // zip code, and TRANSIT needs nothing more.
    if (hasChangedFields(galdeVanInfoApis) && isNationalityUsa) {
      return when (stayType) {
        ApisStayType.STAY ->
            !isFieldNotEmpty(viewHolder.addressOfStayStreetEditText) &&
                !isFieldNotEmpty(viewHolder.addressOfStayCityEditText) && !isStayCityBlank()
        ApisStayType.TRANSIT -> true
      }
    } else if (hasChangedFields(galdeVanInfoApis) && !isNationalityUsa) {
      return when (documentType) {
        ApisDocumentType.VISA -> {
          when (stayType) {
            ApisStayType.STAY -> {
              // An unchecked expiry box means a date was entered, so the visa date must pass
              // isValidLongExpiryDate. A checked box skips the date check.
              if (isUnchecked(viewHolder.visaExpireDateCheckBox)) {
                !isVisaNumberBlank() &&
                    !isPassportExpired() &&
                    !isFieldNotEmpty(viewHolder.addressOfStayStreetEditText) &&
                    !isFieldNotEmpty(viewHolder.addressOfStayCityEditText) &&
                    !isStayCityBlank() &&
                    !isRedressNumberBlank()
              } else {
                !isVisaNumberBlank() &&
                    !isFieldNotEmpty(viewHolder.addressOfStayStreetEditText) &&
                    !isFieldNotEmpty(viewHolder.addressOfStayCityEditText) &&
                    !isStayCityBlank() &&
                    !isRedressNumberBlank()
              }
            }
            ApisStayType.TRANSIT -> {
              if (isUnchecked(viewHolder.visaExpireDateCheckBox)) {
                !isVisaNumberBlank() &&
                    !isPassportExpired() &&
                    !isRedressNumberBlank()
              } else {
                !isVisaNumberBlank() && !isRedressNumberBlank()
              }
            }
          }
        }
        // The green card branches check the number, the green card date (through
        // isStayPassportExpired) and the address, but not the redress number.
        ApisDocumentType.GREEN_CARD -> {
          when (stayType) {
            ApisStayType.STAY -> {
              if (isUnchecked(viewHolder.greenCardExpireDateCheckBox)) {
                !isGreenCardNumberBlank() &&
                    !isStayPassportExpired() &&
                    !isFieldNotEmpty(viewHolder.addressOfStayStreetEditText) &&
                    !isFieldNotEmpty(viewHolder.addressOfStayCityEditText) &&
                    !isStayCityBlank()
              } else {
                !isGreenCardNumberBlank() &&
                    !isFieldNotEmpty(viewHolder.addressOfStayStreetEditText) &&
                    !isFieldNotEmpty(viewHolder.addressOfStayCityEditText) &&
                    !isStayCityBlank()
              }
            }
            ApisStayType.TRANSIT -> {
              if (isUnchecked(viewHolder.greenCardExpireDateCheckBox)) {
                !isGreenCardNumberBlank() && !isStayPassportExpired()
              } else {
                !isGreenCardNumberBlank()
              }
            }
          }
        }
        // ESTA needs no document number or date. Only the address for STAY and the redress number
        // are checked.
        ApisDocumentType.ESTA -> {
          when (stayType) {
            ApisStayType.STAY ->
                !isFieldNotEmpty(viewHolder.addressOfStayStreetEditText) &&
                    !isFieldNotEmpty(viewHolder.addressOfStayCityEditText) &&
                    !isStayCityBlank() &&
                    !isRedressNumberBlank()
            ApisStayType.TRANSIT ->
                !isRedressNumberBlank()
          }
        }
      }
    }
    return false
  }

  /**
   * isEdited false keeps the number exactly as typed. That lets isGaldeVanDataChanged compare
   * unchanged numbers without the leading zero being stripped.
   */
  open fun formatPhoneNumber(
      phoneNumberEditText: EditText,
      priviNexTextView: TextView,
      isEdited: Boolean = true
  ): String {
    val priviNex = findPriviNexEnum(priviNexTextView.text.toString())
    val formattedPhoneNumber = phoneNumberEditText.text.toString()
    return if (priviNex == PriviNexEnum.JPN && isEdited) {
      formattedPhoneNumber.removePrefix("0")
    } else {
      formattedPhoneNumber
    }
  }

  /**
   * Like the five getters below, this reads one field of the first list entry and gives null when
   * the list is null or empty.
   */
  fun getFirstStayCity(galdeVanInfoApis: ApisInfo): String? {
    return galdeVanInfoApis.skList?.firstOrNull()?.numberInParty
  }

  fun getFirstStayPostalCode(galdeVanInfoApis: ApisInfo): String? {
    return galdeVanInfoApis.skList?.firstOrNull()?.primeId
  }

  fun getFirstStayStreets(galdeVanInfoApis: ApisInfo): List<String>? {
    return galdeVanInfoApis.skList?.firstOrNull()?.serviceFreeText
  }

  fun getFirstDocumentNumber(galdeVanApis: ApisInfo) =
      galdeVanApis.ctcmList?.firstOrNull()?.numberInParty

  fun getFirstDocumentExpiry(galdeVanApis: ApisInfo) =
      galdeVanApis.ctcmList?.firstOrNull()?.primeId

  fun getFirstDocumentIssuers(galdeVanApis: ApisInfo): List<String>? =
      galdeVanApis.ctcmList?.firstOrNull()?.serviceFreeText

  /**
   * Uses the device locale: "JA" when it is Japanese and "EN" otherwise.
   */
  fun getLanguageCode() =
      if (LocaleUtil.isJapaneseLocale()) JAPANESE_LANGUAGE_CODE else ENGLISH_LANGUAGE_CODE

  /**
   * Uses the first skList entry's mailType when there is one, and otherwise the locale-based
   * constant.
   */
  fun getStayPurposeCode(galdeVanInfoApis: ApisInfo) =
      galdeVanInfoApis.skList?.firstOrNull()?.mailType
          ?: if (LocaleUtil.isJapaneseLocale()) STAY_JAPANESE_LANGUAGE_CODE
          else STAY_ENGLISH_LANGUAGE_CODE

  /**
   * Uses the first ctcmList entry's language when present, and otherwise falls back to the device
   * locale in the same way as getLanguageCode.
   */
  fun getFirstLanguageCode(galdeVanApis: ApisInfo) =
      galdeVanApis.ctcmList?.firstOrNull()?.lang
          ?: if (LocaleUtil.isJapaneseLocale()) JAPANESE_LANGUAGE_CODE
          else ENGLISH_LANGUAGE_CODE

  /**
   * The tag given to show() tells the two bottom sheets from this screen apart in the fragment
   * manager.
   */
  @OnClick
  fun didClickApisButton() {
    createApisBottomSheet(true)
        .show(supportFragmentManager, APIS_BOTTOM_SHEET_FROM_DOCUMENT_TYPE_TAG)
  }

  /**
   * The analytics event is sent on every tap, whether or not the form is valid. A valid form
   * clears old field errors before the request starts, and an invalid one shows a toast and marks
   * each failing field.
   */
  @OnClick
  fun didClickApisRegisterButton() {
    analytics.trackEvent(R.string.analytics_online_checkin_immigration_register)
    if (isRegistrationValid()) {
      viewDisplayController.resetFieldErrors(viewHolder)
      loadingSpinnerView.visibility = View.VISIBLE
      lifecycleScope.launch(Dispatchers.Main) {
        // A null request means apisInfo disappeared after validation. The generic error screen
        // opens, and its result later hides the spinner.
        val apisRequest = buildApisRequest()
        if (apisRequest == null) {
          startActivityForResult(
              Intent(this@ApisActivity, CommonErrorActivity::class.java),
              REQUEST_CODE_ERROR_ACTIVITY)
          return@launch
        }
        // runCatching also catches cancellation, so ensureActive rethrows it when lifecycleScope
        // has been cancelled. Without it, a destroyed activity could still start screens or call
        // finish.
        val apisResult = runCatching { galdeVanApi.reserveSeat(apisRequest).await() }
        ensureActive()
        // A successful call can still hold no product. Only a product is stored; the screen then
        // reports RESULT_OK and closes.
        apisResult.onSuccess { result ->
          val customerProduct = result.getOrNull()
          if (customerProduct != null) {
            // The product goes into the check-in store with shouldUpdateUciAndDid set to false.
            galdeVanInfoUpdater(customerProduct, shouldUpdateUciAndDid = false)
            setResult(RESULT_OK)
            finish()
          } else {
            startActivityForResult(
                Intent(this@ApisActivity, CommonErrorActivity::class.java),
                REQUEST_CODE_ERROR_ACTIVITY)
          }
        }
        // Only an unknown host is treated as a lost connection: the form stays open with a toast
        // so the user can try again. Any other failure opens the error screen.
        apisResult.onFailure { e ->
          if (e is UnknownHostException) {
            loadingSpinnerView.visibility = View.GONE
            CustomToast(this@ApisActivity, R.string.no_network_connection, Toast.LENGTH_LONG).show()
          } else {
            startActivityForResult(
                Intent(this@ApisActivity, CommonErrorActivity::class.java),
                REQUEST_CODE_ERROR_ACTIVITY)
          }
        }
      }
    } else {
      val message = getString(R.string.online_checkin_error_format_does_not_match)
      CustomToast(this, message, Toast.LENGTH_LONG).show()
      applyOptionalFields()
    }
  }

  @OnClick
  fun didClickConfirmationMailAddressInfoIcon() {
    openMailAddressInfo()
  }

  /**
   * The country list is sent as a Serializable extra together with the title. The choice comes
   * back under REQUEST_CODE_COUNTRY_OF_RESIDENCE.
   */
  @OnClick
  fun didClickCountryOfResidenceTextView() {
    val countryAndRegionList = countryAndRegionListApi.getCountries()
    val intent = Intent(this, CountryAndRegionActivity::class.java)
    intent.putExtra(ON_COUNTRY_AND_REGION_LIST, countryAndRegionList as Serializable)
    intent.putExtra(
        CHOSEN_COUNTRY_AND_REGION_TITLE,
        getString(R.string.online_checkin_country_of_residence_title))
    startActivityForResult(intent, REQUEST_CODE_COUNTRY_OF_RESIDENCE)
  }

  /**
   * Both dial-in rows open the same picker. The boolean extra and the separate request code decide
   * which row onActivityResult fills.
   */
  @OnClick
  fun didClickPriviNexTextView() {
    val priviNexIntent = Intent(this, PriviNexActivity::class.java)
    priviNexIntent.putExtra(DIAL_IN_CODE_FROM_STAY_PHONE_NUMBER, true)
    startActivityForResult(priviNexIntent, REQUEST_CODE_DIAL_IN_CODE)
  }

  @OnClick
  fun didClickEmergencyPriviNexTextView() {
    val priviNexIntent = Intent(this, PriviNexActivity::class.java)
    priviNexIntent.putExtra(DIAL_IN_CODE_FROM_STAY_PHONE_NUMBER, false)
    startActivityForResult(priviNexIntent, REQUEST_CODE_EMERGENCY_DIAL_IN_CODE)
  }

  /**
   * The visa and green card info icons open the same page, and so do the redress and known
   * traveler icons below.
   */
  @OnClick
  fun didClickGreenCardInfoIcon() {
    openWebView(R.string.WEBVIEW_APIS_VISA_AND_GREEN_CARD_INFO_URL)
  }

  @OnClick
  fun didClickKnownTravelerNumberInfoIcon() {
    openWebView(R.string.WEBVIEW_APIS_REDRESS_NUMBER_AND_KNOWN_TRAVELER_NUMBER_INFO_URL)
  }

  @OnClick
  fun didClickMailAddressInfoIcon() {
    openMailAddressInfo()
  }

  @OnClick
  fun didClickPrivacyPolicy() {
    openWebView(R.string.WEBVIEW_PRIVACY_POLICY_URL)
  }

  @OnClick
  fun didClickRedressNumberInfoIcon() {
    openWebView(R.string.WEBVIEW_APIS_REDRESS_NUMBER_AND_KNOWN_TRAVELER_NUMBER_INFO_URL)
  }

  @OnClick
  fun didClickRelationshipTextView() {
    startActivityForResult(Intent(this, RelationshipActivity::class.java), REQUEST_CODE_RELATIONSHIP)
  }

  @OnClick
  fun didClickStateNameTextView() {
    startActivityForResult(Intent(this, StateActivity::class.java), REQUEST_CODE_STATE_NAME)
  }

  @OnClick
  open fun didClickStayButton() {
    createApisBottomSheet(false).show(supportFragmentManager, APIS_BOTTOM_SHEET_FROM_STAY_TYPE_TAG)
  }

  @OnClick
  fun didClickVisaInfoIcon() {
    openWebView(R.string.WEBVIEW_APIS_VISA_AND_GREEN_CARD_INFO_URL)
  }

  /**
   * Shows error state for each field. Document fields depend on the chosen type, address fields
   * are checked only for STAY, mail fields only when skList has at most one entry, stay phone only
   * when ctcmList has at most one entry, and emergency contact fields always. Like
   * needsAdditionalInfo, it passes true to a setter when the field fails.
   */
  open fun updateFormFields(galdeVanInfoApis: ApisInfo) {
    val documentType = ApisDocumentType.findByLabel(viewHolder.documentTextView.text.toString(), this)
    val holder = viewHolder

    when (documentType) {
      ApisDocumentType.VISA -> {
        viewDisplayController.setVisaNumberError(viewHolder, isVisaNumberBlank())
        if (isUnchecked(holder.visaExpireDateCheckBox)) {
          // The visa date is read from the visa expiry fields, and its error is shown only when
          // the expiry box is unchecked.
          viewDisplayController.setVisaExpireDateErrors(viewHolder, isPassportExpired())
        }
        if (isStaySelected()) {
          viewDisplayController.setStreetError(viewHolder, isFieldNotEmpty(holder.addressOfStayStreetEditText))
          viewDisplayController.setCityError(viewHolder, isFieldNotEmpty(holder.addressOfStayCityEditText))
          // isStayCityBlank checks the zip code field, so its result goes to the zip code error.
          viewDisplayController.setZipCodeError(viewHolder, isStayCityBlank())
        }
      }
      ApisDocumentType.GREEN_CARD -> {
        viewDisplayController.setGreenCardNumberError(viewHolder, isGreenCardNumberBlank())
        if (isUnchecked(holder.greenCardExpireDateCheckBox)) {
          // isStayPassportExpired reads the green card expiry fields, so this marks the green card
          // date.
          viewDisplayController.setGreenCardExpireDateErrors(viewHolder, isStayPassportExpired())
        }
        if (isStaySelected()) {
          viewDisplayController.setStreetError(viewHolder, isFieldNotEmpty(holder.addressOfStayStreetEditText))
          viewDisplayController.setCityError(viewHolder, isFieldNotEmpty(holder.addressOfStayCityEditText))
          viewDisplayController.setZipCodeError(viewHolder, isStayCityBlank())
        }
      }
      ApisDocumentType.ESTA -> {
        if (isStaySelected()) {
          viewDisplayController.setStreetError(viewHolder, isFieldNotEmpty(holder.addressOfStayStreetEditText))
          viewDisplayController.setCityError(viewHolder, isFieldNotEmpty(holder.addressOfStayCityEditText))
          viewDisplayController.setZipCodeError(viewHolder, isStayCityBlank())
        }
      }
    }

    if (hasAtMostOneStay(galdeVanInfoApis)) {
      viewDisplayController.setMailAddressError(
          viewHolder,
          isMailAddressBlank(viewHolder.mailAddressEditText),
          isMailAddressBlank(viewHolder.confirmationMailAddressEditText),
          isMailAddressMismatch(viewHolder.mailAddressEditText, viewHolder.confirmationMailAddressEditText))
    }
    // True only when ctcmList has at most one entry and the contact info fails isValidContactNumbers.
    // It is passed as a flag to both phone error setters.
    val isDocumentExpirationDateChanged = hasAtMostOneDocument(galdeVanInfoApis) &&
        isGaldeVanDataChanged(galdeVanInfoApis, viewHolder)
    // The stay phone errors use the typed number together with the "+code" text of the stay
    // dial-in row, and the Japan flag comes from that row's country name.
    if (hasAtMostOneDocument(galdeVanInfoApis)) {
      val stayPhoneNumber = viewHolder.stayPhoneNumberEditText.text.toString()
      val stayPriviNex = viewHolder.stayPriviNexNumberTextView.text.toString()
      viewDisplayController.setStayPhoneNumberError(
          viewHolder,
          !FormValidator.matchesEmergencyNumberFormat(stayPhoneNumber, stayPriviNex),
          !FormValidator.isValidPhoneNumber(stayPhoneNumber, stayPriviNex),
          isDocumentExpirationDateChanged,
          isJapanPriviNex(viewHolder.stayPriviNexCountryNameTextView.text.toString()))
    }

    val emergencyPhoneNumber = viewHolder.emergencyPhoneNumberEditText.text.toString()
    val emergencyPriviNex = viewHolder.emergencyPriviNexNumberTextView.text.toString()

    viewDisplayController.setEmergencyContactNameError(
        viewHolder,
        isEmergencyNameBlank(viewHolder.emergencyPhoneNumberNameEditText))
    // isValidPhoneNumber gets true as its third argument here, unlike the stay number.
    viewDisplayController.setEmergencyPhoneNumberError(
        viewHolder,
        !FormValidator.matchesEmergencyNumberFormat(emergencyPhoneNumber, emergencyPriviNex),
        !FormValidator.isValidPhoneNumber(emergencyPhoneNumber, emergencyPriviNex, true),
        isDocumentExpirationDateChanged,
        isJapanPriviNex(viewHolder.emergencyPriviNexCountryNameTextView.text.toString()))
  }

  /**
   * Does nothing when apisInfo or its type list is missing. The full form check runs only for
   * TO_USA with a passport not issued in the USA, while the redress and known traveler errors
   * depend only on their OPTIONAL types.
   */
  fun applyOptionalFields() {
    val apisTypes = CheckinInfoStore.apisInfo?.apisTypes
    apisTypes?.let { types ->
      if (types.contains(ApisType.TO_USA) &&
          !CheckinInfoStore.requirePassportInfo().check.isIssuedByUsa()) {
        CheckinInfoStore.apisInfo?.let { updateFormFields(it) }
      }
      if (types.contains(ApisType.OPTIONAL_RDN)) {
        viewDisplayController.setRedressNumberError(viewHolder, isRedressNumberBlank())
      }
      if (types.contains(ApisType.OPTIONAL_KTN)) {
        // isStayAddressBlank checks the known traveler number field, so its result goes to the
        // known traveler error.
        viewDisplayController.setKnownTravelerNumberError(viewHolder, isStayAddressBlank())
      }
    }
  }

  /**
   * Sizes 0 and 1 give true, 2 or more give false, and a null list gives false.
   */
  open fun hasAtMostOneStay(galdeVanInfoApis: ApisInfo): Boolean {
    return galdeVanInfoApis.skList?.size?.let { it <= 1 } ?: false
  }

  open fun hasAtMostOneDocument(galdeVanInfoApis: ApisInfo): Boolean {
    return galdeVanInfoApis.ctcmList?.size?.let { it <= 1 } ?: false
  }

  /**
   * A null ctceList gives false. An empty list gives true, because no entry matches.
   */
  fun isMailAddressMissing(
      galdeVanApis: ApisInfo,
      updatedMailAddress: String
  ): Boolean {
    return galdeVanApis.ctceList?.none { it.mailAddress.equals(updatedMailAddress, ignoreCase = true) } ?: false
  }

  fun isMailAddressChanged(
      galdeVanApis: ApisInfo,
      updatedMailAddress: String
  ): Boolean {
    return galdeVanApis.skList?.size?.let {
      sizeCheck -> sizeCheck <= 1 && (sizeCheck == 0 || !galdeVanApis.skList?.first()?.mailAddress.equals(updatedMailAddress, ignoreCase = true))
    } ?: false
  }

  /**
   * The stored number is compared with the dial-in text minus its "+" followed by the typed
   * number. With "+81" and "312345678" the comparison value is "81312345678". A null ctcmList or
   * one with two or more entries gives false, and an empty list gives true.
   */
  open fun isStayPhoneChanged(
      galdeVanApis: ApisInfo,
      stayPhoneNumberText: String,
      stayPriviNexNumberText: String
  ): Boolean {
    return galdeVanApis.ctcmList?.size?.let {
      sizeCheck -> sizeCheck <= 1 && (sizeCheck == 0 || !galdeVanApis.ctcmList?.first()?.phoneNumber.equals(stayPriviNexNumberText.removePrefix("+") + stayPhoneNumberText))
    } ?: false
  }

  open fun isEmergencyContactChanged(
      galdeVanApis: ApisInfo,
      emergencyPhoneNumberText: String,
      emergencyPriviNexEnum: PriviNexEnum?,
      emergencyPhoneNumberNameText: String,
      relationshipName: String?
  ): Boolean {
    // Returns false when pctcList is null or the emergency dial-in name matches no PriviNexEnum.
    // An empty list gives true. Otherwise it is true when the number, dial-in enum name, contact
    // name (ignoring case) or relationship code differs from the first entry.
    return galdeVanApis.pctcList?.run {
      emergencyPriviNexEnum?.let {
        isEmpty() ||
            !(first().phoneNumber == emergencyPhoneNumberText &&
                first().dialInCountryCode == it.name &&
                first().relationshipInfo.surName.equals(emergencyPhoneNumberNameText, ignoreCase = true) &&
                first().relationshipInfo.relationship == relationshipName)
      } ?: false
    } ?: false
  }

  /**
   * Returns true when isValidNameWithSpaces rejects the text, so true means the field fails.
   */
  open fun isFieldNotEmpty(editText: EditText): Boolean {
    return !FormValidator.isValidNameWithSpaces(editText.text.toString())
  }

  /**
   * True when isValidContactNumbers rejects the current stay and emergency numbers. A JPN number
   * loses its leading zero only if it differs from the stored one, so unchanged numbers are passed
   * as typed.
   */
  open fun isGaldeVanDataChanged(
      galdeVanInfoApis: ApisInfo,
      viewHolder: ApisActivityViewHolder
  ): Boolean {
    val stayPriviNex =
        findPriviNexEnum(viewHolder.stayPriviNexCountryNameTextView.text.toString())
    val emergencyPriviNex =
        findPriviNexEnum(viewHolder.emergencyPriviNexCountryNameTextView.text.toString())
    // The stay check reads the "+code" text of the dial-in row, while the dial-in enums above come
    // from the country name rows.
    val isSeatReservationPhoneNumberChanged =
        isStayPhoneChanged(
            galdeVanInfoApis,
            viewHolder.stayPhoneNumberEditText.text.toString(),
            viewHolder.stayPriviNexNumberTextView.text.toString())
    val isSeatReservationEmergencyNumberChanged =
        isEmergencyContactChanged(
            galdeVanInfoApis,
            viewHolder.emergencyPhoneNumberEditText.text.toString(),
            emergencyPriviNex,
            viewHolder.emergencyPhoneNumberNameEditText.text.toString(),
            getRelationship())
    var formattedStayPhoneNumber =
        formatPhoneNumber(
            viewHolder.stayPhoneNumberEditText,
            viewHolder.stayPriviNexCountryNameTextView,
            isSeatReservationPhoneNumberChanged)
    var formattedEmergencyPhoneNumber =
        formatPhoneNumber(
            viewHolder.emergencyPhoneNumberEditText,
            viewHolder.emergencyPriviNexCountryNameTextView,
            isSeatReservationEmergencyNumberChanged)
    return !FormValidator.isValidContactNumbers(
        galdeVanInfoApis.ctcmList,
        galdeVanInfoApis.pctcList,
        formattedStayPhoneNumber,
        stayPriviNex,
        formattedEmergencyPhoneNumber,
        emergencyPriviNex)
  }

  /**
   * The spinner is hidden for every returning screen. Each picker result is ignored when data is
   * null or the extra is missing or of another type. The returns leave the whole method, which is
   * safe only because nothing follows the when.
   */
  override fun onActivityResult(
      requestCode: Int,
      resultCode: Int,
      data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    loadingSpinnerView.visibility = View.GONE
    when (requestCode) {
      REQUEST_CODE_COUNTRY_OF_RESIDENCE -> {
        if (data != null) {
          val careResponse =
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getSerializableExtra(
                    CHOSEN_COUNTRY_AND_REGION, CountryAndRegionEnum::class.java)
              } else {
                @Suppress("DEPRECATION")
                data.getSerializableExtra(CHOSEN_COUNTRY_AND_REGION) as? CountryAndRegionEnum
              }
          val care = careResponse ?: return
          viewHolder.countryOfResidenceTextView.setText(care.countryNameResourceId)
        }
      }
      REQUEST_CODE_STATE_NAME -> {
        if (data != null) {
          val seResponse =
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getSerializableExtra(CHOSEN_STATE, StateEnum::class.java)
              } else {
                @Suppress("DEPRECATION") data.getSerializableExtra(CHOSEN_STATE) as? StateEnum
              }
          val se = seResponse ?: return
          viewHolder.addressOfStayStateNameTextView.setText(se.stateNameResourceId)
        }
      }
      REQUEST_CODE_DIAL_IN_CODE -> {
        if (data != null) {
          val diceResponse =
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getSerializableExtra(CHOSEN_DIAL_IN_CODE, PriviNexEnum::class.java)
              } else {
                @Suppress("DEPRECATION")
                data.getSerializableExtra(CHOSEN_DIAL_IN_CODE) as? PriviNexEnum
              }
          val dice = diceResponse ?: return
          viewHolder.stayPriviNexCountryNameTextView.setText(dice.countryNameResourceId)
          // The numeric dial-in code is shown through the plus-format string resource. That text
          // is what isStayPhoneChanged later strips the "+" from.
          viewHolder.stayPriviNexNumberTextView.text = formatPriviNex(dice.priviNex.toString())
        }
      }
      REQUEST_CODE_EMERGENCY_DIAL_IN_CODE -> {
        if (data != null) {
          val diceResponse =
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getSerializableExtra(CHOSEN_DIAL_IN_CODE, PriviNexEnum::class.java)
              } else {
                @Suppress("DEPRECATION")
                data.getSerializableExtra(CHOSEN_DIAL_IN_CODE) as? PriviNexEnum
              }
          val dice = diceResponse ?: return
          viewHolder.emergencyPriviNexCountryNameTextView.setText(dice.countryNameResourceId)
          viewHolder.emergencyPriviNexNumberTextView.text = formatPriviNex(dice.priviNex.toString())
        }
      }
      REQUEST_CODE_RELATIONSHIP -> {
        if (data != null) {
          val reResponse =
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getSerializableExtra(
                    CHOSEN_RELATIONSHIP, RelationshipEnum::class.java)
              } else {
                @Suppress("DEPRECATION") data.getSerializableExtra(CHOSEN_RELATIONSHIP) as? RelationshipEnum
              }
          val re = reResponse ?: return
          viewHolder.relationshipTextView.setText(re.relationshipResourceId)
          // A chosen relationship is shown in bold and the primary color.
          viewHolder.relationshipTextView.typeface = Typeface.DEFAULT_BOLD
          viewHolder.relationshipTextView.setTextColor(
              ColorResolver.resolveColor(R.color.online_checkin_primary, this))
        }
      }
      // Only RESULT_CLOSE_ONLINE_CHECKIN from the error screen closes this screen, and it passes
      // the same code on. Any other result leaves the form open.
      REQUEST_CODE_ERROR_ACTIVITY -> {
        if (resultCode == RESULT_CLOSE_ONLINE_CHECKIN) {
          setResult(RESULT_CLOSE_ONLINE_CHECKIN)
          finish()
        }
      }
    }
  }

  /**
   * Order matters. The content view must exist before ButterKnife.bind and before viewHolder wraps
   * it, and the binder must be set up before the observers start writing labels.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val checkinView: View =
        LayoutInflater.from(this).inflate(R.layout.online_checkin_apis, null, false)
    setContentView(checkinView)

    ButterKnife.bind(this)
    toolBar.setNavigationIcon(R.drawable.arrow_left_icon_model)
    setSupportActionBar(toolBar)
    title = getString(R.string.online_checkin_apis_info_title)

    val serviceLocator = ANAApplication.getAppComponent(this)
    val ebookManager = ANAApplication.getEbookManager(this)
    galdeVanApi = serviceLocator.galdeVanApi
    timeSource = serviceLocator.timeSource
    analytics = serviceLocator.analytics
    galdeVanInfoUpdater = ebookManager.galdeVanInfoUpdater
    countryAndRegionListApi = ebookManager.countryAndRegionListApi
    viewHolder = ApisActivityViewHolder(checkinView)

    val accessibilityManager = getSystemService(ACCESSIBILITY_SERVICE) as AccessibilityManager
    val apisFormBinder = ebookManager.apisFormBinder
    // Whether touch exploration is on is read once here, so the binder can set up the input fields
    // for it.
    apisFormBinder.setupInputFields(viewHolder, accessibilityManager.isTouchExplorationEnabled)
    apisFormBinder.bind(viewHolder)
    viewDisplayController = apisFormBinder

    LiveDataProvider.documentType.observe(this, documentTypeObserver)
    LiveDataProvider.stayType.observe(this, stayTypeObserver)
  }

  /**
   * The toolbar's home arrow closes the screen without setting a result.
   */
  override fun onOptionsItemSelected(item: MenuItem) =
      when (item.itemId) {
        android.R.id.home -> {
          finish()
          true
        }
        else -> super.onOptionsItemSelected(item)
      }

  /**
   * Returns true when isValidEmergencyNumber rejects the typed number for the given "+code" text.
   */
  open fun isEmergencyPhoneChanged(
      editText: EditText,
      priviNexText: String
  ): Boolean {
    return !FormValidator.isValidEmergencyNumber(editText.text.toString(), priviNexText)
  }

  open fun isEmergencyNameBlank(editText: EditText): Boolean {
    return !FormValidator.isValidEmergencyNumberName(editText.text.toString())
  }

  /**
   * Reads the green card expiry fields, and returns true when that date fails
   * isValidLongExpiryDate against timeSource.
   */
  open fun isStayPassportExpired(): Boolean {
    val dateOfExpiry =
        DateInputHelper.buildDateString(
            viewHolder.greenCardExpireDateYearEditText,
            viewHolder.greenCardExpireDateMonthEditText,
            viewHolder.greenCardExpireDateDateEditText)

    return !FormValidator.isValidLongExpiryDate(dateOfExpiry, timeSource)
  }

  /**
   * The green card number is checked with the same validator as the visa number.
   */
  open fun isGreenCardNumberBlank(): Boolean {
    return !FormValidator.isValidVisaNumber(viewHolder.greenCardNumberEditText.text.toString())
  }

  /**
   * Reads the known traveler number field, and returns true when it fails isOptionalAlphanumeric.
   */
  open fun isStayAddressBlank(): Boolean {
    return !FormValidator.isOptionalAlphanumeric(viewHolder.knownTravelerNumberEditText.text.toString())
  }

  open fun isMailAddressBlank(mailAddressEditText: EditText): Boolean {
    return !FormValidator.isValidMailAddress(mailAddressEditText.text.toString())
  }

  /**
   * Returns true when the redress number fails isValidOptionalAlphanumeric.
   */
  open fun isRedressNumberBlank(): Boolean {
    return !FormValidator.isValidOptionalAlphanumeric(viewHolder.redressNumberEditText.text.toString())
  }

  /**
   * Returns true when isValidStayInUsPhoneNumber rejects the stay phone for the given "+code"
   * text.
   */
  open fun isMobileNumberMismatch(editText: EditText, priviNexText: String): Boolean {
    return !FormValidator.isValidStayInUsPhoneNumber(editText.text.toString(), priviNexText)
  }

  /**
   * Reads the visa expiry fields, and returns true when that date fails isValidLongExpiryDate
   * against timeSource.
   */
  open fun isPassportExpired(): Boolean {
    val dateOfExpiry =
        DateInputHelper.buildDateString(
            viewHolder.visaExpireDateYearEditText,
            viewHolder.visaExpireDateMonthEditText,
            viewHolder.visaExpireDateDateEditText)

    return !FormValidator.isValidLongExpiryDate(dateOfExpiry, timeSource)
  }

  /**
   * Reads the zip code field, and returns true when it fails isValidAlphanumeric.
   */
  open fun isStayCityBlank(): Boolean {
    return !FormValidator.isValidAlphanumeric(viewHolder.addressOfStayZipCodeEditText.text.toString())
  }

  open fun isVisaNumberBlank(): Boolean {
    return !FormValidator.isValidVisaNumber(viewHolder.visaNumberEditText.text.toString())
  }

  private fun isUnchecked(checkBox: CheckBox): Boolean {
    return !checkBox.isChecked
  }

  /**
   * Returns true only when every contact check that applies passes. Stay phone and
   * isGaldeVanDataChanged are checked only when ctcmList has at most one entry. Mail fields
   * are checked only when skList has at most one entry. Emergency number and name are always
   * checked.
   */
  private fun hasChangedFields(galdeVanInfoApis: ApisInfo): Boolean {
    val isOnlyOneDocument = hasAtMostOneDocument(galdeVanInfoApis)
    val isOnlyOneStay = hasAtMostOneStay(galdeVanInfoApis)
    // Example: with two ctcmList entries and one skList entry the third branch runs, so the stay
    // phone checks are skipped and the mail checks run.
    return when {
      isOnlyOneDocument && isOnlyOneStay -> {
        !isMobileNumberMismatch(
            viewHolder.stayPhoneNumberEditText,
            viewHolder.stayPriviNexNumberTextView.text.toString()) &&
            !isEmergencyPhoneChanged(
                viewHolder.emergencyPhoneNumberEditText,
                viewHolder.emergencyPriviNexNumberTextView.text.toString()) &&
            !isEmergencyNameBlank(viewHolder.emergencyPhoneNumberNameEditText) &&
            !isMailAddressBlank(viewHolder.mailAddressEditText) &&
            !isMailAddressBlank(viewHolder.confirmationMailAddressEditText) &&
            !isMailAddressMismatch(
                viewHolder.mailAddressEditText, viewHolder.confirmationMailAddressEditText) &&
            !isGaldeVanDataChanged(galdeVanInfoApis, viewHolder)
      }
      isOnlyOneDocument && !isOnlyOneStay -> {
        !isMobileNumberMismatch(
            viewHolder.stayPhoneNumberEditText,
            viewHolder.stayPriviNexNumberTextView.text.toString()) &&
            !isEmergencyPhoneChanged(
                viewHolder.emergencyPhoneNumberEditText,
                viewHolder.emergencyPriviNexNumberTextView.text.toString()) &&
            !isEmergencyNameBlank(viewHolder.emergencyPhoneNumberNameEditText) &&
            !isGaldeVanDataChanged(galdeVanInfoApis, viewHolder)
      }
      !isOnlyOneDocument && isOnlyOneStay -> {
        !isEmergencyPhoneChanged(
            viewHolder.emergencyPhoneNumberEditText,
            viewHolder.emergencyPriviNexNumberTextView.text.toString()) &&
            !isEmergencyNameBlank(viewHolder.emergencyPhoneNumberNameEditText) &&
            !isMailAddressBlank(viewHolder.mailAddressEditText) &&
            !isMailAddressBlank(viewHolder.confirmationMailAddressEditText) &&
            !isMailAddressMismatch(
                viewHolder.mailAddressEditText, viewHolder.confirmationMailAddressEditText)
      }
      else -> {
        !isEmergencyPhoneChanged(
            viewHolder.emergencyPhoneNumberEditText,
            viewHolder.emergencyPriviNexNumberTextView.text.toString()) &&
            !isEmergencyNameBlank(viewHolder.emergencyPhoneNumberNameEditText)
      }
    }
  }

  private fun openMailAddressInfo() {
    startActivity(Intent(this, ApisMailAddressInfoActivity::class.java))
  }

  /**
   * The URL comes from a string resource and is handed to WebViewActivity under the "url" key.
   */
  private fun openWebView(urlStringId: Int) {
    val intent = Intent(this, WebViewActivity::class.java)
    intent.putExtra(WEB_VIEW_EXTRA_URL, getString(urlStringId))
    startActivity(intent)
  }

  /**
   * Puts the numeric code into the localized plus-format pattern.
   */
  private fun formatPriviNex(priviNex: String): String {
    return String.format(
        getString(R.string.online_checkin_apis_dial_in_code_plus_format), priviNex)
  }

  /**
   * onActivityResult dispatches on the request codes 1, 2, 3, 4, 5 and 500, so each must stay
   * distinct from the others. Result codes are a separate space, so RESULT_CLOSE_ONLINE_CHECKIN
   * may share the value 2.
   */
  companion object {
    const val WEB_VIEW_EXTRA_URL = "url"

    const val APIS_BOTTOM_SHEET_FROM_DOCUMENT_TYPE_TAG = "APIS_BOTTOM_SHEET_FROM_DOCUMENT"
    const val APIS_BOTTOM_SHEET_FROM_STAY_TYPE_TAG = "APIS_BOTTOM_SHEET_FROM_STAY_TYPE"
    const val APIS_BOTTOM_SHEET_SELECTED_ITEM = "APIS_BOTTOM_SHEET_SELECTED_ITEM"

    private const val CHOSEN_DIAL_IN_CODE = "chosen_dial_in_code"
    /**
     * Extra that tells PriviNexActivity which phone row opened it.
     */
    private const val DIAL_IN_CODE_FROM_STAY_PHONE_NUMBER = "fromStayPhoneNumber"
    const val REQUEST_CODE_DIAL_IN_CODE = 3

    private const val REQUEST_CODE_EMERGENCY_DIAL_IN_CODE = 4
    private const val REQUEST_CODE_RELATIONSHIP = 5

    private const val REQUEST_CODE_ERROR_ACTIVITY = 500

    // Result code from the error screen that closes the whole online check-in flow
    private const val RESULT_CLOSE_ONLINE_CHECKIN = 2

    private const val CHOSEN_RELATIONSHIP = "CHOSEN_RELATIONSHIP"

    /**
     * Locale-based language codes are used when the stored entries carry no language value.
     */
    private const val JAPANESE_LANGUAGE_CODE = "JA"
    private const val ENGLISH_LANGUAGE_CODE = "EN"
    /**
     * Locale-based fallbacks for getStayPurposeCode when the first skList entry has no mailType.
     */
    private const val STAY_JAPANESE_LANGUAGE_CODE = "PJT"
    private const val STAY_ENGLISH_LANGUAGE_CODE = "PET"

    private const val CHOSEN_COUNTRY_AND_REGION = "chosenCountryAndRegion"
    private const val REQUEST_CODE_COUNTRY_OF_RESIDENCE = 1
    private const val ON_COUNTRY_AND_REGION_LIST = "countryAndRegionList"
    private const val CHOSEN_COUNTRY_AND_REGION_TITLE = "chosenCountryAndRegionTitle"

    private const val REQUEST_CODE_STATE_NAME = 2
    private const val CHOSEN_STATE = "chosen_state"
  }
}
