/*
 * Supplies the RecyclerView adapter for the top reservation area, inflating a domestic or an
 * international segment card and handing each holder the shared ReservationBaseCoordinator. The
 * segments getter re-queries SortedReservationSegmentTreeSet with the coordinator's timeSource on
 * every read and caches the result in displaySegmentList. firstSegment reads only that cached
 * list, so segments must have been read at least once before it is used.
 */
package app.mybooking.segment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TopReservationAreaInternationalSegmentBinding
import app.binding.TopReservationDomesticSegmentBinding
import app.melvavel.ReservationSegmentCardListeners
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseCoordinator
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.ReservationSegmentAdapter
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet

internal class SegmentCardAdapter :
    ReservationSegmentAdapter {
    /**
     * Kept after the constructor so every view holder created here gets the same coordinator,
     * including its timeSource.
     */
    private val globalClasses: ReservationBaseCoordinator

    constructor(context: Context, globalClasses: ReservationBaseCoordinator, reservationSegmentCardListeners: ReservationSegmentCardListeners) : super(
        context,
        globalClasses.reservationSegmentViewModelFactory,
        reservationSegmentCardListeners
    ) {
        this.globalClasses = globalClasses
    }

    override fun createDomesticViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding: TopReservationDomesticSegmentBinding =
            TopReservationDomesticSegmentBinding.inflate(LayoutInflater.from(context), parent, false)
        // The holder receives the binding and the coordinator, and builds its own helper
        // presenters from them.
        return SegmentCardViewHolder(binding, globalClasses)
    }

    override fun createInternationalViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding: TopReservationAreaInternationalSegmentBinding =
            TopReservationAreaInternationalSegmentBinding.inflate(LayoutInflater.from(context), parent, false)
        return InternationalSegmentViewHolder(binding, globalClasses)
    }

    //region  getter setter
    //  表示するセグメントのリスト
    lateinit var displaySegmentList: List<ReservationSegment>

    /**
     * Returns null when the cached list is empty; reading it before segments has assigned
     * displaySegmentList throws, because the property is lateinit.
     */
    val firstSegment: ReservationSegment?
        //  表示する1枚目のセグメントを取り出す
        get() = displaySegmentList.firstOrNull()

    /**
     * Recomputes the list against timeSource on every call, so firstSegment always reflects
     * the most recent call.
     */
    override val segments: List<ReservationSegment>
        get() {
            // Overwrites the cache shared with firstSegment, so a later read of segments can
            // change what firstSegment returns.
            displaySegmentList = SortedReservationSegmentTreeSet.getInstance()
                .getShouldTopDisplaySegmentList(globalClasses.timeSource)
            return displaySegmentList
        }
}
