/*
 * Fills an international boarding pass card with the data in a MobileTicketViewModel.
 * initializeView must run first: it stores the activity and context and binds every view field,
 * and display reads all of them. display first highlights a boarding time or gate change from the
 * mobile ticket repository. It then shows the background photo and the rich-mode buttons, decodes
 * the QR code, and fills the text fields. Optional rows are hidden when their value is null or
 * empty.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.international

import app.checkin.flight.AccessibilityHelper
import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.binding.InternationalBoardingPassBinding
import app.galdevan.validation.BitmapCodec
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView
import jp.co.lanvelor.android.tabidachi.galdevan.CompartmentClass
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import app.util2.DisplayUtils
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import java.io.File
import java.io.FileInputStream
import java.util.Locale

/**
 * View Holder for International Boarding Pass
 */
open class InternationalBoardingPassViewHolder {

    /**
     * Used to reach the app component, to name the host class in crash reports and to post the
     * error toast. Only initializeView sets it, so any earlier use throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity
    /**
     * Taken from the bound view, not the activity. It resolves strings, drawables, colors and dp
     * sizes.
     */
    private lateinit var context: Context

    /**
     * These public view fields are assigned only in bind; reading one before bind throws.
     */
    lateinit var backgroundImageView: ImageView
    lateinit var default2dbcCreationButton: LinearLayout
    lateinit var original2dbcCreationButton: ImageView
    lateinit var tsaPreIcon: ImageView
    lateinit var passengerNameTextView: TextView
    lateinit var boardingDateLayout: LinearLayout
    lateinit var departureDateTextView: TextView
    lateinit var flightIdTextView: TextView
    lateinit var departureAirportCodeTextView: TextView
    lateinit var arrivalAirportCodeTextView: TextView
    lateinit var departureAirportNameTextView: TextView
    lateinit var arrivalAirportNameTextView: TextView
    lateinit var qrCodeImageView: ImageView
    lateinit var boardingTimeTextView: TextView
    lateinit var boardingGateLayout: RelativeLayout
    lateinit var boardingGateTextView: AutoResizeTextView
    lateinit var seatNumberTextView: TextView
    private lateinit var seatLayout: LinearLayout
    lateinit var boardingPriorityTextView: TextView
    private lateinit var boardingPriorityLayout: LinearLayout
    lateinit var departureTerminalTextView: TextView
    private lateinit var departureTerminalLayout: LinearLayout
    lateinit var compartmentClassTextView: TextView
    lateinit var ffpStatusTextView: TextView
    lateinit var isVipArea: LinearLayout
    lateinit var securityNumberArea: LinearLayout
    lateinit var securityNumberTextView: TextView
    lateinit var ticketNumberArea: LinearLayout
    lateinit var ticketNumberTextView: TextView
    lateinit var ffpNumberArea: LinearLayout
    lateinit var ffpNumberTextView: TextView
    lateinit var loungeArea: LinearLayout
    lateinit var loungeNameTextView: TextView

    /**
     * Use the binding to find views.
     */
    fun bind(binding: InternationalBoardingPassBinding) {
        // Each field takes one view straight from the generated binding, so nothing is looked up
        // by id or inflated here.
        backgroundImageView = binding.internationalBoardingPassCardViewBackgroundImage
        default2dbcCreationButton = binding.internationalBoardingPassDefault2DBCCreationButton
        original2dbcCreationButton = binding.internationalRichBoardingPassOriginal2DBCCreationImageView
        tsaPreIcon = binding.internationalBoardingPassTsaPre
        passengerNameTextView = binding.internationalBoardingPassPassengerName
        boardingDateLayout = binding.internationalBoardingPassBoardingTimeLayout
        departureDateTextView = binding.internationalBoardingPassDepartureDate
        flightIdTextView = binding.internationalBoardingPassFlightId
        departureAirportCodeTextView = binding.internationalBoardingPassDepartureAirportCode
        arrivalAirportCodeTextView = binding.internationalBoardingPassArrivalAirportCode
        departureAirportNameTextView = binding.internationalBoardingPassDepartureAirportName
        arrivalAirportNameTextView = binding.internationalBoardingPassArrivalAirportName
        qrCodeImageView = binding.internationalBoardingPassQrCode
        boardingTimeTextView = binding.internationalBoardingPassBoardingTime
        boardingGateLayout = binding.internationalBoardingPassBoardingGateLayout
        boardingGateTextView = binding.internationalBoardingPassBoardingGate
        seatNumberTextView = binding.internationalBoardingPassSeatNumber
        seatLayout = binding.internationalBoardingPassSeatLayout
        boardingPriorityTextView = binding.internationalBoardingPassBoardingPriority
        boardingPriorityLayout = binding.internationalBoardingPassBoardingPriorityLayout
        departureTerminalTextView = binding.internationalBoardingPassDepartureTerminal
        departureTerminalLayout = binding.internationalBoardingPassDepartureTerminalLayout
        compartmentClassTextView = binding.internationalBoardingPassCompartmentClass
        ffpStatusTextView = binding.internationalBoardingPassFfpStatus
        isVipArea = binding.internationalBoardingPassIsVipArea
        securityNumberArea = binding.internationalBoardingPassSecurityNumberArea
        securityNumberTextView = binding.internationalBoardingPassSecurityNumber
        ffpNumberArea = binding.internationalBoardingPassFfpNumberArea
        ffpNumberTextView = binding.internationalBoardingPassFfpNumber
        ticketNumberArea = binding.internationalBoardingPassTicketNumberArea
        ticketNumberTextView = binding.internationalBoardingPassTicketNumber
        loungeArea = binding.internationalBoardingPassLoungeArea
        loungeNameTextView = binding.internationalBoardingPassLoungeName
    }

    /**
     * isRichBPMode defaults to false, which hides both photo creation buttons and makes the
     * background not focusable.
     */
    fun display(viewModel: MobileTicketViewModel, isRichBPMode: Boolean = false) {
        // Runs before anything else, so the update highlight and gate padding are applied even
        // when the QR decode below ends the method early.
        displayUpdatedBackground(viewModel)

        val backgroundImagePath = viewModel.backgroundImagePath
        // A null path falls back to the bundled default image. A non-null but unreadable path goes
        // to displayBackgroundImage, which reports the error instead of falling back.
        if (backgroundImagePath != null) {
            displayBackgroundImage(backgroundImagePath)
        } else {
            backgroundImageView.setImageDrawable(DrawableUtils.getDrawable(R.drawable.boarding_pass_default, context))
        }

        if (isRichBPMode) {
            // Exactly one of the two creation buttons is visible: the default one when no photo is
            // set, the original one when a photo exists.
            val isNoBackgroundImage = viewModel.backgroundImagePath == null

            default2dbcCreationButton.visibility = if (isNoBackgroundImage) View.VISIBLE else View.GONE
            original2dbcCreationButton.visibility = if (isNoBackgroundImage) View.GONE else View.VISIBLE

            // The background becomes focusable in rich mode so a screen reader can announce
            // whether a photo is already set.
            backgroundImageView.isFocusable = true
            backgroundImageView.contentDescription = context.getString(if (isNoBackgroundImage) {
                R.string.accessibility_boarding_pass_initial_setup_photo
            } else {
                R.string.accessibility_boarding_pass_pre_set_photo
            })
        } else {
            // Outside rich mode the background is skipped by focus navigation and neither creation
            // button shows.
            backgroundImageView.isFocusable = false

            default2dbcCreationButton.visibility = View.GONE
            original2dbcCreationButton.visibility = View.GONE
        }

        // When decoding gives null, the method returns here. The background is updated, but every
        // text field, the QR image and the optional areas keep whatever an earlier call left in
        // them.
        val bitmap = BitmapCodec.decodeBitmap(viewModel.internationalQrCodeString) ?: return

        tsaPreIcon.visibility = if (viewModel.internationalIsTsaPre) View.VISIBLE else View.GONE
        passengerNameTextView.text = viewModel.internationalPassengerName
        departureDateTextView.text = viewModel.internationalDepartureDate
        flightIdTextView.text = viewModel.internationalFlightId
        departureAirportCodeTextView.text = viewModel.internationalDepartureAirportCode
        arrivalAirportCodeTextView.text = viewModel.internationalArrivalAirportCode
        departureAirportNameTextView.text = viewModel.internationalDepartureAirportName
        arrivalAirportNameTextView.text = viewModel.internationalArrivalAirportName
        qrCodeImageView.setImageBitmap(bitmap)
        boardingTimeTextView.text = viewModel.internationalBoardingTime
        seatNumberTextView.text = viewModel.internationalSeatNumber
        // A null class code is passed as "", so fromCode always gets a string and the label comes
        // from the returned value's stringId.
        val cc = CompartmentClass.fromCode(viewModel.internationalCompartmentClass ?: "")
        compartmentClassTextView.text = context.getString(cc.stringId)

        // Null or empty shows the dash, and the screen reader says "unassigned" instead of reading
        // the dash.
        val isNoBoardingPriority = viewModel.internationalBoardingPriority.isNullOrEmpty()
        boardingPriorityTextView.text =
                if (isNoBoardingPriority)
                    boardingPriorityTextView.context.getString(R.string.online_checkin_dash)
                else
                    viewModel.internationalBoardingPriority
        boardingPriorityTextView.contentDescription =
            if (isNoBoardingPriority) {
                boardingPriorityTextView.context.getString(R.string.accessibility_unassigned)
            } else {
                // When a priority is present, the content description is its lowercase form in the
                // default locale; for example "GROUP 2" is announced as "group 2".
                viewModel.internationalBoardingPriority.lowercase(Locale.getDefault())
        }

        val isNoDepartureTerminal = viewModel.internationalDepartureTerminal.isNullOrEmpty()
        departureTerminalTextView.text =
                if (isNoDepartureTerminal)
                    departureTerminalTextView.context.getString(R.string.online_checkin_dash)
                else
                    viewModel.internationalDepartureTerminal
        // A null description lets the screen reader fall back to the visible terminal text.
        departureTerminalTextView.contentDescription = if (isNoDepartureTerminal) departureTerminalTextView.context.getString(R.string.accessibility_unassigned) else null

        // The gate also counts a literal "-" as unassigned. So a gate of "-" shows the dash
        // resource and is announced as "unassigned", while "A12" is shown and read as is.
        val isNoBoardingGate = viewModel.internationalBoardingGate.isNullOrEmpty() ||
                viewModel.internationalBoardingGate == "-"
        boardingGateTextView.text =
                if (isNoBoardingGate)
                    boardingGateTextView.context.getString(R.string.online_checkin_dash)
                else
                    viewModel.internationalBoardingGate
        boardingGateTextView.contentDescription = if (isNoBoardingGate) boardingGateTextView.context.getString(R.string.accessibility_unassigned) else null

        // FFPステータス: キャリアコードとティアレベルを連結して表示する
        val ffpStatus = (viewModel.internationalFfpCarrierCode ?: "") + (viewModel.internationalFfpTierLevel ?: "")
        // The view is hidden when the passenger has neither a carrier code nor a tier level.
        ffpStatusTextView.visibility = if (ffpStatus.isEmpty()) View.GONE else View.VISIBLE
        // The text is set even when the view is hidden. With a null carrier code and a tier level
        // of "3", the status is "3" and the view is shown.
        ffpStatusTextView.text = ffpStatus

        // ラウンジ利用 ラウンジ名が登録されていればラウンジ利用表示
        val isDisplayLoungeUse = !viewModel.internationalLoungeName.isNullOrEmpty()
        // The lounge row shows only when a name exists, but the text is assigned in either case,
        // including null.
        loungeArea.visibility = if (isDisplayLoungeUse) View.VISIBLE else View.GONE
        loungeNameTextView.text = viewModel.internationalLoungeName

        // VIP
        isVipArea.visibility = if (viewModel.internationalIsVip) View.VISIBLE else View.GONE
        // セキュリティ
        securityNumberArea.visibility = if (viewModel.internationalSecurityNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Each number is assigned before its accessibility helper call, and its row is hidden when
        // the value is null or empty.
        securityNumberTextView.text = viewModel.internationalSecurityNumber
        AccessibilityHelper.applyAccessibility(securityNumberTextView)
        // FFP番号
        ffpNumberArea.visibility = if (viewModel.internationalFfpNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
        ffpNumberTextView.text = viewModel.internationalFfpNumber
        AccessibilityHelper.applyAccessibility(ffpNumberTextView)
        // 航空券番号
        ticketNumberArea.visibility = if (viewModel.internationalTicketNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
        ticketNumberTextView.text = viewModel.internationalTicketNumber
        AccessibilityHelper.applyAccessibility(ticketNumberTextView)
    }

    /**
     * 背景画像をファイルから読み込んで表示する
     */
    open fun displayBackgroundImage(filePath: String) {
        // use closes the stream on success and on failure. If BitmapFactory cannot decode the file
        // it returns null, and setImageBitmap(null) clears the view without reaching the catch.
        try {
            FileInputStream(File(filePath)).use { fileInputStream ->
                val bitmap = BitmapFactory.decodeStream(fileInputStream)
                backgroundImageView.setImageBitmap(bitmap)
            }
        } catch (e: Exception) {
            // Any exception, such as a missing file, is recorded with this class, the host
            // activity class and the file path, and is not rethrown.
            FirebaseCrashlytics.getInstance().recordException(Exception("${javaClass} displayBackgroundImage: className: ${activity.javaClass}, Exception:$e,  filePath:$filePath"))
            // The toast is posted through runOnUiThread, so it shows on the UI thread whichever
            // thread called this method.
            activity.runOnUiThread { CustomToast(activity, R.string.mobile_ticket_failed_to_display_error, Toast.LENGTH_LONG).show() }
        }
    }

    /**
     * Must be called before display: it sets activity and context, then binds the views that
     * display and setPadding use.
     */
    fun initializeView(activity: Activity, view: View, binding: InternationalBoardingPassBinding) {
        this.activity = activity
        this.context = view.context
        bind(binding)
    }

    /**
     * Looks up the stored item for this ticket and marks a changed boarding time with an oval and
     * a changed gate with a circle. Layouts that are not updated get a clear background, so
     * highlights from an earlier display are removed.
     */
    private fun displayUpdatedBackground(mobileTicketViewModel: MobileTicketViewModel) {
        val appComponent = ANAApplication.getAppComponent(activity)
        val mobileTicketInfoRepository = appComponent.getMobileTicketInfoRepository()
        val mobileTicketItem = mobileTicketInfoRepository.getTargetMobileTicketItem(mobileTicketViewModel)
        // Becomes true if either the time or the gate was updated, and decides the gate padding
        // below.
        var draw = false

        if (mobileTicketItem != null) {
            if (mobileTicketItem.isBoardingTimeUpdated) {
                boardingDateLayout.setBackgroundResource(R.drawable.ic_boarding_pass_updated_oval)
                draw = true
            } else {
                boardingDateLayout.setBackgroundColor(ColorResolver.getColor(R.color.clear, context))
            }

            if (mobileTicketItem.isBoardingGateUpdated) {
                boardingGateLayout.setBackgroundResource(R.drawable.ic_boarding_pass_updated_circle)
                draw = true
            } else {
                boardingGateLayout.setBackgroundColor(ColorResolver.getColor(R.color.clear, context))
            }

            // The stored item is removed only after both flags have been read.
            mobileTicketInfoRepository.removeMobileTicketInfo(mobileTicketItem)
        } else {
            // With no stored item, both layouts are cleared and draw stays false, giving the
            // narrow padding.
            boardingDateLayout.setBackgroundColor(ColorResolver.getColor(R.color.clear, context))
            boardingGateLayout.setBackgroundColor(ColorResolver.getColor(R.color.clear, context))
        }
        // 表示パディングの切り替えを行う
        setPadding(draw)
    }

    /**
     * Changes only the gate layout's left padding: 16dp when a highlight is shown, 6dp otherwise.
     * Top stays 1dp, right 0 and bottom 7dp. Because draw is shared, a changed boarding time alone
     * also gives the gate the 16dp padding, even though its background is cleared.
     */
    fun setPadding(isUpdatedBackgroundVisible: Boolean) {
        if (isUpdatedBackgroundVisible) {
            boardingGateLayout.setPadding(
                DisplayUtils.dpToPx(context, 16), DisplayUtils.dpToPx(context, 1), 0, DisplayUtils.dpToPx(context, 7))
        } else {
            boardingGateLayout.setPadding(
                DisplayUtils.dpToPx(context, 6), DisplayUtils.dpToPx(context, 1), 0, DisplayUtils.dpToPx(context, 7))
        }
    }

}
