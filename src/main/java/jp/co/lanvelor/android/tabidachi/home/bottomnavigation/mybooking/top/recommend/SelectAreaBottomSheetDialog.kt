/*
 * Shows a bottom sheet with a map web view and a tab layout in which the user picks a
 * recommendation area. onCreateDialog builds the sheet and reads a redraw Runnable and a
 * RecommendSearchConfiguration from the fragment arguments. It then passes the views, the
 * configuration and areaSelectedListener to the RecommendMapController's setUpMap. When the
 * listener fires, it writes the chosen area, or null, into the configuration, runs the redraw
 * Runnable and dismisses the sheet 150 ms later.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import app.binding.SelectAreaBottomSheetBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopRecommendAreaEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendSearchConfiguration
import jp.co.lanvelor.android.tabidachi.home.tutorial.RecommendMapController
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment

open class SelectAreaBottomSheetDialog : BaseBottomSheetDialogFragment() {

    lateinit var topTutorialSelectAreaWebView: WebView
    lateinit var selectMapTabLayout: TabLayout
    lateinit var redrawSelectedAreaRunnable: Runnable
    private lateinit var bottomSheetCloseButton: LinearLayout
    private lateinit var searchConfiguration: RecommendSearchConfiguration
    private lateinit var topMapHtmlWebViewDelegate: RecommendMapController

    /**
     * Both lateinit fields it uses are assigned in onCreateDialog before setUpMap receives this
     * listener.
     */
    private val areaSelectedListener: (TopRecommendAreaEnum, Boolean) -> Unit =
        { selectedAreaEnum, selected ->
            if (selected) {
                searchConfiguration.selectedArea = selectedAreaEnum
            } else {
                searchConfiguration.selectedArea = null
            }

            redrawSelectedAreaRunnable.run()

            // Close the sheet shortly after the selection has been applied.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                dismiss()
            }, 150)
        }

    private fun setUpViews(binding: SelectAreaBottomSheetBinding) {
        topTutorialSelectAreaWebView = binding.webView
        selectMapTabLayout = binding.tabLayout
        bottomSheetCloseButton = binding.closeButton

        bottomSheetCloseButton.setOnClickListener {
            this.dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = SelectAreaBottomSheetBinding.inflate(requireActivity().layoutInflater)
        // If setupBottomSheetDialog returns null, a bare BottomSheetDialog is returned before any
        // view, argument or map setup, so the lateinit fields stay unset.
        val dialog = setupBottomSheetDialog(view, true) ?: return BottomSheetDialog(requireContext())
        topMapHtmlWebViewDelegate =
            ANAApplication.getAppComponent(requireActivity()).topMapHtmlWebViewDelegate
        setUpViews(view)
        // A missing or non-Runnable argument ends setup here. The sheet is returned with its close
        // button wired but the map not set up, and the same holds for the configuration below.
        redrawSelectedAreaRunnable =
            arguments?.getSerializable(RESELECT_AREA_BOTTOM_SHEET_RUNNABLE) as? Runnable
                ?: return dialog
        searchConfiguration =
            arguments?.getSerializable(RESELECT_AREA_BOTTOM_SHEET_SEARCH_CONFIGURATION) as? RecommendSearchConfiguration
                ?: return dialog
        topMapHtmlWebViewDelegate.setUpMap(
            topTutorialSelectAreaWebView,
            selectMapTabLayout,
            searchConfiguration,
            areaSelectedListener
        )
        return dialog
    }

    /**
     * Argument keys under which the caller puts the redraw Runnable and the search configuration
     * as Serializable values.
     */
    companion object {
        const val RESELECT_AREA_BOTTOM_SHEET_RUNNABLE = "RESELECT_AREA_BOTTOM_SHEET_RUNNABLE"
        const val RESELECT_AREA_BOTTOM_SHEET_SEARCH_CONFIGURATION =
            "RESELECT_AREA_BOTTOM_SHEET_SEARCH_CONFIGURATION"
    }
}
