/*
 * Lets the user choose economy or premium boarding class in a bottom sheet and stores the choice
 * in the shared BookDomesticFlightSearchConfiguration. onCreateDialog binds the views, reads a
 * redraw Runnable from the arguments and marks the class already stored. A tap swaps the two radio
 * icons, writes the class, runs the redraw callback so the caller can refresh its own display, and
 * dismisses the sheet 150 ms later. The sheet also dismisses itself whenever it is paused.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.Serializable
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment
import app.binding.BookFlightsBoardingClassBottomSheetBinding

open class BoardingClassBottomSheet: BaseBottomSheetDialogFragment() {

    lateinit var bookFlightsEconomyLayout: LinearLayout
    lateinit var bookFlightsPremiumLayout: LinearLayout
    lateinit var bookFlightsEconomyRadioButton: ImageView
    lateinit var bookFlightsPremiumRadioButton: ImageView
    lateinit var redrawBoardingClassRunnable: Runnable

    /**
     * Refers to the shared configuration object rather than a new instance, so a class written
     * here is what later readers of that object see.
     */
    private val searchConfiguration = BookDomesticFlightSearchConfiguration

    /**
     * Has to run before any click or applyCurrentSelection, because it assigns the lateinit views
     * both of them use.
     */
    private fun bindViews(binding: BookFlightsBoardingClassBottomSheetBinding) {
        bookFlightsEconomyLayout = binding.bookFlightsEconomyLayout
        bookFlightsPremiumLayout = binding.bookFlightsPremiumLayout
        bookFlightsEconomyRadioButton = binding.bookFlightsEconomyRadioButton
        bookFlightsPremiumRadioButton = binding.bookFlightsPremiumRadioButton

        bookFlightsEconomyLayout.setOnClickListener {
            selectEconomyClass()
        }
        bookFlightsPremiumLayout.setOnClickListener {
            selectPremiumClass()
        }
    }

    private fun selectEconomyClass() {
        bookFlightsEconomyRadioButton.setImageResource(R.drawable.ic_oc_radio_btn_on)
        bookFlightsPremiumRadioButton.setImageResource(R.drawable.ic_oc_radio_btn_off)
        searchConfiguration.boardingClass = BookDomesticFlightSearchConfiguration.BoardingClass.Economy
        redrawBoardingClassRunnable.run()
        // The 150 ms delay leaves the updated radio icon visible briefly before the sheet closes.
        Handler(Looper.getMainLooper()).postDelayed({
            dismiss()
        }, 150L)
    }

    private fun selectPremiumClass() {
        bookFlightsPremiumRadioButton.setImageResource(R.drawable.ic_oc_radio_btn_on)
        bookFlightsEconomyRadioButton.setImageResource(R.drawable.ic_oc_radio_btn_off)
        searchConfiguration.boardingClass = BookDomesticFlightSearchConfiguration.BoardingClass.PremiumClass
        redrawBoardingClassRunnable.run()
        Handler(Looper.getMainLooper()).postDelayed({
            dismiss()
        }, 150L)
    }

    /**
     * Mirrors the stored class so reopening the sheet shows the earlier choice; any other stored
     * value leaves both icons as inflated.
     */
    private fun applyCurrentSelection() {
        when (searchConfiguration.boardingClass) {
            BookDomesticFlightSearchConfiguration.BoardingClass.Economy -> {
                bookFlightsEconomyRadioButton.setImageResource(R.drawable.ic_oc_radio_btn_on)
                bookFlightsPremiumRadioButton.setImageResource(R.drawable.ic_oc_radio_btn_off)
            }
            BookDomesticFlightSearchConfiguration.BoardingClass.PremiumClass -> {
                bookFlightsPremiumRadioButton.setImageResource(R.drawable.ic_oc_radio_btn_on)
                bookFlightsEconomyRadioButton.setImageResource(R.drawable.ic_oc_radio_btn_off)
            }
            else -> Unit
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = BookFlightsBoardingClassBottomSheetBinding.inflate(requireActivity().layoutInflater)
        // When setupBottomSheetDialog returns null, a plain BottomSheetDialog with no bound views
        // is returned instead.
        val bottomSheetDialog = setupBottomSheetDialog(binding, isDrawable = true)
            ?: return BottomSheetDialog(requireContext())

        bindViews(binding)
        // getSerializable(String, Class) is only available from API 33
        val rawRunnable: Serializable? = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable("REDRAW_BOARDING_CLASS_RUNNABLE", Serializable::class.java)
            } else {
                it.getSerializable("REDRAW_BOARDING_CLASS_RUNNABLE")
            }
        }
        // A missing argument, or one that is not a Runnable, returns the dialog without setting
        // the callback or marking the current class.
        val runnable = rawRunnable as? Runnable
            ?: return bottomSheetDialog
        redrawBoardingClassRunnable = runnable
        // Called after bindViews, which assigns the icons this updates.
        applyCurrentSelection()

        return bottomSheetDialog
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on pause means the sheet is gone when the screen resumes.
        dismiss()
    }
}
