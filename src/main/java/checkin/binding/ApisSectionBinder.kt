/*
 * Fills the APIS section of the check-in screen from an ApisInfo and the passenger's passport by
 * showing, hiding and labelling its views. bind is the only public entry. It hides the whole
 * section when there is no APIS data, and it prompts for passport registration when the issue
 * country is missing. Otherwise it calls bindApisDetails and then sets the text and enabled state
 * of the action button. bindApisDetails first resets areas through hideApisFields, then reveals
 * areas for each ApisType, and last lets setApisFieldVisibilities hide each row whose value is
 * empty, so this order decides the final visibility.
 */
package checkin.binding

import android.content.Context
import android.view.View

import app.analytics.ApisInfo
import app.analytics.OnlineCheckInfoPctc
import app.analytics.GaldeVanPassport

import app.checkin.flight.findPriviNex
import app.checkin.flight.findPriviNexByName
import app.checkin.flight.findRelationship
import app.checkin.flight.getPassengerNames
import app.checkin.flight.hasPlaceholderExpiry
import app.checkin.flight.hasUnlimitedExpiry
import app.checkin.flight.isNyTransit

import app.galdevan.validation.DateInputHelper

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.ApisType
import jp.co.lanvelor.android.tabidachi.galdevan.iatcicheckin.GaldeVanActivityViewHolder
import jp.co.lanvelor.android.tabidachi.galdevan.list.relationship.RelationshipEnum

/**
 * APIS에 관한 디테일 놓는 곳
 */
class ApisSectionBinder(private val context: Context) {
    /**
     * Chooses among three states. When the checks are complete, registered data is shown for each
     * type. When they are incomplete and neither TO_USA nor TO_CANADA is present, only FROM_USA
     * shows the registered area, with its detail areas hidden. When they are incomplete and either
     * entry type is present, the unregistered label is shown. The known traveler row, the redress
     * row and the optional label are handled after this in every state.
     */
    private fun bindApisDetails(viewHolder: GaldeVanActivityViewHolder, galdeVanInfoApis: ApisInfo, galdeVanInfoPassport: GaldeVanPassport) {
        // Must run first, because the branches below only switch areas to VISIBLE. Without this
        // reset, an area revealed by an earlier call on the same view holder would stay shown.
        hideApisFields(viewHolder)
        val apisTypes = galdeVanInfoApis.apisTypes
        if (galdeVanInfoApis.checks.isComplete()) {
            viewHolder.apisAreaRegisteredArea.visibility = View.VISIBLE
            // TO_USA shows the most data. When TO_CANADA or FROM_USA is also present, their blocks
            // below run after this one and can rewrite the shared country of residence row.
            if (apisTypes.contains(ApisType.TO_USA)) {
                // アメリカ入国用
                viewHolder.apisAreaCountryOfResidenceArea.visibility = View.VISIBLE
                viewHolder.apisAreaCountryOfResidenceTextView.text = galdeVanInfoApis.countryOfResidence?.name
                // With a passport issued by the USA, the visa and green card sections stay GONE
                // from hideApisFields.
                if (!galdeVanInfoPassport.check.isIssuedByUsa()) {
                    viewHolder.apisAreaVisaArea.visibility = View.VISIBLE
                    viewHolder.apisAreaVisaNumberTextView.text = galdeVanInfoApis.visa?.visaNumber
                    // A null visa leaves the text null. A visa whose expiry counts as unlimited
                    // shows the no-expiration text instead of a formatted date. The green card
                    // below follows the same rule, but its check is hasPlaceholderExpiry.
                    viewHolder.apisAreaVisaExpireDateTextView.text = galdeVanInfoApis.visa?.let {
                        if (it.hasUnlimitedExpiry()) {
                            context.getString(R.string.online_checkin_apis_no_expiration_date)
                        } else {
                            DateInputHelper.formatDate(it.expireDate)
                        }
                    }
                    viewHolder.apisAreaGreenCardArea.visibility = View.VISIBLE
                    viewHolder.apisAreaGreenCardNumberTextView.text = galdeVanInfoApis.greenCard?.number
                    viewHolder.apisAreaGreenCardExpireDateTextView.text = galdeVanInfoApis.greenCard?.let {
                        if (it.hasPlaceholderExpiry()) {
                            context.getString(R.string.online_checkin_apis_no_expiration_date)
                        } else {
                            DateInputHelper.formatDate(it.expireDate)
                        }
                    }
                }
                // Passengers in NY transit see only the transit area. Everyone else sees the
                // address of stay, where each field is read null-safely, so a missing address
                // leaves the texts null.
                if (galdeVanInfoApis.isNyTransit()) {
                    viewHolder.apisAreaTransitArea.visibility = View.VISIBLE
                } else {
                    viewHolder.apisAreaAddressOfStayArea.visibility = View.VISIBLE
                    viewHolder.apisAreaStreetTextView.text = galdeVanInfoApis.addressOfStay?.street
                    viewHolder.apisAreaCityTextView.text = galdeVanInfoApis.addressOfStay?.city
                    viewHolder.apisAreaStateNameTextView.text = galdeVanInfoApis.addressOfStay?.state?.stateName
                    viewHolder.apisAreaZipCodeTextView.text = galdeVanInfoApis.addressOfStay?.zipCode
                }
                viewHolder.apisAreaEmailAddressAndPhoneAumberArea.visibility = View.VISIBLE

                // Contacts fill two texts. The first number goes to the stay phone field, and the
                // second to fifth numbers go, one per line, to the other field.
                galdeVanInfoApis.ctcmList?.let {
                        ctcmList ->

                    ctcmList.firstOrNull()?.let {
                        // A null priviNex means no dial-in code matched this contact, so the
                        // whole number is shown.
                        val priviNex = it.findPriviNex()
                        viewHolder.apisAreaStayPhoneNumberTextView.text = if (priviNex == null) {
                            // 国際電話コードとマッチングできなかった場合電話番号全体を表示する
                            it.phoneNumber
                        } else {
                            // 国際電話コードの先頭をくり抜いて、残りの値を表示する
                            formatPhoneNumber(priviNex.priviNex.toString(), it.phoneNumber.removePrefix(priviNex.priviNex.toString()))
                        }

                    }

                    // With one contact there is nothing for the other field, so it keeps its
                    // earlier text. Its row is then hidden by setApisFieldVisibilities.
                    if (ctcmList.size <= 1) {
                        return@let
                    }
                    // The end index is capped at 5, so at most four extra numbers appear. With
                    // seven contacts, indices 1 to 4 are shown and the rest are dropped.
                    viewHolder.apisAreaOtherStayPhoneNumberTextView.text = ctcmList.subList(1, if (ctcmList.size > 5) 5 else ctcmList.size).map {
                        ctcm ->

                        val priviNex = ctcm.findPriviNex()
                        if (priviNex == null) {
                            // 国際電話コードとマッチングできなかった場合電話番号全体を表示する
                            ctcm.phoneNumber
                        } else {
                            // 国際電話コードの先頭をくり抜いて、残りの値を表示する
                            formatPhoneNumber(priviNex.priviNex.toString(), ctcm.phoneNumber.removePrefix(priviNex.priviNex.toString()))
                        }
                    }.joinToString("\n")
                }

                // Only the first emergency contact is shown. Its code is put in front through the
                // same format, but unlike the stay contacts the number is passed whole, without
                // removing a leading code. When no code is found, the raw number is shown.
                galdeVanInfoApis.pctcList?.firstOrNull()?.let {
                    pctc: OnlineCheckInfoPctc ->
                    viewHolder.apisAreaEmergencyNameTextView.text = pctc.relationshipInfo.surName
                    viewHolder.apisAreaEmergencyPhoneNumberTextView.text = pctc.findPriviNexByName()?.let {
                        // 電話番号を国際電話番号の形式で表示する
                        formatPhoneNumber(it.priviNex.toString(), pctc.phoneNumber)
                    } ?: pctc.phoneNumber

                    // A null relationship is treated as UNSELECTED, and UNSELECTED maps to the
                    // dash resource, so this text always gets a string resource.
                    val relationship = (pctc.findRelationship() ?: RelationshipEnum.UNSELECTED).let {
                        // 緊急連絡先関係を表示する
                        if (it == RelationshipEnum.UNSELECTED) {
                            R.string.online_checkin_dash
                        } else {
                            it.relationshipResourceId
                        }
                    }

                    viewHolder.apisAreaRelationshipToEmergencyTextView.text = context.getString(relationship)
                }

                // Names are capped at five. The first fills the main field, and up to four more
                // go, one per line, to the other field.
                val names = galdeVanInfoApis.getPassengerNames().take(5)
                names.firstOrNull()?.let { viewHolder.apisAreaEmailAddress.text = it }
                if (names.size > 1) {
                    viewHolder.apisAreaOtherEmailAddress.text = names.subList(1, names.size ).joinToString("\n")
                }
            }

            // TO_CANADA shows only the country of residence name.
            if (apisTypes.contains(ApisType.TO_CANADA)) {
                // カナダ入国用
                viewHolder.apisAreaCountryOfResidenceArea.visibility = View.VISIBLE
                viewHolder.apisAreaCountryOfResidenceTextView.text = galdeVanInfoApis.countryOfResidence?.name
            }

            if (apisTypes.contains(ApisType.FROM_USA)) {
                // アメリカ出国用
                viewHolder.apisAreaCountryOfResidenceArea.visibility = if (galdeVanInfoApis.countryOfResidence?.name.isNullOrEmpty()) View.GONE else View.VISIBLE
                viewHolder.apisAreaCountryOfResidenceTextView.text = if (galdeVanInfoApis.countryOfResidence?.name.isNullOrEmpty()) "" else galdeVanInfoApis.countryOfResidence?.name
            }

            // Runs last so that its checks for each field override the areas set above. The
            // country of residence row is decided here by its code, not its name, which replaces
            // the choice made by the type blocks.
            setApisFieldVisibilities(viewHolder, galdeVanInfoApis)

        } else if ((!apisTypes.contains(ApisType.TO_USA) && !apisTypes.contains(ApisType.TO_CANADA))) {
            // アメリカ入国用でもカナダ入国用でもない場合
            if (apisTypes.contains(ApisType.FROM_USA)) {
                // アメリカ出国用
                viewHolder.apisAreaRegisteredArea.visibility = View.VISIBLE
                // The registered area is shown, but none of the residence, visa, green card or
                // address details appear.
                viewHolder.apisAreaCountryOfResidenceArea.visibility = View.GONE
                viewHolder.apisAreaVisaArea.visibility = View.GONE
                viewHolder.apisAreaGreenCardArea.visibility = View.GONE
                viewHolder.apisAreaAddressOfStayArea.visibility = View.GONE
            }
        } else {
            // アメリカ入国用またはカナダ入国用の場合
            viewHolder.apisAreaRegisteredArea.visibility = View.GONE
            viewHolder.apisAreaUnregisteredLabelTextView.visibility = View.VISIBLE
        }

        // The known traveler row is shown whenever the type allows it, even with no value. An
        // empty number shows the dash text, and its content description is set to the
        // not-applicable text so that text is read out in place of the dash. Otherwise the
        // description is set to an empty string.
        if (apisTypes.contains(ApisType.OPTIONAL_KTN)) {
            viewHolder.apisAreaKnownTravelerNumberArea.visibility = View.VISIBLE
            viewHolder.apisAreaKnownTravelerNumberTextView.text = if (galdeVanInfoApis.knownTravelerNumber.isNullOrEmpty()) context.getString(R.string.online_checkin_dash) else galdeVanInfoApis.knownTravelerNumber
            viewHolder.apisAreaKnownTravelerNumberTextView.contentDescription = if (galdeVanInfoApis.knownTravelerNumber.isNullOrEmpty()) context.getString(R.string.accessibility_not_applicable) else ""
        }

        // Same handling as the known traveler row, applied to the redress number.
        if (apisTypes.contains(ApisType.OPTIONAL_RDN)) {
            viewHolder.apisAreaRedressNumberArea.visibility = View.VISIBLE
            viewHolder.apisAreaRedressNumberTextView.text = if (galdeVanInfoApis.redressNumber.isNullOrEmpty()) context.getString(R.string.online_checkin_dash) else galdeVanInfoApis.redressNumber
            viewHolder.apisAreaRedressNumberTextView.contentDescription = if (galdeVanInfoApis.redressNumber.isNullOrEmpty()) context.getString(R.string.accessibility_not_applicable) else ""
        }
        // The optional label appears only when neither TO_CANADA nor TO_USA is present.
        val apisExists = apisTypes.contains(ApisType.TO_CANADA) || apisTypes.contains(ApisType.TO_USA)
        viewHolder.apisOptionalLabelArea.visibility = if (apisExists) View.GONE else View.VISIBLE
    }

    /**
     * Builds the displayed number from the format resource, with the dial code as the first
     * argument and the rest of the number as the second.
     */
    private fun formatPhoneNumber(priviNex: String, phoneNumber: String): String {
        return String.format(context.getString(R.string.online_checkin_online_checkin_apis_area_phone_number_format), priviNex, phoneNumber)
    }


    /**
     * APIS入力欄が表示されるか・削除されてるかのビジビリティチェック
     */
    private fun setApisFieldVisibilities(
        viewHolder: GaldeVanActivityViewHolder,
        galdeVanInfoApis: ApisInfo
    ) {
        // Each row below is GONE when its value is null or empty and VISIBLE otherwise. Because
        // the nullable parents are chained with ?., a missing visa, card, address or contact
        // counts as empty.
        viewHolder.apisAreaCountryOfResidenceArea.visibility =
            if (galdeVanInfoApis.countryOfResidence?.code.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        viewHolder.apisAreaVisaNumberArea.visibility = if (galdeVanInfoApis.visa?.visaNumber.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        viewHolder.apisAreaVisaExpireDateArea.visibility = if (galdeVanInfoApis.visa?.expireDate.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        viewHolder.apisAreaGreenCardNumberArea.visibility =
            if (galdeVanInfoApis.greenCard?.number.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        viewHolder.apisAreaGreenCardExpireDateArea.visibility =
            if (galdeVanInfoApis.greenCard?.expireDate.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        viewHolder.apisAreaStreetArea.visibility = if (galdeVanInfoApis.addressOfStay?.street.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        viewHolder.apisAreaCityArea.visibility = if (galdeVanInfoApis.addressOfStay?.city.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        viewHolder.apisAreaStateArea.visibility =
            if (galdeVanInfoApis.addressOfStay?.state?.stateCode.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        viewHolder.apisAreaZipCodeArea.visibility =
            if (galdeVanInfoApis.addressOfStay?.zipCode.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        val names = galdeVanInfoApis.getPassengerNames()
        // The main name row also hides when the first name is null or empty. The other row depends
        // only on the full count of names, taken before the five-name cap used for the texts.
        viewHolder.apisAreaEmailAddressMainArea.visibility = if (names.isEmpty() || names.firstOrNull().isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        viewHolder.apisAreaOtherEmailAddressArea.visibility = if (names.size <= 1) View.GONE else View.VISIBLE  // 名前が２件以上なければ隠す

        viewHolder.apisAreaStayPhoneNumberArea.visibility =
            if ((galdeVanInfoApis.ctcmList?.firstOrNull()?.phoneNumber).isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // A null contact list hides the row for other numbers, just as a single entry does.
        viewHolder.apisAreaOtherStayPhoneNumberArea.visibility = galdeVanInfoApis.ctcmList?.let { if (it.size > 1) View.VISIBLE else View.GONE } ?: View.GONE  // 電話番号が２件以上あれば出す

        viewHolder.apisAreaEmergencyNameArea.visibility =
            if ((galdeVanInfoApis.pctcList?.firstOrNull()?.relationshipInfo?.surName).isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        viewHolder.apisAreaEmergencyPhoneNumberArea.visibility =
            if ((galdeVanInfoApis.pctcList?.firstOrNull()?.phoneNumber).isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        viewHolder.apisAreaRelationshipToEmergencyArea.visibility =
            if (galdeVanInfoApis.pctcList?.firstOrNull()?.relationshipInfo == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * Resets only the top-level APIS areas. The registered area, the unregistered label and the
     * rows handled by setApisFieldVisibilities are not touched here.
     */
    private fun hideApisFields(viewHolder: GaldeVanActivityViewHolder) {
        viewHolder.apisAreaCountryOfResidenceArea.visibility = View.GONE
        viewHolder.apisAreaVisaArea.visibility = View.GONE
        viewHolder.apisAreaGreenCardArea.visibility = View.GONE
        viewHolder.apisAreaAddressOfStayArea.visibility = View.GONE
        viewHolder.apisAreaTransitArea.visibility = View.GONE
        viewHolder.apisAreaEmailAddressAndPhoneAumberArea.visibility = View.GONE
        viewHolder.apisAreaRedressNumberArea.visibility = View.GONE
        viewHolder.apisAreaKnownTravelerNumberArea.visibility = View.GONE
    }

    /**
     * Clickable and enabled are always set to the same value.
     */
    private fun setActionButton(viewHolder: GaldeVanActivityViewHolder, text: String, enabled: Boolean) {
        viewHolder.apisButton.text = text
        viewHolder.apisButton.isClickable = enabled
        viewHolder.apisButton.isEnabled = enabled
    }

    fun bind(viewHolder: GaldeVanActivityViewHolder, galdeVanInfoApis: ApisInfo?, galdeVanInfoPassport: GaldeVanPassport) {
        if (galdeVanInfoApis != null) {
            viewHolder.apisArea.visibility = View.VISIBLE
            // Reset first, because only some branches below turn the label back on.
            viewHolder.apisAreaUnregisteredLabelTextView.visibility = View.GONE // 初期化

            // A missing issue country skips the details entirely, and the button reads register
            // but is disabled.
            if (galdeVanInfoApis.checks.isIssueCountryMissing(galdeVanInfoPassport)) {
                // パスポート登録を促し、登録済み項目を非表示にする
                viewHolder.apisPleaseRegisterPassportTextView.visibility = View.VISIBLE
                viewHolder.apisAreaRegisteredArea.visibility = View.GONE
                viewHolder.apisAreaUnregisteredLabelTextView.visibility = View.VISIBLE
                setActionButton(viewHolder, context.getString(R.string.online_checkin_register_button_text), false)
            } else {
                // パスポート登録を促すテキストを非表示にする
                viewHolder.apisPleaseRegisterPassportTextView.visibility = View.GONE

                bindApisDetails(viewHolder, galdeVanInfoApis, galdeVanInfoPassport)
                // For entry to the USA or Canada, the button is always enabled. It reads edit once
                // the checks are complete and register before that.
                val isRequired = galdeVanInfoApis.apisTypes.contains(ApisType.TO_USA) || galdeVanInfoApis.apisTypes.contains(ApisType.TO_CANADA)
                val isApisComplete = galdeVanInfoApis.knownTravelerNumber.isNullOrEmpty() || galdeVanInfoApis.redressNumber.isNullOrEmpty()
                val buttonEnabled = if (isRequired) true else isApisComplete
                val buttonText = if (isRequired) {
                    if (galdeVanInfoApis.checks.isComplete()) context.getString(R.string.online_checkin_edit_button_text) else context.getString(R.string.online_checkin_register_button_text)
                } else {
                    if (isApisComplete) context.getString(R.string.online_checkin_register_button_text) else context.getString(R.string.online_checkin_edit_button_text)
                }
                setActionButton(viewHolder, buttonText, buttonEnabled)
            }
        } else {
            viewHolder.apisArea.visibility = View.GONE
        }

    }
}
