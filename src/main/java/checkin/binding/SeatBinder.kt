/*
 * Rebuilds the seat section for a list of flights on each bindFlights call. The container is
 * emptied, then one seat module is inflated per flight, filled through a
 * SeatInsideModuleViewHolder and appended in list order. Each module's state depends on whether
 * the operating carrier code is "NH" and whether a seat number exists. "NH" flights get an active
 * select or change button; other flights get the same labels, but the button is inactive and a
 * cannot-select or cannot-change message is shown.
 */
package checkin.binding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.analytics.GaldeVanFlight
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.CompartmentClass
import jp.co.lanvelor.android.tabidachi.galdevan.iatcicheckin.GaldeVanActivityViewHolder
import jp.co.lanvelor.android.tabidachi.galdevan.iatcicheckin.SeatInsideModuleViewHolder

class SeatBinder(private val context: Context) {

    /**
     * The inactive message is chosen by comparing the label with the change-seat string, so any
     * other label yields the can-not-select text; when isActive is true the message view is left
     * untouched, since every module here is freshly inflated.
     */
    private fun bindSeatButton(
        holder: SeatInsideModuleViewHolder,
        buttonLabelText: String,
        isActive: Boolean
    ) {
        holder.seatButton.text = buttonLabelText
        holder.seatButton.isClickable = isActive
        holder.seatButton.isEnabled = isActive
        if (!isActive) {
            holder.canNotChangeSeatTextView.visibility = View.VISIBLE
            holder.canNotChangeSeatTextView.text =
                if (buttonLabelText == context.getString(R.string.online_checkin_change_seat_button_text)) {
                    context.getString(R.string.online_checkin_can_not_change_seat)
                } else {
                    context.getString(R.string.online_checkin_can_not_select_seat)
                }
        }
    }

    private fun bindAssignedSeat(
        holder: SeatInsideModuleViewHolder,
        compartmentClass: CompartmentClass,
        seatNumber: String
    ) {
        holder.seatUnregisteredLabel.visibility = View.GONE
        holder.seatNumberTextView.visibility = View.VISIBLE

        holder.seatNumberTextView.text = seatNumber
        holder.compartmentClassTextView.text = context.getString(compartmentClass.stringId)
    }

    private fun bindUnassignedSeat(
        holder: SeatInsideModuleViewHolder,
        compartmentClass: CompartmentClass,
        shouldDisplaySheetAreaUnregisteredLabel: Boolean
    ) {
        // The per-module label is the inverse of the area-wide one: when the area label is
        // visible, each unassigned module hides its own, so the unregistered state appears only
        // once.
        holder.seatUnregisteredLabel.visibility = if (shouldDisplaySheetAreaUnregisteredLabel) {
            View.GONE
        } else {
            View.VISIBLE
        }

        holder.compartmentClassTextView.text = context.getString(compartmentClass.stringId)
        holder.seatNumberTextView.visibility = View.GONE
    }

    /**
     * Used for non-"NH" flights without a seat; unlike bindUnassignedSeat, it sets no class text.
     */
    private fun bindEmptySeat(holder: SeatInsideModuleViewHolder) {
        holder.seatUnregisteredLabel.visibility = View.GONE
        holder.seatNumberTextView.visibility = View.VISIBLE
    }

    fun bindFlights(
        viewHolder: GaldeVanActivityViewHolder,
        galdeVanInfoFlight: List<GaldeVanFlight>,
        didClickSeatButton: (GaldeVanFlight) -> Unit
    ) {
        // Clearing first keeps repeated calls from stacking duplicate modules.
        viewHolder.seatInsideArea.removeAllViews()

        // The isNotEmpty guard below matters because all on an empty list is true; with no "NH"
        // flights the area label stays hidden.
        val anaFlights = galdeVanInfoFlight.filter { it.operatingCarrierCode == "NH" }

        // Area-wide label only when there are "NH" flights and none of them has a seat yet
        val shouldDisplaySheetAreaUnregisteredLabel = anaFlights.isNotEmpty() && anaFlights.all { it.seat.seatNumber.isEmpty() }

        viewHolder.seatAreaUnregisteredLabelTextView.visibility =
            if (shouldDisplaySheetAreaUnregisteredLabel) View.VISIBLE else View.GONE

        galdeVanInfoFlight.forEach { flight ->
            val seatInsideModuleLayout =
                LayoutInflater.from(context).inflate(
                    R.layout.online_checkin_seat_inside_module,
                    null,
                    false
                )
            // The layout is inflated without a parent and is attached only by the addView at the
            // end of the loop.
            val holder = SeatInsideModuleViewHolder(seatInsideModuleLayout)

            // Marketing carrier code and flight number are joined directly, for example "AB" and
            // "100" give "AB100".
            val showFlightNumber = flight.marketingCarrierCode + flight.marketingFlightNumber
            holder.seatAreaFlightNumberTextView.text = showFlightNumber

            val seatNumber = flight.seat.seatNumber
            val compartmentClass = CompartmentClass.fromCode(flight.seat.compartmentClass)
            // The listener is set on every module, but for non-"NH" flights bindSeatButton then
            // makes the button unclickable and disabled.
            holder.seatButton.setOnClickListener { didClickSeatButton(flight) }

            when {
                // Example: two "NH" flights with seats "" and "12A" leave the area label hidden,
                // since not all are empty. The first module then shows its own unregistered label
                // and a select button, and the second shows its seat and a change button, both
                // active.
                flight.operatingCarrierCode == "NH" -> {
                    if (seatNumber.isNotEmpty()) {
                        bindAssignedSeat(holder, compartmentClass, seatNumber)

                        bindSeatButton(
                            holder,
                            context.getString(R.string.online_checkin_change_seat_button_text),
                            true
                        )
                    } else {
                        bindUnassignedSeat(
                            holder,
                            compartmentClass,
                            shouldDisplaySheetAreaUnregisteredLabel
                        )

                        bindSeatButton(
                            holder,
                            context.getString(R.string.online_checkin_select_seat_button_text),
                            true
                        )
                    }
                }

                seatNumber.isNotEmpty() -> {
                    bindAssignedSeat(holder, compartmentClass, seatNumber)

                    bindSeatButton(
                        holder,
                        context.getString(R.string.online_checkin_change_seat_button_text),
                        false
                    )
                }

                else -> {
                    bindEmptySeat(holder)

                    bindSeatButton(
                        holder,
                        context.getString(R.string.online_checkin_select_seat_button_text),
                        false
                    )
                }
            }

            // blankView is visible unless indexOf places the flight at lastIndex.
            if (galdeVanInfoFlight.indexOf(flight) != galdeVanInfoFlight.lastIndex) {
                holder.blankView.visibility = View.VISIBLE
            } else {
                holder.blankView.visibility = View.GONE
            }

            viewHolder.seatInsideArea.addView(seatInsideModuleLayout)
        }
    }
}
