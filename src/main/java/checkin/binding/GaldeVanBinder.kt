/*
 * Fills the check-in summary screen held by a GaldeVanActivityViewHolder from the shared
 * CheckinInfoStore instance. bindGaldeVanInfo is the entry point. It records the explore-by-touch
 * flag and stops if the store's checks report missing information. Otherwise it passes the flight,
 * seat, passport and APIS data to the four sub-binders built in the constructor, then sets the
 * frequent flyer, next button, USA and accessibility state itself. The four show/hide methods
 * toggle the important-information and user-hints panels on demand, and they read the flag saved
 * by the last bindGaldeVanInfo call to decide whether to animate.
 */
package checkin.binding

import android.content.Context
import android.transition.TransitionManager
import android.view.View
import app.analytics.ApisInfo
import app.analytics.CheckinInfoStore
import app.analytics.GaldeVanFfp
import app.analytics.GaldeVanFlight
import app.checkin.flight.findLclFlight
import app.checkin.flight.getFullName
import app.checkin.flight.getLocalizedPassengerName
import app.checkin.flight.hideFromAccessibility
import app.galdevan.validation.Transitions
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.ApisType
import jp.co.lanvelor.android.tabidachi.galdevan.iatcicheckin.GaldeVanActivityViewHolder
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

class GaldeVanBinder(private val context: Context) {
    /**
     * Each sub-binder is created once per GaldeVanBinder with the same context and is reused on
     * every bindGaldeVanInfo call.
     */
    private val flightInfoBinder = FlightListBinder(context)
    private val seatBinder = SeatBinder(context)
    private val apisBinder = ApisSectionBinder(context)
    private val passportBinder = PassportBinder(context)

    /**
     * This is set on every bindGaldeVanInfo call. Until the first call it is false, so the
     * panel toggles animate.
     */
    private var exploreByTouchEnabled = false

    private fun bindNextButton(
        viewHolder: GaldeVanActivityViewHolder,
        galdeVanInfo: CheckinInfoStore
    ) {
        // When the findLclFlight result is already checked in, the cancellation area replaces the
        // next area, and the next button's text and state are left as they were.
        if (galdeVanInfo.requireFlightList().findLclFlight().didCheckin) {
            viewHolder.nextArea.visibility = View.GONE
            viewHolder.nextAreaShadow.visibility = View.GONE
            viewHolder.cancellationButtonArea.visibility = View.VISIBLE
        } else {
            viewHolder.nextArea.visibility = View.VISIBLE
            viewHolder.nextAreaShadow.visibility = View.VISIBLE
            viewHolder.cancellationButtonArea.visibility = View.GONE

            viewHolder.nextButton.text = context.getString(R.string.online_checkin_next)

            // Clickable, enabled, focusable and accessibility importance are switched together, so
            // a button that is not ready is both untappable and marked not important for
            // accessibility.
            if (galdeVanInfo.checks.readyToSubmit()) {
                viewHolder.nextButton.isClickable = true
                viewHolder.nextButton.isEnabled = true
                viewHolder.nextButton.isFocusable = true
                viewHolder.nextButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            } else {
                viewHolder.nextButton.isClickable = false
                viewHolder.nextButton.isEnabled = false
                viewHolder.nextButton.isFocusable = false
                viewHolder.nextButton.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }
    }

    private fun bindFrequentFlyerButton(
        viewHolder: GaldeVanActivityViewHolder,
        galdeVanInfoFfp: List<GaldeVanFfp>
    ) {
        // Only the first entry whose frequentFlyerCode is "FQTV" is shown and other entries are
        // ignored; an empty list or no match takes the else branch.
        val ffi = galdeVanInfoFfp.find { it.frequentFlyerCode == "FQTV" }

        if (ffi != null) {
            viewHolder.ffpArea.visibility = View.VISIBLE
            viewHolder.ffpAreaMileageProgramNameTextView.text =
                ffi.mileageProgram.mileageProgramName
            viewHolder.ffpAreaFfpNumberTextView.text = ffi.ffpNumber
            // With a matching entry the button offers editing; without one the area is hidden and
            // the button offers registration.
            viewHolder.ffpButton.text =
                context.getString(R.string.online_checkin_edit_button_text)
        } else {
            viewHolder.ffpArea.visibility = View.GONE
            viewHolder.ffpButton.text =
                context.getString(R.string.online_checkin_register_button_text)
        }
    }

    private fun bindUsaFields(
        viewHolder: GaldeVanActivityViewHolder,
        galdeVanInfoApis: ApisInfo?
    ) {
        // Because of the safe calls plus == true, a null ApisInfo, null apisTypes or a collection
        // without TO_USA all take the non-USA path below.
        if (galdeVanInfoApis?.apisTypes?.contains(ApisType.TO_USA) == true) {
            // USA必須
            viewHolder.visaGreenCardInformationTextView.visibility = View.VISIBLE
            // In the USA case the passport-confirmation message is hidden and the visa/green card
            // and cannot-be-updated messages are shown; the path below inverts each of these
            // three.
            viewHolder.pleaseConfirmPassportInformationTextView.visibility = View.GONE
            viewHolder.cannotBeUpdatedTextView.visibility = View.VISIBLE
            viewHolder.importantInformationToUsaArea.visibility = View.VISIBLE
            return
        }
        viewHolder.visaGreenCardInformationTextView.visibility = View.GONE
        viewHolder.pleaseConfirmPassportInformationTextView.visibility = View.VISIBLE
        viewHolder.cannotBeUpdatedTextView.visibility = View.GONE

        viewHolder.importantInformationToUsaArea.visibility = View.GONE
    }

    private fun bindAccessibility(viewHolder: GaldeVanActivityViewHolder) {
        // Unlike the views below, the passport number view is kept out of hideFromAccessibility
        // while its text equals the please-register string; the text compared is whatever
        // bindPassport left there, so this method must run after it.
        if (viewHolder.passportAreaPassportNumberTextView.text != context.getString(
                R.string.online_checkin_please_register
            )
        ) {
            hideFromAccessibility(viewHolder.passportAreaPassportNumberTextView)
        }

        // The APIS number views and the frequent flyer number view are handed to
        // hideFromAccessibility on every bind, whatever their content.
        hideFromAccessibility(viewHolder.apisAreaVisaExpireDateTextView)
        hideFromAccessibility(viewHolder.apisAreaGreenCardNumberTextView)
        hideFromAccessibility(viewHolder.apisAreaVisaNumberTextView)
        hideFromAccessibility(viewHolder.apisAreaRedressNumberTextView)
        hideFromAccessibility(viewHolder.apisAreaKnownTravelerNumberTextView)

        hideFromAccessibility(viewHolder.ffpAreaFfpNumberTextView)
    }

    fun showPassportPrompt(viewHolder: GaldeVanActivityViewHolder) {
        // Skipping beginDelayedTransition when exploreByTouchEnabled is true makes the visibility
        // changes below apply at once; the call has to come before those changes so the transition
        // can capture the starting layout.
        if(!exploreByTouchEnabled){
            TransitionManager.beginDelayedTransition(viewHolder.importantInformationArea, Transitions.createShortTransition())
        }

        // Collapses the panel: the body is hidden, only the expand control stays visible, and both
        // messages switch to their ellipsis variants.
        viewHolder.importantInformationBody.visibility = View.GONE
        viewHolder.importantInformationExpand.visibility = View.VISIBLE
        viewHolder.importantInformationCollapse.visibility = View.GONE

        viewHolder.pleaseConfirmPassportInformationTextView.setText(
            R.string.online_checkin_important_information_please_confirm_passport_information_with_ellipsis)
        viewHolder.cannotBeUpdatedTextView.setText(
            R.string.online_checkin_important_information_cannot_be_updated_with_ellipsis)
        // Focus moves to the expand control, which is the only toggle still visible after
        // collapsing.
        viewHolder.importantInformationExpand.requestFocusFromTouch()
    }

    fun hidePassportPrompt(viewHolder: GaldeVanActivityViewHolder) {
        if(!exploreByTouchEnabled){
            // Expanding uses the long transition, while collapsing in showPassportPrompt uses the
            // short one.
            TransitionManager.beginDelayedTransition(viewHolder.importantInformationArea, Transitions.createLongTransition())
        }

        // Mirror of showPassportPrompt: the body and collapse control become visible, and the full
        // message texts replace the ellipsis ones.
        viewHolder.importantInformationBody.visibility = View.VISIBLE
        viewHolder.importantInformationExpand.visibility = View.GONE
        viewHolder.importantInformationCollapse.visibility = View.VISIBLE

        viewHolder.pleaseConfirmPassportInformationTextView.setText(
            R.string.online_checkin_important_information_please_confirm_passport_information)
        viewHolder.cannotBeUpdatedTextView.setText(
            R.string.online_checkin_important_information_cannot_be_updated)
        viewHolder.importantInformationSecondMessageTextView.requestFocusFromTouch()
    }

    fun showUnavailableState(viewHolder: GaldeVanActivityViewHolder) {
        // Same pattern as showPassportPrompt, applied to the user-hints panel and its single
        // not-available message.
        if(!exploreByTouchEnabled){
            TransitionManager.beginDelayedTransition(viewHolder.userHintsArea, Transitions.createShortTransition())
        }

        viewHolder.userHintsBody.visibility = View.GONE
        viewHolder.userHintsExpand.visibility = View.VISIBLE
        viewHolder.userHintsCollapse.visibility = View.GONE

        viewHolder.isNotAvailableTextView.setText(
            R.string.online_checkin_user_hints_is_not_available_message_with_ellipsis)
        viewHolder.userHintsExpand.requestFocusFromTouch()
    }

    fun hideUnavailableState(viewHolder: GaldeVanActivityViewHolder) {
        // Expands the user-hints panel the way hidePassportPrompt expands the
        // important-information one, then moves focus into the body's second message.
        if(!exploreByTouchEnabled){
            TransitionManager.beginDelayedTransition(viewHolder.userHintsArea, Transitions.createLongTransition())
        }

        viewHolder.userHintsBody.visibility = View.VISIBLE
        viewHolder.userHintsExpand.visibility = View.GONE
        viewHolder.userHintsCollapse.visibility = View.VISIBLE

        viewHolder.isNotAvailableTextView.setText(
            R.string.online_checkin_user_hints_is_not_available_message)
        viewHolder.userHintsSecondMessageTextView.requestFocusFromTouch()
    }

    fun bindGaldeVanInfo(
        viewHolder: GaldeVanActivityViewHolder,
        didClickSeatButton: (GaldeVanFlight) -> Unit,
        isExploreByTouchEnabled: Boolean) {

        // The flag is stored before the completeness check, so it is updated even when the method
        // returns without binding anything.
        this.exploreByTouchEnabled = isExploreByTouchEnabled

        // When isAllInfoPresent is false, every view is left as it was; the require-prefixed
        // getters below are called only after this check passes.
        val galdeVanInfo = CheckinInfoStore.instance.takeIf { it.checks.isAllInfoPresent() } ?: return

        viewHolder.passengerNameTextView.text = galdeVanInfo.requirePassengerInfo().getFullName()

        // The visible text comes from getFullName, but the content description uses
        // getLocalizedPassengerName, which is given whether LocaleUtil reports a Japanese locale.
        viewHolder.passengerNameTextView.setContentDescription(
            galdeVanInfo.requirePassengerInfo().getLocalizedPassengerName(
                context,
                LocaleUtil.isJapaneseLocale()
            )
        )

        // flightInfoBinder and seatBinder receive the same flight list, and didClickSeatButton is
        // passed through unchanged to the seat module buttons.
        flightInfoBinder.bindFlights(viewHolder, galdeVanInfo.requireFlightList())
        seatBinder.bindFlights(viewHolder, galdeVanInfo.requireFlightList(), didClickSeatButton)
        passportBinder.bindPassport(viewHolder, galdeVanInfo.requirePassportInfo())
        apisBinder.bind(viewHolder, galdeVanInfo.apisInfo, galdeVanInfo.requirePassportInfo())

        bindFrequentFlyerButton(viewHolder, galdeVanInfo.requireFfpList())
        bindNextButton(viewHolder, galdeVanInfo)

        bindUsaFields(viewHolder, galdeVanInfo.apisInfo)
        bindAccessibility(viewHolder)
    }
}
