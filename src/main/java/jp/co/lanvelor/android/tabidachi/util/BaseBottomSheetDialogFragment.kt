package jp.co.lanvelor.android.tabidachi.util

import android.content.SharedPreferences
import android.os.Bundle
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
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * SharedPreferences instance for storing shared preference values.
     */
    protected lateinit var sharedPreferences: SharedPreferences

    /**
     * Setup bottom sheet dialog when ButterKnife binding set using [layoutId].
     *
     * @param layoutId [LayoutRes]
     * @param isDrawable when a false is set to [isDrawable], the drawer operation of BottomSheet is canceled
     */
    fun setupBottomSheetDialog(@LayoutRes layoutId: Int, isDrawable: Boolean): BottomSheetDialog? {
        // Returns null while the fragment has no context, for example before it is attached.
        val context = context ?: return null
        val bottomSheetDialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(layoutId, null, false)
        // Binds this fragment's annotated fields to the newly inflated view before it becomes the
        // dialog content.
        ButterKnife.bind(this, view)
        bottomSheetDialog.setContentView(view)
        applyExpandedState(bottomSheetDialog, isDrawable)
        // With isDrawable false, back presses and outside taps also stop dismissing the dialog.
        this.isCancelable = isDrawable
        return bottomSheetDialog
    }

    /**
     * Setup bottom sheet dialog when binding set using [binding].
     *
     * @param binding [ViewBinding]
     * @param isDrawable when a false is set to [isDrawable], the drawer operation of BottomSheet is canceled
     */
    fun setupBottomSheetDialog(binding: ViewBinding, isDrawable: Boolean): BottomSheetDialog? {
        val context = context ?: return null
        val bottomSheetDialog = BottomSheetDialog(context)
        bottomSheetDialog.setContentView(binding.root)
        applyExpandedState(bottomSheetDialog, isDrawable)
        this.isCancelable = isDrawable
        return bottomSheetDialog
    }

    /**
     * Reconfigure the [bottomSheetDialog] behavior using [isDrawable].
     *
     * @param bottomSheetDialog base [BottomSheetDialog]
     * @param isDrawable when a false is set to [isDrawable], the drawer operation of BottomSheet is canceled
     */
    open fun applyExpandedState(bottomSheetDialog: BottomSheetDialog, isDrawable: Boolean) {
        // The sheet container is looked up on show, once the dialog has built it. If it is missing
        // or not a FrameLayout, nothing is configured. This replaces any show listener set
        // earlier.
        bottomSheetDialog.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog).findViewById<View?>(R.id.design_bottom_sheet) as? FrameLayout
            if (null != bottomSheet) {
                val bottomSheetBehavior = createBottomSheetBehavior(bottomSheet)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior.isDraggable = isDrawable
            }
        }
    }

    /**
     * Open so that a subclass or test can supply its own behavior.
     */
    open fun createBottomSheetBehavior(bottomSheet: FrameLayout): BottomSheetBehavior<FrameLayout> {
        return BottomSheetBehavior.from(bottomSheet)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a context this returns before the assignment, and any later read of
        // sharedPreferences throws UninitializedPropertyAccessException.
        sharedPreferences = SharedPreferencesProvider.getPreferences(context ?: return)
        // The flag is only ever set to true here. It is written again on every creation and
        // applied asynchronously.
        sharedPreferences.edit().putBoolean("SHOWS_BOTTOM_SHEET", true).apply()
    }
}
