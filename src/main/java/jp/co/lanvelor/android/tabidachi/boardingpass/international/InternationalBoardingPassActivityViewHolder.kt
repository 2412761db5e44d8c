/*
 * Holds the views of the international boarding pass screen and fills them from a
 * MobileTicketViewModel. initializeView must run first, since it captures the context and binds
 * the views. display then passes the card content to InternationalBoardingPassViewHolder. It also
 * switches the navigation buttons and the registration area on isFromMyBooking, and writes one
 * date line.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.international

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.GaldeVanMbpBinding
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil

class InternationalBoardingPassActivityViewHolder {

    /**
     * Set only in initializeView. display and formattedDateAndTime both read it, so calling either
     * one earlier throws.
     */
    private lateinit var context: Context
    lateinit var closeBackArrow: ImageView
    lateinit var closeBackButton: ImageView
    lateinit var registerDateAndDeleteButtonArea: RelativeLayout
    lateinit var registerDateTextView: TextView

    /**
     * The input must follow the yyyyMMddHHmmssSSS pattern, and it is rewritten using the
     * year-to-minute pattern from resources.
     */
    private fun formattedDateAndTime(dateTime: String): String =
        DateFormatUtil.reformatDate(
            dateTime,
            "yyyyMMddHHmmssSSS",
            context.getString(R.string.dateformatter_pattern_from_year_to_minute)
        )

    fun bind(binding: GaldeVanMbpBinding) {
        this.closeBackArrow = binding.backArrow
        this.closeBackButton = binding.closeButton
        this.registerDateAndDeleteButtonArea = binding.registerDateArea
        this.registerDateTextView = binding.registerDateText
    }

    fun display(
        viewModel: MobileTicketViewModel,
        internationalBoardingPassViewHolder: InternationalBoardingPassViewHolder,
        isFromMyBooking: Boolean
    ) {
        internationalBoardingPassViewHolder.display(viewModel, true)
        // When isFromMyBooking is true, the back arrow and registration area are hidden and the
        // close button is shown. When it is false, the reverse holds.
        closeBackArrow.visibility = if (isFromMyBooking) View.GONE else View.VISIBLE
        closeBackButton.visibility = if (isFromMyBooking) View.VISIBLE else View.GONE
        registerDateAndDeleteButtonArea.visibility = if (isFromMyBooking) View.GONE else View.VISIBLE
        // The update time takes precedence. The registration time is used only when updateDateTime
        // is null. The text is written even while its area is hidden.
        registerDateTextView.text = viewModel.updateDateTime?.let {
            context.getString(R.string.update_date_time, formattedDateAndTime(it))
        } ?: run {
            context.getString(
                R.string.registration_date_time, formattedDateAndTime(viewModel.registrationDateTime)
            )
        }
    }

    fun initializeView(view: View) {
        context = view.context
        val binding = GaldeVanMbpBinding.bind(view)
        bind(binding)
    }
}
