/*
 * Shows a list of BaggageTrackingRouteInfo entries in a RecyclerView, one row per entry with
 * departure and arrival airports, a status for each end and the flight number. Each
 * RouteViewHolder keeps references to its row's views. Its bind method fills them in a fixed
 * order: texts and statuses first, then route icons chosen by the display pattern, then an
 * accessibility description built from what the views now show. The adapter only reads the list it
 * was given and adds no way to change it.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.BaggageTrackingInfoListItemBinding
import jp.co.lanvelor.android.tabidachi.R

/**
 * Adapter for baggage tracking result routes.
 */
class BaggageTrackingRouteAdapter(
    private val context: Context, private val baggageTrackingRouteInfoList: List<BaggageTrackingRouteInfo>
) : RecyclerView.Adapter<BaggageTrackingRouteAdapter.RouteViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
        // Inflating against parent with attachToRoot false lets the row take the parent's layout
        // params while RecyclerView itself attaches it.
        val binding = BaggageTrackingInfoListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return RouteViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RouteViewHolder, position: Int) {
        // position comes from RecyclerView and stays between 0 and getItemCount minus one, so the
        // list lookup stays in range.
        viewHolder.bind(baggageTrackingRouteInfoList[position])
    }

    override fun getItemCount(): Int {
        return this.baggageTrackingRouteInfoList.size
    }

    /**
     * ViewHolder for itemView of the [BaggageTrackingRouteAdapter].
     */
    class RouteViewHolder(binding: BaggageTrackingInfoListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The context comes from the inflated row, so string lookups for the accessibility text
         * use the row's resources.
         */
        private val context = binding.root.context
        private val rootView = binding.root
        private val depCurrentIconView = binding.baggageTrackingInfoListItemDepCurrentIconImageView
        private val depAirportView = binding.baggageTrackingInfoListItemDepAirportTextView
        private val depBaggageStatusImageView = binding.baggageTrackingInfoListItemDepBaggageStatusImageView
        private val depBaggageStatusTextView = binding.baggageTrackingInfoListItemDepBaggageStatusTextView
        private val passedImageView = binding.baggageTrackingInfoListItemPassedImageView
        private val arrCurrentIconView = binding.baggageTrackingInfoListItemArrCurrentIconImageView
        private val arrAirportView = binding.baggageTrackingInfoListItemArrAirportTextView
        private val arrBaggageStatusImageView = binding.baggageTrackingInfoListItemArrBaggageStatusImageView
        private val arrBaggageStatusTextView = binding.baggageTrackingInfoListItemArrBaggageStatusTextView
        private val flightNumberView = binding.baggageTrackingInfoListItemFlightNumberTextView

        /**
         * ステータスをbindする
         */
        private fun bindBaggageStatus(
            baggageStatusInfo: BaggageTrackingBaggageStatusInfo,
            baggageStatusImageView: ImageView,
            baggageStatusTextView: TextView
        ) {
            // OTHER has no image of its own, so its free text is shown instead; INVISIBLE, unlike
            // GONE, keeps the image's space in the layout.
            if (baggageStatusInfo.statusEnum == BaggageStatusEnum.OTHER) {
                baggageStatusImageView.visibility = View.INVISIBLE
                baggageStatusTextView.visibility = View.VISIBLE
                baggageStatusTextView.text = baggageStatusInfo.otherString
            } else {
                baggageStatusImageView.visibility = View.VISIBLE
                // A null imageResourceId sets no image, so the view keeps whatever drawable it
                // already had.
                baggageStatusInfo.statusEnum.imageResourceId?.also {
                    baggageStatusImageView.setImageResource(it)
                }
                // The text view is hidden in this branch; getStatusDescription later reads this
                // visibility to decide which spoken status to use.
                baggageStatusTextView.visibility = View.GONE
            }
        }

        /**
         * ContentDescriptionを更新する
         */
        private fun updateContentDescription(baggageTrackingRouteInfo: BaggageTrackingRouteInfo) {
            // 表示パターンによる出発地点、目的地点の状態文言を取得
            var departureStateContentDescription = ""
            var arrivalStateContentDescription = ""
            // Passed and not-passed wording per end: CURRENT_DEPARTURE gives passed and not
            // passed, NOT_PASSED gives not passed for both, and CURRENT_ARRIVAL and PASSED give
            // passed for both.
            when (baggageTrackingRouteInfo.displayPattern) {
                BaggageTrackingDisplayPattern.CURRENT_DEPARTURE -> {
                    departureStateContentDescription =
                        context.getString(R.string.accessibility_baggage_info_passed)
                    arrivalStateContentDescription =
                        context.getString(R.string.accessibility_baggage_info_not_passed)
                }
                BaggageTrackingDisplayPattern.CURRENT_ARRIVAL -> {
                    departureStateContentDescription =
                        context.getString(R.string.accessibility_baggage_info_passed)
                    arrivalStateContentDescription =
                        context.getString(R.string.accessibility_baggage_info_passed)
                }
                BaggageTrackingDisplayPattern.NOT_PASSED -> {
                    departureStateContentDescription =
                        context.getString(R.string.accessibility_baggage_info_not_passed)
                    arrivalStateContentDescription =
                        context.getString(R.string.accessibility_baggage_info_not_passed)
                }
                BaggageTrackingDisplayPattern.PASSED -> {
                    departureStateContentDescription =
                        context.getString(R.string.accessibility_baggage_info_passed)
                    arrivalStateContentDescription =
                        context.getString(R.string.accessibility_baggage_info_passed)
                }
            }

            /**
             * 受手荷物状態読み上げを取得する
             *
             * テキストが表示されている場合は表示テキストを（空の場合は「状態なし」の読み上げを）、
             * 表示されていない場合はステータスによって用意された読み上げを返す
             */
            fun getStatusDescription(
                textView: TextView, baggageStatusEnum: BaggageStatusEnum
            ): String {
                // Visibility marks the OTHER case, because bindBaggageStatus shows the text view
                // only for OTHER. This branch therefore speaks otherString, and an empty
                // otherString is read as the status-empty string.
                if (textView.visibility == View.VISIBLE) {
                    val statusText = textView.text
                    return if (statusText.isNotEmpty()) statusText.toString() else {
                        context.getString(R.string.accessibility_baggage_info_status_empty)
                    }
                } else {
                    // For a shown image, the enum's own description resource is spoken; returning
                    // from inside the block also skips the empty-string fallback below.
                    baggageStatusEnum.contentDescriptionResourceId?.also {
                        return context.getString(it)
                    }
                }
                // Reached only when the text view is hidden and the enum has no description
                // resource, which leaves that status part of the sentence empty.
                return ""
            }

            // Both calls read visibilities set by bindBaggageStatus, so this must run after the
            // statuses are bound.
            val departureStatusContentDescription =
                getStatusDescription(depBaggageStatusTextView, baggageTrackingRouteInfo.depStatus.statusEnum)

            val arrivalStatusContentDescription =
                getStatusDescription(arrBaggageStatusTextView, baggageTrackingRouteInfo.arrStatus.statusEnum)

            // Spoken order is flight number, departure label and airport, its passed state, then
            // status prefix and status, followed by the same four parts for arrival, each
            // separated by the comma string. The view texts read here were written earlier in
            // bind, so they belong to this item rather than a recycled one.
            rootView.contentDescription =
                (flightNumberView.text.toString() + context.getString(R.string.accessibility_comma) +
                        context.getString(R.string.accessibility_departure_airport) + depAirportView.text +
                        context.getString(R.string.accessibility_comma) + departureStateContentDescription +
                        context.getString(R.string.accessibility_comma) + context.getString(R.string.accessibility_baggage_info_status_prefix) +
                        departureStatusContentDescription + context.getString(R.string.accessibility_comma) +
                        context.getString(R.string.accessibility_arrival_airport) + arrAirportView.text +
                        context.getString(R.string.accessibility_comma) + arrivalStateContentDescription +
                        context.getString(R.string.accessibility_comma) + context.getString(R.string.accessibility_baggage_info_status_prefix) +
                        arrivalStatusContentDescription)
        }

        /**
         * 表示パターンに沿ってルートアイコンを設定する
         */
        private fun setRouteIcons(displayPattern: BaggageTrackingDisplayPattern) {
            // Each pattern sets all three icons, so no icon from a previous item survives
            // recycling. The current marker goes on the departure end for CURRENT_DEPARTURE and on
            // the arrival end for CURRENT_ARRIVAL. The route image between the ends counts as
            // passed only for CURRENT_ARRIVAL and PASSED.
            when (displayPattern) {
                BaggageTrackingDisplayPattern.CURRENT_DEPARTURE -> {
                    depCurrentIconView.setImageResource(R.drawable.ic_baggage_tracking_result_current_icon_current)
                    arrCurrentIconView.setImageResource(R.drawable.ic_baggage_tracking_result_current_icon_not_passed)
                    passedImageView.setImageResource(R.drawable.ic_baggage_tracking_result_route_icon_not_passed)
                }
                BaggageTrackingDisplayPattern.CURRENT_ARRIVAL -> {
                    depCurrentIconView.setImageResource(R.drawable.ic_baggage_tracking_result_current_icon_passed)
                    arrCurrentIconView.setImageResource(R.drawable.ic_baggage_tracking_result_current_icon_current)
                    passedImageView.setImageResource(R.drawable.ic_baggage_tracking_result_route_icon_passed)
                }
                BaggageTrackingDisplayPattern.NOT_PASSED -> {
                    depCurrentIconView.setImageResource(R.drawable.ic_baggage_tracking_result_current_icon_not_passed)
                    arrCurrentIconView.setImageResource(R.drawable.ic_baggage_tracking_result_current_icon_not_passed)
                    passedImageView.setImageResource(R.drawable.ic_baggage_tracking_result_route_icon_not_passed)
                }
                BaggageTrackingDisplayPattern.PASSED -> {
                    depCurrentIconView.setImageResource(R.drawable.ic_baggage_tracking_result_current_icon_passed)
                    arrCurrentIconView.setImageResource(R.drawable.ic_baggage_tracking_result_current_icon_passed)
                    passedImageView.setImageResource(R.drawable.ic_baggage_tracking_result_route_icon_passed)
                }
            }
        }

        /**
         * itemViewにデータをbindするメソッド
         */
        fun bind(baggageTrackingRouteInfo: BaggageTrackingRouteInfo) {
            depAirportView.text = baggageTrackingRouteInfo.depAirport
            bindBaggageStatus(baggageTrackingRouteInfo.depStatus, depBaggageStatusImageView, depBaggageStatusTextView)
            arrAirportView.text = baggageTrackingRouteInfo.arrAirport
            bindBaggageStatus(baggageTrackingRouteInfo.arrStatus, arrBaggageStatusImageView, arrBaggageStatusTextView)
            flightNumberView.text = baggageTrackingRouteInfo.flightNumber
            setRouteIcons(baggageTrackingRouteInfo.displayPattern)
            // Must stay last: it reads the flight number, airports and status visibilities that
            // the lines above write.
            updateContentDescription(baggageTrackingRouteInfo)
        }
    }
}
