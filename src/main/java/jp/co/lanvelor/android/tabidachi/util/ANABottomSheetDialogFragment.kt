/*
 * Base for bottom sheet fragments; it builds a BottomSheetDialog from either a layout resource,
 * which ButterKnife binds to the fragment, or a ViewBinding. Both builders return null when the
 * fragment has no context. Otherwise they set the content, register the expand-on-show listener
 * through applyExpandedState, and copy the cancelable flag onto the fragment. Subclasses may
 * override applyExpandedState or createBottomSheetBehavior to change how the sheet opens or which
 * behavior drives it.
 */
package jp.co.lanvelor.android.tabidachi.util

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.R

abstract class ANABottomSheetDialogFragment : BottomSheetDialogFragment() {
    // Expands the sheet as soon as the dialog is shown
    open fun applyExpandedState(
        bottomSheetDialog: BottomSheetDialog,
        isCancelable: Boolean
    ) {
        // A dialog keeps one show listener, so this replaces any listener set earlier.
        bottomSheetDialog.setOnShowListener { dialogInterface: DialogInterface ->
            val dialog = dialogInterface as BottomSheetDialog
            // The safe cast gives null when the view is missing or not a FrameLayout, and then the
            // sheet's state is left untouched.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout

            bottomSheet?.let {
                val behavior = createBottomSheetBehavior(bottomSheet)

                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With isCancelable false, the sheet cannot be hidden by dragging it down.
                behavior.isHideable = isCancelable
            }
        }
    }

    open fun createBottomSheetBehavior(bottomSheet: FrameLayout): BottomSheetBehavior<FrameLayout> {
        return BottomSheetBehavior.from(bottomSheet)
    }

    fun setupBottomSheetDialog(
        @LayoutRes layoutResourceId: Int,
        isCancelable: Boolean
    ): BottomSheetDialog? {
        val context = context ?: return null
        val dialog = BottomSheetDialog(context)

        val dialogView = LayoutInflater.from(context).inflate(layoutResourceId, null, false)
        // Binds this fragment's annotated views to the freshly inflated layout.
        ButterKnife.bind(this, dialogView)

        dialog.setContentView(dialogView)

        applyExpandedState(dialog, isCancelable)

        // Sets DialogFragment's own flag, which decides whether back press and outside taps cancel
        // the dialog.
        this.isCancelable = isCancelable

        return dialog
    }

    /**
     * Same steps as the layout overload, but it uses the binding's root view and skips
     * ButterKnife.
     */
    fun setupBottomSheetDialog(binding: ViewBinding, isCancelable: Boolean): BottomSheetDialog? {
        val context = context ?: return null
        val dialog = BottomSheetDialog(context)

        dialog.setContentView(binding.root)

        applyExpandedState(dialog, isCancelable)

        this.isCancelable = isCancelable

        return dialog
    }
}
