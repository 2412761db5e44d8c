/*
 * Supplies the reservation list's two row kinds to the shared segment adapter. Domestic segments
 * get a ReservationCardViewHolder and international ones a ReservationSegmentViewHolder; each is
 * built from an inflated binding and the shared global classes. The rows shown come from the
 * process-wide sorted segment set.
 */
package app.melvavel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReservationListDomesticSegmentBinding
import app.binding.ReservationListInternationalSegmentBinding
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.ReservationSegmentAdapter
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.ReservationCardViewHolder
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet

class ReservationListAdapter(
    context: Context,
    private val globalClasses: ReservationListGlobalClasses,
    reservationSegmentCardListeners: ReservationSegmentCardListeners
) : ReservationSegmentAdapter(
    context = context,
    modelFactory = globalClasses.reservationSegmentViewModelFactory,
    reservationSegmentCardListeners = reservationSegmentCardListeners
) {
    override fun createDomesticViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Inflating against the parent gives the row its layout params, while attachToRoot false
        // leaves adding the view to the RecyclerView.
        val binding = ReservationListDomesticSegmentBinding.inflate(inflater, parent, false)
        return ReservationCardViewHolder(binding, globalClasses)
    }

    override fun createInternationalViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = ReservationListInternationalSegmentBinding.inflate(inflater, parent, false)
        return ReservationSegmentViewHolder(binding, globalClasses)
    }

    override val segments: List<ReservationSegment>
        get() {
            val registeredSegment = SortedReservationSegmentTreeSet.getInstance()
            return registeredSegment.list
        }
}
