/*
 * Shows the ticket's QR code enlarged in a bottom sheet that fills the screen height and cannot be
 * dragged. onCreateDialog records an analytics event, inflates the layout, builds the dialog,
 * binds the close button and image view, and then starts QR generation from the QR_CODE_INFO
 * argument. When generation succeeds, the bitmap goes into the image view. When it fails, the
 * error is recorded in Crashlytics, an error event is logged, a toast is shown and the sheet is
 * dismissed. Subclasses can supply a different BottomSheetBehavior through
 * createBottomSheetBehavior.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.domestic

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import analytics2.AnalyticsTracker
import app.binding.DomesticExpandQrCodeBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.QrCodeGenerateArguments
import jp.co.lanvelor.android.tabidachi.util.CustomToast

open class DomesticExpandQrCodeBottomSheetFragment : BottomSheetDialogFragment() {
    lateinit var qrCodeImageView: ImageView
    lateinit var closeButton: LinearLayout
    private lateinit var analytics: AnalyticsTracker

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This field is assigned only here, so it must be set before the trackEvent call below or
        // any later use.
        analytics = ANAApplication.getAppComponent(activity).analytics
        analytics.trackEvent(R.string.analytics_rich_boarding_pass_domestic_qr_expand)

        val binding = DomesticExpandQrCodeBottomSheetBinding.inflate(
            requireActivity().layoutInflater
        )

        // bind runs inside also, after the dialog exists but before generateQrCode, so the
        // lateinit qrCodeImageView is set before the generator's success callback can write to it.
        val dialog = setupBottomSheetDialog(binding).also {
            bind(binding)
        }
        // A missing argument gives null, which is passed to the task unchanged and also appears in
        // the crash message.
        val qrCodeInfo = arguments?.getString(QR_CODE_INFO)
        generateQrCode(qrCodeInfo)

        return dialog
    }

    private fun bind(binding: DomesticExpandQrCodeBottomSheetBinding) {
        closeButton = binding.domesticBoardingPassBottomSheetCloseArea.richBoardingPassBottomSheetCloseButton
        qrCodeImageView = binding.domesticBoardingPassCardViewExpandQrCode
        closeButton.setOnClickListener { dismiss() }
    }

    private fun generateQrCode(qrCodeInfo: String?) {
        DomesticQrCodeGeneratorTask(object : DomesticQrCodeGeneratorTask.OnQrCodeGeneratedListener {
            override fun onQrCodeGenerated(qRCodeBitmap: Bitmap) {
                qrCodeImageView.setImageBitmap(qRCodeBitmap)
            }

            override fun onQrCodeGenerateError() {
                FirebaseCrashlytics.getInstance().recordException(
                    Exception(
                        "${this.javaClass} onQrCodeGenerateError: className: ${activity?.javaClass}, qrCodeInfo: $qrCodeInfo"
                    )
                )
                // The activity is null once the fragment is detached. In that case the analytics
                // event, toast and dismiss are skipped, but the crash record above still runs.
                activity?.let {
                    // The failure path goes through runOnUiThread, so the toast and dismiss run on
                    // the UI thread whichever thread the task reports from.
                    it.runOnUiThread {
                        ANAApplication.getAppComponent(it).analytics.trackEvent(
                            R.string.analytics_rich_boarding_pass_domestic_qr_expand_err
                        )
                        CustomToast(
                            it, R.string.mobile_ticket_expand_qr_code_generate_error, Toast.LENGTH_LONG
                        ).show()
                        // The user may have left the screen, or closed or rotated it, while the QR code was made.
                        if (isAdded) dismissAllowingStateLoss()
                    }
                }
            }
        }).execute(getQrCodeGenerateArguments(qrCodeInfo))
    }

    /**
     * The size is fixed at 190 dp. The application context is passed instead of the activity.
     * requireActivity throws if the fragment is not attached, which holds when this is called from
     * onCreateDialog.
     */
    fun getQrCodeGenerateArguments(qrCodeInfo: String?): QrCodeGenerateArguments {
        val applicationContext = requireActivity().applicationContext

        return QrCodeGenerateArguments(
            context = applicationContext,
            qrCodeInfo = qrCodeInfo,
            qrCodeSizeInDp = 190f
        )
    }

    /**
     * BottomSheetDialog の初期設定を行ってインスタンスを返します。
     * @param[binding] Fragmentに紐づくBindingオブジェクト
     */
    fun setupBottomSheetDialog(
        binding: ViewBinding,
    ): BottomSheetDialog {
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(binding.root)
        // The container is looked up only once the dialog is shown. If no FrameLayout with that id
        // is found, the sheet keeps its default size and behavior.
        dialog.setOnShowListener {
            val sheet =
                (it as BottomSheetDialog).findViewById<View?>(R.id.design_bottom_sheet) as? FrameLayout
            sheet?.let {
                val bottomSheetBehavior = createBottomSheetBehavior(it)

                // Setting MATCH_PARENT height together with STATE_EXPANDED and skipCollapsed makes
                // the sheet open at full height with no collapsed step. Because isDraggable is
                // false, the sheet is closed with the close button or by cancelling, not by
                // dragging.
                val parentParams = it.layoutParams
                parentParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                it.layoutParams = parentParams

                // BottomSheetBehavior の挙動を設定
                with(bottomSheetBehavior) {
                    isDraggable = false
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
            }
        }
        // 確定ボタン押下以外による、画面外クリックやスワイプ操作でのダイアログクローズの許可設定
        isCancelable = true
        return dialog
    }

    /**
     * BottomSheetBehavior を生成する
     * 拡張可能なので継承先で上書きして、別の BottomSheetBehavior を生成可能です。
     */
    open fun createBottomSheetBehavior(bottomSheet: FrameLayout): BottomSheetBehavior<FrameLayout> {
        return BottomSheetBehavior.from(bottomSheet)
    }

    companion object {
        /**
         * Callers must put the QR string in the arguments under this key, because onCreateDialog
         * reads it back from there.
         */
        const val QR_CODE_INFO = "QR_CODE_INFO"
    }
}
