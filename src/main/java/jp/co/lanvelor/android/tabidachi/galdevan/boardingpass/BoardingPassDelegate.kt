/*
 * Turns a boarding pass response into a saved mobile ticket and then opens the issue-complete
 * screen. The barcode data becomes a QR bitmap, then a string-encoded bitmap, then a view model,
 * and the registration manager saves that view model before the screen is launched. A failure at
 * any step opens the common error screen and stops the flow. Both screens are launched through the
 * fragment when one was given, and through the activity otherwise.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.boardingpass

import android.app.Activity
import android.content.Intent
import customerproduct.BoardingPassResponse
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketRegistrationManager
import jp.co.lanvelor.android.tabidachi.boardingpass.QrCodeGenerateArguments
import jp.co.lanvelor.android.tabidachi.boardingpass.international.InternationalMobileTicketViewModelFactory
import jp.co.lanvelor.android.tabidachi.boardingpass.international.InternationalQrCodeGenerator
import jp.co.lanvelor.android.tabidachi.home.ReservationBaseFragment
import jp.co.lanvelor.android.tabidachi.galdevan.error.CommonErrorActivity
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import app.galdevan.validation.BitmapCodec

/**
 * Callers pass either an activity or a fragment, and the fragment's host replaces the given
 * activity in init.
 */
class BoardingPassDelegate(var activity: Activity? = null, val fragment: ReservationBaseFragment? = null) {

    private var internationalQrCodeGenerator: InternationalQrCodeGenerator
    private var mobileTicketViewModelFactory: InternationalMobileTicketViewModelFactory
    private var mobileTicketRegistrationManager: MobileTicketRegistrationManager

    init {
        // A fragment's host activity takes precedence over the passed activity
        if (fragment != null) {
            activity = fragment.activity
        }
        // If neither argument was given, or the fragment has no host yet, activity is still null
        // at this point.
        val appComponent = ANAApplication.getAppComponent(activity)
        internationalQrCodeGenerator = appComponent.internationalQrCodeGenerator
        mobileTicketViewModelFactory = appComponent.internationalMobileTicketViewModelFactory
        mobileTicketRegistrationManager = appComponent.mobileTicketRegistrationManager
    }

    /**
     * A fragment launch sends the result back to the fragment rather than to its host. Both
     * branches use request code 500.
     */
    private fun startCommonErrorActivity() {
        if (fragment != null) {
            fragment.startActivityForResult(Intent(activity, CommonErrorActivity::class.java), 500)
        } else {
            activity?.startActivityForResult(Intent(activity, CommonErrorActivity::class.java), 500)
        }
    }

    suspend fun prepareBoardingPassDisplay(boardingPassResponse: BoardingPassResponse,
                                           timeSource: TimeSource,
                                           boardingPassPattern: Int? = null,
                                           pnrRecordLocator: String? = null,
                                           segment: ReservationSegment) {

        // The local copy is non-null for the rest of the method. With no activity, the method
        // returns without showing anything.
        val activity = this.activity ?: return

        // Empty barcode data goes straight to the error screen, without trying to generate a QR
        // code.
        if (boardingPassResponse.displayBoardingPass.barcodeData.isEmpty()) {
            startCommonErrorActivity()
            return
        }

        // The call suspends until generation finishes. A null bitmap leaves the encoded string
        // null, which sends the flow to the error branch below.
        val qrBitmap = internationalQrCodeGenerator.create(QrCodeGenerateArguments(activity.applicationContext, boardingPassResponse.displayBoardingPass.barcodeData)).await()
        val stringEncodedBitmap = qrBitmap?.let { BitmapCodec.encodeBitmap(it) }

        if (stringEncodedBitmap == null) {
            startCommonErrorActivity()
            return
        }

        val mobileTicketViewModel = mobileTicketViewModelFactory.getInternationalViewModel(
                stringEncodedBitmap,
                boardingPassResponse.displayBoardingPass
        )

        // prepareToSave runs first, because its result is an argument to save. An exception from
        // either call opens the error screen, and the completion screen never starts.
        try {
            mobileTicketRegistrationManager.run {
                save(
                        mobileTicketViewModel,
                        timeSource,
                        prepareToSave(mobileTicketViewModel, false)
                )
            }
        } catch (e: Exception) {
            startCommonErrorActivity()
            return
        }

        // Only pattern 20 turns the notes on. For example, 20 gives true, while null or 21 gives
        // false.
        val shouldDisplayNotes = (boardingPassPattern == 20)

        val intent = Intent(activity, BoardingPassIssueCompleteActivity::class.java)
        intent.putExtra("VIEW_MODEL", mobileTicketViewModel)
        intent.putExtra("SEND_MAIL_RESPONSE", boardingPassResponse.sendMail)
        intent.putExtra("SHOULD_DISPLAY_NOTES", shouldDisplayNotes)
        intent.putExtra("pnr_record_locator", pnrRecordLocator)
        intent.putExtra("SEGMENT", segment)
        // When fragment is non-null, run returns Unit, so the elvis branch runs only when fragment
        // is null. Both paths use request code 4.
        fragment?.run { startActivityForResult(intent, 4) } ?: run { activity.startActivityForResult(intent, 4) }

    }
}
