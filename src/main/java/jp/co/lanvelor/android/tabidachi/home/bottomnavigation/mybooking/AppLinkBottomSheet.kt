/*
 * Shows a bottom sheet whose message depends on whether the session is logged in. onCreateDialog
 * inflates the binding and lets the base class build the dialog. Only if that succeeds does
 * bindViews store the views and wire the close button, and only then is the text set. The close
 * button dismisses the sheet only while touch exploration is enabled.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.AppLinkBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment

/**
 * アプリリンクのボトムシート
 */
open class AppLinkBottomSheet : BaseBottomSheetDialogFragment() {
    /**
     * These are assigned only in bindViews. Reading them before onCreateDialog has bound the views
     * throws UninitializedPropertyAccessException.
     */
    lateinit var appLinkBottomSheetCloseButton: LinearLayout
    lateinit var appLinkBottomSheetText: TextView

    private fun bindViews(binding: AppLinkBottomSheetBinding) {
        appLinkBottomSheetCloseButton = binding.appLinkBottomSheetCloseButton
        appLinkBottomSheetText = binding.appLinkBottomSheetText
        appLinkBottomSheetCloseButton.setOnClickListener {
            didClickCloseButton()
        }
    }

    /**
     * This is open so subclasses can replace it. Here the sheet is dismissed only when touch
     * exploration is on; otherwise the click does nothing.
     */
    open fun didClickCloseButton() {
        val accessibilityManager =
            activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (accessibilityManager.isTouchExplorationEnabled) {
            dismiss() // アクセシビリティ有効時のみ閉じる
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val serviceLocator = ANAApplication.getAppComponent(activity)
        val binding = AppLinkBottomSheetBinding.inflate(
            requireActivity().layoutInflater
        )
        // When setup returns null, a bare BottomSheetDialog is returned and bindViews never runs,
        // so both view fields stay unassigned.
        val dialog = setupBottomSheetDialog(binding, true) ?: return BottomSheetDialog(
            requireContext()
        )

        bindViews(binding)
        // A null session and a logged-out session both fall through to the logout text.
        appLinkBottomSheetText.text = serviceLocator.session?.let {
            if (it.isLoggedIn()) {
                getString(R.string.app_link_bottom_sheet_login_text)
            } else {
                getString(R.string.app_link_bottom_sheet_logout_text)
            }
        } ?: getString(
            R.string.app_link_bottom_sheet_logout_text
        )
        return dialog
    }
}
