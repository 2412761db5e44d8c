/*
 * Shows a bottom sheet whose only control is a close button. onCreateDialog inflates the binding
 * through the activity's inflater and wires the close listener. It then has the base class build
 * the dialog with true, where the other sheets pass false, and falls back to a plain
 * BottomSheetDialog when that returns null.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import app.binding.MultiplePaxBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment

class MultiplePaxBottomSheet : BaseBottomSheetDialogFragment() {

    private lateinit var closeButton: LinearLayout

    fun bindViews(binding: MultiplePaxBottomSheetBinding) {
        closeButton = binding.multiplePaxBottomSheetCloseButton
        closeButton.setOnClickListener { didClickCloseButton() }
    }

    // The close button only dismisses the sheet while touch exploration is enabled
    fun didClickCloseButton() {
        // The service is looked up from the hosting activity on each click rather than stored.
        val accessibilityManager = activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (accessibilityManager.isTouchExplorationEnabled) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = MultiplePaxBottomSheetBinding.inflate(requireActivity().layoutInflater)
        bindViews(binding)

        return setupBottomSheetDialog(binding, true) ?: BottomSheetDialog(requireContext())
    }
}
