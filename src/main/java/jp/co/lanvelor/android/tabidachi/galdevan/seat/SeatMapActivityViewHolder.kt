package jp.co.lanvelor.android.tabidachi.galdevan.seat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnTextChanged

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.CompartmentClass
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.SeatMapFlightResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.SeatMapResponse
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil

/**
 * All the lateinit view fields stay unset until initViews calls ButterKnife.bind, so reading any
 * of them earlier throws UninitializedPropertyAccessException.
 */
class SeatMapActivityViewHolder {

    @BindView(R.id.online_checkin_boarding_date_text)
    lateinit var boardingDateTextView: TextView
    @BindView(R.id.online_checkin_flight_number_text)
    lateinit var flightNumberTextView: TextView
    @BindView(R.id.online_checkin_departure_airport_code_text)
    lateinit var departureAirportCodeTextView: TextView
    @BindView(R.id.online_checkin_departure_airport_name_text)
    lateinit var departureAirportNameTextView: TextView
    @BindView(R.id.online_checkin_arrival_airport_code_text)
    lateinit var arrivalAirportCodeTextView: TextView
    @BindView(R.id.online_checkin_arrival_airport_name_text)
    lateinit var arrivalAirportNameTextView: TextView
    @BindView(R.id.online_checkin_seat_number_text)
    lateinit var seatNumberTextView: TextView
    @BindView(R.id.online_checkin_not_reserved_text)
    lateinit var notReservedTextView: TextView
    @BindView(R.id.online_checkin_compartment_class_text)
    lateinit var compartmentClassTextView: TextView
    @BindView(R.id.online_checkin_seat_submit_button)
    lateinit var submitButton: Button
    @BindView(R.id.online_checkin_tapped_seat_number_area)
    lateinit var tappedSeatNumberArea: LinearLayout
    @BindView(R.id.online_checkin_tapped_seat_number_text)
    lateinit var tappedSeatNumberTextView: TextView
    @BindView(R.id.online_checkin_seat_map_flight_module_area)
    lateinit var seatMapFlightModuleArea: LinearLayout
    @BindView(R.id.online_checkin_arrow_icon)
    lateinit var arrowIconImageView: ImageView
    @BindView(R.id.online_checkin_seat_map_layout)
    lateinit var seatMapLayoutWebView: WebView

    /**
     * Taken from the root view in initViews and used for string lookups, dialog inflation and the
     * AlertDialog builder.
     */
    private lateinit var context: Context

    /**
     * Makes a seat the pending choice by asking the page's applySelectingStatus script to
     * highlight it and by showing it in the tapped-seat area in place of the not-reserved label.
     */
    private fun showTappedSeat(seatNumber: String) {
        seatMapLayoutWebView.evaluateJavascript("applySelectingStatus(\"$seatNumber\");", null)
        // Changing this text fires afterSelectedSeatNumberTextChanged, which enables the submit
        // button once the text is non-empty.
        tappedSeatNumberTextView.text = seatNumber
        // The arrow from the current seat to the tapped seat appears only when a seat is already
        // reserved; for example, current "12A" and tapped "14C" shows the arrow, while an empty
        // current seat hides it.
        arrowIconImageView.visibility = if (seatNumberTextView.text.isEmpty()) View.GONE else View.VISIBLE
        tappedSeatNumberArea.visibility = View.VISIBLE
        notReservedTextView.visibility = View.GONE
        seatNumberTextView.typeface = Typeface.DEFAULT
    }

    /**
     * An emergency seat is marked only after OK is pressed; cancel just closes the dialog and
     * keeps any earlier selection.
     */
    private fun showEmergencySeatDialog(seatNumber: String) {
        val view = View.inflate(context, R.layout.online_checkin_emergency_seat_dialog, null)
        val confirmButton = view.findViewById<Button>(R.id.online_checkin_under_area_button)
        val cancelButton = view.findViewById<TextView>(R.id.online_checkin_seat_map_emergency_dialog_cancel_button)
        bindPassengersSeatedText(view)
        bindUnder12YearsText(view)
        // Because setCancelable is false, back presses and outside taps do not close the dialog,
        // so only its two buttons can dismiss it.
        val dialog = AlertDialog.Builder(context, R.style.CustomDialog)
            .setView(view)
            .setCancelable(false)
            .create()
        dialog.show()
        confirmButton.text = context.getString(R.string.ok)
        confirmButton.setOnClickListener {
            showTappedSeat(seatNumber)
            dialog.dismiss()
        }
        cancelButton.setOnClickListener { dialog.dismiss() }
    }

    private fun bindFlightInfo(targetFlight: SeatMapFlightResponse) {
        val departureDateStr = targetFlight.departureDate
        // The departure date is parsed with the pattern yyyyMMdd and rewritten in the localized
        // display pattern from resources.
        boardingDateTextView.text = DateFormatUtil.reformatDate(departureDateStr, "yyyyMMdd", context.getString(R.string.yyyyMdE_for_flight_info))
        // Carrier code and flight number are joined with no separator, so "XY" and "123" give
        // "XY123".
        val flightNumberStr = targetFlight.marketingCarrierCode + targetFlight.marketingFlightNumber
        flightNumberTextView.text = flightNumberStr
        departureAirportCodeTextView.text = targetFlight.departureAirport.departureAirportCode
        departureAirportNameTextView.text = targetFlight.departureAirport.departureAirportName
        arrivalAirportCodeTextView.text = targetFlight.arrivalAirport.arrivalAirportCode
        arrivalAirportNameTextView.text = targetFlight.arrivalAirport.arrivalAirportName

        // Must run after the texts above are set, because the description is built by reading them
        // back.
        updateContentDescription()
    }

    /**
     * Builds one spoken description of the flight module by joining the header texts with the
     * accessibility comma string. A departure label comes before the first airport pair and an
     * arrival label before the second.
     */
    private fun updateContentDescription() {
        val catStr = context.getString(R.string.accessibility_comma)
        val descriptionSb = StringBuilder()
        descriptionSb.append(boardingDateTextView.text?.toString() + catStr)
        descriptionSb.append(flightNumberTextView.text?.toString() + catStr)
        descriptionSb.append(context.getString(R.string.accessibility_departure_airport))
        descriptionSb.append(departureAirportCodeTextView.text?.toString() + catStr)
        descriptionSb.append(departureAirportNameTextView.text?.toString() + catStr)
        descriptionSb.append(context.getString(R.string.accessibility_arrival_airport))
        descriptionSb.append(arrivalAirportCodeTextView.text?.toString() + catStr)
        descriptionSb.append(arrivalAirportNameTextView.text?.toString() + catStr)
        val description = descriptionSb.toString()
        seatMapFlightModuleArea.contentDescription = description
    }

    /**
     * Three strings are joined and only the middle one is bold: if the first is 5 characters and
     * the second 3, the span covers indices 5 to 8.
     */
    private fun bindPassengersSeatedText(view: View) {
        val textView = view.findViewById<TextView>(R.id.online_checkin_seat_emergency_dialog_passengers_seated_in_emergency)
        val spannableStringBuilder = SpannableStringBuilder()
        val strFirst = context.getString(R.string.online_checkin_seat_emergency_dialog_passengers_seated_in_emergency_1st)
        val strSecond = context.getString(R.string.online_checkin_seat_emergency_dialog_passengers_seated_in_emergency_2nd)
        val strThird = context.getString(R.string.online_checkin_seat_emergency_dialog_passengers_seated_in_emergency_3rd)
        val start = strFirst.length
        val end = start + strSecond.length
        spannableStringBuilder.append(strFirst)
        spannableStringBuilder.append(strSecond)
        spannableStringBuilder.append(strThird)
        spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannableStringBuilder
    }

    /**
     * Two strings are joined and the first is bold, from index 0 to its length.
     */
    private fun bindUnder12YearsText(view: View) {
        val textView = view.findViewById<TextView>(R.id.online_checkin_seat_emergency_dialog_under_12_years)
        val spannableStringBuilder = SpannableStringBuilder()
        val strFirst = context.getString(R.string.online_checkin_seat_emergency_dialog_dialog_under_12_years_1st)
        val strSecond = context.getString(R.string.online_checkin_seat_emergency_dialog_dialog_under_12_years_2nd)
        spannableStringBuilder.append(strFirst)
        spannableStringBuilder.append(strSecond)
        spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, strFirst.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannableStringBuilder
    }

    /**
     * JavaScript must be enabled so the page can handle taps and so showTappedSeat can call
     * applySelectingStatus.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadSeatMapLayout(layoutHtml: String) {
        seatMapLayoutWebView.settings.javaScriptEnabled = true
        seatMapLayoutWebView.loadData(layoutHtml, "text/html; charset=utf-8", "UTF-8")
        seatMapLayoutWebView.webViewClient = object : WebViewClient() {
            // Returning true consumes the navigation so the WebView stays on the map, while false
            // lets the WebView load the URL normally.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (view != null && request != null) {
                    return handleTappedUrl(request.getUrl())
                }
                return false
            }
        }
    }

    /**
     * Keeps the submit button's state in step with every change to the tapped-seat text.
     */
    @OnTextChanged(R.id.online_checkin_tapped_seat_number_text)
    fun afterSelectedSeatNumberTextChanged() {
        updateSubmitButtonState()
    }

    /**
     * Must be called before bindSeatMap or any other method, because all of them read the bound
     * views or the context.
     */
    fun initViews(view: View) {
        ButterKnife.bind(this, view)
        context = view.context
    }

    @Throws(Exception::class)
    fun bindSeatMap(seatMapResponse: SeatMapResponse, targetFlightTransitType: String) {
        val targetFlight = seatMapResponse.flight.find { it.transitType == targetFlightTransitType }
            ?: throw Exception("Not found target flight")
        bindFlightInfo(targetFlight)

        // An empty seat number means nothing is reserved yet, so the screen shows the not-reserved
        // label and a "select" button label instead of "change".
        if (seatMapResponse.seat.seatNumber.isEmpty()) { // seatMapResponse.getSeat().getSeatNumber() can return empty String
            seatNumberTextView.visibility = View.GONE
            notReservedTextView.visibility = View.VISIBLE
            submitButton.setText(R.string.online_checkin_select_seat_button_text)
        } else {
            seatNumberTextView.text = seatMapResponse.seat.seatNumber
            notReservedTextView.visibility = View.GONE
            submitButton.setText(R.string.online_checkin_change_seat_button_text)
        }

        // An unmatched compartment class value depends on what CompartmentClass.fromCode returns.
        compartmentClassTextView.text = context.getString(CompartmentClass.fromCode(seatMapResponse.seat.compartmentClass).stringId)

        // The map is loaded after the header and seat views are filled.
        loadSeatMapLayout(seatMapResponse.seatMap.layout)

        // Sets the starting button state from the tapped-seat text directly, because the change
        // listener fires only on later changes.
        updateSubmitButtonState()
    }

    fun handleTappedUrl(url: Uri): Boolean {
        when {
            url.toString().startsWith("tabidachi://tappedSeat") -> {
                url.getQueryParameter("seatNumber")?.let { seatNumber ->
                    if (url.getQueryParameter("attributes") == "emergency") {
                        showEmergencySeatDialog(seatNumber)
                    } else {
                        showTappedSeat(seatNumber)
                    }
                    return true
                }
                return false
            }
            url.toString().startsWith("tabidachi://tappedFloorTab") -> {
                // Nothing to do.
                return true
            }
            else -> return false
        }
    }

    /**
     * Clickability, focus, enabled state and accessibility importance are flipped together, so a
     * disabled button is also skipped by screen readers.
     */
    fun updateSubmitButtonState() {
        val button = submitButton
        if (tappedSeatNumberTextView.text.isEmpty()) {
            button.isClickable = false
            button.isFocusable = false
            button.isEnabled = false
            button.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            button.isClickable = true
            button.isFocusable = true
            button.isEnabled = true
            button.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }
}
