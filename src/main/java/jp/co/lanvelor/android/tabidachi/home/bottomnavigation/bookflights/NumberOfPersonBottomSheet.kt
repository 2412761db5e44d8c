/*
 * Shows a bottom sheet where the user sets adult, child and infant counts with plus and minus
 * buttons, then confirms with an OK button. The counts are kept in local fields while the sheet is
 * open. onCreateDialog builds the sheet, wires the buttons through bindViews, reads a Runnable
 * from the arguments, loads the counts from BookDomesticFlightSearchConfiguration and redraws
 * them. Each button press changes one count and toggles button states at the limits. Confirming
 * writes all three counts back, dismisses the sheet and runs the Runnable.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.binding.NumberOfPersonBottomSheetBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import java.io.Serializable
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment

open class NumberOfPersonBottomSheet : BaseBottomSheetDialogFragment() {
    /**
     * The same shared configuration supplies the starting counts in onCreateDialog and receives
     * the confirmed counts in confirmNumberOfPersons.
     */
    private val bookDomesticFlightSearchConfiguration = BookDomesticFlightSearchConfiguration

    /**
     * These views are assigned only in bindViews, and reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectNumberOfAdultsTextView: TextView
    lateinit var selectNumberOfChildrenTextView: TextView
    lateinit var selectNumberOfInfantsTextView: TextView

    lateinit var numberOfAdultsIncreaseButton: ImageView
    lateinit var numberOfAdultsDecreaseButton: ImageView
    lateinit var numberOfChildrenIncreaseButton: ImageView
    lateinit var numberOfChildrenDecreaseButton: ImageView
    lateinit var numberOfInfantsIncreaseButton: ImageView
    lateinit var numberOfInfantsDecreaseButton: ImageView
    lateinit var numberOfPersonOkButton: Button

    /**
     * These working counts keep the defaults 1, 0 and 0 only when the arguments hold no Runnable.
     * Otherwise onCreateDialog overwrites them from the configuration.
     */
    private var adultCount = 1
    private var childCount = 0
    private var infantCount = 0

    /**
     * This is set in onCreateDialog only when the arguments hold a Runnable, and it is run after
     * the sheet is dismissed on confirm.
     */
    lateinit var redrawNumberOfPerson: Runnable

    // region method
    private fun isAdultsAtMaximum(): Boolean {
        // The allowed ranges are 0 to 6 for adults, 0 to 6 for children, and 0 to 2 for infants.
        return adultCount >= 6
    }

    private fun isAdultsAtMinimum(): Boolean {
        // Zero adults is allowed. The OK button is turned off only when adults and children are
        // both at zero.
        return adultCount <= 0
    }

    private fun isChildrenAtMaximum(): Boolean {
        return childCount >= 6
    }

    private fun isChildrenAtMinimum(): Boolean {
        return childCount <= 0
    }

    private fun isInfantsAtMaximum(): Boolean {
        return infantCount >= 2
    }

    private fun isInfantsAtMinimum(): Boolean {
        return infantCount <= 0
    }
    // endregion

    // region init
    private fun bindViews(binding: NumberOfPersonBottomSheetBinding) {
        // bindViews must run before any count change, because every update method writes to these
        // views.
        selectNumberOfAdultsTextView = binding.selectNumberOfAdults
        selectNumberOfChildrenTextView = binding.selectNumberOfChildren
        selectNumberOfInfantsTextView = binding.selectNumberOfInfants

        numberOfAdultsIncreaseButton = binding.numberOfAdultsIncrease
        numberOfAdultsDecreaseButton = binding.numberOfAdultsDecrease
        numberOfChildrenIncreaseButton = binding.numberOfChildrenIncrease
        numberOfChildrenDecreaseButton = binding.numberOfChildrenDecrease
        numberOfInfantsIncreaseButton = binding.numberOfInfantsIncrease
        numberOfInfantsDecreaseButton = binding.numberOfInfantsDecrease
        numberOfPersonOkButton = binding.numberOfPersonOkButton

        // The count methods do not clamp their values. Each range is kept by disabling the
        // matching button once its limit is reached.
        numberOfAdultsIncreaseButton.setOnClickListener {
            increaseAdults()
        }
        numberOfAdultsDecreaseButton.setOnClickListener {
            decreaseAdults()
        }
        numberOfChildrenIncreaseButton.setOnClickListener {
            increaseChildren()
        }
        numberOfChildrenDecreaseButton.setOnClickListener {
            decreaseChildren()
        }
        numberOfInfantsIncreaseButton.setOnClickListener {
            increaseInfants()
        }
        numberOfInfantsDecreaseButton.setOnClickListener {
            decreaseInfants()
        }
        numberOfPersonOkButton.setOnClickListener {
            confirmNumberOfPersons()
        }
    }
    // endregion

    // region implement
    private fun decreaseAdults() {
        // Example: with 1 adult and 0 children, pressing minus gives 0 adults. That disables adult
        // minus and, because children are also 0, disables OK.
        adultCount -= 1
        selectNumberOfAdultsTextView.text =
            getString(R.string.number_of_person_bottom_sheet, adultCount.toString())

        if (isAdultsAtMinimum()) {
            setDecreaseButtonState(numberOfAdultsDecreaseButton, false)
            if (isChildrenAtMinimum()) {
                setOkButtonState(false)
            }
        } else {
            // Stepping down from the maximum re-enables plus. For example, going from 6 to 5
            // adults turns adult plus back on.
            setIncreaseButtonState(numberOfAdultsIncreaseButton, true)
        }
    }

    private fun increaseAdults() {
        adultCount += 1
        selectNumberOfAdultsTextView.text =
            getString(R.string.number_of_person_bottom_sheet, adultCount.toString())

        // Example: going from 5 to 6 adults disables adult plus. Any lower result turns adult
        // minus on instead.
        if (isAdultsAtMaximum()) {
            setIncreaseButtonState(numberOfAdultsIncreaseButton, false)
        } else {
            setDecreaseButtonState(numberOfAdultsDecreaseButton, true)
        }
        // After an increment the total of adults and children is above zero, so OK is switched
        // back on if it was off.
        if (numberOfPersonOkButton.isEnabled.not()) {
            setOkButtonState(true)
        }
    }

    private fun decreaseChildren() {
        childCount -= 1
        selectNumberOfChildrenTextView.text =
            getString(R.string.number_of_person_bottom_sheet, childCount.toString())

        if (isChildrenAtMinimum()) {
            setDecreaseButtonState(numberOfChildrenDecreaseButton, false)
            // This mirrors decreaseAdults: OK goes off only when this step leaves children at zero
            // while adults are already at zero.
            if (isAdultsAtMinimum()) {
                setOkButtonState(false)
            }
        } else {
            setIncreaseButtonState(numberOfChildrenIncreaseButton, true)
        }
    }

    private fun increaseChildren() {
        childCount += 1
        selectNumberOfChildrenTextView.text =
            getString(R.string.number_of_person_bottom_sheet, childCount.toString())

        if (isChildrenAtMaximum()) {
            setIncreaseButtonState(numberOfChildrenIncreaseButton, false)
        } else {
            setDecreaseButtonState(numberOfChildrenDecreaseButton, true)
        }

        // Adding a child makes the total positive, so OK is re-enabled if it was off.
        if (numberOfPersonOkButton.isEnabled.not()) {
            setOkButtonState(true)
        }
    }

    private fun decreaseInfants() {
        infantCount -= 1
        selectNumberOfInfantsTextView.text =
            getString(R.string.number_of_person_bottom_sheet, infantCount.toString())
        // Infant changes never touch the OK button. Only adults and children decide whether OK is
        // enabled.
        if (isInfantsAtMinimum()) {
            setDecreaseButtonState(numberOfInfantsDecreaseButton, false)
        } else {
            setIncreaseButtonState(numberOfInfantsIncreaseButton, true)
        }
    }

    private fun increaseInfants() {
        infantCount += 1
        selectNumberOfInfantsTextView.text =
            getString(R.string.number_of_person_bottom_sheet, infantCount.toString())
        if (isInfantsAtMaximum()) {
            setIncreaseButtonState(numberOfInfantsIncreaseButton, false)
        } else {
            setDecreaseButtonState(numberOfInfantsDecreaseButton, true)
        }
    }

    private fun confirmNumberOfPersons() {
        // The configuration changes only here. Closing the sheet any other way leaves it as it
        // was.
        bookDomesticFlightSearchConfiguration.adultCount = adultCount
        bookDomesticFlightSearchConfiguration.childCount = childCount
        bookDomesticFlightSearchConfiguration.infantCount = infantCount

        // The counts are written before the Runnable runs, so anything it reads from the
        // configuration already sees the new values.
        dismiss()
        redrawNumberOfPerson.run()
    }
    // endregion

    // region methods
    private fun refreshAllCounts() {
        // The three labels are redrawn, then only buttons at their limits are disabled. No button
        // is enabled here, and the OK button is not touched.
        selectNumberOfAdultsTextView.text =
            getString(R.string.number_of_person_bottom_sheet, adultCount.toString())
        selectNumberOfChildrenTextView.text =
            getString(R.string.number_of_person_bottom_sheet, childCount.toString())
        selectNumberOfInfantsTextView.text =
            getString(R.string.number_of_person_bottom_sheet, infantCount.toString())

        if (isAdultsAtMaximum()) {
            setIncreaseButtonState(numberOfAdultsIncreaseButton, false)
        }
        if (isAdultsAtMinimum()) {
            setDecreaseButtonState(numberOfAdultsDecreaseButton, false)
        }
        if (isChildrenAtMaximum()) {
            setIncreaseButtonState(numberOfChildrenIncreaseButton, false)
        }
        if (isChildrenAtMinimum()) {
            setDecreaseButtonState(numberOfChildrenDecreaseButton, false)
        }
        if (isInfantsAtMaximum()) {
            setIncreaseButtonState(numberOfInfantsIncreaseButton, false)
        }

        if (isInfantsAtMinimum()) {
            setDecreaseButtonState(numberOfInfantsDecreaseButton, false)
        }
    }

    private fun setDecreaseButtonState(button: ImageView, isEnable: Boolean) {
        // drawable resources for the enabled and disabled decrease icon
        val drawableId =
            if (isEnable) 2131231085 else 2131231084
        // The icon, isEnabled and isClickable change together so the picture matches whether taps
        // are handled. requireContext throws if the fragment is not attached.
        button.setImageDrawable(
            DrawableUtils.getDrawable(drawableId, requireContext())
        )
        button.isEnabled = isEnable
        button.isClickable = isEnable
    }

    private fun setIncreaseButtonState(button: ImageView, isEnable: Boolean) {
        // drawable resources for the enabled and disabled increase icon
        val drawableId =
            if (isEnable) 2131231086 else 2131231084
        // The disabled case uses the same value as in setDecreaseButtonState, so both kinds of
        // button show the same icon when off.
        button.setImageDrawable(
            DrawableUtils.getDrawable(drawableId, requireContext())
        )
        button.isEnabled = isEnable
        button.isClickable = isEnable
    }

    private fun setOkButtonState(isEnable: Boolean) {
        val drawableId =
            if (isEnable) R.drawable.book_flights_search_and_ok_button
            else R.drawable.online_checkin_primary_with_alpha_40_ripple
        // Unlike the count buttons, OK changes its background rather than its image drawable.
        numberOfPersonOkButton.background = DrawableUtils.getDrawable(drawableId, requireContext())
        numberOfPersonOkButton.isEnabled = isEnable
        numberOfPersonOkButton.isClickable = isEnable
    }
    // endregion

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The same binding object is passed to setupBottomSheetDialog and to bindViews, so the
        // listeners are attached to the views the dialog shows.
        val binding = NumberOfPersonBottomSheetBinding.inflate(requireActivity().layoutInflater)
        val dialog = setupBottomSheetDialog(binding, true)

        // If setup returns null, a plain BottomSheetDialog is returned. bindViews is never called
        // in that case, so the view fields stay unset.
        if (dialog == null) {
            return BottomSheetDialog(requireContext())
        } else {
            bindViews(binding)

            val arguments = arguments
            val serializable: Serializable? = if (arguments != null) {
                // From API level TIRAMISU the typed getSerializable overload is used, and older
                // levels use the deprecated untyped call. Both use the same key.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getSerializable("REDRAW_NUMBER_OF_PERSON_RUNNABLE", Serializable::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arguments.getSerializable("REDRAW_NUMBER_OF_PERSON_RUNNABLE")
                }
            } else {
                null
            }
            // The safe cast yields null for a missing value or one that is not a Runnable. Then
            // the dialog is returned with the default counts 1, 0 and 0 and nothing redrawn.
            val redrawNumberOfPerson = serializable as? Runnable
            if (redrawNumberOfPerson == null) {
                return dialog
            } else {
                this.redrawNumberOfPerson = redrawNumberOfPerson

                // Example: loading 6 adults, 0 children and 2 infants makes refreshAllCounts
                // disable adult plus, child minus and infant plus.
                adultCount = bookDomesticFlightSearchConfiguration.adultCount
                childCount = bookDomesticFlightSearchConfiguration.childCount
                infantCount = bookDomesticFlightSearchConfiguration.infantCount

                refreshAllCounts()
            }
            return dialog
        }
    }

    // region methods
    override fun onPause() {
        super.onPause()
        // Dismissing on pause closes the sheet whenever the screen loses focus, and the counts are
        // not written back.
        dismiss()
    }
    // endregion
}
