/*
 * Fills an APIS form held in an ApisActivityViewHolder from the ApisInfo in CheckinInfoStore and
 * keeps its register button in step with what has been entered. setupInputFields has to run before
 * bind, as it creates the lateinit maps that bind and the change handlers use. Those maps are
 * keyed by view id and hold true for a field counted as entered. Most handlers write into one or
 * more of them and then call updateCheckinButtonState, which picks one map from the APIS types,
 * the passport and the document label. The set...Error methods only restyle fields and their
 * messages.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.iatciapis

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.checkin.flight.findPriviNex
import app.checkin.flight.findPriviNexByName
import app.checkin.flight.findLclFlight
import app.checkin.flight.findRelationship
import app.checkin.flight.getFullName
import app.checkin.flight.getLocalizedPassengerName
import app.checkin.flight.getPassengerNames
import app.checkin.flight.hasPlaceholderExpiry
import app.checkin.flight.hasUnlimitedExpiry
import app.checkin.flight.isNyTransit
import app.checkin.flight.isValidContact
import app.checkin.flight.isValidVisa
import app.checkin.flight.updateAccessibilityState
import app.galdevan.validation.CursorFocusListener
import app.galdevan.validation.DateInputHelper
import app.galdevan.validation.EditTextStyler
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.ApisDocumentType
import jp.co.lanvelor.android.tabidachi.galdevan.ApisStayType
import jp.co.lanvelor.android.tabidachi.galdevan.ApisType
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import app.analytics.ApisInfo
import app.analytics.CheckinInfoStore
import app.analytics.GaldeVanFlight
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

/**
 * Keeps no view references and takes the holder on each call. Its only state between calls is the
 * five maps below, the shared focus listener and the action mode callback.
 */
@Suppress("TooManyFunctions")
open class ApisFormBinder(private val context: Context) {
    /**
     * Required-field flags used when the document label resolves to VISA. Keys are view ids and
     * values are true once the field counts as entered. setupInputFields fills it with sixteen
     * false entries, removeUnusedFieldKeys may drop the stay contact and mail keys, and
     * updateCheckinButtonState needs every remaining value to be true.
     */
    lateinit var visaRequiredTextEnteredMap: MutableMap<Int, Boolean>
    /**
     * The green card counterpart of the visa map, chosen when the label resolves to GREEN_CARD; it
     * has the same layout with the green card number and expiry keys in place of the visa ones.
     */
    lateinit var greenCardRequiredTextEnteredMap: MutableMap<Int, Boolean>
    /**
     * The same shared keys without any document field. It is chosen for a passport issued by the
     * USA or when the label resolves to ESTA.
     */
    lateinit var estaOrNationalityUsaRequiredTextEnteredMap: MutableMap<Int, Boolean>
    /**
     * Holds only the country of residence id. It is chosen when TO_CANADA is present without
     * TO_USA, so that one selection alone decides the button.
     */
    lateinit var countryOfResidenceRequiredTextEnteredMap: MutableMap<Int, Boolean>
    /**
     * Starts empty. updateRedressTravelerState adds a false key only for a number that arrives
     * empty, and the two change handlers update only keys already present. It is used when neither
     * TO_USA nor TO_CANADA applies, where one true value is enough. Example: an empty redress
     * number and a prefilled known traveler number give {redress: false}, and typing a redress
     * number turns the button on.
     */
    lateinit var redressNumberOrKnownTravelerNumberEnteredMap: MutableMap<Int, Boolean>

    /**
     * Rebuilds the form from the store. It returns before touching any view when the store checks
     * fail or apisInfo is null. It writes redressNumberOrKnownTravelerNumberEnteredMap on every
     * run and, for TO_USA, the three document maps, so setupInputFields must have run first or the
     * lateinit access throws.
     */
    fun bind(viewHolder: ApisActivityViewHolder) {
        // The store is used only when its checks report all info present; otherwise the null makes
        // the next line end bind.
        val checkinInfoStore = if (CheckinInfoStore.checks.isAllInfoPresent()) CheckinInfoStore else null
        checkinInfoStore ?: return
        val apisInfo = checkinInfoStore.apisInfo ?: return
        // Hiding first matters because the branches below only switch these areas on, apart from
        // the residence area. Without this step, an area whose type no longer applies would stay
        // visible from an earlier bind.
        hideOptionalViews(viewHolder)
        val passengerInfo = checkinInfoStore.requirePassengerInfo()
        viewHolder.passengerNameTextView.text = passengerInfo.getFullName()
        // The spoken name comes from a separate localized form, chosen by the
        // LocaleUtil.isJapaneseLocale flag, so a screen reader can read a different text from the
        // one displayed.
        viewHolder.passengerNameTextView.contentDescription = passengerInfo.getLocalizedPassengerName(context, LocaleUtil.isJapaneseLocale())
        val apisTypes = apisInfo.apisTypes
        // FROM_USA hides the section title. A stored residence country is shown locked only when
        // the types include neither TO_CANADA nor TO_USA. With no stored name the area is hidden
        // here, although a TO_CANADA or TO_USA branch below shows it again, editable.
        if (apisTypes.contains(ApisType.FROM_USA)) {
            viewHolder.apisInputAreaTitle.visibility = View.GONE
            val isCountryOfResidence = !apisInfo.countryOfResidence?.name.isNullOrEmpty()
            if (isCountryOfResidence) {
                if (!apisTypes.contains(ApisType.TO_CANADA) && !apisTypes.contains(ApisType.TO_USA)) {
                    showResidenceCountry(viewHolder, apisInfo)
                    viewHolder.countryOfResidenceTextView.isClickable = false
                    viewHolder.countryOfResidenceTextView.isEnabled = false
                    viewHolder.countryOfResidenceTextView.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))
                    // The spoken description appends the unchangeable text to whatever name
                    // showResidenceCountry has just written, so the name must be set before this
                    // line runs.
                    viewHolder.countryOfResidenceTextView.contentDescription =
                        "${viewHolder.countryOfResidenceTextView.text}${context.getString(R.string.accessibility_unchangeable)}"
                }
            } else {
                viewHolder.countryOfResidenceArea.visibility = View.GONE
            }
        }
        // Canada trips show the residence country, with its name or the placeholder, and leave it
        // editable. When TO_USA is absent, countryOfResidenceRequiredTextEnteredMap alone decides
        // the button.
        if (apisTypes.contains(ApisType.TO_CANADA)) {
            viewHolder.apisInputAreaTitle.visibility = View.GONE
            showResidenceCountry(viewHolder, apisInfo)
        }
        // USA trips show the stay, contact and emergency areas. Whether the passport is issued by
        // the USA then decides, inside bindApisInfo, whether the visa and green card fields appear
        // at all.
        if (apisTypes.contains(ApisType.TO_USA)) {
            showResidenceCountry(viewHolder, apisInfo)
            viewHolder.toUsaArea.visibility = View.VISIBLE
            viewHolder.toUsaMailAddressAndStayPhoneNumberArea.visibility = View.VISIBLE
            viewHolder.toUsaEmergencyContactArea.visibility = View.VISIBLE
            // The same isIssuedByUsa test picks the ESTA map in updateCheckinButtonState, so what
            // is hidden here matches what the button checks.
            val nationalityUsa = checkinInfoStore.requirePassportInfo().check.isIssuedByUsa()
            bindApisInfo(viewHolder, apisInfo, checkinInfoStore.requireFlightList(), nationalityUsa)
            // Date fields are linked only for other passports, the only case in which bindApisInfo
            // fills the visa and green card dates.
            if (!nationalityUsa) {
                DateInputHelper.linkDateFields(
                    yearEditText = viewHolder.visaExpireDateYearEditText,
                    monthEditText = viewHolder.visaExpireDateMonthEditText,
                    dateEditText = viewHolder.visaExpireDateDateEditText,
                )
                DateInputHelper.linkDateFields(
                    yearEditText = viewHolder.greenCardExpireDateYearEditText,
                    monthEditText = viewHolder.greenCardExpireDateMonthEditText,
                    dateEditText = viewHolder.greenCardExpireDateDateEditText,
                )
            }
            // Runs after bindApisInfo, so dropping the keys of the stay contact and mail fields is
            // the last write to those keys during this bind.
            removeUnusedFieldKeys(apisInfo = apisInfo)
        }
        // These three run for every APIS type. The redress and known traveler areas become visible
        // only when OPTIONAL_RDN or OPTIONAL_KTN is present.
        updateRedressTravelerState(apisInfo)
        updateRedressNumber(apisInfo = apisInfo, holder = viewHolder)
        updateKnownTravelerNumber(apisInfo = apisInfo, holder = viewHolder)
        // The switch text and its spoken description come from separate string resources and are
        // set on every bind, whatever the APIS types.
        viewHolder.importantInformationSwitchText.text = context.getString(R.string.online_checkin_apis_unsure_zip_code)
        viewHolder.importantInformationSwitchText.contentDescription = context.getString(R.string.accessibility_online_checkin_apis_unsure_zip_code)

        // Sets no text. It only calls updateAccessibilityState on the zip, green card and visa
        // fields that already hold text, and on the known traveler and redress fields regardless
        // of their content.
        clearTextFields(viewHolder)
    }

    /**
     * Switches off the six areas that bind turns on case by case. The document, stay type and
     * address areas are handled by updateDocumentTypeLabel instead.
     */
    private fun hideOptionalViews(holder: ApisActivityViewHolder) {
        holder.countryOfResidenceArea.visibility = View.GONE
        holder.toUsaArea.visibility = View.GONE
        holder.redressNumberArea.visibility = View.GONE
        holder.knownTravelerNumberArea.visibility = View.GONE
        holder.toUsaMailAddressAndStayPhoneNumberArea.visibility = View.GONE
        holder.toUsaEmergencyContactArea.visibility = View.GONE
    }

    /**
     * Fills the USA part of the form in a fixed order: document label, stay type with its address,
     * stay and emergency contacts, then the mail fields. For a USA passport it stops there.
     * Otherwise it also applies the checked-in lock and fills the green card and visa numbers and
     * dates, each only when its own check passes.
     */
    @Suppress("ComplexMethod")
    private fun bindApisInfo(
        holder: ApisActivityViewHolder,
        apisInfo: ApisInfo,
        galdeVanInfoFlight: List<GaldeVanFlight>,
        nationalityUsa: Boolean,
    ) {
        updateDocumentTypeLabel(holder = holder, apisInfo = apisInfo, nationalityUsa = nationalityUsa)
        // Transit shows the transit label and blanks the whole stay address. The state goes back
        // to the placeholder, so updateTextViewState later reads it as not selected.
        if (apisInfo.isNyTransit()) {
            holder.stayTypeTextView.text = context.getString(R.string.online_checkin_apis_bottom_sheet_transit)
            holder.stayTypeTextView.isSingleLine = true
            holder.stayTypeTextView.ellipsize = TextUtils.TruncateAt.END
            holder.stayTypeTextView.typeface = Typeface.DEFAULT_BOLD

            holder.addressOfStayStreetEditText.setText("")
            holder.addressOfStayCityEditText.setText("")
            holder.addressOfStayStateNameTextView.text = context.getString(R.string.online_checkin_please_select)
            holder.addressOfStayStateNameTextView.typeface = Typeface.DEFAULT
            holder.addressOfStayZipCodeEditText.setText("")
        } else {
            holder.stayTypeTextView.text = context.getString(R.string.online_checkin_apis_bottom_sheet_stay)
            holder.stayTypeTextView.isSingleLine = true
            holder.stayTypeTextView.ellipsize = TextUtils.TruncateAt.END
            holder.stayTypeTextView.typeface = Typeface.DEFAULT_BOLD

            // With no addressOfStay on record, the address fields keep whatever text they already
            // hold.
            apisInfo.addressOfStay?.apply {
                holder.addressOfStayStreetEditText.setText(street)
                holder.addressOfStayCityEditText.setText(city)
                // An empty state name falls back to the placeholder in hint colour and regular
                // weight, and a named state is bold in the primary colour. This matches what
                // updateTextViewState writes for the same two cases.
                holder.addressOfStayStateNameTextView.text = state.stateName.ifEmpty { context.getString(R.string.online_checkin_please_select) }
                holder.addressOfStayStateNameTextView.setTextColor(
                    ColorResolver.getColor(
                        if (state.stateName.isEmpty()) R.color.online_checkin_hint_text_color else R.color.online_checkin_primary, context,
                    ),
                )
                holder.addressOfStayStateNameTextView.typeface = if (state.stateName.isEmpty()) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
                holder.addressOfStayZipCodeEditText.setText(zipCode)
            }
        }
        // Contacts and mail are filled before the USA-passport return, so every TO_USA passenger
        // gets them.
        updateEmergencyContact(holder = holder, apisInfo = apisInfo)
        updateMailAddressFields(holder = holder, apisInfo = apisInfo)
        // USA passports stop here, with no checked-in lock and no document numbers, since
        // updateDocumentTypeLabel has already hidden those areas.
        if (nationalityUsa) return
        val flightLcl = galdeVanInfoFlight.findLclFlight()
        // When the flight found by findLclFlight has already checked in, both document groups are
        // disabled before their values are written below.
        applyCheckedInState(holder = holder, didCheckin = flightLcl.didCheckin)
        if (apisInfo.greenCard.isValidVisa()) {
            // The !! assumes that isValidVisa returned true only for a non-null green card.
            val greenCard = apisInfo.greenCard!!
            holder.greenCardNumberEditText.setText(greenCard.number)
            // This one flag both blanks the three date fields through splitExpireDate and ticks
            // the unlimited box. A flagged card therefore shows empty year, month and day and a
            // checked box, whatever expireDate holds.
            val greenCardUnlimitedExpiry = apisInfo.greenCard.hasPlaceholderExpiry()
            setExpireDateFields(
                expireDate = greenCard.expireDate,
                expireDateYearEditText = holder.greenCardExpireDateYearEditText,
                expireDateMonthEditText = holder.greenCardExpireDateMonthEditText,
                expireDateDateEditText = holder.greenCardExpireDateDateEditText,
                isUnlimited = greenCardUnlimitedExpiry,
            )
            holder.greenCardExpireDateCheckBox.isChecked = greenCardUnlimitedExpiry
        }
        // The visa block mirrors the green card block but tests with isValidContact and
        // hasUnlimitedExpiry. Both blocks can run, yet when both checks pass
        // updateDocumentTypeLabel shows only the green card area.
        if (apisInfo.visa.isValidContact()) {
            val visa = apisInfo.visa!!
            holder.visaNumberEditText.setText(visa.number)
            val visaUnlimitedExpiry = apisInfo.visa.hasUnlimitedExpiry()
            setExpireDateFields(
                expireDate = visa.expireDate,
                expireDateYearEditText = holder.visaExpireDateYearEditText,
                expireDateMonthEditText = holder.visaExpireDateMonthEditText,
                expireDateDateEditText = holder.visaExpireDateDateEditText,
                isUnlimited = visaUnlimitedExpiry,
            )
            holder.visaExpireDateCheckBox.isChecked = visaUnlimitedExpiry
        }
    }

    /**
     * Sets the document label and chooses which document area is visible. The when takes the first
     * match, so a green card that passes isValidVisa wins over a visa. The label text matters
     * beyond display, because updateCheckinButtonState and updateDocumentFieldsVisibility read it
     * back through ApisDocumentType.findByLabel. For a USA passport the label text is left
     * unchanged and all document areas are hidden.
     */
    private fun updateDocumentTypeLabel(
        holder: ApisActivityViewHolder,
        apisInfo: ApisInfo,
        nationalityUsa: Boolean,
    ) {
        when {
            nationalityUsa -> {
                holder.documentSpinnerArea.visibility = View.GONE
                holder.greenCardArea.visibility = View.GONE
                holder.visaArea.visibility = View.GONE
            }
            apisInfo.greenCard.isValidVisa() -> {
                holder.documentTextView.text = context.getString(R.string.online_checkin_apis_bottom_sheet_green_card)
                holder.documentTextView.typeface = Typeface.DEFAULT_BOLD
                holder.greenCardArea.visibility = View.VISIBLE
                holder.visaArea.visibility = View.GONE
            }
            apisInfo.visa.isValidContact() -> {
                holder.documentTextView.text = context.getString(R.string.online_checkin_apis_bottom_sheet_visa)
                holder.documentTextView.typeface = Typeface.DEFAULT_BOLD
                holder.greenCardArea.visibility = View.GONE
                holder.visaArea.visibility = View.VISIBLE
            }
            else -> {
                holder.documentTextView.text = context.getString(R.string.online_checkin_apis_bottom_sheet_neither)
                holder.documentTextView.typeface = Typeface.DEFAULT_BOLD
                holder.greenCardArea.visibility = View.GONE
                holder.visaArea.visibility = View.GONE
            }
        }
        // The stay type and address areas are shown in every case, including the USA-passport
        // case.
        holder.stayTypeSpinnerArea.visibility = View.VISIBLE
        holder.addressOfStayArea.visibility = View.VISIBLE
    }

    /**
     * Locks or unlocks the visa and green card inputs together with the document label. The locked
     * branch also dims the text and swaps in the inactive slash icons. The unlocked branch only
     * sets isEnabled and leaves colours and icons as they were.
     */
    private fun applyCheckedInState(holder: ApisActivityViewHolder, didCheckin: Boolean) {
        if (didCheckin) {
            holder.documentTextView.isEnabled = false
            holder.documentTextView.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))

            holder.greenCardNumberEditText.isEnabled = false
            holder.greenCardExpireDateYearEditText.isEnabled = false
            holder.greenCardExpireDateMonthEditText.isEnabled = false
            holder.greenCardExpireDateDateEditText.isEnabled = false
            holder.greenCardExpireDateCheckBox.isEnabled = false
            holder.greenCardNumberEditText.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))
            holder.greenCardExpireDateYearEditText.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))
            holder.greenCardExpireDateMonthEditText.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))
            holder.greenCardExpireDateDateEditText.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))
            holder.greenCardExpireDateSlashBetweenYearAndMonthImageView.setImageDrawable(DrawableUtils.getDrawable(R.drawable.ic_online_checkin_inactive_slash, context))
            holder.greenCardExpireDateSlashBetweenMonthAndDateImageView.setImageDrawable(DrawableUtils.getDrawable(R.drawable.ic_online_checkin_inactive_slash, context))
            holder.greenCardExpireDateCheckBox.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))

            holder.visaNumberEditText.isEnabled = false
            holder.visaExpireDateYearEditText.isEnabled = false
            holder.visaExpireDateMonthEditText.isEnabled = false
            holder.visaExpireDateDateEditText.isEnabled = false
            holder.visaExpireDateCheckBox.isEnabled = false
            holder.visaNumberEditText.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))
            holder.visaExpireDateYearEditText.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))
            holder.visaExpireDateMonthEditText.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))
            holder.visaExpireDateDateEditText.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))
            holder.visaExpireDateSlashBetweenYearAndMonthImageView.setImageDrawable(DrawableUtils.getDrawable(R.drawable.ic_online_checkin_inactive_slash, context))
            holder.visaExpireDateSlashBetweenMonthAndDateImageView.setImageDrawable(DrawableUtils.getDrawable(R.drawable.ic_online_checkin_inactive_slash, context))
            holder.visaExpireDateCheckBox.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))
        } else {
            holder.documentTextView.isEnabled = true

            holder.greenCardNumberEditText.isEnabled = true
            holder.greenCardExpireDateYearEditText.isEnabled = true
            holder.greenCardExpireDateMonthEditText.isEnabled = true
            holder.greenCardExpireDateDateEditText.isEnabled = true
            holder.greenCardExpireDateCheckBox.isEnabled = true

            holder.visaNumberEditText.isEnabled = true
            holder.visaExpireDateYearEditText.isEnabled = true
            holder.visaExpireDateMonthEditText.isEnabled = true
            holder.visaExpireDateDateEditText.isEnabled = true
            holder.visaExpireDateCheckBox.isEnabled = true
        }
    }

    /**
     * Shows the residence area with the stored name in bold primary colour, or with the
     * placeholder in regular weight when there is no name; the placeholder branch leaves the text
     * colour as it is. onCountryOfResidenceChanged, through updateTextViewState, later compares
     * this text with the placeholder to decide whether the country counts as entered.
     */
    private fun showResidenceCountry(holder: ApisActivityViewHolder, apisInfo: ApisInfo) {
        val residenceCountryCode = apisInfo.countryOfResidence?.name
        holder.countryOfResidenceArea.visibility = View.VISIBLE
        holder.countryOfResidenceTextView.apply {
            if (!residenceCountryCode.isNullOrEmpty()) {
                text = residenceCountryCode
                setTextColor(ColorResolver.getColor(R.color.online_checkin_primary, context))
                typeface = Typeface.DEFAULT_BOLD
            } else {
                text = context.getString(R.string.online_checkin_please_select)
                typeface = Typeface.DEFAULT
            }
        }
    }

    private fun updateMailAddressFields(
        holder: ApisActivityViewHolder,
        apisInfo: ApisInfo,
    ) {
        // Puts the first entry of getPassengerNames into both mail fields. With an empty list,
        // firstOrNull gives null, which TextView shows as empty text.
        val passengerName = apisInfo.getPassengerNames().firstOrNull()
        holder.mailAddressEditText.setText(passengerName)
        holder.confirmationMailAddressEditText.setText(passengerName)
        // More than one skList entry locks both mail fields on their prefilled value.
        // removeUnusedFieldKeys drops their keys under the same condition, and also when skList is
        // null.
        if (apisInfo.skList != null && apisInfo.skList!!.count() > 1) {
            holder.mailAddressEditText.isEnabled = false
            holder.confirmationMailAddressEditText.isEnabled = false
            holder.mailAddressEditText.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))
            holder.confirmationMailAddressEditText.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))
        }
        // The same callback serves both the selection and the insertion menu, so the confirmation
        // field offers no paste in either. The first mail field keeps its normal menus.
        holder.confirmationMailAddressEditText.apply {
            customSelectionActionModeCallback = actionModeCallback
            customInsertionActionModeCallback = actionModeCallback
        }
    }

    private fun updateEmergencyContact(
        holder: ApisActivityViewHolder,
        apisInfo: ApisInfo,
    ) {
        // Both country labels start at the placeholder. updatePriviNexLabels and
        // updateTextViewState read that placeholder as nothing selected.
        holder.stayPriviNexCountryNameTextView.text = context.getString(R.string.online_checkin_please_select)
        holder.emergencyPriviNexCountryNameTextView.text = context.getString(R.string.online_checkin_please_select)
        // A null ctcmList skips the stay contact entirely, leaving the placeholder and the current
        // phone text. An empty list still runs, with a null entry passed to findPriviNex.
        if (apisInfo.ctcmList != null) {
            val ctcms = apisInfo.ctcmList!!.firstOrNull()
            val priviNexItem = ctcms.findPriviNex()
            // With no priviNex match, the number label is hidden and the country stays at the
            // placeholder in regular weight.
            if (priviNexItem == null) {
                holder.stayPriviNexNumberTextView.visibility = View.GONE
                holder.stayPriviNexNumberTextView.typeface = Typeface.DEFAULT
                holder.stayPriviNexCountryNameTextView.typeface = Typeface.DEFAULT
            } else {
                holder.stayPriviNexNumberTextView.visibility = View.VISIBLE
                // The number label shows the match's priviNex through formatPriviNex, and the
                // country label shows the name resource of the same match.
                holder.stayPriviNexNumberTextView.text = formatPriviNex(priviNexItem.priviNex.toString())
                holder.stayPriviNexCountryNameTextView.text = context.getString(priviNexItem.countryNameResourceId)
                holder.stayPriviNexNumberTextView.typeface = Typeface.DEFAULT_BOLD
                holder.stayPriviNexCountryNameTextView.typeface = Typeface.DEFAULT_BOLD
            }

            // Strips the priviNex digits from the front of the stored phone number. Example:
            // priviNex 44 and phoneNumber 44123456 give 123456. With no match, the template yields
            // the text null, which a digit string does not start with, so the number stays whole.
            // A null entry or a null number gives an empty field.
            val phoneNumberToSet = ctcms?.phoneNumber?.removePrefix("${priviNexItem?.priviNex}") ?: ""
            holder.stayPhoneNumberEditText.setText(phoneNumberToSet)
            // Several ctcm entries lock the stay contact. removeUnusedFieldKeys drops the matching
            // keys so these locked fields cannot hold back the button.
            if (apisInfo.ctcmList!!.size > 1) {
                holder.stayPriviNexNumberArea.isEnabled = false
                holder.stayPhoneNumberEditText.isEnabled = false
                holder.stayPriviNexNumberTextView.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))
                holder.stayPriviNexCountryNameTextView.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))
                holder.stayPhoneNumberEditText.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))
                holder.stayPriviNexChevronImageView.setImageDrawable(DrawableUtils.getDrawable(R.drawable.ic_online_checkin_chevron_right_disable, context))
            }
        }
        // The emergency contact comes from the first pctcList entry, and the name field takes
        // relationshipInfo.surName. As with the stay contact, a null list leaves these fields as
        // they were.
        if (apisInfo.pctcList != null) {
            val pctc = apisInfo.pctcList!!.firstOrNull()
            holder.emergencyPhoneNumberNameEditText.setText(pctc?.relationshipInfo?.surName)
            val emergencyPriviNexItem = pctc.findPriviNexByName()
            if (emergencyPriviNexItem == null) {
                holder.emergencyPriviNexNumberTextView.visibility = View.GONE
                holder.emergencyPriviNexCountryNameTextView.typeface = Typeface.DEFAULT
            } else {
                holder.emergencyPriviNexNumberTextView.visibility = View.VISIBLE
                holder.emergencyPriviNexCountryNameTextView.typeface = Typeface.DEFAULT_BOLD
                holder.emergencyPriviNexNumberTextView.text = formatPriviNex(emergencyPriviNexItem.priviNex.toString())
                holder.emergencyPriviNexCountryNameTextView.text = context.getString(emergencyPriviNexItem.countryNameResourceId)
            }
            holder.emergencyPhoneNumberEditText.setText(pctc?.phoneNumber)
            // When no relationship is found, the unselected text is shown in hint colour; a found
            // one is shown bold in the primary colour. findRelationship is called twice, once for
            // the text and once for the styling.
            holder.relationshipTextView.text = context.getString(
                pctc.findRelationship()?.relationshipResourceId
                    ?: R.string.online_checkin_apis_relationship_unselected,
            )
            if (pctc.findRelationship() == null) {
                holder.relationshipTextView.setTextColor(ColorResolver.getColor(R.color.online_checkin_hint_text_color, context))
            } else {
                holder.relationshipTextView.typeface = Typeface.DEFAULT_BOLD
                holder.relationshipTextView.setTextColor(ColorResolver.getColor(R.color.online_checkin_primary, context))
            }
        }
    }

    /**
     * Registers a false key only for a number that arrives empty, so a prefilled number adds
     * nothing to the one-true rule. Nothing here writes true; only the two change handlers do
     * that.
     */
    private fun updateRedressTravelerState(apisInfo: ApisInfo) {
        if (apisInfo.redressNumber.isNullOrEmpty()) {
            redressNumberOrKnownTravelerNumberEnteredMap[R.id.online_checkin_apis_redress_number] = false
        }

        if (apisInfo.knownTravelerNumber.isNullOrEmpty()) {
            redressNumberOrKnownTravelerNumberEnteredMap[R.id.online_checkin_apis_known_traveler_number] = false
        }
    }

    /**
     * Acts only for OPTIONAL_RDN. It shows the field with the stored number, locked and dimmed
     * when a number exists and editable otherwise. The section title is hidden when the types are
     * two entries that are OPTIONAL_RDN and OPTIONAL_KTN.
     */
    private fun updateRedressNumber(
        apisInfo: ApisInfo,
        holder: ApisActivityViewHolder,
    ) {
        val apisTypes = apisInfo.apisTypes
        if (apisTypes.contains(ApisType.OPTIONAL_RDN)) {
            holder.redressNumberArea.visibility = View.VISIBLE
            holder.redressNumberEditText.setText(apisInfo.redressNumber)
            if (!apisInfo.redressNumber.isNullOrEmpty()) {
                holder.redressNumberEditText.isEnabled = false
                holder.redressNumberEditText.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))
            } else {
                holder.redressNumberEditText.isEnabled = true
            }
        }
        if (apisTypes.size == 2 && apisTypes.contains(ApisType.OPTIONAL_RDN) && apisTypes.contains(ApisType.OPTIONAL_KTN)) {
            holder.apisInputAreaTitle.visibility = View.GONE
        }
    }

    /**
     * The known traveler counterpart of updateRedressNumber, for OPTIONAL_KTN, without the title
     * handling.
     */
    private fun updateKnownTravelerNumber(
        apisInfo: ApisInfo,
        holder: ApisActivityViewHolder,
    ) {
        val apisTypes = apisInfo.apisTypes
        if (apisTypes.contains(ApisType.OPTIONAL_KTN)) {
            holder.knownTravelerNumberArea.visibility = View.VISIBLE
            holder.knownTravelerNumberEditText.setText(apisInfo.knownTravelerNumber)
            if (!apisInfo.knownTravelerNumber.isNullOrEmpty()) {
                holder.knownTravelerNumberEditText.isEnabled = false
                holder.knownTravelerNumberEditText.setTextColor(ColorResolver.getColor(R.color.online_checkin_bottom_button_alpha35, context))
            } else {
                holder.knownTravelerNumberEditText.isEnabled = true
            }
        }
    }

    /**
     * Drops the stay contact and mail keys from the visa, green card and ESTA maps, so their false
     * values cannot block the all-true test. Example: a ctcmList with two entries removes the stay
     * country and stay phone keys from all three maps. A later write through updateEditTextState
     * or updateTextViewState for one of these views puts the key back.
     */
    private fun removeUnusedFieldKeys(apisInfo: ApisInfo) {
        val requiredMaps =
            listOf(
                visaRequiredTextEnteredMap,
                greenCardRequiredTextEnteredMap,
                estaOrNationalityUsaRequiredTextEnteredMap,
            )
        // This condition mirrors the lock that updateEmergencyContact applies for more than one
        // entry, and adds the null case in which nothing was filled.
        if (apisInfo.ctcmList == null || apisInfo.ctcmList!!.size > 1) {
            requiredMaps.forEach { map ->
                map.remove(R.id.online_checkin_apis_stay_dial_in_code_country_name_text_view)
                map.remove(R.id.online_checkin_apis_stay_phone_number_edit_text)
            }
        }
        // The same rule applies to the mail pair, matching the lock in updateMailAddressFields.
        if (apisInfo.skList == null || apisInfo.skList!!.count() > 1) {
            requiredMaps.forEach { map ->
                map.remove(R.id.online_checkin_apis_mail_address_edit_text)
                map.remove(R.id.online_checkin_apis_confirmation_mail_address_edit_text)
            }
        }
    }

    /**
     * Places the priviNex text into the online_checkin_apis_dial_in_code_plus_format pattern.
     * String.format uses the device's default locale.
     */
    private fun formatPriviNex(priviNex: String): String {
        return String.format(
            context.getString(R.string.online_checkin_apis_dial_in_code_plus_format),
            priviNex,
        )
    }

    /**
     * Touches no text, despite its name; see the call in bind.
     */
    private fun clearTextFields(holder: ApisActivityViewHolder) {
        if (holder.addressOfStayZipCodeEditText.text.isNotEmpty()) {
            holder.addressOfStayZipCodeEditText.updateAccessibilityState()
        }
        if (holder.greenCardNumberEditText.text.isNotEmpty()) {
            holder.greenCardNumberEditText.updateAccessibilityState()
        }
        if (holder.visaNumberEditText.text.isNotEmpty()) {
            holder.visaNumberEditText.updateAccessibilityState()
        }
        holder.knownTravelerNumberEditText.updateAccessibilityState()
        holder.redressNumberEditText.updateAccessibilityState()
    }

    /**
     * Writes the year, month and day parts from splitExpireDate into the three fields. An
     * unlimited flag, or a value that is not eight characters long, blanks all three.
     */
    private fun setExpireDateFields(
        expireDate: String,
        expireDateYearEditText: EditText,
        expireDateMonthEditText: EditText,
        expireDateDateEditText: EditText,
        isUnlimited: Boolean,
    ) {
        val (year, month, day) = splitExpireDate(expireDate, isUnlimited)
        expireDateYearEditText.setText(year)
        expireDateMonthEditText.setText(month)
        expireDateDateEditText.setText(day)
    }

    /**
     * One shared listener instance, assigned to all thirteen fields in setupInputFields.
     */
    private val focusListener = CursorFocusListener

    /**
     * Creates the five maps with every key false, replacing any earlier ones, and must run before
     * bind and the change handlers. Calling it again after bind undoes the key removals and the
     * redress keys that bind made.
     */
    fun setupInputFields(
        viewHolder: ApisActivityViewHolder,
        isExploreByTouchEnabled: Boolean,
    ) {
        // An ApisActivityObserver is built with this binder and the holder; no reference to it is
        // kept here.
        ApisActivityObserver(this, viewHolder)

        // Sixteen keys: residence, the four visa fields, the four stay address fields, the two
        // mail fields, the stay country and phone, and the emergency country, phone and name.
        visaRequiredTextEnteredMap =
            mutableMapOf(
                R.id.online_checkin_apis_country_of_residence to false,
                R.id.online_checkin_apis_visa_number to false,
                R.id.online_checkin_apis_visa_expire_date_year to false,
                R.id.online_checkin_apis_visa_expire_date_month to false,
                R.id.online_checkin_apis_visa_expire_date_date to false,
                R.id.online_checkin_apis_address_of_stay_street to false,
                R.id.online_checkin_apis_address_of_stay_city to false,
                R.id.online_checkin_apis_address_of_stay_state_name to false,
                R.id.online_checkin_apis_address_of_stay_zip_code to false,
                R.id.online_checkin_apis_mail_address_edit_text to false,
                R.id.online_checkin_apis_confirmation_mail_address_edit_text to false,
                R.id.online_checkin_apis_stay_dial_in_code_country_name_text_view to false,
                R.id.online_checkin_apis_stay_phone_number_edit_text to false,
                R.id.online_checkin_apis_emergency_dial_in_code_country_code_text_view to false,
                R.id.online_checkin_apis_emergency_phone_number_edit_text to false,
                R.id.online_checkin_apis_emergency_phone_number_name_edit_text to false,
            )
        // The same sixteen-key layout, with the green card number and expiry parts in place of the
        // visa ones.
        greenCardRequiredTextEnteredMap =
            mutableMapOf(
                R.id.online_checkin_apis_country_of_residence to false,
                R.id.online_checkin_apis_green_card_number to false,
                R.id.online_checkin_apis_green_card_expire_date_year to false,
                R.id.online_checkin_apis_green_card_expire_date_month to false,
                R.id.online_checkin_apis_green_card_expire_date_date to false,
                R.id.online_checkin_apis_address_of_stay_street to false,
                R.id.online_checkin_apis_address_of_stay_city to false,
                R.id.online_checkin_apis_address_of_stay_state_name to false,
                R.id.online_checkin_apis_address_of_stay_zip_code to false,
                R.id.online_checkin_apis_mail_address_edit_text to false,
                R.id.online_checkin_apis_confirmation_mail_address_edit_text to false,
                R.id.online_checkin_apis_stay_dial_in_code_country_name_text_view to false,
                R.id.online_checkin_apis_stay_phone_number_edit_text to false,
                R.id.online_checkin_apis_emergency_dial_in_code_country_code_text_view to false,
                R.id.online_checkin_apis_emergency_phone_number_edit_text to false,
                R.id.online_checkin_apis_emergency_phone_number_name_edit_text to false,
            )
        // The twelve shared keys without any document field, for ESTA travellers and USA
        // passports.
        estaOrNationalityUsaRequiredTextEnteredMap =
            mutableMapOf(
                R.id.online_checkin_apis_country_of_residence to false,
                R.id.online_checkin_apis_address_of_stay_street to false,
                R.id.online_checkin_apis_address_of_stay_city to false,
                R.id.online_checkin_apis_address_of_stay_state_name to false,
                R.id.online_checkin_apis_address_of_stay_zip_code to false,
                R.id.online_checkin_apis_mail_address_edit_text to false,
                R.id.online_checkin_apis_confirmation_mail_address_edit_text to false,
                R.id.online_checkin_apis_stay_dial_in_code_country_name_text_view to false,
                R.id.online_checkin_apis_stay_phone_number_edit_text to false,
                R.id.online_checkin_apis_emergency_dial_in_code_country_code_text_view to false,
                R.id.online_checkin_apis_emergency_phone_number_edit_text to false,
                R.id.online_checkin_apis_emergency_phone_number_name_edit_text to false,
            )
        countryOfResidenceRequiredTextEnteredMap =
            mutableMapOf(
                R.id.online_checkin_apis_country_of_residence to false,
            )
        // A LinkedHashMap that starts empty; bind adds keys to it through
        // updateRedressTravelerState.
        redressNumberOrKnownTravelerNumberEnteredMap = linkedMapOf()
        // The shared focus listener goes onto the thirteen document, address and number fields,
        // and only while touch exploration is on. The phone, mail and contact name fields get none
        // here.
        if (isExploreByTouchEnabled) {
            viewHolder.visaExpireDateDateEditText.onFocusChangeListener = focusListener
            viewHolder.visaExpireDateYearEditText.onFocusChangeListener = focusListener
            viewHolder.visaExpireDateMonthEditText.onFocusChangeListener = focusListener
            viewHolder.greenCardExpireDateDateEditText.onFocusChangeListener = focusListener
            viewHolder.greenCardNumberEditText.onFocusChangeListener = focusListener
            viewHolder.greenCardExpireDateYearEditText.onFocusChangeListener = focusListener
            viewHolder.greenCardExpireDateMonthEditText.onFocusChangeListener = focusListener
            viewHolder.visaNumberEditText.onFocusChangeListener = focusListener
            viewHolder.addressOfStayStreetEditText.onFocusChangeListener = focusListener
            viewHolder.addressOfStayCityEditText.onFocusChangeListener = focusListener
            viewHolder.addressOfStayZipCodeEditText.onFocusChangeListener = focusListener
            viewHolder.knownTravelerNumberEditText.onFocusChangeListener = focusListener
            viewHolder.redressNumberEditText.onFocusChangeListener = focusListener
        }
    }

    /**
     * Reads the stay type label. When it equals the ApisStayType.STAY text, the address is shown
     * and its four keys are recomputed from the field contents; any other label hides the address.
     * Each inner update already recalculates the button, and the final call covers the hidden
     * case.
     */
    fun updateStayAddressState(viewHolder: ApisActivityViewHolder) {
        val hashMaps =
            arrayOf(
                visaRequiredTextEnteredMap,
                estaOrNationalityUsaRequiredTextEnteredMap,
                greenCardRequiredTextEnteredMap,
            )
        // The comparison is with the current localized STAY string, so a label that holds any
        // other text counts as not staying.
        if (viewHolder.stayTypeTextView.text.toString() == context.getString(ApisStayType.STAY.stringId)) {
            viewHolder.addressOfStayArea.visibility = View.VISIBLE
            updateEditTextState(viewHolder, viewHolder.addressOfStayStreetEditText, *hashMaps)
            updateEditTextState(viewHolder, viewHolder.addressOfStayCityEditText, *hashMaps)
            updateTextViewState(viewHolder, viewHolder.addressOfStayStateNameTextView, *hashMaps)
            updateEditTextState(viewHolder, viewHolder.addressOfStayZipCodeEditText, *hashMaps)
        } else {
            viewHolder.addressOfStayArea.visibility = View.GONE
            // Without a stay address the address fields count as entered
            hashMaps.forEach { map ->
                map[R.id.online_checkin_apis_address_of_stay_street] = true
                map[R.id.online_checkin_apis_address_of_stay_city] = true
                map[R.id.online_checkin_apis_address_of_stay_state_name] = true
                map[R.id.online_checkin_apis_address_of_stay_zip_code] = true
            }
        }
        updateCheckinButtonState(viewHolder)
    }

    /**
     * Applies the unlimited-expiry box for one document. Ticking it clears the date format error,
     * disables and empties the three date fields, marks them true and greys their slashes.
     * Unticking it enables the fields, marks them false and restores the hints and active slashes,
     * so a date must be typed again. Example: ticking the visa box with a year already typed
     * leaves an empty, disabled year field whose key is true.
     */
    fun onDocumentCheckedChanged(
        viewHolder: ApisActivityViewHolder,
        documentType: ApisDocumentType,
        isChecked: Boolean,
    ) {
        // Any type other than VISA, including ESTA, takes the green card map and views in each of
        // these selections.
        val requiredFields =
            if (documentType == ApisDocumentType.VISA) {
                visaRequiredTextEnteredMap
            } else {
                greenCardRequiredTextEnteredMap
            }
        val dateUnLimitYearEditText =
            if (documentType == ApisDocumentType.VISA) {
                viewHolder.visaExpireDateYearEditText
            } else {
                viewHolder.greenCardExpireDateYearEditText
            }
        val dateUnLimitMonthEditText =
            if (documentType == ApisDocumentType.VISA) {
                viewHolder.visaExpireDateMonthEditText
            } else {
                viewHolder.greenCardExpireDateMonthEditText
            }
        val dateUnLimitDateEditText =
            if (documentType == ApisDocumentType.VISA) {
                viewHolder.visaExpireDateDateEditText
            } else {
                viewHolder.greenCardExpireDateDateEditText
            }
        val dateUnLimitSlashOne =
            if (documentType == ApisDocumentType.VISA) {
                viewHolder.visaExpireDateSlashBetweenYearAndMonthImageView
            } else {
                viewHolder.greenCardExpireDateSlashBetweenYearAndMonthImageView
            }
        val dateUnLimitSlashTwo =
            if (documentType == ApisDocumentType.VISA) {
                viewHolder.visaExpireDateSlashBetweenMonthAndDateImageView
            } else {
                viewHolder.greenCardExpireDateSlashBetweenMonthAndDateImageView
            }
        val dateUnLimitCheckBox =
            if (documentType == ApisDocumentType.VISA) {
                viewHolder.visaExpireDateCheckBox
            } else {
                viewHolder.greenCardExpireDateCheckBox
            }

        // While the box is ticked, the expiry change handlers skip their update, so the emptied
        // fields keep the true marks written here.
        if (isChecked) {
            if (documentType == ApisDocumentType.VISA) {
                setVisaExpireDateErrors(viewHolder, false)
            } else {
                setGreenCardExpireDateErrors(viewHolder, false)
            }
            disableAndMarkField(dateUnLimitYearEditText, requiredFields)
            disableAndMarkField(dateUnLimitMonthEditText, requiredFields)
            disableAndMarkField(dateUnLimitDateEditText, requiredFields)
            dateUnLimitCheckBox.typeface = Typeface.DEFAULT_BOLD
            dateUnLimitYearEditText.hint = ""
            dateUnLimitMonthEditText.hint = ""
            dateUnLimitDateEditText.hint = ""
            dateUnLimitSlashOne.setImageDrawable(DrawableUtils.getDrawable(R.drawable.ic_online_checkin_inactive_slash, context))
            dateUnLimitSlashTwo.setImageDrawable(DrawableUtils.getDrawable(R.drawable.ic_online_checkin_inactive_slash, context))
        } else {
            enableAndUnmarkField(dateUnLimitYearEditText, requiredFields)
            enableAndUnmarkField(dateUnLimitMonthEditText, requiredFields)
            enableAndUnmarkField(dateUnLimitDateEditText, requiredFields)
            dateUnLimitCheckBox.typeface = Typeface.DEFAULT_BOLD
            dateUnLimitYearEditText.typeface = Typeface.DEFAULT
            dateUnLimitMonthEditText.typeface = Typeface.DEFAULT
            dateUnLimitDateEditText.typeface = Typeface.DEFAULT
            dateUnLimitYearEditText.hint = context.getString(R.string.online_checkin_edit_text_year)
            dateUnLimitMonthEditText.hint = context.getString(R.string.online_checkin_edit_text_month)
            dateUnLimitDateEditText.hint = context.getString(R.string.online_checkin_edit_text_day)
            dateUnLimitSlashOne.setImageDrawable(DrawableUtils.getDrawable(R.drawable.ic_online_checkin_active_slash, context))
            dateUnLimitSlashTwo.setImageDrawable(DrawableUtils.getDrawable(R.drawable.ic_online_checkin_active_slash, context))
        }
        // The button is recomputed at the end because both branches change three keys in the
        // selected map.
        updateCheckinButtonState(viewHolder)
    }

    /**
     * Chooses one map and derives the button state from it. It reads the store again instead of
     * relying on bind, and returns without changing the button when the checks fail or apisInfo is
     * null. TO_USA takes precedence over TO_CANADA; with neither, the redress and known traveler
     * map applies. It is open, so a subclass may replace the rule.
     */
    open fun updateCheckinButtonState(viewHolder: ApisActivityViewHolder) {
        val checkinInfoStore = if (CheckinInfoStore.checks.isAllInfoPresent()) CheckinInfoStore else null
        checkinInfoStore ?: return
        val apisInfo = checkinInfoStore.apisInfo ?: return
        val apisTypes = apisInfo.apisTypes
        val requiredFieldMap =
            if (apisTypes.contains(ApisType.TO_USA)) {
                val nationality = checkinInfoStore.requirePassportInfo()
                if (nationality.check.isIssuedByUsa()) {
                    estaOrNationalityUsaRequiredTextEnteredMap
                } else {
                    // findByLabel returns a non-null ApisDocumentType, and the when covers ESTA,
                    // VISA and GREEN_CARD with no else, so every label resolves to one of the
                    // three maps.
                    val selectedDocumentType = ApisDocumentType.findByLabel(viewHolder.documentTextView.text.toString(), context)
                    when (selectedDocumentType) {
                        ApisDocumentType.ESTA -> estaOrNationalityUsaRequiredTextEnteredMap
                        ApisDocumentType.VISA -> visaRequiredTextEnteredMap
                        ApisDocumentType.GREEN_CARD -> greenCardRequiredTextEnteredMap
                    }
                }
            } else {
                if (apisTypes.contains(ApisType.TO_CANADA)) {
                    countryOfResidenceRequiredTextEnteredMap
                } else {
                    redressNumberOrKnownTravelerNumberEnteredMap
                }
            }
        // To USA or Canada every required field must be entered; otherwise one optional number is enough
        val updatedIsFieldsValid =
            if (!apisTypes.contains(ApisType.TO_USA) && !apisTypes.contains(ApisType.TO_CANADA)) {
                // Example: {redress: false, known traveler: true} gives true here, while an empty
                // map gives false and keeps the button off.
                requiredFieldMap.values.contains(true)
            } else {
                // Example: one false key among sixteen disables the button, while an empty map
                // would enable it.
                !requiredFieldMap.values.contains(false)
            }
        setRegisterButtonState(isFieldsValid = updatedIsFieldsValid, holder = viewHolder)
    }

    /**
     * Resets the button text and sets clickable, focusable, enabled and accessibility importance
     * together, so a disabled button is also skipped by screen readers.
     */
    private fun setRegisterButtonState(
        isFieldsValid: Boolean,
        holder: ApisActivityViewHolder,
    ) {
        holder.registerButton.text = context.getString(R.string.online_checkin_register_button_text)
        holder.registerButton.isClickable = isFieldsValid
        if (isFieldsValid) {
            holder.registerButton.isFocusable = true
            holder.registerButton.isEnabled = true
            holder.registerButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            holder.registerButton.isFocusable = false
            holder.registerButton.isEnabled = false
            holder.registerButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    /**
     * Enables the field and marks it as not entered, whatever text it holds.
     */
    private fun enableAndUnmarkField(
        editText: EditText,
        requiredMap: MutableMap<Int, Boolean>,
    ) {
        editText.isEnabled = true
        requiredMap[editText.id] = false
    }

    /**
     * Empties the field before marking it, so the true mark stands for the ticked box rather than
     * for typed text.
     */
    private fun disableAndMarkField(
        editText: EditText,
        requiredMap: MutableMap<Int, Boolean>,
    ) {
        editText.isEnabled = false
        editText.setText("")
        requiredMap[editText.id] = true
    }

    /**
     * Shows the area for the document named by the label and re-evaluates that document's keys
     * from the current field text, so switching document picks up values typed earlier. ESTA hides
     * both areas and writes no keys, since its map has no document fields. Dates are skipped while
     * the unlimited box is ticked, which keeps the true marks from onDocumentCheckedChanged.
     */
    fun updateDocumentFieldsVisibility(viewHolder: ApisActivityViewHolder) {
        val selectedDocumentType = ApisDocumentType.findByLabel(viewHolder.documentTextView.text.toString(), context)
        when (selectedDocumentType) {
            ApisDocumentType.ESTA -> {
                viewHolder.visaArea.visibility = View.GONE
                viewHolder.greenCardArea.visibility = View.GONE
            }
            ApisDocumentType.VISA -> {
                viewHolder.visaArea.visibility = View.VISIBLE
                viewHolder.greenCardArea.visibility = View.GONE
                updateEditTextState(viewHolder, viewHolder.visaNumberEditText, visaRequiredTextEnteredMap)
                if (!viewHolder.visaExpireDateCheckBox.isChecked) {
                    updateEditTextState(viewHolder, viewHolder.visaExpireDateYearEditText, visaRequiredTextEnteredMap)
                    updateEditTextState(viewHolder, viewHolder.visaExpireDateMonthEditText, visaRequiredTextEnteredMap)
                    updateEditTextState(viewHolder, viewHolder.visaExpireDateDateEditText, visaRequiredTextEnteredMap)
                }
            }
            ApisDocumentType.GREEN_CARD -> {
                viewHolder.visaArea.visibility = View.GONE
                viewHolder.greenCardArea.visibility = View.VISIBLE
                updateEditTextState(viewHolder, viewHolder.greenCardNumberEditText, greenCardRequiredTextEnteredMap)
                if (!viewHolder.greenCardExpireDateCheckBox.isChecked) {
                    updateEditTextState(viewHolder, viewHolder.greenCardExpireDateYearEditText, greenCardRequiredTextEnteredMap)
                    updateEditTextState(viewHolder, viewHolder.greenCardExpireDateMonthEditText, greenCardRequiredTextEnteredMap)
                    updateEditTextState(viewHolder, viewHolder.greenCardExpireDateDateEditText, greenCardRequiredTextEnteredMap)
                }
            }
        }
        viewHolder.stayTypeSpinnerArea.visibility = View.VISIBLE
        // Address visibility follows the stay type label here, but the address keys are not
        // recomputed; updateStayAddressState does that.
        viewHolder.addressOfStayArea.visibility = if (viewHolder.stayTypeTextView.text.toString() == context.getString(ApisStayType.STAY.stringId)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        updateCheckinButtonState(viewHolder)
    }

    /**
     * Marks the emergency country in the three USA maps and restyles it, then shows or hides the
     * number label beside it. The country view's id is the map key, so it must match the emergency
     * country id used in setupInputFields.
     */
    fun onEmergencyPriviNexChanged(viewHolder: ApisActivityViewHolder) {
        updateTextViewState(
            viewHolder,
            viewHolder.emergencyPriviNexCountryNameTextView,
            visaRequiredTextEnteredMap,
            estaOrNationalityUsaRequiredTextEnteredMap,
            greenCardRequiredTextEnteredMap,
        )
        // Runs after updateTextViewState has already set the country view's weight; this call then
        // shows or hides the number label to match.
        updatePriviNexLabels(viewHolder, viewHolder.emergencyPriviNexCountryNameTextView)
    }

    /**
     * Does the same for the stay country. If removeUnusedFieldKeys dropped that key,
     * updateTextViewState writes it back.
     */
    fun onStayPriviNexChanged(viewHolder: ApisActivityViewHolder) {
        updateTextViewState(
            viewHolder,
            viewHolder.stayPriviNexCountryNameTextView,
            visaRequiredTextEnteredMap,
            estaOrNationalityUsaRequiredTextEnteredMap,
            greenCardRequiredTextEnteredMap,
        )
        updatePriviNexLabels(viewHolder, viewHolder.stayPriviNexCountryNameTextView)
    }

    /**
     * Finds the number label that belongs to the given country view by its id, and returns for any
     * other view. The placeholder text hides the number and sets regular weight on both labels;
     * any other text shows the number in bold.
     */
    private fun updatePriviNexLabels(holder: ApisActivityViewHolder, priviNexCountryNameTextView: TextView) {
        val targetPriviNexNumberTextView =
            when (priviNexCountryNameTextView.id) {
                R.id.online_checkin_apis_emergency_dial_in_code_country_code_text_view -> holder.emergencyPriviNexNumberTextView
                R.id.online_checkin_apis_stay_dial_in_code_country_name_text_view -> holder.stayPriviNexNumberTextView
                else -> null
            }
        targetPriviNexNumberTextView ?: return
        if (priviNexCountryNameTextView.text.toString() == context.getString(R.string.online_checkin_please_select)) {
            targetPriviNexNumberTextView.visibility = View.GONE
            targetPriviNexNumberTextView.typeface = Typeface.DEFAULT
            priviNexCountryNameTextView.typeface = Typeface.DEFAULT
        } else {
            targetPriviNexNumberTextView.visibility = View.VISIBLE
            targetPriviNexNumberTextView.typeface = Typeface.DEFAULT_BOLD
            priviNexCountryNameTextView.typeface = Typeface.DEFAULT_BOLD
        }
    }

    /**
     * The mail field counts toward the visa, ESTA and green card maps only, never toward the
     * Canada or redress maps.
     */
    fun onMailAddressChanged(viewHolder: ApisActivityViewHolder) {
        updateEditTextState(
            viewHolder,
            viewHolder.mailAddressEditText,
            visaRequiredTextEnteredMap,
            estaOrNationalityUsaRequiredTextEnteredMap,
            greenCardRequiredTextEnteredMap,
        )
    }

    /**
     * The confirmation field uses the same three maps, under its own key.
     */
    fun onConfirmationMailAddressChanged(viewHolder: ApisActivityViewHolder) {
        updateEditTextState(
            viewHolder,
            viewHolder.confirmationMailAddressEditText,
            visaRequiredTextEnteredMap,
            estaOrNationalityUsaRequiredTextEnteredMap,
            greenCardRequiredTextEnteredMap,
        )
    }

    /**
     * The residence country is the one field written to all four required maps, including the
     * Canada map, so it counts for both USA and Canada trips.
     */
    fun onCountryOfResidenceChanged(viewHolder: ApisActivityViewHolder) {
        updateTextViewState(
            viewHolder,
            viewHolder.countryOfResidenceTextView,
            greenCardRequiredTextEnteredMap,
            visaRequiredTextEnteredMap,
            estaOrNationalityUsaRequiredTextEnteredMap,
            countryOfResidenceRequiredTextEnteredMap,
        )
    }

    /**
     * The emergency name field counts as entered as soon as it holds any character; its format is
     * checked separately by setEmergencyContactNameError.
     */
    fun onEmergencyContactNameChanged(viewHolder: ApisActivityViewHolder) {
        updateEditTextState(
            viewHolder,
            viewHolder.emergencyPhoneNumberNameEditText,
            visaRequiredTextEnteredMap,
            estaOrNationalityUsaRequiredTextEnteredMap,
            greenCardRequiredTextEnteredMap,
        )
    }

    /**
     * Entry tracking only; the digit and duplication messages come from
     * setEmergencyPhoneNumberError.
     */
    fun onEmergencyPhoneNumberChanged(viewHolder: ApisActivityViewHolder) {
        updateEditTextState(
            viewHolder,
            viewHolder.emergencyPhoneNumberEditText,
            visaRequiredTextEnteredMap,
            estaOrNationalityUsaRequiredTextEnteredMap,
            greenCardRequiredTextEnteredMap,
        )
    }

    /**
     * Entry tracking for the stay phone; its messages come from setStayPhoneNumberError.
     */
    fun onStayPhoneNumberChanged(viewHolder: ApisActivityViewHolder) {
        updateEditTextState(
            viewHolder,
            viewHolder.stayPhoneNumberEditText,
            visaRequiredTextEnteredMap,
            estaOrNationalityUsaRequiredTextEnteredMap,
            greenCardRequiredTextEnteredMap,
        )
    }

    /**
     * The visa number writes only to the visa map, so it affects the button only while the label
     * resolves to VISA.
     */
    fun onVisaNumberChanged(viewHolder: ApisActivityViewHolder) {
        updateEditTextState(viewHolder, viewHolder.visaNumberEditText, visaRequiredTextEnteredMap)
    }

    /**
     * Skipped while the unlimited box is ticked, because onDocumentCheckedChanged owns these keys
     * then; on that path the button is not recomputed either.
     */
    fun onVisaExpireYearChanged(viewHolder: ApisActivityViewHolder) {
        if (!viewHolder.visaExpireDateCheckBox.isChecked) {
            updateEditTextState(viewHolder, viewHolder.visaExpireDateYearEditText, visaRequiredTextEnteredMap)
        }
    }

    fun onVisaExpireMonthChanged(viewHolder: ApisActivityViewHolder) {
        if (!viewHolder.visaExpireDateCheckBox.isChecked) {
            updateEditTextState(viewHolder, viewHolder.visaExpireDateMonthEditText, visaRequiredTextEnteredMap)
        }
    }

    fun onVisaExpireDayChanged(viewHolder: ApisActivityViewHolder) {
        if (!viewHolder.visaExpireDateCheckBox.isChecked) {
            updateEditTextState(viewHolder, viewHolder.visaExpireDateDateEditText, visaRequiredTextEnteredMap)
        }
    }

    /**
     * The green card number writes only to the green card map, so it matters only while the label
     * resolves to GREEN_CARD.
     */
    fun onGreenCardNumberChanged(viewHolder: ApisActivityViewHolder) {
        updateEditTextState(viewHolder, viewHolder.greenCardNumberEditText, greenCardRequiredTextEnteredMap)
    }

    /**
     * Same guard as the visa dates: a ticked green card box leaves the key and the button as they
     * are.
     */
    fun onGreenCardExpireYearChanged(viewHolder: ApisActivityViewHolder) {
        if (!viewHolder.greenCardExpireDateCheckBox.isChecked) {
            updateEditTextState(viewHolder, viewHolder.greenCardExpireDateYearEditText, greenCardRequiredTextEnteredMap)
        }
    }

    fun onGreenCardExpireMonthChanged(viewHolder: ApisActivityViewHolder) {
        if (!viewHolder.greenCardExpireDateCheckBox.isChecked) {
            updateEditTextState(viewHolder, viewHolder.greenCardExpireDateMonthEditText, greenCardRequiredTextEnteredMap)
        }
    }

    fun onGreenCardExpireDayChanged(viewHolder: ApisActivityViewHolder) {
        if (!viewHolder.greenCardExpireDateCheckBox.isChecked) {
            updateEditTextState(viewHolder, viewHolder.greenCardExpireDateDateEditText, greenCardRequiredTextEnteredMap)
        }
    }

    /**
     * The street field writes to the three USA maps; updateStayAddressState sets the same key to
     * true while the address is hidden.
     */
    fun onStreetAddressChanged(viewHolder: ApisActivityViewHolder) {
        updateEditTextState(
            viewHolder,
            viewHolder.addressOfStayStreetEditText,
            visaRequiredTextEnteredMap,
            estaOrNationalityUsaRequiredTextEnteredMap,
            greenCardRequiredTextEnteredMap,
        )
    }

    fun onCityChanged(viewHolder: ApisActivityViewHolder) {
        updateEditTextState(
            viewHolder,
            viewHolder.addressOfStayCityEditText,
            visaRequiredTextEnteredMap,
            estaOrNationalityUsaRequiredTextEnteredMap,
            greenCardRequiredTextEnteredMap,
        )
    }

    /**
     * The state is a label, not an input, so it follows the placeholder rule of
     * updateTextViewState.
     */
    fun onStateNameChanged(viewHolder: ApisActivityViewHolder) {
        updateTextViewState(
            viewHolder,
            viewHolder.addressOfStayStateNameTextView,
            visaRequiredTextEnteredMap,
            estaOrNationalityUsaRequiredTextEnteredMap,
            greenCardRequiredTextEnteredMap,
        )
    }

    /**
     * The zip field uses the same three maps as the other address fields.
     */
    fun onZipCodeChanged(viewHolder: ApisActivityViewHolder) {
        updateEditTextState(
            viewHolder,
            viewHolder.addressOfStayZipCodeEditText,
            visaRequiredTextEnteredMap,
            estaOrNationalityUsaRequiredTextEnteredMap,
            greenCardRequiredTextEnteredMap,
        )
    }

    /**
     * Updates the redress key only when bind registered it, that is, when the stored redress
     * number was empty. The button is recomputed in either case.
     */
    fun onRedressNumberChanged(viewHolder: ApisActivityViewHolder) {
        if (redressNumberOrKnownTravelerNumberEnteredMap.containsKey(R.id.online_checkin_apis_redress_number)) {
            redressNumberOrKnownTravelerNumberEnteredMap[R.id.online_checkin_apis_redress_number] = viewHolder.redressNumberEditText.text.isNotEmpty()
        }

        updateCheckinButtonState(viewHolder)
    }

    /**
     * Same rule for the known traveler number: a prefilled number has no key, so typing here
     * cannot turn the button on by itself.
     */
    fun onKnownTravelerNumberChanged(viewHolder: ApisActivityViewHolder) {
        if (redressNumberOrKnownTravelerNumberEnteredMap.containsKey(R.id.online_checkin_apis_known_traveler_number)) {
            redressNumberOrKnownTravelerNumberEnteredMap[R.id.online_checkin_apis_known_traveler_number] =
                viewHolder.knownTravelerNumberEditText.text.isNotEmpty()
        }

        updateCheckinButtonState(viewHolder)
    }

    /**
     * Clears error styling from the visa, green card, address, redress and known traveler fields
     * and hides both date format messages. Phone, mail and contact name errors are left as they
     * are.
     */
    fun resetFieldErrors(viewHolder: ApisActivityViewHolder) {
        EditTextStyler.clearErrorStyle(viewHolder.visaNumberEditText)
        EditTextStyler.clearErrorStyle(viewHolder.visaExpireDateYearEditText)
        EditTextStyler.clearErrorStyle(viewHolder.visaExpireDateMonthEditText)
        EditTextStyler.clearErrorStyle(viewHolder.visaExpireDateDateEditText)
        viewHolder.visaExpireDateFormatErrorTextView.visibility = View.GONE
        EditTextStyler.clearErrorStyle(viewHolder.greenCardNumberEditText)
        EditTextStyler.clearErrorStyle(viewHolder.greenCardExpireDateYearEditText)
        EditTextStyler.clearErrorStyle(viewHolder.greenCardExpireDateMonthEditText)
        EditTextStyler.clearErrorStyle(viewHolder.greenCardExpireDateDateEditText)
        viewHolder.greenCardExpireDateFormatErrorTextView.visibility = View.GONE
        EditTextStyler.clearErrorStyle(viewHolder.addressOfStayStreetEditText)
        EditTextStyler.clearErrorStyle(viewHolder.addressOfStayCityEditText)
        EditTextStyler.clearErrorStyle(viewHolder.addressOfStayZipCodeEditText)
        EditTextStyler.clearErrorStyle(viewHolder.redressNumberEditText)
        EditTextStyler.clearErrorStyle(viewHolder.knownTravelerNumberEditText)
    }

    /**
     * For each given map, writes true when the text differs from the placeholder and false when it
     * equals it, comparing the exact localized string, and styles the view to match. Example: a
     * state label reading the placeholder marks the state key false in all three USA maps. Ends by
     * recomputing the button.
     */
    fun updateTextViewState(
        viewHolder: ApisActivityViewHolder,
        textView: TextView,
        vararg map: MutableMap<Int, Boolean>,
    ) {
        map.forEach { requiredTextEnteredMap ->
            if (textView.text.toString() == context.getString(R.string.online_checkin_please_select)) {
                requiredTextEnteredMap[textView.id] = false
                textView.setTextColor(ColorResolver.getColor(R.color.online_checkin_hint_text_color, context))
                textView.typeface = Typeface.DEFAULT
            } else {
                requiredTextEnteredMap[textView.id] = true
                textView.setTextColor(ColorResolver.getColor(R.color.online_checkin_primary, context))
                textView.typeface = Typeface.DEFAULT_BOLD
            }
        }
        updateCheckinButtonState(viewHolder)
    }

    /**
     * An EditText counts as entered as soon as it holds any character, spaces included, and is
     * then bold; an empty field is shown in regular weight. Keys are written even when absent,
     * which re-adds keys that removeUnusedFieldKeys dropped.
     */
    fun updateEditTextState(
        viewHolder: ApisActivityViewHolder,
        editText: EditText,
        vararg map: MutableMap<Int, Boolean>,
    ) {
        map.forEach { requiredTextEnteredMap ->
            if (!editText.text.isNullOrEmpty()) {
                requiredTextEnteredMap[editText.id] = true
                editText.typeface = Typeface.DEFAULT_BOLD
            } else {
                requiredTextEnteredMap[editText.id] = false
                editText.typeface = Typeface.DEFAULT
            }
        }
        updateCheckinButtonState(viewHolder)
    }

    // expireDate is expected as yyyyMMdd
    fun splitExpireDate(
        expireDate: String,
        isUnlimited: Boolean,
    ): Triple<String, String, String> {
        // All three parts need exactly eight characters and a false isUnlimited; otherwise all
        // three are empty. Example: 12345678 splits into 1234, 56 and 78, while a seven-character
        // value or any unlimited flag gives three empty strings. The characters themselves are not
        // checked.
        val year = if (expireDate.isNotEmpty() && expireDate.length == 8 && !isUnlimited) expireDate.substring(0..3) else ""
        val month = if (expireDate.isNotEmpty() && expireDate.length == 8 && !isUnlimited) expireDate.substring(4..5) else ""
        val day = if (expireDate.isNotEmpty() && expireDate.length == 8 && !isUnlimited) expireDate.substring(6..7) else ""
        return Triple(year, month, day)
    }

    /**
     * Shows at most one stay phone message, in priority order: total digits, then digit range,
     * then duplication. With none set, the field returns to normal style. The digit-range case
     * uses the _other_16_digits resource, while the emergency phone uses _other_15_digits.
     */
    fun setStayPhoneNumberError(
        viewHolder: ApisActivityViewHolder,
        shouldShowTotalDigitError: Boolean,
        shouldShowDigitRangeError: Boolean,
        shouldShowDuplicationError: Boolean,
        isJapan: Boolean,
    ) {
        // The Japan message is shared by both digit checks, so a Japan number shows the same text
        // for either one.
        val telMessageJapan: Int = R.string.online_checkin_error_phone_number_invalid_japan

        when {
            shouldShowTotalDigitError -> {
                val totalDigitErrorMessage =
                    if (!isJapan) {
                        R.string.online_checkin_error_phone_number_invalid_other_at_least_9_digits
                    } else {
                        telMessageJapan
                    }
                EditTextStyler.setErrorStyle(
                    viewHolder.stayPhoneNumberEditText,
                    viewHolder.stayPhoneNumberErrorTextView,
                    context.getString(totalDigitErrorMessage),
                )
            }

            shouldShowDigitRangeError -> {
                val range15DigitsErrorMessage =
                    if (!isJapan) {
                        R.string.online_checkin_error_phone_number_invalid_other_16_digits
                    } else {
                        telMessageJapan
                    }
                EditTextStyler.setErrorStyle(
                    viewHolder.stayPhoneNumberEditText,
                    viewHolder.stayPhoneNumberErrorTextView,
                    context.getString(range15DigitsErrorMessage),
                )
            }

            shouldShowDuplicationError -> {
                EditTextStyler.setErrorStyle(
                    viewHolder.stayPhoneNumberEditText,
                    viewHolder.stayPhoneNumberErrorTextView,
                    context.getString(R.string.online_checkin_error_stay_phone_number_duplicate),
                )
            }

            else -> {
                EditTextStyler.setNormalStyle(
                    viewHolder.stayPhoneNumberEditText,
                    viewHolder.stayPhoneNumberErrorTextView,
                )
            }
        }
    }

    /**
     * Follows the same priority as setStayPhoneNumberError, but on the emergency field, with its
     * own duplication message and the _other_15_digits resource.
     */
    fun setEmergencyPhoneNumberError(
        viewHolder: ApisActivityViewHolder,
        shouldShowTotalDigitError: Boolean,
        shouldShowDigitRangeError: Boolean,
        shouldShowDuplicationError: Boolean,
        isJapan: Boolean,
    ) {
        val telMessageJapan: Int = R.string.online_checkin_error_phone_number_invalid_japan

        when {
            shouldShowTotalDigitError -> {
                val totalDigitErrorMessage =
                    if (!isJapan) {
                        R.string.online_checkin_error_phone_number_invalid_other_at_least_9_digits
                    } else {
                        telMessageJapan
                    }
                EditTextStyler.setErrorStyle(
                    viewHolder.emergencyPhoneNumberEditText,
                    viewHolder.emergencyPhoneNumberErrorTextView,
                    context.getString(totalDigitErrorMessage),
                )
            }

            shouldShowDigitRangeError -> {
                val range15DigitsErrorMessage =
                    if (!isJapan) {
                        R.string.online_checkin_error_phone_number_invalid_other_15_digits
                    } else {
                        telMessageJapan
                    }
                EditTextStyler.setErrorStyle(
                    viewHolder.emergencyPhoneNumberEditText,
                    viewHolder.emergencyPhoneNumberErrorTextView,
                    context.getString(range15DigitsErrorMessage),
                )
            }

            shouldShowDuplicationError -> {
                EditTextStyler.setErrorStyle(
                    viewHolder.emergencyPhoneNumberEditText,
                    viewHolder.emergencyPhoneNumberErrorTextView,
                    context.getString(R.string.online_checkin_error_emergency_phone_number_duplicate),
                )
            }

            else -> {
                EditTextStyler.setNormalStyle(
                    viewHolder.emergencyPhoneNumberEditText,
                    viewHolder.emergencyPhoneNumberErrorTextView,
                )
            }
        }
    }

    /**
     * Switches the contact name field between error style with its single message and normal
     * style.
     */
    fun setEmergencyContactNameError(
        viewHolder: ApisActivityViewHolder,
        shouldShowError: Boolean,
    ) {
        if (shouldShowError == true) {
            EditTextStyler.setErrorStyle(
                viewHolder.emergencyPhoneNumberNameEditText,
                viewHolder.emergencyPhoneNumberNameErrorTextView,
                context.getString(R.string.online_checkin_error_emergency_number_name_digit),
            )
        } else {
            EditTextStyler.setNormalStyle(
                viewHolder.emergencyPhoneNumberNameEditText,
                viewHolder.emergencyPhoneNumberNameErrorTextView,
            )
        }
    }

    /**
     * The redress, known traveler, green card number, city, street, zip and visa number fields all
     * share the alphanumeric-only message.
     */
    fun setRedressNumberError(
        viewHolder: ApisActivityViewHolder,
        shouldShowError: Boolean,
    ) {
        if (shouldShowError == true) {
            EditTextStyler.setErrorStyle(
                viewHolder.redressNumberEditText,
                viewHolder.redressNumberErrorTextView,
                context.getString(R.string.online_checkin_error_enter_alphanumeric_characters_only),
            )
        } else {
            EditTextStyler.setNormalStyle(
                viewHolder.redressNumberEditText,
                viewHolder.redressNumberErrorTextView,
            )
        }
    }

    fun setKnownTravelerNumberError(
        viewHolder: ApisActivityViewHolder,
        shouldShowError: Boolean,
    ) {
        if (shouldShowError == true) {
            EditTextStyler.setErrorStyle(
                viewHolder.knownTravelerNumberEditText,
                viewHolder.knownTravelerNumberErrorTextView,
                context.getString(R.string.online_checkin_error_enter_alphanumeric_characters_only),
            )
        } else {
            EditTextStyler.setNormalStyle(
                viewHolder.knownTravelerNumberEditText,
                viewHolder.knownTravelerNumberErrorTextView,
            )
        }
    }

    /**
     * Both branches first clear the error style of the three date fields; only the shared format
     * message differs, shown for true and hidden for false. onDocumentCheckedChanged calls this
     * with false when the box is ticked.
     */
    fun setGreenCardExpireDateErrors(
        viewHolder: ApisActivityViewHolder,
        shouldShowError: Boolean,
    ) {
        if (shouldShowError == true) {
            EditTextStyler.clearErrorStyle(viewHolder.greenCardExpireDateYearEditText)
            EditTextStyler.clearErrorStyle(viewHolder.greenCardExpireDateMonthEditText)
            EditTextStyler.clearErrorStyle(viewHolder.greenCardExpireDateDateEditText)
            viewHolder.greenCardExpireDateFormatErrorTextView.visibility = View.VISIBLE
        } else {
            EditTextStyler.clearErrorStyle(viewHolder.greenCardExpireDateYearEditText)
            EditTextStyler.clearErrorStyle(viewHolder.greenCardExpireDateMonthEditText)
            EditTextStyler.clearErrorStyle(viewHolder.greenCardExpireDateDateEditText)
            viewHolder.greenCardExpireDateFormatErrorTextView.visibility = View.GONE
        }
    }

    /**
     * Error style with the alphanumeric message, or normal style, for the green card number only.
     */
    fun setGreenCardNumberError(
        viewHolder: ApisActivityViewHolder,
        shouldShowError: Boolean,
    ) {
        if (shouldShowError) {
            EditTextStyler.setErrorStyle(
                viewHolder.greenCardNumberEditText,
                viewHolder.greenCardNumberErrorTextView,
                context.getString(R.string.online_checkin_error_enter_alphanumeric_characters_only),
            )
        } else {
            EditTextStyler.setNormalStyle(
                viewHolder.greenCardNumberEditText,
                viewHolder.greenCardNumberErrorTextView,
            )
        }
    }

    fun setCityError(
        viewHolder: ApisActivityViewHolder,
        shouldShowError: Boolean,
    ) {
        if (shouldShowError) {
            EditTextStyler.setErrorStyle(
                viewHolder.addressOfStayCityEditText,
                viewHolder.addressOfStayCityErrorTextView,
                context.getString(R.string.online_checkin_error_enter_alphanumeric_characters_only),
            )
        } else {
            EditTextStyler.setNormalStyle(
                viewHolder.addressOfStayCityEditText,
                viewHolder.addressOfStayCityErrorTextView,
            )
        }
    }

    fun setStreetError(
        viewHolder: ApisActivityViewHolder,
        shouldShowError: Boolean,
    ) {
        if (shouldShowError) {
            EditTextStyler.setErrorStyle(
                viewHolder.addressOfStayStreetEditText,
                viewHolder.addressOfStayStreetErrorTextView,
                context.getString(R.string.online_checkin_error_enter_alphanumeric_characters_only),
            )
        } else {
            EditTextStyler.setNormalStyle(
                viewHolder.addressOfStayStreetEditText,
                viewHolder.addressOfStayStreetErrorTextView,
            )
        }
    }

    fun setZipCodeError(
        viewHolder: ApisActivityViewHolder,
        shouldShowError: Boolean,
    ) {
        if (shouldShowError) {
            EditTextStyler.setErrorStyle(
                viewHolder.addressOfStayZipCodeEditText,
                viewHolder.addressOfStayZipCodeErrorTextView,
                context.getString(R.string.online_checkin_error_enter_alphanumeric_characters_only),
            )
        } else {
            EditTextStyler.setNormalStyle(
                viewHolder.addressOfStayZipCodeEditText,
                viewHolder.addressOfStayZipCodeErrorTextView,
            )
        }
    }

    fun setVisaNumberError(
        viewHolder: ApisActivityViewHolder,
        shouldShowError: Boolean,
    ) {
        if (shouldShowError) {
            EditTextStyler.setErrorStyle(
                viewHolder.visaNumberEditText,
                viewHolder.visaNumberErrorTextView,
                context.getString(R.string.online_checkin_error_enter_alphanumeric_characters_only),
            )
        } else {
            EditTextStyler.setNormalStyle(
                viewHolder.visaNumberEditText,
                viewHolder.visaNumberErrorTextView,
            )
        }
    }

    /**
     * The visa counterpart of setGreenCardExpireDateErrors, with the same clearing in both
     * branches.
     */
    fun setVisaExpireDateErrors(
        viewHolder: ApisActivityViewHolder,
        shouldShowError: Boolean,
    ) {
        if (shouldShowError) {
            EditTextStyler.clearErrorStyle(viewHolder.visaExpireDateYearEditText)
            EditTextStyler.clearErrorStyle(viewHolder.visaExpireDateMonthEditText)
            EditTextStyler.clearErrorStyle(viewHolder.visaExpireDateDateEditText)
            viewHolder.visaExpireDateFormatErrorTextView.visibility = View.VISIBLE
        } else {
            EditTextStyler.clearErrorStyle(viewHolder.visaExpireDateYearEditText)
            EditTextStyler.clearErrorStyle(viewHolder.visaExpireDateMonthEditText)
            EditTextStyler.clearErrorStyle(viewHolder.visaExpireDateDateEditText)
            viewHolder.visaExpireDateFormatErrorTextView.visibility = View.GONE
        }
    }

    /**
     * The main field and the confirmation field are checked separately. The confirmation field
     * shows its own format error first, and the do-not-match message appears only when neither
     * field has a format error. Example: a main format error plus a mismatch leaves the
     * confirmation field in normal style.
     */
    fun setMailAddressError(
        viewHolder: ApisActivityViewHolder,
        shouldShowMailAddressDigitError: Boolean,
        shouldShowConfirmationMailAddressDigitError: Boolean,
        shouldShowDuplicatedError: Boolean,
    ) {
        if (shouldShowMailAddressDigitError == true) {
            EditTextStyler.setErrorStyle(
                viewHolder.mailAddressEditText,
                viewHolder.mailAddressErrorTextView,
                context.getString(R.string.online_checkin_error_mail_address_invalid),
            )
        } else {
            EditTextStyler.setNormalStyle(
                viewHolder.mailAddressEditText,
                viewHolder.mailAddressErrorTextView,
            )
        }

        if (shouldShowConfirmationMailAddressDigitError == true) {
            EditTextStyler.setErrorStyle(
                viewHolder.confirmationMailAddressEditText,
                viewHolder.confirmationMailAddressErrorTextView,
                context.getString(R.string.online_checkin_error_mail_address_invalid),
            )
        } else if (shouldShowDuplicatedError == true &&
            shouldShowMailAddressDigitError == false &&
            shouldShowConfirmationMailAddressDigitError == false
        ) {
            EditTextStyler.setErrorStyle(
                viewHolder.confirmationMailAddressEditText,
                viewHolder.confirmationMailAddressErrorTextView,
                context.getString(R.string.online_checkin_error_mail_address_do_not_match),
            )
        } else {
            EditTextStyler.setNormalStyle(
                viewHolder.confirmationMailAddressEditText,
                viewHolder.confirmationMailAddressErrorTextView,
            )
        }
    }

    /**
     * One callback instance shared by both menus of the confirmation field. It is created with the
     * binder, before bind can read it in updateMailAddressFields.
     */
    private val actionModeCallback = ActionModeCallback()

    // Removes "paste" from the text selection menu
    internal class ActionModeCallback : ActionMode.Callback {
        // Returning true lets the menu open with paste already removed; the other items stay.
        override fun onCreateActionMode(
            mode: ActionMode?,
            menu: Menu,
        ): Boolean {
            menu.removeItem(android.R.id.paste)
            return true
        }

        // Makes no change to the menu when it is refreshed.
        override fun onPrepareActionMode(
            mode: ActionMode?,
            menu: Menu,
        ): Boolean {
            return true
        }

        override fun onActionItemClicked(
            mode: ActionMode?,
            item: MenuItem,
        ): Boolean {
            // Returning false lets TextView carry out its own action for each remaining item.
            return false
        }

        // Nothing to release when the menu closes.
        override fun onDestroyActionMode(mode: ActionMode?) {
        }
    }
}
