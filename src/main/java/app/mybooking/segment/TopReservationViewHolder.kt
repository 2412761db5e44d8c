/*
 * Base RecyclerView holder that owns the button row of the top reservation card and implements the
 * TopStateView show and hide calls on those views. The row holds the check-in, boarding-pass and
 * seat areas, the GaldeVan button and the security-closing-days counter. Visibility is the shared
 * state: individual show/hide calls set each area, and updateButtonLayoutWeights and
 * updateButtonAreaVisibility then derive the weights and whether the whole row shows. Those two
 * must therefore run after the individual areas are set. Button labels are limited to one line
 * under a Japanese locale and two lines otherwise.
 */
package app.mybooking.segment

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.VisibleForTesting
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.binding.TopReservationAreaBinding3

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopStateView
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

abstract class TopReservationViewHolder(binding: TopReservationAreaBinding3) : RecyclerView.ViewHolder(binding.root), TopStateView {

    private val context: Context = binding.root.context
    private val threeButtonAreaLayout: LinearLayout = binding.rootLayout

    private val checkinButtonArea: LinearLayout = binding.checkinButtonArea
    private val checkinButtonText: AutoResizeTextView = binding.checkinButtonText
    private val boardingPassButtonArea: LinearLayout = binding.boardingPassButtonArea
    private val boardingPassButtonText: AutoResizeTextView = binding.boardingPassButtonText
    /**
     * In this class this view is only given a maxLines value, which showBoardingPassButton sets
     * alongside the boarding-pass label.
     */
    private val remainingSecurityBlankArea: AutoResizeTextView = binding.remainingSecurityDaysBlankArea
    /**
     * Only showCheckinButton and hideCheckinArea change this view's visibility.
     */
    private val remainingSecurityBlankView: View = binding.remainingSecurityDaysBlankView
    private val seatButtonArea: LinearLayout = binding.seatButtonArea
    private val seatButtonText: AutoResizeTextView = binding.seatButtonText

    private val remainingSecurityLayout: FrameLayout = binding.remainingSecurityDaysLayout
    private val securityClosingDaysCountText: TextView = binding.daysCountText
    private val securityClosingDaysSuffixText: TextView = binding.remainingSecurityDaysSuffixLabel
    private val galdeVanButton: TextView = binding.galdeVanProcedureButton


    override fun hideGaldeVanButton() {
        galdeVanButton.visibility = View.GONE
    }

    override fun hideBoardingPassButton() {
        boardingPassButtonArea.visibility = View.GONE
    }

    override fun hideSeatButton() {
        seatButtonArea.visibility = View.GONE
    }

    override fun showCheckinButton(stringId: Int) {
        checkinButtonArea.visibility = View.VISIBLE
        checkinButtonText.setText(stringId)
        checkinButtonText.maxLines = if (LocaleUtil.isJapaneseLocale()) 1 else 2
        remainingSecurityBlankView.visibility = if (checkinButtonArea.isGone && seatButtonArea.isGone && boardingPassButtonArea.isGone) View.GONE else View.VISIBLE
    }

    /**
     * Going through hideCheckinArea rather than hiding the check-in area directly also hides the
     * blank view.
     */
    override fun hideAllButtons() {
        hideCheckinArea()
        hideBoardingPassButton()
        hideSeatButton()
    }

    override fun showBoardingPassButton(stringId: Int) {
        boardingPassButtonArea.visibility = View.VISIBLE
        boardingPassButtonText.setText(stringId)
        boardingPassButtonText.maxLines = if (LocaleUtil.isJapaneseLocale()) 1 else 2
        remainingSecurityBlankArea.maxLines = if (LocaleUtil.isJapaneseLocale()) 1 else 2
    }

    /**
     * The suffix is chosen by exact string comparison: "1" gets the singular label and
     * accessibility text, while "0", "2" or "01" get the plural. The count text is shown exactly
     * as passed in.
     */
    fun showSecurityClosingDays(securityClosingDays: String) {
        remainingSecurityLayout.visibility = View.VISIBLE
        securityClosingDaysCountText.text = securityClosingDays
        // Singular suffix for exactly one day, plural otherwise
        if (securityClosingDays == "1") {
            securityClosingDaysSuffixText.text = context.getString(R.string.top_security_closing_day_suffix_label)
            securityClosingDaysSuffixText.contentDescription = context.getString(R.string.accessibility_top_security_closing_day_suffix)
        } else {
            securityClosingDaysSuffixText.text = context.getString(R.string.top_security_closing_days_suffix_label)
            securityClosingDaysSuffixText.contentDescription = context.getString(R.string.accessibility_top_security_closing_days_suffix)
        }
    }

    /**
     * DomesticTopReservationViewHolder.bindClickListeners uses this getter, with the check-in and
     * seat getters, to attach tap listeners.
     */
    fun getBoardingPassButtonArea(): LinearLayout {
        return boardingPassButtonArea
    }

    fun getCheckinButtonArea(): LinearLayout {
        return checkinButtonArea
    }

    fun getGaldeVanButton(): TextView {
        return galdeVanButton
    }

    fun getSeatButtonArea(): LinearLayout {
        return seatButtonArea
    }
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun updateButtonAreaVisibility() {
        // The row is hidden only when all five views are GONE. isGone tests only GONE, so an
        // INVISIBLE view still keeps the row visible.
        threeButtonAreaLayout.visibility = if (!checkinButtonArea.isGone or !seatButtonArea.isGone or !boardingPassButtonArea.isGone or !remainingSecurityLayout.isGone or !galdeVanButton.isGone) View.VISIBLE else View.GONE
    }

    fun hideSecurityClosingDays() {
        remainingSecurityLayout.visibility = View.GONE
    }

    /**
     * A disabled View does not fire its click listener, so taps on these three areas do nothing
     * until enableButtons runs. The GaldeVan button is not affected.
     */
    fun disableButtons() {
        checkinButtonArea.isEnabled = false
        boardingPassButtonArea.isEnabled = false
        seatButtonArea.isEnabled = false
    }

    fun enableButtons() {
        checkinButtonArea.isEnabled = true
        boardingPassButtonArea.isEnabled = true
        seatButtonArea.isEnabled = true
    }

    // With all three buttons shown, the check-in button gets a wider share and the others align to the edges
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun updateButtonLayoutWeights() {
        // isVisible is true only for VISIBLE, so an INVISIBLE area takes the else branch. New
        // LayoutParams with width 0 are set on every call, so the weight decides the check-in
        // area's width.
        if (checkinButtonArea.isVisible && seatButtonArea.isVisible && boardingPassButtonArea.isVisible) {
            seatButtonArea.gravity = Gravity.START
            boardingPassButtonArea.gravity = Gravity.END
            checkinButtonArea.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f)
        } else {
            // This branch also resets the check-in weight to 1.0, so a recycled holder that last
            // showed three buttons does not keep the wider share.
            seatButtonArea.gravity = Gravity.CENTER
            boardingPassButtonArea.gravity = Gravity.CENTER
            checkinButtonArea.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
        }
    }

    /**
     * The blank view is hidden together with the check-in area, so it never stays visible once
     * check-in is hidden.
     */
    override fun hideCheckinArea() {
        checkinButtonArea.visibility = View.GONE
        remainingSecurityBlankView.visibility = View.GONE
    }

    override fun showSeatButton(stringId: Int) {
        seatButtonArea.visibility = View.VISIBLE
        seatButtonText.setText(stringId)
        seatButtonText.maxLines = if (LocaleUtil.isJapaneseLocale()) 1 else 2
    }

    /**
     * In DomesticTopReservationViewHolder.bind, hideGaldeVanButton runs after the presenter bind,
     * so that holder ends each bind with this button hidden.
     */
    override fun showGaldeVanButton() {
        galdeVanButton.visibility = View.VISIBLE
    }
}
