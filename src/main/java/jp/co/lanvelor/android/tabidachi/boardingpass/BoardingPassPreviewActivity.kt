/*
 * Shows a full-screen preview of a domestic or international boarding pass with a newly chosen
 * background image, and lets the user keep it or discard it. onCreate reads the
 * MobileTicketViewModel and ORIGINAL_SCREEN extras, sets up the matching view holder, hides the
 * other card and deletes the previously cached background file. The OK handler takes the bitmap
 * back out of the visible card's ImageView, saves it as a new JPEG through bitmapFileStorage and
 * registers the path with MobileTicketRegistrationManager. It then either opens the
 * replacement-completed screen or returns the updated model to the caller. The close button defers
 * to BoardingPassDiscardDialog.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass

import analytics2.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast.LENGTH_LONG
import androidx.cardview.widget.CardView
import app.binding.RichBoardingPassPreviewBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.DOMESTIC_DISPLAY_SCREEN
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.DOMESTIC_ISSUE_COMPLETED_SCREEN
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.DOMESTIC_PREVIEW
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.INTERNATIONAL_DISPLAY_SCREEN
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.INTERNATIONAL_PREVIEW
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.MOBILE_TICKET_VIEW_MODEL
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.ORIGINAL_SCREEN
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.REQUEST_REPLACE_IMAGE
import jp.co.lanvelor.android.tabidachi.boardingpass.domestic.DomesticBoardingPassDisplayActivity
import jp.co.lanvelor.android.tabidachi.boardingpass.domestic.DomesticBoardingPassReplacementCompletedActivity
import jp.co.lanvelor.android.tabidachi.boardingpass.domestic.DomesticBoardingPassViewHolder
import jp.co.lanvelor.android.tabidachi.boardingpass.international.InternationalBoardingPassDisplayActivity
import jp.co.lanvelor.android.tabidachi.boardingpass.international.InternationalBoardingPassViewHolder
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.joda.time.format.DateTimeFormat
import java.io.Serializable
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * デジタル搭乗券Previewアクティビティ
 * デジタル搭乗券のフルスクリーン表示を行う。 Previewアクティビティ
 *
 */
open class BoardingPassPreviewActivity : BoardingPassAbstractFullScreenActivity() {
    lateinit var backgroundImageView: ImageView
    lateinit var domesticBoardingPassLayout: CardView
    lateinit var internationalBoardingPassLayout: CardView
    lateinit var okButton: TextView
    lateinit var closeImageView: ImageView
    lateinit var discardDialog: BoardingPassDiscardDialog
    /**
     * This is read from the Intent in onCreate. Its backgroundImagePath is cleared there and set
     * to the new file path after a successful save.
     */
    lateinit var mobileTicketViewModel: MobileTicketViewModel
    private lateinit var mobileTicketRegistrationManager: MobileTicketRegistrationManager
    /**
     * This holds the launching screen's constant. It selects the card that is shown, the analytics
     * event, the view holder whose bitmap is saved, and where control goes after saving.
     */
    private lateinit var originalScreen: String
    private lateinit var timeSource: TimeSource
    private lateinit var bitmapFileStorage: BitmapStorage
    private lateinit var bitmapCacheStorage: BitmapStorage
    /**
     * Only the holder that matches originalScreen is assigned in onCreate, so every access sits
     * behind the same originalScreen branch.
     */
    private lateinit var domesticViewHolder: DomesticBoardingPassViewHolder
    private lateinit var internationalViewHolder: InternationalBoardingPassViewHolder
    private lateinit var analytics: AnalyticsTracker

    /**
     * Caches the binding's views and wires the two click handlers. The handlers touch the
     * service-locator dependencies only when they are clicked, so it is fine that bind runs before
     * those lookups.
     */
    private fun bind(binding: RichBoardingPassPreviewBinding) {
        backgroundImageView = binding.domesticBoardingPass.richBackgroundImage
        domesticBoardingPassLayout = binding.domesticBoardingPass.richCardView
        internationalBoardingPassLayout = binding.internationalBoardingPass.richBoardingPassCardView
        okButton = binding.ok
        closeImageView = binding.close
        okButton.setOnClickListener {
            didClickOkButton()
        }
        closeImageView.setOnClickListener {
            onClickCloseImage()
        }
    }

    fun onClickCloseImage() {
        discardDialog.show()
    }

    /**
     * The name is timestamped to the millisecond from timeSource so that each save produces a
     * distinct file. For example, a time of 14:03:04.005 gives mobileTicketBackgroundImage_
     * followed by the eight date digits and 140304005, then .jpg.
     */
    open fun generateImageFileName(): String {
        val dateFormat =
            DateTimeFormat.forPattern("yyyyMMddHHmmssSSS")
        return "mobileTicketBackgroundImage_${dateFormat.print(timeSource.now())}.jpg"
    }

    fun didClickOkButton() {
        analytics.sendEvent(
            when (originalScreen) {
                INTERNATIONAL_DISPLAY_SCREEN -> R.string.analytics_rich_boarding_pass_preview_int_ok
                else -> R.string.analytics_rich_boarding_pass_preview_ok
            }
        )
        try {
            // The saved image is whatever the preview's ImageView currently holds. A drawable that
            // is not a BitmapDrawable throws here and ends in the catch block's failure toast.
            val bitmap = when (originalScreen) {
                INTERNATIONAL_DISPLAY_SCREEN -> (internationalViewHolder.backgroundImageView.drawable as BitmapDrawable).bitmap
                else -> (domesticViewHolder.backgroundImageView.drawable as BitmapDrawable).bitmap
            }

            val filePath =
                bitmapFileStorage.getFilePathOfSavedBackgroundImage(
                    bitmap,
                    generateImageFileName()
                )

            // A null path means the output folder could not be created. Nothing is registered, and
            // the user stays on the preview to retry or discard.
            if (filePath == null) {
                FirebaseCrashlytics.getInstance().recordException(
                    Exception("$javaClass didClickOkButton(): filePath is null")
                )
                CustomToast(
                    this,
                    R.string.rich_boarding_pass_failed_to_save_photo,
                    LENGTH_LONG
                ).show()
                return
            }

            // This call runs before backgroundImagePath is set on the next line, so the model
            // passed in still lacks the new path.
            mobileTicketRegistrationManager.replaceBackgroundImage((mobileTicketViewModel), filePath)

            // The model with the new path is what each branch below puts into its outgoing Intent.
            mobileTicketViewModel.backgroundImagePath = filePath
            when (originalScreen) {
                // Right after issuance, the completed screen is opened and its outcome is handled
                // in onActivityResult, so this activity stays open for now.
                DOMESTIC_ISSUE_COMPLETED_SCREEN -> {
                    val intent = Intent(
                        this,
                        DomesticBoardingPassReplacementCompletedActivity::class.java
                    )
                    intent.putExtra(MOBILE_TICKET_VIEW_MODEL, mobileTicketViewModel)
                    startActivityForResult(intent, REQUEST_REPLACE_IMAGE)
                }
                // For the display screens, the Intent only carries the result: setResult hands its
                // extras to whoever started this activity, and ORIGINAL_SCREEN marks that the data
                // comes from the preview.
                INTERNATIONAL_DISPLAY_SCREEN -> {
                    val intent = Intent(this, InternationalBoardingPassDisplayActivity::class.java)
                    intent.putExtra(MOBILE_TICKET_VIEW_MODEL, mobileTicketViewModel)
                    intent.putExtra(ORIGINAL_SCREEN, INTERNATIONAL_PREVIEW)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                DOMESTIC_DISPLAY_SCREEN -> {
                    val intent = Intent(this, DomesticBoardingPassDisplayActivity::class.java)
                    intent.putExtra(MOBILE_TICKET_VIEW_MODEL, mobileTicketViewModel)
                    intent.putExtra(ORIGINAL_SCREEN, DOMESTIC_PREVIEW)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(
                Exception("$javaClass didClickOkButton(): Exception: $e")
            )
            CustomToast(
                this,
                R.string.rich_boarding_pass_failed_to_save_photo,
                LENGTH_LONG
            ).show()
        }
    }

    /**
     * Only the completed screen is started for a result here. RESULT_OK and
     * RESULT_REPLACED_TO_DEFAULT are forwarded unchanged to this activity's caller and the preview
     * finishes. Any other code, such as RESULT_CANCELED from a back press, leaves the preview
     * open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                setResult(RESULT_OK)
                finish()
            }
            BoardingPassConstants.RESULT_REPLACED_TO_DEFAULT -> {
                setResult(BoardingPassConstants.RESULT_REPLACED_TO_DEFAULT)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = RichBoardingPassPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bind(binding)
        // Every collaborator except the discard dialog comes from the application's service
        // locator.
        val applicationComponent = ANAApplication.getServiceLocator(this)
        mobileTicketRegistrationManager = applicationComponent.mobileTicketRegistrationManager
        timeSource = applicationComponent.timeSource
        bitmapFileStorage = applicationComponent.bitmapFileStorage
        bitmapCacheStorage = applicationComponent.bitmapCacheStorage
        analytics = applicationComponent.analytics

        // 型の合わないExtraは無視する
        val serializableExtra: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later the typed overload is used, and older versions use the untyped
            // call with a safe cast. In both paths an extra of another type becomes null.
            intent.getSerializableExtra(MOBILE_TICKET_VIEW_MODEL, MobileTicketViewModel::class.java)
        } else {
            intent.getSerializableExtra(MOBILE_TICKET_VIEW_MODEL) as? MobileTicketViewModel
        }
        (serializableExtra as? MobileTicketViewModel)?.let {
            // If either the model or the source screen is missing, onCreate returns with only the
            // empty layout: no card is populated and the cache is not cleared.
            mobileTicketViewModel = it
        } ?: return

        intent.getStringExtra(ORIGINAL_SCREEN)?.let {
            originalScreen = it
        } ?: return

        // Both domestic sources share the domestic card and add the preview-only caution. A value
        // matching neither branch leaves both cards at their layout defaults.
        when (originalScreen) {
            INTERNATIONAL_DISPLAY_SCREEN -> {
                internationalViewHolder = applicationComponent.internationalViewHolder
                internationalViewHolder.initializeView(
                    this,
                    internationalBoardingPassLayout,
                    binding.internationalBoardingPass
                )
                internationalViewHolder.display(mobileTicketViewModel)
                domesticBoardingPassLayout.visibility = View.GONE
                internationalBoardingPassLayout.visibility = View.VISIBLE
            }
            DOMESTIC_DISPLAY_SCREEN, DOMESTIC_ISSUE_COMPLETED_SCREEN -> {
                domesticViewHolder = applicationComponent.domesticViewHolder
                domesticViewHolder.initializeView(
                    this,
                    domesticBoardingPassLayout,
                    binding.domesticBoardingPass
                )
                domesticViewHolder.display(mobileTicketViewModel, null)
                domesticViewHolder.displayCautionPreview()
                domesticBoardingPassLayout.visibility = View.VISIBLE
                internationalBoardingPassLayout.visibility = View.GONE
            }
        }
        // デジタル搭乗券Preview画面表示時にキャッシュをクリア
        bitmapCacheStorage.deleteFile(mobileTicketViewModel.backgroundImagePath)
        // deleteFile ignores the storage's own directory and deletes the exact path given, doing
        // nothing for null. The path is then cleared so the model no longer points at the removed
        // file.
        mobileTicketViewModel.backgroundImagePath = null
        // The dialog is created last. Confirming in it finishes this activity with
        // RESULT_CANCELED, so no save or registration happens.
        discardDialog = BoardingPassDiscardDialog(this)
    }
}
