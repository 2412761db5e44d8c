/*
 * Binds one row of the domestic boarding-pass list. display() points a separate
 * DomesticBoardingPassViewHolder at this row's card layout to render the pass, then fills the
 * timestamp line below the card. The expand-QR and caution taps hold no logic of their own and
 * only forward to callbacks the caller supplies.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.domestic

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.MyBookingDomesticBoardingPassItemBinding
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil

class DomesticBoardingPassListViewHolder(binding: MyBookingDomesticBoardingPassItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    val view: LinearLayout = binding.root
    private val viewBinding: MyBookingDomesticBoardingPassItemBinding = binding
    val context: Context = view.context
    val registrationDateAndTimeTextView: TextView = binding.registrationDateAndTime
    val expandQrCodeButton: ImageView = binding.card.domesticQrCodeExpand
    val cautionTextView: TextView = binding.card.richCaution

    /**
     * Converts the raw timestamp from the registration-date pattern to the year-to-minute display
     * pattern, both read from string resources; malformed input is handled as
     * DateFormatUtil.reformatDate handles it.
     */
    private fun formattedDateAndTime(dateTime: String): String {
        return DateFormatUtil.reformatDate(
            dateTime,
            context.getString(R.string.domestic_boarding_pass_registration_date_format),
            context.getString(R.string.dateformatter_pattern_from_year_to_minute),
        )
    }

    fun display(
        mobileTicketViewModel: MobileTicketViewModel,
        viewHolder: DomesticBoardingPassViewHolder,
        activity: Activity,
    ) {
        // The card holder is attached to this row's card layout first, so the display call that
        // follows renders into these views.
        viewHolder.initializeView(
            activity,
            viewBinding.card.root,
            viewBinding.card,
        )

        viewHolder.display(mobileTicketViewModel, null)

        // Shows the update time when there is one, otherwise the registration time
        registrationDateAndTimeTextView.text = mobileTicketViewModel.updateDateTime?.let {
            context.getString(R.string.update_date_time, formattedDateAndTime(it))
        } ?: context.getString(
            R.string.registration_date_time,
            formattedDateAndTime(mobileTicketViewModel.registrationDateTime),
        )
    }

    fun setUpExpandQrCodeButtonClickListener(
        didClickExpandQrCodeButton: (String?) -> Unit,
        qrCodeInfo: String?,
    ) {
        // The QR string is captured when the listener is set, so a rebound row needs this called
        // again; each call replaces the previous listener.
        expandQrCodeButton.setOnClickListener { didClickExpandQrCodeButton(qrCodeInfo) }
    }

    fun setUpPrecautionsForUseClickListener(didClickPrecautionsForUse: () -> Unit) {
        cautionTextView.setOnClickListener { didClickPrecautionsForUse() }
    }
}
