/*
 * Lists reservation segments in a RecyclerView, choosing a domestic or international card for each
 * segment from its parent reservation. Subclasses supply the segment list and the two view holder
 * factories. Each bind builds a fresh view model through the factory and hands it to the holder
 * through DomesticSegmentCallbacks or InternationalSegmentCallbacks. A "ONE_SECOND_UPDATE" payload
 * takes the lighter bind path, and every other bind takes the full update.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.melvavel.ReservationSegmentCardListeners
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationSegmentViewModelFactory
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.SegmentViewTypeEnum
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

/**
 * このアダプターの主な目的は、RecyclerViewを使用して予約のリストを表示することです。各予約には、その予約に関連するセグメント（行程）が含まれています。
 */
abstract class ReservationSegmentAdapter(
    val context: Context,
    private val modelFactory: ReservationSegmentViewModelFactory,
    private val reservationSegmentCardListeners: ReservationSegmentCardListeners
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun createDomesticViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun createInternationalViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    /** 子クラスの定数でセグメントを取得できるようにするための抽象変数 */
    abstract val segments: List<ReservationSegment>

    private fun getSegmentAt(position: Int): ReservationSegment {
        return segments[position]
    }

    /**
     * When isUpdateAllItem is true the holder's full update runs, and when false its plain bind
     * runs, as used for one-second ticks; card listeners are bound afterwards in both cases.
     */
    fun bindSegment(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        isUpdateAllItem: Boolean
    ) {
        val segment = getSegmentAt(position)

        if (segment.parentReservation.isDomestic()) {
            // A domestic card also gets the following segment, or null for the last row: with 3
            // items, position 1 gets item 2 and position 2 gets null.
            val nextSegment = if (position < itemCount - 1) {
                getSegmentAt(position + 1)
            } else {
                null
            }

            // The parent reservation's details must be present, and the factory must return a
            // model, because the !! below throws on null.
            val viewModel = modelFactory.createDomesticViewModel(
                segment.parentReservation.maybeDetails().get(),
                segment,
                nextSegment
            )

            // The cast holds because RecyclerView passes a holder made for this row's view type,
            // and getItemViewType uses the same isDomestic test.
            val bindable = viewHolder as DomesticSegmentCallbacks
            if (isUpdateAllItem) {
                // すべてのセグメントを更新
                bindable.onDomesticUpdate(viewModel!!)
            } else {
                // セグメントを更新
                bindable.onDomesticBind(viewModel!!)
            }
            bindable.bindCardListeners(
                viewModel,
                reservationSegmentCardListeners,
                segment,
                nextSegment
            )
        } else {
            val viewModel = modelFactory.createInternationalViewModel(segment)

            val bindable = viewHolder as InternationalSegmentCallbacks
            if (isUpdateAllItem) {
                // すべてのセグメントを更新
                bindable.onInternationalUpdate(viewModel!!)
            } else {
                // セグメントを更新
                bindable.onInternationalBind(viewModel!!)
            }

            // The international card receives the row position rather than a next segment.
            bindable.bindInternationalCard(
                segment,
                viewModel,
                reservationSegmentCardListeners,
                position
            )
        }
    }

    override fun getItemCount() = segments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types fall back to the domestic holder; getItemViewType itself returns only
        // the two known types.
        return if (viewType == SegmentViewTypeEnum.DOMESTIC_VIEW.viewType) {
            createDomesticViewHolder(parent)
        } else if (viewType == SegmentViewTypeEnum.INTERNATIONAL_VIEW.viewType) {
            createInternationalViewHolder(parent)
        } else {
            // その他のビュータイプは国内のカードを表示
            createDomesticViewHolder(parent)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        bindSegment(viewHolder, position, true)
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // 1秒ごとの更新を行う viewHolder のタイマーだけを実行
        if (payloads.contains("ONE_SECOND_UPDATE")) {
            bindSegment(viewHolder, position, false)
        } else {
            // Empty payloads, which RecyclerView sends for a full rebind, and any other payload go
            // through the full update.
            onBindViewHolder(viewHolder, position)
        }
    }

    /**
     * 便種別(国内/国際)に応じたビュータイプを返す
     */
    override fun getItemViewType(position: Int): Int {
        return if (getSegmentAt(position).parentReservation.isDomestic()) {
            SegmentViewTypeEnum.DOMESTIC_VIEW.viewType
        } else {
            SegmentViewTypeEnum.INTERNATIONAL_VIEW.viewType
        }
    }

    companion object
}
