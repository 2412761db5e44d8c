/*
 * Shows a bottom sheet for picking Economy or Premium boarding class. onCreateDialog inflates the
 * layout and binds the rows via bindView. When the arguments carry a Runnable, it stores it and
 * marks the icon that matches searchConfiguration. Tapping a row swaps the icons, writes the class
 * into searchConfiguration, runs the stored runnable, and closes the sheet 150 ms later.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.databinding.BookFlightsBoardingClassBinding
import jp.co.lanvelor.android.tabidachi.util.ANABottomSheetDialogFragment

class BookFlightsBoardingClassBottomSheetDialogFragment : ANABottomSheetDialogFragment() {

    /**
     * Both select methods run this right after changing searchConfiguration, so it must be set
     * from the arguments before any row is tapped.
     */
    lateinit var redrawBoardingClassRunnable: Runnable
    lateinit var bookFlightsEconomyLayout: LinearLayout
    lateinit var bookFlightsPremiumLayout: LinearLayout
    lateinit var bookFlightsEconomyRadioButton: ImageView
    lateinit var bookFlightsPremiumRadioButton: ImageView
    /**
     * The select methods write the chosen class into this object, and updateRadioButtons reads it
     * back.
     */
    private val searchConfiguration = BookDomesticFlightSearchConfiguration.DEFAULT
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = BookFlightsBoardingClassBinding.inflate(requireActivity().layoutInflater)
        // If setup yields null, a bare BottomSheetDialog is returned and no views or listeners are
        // bound.
        val bottomSheetDialog = setupBottomSheetDialog(binding, true) ?: return BottomSheetDialog(requireContext())
        
        bindView(binding)
        
        val arguments = arguments
        if (arguments != null) {
            // as? yields null for a missing key or a non-Runnable value; then the runnable stays
            // unset and the icons keep their inflated state.
            val redrawRunnable = arguments.getSerializable("REDRAW_BOARDING_CLASS_RUNNABLE") as? Runnable
            if (redrawRunnable != null) {
                redrawBoardingClassRunnable = redrawRunnable
                updateRadioButtons()
            }
        }
        
        return bottomSheetDialog
    }
    
    override fun onPause() {
        super.onPause()
        // Dismissing on pause means the sheet does not stay open once the screen is left.
        dismiss()
    }

    private fun bindView(binding: BookFlightsBoardingClassBinding) {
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
        bookFlightsEconomyRadioButton.setImageResource(R.drawable.ic_filter_radio_selected)
        bookFlightsPremiumRadioButton.setImageResource(R.drawable.ic_filter_radio_unselected)
        searchConfiguration.boardingClass = BookDomesticFlightSearchConfiguration.BoardingClass.Economy
        redrawBoardingClassRunnable.run()
        
        // The 150 ms delay lets the newly selected icon show before the sheet closes.
        Handler(Looper.getMainLooper()).postDelayed({
            dismiss()
        }, 150L)
    }
    
    private fun selectPremiumClass() {
        bookFlightsPremiumRadioButton.setImageResource(R.drawable.ic_filter_radio_selected)
        bookFlightsEconomyRadioButton.setImageResource(R.drawable.ic_filter_radio_unselected)
        searchConfiguration.boardingClass = BookDomesticFlightSearchConfiguration.BoardingClass.PremiumClass
        redrawBoardingClassRunnable.run()
        
        Handler(Looper.getMainLooper()).postDelayed({
            dismiss()
        }, 150L)
    }
    
    private fun updateRadioButtons() {
        // Any boarding class other than these two leaves both icons as inflated.
        when (searchConfiguration.boardingClass) {
            BookDomesticFlightSearchConfiguration.BoardingClass.Economy -> {
                bookFlightsEconomyRadioButton.setImageResource(R.drawable.ic_filter_radio_selected)
                bookFlightsPremiumRadioButton.setImageResource(R.drawable.ic_filter_radio_unselected)
            }
            BookDomesticFlightSearchConfiguration.BoardingClass.PremiumClass -> {
                bookFlightsPremiumRadioButton.setImageResource(R.drawable.ic_filter_radio_selected)
                bookFlightsEconomyRadioButton.setImageResource(R.drawable.ic_filter_radio_unselected)
            }
            else -> {
            }
        }
    }
    
}
