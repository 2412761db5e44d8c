package app.melvavel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import app.binding.TopReservationAreaDomesticSegmentBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import app.util2.DisplayUtils
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.ReservationListActions
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.DomesticSegmentActions
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticReservationSegmentPresenter
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.OperationCarrierCode
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

/**
 * Shows one domestic flight segment. The presenter decides which show/hide callbacks of
 * ReservationListActions run for a given view model.
 */
class DomesticSegmentViewHolder(binding: TopReservationAreaDomesticSegmentBinding, private val context: Context)  : RecyclerView.ViewHolder(binding.getRoot()), ReservationListActions {

    /**
     * Each view is looked up once from the binding in init, so rebinding a recycled holder does no
     * lookups.
     */
    private val departureDateView: TextView
    private val segmentCardLayout: LinearLayout
    private val clickableAreaLayout: LinearLayout
    private val flightIdView: TextView
    private val carrierCodeView: TextView
    private val departureAirportView: TextView
    private val arrivalAirportView: TextView
    private val departureTimeView: TextView
    private val departureTbdImageView: ImageView
    private val departureDelaySeparator: ImageView
    private val arrivalTimeView: TextView
    private val arrivalTbdImageView: ImageView
    private val arrivalDelaySeparator: ImageView
    private val estimatedDepartureTimeView: TextView
    private val estimatedArrivalTimeView: TextView
    private var flightStatusView: FlightStatusPresenter
    private val wifiImageView: ImageView

    private val timeAreaLayout: LinearLayout

    private var presenter: DomesticSegmentActions

    init {
        // Passes this holder as the presenter's callback target. Every presenter call in the bind
        // steps below comes back through the overrides in this class.
        presenter = DomesticReservationSegmentPresenter(this)

        departureDateView = binding.topReservationAreaDomesticSegmentDepartureDateTextView
        segmentCardLayout = binding.topReservationAreaDomesticSegmentCardLayout
        clickableAreaLayout = binding.topReservationAreaDomesticSegmentCardLayoutClickableArea
        flightIdView = binding.topReservationAreaDomesticSegmentFlightIdTextView
        carrierCodeView = binding.topReservationAreaDomesticSegmentOperationCarrierCodeTextView
        departureAirportView = binding.topReservationAreaDomesticSegmentDepartureAirportLargeNameTextView
        estimatedDepartureTimeView = binding.topReservationAreaDomesticSegmentAfterChangeDepartureTimeTextView
        departureDelaySeparator = binding.topReservationAreaDomesticSegmentDepartureDelaySeparator
        departureTbdImageView = binding.topReservationAreaDomesticSegmentDepartureTbdImageView
        departureTimeView = binding.topReservationAreaDomesticSegmentBeforeChangeDepartureTimeTextView
        arrivalAirportView = binding.topReservationAreaDomesticSegmentArrivalAirportLargeNameTextView
        estimatedArrivalTimeView = binding.topReservationAreaDomesticSegmentAfterChangeArrivalTimeTextView
        arrivalDelaySeparator = binding.topReservationAreaDomesticSegmentArrivalDelaySeparator
        arrivalTbdImageView = binding.topReservationAreaDomesticSegmentArrivalTbdImageView
        arrivalTimeView = binding.topReservationAreaDomesticSegmentBeforeChangeArrivalTimeTextView
        flightStatusView = FlightStatusPresenter(binding.flightStatusLayout, context)
        wifiImageView = binding.topReservationAreaDomesticSegmentWifiAvailable
        timeAreaLayout = binding.topReservationAreaDomesticSegmentDepartureAndArrivalTimeTextAria
    }

    fun getDepartureDateView(): TextView {
        return this.departureDateView
    }

    fun getSegmentCardLayout(): LinearLayout {
        return this.segmentCardLayout
    }

    fun getClickableAreaLayout(): LinearLayout {
        return this.clickableAreaLayout
    }

    fun getFlightIdView(): TextView {
        return this.flightIdView
    }

    fun getDepartureAirportView(): TextView {
        return this.departureAirportView
    }

    fun getArrivalAirportView(): TextView {
        return this.arrivalAirportView
    }

    fun getDepartureTimeView(): TextView {
        return this.departureTimeView
    }

    fun getDepartureTbdImageView(): ImageView {
        return this.departureTbdImageView
    }

    fun getArrivalTimeView(): TextView {
        return this.arrivalTimeView
    }

    fun getArrivalTbdImageView(): ImageView {
        return this.arrivalTbdImageView
    }

    fun getEstimatedDepartureTimeView(): TextView {
        return this.estimatedDepartureTimeView
    }

    fun getEstimatedArrivalTimeView(): TextView {
        return this.estimatedArrivalTimeView
    }

    fun getFlightStatusView(): FlightStatusPresenter {
        return this.flightStatusView
    }

    fun getWifiImageView(): ImageView {
        return wifiImageView
    }

    fun bind(viewModel: DomesticReservationSegmentViewModel, isReservationList: Boolean) {
        // Only the reservation list raises the card to 8f elevation. Nothing in this class lowers
        // it again.
        if (isReservationList) segmentCardLayout.setElevation(8f)
        // The binders reset the view state first. updateWifi runs last, so whatever it
        // triggers wins over those defaults.
        bindFlightTimes(viewModel)
        bindFlightId(viewModel)
        bindAirportNames(viewModel)
        bindFlightStatus(viewModel)
        presenter.updateWifi(viewModel)
    }

    /**
     * Public only so tests can call it. Everywhere else, treat it as private and reach it through
     * bind.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun bindFlightTimes(viewModel: DomesticReservationSegmentViewModel) {
        // Parses the date with the pattern detected for that value, then re-renders it with the
        // localized yyyyMdE pattern.
        departureDateView.setText( DateFormatUtil.reformatDate(viewModel.departureDate,
                DateFormatUtil.getDatePattern(viewModel.departureDate, this.context),
                context.getString(R.string.yyyyMdE_for_flight_info)))
        // Default state: estimated times are visible and the TBD icons are gone.
        // updateDelay may then switch to the TBD or estimated-time layout.
        estimatedDepartureTimeView.setText(viewModel.departureTime)
        estimatedDepartureTimeView.setVisibility(View.VISIBLE)
        estimatedArrivalTimeView.setText(viewModel.arrivalTime)
        estimatedArrivalTimeView.setVisibility(View.VISIBLE)

        departureTbdImageView.setVisibility(View.GONE)
        arrivalTbdImageView.setVisibility(View.GONE)
        presenter.updateDelay(viewModel)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun bindFlightId(viewModel: DomesticReservationSegmentViewModel) {
        flightIdView.setText(viewModel.flightId)
        presenter.updateOperationCarrier(viewModel)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun bindAirportNames(viewModel: DomesticReservationSegmentViewModel) {
        // The departure line always adds a space and the small name, even when the small name is
        // empty.
        departureAirportView.setText(viewModel.departureAirportName.trim() + " " + viewModel.departureSmallAirportName)

        val arrivalSmallAirportName = viewModel.arrivalSmallAirportName
        val arrivalAirportName: String
        // When there is no small name, the arrival line leaves out the space. For example, "Name"
        // stays as "Name" rather than "Name ".
        if (arrivalSmallAirportName.isEmpty()) {
            arrivalAirportName = viewModel.arrivalAirportName.trim()
        } else {
            arrivalAirportName = (viewModel.arrivalAirportName.trim() + " " + viewModel.arrivalSmallAirportName)
        }
        arrivalAirportView.setText(arrivalAirportName)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun bindFlightStatus(viewModel: DomesticReservationSegmentViewModel) {
        presenter.updateFlightStatus(viewModel)
    }

    /**
     * Shows the scheduled times with a TBD icon in place of the estimated times. The icon's
     * language follows the locale.
     */
    override fun showStatusTbd(viewModel: DomesticReservationSegmentViewModel) {
        val tbdDrawableResourceId: Int
        if (LocaleUtil.isJapaneseLocale()) {
            tbdDrawableResourceId = R.drawable.ic_flight_status_tbd_ja
        } else {
            tbdDrawableResourceId = R.drawable.ic_flight_status_tbd_en
        }
        // Both TBD image views get this one drawable instance.
        val tbdDrawable = DrawableUtils.getDrawable(tbdDrawableResourceId, context)

        departureTimeView.setText(viewModel.departureTime)
        departureTimeView.setVisibility(View.VISIBLE)
        estimatedDepartureTimeView.setVisibility(View.GONE)
        departureDelaySeparator.setVisibility(View.VISIBLE)
        departureTbdImageView.setVisibility(View.VISIBLE)
        departureTbdImageView.setImageDrawable(tbdDrawable)

        arrivalTimeView.setText(viewModel.arrivalTime)
        arrivalTimeView.setVisibility(View.VISIBLE)
        estimatedArrivalTimeView.setVisibility(View.GONE)
        arrivalDelaySeparator.setVisibility(View.VISIBLE)
        arrivalTbdImageView.setVisibility(View.VISIBLE)
        arrivalTbdImageView.setImageDrawable(tbdDrawable)
    }

    /**
     * In the Japanese locale, a top margin of -5 dp pulls the time area up. The other margins are
     * always set to 0. It also rebinds the airport names.
     */
    fun applyTimeAreaMargin(viewModel: DomesticReservationSegmentViewModel) {
        val lp = timeAreaLayout.getLayoutParams() as ViewGroup.MarginLayoutParams
        lp.setMargins(0, DisplayUtils.dpToPx(this.context, if (LocaleUtil.isJapaneseLocale()) -5 else 0), 0, 0)
        bindAirportNames(viewModel)
    }

    override fun showWiFiAvailable() {
        wifiImageView.setVisibility(View.VISIBLE)
    }

    override fun showWiFiUnavailable() {
        wifiImageView.setVisibility(View.GONE)
    }

    /**
     * Hides the scheduled times, separators and TBD icons. The estimated time views keep whatever
     * visibility they already have.
     */
    override fun hideDelayArea() {
        departureTimeView.setVisibility(View.GONE)
        arrivalTimeView.setVisibility(View.GONE)
        departureDelaySeparator.setVisibility(View.GONE)
        arrivalDelaySeparator.setVisibility(View.GONE)
        departureTbdImageView.setVisibility(View.GONE)
        arrivalTbdImageView.setVisibility(View.GONE)
    }

    override fun showUnknownStatus() {
        flightStatusView.hide()
    }

    override fun showDelayArea(viewModel: DomesticReservationSegmentViewModel) {
        departureTimeView.setText(viewModel.departureTime)
        departureTimeView.setVisibility(View.VISIBLE)
        // This method does not change the estimated views' visibility, so they stay as
        // bindFlightTimes left them.
        estimatedDepartureTimeView.setText(viewModel.estimatedDepartureTime)
        departureDelaySeparator.setVisibility(View.VISIBLE)
        departureTbdImageView.setVisibility(View.GONE)

        arrivalTimeView.setText(viewModel.arrivalTime)
        arrivalTimeView.setVisibility(View.VISIBLE)
        estimatedArrivalTimeView.setText(viewModel.estimatedArrivalTime)
        arrivalDelaySeparator.setVisibility(View.VISIBLE)
        arrivalTbdImageView.setVisibility(View.GONE)
    }

    override fun showOtherCarrier() {
        carrierCodeView.setVisibility(View.GONE)
    }

    /**
     * The visible label comes from the string resource that the enum carries.
     */
    override fun showOperationCarrier(operationCarrierCodeEnum: OperationCarrierCode) {
        carrierCodeView.setVisibility(View.VISIBLE)

        carrierCodeView.setText(context.getString(operationCarrierCodeEnum.operationCarrierNameResourceId))
    }

    /**
     * Each style setter colors both estimated times the same way.
     */
    override fun showExclamation() {
        flightStatusView.showInformation()
        estimatedDepartureTimeView.setTextColor(ColorResolver.resolveColor(R.color.top_primary_color, context))
        estimatedArrivalTimeView.setTextColor(ColorResolver.resolveColor(R.color.top_primary_color, context))
    }

    override fun showLegChanged() {
        flightStatusView.showLegChanged()
        estimatedDepartureTimeView.setTextColor(ColorResolver.resolveColor(R.color.top_primary_color, context))
        estimatedArrivalTimeView.setTextColor(ColorResolver.resolveColor(R.color.top_primary_color, context))
    }

    override fun showConditional() {
        flightStatusView.showConditional()
        estimatedDepartureTimeView.setTextColor(ColorResolver.resolveColor(R.color.top_primary_color, context))
        estimatedArrivalTimeView.setTextColor(ColorResolver.resolveColor(R.color.top_primary_color, context))
    }

    override fun showOnTime() {
        flightStatusView.showOnTime()
        estimatedDepartureTimeView.setTextColor(ColorResolver.resolveColor(R.color.top_primary_color, context))
        estimatedArrivalTimeView.setTextColor(ColorResolver.resolveColor(R.color.top_primary_color, context))
    }

    override fun showDelayed() {
        flightStatusView.showDelayed()
        estimatedDepartureTimeView.setTextColor(ColorResolver.resolveColor(R.color.top_primary_color, context))
        estimatedArrivalTimeView.setTextColor(ColorResolver.resolveColor(R.color.top_primary_color, context))
    }

    /**
     * The only style that uses the label text color for the estimated times. The others use the
     * primary color.
     */
    override fun showCancelled() {
        flightStatusView.showCancelled()
        estimatedDepartureTimeView.setTextColor(ColorResolver.resolveColor(R.color.top_label_text_color, context))
        estimatedArrivalTimeView.setTextColor(ColorResolver.resolveColor(R.color.top_label_text_color, context))
    }
}
