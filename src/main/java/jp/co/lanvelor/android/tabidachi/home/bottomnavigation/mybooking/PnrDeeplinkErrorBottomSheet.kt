/*
 * Shows a bottom sheet whose close icon dismisses it, and records the
 * analytics_deeplink_anaapp_member_unmatch event each time its dialog is created.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import androidx.annotation.VisibleForTesting
import analytics2.AnalyticsTracker
import app.binding.PnrDeeplinkErrorBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment

open class PnrDeeplinkErrorBottomSheet : BaseBottomSheetDialogFragment() {

    private lateinit var analytics: AnalyticsTracker

    lateinit var pnrDeeplinkErrorBottomSheetClose: ImageView

    private fun setupCloseButton(binding: PnrDeeplinkErrorBottomSheetBinding) {
        pnrDeeplinkErrorBottomSheetClose = binding.pnrDeeplinkErrorBottomSheetClose
        pnrDeeplinkErrorBottomSheetClose.setOnClickListener {
            dismissSheet()
        }
    }

    /**
     * Public only so tests can drive the close path directly; it just dismisses the sheet.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun dismissSheet() {
        dismiss()
    }

    /**
     * Analytics is fetched before setup because it is used afterwards. If setupBottomSheetDialog
     * returns null, a bare dialog is returned with no close listener and no event tracked.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        analytics = ANAApplication.getAppComponent(activity).analytics
        // レイアウトのバインディングを取得
        val binding = PnrDeeplinkErrorBottomSheetBinding.inflate(layoutInflater)
        // Base DialogFragmentで設定済みのダイアログを取得
        val dialog =
            super.setupBottomSheetDialog(binding, false) ?: return BottomSheetDialog(requireContext())
        setupCloseButton(binding)
        analytics.track(R.string.analytics_deeplink_anaapp_member_unmatch)
        return dialog
    }
}
