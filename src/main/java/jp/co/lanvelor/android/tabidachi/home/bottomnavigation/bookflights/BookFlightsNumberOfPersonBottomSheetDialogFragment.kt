/*
 * Lets the user pick how many adults, children and infants travel, within fixed bounds, and writes
 * the choice back to the shared search configuration. The dialog is built from a view binding. Its
 * views are then bound and wired to click handlers, the counts are copied from the configuration,
 * and the views are drawn to match. Each plus or minus tap changes one count, updates its label
 * and toggles the matching buttons, and adult and child changes also toggle the OK button. Tapping
 * OK stores all three counts, closes the sheet and then runs the optional redraw callback.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.databinding.NumberOfPersonBottomSheetBinding
import jp.co.lanvelor.android.tabidachi.util.ANABottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

/**
 * The counts live only in this fragment until OK is tapped, so closing the sheet any other way
 * leaves the configuration unchanged.
 */
class BookFlightsNumberOfPersonBottomSheetDialogFragment : ANABottomSheetDialogFragment() {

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
     * Supplied through the arguments bundle and may stay unset, so it is only invoked after an
     * isInitialized check.
     */
    lateinit var redrawNumberOfPerson: Runnable

    /**
     * Shared singleton instance: counts are read from it when the dialog is created and written
     * back to it only in applyAndDismiss.
     */
    private val searchConfiguration = BookDomesticFlightSearchConfiguration.INSTANCE

    /**
     * These defaults are overwritten from the configuration in onCreateDialog before any view
     * shows them, so they only matter if that branch is skipped.
     */
    private var adultsCount = 1
    private var childrenCount = 0
    private var infantsCount = 0

    /**
     * bindViews must run before refreshAllViews and before any click, since both touch the
     * lateinit view fields and would throw UninitializedPropertyAccessException otherwise.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = NumberOfPersonBottomSheetBinding.inflate(requireActivity().layoutInflater)
        // A null result sends creation to the else branch, which returns a bare sheet with no
        // bound views or loaded counts.
        val dialog = setupBottomSheetDialog(binding, true)
        return if (dialog != null) {
            bindViews(binding)
            // Retrieve passed redraw runnable using nullable cast to handle missing extras/values
            (arguments?.getSerializable("REDRAW_NUMBER_OF_PERSON_RUNNABLE") as? Runnable)?.let {
                // The redraw callback is optional; counts are always loaded from the configuration.
                redrawNumberOfPerson = it
            }
            // Counts are loaded after binding but before refreshAllViews, so labels and button
            // states reflect the stored values rather than the field defaults.
            adultsCount = searchConfiguration.getNumberOfAdults()
            childrenCount = searchConfiguration.getNumberOfChildren()
            infantsCount = searchConfiguration.getNumberOfInfants()
            refreshAllViews()
            dialog
        } else {
            BottomSheetDialog(requireContext())
        }
    }

    /**
     * Dismissing on pause means the sheet does not outlive the screen going to the background, and
     * any counts not yet confirmed with OK are dropped.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    /**
     * Copies the binding's views into the fields and attaches one handler per button; the plus and
     * minus handlers change only the in-memory counts.
     */
    private fun bindViews(binding: NumberOfPersonBottomSheetBinding) {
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

        numberOfAdultsIncreaseButton.setOnClickListener { incrementAdults() }
        numberOfAdultsDecreaseButton.setOnClickListener { decrementAdults() }
        numberOfChildrenIncreaseButton.setOnClickListener { incrementChildren() }
        numberOfChildrenDecreaseButton.setOnClickListener { decrementChildren() }
        numberOfInfantsIncreaseButton.setOnClickListener { incrementInfants() }
        numberOfInfantsDecreaseButton.setOnClickListener { decrementInfants() }
        numberOfPersonOkButton.setOnClickListener { applyAndDismiss() }
    }

    /**
     * Has no bound check of its own; the count stays in range only because the minus button is
     * disabled at the minimum. Example: 1 adult and 0 children, tap minus gives 0, the minus icon
     * greys out and, since children are also at 0, OK is disabled.
     */
    private fun decrementAdults() {
        adultsCount--
        selectNumberOfAdultsTextView.text = getString(R.string.number_of_person_bottom_sheet, adultsCount.toString())
        when {
            isAdultsAtMin() -> {
                updateDecreaseButton(numberOfAdultsDecreaseButton, false)
                if (isChildrenAtMin()) {
                    updateOkButton(false)
                }
            }
            else -> {
                // Below the maximum there is always room to add one back, so plus is re-enabled.
                updateIncreaseButton(numberOfAdultsIncreaseButton, true)
            }
        }
    }

    /**
     * Mirror of decrementAdults. Example: 5 adults, tap plus gives 6, which equals MAX_ADULTS, so
     * plus is disabled; going from 0 to 1 stays below the max, so minus is re-enabled.
     */
    private fun incrementAdults() {
        adultsCount++
        selectNumberOfAdultsTextView.text = getString(R.string.number_of_person_bottom_sheet, adultsCount.toString())
        when {
            isAdultsAtMax() -> {
                updateIncreaseButton(numberOfAdultsIncreaseButton, false)
            }
            else -> {
                updateDecreaseButton(numberOfAdultsDecreaseButton, true)
            }
        }
        // Any adult makes the selection non-empty, so OK is turned back on whenever it was off,
        // whatever the child count.
        if (!numberOfPersonOkButton.isEnabled) {
            updateOkButton(true)
        }
    }

    /**
     * Same pattern as the adult methods with roles swapped: reaching 0 children disables OK only
     * when adults are also at their minimum.
     */
    private fun decrementChildren() {
        childrenCount--
        selectNumberOfChildrenTextView.text = getString(R.string.number_of_person_bottom_sheet, childrenCount.toString())
        when {
            isChildrenAtMin() -> {
                updateDecreaseButton(numberOfChildrenDecreaseButton, false)
                if (isAdultsAtMin()) {
                    updateOkButton(false)
                }
            }
            else -> {
                updateIncreaseButton(numberOfChildrenIncreaseButton, true)
            }
        }
    }

    private fun incrementChildren() {
        childrenCount++
        selectNumberOfChildrenTextView.text = getString(R.string.number_of_person_bottom_sheet, childrenCount.toString())
        when {
            isChildrenAtMax() -> {
                updateIncreaseButton(numberOfChildrenIncreaseButton, false)
            }
            else -> {
                updateDecreaseButton(numberOfChildrenDecreaseButton, true)
            }
        }
        if (!numberOfPersonOkButton.isEnabled) {
            updateOkButton(true)
        }
    }

    /**
     * Infant changes never touch the OK button, so infants neither enable a disabled OK nor
     * disable an enabled one.
     */
    private fun decrementInfants() {
        infantsCount--
        selectNumberOfInfantsTextView.text = getString(R.string.number_of_person_bottom_sheet, infantsCount.toString())
        when {
            isInfantsAtMin() -> {
                updateDecreaseButton(numberOfInfantsDecreaseButton, false)
            }
            else -> {
                updateIncreaseButton(numberOfInfantsIncreaseButton, true)
            }
        }
    }

    /**
     * Example: 1 infant, tap plus gives 2, which equals MAX_INFANTS, so the infant plus button is
     * disabled.
     */
    private fun incrementInfants() {
        infantsCount++
        selectNumberOfInfantsTextView.text = getString(R.string.number_of_person_bottom_sheet, infantsCount.toString())
        when {
            isInfantsAtMax() -> {
                updateIncreaseButton(numberOfInfantsIncreaseButton, false)
            }
            else -> {
                updateDecreaseButton(numberOfInfantsDecreaseButton, true)
            }
        }
    }

    /**
     * All three counts are stored before the callback runs, so anything it reads from the
     * configuration already has the new values.
     */
    private fun applyAndDismiss() {
        searchConfiguration.setNumberOfAdults(adultsCount)
        searchConfiguration.setNumberOfChildren(childrenCount)
        searchConfiguration.setNumberOfInfants(infantsCount)
        dismiss()
        if (::redrawNumberOfPerson.isInitialized) {
            redrawNumberOfPerson.run()
        }
    }

    /**
     * Only disables buttons that sit at a bound; buttons inside the range keep the state the
     * layout gives them, and the OK button is not touched here.
     */
    private fun refreshAllViews() {
        selectNumberOfAdultsTextView.text = getString(R.string.number_of_person_bottom_sheet, adultsCount.toString())
        selectNumberOfChildrenTextView.text = getString(R.string.number_of_person_bottom_sheet, childrenCount.toString())
        selectNumberOfInfantsTextView.text = getString(R.string.number_of_person_bottom_sheet, infantsCount.toString())
        // Example: a stored adult count of 6 disables adult plus, and a count of 0 disables adult
        // minus.
        if (isAdultsAtMax()) {
            updateIncreaseButton(numberOfAdultsIncreaseButton, false)
        }
        if (isAdultsAtMin()) {
            updateDecreaseButton(numberOfAdultsDecreaseButton, false)
        }
        if (isChildrenAtMax()) {
            updateIncreaseButton(numberOfChildrenIncreaseButton, false)
        }
        if (isChildrenAtMin()) {
            updateDecreaseButton(numberOfChildrenDecreaseButton, false)
        }
        if (isInfantsAtMax()) {
            updateIncreaseButton(numberOfInfantsIncreaseButton, false)
        }
        if (isInfantsAtMin()) {
            updateDecreaseButton(numberOfInfantsDecreaseButton, false)
        }
    }

    /**
     * Swaps the icon and sets both isEnabled and isClickable, so a disabled icon looks inactive
     * and does not react to taps.
     */
    private fun updateDecreaseButton(view: ImageView, enabled: Boolean) {
        view.setImageDrawable(
                DrawableUtils.DrawableHelper.getDrawable(
                        if (enabled) R.drawable.online_checkin_tooltip_close_button
                        else R.drawable.close_button_disabled, context)
        )
        view.isEnabled = enabled
        view.isClickable = enabled
    }

    /**
     * Same as updateDecreaseButton but with the plus icon; both buttons share one disabled
     * drawable.
     */
    private fun updateIncreaseButton(view: ImageView, enabled: Boolean) {
        view.setImageDrawable(
                DrawableUtils.DrawableHelper.getDrawable(
                        if (enabled) R.drawable.fab_pressed else R.drawable.close_button_disabled, context
                )
        )
        view.isEnabled = enabled
        view.isClickable = enabled
    }

    /**
     * Swaps the button's background rather than an image, then enables or disables it the same way
     * as the icon buttons.
     */
    private fun updateOkButton(enabled: Boolean) {
        numberOfPersonOkButton.background =
                DrawableUtils.DrawableHelper.getDrawable(
                        if (enabled) R.drawable.book_flights_search_and_ok_button
                        else R.drawable.online_checkin_primary_with_alpha_40_ripple,
                        context)
        numberOfPersonOkButton.isEnabled = enabled
        numberOfPersonOkButton.isClickable = enabled
    }

    /**
     * Bounds use >= and <=, so a stored count beyond the range still counts as being at that
     * bound.
     */
    private fun isAdultsAtMax() = adultsCount >= MAX_ADULTS

    private fun isAdultsAtMin() = adultsCount <= MIN_ADULTS

    private fun isChildrenAtMax() = childrenCount >= MAX_CHILDREN

    private fun isChildrenAtMin() = childrenCount <= MIN_CHILDREN

    private fun isInfantsAtMax() = infantsCount >= MAX_INFANTS

    private fun isInfantsAtMin() = infantsCount <= MIN_INFANTS

    companion object {

        /**
         * Inclusive limits per category, checked by the at-max and at-min helpers below the
         * counts.
         */
        private const val MAX_ADULTS = 6
        private const val MIN_ADULTS = 0
        private const val MAX_CHILDREN = 6
        private const val MIN_CHILDREN = 0
        private const val MAX_INFANTS = 2
        private const val MIN_INFANTS = 0

    }

}
