/*
 * Fills one domestic boarding-pass card from a MobileTicketViewModel. It sets the card's text,
 * visibility, padding and background images, then starts QR code generation, whose result comes
 * back through listener callbacks. Call initializeView first: it stores the host activity and
 * context and wires every lateinit view field from the binding, and any earlier access to those
 * fields throws. The display method then runs text, layout selection, updated-field highlighting,
 * QR generation and the expand button, in that order. The stored activity's type decides the
 * host-specific behaviour: expand-button visibility, analytics, caching and error toasts.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.domestic

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.VisibleForTesting

import app.binding.BoardingPassCardBinding

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.File
import java.io.FileInputStream
import java.util.Locale

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.boardingpass.QrCodeGenerateArguments
import jp.co.lanvelor.android.tabidachi.util.CustomToast

import org.joda.time.format.DateTimeFormat

import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import app.util2.DisplayUtils

/**
 * Open so that subclasses can override displayBackgroundImage. All view fields are lateinit and
 * stay unset until bind runs.
 */
open class DomesticBoardingPassViewHolder {
    lateinit var context: Context
    lateinit var backgroundImageView: ImageView
    lateinit var passengerNameTextView: TextView
    lateinit var japaneseUserNameSuffixTextView: TextView
    lateinit var original2DBCCreationImageView: ImageView
    lateinit var flightIdTextView: TextView
    lateinit var departureDateLayout: LinearLayout
    lateinit var departureDateTextView: TextView
    lateinit var departureTimeTextView: TextView
    lateinit var departureAirportNameTextView: TextView
    lateinit var departureIATACodeTextView: TextView
    lateinit var arrivalAirportNameTextView: TextView
    lateinit var arrivalIATACodeTextView: TextView
    lateinit var seatTextView: TextView
    lateinit var seatLayout: LinearLayout
    lateinit var boardingGateLayout: LinearLayout
    lateinit var boardingGateTextView: TextView
    lateinit var boardingGroupTextView: TextView
    lateinit var default2DBCCreationButton: LinearLayout
    lateinit var qrCodeImageView: ImageView
    lateinit var expandQrCodeImageView: ImageView
    lateinit var cautionTextView: TextView
    lateinit var cautionPreviewTextView: TextView
    lateinit var memberStatusArea: LinearLayout
    lateinit var memberStatusTextView: TextView
    lateinit var boardingNumberArea: LinearLayout
    lateinit var boardingNumberTextView: TextView
    lateinit var richBoardingPassCardArea: RelativeLayout
    lateinit var richBoardingPassCardViewBoardingGroupArea: LinearLayout
    lateinit var richBoardingPassBoardingInfoArea: LinearLayout
    lateinit var standbyBoardingPassCardViewSeatTextView: TextView
    lateinit var standbyBoardingPassCardViewStandbyNumberTextView: TextView
    lateinit var standbyBoardingPassBoardingInfoArea: LinearLayout
    lateinit var richBoardingPassDepartureDateAndFlightIdInfoArea: RelativeLayout
    lateinit var oldOpenBoardingPassDepartureDateAndFlightIdInfoArea: RelativeLayout
    lateinit var oldOpenBoardingPassCardViewDepartureDate: TextView
    lateinit var oldOpenBoardingPassBoardingInfoArea: LinearLayout
    lateinit var oldOpenBoardingPassCardViewSeatText: TextView
    /**
     * Nullable host. When it is null, no toasts appear, displayBackgroundImage sends no crash
     * report, and a QR failure does not finish any screen.
     */
    private var activity: Activity? = null

    /**
     * Copies each view reference out of the generated binding into the fields used everywhere
     * else. Every other method reads these fields, so this must run before display, setPadding or
     * any other view access.
     */
    fun bind(binding: BoardingPassCardBinding) {
        richBoardingPassCardArea = binding.richCardArea
        backgroundImageView = binding.richBackgroundImage
        passengerNameTextView = binding.richUserName
        japaneseUserNameSuffixTextView = binding.richUserNameSuffix
        original2DBCCreationImageView = binding.richOriginal2DBCCreationImage
        flightIdTextView = binding.richFlightId
        departureDateLayout = binding.richDepartureTimeLayout
        departureDateTextView = binding.richDepartureDate
        departureAirportNameTextView = binding.richDepartureAirportName
        departureIATACodeTextView = binding.richDepartureIataCode
        arrivalAirportNameTextView = binding.richArrivalAirportName
        arrivalIATACodeTextView = binding.richArrivalIataCode
        seatTextView = binding.richSeatText
        seatLayout = binding.richSeatLayout
        default2DBCCreationButton = binding.richDefault2DBCCreationButton
        qrCodeImageView = binding.domesticQrCode
        expandQrCodeImageView = binding.domesticQrCodeExpand
        cautionTextView = binding.richCaution
        cautionPreviewTextView = binding.richCautionPreview
        memberStatusArea = binding.richMemberStatusArea
        memberStatusTextView = binding.richMemberStatusText
        boardingNumberArea = binding.richBoardingNumberArea
        boardingNumberTextView = binding.richBoardingNumberText
        departureTimeTextView = binding.richDepartureTimeText
        boardingGateLayout = binding.richBoardingGateLayout
        boardingGateTextView = binding.richBoardingGateText
        richBoardingPassCardViewBoardingGroupArea =
            binding.richBoardingGroupArea
        boardingGroupTextView = binding.richBoardingGroupText
        richBoardingPassBoardingInfoArea = binding.richBoardingInfoArea
        standbyBoardingPassBoardingInfoArea =
            binding.standbyBoardingInfoArea
        standbyBoardingPassCardViewSeatTextView = binding.standbySeatText
        standbyBoardingPassCardViewStandbyNumberTextView =
            binding.standbyNumberText
        richBoardingPassDepartureDateAndFlightIdInfoArea =
            binding.richDepartureDateAndFlightIdInfoArea
        oldOpenBoardingPassDepartureDateAndFlightIdInfoArea =
            binding.oldDepartureDateAndFlightIdInfoArea
        oldOpenBoardingPassCardViewDepartureDate =
            binding.oldDepartureDate
        oldOpenBoardingPassBoardingInfoArea = binding.oldBoardingInfoArea
        oldOpenBoardingPassCardViewSeatText = binding.oldSeatText
    }

    /**
     * Context comes from the view rather than the activity, so it is set even when activity is
     * null.
     */
    fun initializeView(
        activity: Activity?,
        view: View,
        binding: BoardingPassCardBinding
    ) {
        this.activity = activity
        context = view.context
        bind(binding)
    }

    /**
     * A null model returns at once and leaves every view as it was. The cached model is not read
     * here; it is only handed to the QR success path.
     */
    fun display(
        mobileTicketViewModel: MobileTicketViewModel?,
        sameMobileTicketInCache: MobileTicketViewModel?
    ) {

        if (mobileTicketViewModel == null) {
            return
        }
        val backgroundImagePath = mobileTicketViewModel.backgroundImagePath
        // Uses the same null-or-empty test as the background choice below, so the accessibility
        // description always matches the kind of image shown.
        richBoardingPassCardArea.contentDescription =
            if (backgroundImagePath == null || backgroundImagePath.isEmpty()) {
                context.getString(R.string.accessibility_boarding_pass_initial_setup_photo)
            } else {
                context.getString(R.string.accessibility_boarding_pass_pre_set_photo)
            }
        // A null or empty path falls back to the fixed drawable resource. Any other path goes
        // through the file loader.
        backgroundImagePath?.takeIf { it.isNotEmpty() }?.let { displayBackgroundImage(it) }
            ?: backgroundImageView.setImageDrawable(
                DrawableUtils.getDrawable(
                    2131231612,
                    context
                )
            )
        // The order matters at the end. cautionTextView is forced visible last, so
        // displayCautionPreview only takes effect if it is called after display. Also,
        // displayUpdatedBackground overwrites the paddings through setPadding on every call.
        setTextForBoardingPass(mobileTicketViewModel)
        setVisibilityForBoardingPass(mobileTicketViewModel)
        displayUpdatedBackground(mobileTicketViewModel)
        generateQrCode(mobileTicketViewModel, sameMobileTicketInCache)
        handleVisibilityOfExpandQrCodeButton()
        cautionTextView.visibility = View.VISIBLE
    }

    /**
     * Highlights the departure time and gate when the repository entry for this ticket marks them
     * updated. The entry is removed right after being read, so the highlight shown depends on
     * whether the repository holds an entry the next time display runs.
     */
    private fun displayUpdatedBackground(mobileTicketViewModel: MobileTicketViewModel) {
        val mobileTicketInfoRepository =
            ANAApplication.getAppComponent(activity).mobileTicketInfoRepository
        val currentMobileTicketInfo =
            mobileTicketInfoRepository.getTargetMobileTicketItem(mobileTicketViewModel)
        // Becomes true if either flag is set. For example, only the gate updated still gives true,
        // and all four layouts get the 16dp padding.
        var shouldExtendLayout = false
        if (currentMobileTicketInfo != null) {
            val isBoardingTimeShown = currentMobileTicketInfo.isBoardingTimeUpdated
            if (isBoardingTimeShown) {
                departureDateLayout.setBackgroundResource(R.drawable.ic_boarding_pass_updated_circle)
                shouldExtendLayout = true
            } else {
                departureDateLayout.setBackgroundColor(
                    ColorResolver.resolveColor(
                        R.color.clear,
                        context
                    )
                )
            }
            val isGateShown = currentMobileTicketInfo.isBoardingGateUpdated
            if (isGateShown) {
                boardingGateLayout.setBackgroundResource(R.drawable.ic_boarding_pass_updated_circle)
                shouldExtendLayout = true
            } else {
                boardingGateLayout.setBackgroundColor(
                    ColorResolver.resolveColor(
                        R.color.clear,
                        context
                    )
                )
            }
            // Removed only after both flags are read, because the flags come from this object.
            mobileTicketInfoRepository.removeMobileTicketInfo(currentMobileTicketInfo)
        } else {
            departureDateLayout.setBackgroundColor(
                ColorResolver.resolveColor(
                    R.color.clear,
                    context
                )
            )
            boardingGateLayout.setBackgroundColor(
                ColorResolver.resolveColor(
                    R.color.clear,
                    context
                )
            )
        }
        setPadding(shouldExtendLayout)
    }

    /**
     * A null name hides both the name and the suffix view. A non-null name, even an empty one,
     * shows both.
     */
    private fun displayUserName(userName: String?) {
        if (userName != null) {
            japaneseUserNameSuffixTextView.visibility = View.VISIBLE
            passengerNameTextView.visibility = View.VISIBLE
            // Names starting with an ASCII letter get no suffix. Any other first character,
            // including a digit or a non-Latin letter, gets " 様".
            japaneseUserNameSuffixTextView.text =
                if (startsWithAlphabet(userName)) "" else " 様"
            // lineCount is only meaningful after layout, so the text is set inside post. If it
            // wraps, it is rewritten once with a line break at the last space. For example, "TARO
            // YAMADA SUZUKI" becomes "TARO YAMADA" and "SUZUKI" on two lines.
            passengerNameTextView.post {
                passengerNameTextView.text = userName
                if (passengerNameTextView.lineCount > 1) {
                    val adjustedName = adjust(userName)
                    passengerNameTextView.text = adjustedName
                }
            }
        } else {
            japaneseUserNameSuffixTextView.visibility = View.GONE
            passengerNameTextView.visibility = View.GONE
        }
    }

    /**
     * Matches the whole string. Because "." does not cross line terminators by default, a name
     * with a newline after the first letter returns false and gets the suffix.
     */
    private fun startsWithAlphabet(userName: String): Boolean {
        return Regex("^[a-zA-Z].*").matches(userName)
    }

    /**
     * Picks the Japanese or English conversion through the model's own isJapanese check, passing
     * both date and time. It then prints two-digit day, English three-letter month and two-digit
     * year, and uppercases the result, so "Mar" in the middle becomes "MAR".
     */
    private fun formatDepartureDate(mobileTicketViewModel: MobileTicketViewModel): String {
        val dateTimeFormatter = DateTimeFormat.forPattern("ddMMMyy").withLocale(Locale.ENGLISH)
        val departureDate = if (mobileTicketViewModel.isJapanese(mobileTicketViewModel)) {
            mobileTicketViewModel.formatJapanese(
                mobileTicketViewModel.departureDate,
                mobileTicketViewModel.departureTime
            )
        } else {
            mobileTicketViewModel.formatEnglish(
                mobileTicketViewModel.departureDate,
                mobileTicketViewModel.departureTime
            )
        }
        return dateTimeFormatter.print(departureDate).uppercase(Locale.ROOT)
    }

    /**
     * Only the last space is replaced, so earlier spaces stay on the first line: "A B C" gives "A
     * B\nC". A name with no space comes back unchanged.
     */
    fun adjust(userName: String): String {
        val index = userName.lastIndexOf(" ")
        if (index < 0) {
            return userName
        }
        return StringBuilder(userName).replace(index, index + 1, "\n").toString()
    }

    /**
     * use closes the stream whether decoding succeeds or throws. Any exception, such as a missing
     * file, is caught here. The crash report and the toast happen only when an activity is
     * present; without one, the image view keeps whatever it showed before.
     */
    open fun displayBackgroundImage(filePath: String) {
        try {
            FileInputStream(File(filePath)).use {
                val bitmap = BitmapFactory.decodeStream(it)
                backgroundImageView.setImageBitmap(bitmap)
            }
        } catch (e: Exception) {
            val activity = this.activity
            if (activity != null) {
                FirebaseCrashlytics.getInstance()
                    .recordException(Exception("${javaClass} displayBackgroundImage: className: ${activity.javaClass}, Exception:$e,  filePath:$filePath"))
                // The toast is queued on the UI thread, so this path works from whichever thread
                // the caller used.
                activity.runOnUiThread {
                    CustomToast(activity, R.string.mobile_ticket_failed_to_display_error, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Only the two display activities show the expand button. Any other host, or a null activity,
     * hides it.
     */
    private fun handleVisibilityOfExpandQrCodeButton() {
        expandQrCodeImageView.visibility =
            if (activity is DomesticBoardingPassDisplayActivity || activity is DomesticBoardingPassListDisplayActivity) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * The listener routes results. Success receives the cached model for caching, and failure
     * receives the current model for its error report. The task is built from the context and the
     * model's qrCodeInfo.
     */
    private fun generateQrCode(
        mobileTicketViewModel: MobileTicketViewModel,
        sameMobileTicketInCache: MobileTicketViewModel?
    ) {
        DomesticQrCodeGeneratorTask(object :
            DomesticQrCodeGeneratorTask.OnQrCodeGeneratedListener {
            override fun onQrCodeGenerated(qRCodeBitmap: Bitmap) {
                onQrCodeGenerateSuccess(qRCodeBitmap, sameMobileTicketInCache)
            }

            override fun onQrCodeGenerateError() {
                onQrCodeGenerateFailure(mobileTicketViewModel)
            }
        }).execute(QrCodeGenerateArguments(context, mobileTicketViewModel.qrCodeInfo))
    }

    /**
     * The boarding number area shows only for a non-null, non-empty number. Null and empty both
     * hide it.
     */
    private fun setVisibilityForBoardingPass(mobileTicketViewModel: MobileTicketViewModel) {
        mobileTicketViewModel.boardingNumber?.let {
            if (it.isEmpty()) {
                boardingNumberArea.visibility = View.GONE
            } else {
                boardingNumberArea.visibility = View.VISIBLE
            }
        } ?: run { boardingNumberArea.visibility = View.GONE }
        // Reset to visible on every call so that only the standby branch hides it. Without this
        // reset, a previous standby display would leave the flight id hidden.
        flightIdTextView.visibility = View.VISIBLE
        // Standby is tested before open, so a model reporting both gets the standby layout. Each
        // branch leaves exactly one of the three boarding-info areas visible.
        if (mobileTicketViewModel.isStandbyBp()) {
            flightIdTextView.visibility = View.GONE
            richBoardingPassDepartureDateAndFlightIdInfoArea.visibility = View.VISIBLE
            oldOpenBoardingPassDepartureDateAndFlightIdInfoArea.visibility = View.GONE
            richBoardingPassBoardingInfoArea.visibility = View.GONE
            standbyBoardingPassBoardingInfoArea.visibility = View.VISIBLE
            oldOpenBoardingPassBoardingInfoArea.visibility = View.GONE
        } else if (mobileTicketViewModel.isOpenBp()) {
            richBoardingPassDepartureDateAndFlightIdInfoArea.visibility = View.GONE
            oldOpenBoardingPassDepartureDateAndFlightIdInfoArea.visibility = View.VISIBLE
            richBoardingPassBoardingInfoArea.visibility = View.GONE
            standbyBoardingPassBoardingInfoArea.visibility = View.GONE
            oldOpenBoardingPassBoardingInfoArea.visibility = View.VISIBLE
        } else {
            // The boarding group area is shown only for a non-null, non-empty group, and this
            // check runs only for the regular layout.
            mobileTicketViewModel.boardingGroup
                ?.let {
                    if (it.isEmpty()) {
                        richBoardingPassCardViewBoardingGroupArea.visibility = View.GONE
                    } else {
                        richBoardingPassCardViewBoardingGroupArea.visibility = View.VISIBLE
                    }
                }
                ?: run { richBoardingPassCardViewBoardingGroupArea.visibility = View.GONE }
            richBoardingPassDepartureDateAndFlightIdInfoArea.visibility = View.VISIBLE
            oldOpenBoardingPassDepartureDateAndFlightIdInfoArea.visibility = View.GONE
            richBoardingPassBoardingInfoArea.visibility = View.VISIBLE
            standbyBoardingPassBoardingInfoArea.visibility = View.GONE
            oldOpenBoardingPassBoardingInfoArea.visibility = View.GONE
        }
        // Same rule as the boarding number: null or empty hides the member status area.
        mobileTicketViewModel.memberStatus?.let {
            if (it.isEmpty()) {
                memberStatusArea.visibility = View.GONE
            } else {
                memberStatusArea.visibility = View.VISIBLE
            }
        } ?: run { memberStatusArea.visibility = View.GONE }
    }

    /**
     * Writes text into the views of all three layouts whatever the pass type, so switching
     * visibility later needs no rewrite.
     */
    private fun setTextForBoardingPass(mobileTicketViewModel: MobileTicketViewModel) {
        displayUserName(mobileTicketViewModel.userName)
        boardingNumberTextView.text = mobileTicketViewModel.boardingNumber
        flightIdTextView.text = mobileTicketViewModel.flightId
        departureDateTextView.text = formatDepartureDate(mobileTicketViewModel)
        oldOpenBoardingPassCardViewDepartureDate.text = mobileTicketViewModel.departureDate
        departureAirportNameTextView.text = mobileTicketViewModel.departureAirportName
        departureIATACodeTextView.text = mobileTicketViewModel.departureIATACode
        arrivalAirportNameTextView.text = mobileTicketViewModel.arrivalAirportName
        arrivalIATACodeTextView.text = mobileTicketViewModel.arrivalIATACode
        departureTimeTextView.text = mobileTicketViewModel.departureTime
        // "---" is treated the same as an empty value
        val isBoardingGateEmpty = mobileTicketViewModel.boardingGate.isNullOrEmpty() ||
                (mobileTicketViewModel.boardingGate == "---")
        // A null, empty or "---" gate is shown as the half-width hyphen string. For example, "---"
        // and "" both display that string, while "12" displays "12".
        boardingGateTextView.text =
            if (isBoardingGateEmpty) context.getString(R.string.half_width_hyphen) else mobileTicketViewModel.boardingGate
        boardingGroupTextView.text = mobileTicketViewModel.boardingGroup
        // The seat uses the same null, empty or "---" rule as the gate, but only for the regular
        // layout's seat view.
        val isSeatTextEmpty = mobileTicketViewModel.seat.isNullOrEmpty() ||
                (mobileTicketViewModel.seat == "---")
        seatTextView.text = if (isSeatTextEmpty) {
            context.getString(R.string.half_width_hyphen)
        } else {
            mobileTicketViewModel.seat
        }
        // The standby and open seat views get the raw seat value, so "---" appears there as
        // written.
        standbyBoardingPassCardViewSeatTextView.text = mobileTicketViewModel.seat
        standbyBoardingPassCardViewStandbyNumberTextView.text =
            mobileTicketViewModel.standbyNumber
        oldOpenBoardingPassCardViewSeatText.text = mobileTicketViewModel.seat
        memberStatusTextView.text = mobileTicketViewModel.memberStatus
    }

    /**
     * Swaps the caution text for its preview variant. display sets cautionTextView visible again,
     * so this must be called after each display to keep the preview.
     */
    fun displayCautionPreview() {
        cautionTextView.visibility = View.GONE
        cautionPreviewTextView.visibility = View.VISIBLE
    }

    /**
     * Exactly one of the two creation views is visible: the default button for the default image,
     * the original image otherwise.
     */
    fun display2DBCCreationButton(isDefaultImage: Boolean) {
        default2DBCCreationButton.visibility =
            if (isDefaultImage) View.VISIBLE else View.GONE
        original2DBCCreationImageView.visibility =
            if (!isDefaultImage) View.VISIBLE else View.GONE
    }

    /**
     * True gives 16dp vertical padding, with the departure date inset 4dp on the left and the gate
     * 19dp on the left, to make room for the highlight circle. False gives 8dp vertical padding
     * and a symmetric 16dp horizontal gate padding.
     */
    fun setPadding(isUpdatedBackgroundVisible: Boolean) {
        if (isUpdatedBackgroundVisible) {
            departureDateLayout.setPadding(
                DisplayUtils.dpToPx(context, 4),
                DisplayUtils.dpToPx(context, 16),
                0,
                DisplayUtils.dpToPx(context, 16)
            )
            boardingGateLayout.setPadding(
                DisplayUtils.dpToPx(context, 19),
                DisplayUtils.dpToPx(context, 16),
                DisplayUtils.dpToPx(context, 16),
                DisplayUtils.dpToPx(context, 16)
            )
            richBoardingPassCardViewBoardingGroupArea.setPadding(
                0,
                DisplayUtils.dpToPx(context, 16),
                0,
                DisplayUtils.dpToPx(context, 16)
            )
            seatLayout.setPadding(
                0,
                DisplayUtils.dpToPx(context, 16),
                0,
                DisplayUtils.dpToPx(context, 16)
            )
        } else {
            departureDateLayout.setPadding(
                0,
                DisplayUtils.dpToPx(context, 8),
                0,
                DisplayUtils.dpToPx(context, 8)
            )
            boardingGateLayout.setPadding(
                DisplayUtils.dpToPx(context, 16),
                DisplayUtils.dpToPx(context, 8),
                DisplayUtils.dpToPx(context, 16),
                DisplayUtils.dpToPx(context, 8)
            )
            richBoardingPassCardViewBoardingGroupArea.setPadding(
                0,
                DisplayUtils.dpToPx(context, 8),
                0,
                DisplayUtils.dpToPx(context, 8)
            )
            seatLayout.setPadding(
                0,
                DisplayUtils.dpToPx(context, 8),
                0,
                DisplayUtils.dpToPx(context, 8)
            )
        }
    }

    /**
     * Sets a bitmap directly, without the file loader, its error handling or the
     * contentDescription update that display performs.
     */
    fun setBackGroundImage(bitmap: Bitmap) {
        backgroundImageView.setImageBitmap(bitmap)
    }

    /**
     * Only the issue-completed host tracks the analytics event and saves the pass to cache. The
     * event is tracked before the bitmap is set, and the cache save happens after it. Every other
     * host only sets the bitmap.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun onQrCodeGenerateSuccess(
        qRCodeBitmap: Bitmap,
        sameMobileTicketInCache: MobileTicketViewModel?
    ) {
        val activity = this.activity
        if (activity is DomesticBoardingPassIssueCompletedActivity) {
            val analytics = ANAApplication.getAppComponent(activity).analytics
            analytics.trackEvent(R.string.analytics_rich_boarding_pass_web_qr_complete)
        }

        qrCodeImageView.setImageBitmap(qRCodeBitmap)

        if (activity is DomesticBoardingPassIssueCompletedActivity) {
            activity.saveBoardingPassInCache(
                sameMobileTicketInCache
            )
        }
    }

    /**
     * The crash report is recorded even with a null activity, because it reads the class through a
     * safe call. With an activity, the analytics event and toast are queued on the UI thread, and
     * finish is then called directly on the calling thread.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun onQrCodeGenerateFailure(mobileTicketViewModel: MobileTicketViewModel) {
        FirebaseCrashlytics.getInstance()
            .recordException(Exception("${javaClass} onQrCodeGenerateError: className: ${activity?.javaClass}, qrCodeInfo: ${mobileTicketViewModel.qrCodeInfo}"))
        val activity = this.activity
        if (activity != null) {
            activity.runOnUiThread {
                val analytics = ANAApplication.getAppComponent(activity).analytics
                analytics.trackEvent(R.string.analytics_rich_boarding_pass_web_qr_generation_err)
                CustomToast(activity, R.string.mobile_ticket_two_dimension_barcode_error, Toast.LENGTH_LONG).show()
            }
            activity.finish()
        }
    }
}
