/*
 * Runs the baggage search form. It takes its views from the binding, wraps the three validated
 * fields as InputItem adapters for a BaggageTrackingInputValidator, and builds a
 * BaggageTrackingSearchForm state plus a presenter that receives this view, the validator and the
 * state. The selected airline and boarding date are kept in that state and shown through
 * setAirline and setBoardingDate, both of which ignore null. After construction, setUpListeners
 * attaches the text watchers, click handlers and focus listeners, while navigation and messages
 * are forwarded to the SearchNavigator host.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import app.binding.BaggageTrackingSearchBinding
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.baggagetracking.BaggageTrackingInputValidator.BaggageTrackingSearchInputItemsToBeValidationCheck
import jp.co.lanvelor.android.tabidachi.baggagetracking.BaggageTrackingInputValidator.InputItem
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

open class BaggageTrackingSearchViewImpl(
    launcherFragment: SearchNavigator,
    binding: BaggageTrackingSearchBinding,
    baggageTrackingGlobalClasses: BaggageTrackingGlobalClasses
) : BaggageTrackingView {

    private val navigator: SearchNavigator = launcherFragment
    private val timeSource: TimeSource = baggageTrackingGlobalClasses.timeSource
    private val presenter: BaggageTrackingSearchPresenter
    private val formController: BaggageTrackingInputValidator
    private val state: BaggageTrackingSearchForm
    /**
     * Context of the inflated root view, used for every string, date pattern and color lookup
     * below, including the airline placeholder comparisons.
     */
    private val context = binding.root.context

    val bagTagNumberEditText: EditText = binding.bagTagNumberEditText
    val bagTagNumberErrorText: TextView = binding.bagTagNumberErrorText
    private val boardingDateText: TextView = binding.boardingDateTextView
    val flightNumberEditText: EditText = binding.flightNumberEditText
    val flightNumberErrorText: TextView = binding.flightNumberErrorText
    val airlineNameText: TextView = binding.airlineNameTextView
    val airlineNameErrorText: TextView = binding.airlineNameErrorText
    private val searchButton: TextView = binding.searchButton
    private val clearButton: TextView = binding.clearButton

    /**
     * Host callbacks: showMessage and showBaggageTrackingResult forward to this interface
     * unchanged, and taps on the date and airline fields open their pickers through it.
     */
    interface SearchNavigator {
        fun openBoardingDatePicker(boardingDate: DateTime)
        fun showMessage(messageId: Int)
        fun showBaggageTrackingInfo(
            baggageTrackingInfo: BaggageTrackingInfo,
            requestConfiguration: BaggageTrackingSearchBaggageRequestConfiguration
        )
        fun openAirlineSelection()
    }

    /**
     * Adapter the validator uses for the bag tag field. getText reads the current text at the
     * moment it is called, and the error methods toggle the error label and swap the field
     * background.
     */
    private val bagTagCallbacks = object : InputItem {
        override fun getText(): String = bagTagNumberEditText.text.toString()

        override fun showError() {
            showBagTagError(bagTagNumberErrorText, bagTagNumberEditText)
        }

        override fun clearError() {
            hideBagTagError(bagTagNumberErrorText, bagTagNumberEditText)
        }
    }

    /**
     * Flight number adapter; it reuses the bag tag show and hide helpers, which work on any
     * EditText and its label.
     */
    private val flightNumberCallbacks = object : InputItem {
        override fun getText(): String = flightNumberEditText.text.toString()

        override fun showError() {
            showBagTagError(flightNumberErrorText, flightNumberEditText)
        }

        override fun clearError() {
            hideBagTagError(flightNumberErrorText, flightNumberEditText)
        }
    }

    private val airlineNameCallbacks = object : InputItem {
        // The check is exact string equality with the localized placeholder, so any other text
        // counts as a selection, including a name set by setAirline.
        override fun getText(): String {
            val selectedAirlineName = airlineNameText.text.toString()
            // The placeholder text counts as no airline selected.
            return if (selectedAirlineName == context.getString(R.string.baggage_tracking_search_airline_name_please_select_text)) {
                ""
            } else {
                selectedAirlineName
            }
        }

        override fun showError() {
            showAirlineError(airlineNameErrorText, airlineNameText)
        }

        override fun clearError() {
            hideAirlineError(airlineNameErrorText, airlineNameText)
        }
    }

    /**
     * Property initializers and this block run in source order, so the three callback objects
     * declared above already exist when createFieldCallbacks is called; moving this block above
     * them would hand the validator null references. The presenter is built last because it takes
     * both the validator and the state.
     */
    init {
        formController = BaggageTrackingInputValidator(
            createFieldCallbacks()
        )
        state =
            BaggageTrackingSearchForm(
                baggageTrackingGlobalClasses
            )
        presenter =
            BaggageTrackingSearchPresenter(
                this,
                formController,
                baggageTrackingGlobalClasses,
                state
            )
    }

    /**
     * Builds a formatter from the localized pattern resource on every call, so the shown date
     * always follows whatever pattern string the resources supply.
     */
    private fun formatBoardingDate(date: DateTime): String =
        DateTimeFormat.forPattern(context.getString(R.string.baggage_tracking_date_format_yyyyMdE)).print(date)

    /**
     * GONE also removes the label's space from the layout, and the normal field background
     * replaces the error one.
     */
    private fun hideBagTagError(errorTextView: TextView, editText: EditText) {
        errorTextView.visibility = View.GONE
        editText.background = DrawableUtils.getDrawable(R.drawable.baggage_tracking_input_field_background, editText.context)
    }

    private fun hideAirlineError(errorTextView: TextView, inputTextView: TextView) {
        errorTextView.visibility = View.GONE
        inputTextView.background = DrawableUtils.getDrawable(R.drawable.baggage_tracking_input_field_background, inputTextView.context)
    }

    /**
     * Shows the label and switches the field to the error background; hideBagTagError reverses
     * both changes.
     */
    private fun showBagTagError(errorTextView: TextView, editText: EditText) {
        errorTextView.visibility = View.VISIBLE
        editText.background = DrawableUtils.getDrawable(R.drawable.baggage_tracking_input_field_error_background, editText.context)
    }

    private fun showAirlineError(errorTextView: TextView, inputTextView: TextView) {
        errorTextView.visibility = View.VISIBLE
        inputTextView.background = DrawableUtils.getDrawable(R.drawable.baggage_tracking_input_field_error_background, inputTextView.context)
    }

    /**
     * A null airline leaves the previous selection and text untouched. Setting the text fires the
     * airline watcher, which turns the name bold in the primary color.
     */
    fun setAirline(airlineEnum: StarAllianceMemberAirlineEnum?) {
        if (airlineEnum == null) return

        state.airline =
            airlineEnum
        airlineNameText.text = context.getString(airlineEnum.airlineNameResourceId)
    }

    /**
     * Null is ignored; otherwise the state and the visible label are updated together, so the date
     * picker later opens at the date that is shown.
     */
    fun setBoardingDate(dateTime: DateTime?) {
        if (dateTime == null) return

        state.boardingDate = dateTime
        boardingDateText.text = formatBoardingDate(dateTime)
    }

    /**
     * Registers watchers that style each field by its content. addTextChangedListener appends, so
     * calling this twice stacks duplicate watchers.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun addTextWatchers() {
        bagTagNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Empty text is shown in the default face and any content in bold; a null Editable
                // falls to the bold branch.
                bagTagNumberEditText.typeface = if (s != null && s.isEmpty())
                    Typeface.DEFAULT
                else
                    Typeface.DEFAULT_BOLD
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        flightNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                flightNumberEditText.typeface = if (s != null && s.isEmpty())
                    Typeface.DEFAULT
                else
                    Typeface.DEFAULT_BOLD
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        airlineNameText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The placeholder is drawn plain in the hint color, and any other text is drawn
                // bold in the primary color.
                airlineNameText.typeface = if (s.toString() == context.getString(R.string.baggage_tracking_search_airline_name_please_select_text))
                    Typeface.DEFAULT
                else
                    Typeface.DEFAULT_BOLD
                val color = if (s.toString() == context.getString(R.string.baggage_tracking_search_airline_name_please_select_text))
                    R.color.baggage_tracking_hint_text_color
                else
                    R.color.baggage_tracking_primary
                airlineNameText.setTextColor(ColorResolver.getColor(color, context))
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun showMessage(messageId: Int) {
        navigator.showMessage(
            messageId
        )
    }

    override fun showBaggageTrackingResult(
        baggageTrackingInfo: BaggageTrackingInfo,
        requestConfiguration: BaggageTrackingSearchBaggageRequestConfiguration
    ) {
        navigator.showBaggageTrackingInfo(
            baggageTrackingInfo,
            requestConfiguration
        )
    }

    override fun showSearchForm() {
        bagTagNumberEditText.setText(
            state.flightNumber
        )
        setBoardingDate(
            state.boardingDate
        )
        flightNumberEditText.setText(state.familyName)
        setAirline(state.airline)
    }

    override fun showAirlineSelection() {
        state.flightNumber =
            bagTagNumberEditText.text.toString()
        state.familyName = flightNumberEditText.text.toString()
    }

    /**
     * Resets the form: both edit texts are emptied, the boarding date becomes the current time
     * from timeSource, and the airline label returns to the placeholder, which the airline adapter
     * then reports as empty.
     */
    override fun showError() {
        bagTagNumberEditText.text.clear()
        setBoardingDate(timeSource.now())
        flightNumberEditText.text.clear()
        airlineNameText.text = context.getString(R.string.baggage_tracking_search_airline_name_please_select_text)
    }

    /**
     * Packs the adapters positionally in the order bag tag, flight number, airline.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun createFieldCallbacks(): BaggageTrackingSearchInputItemsToBeValidationCheck {
        return BaggageTrackingSearchInputItemsToBeValidationCheck(
            bagTagCallbacks,
            flightNumberCallbacks,
            airlineNameCallbacks
        )
    }

    /**
     * Call once after construction: text watchers are appended on every call, while the click and
     * focus listeners are replaced.
     */
    fun setUpListeners() {
        addTextWatchers()
        presenter.onSearchClicked()
        // Opens the picker at the date held in state, which setBoardingDate and showError keep in
        // step with the label.
        boardingDateText.setOnClickListener {
            navigator.openBoardingDatePicker(
                state.boardingDate
            )
        }
        airlineNameText.setOnClickListener {
            navigator.openAirlineSelection()
        }
        searchButton.setOnClickListener {
            presenter.onBackClicked()
        }
        // The clear button reuses showError's reset of all four fields.
        clearButton.setOnClickListener { showError() }

        // A single listener object is shared by both edit texts.
        val focusListener = AppComponent.FocusHighlightListener

        bagTagNumberEditText.onFocusChangeListener = focusListener
        // Text already present at setup, such as restored input, gets the input style now, because
        // a focus listener only runs on a later focus change.
        if (bagTagNumberEditText.text.isNotEmpty()) {
            AppComponent.SearchFieldHelper.applyInputStyle(bagTagNumberEditText)
        }

        flightNumberEditText.onFocusChangeListener = focusListener
        if (flightNumberEditText.text.isNotEmpty()) {
            AppComponent.SearchFieldHelper.applyInputStyle(flightNumberEditText)
        }
    }
}
