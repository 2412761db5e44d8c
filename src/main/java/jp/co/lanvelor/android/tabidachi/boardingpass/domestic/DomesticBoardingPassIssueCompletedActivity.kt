package jp.co.lanvelor.android.tabidachi.boardingpass.domestic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import analytics2.AnalyticsTracker
import app.binding.RichBoardingPassIssueCompletedBinding
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassAbstractFullScreenActivity
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.DOMESTIC_ISSUE_COMPLETED_SCREEN
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.REQUEST_PICK_IMAGE_FILE
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants.REQUEST_REPLACE_IMAGE
import jp.co.lanvelor.android.tabidachi.boardingpass.ImageCropperActivity
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketRegistrationManager
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * Domestic boarding pass issue completed: shows the newly issued pass, saves it among the saved
 * passes once its QR code has been drawn (DomesticBoardingPassViewHolder calls
 * saveBoardingPassInCache), and offers, in a bottom sheet, to make an original pass with a photo
 * (picked image -> ImageCropperActivity -> preview -> replacement completed).
 * Written from its callers: the developer room and DomesticBoardingPassViewHolder, the
 * ButterKnife binding DomesticBoardingPassIssueCompletedActivity_ViewBinding and the sibling
 * DomesticBoardingPassReplacementCompletedActivity.
 */
class DomesticBoardingPassIssueCompletedActivity : BoardingPassAbstractFullScreenActivity() {
    lateinit var binding: RichBoardingPassIssueCompletedBinding
    lateinit var bottomSheet: LinearLayoutCompat
    lateinit var richBoardingPassCardView: CardView
    private lateinit var viewHolder: DomesticBoardingPassViewHolder
    private lateinit var mobileTicketViewModel: MobileTicketViewModel
    private lateinit var mobileTicketRegistrationManager: MobileTicketRegistrationManager
    private lateinit var timeSource: TimeSource
    private lateinit var analytics: AnalyticsTracker

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RichBoardingPassIssueCompletedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ButterKnife.bind(this)
        val serviceLocator = ANAApplication.getAppComponent(this)
        viewHolder = serviceLocator.getDomesticBoardingPassViewHolder()
        viewHolder.initializeView(this, binding.richBoardingPassCardView.root, binding.richBoardingPassCardView)
        mobileTicketRegistrationManager = serviceLocator.getMobileTicketRegistrationManager()
        timeSource = serviceLocator.getTimeSource()
        analytics = serviceLocator.getAnalytics()

        // Without a pass there is nothing to show or save.
        mobileTicketViewModel =
            intent.getSerializableExtra("MOBILE_TICKET_VIEW_MODEL") as? MobileTicketViewModel ?: return
        // A pass for the same flight already saved is replaced, keeping its photo.
        val sameMobileTicketInCache = mobileTicketRegistrationManager.prepareToSave(mobileTicketViewModel, true)
        viewHolder.display(mobileTicketViewModel, sameMobileTicketInCache)
        viewHolder.display2DBCCreationButton(mobileTicketViewModel.backgroundImagePath == null)
    }

    /** Called once the pass's QR code is shown: the pass joins the saved passes. */
    fun saveBoardingPassInCache(sameMobileTicketInCache: MobileTicketViewModel?) {
        mobileTicketRegistrationManager.save(mobileTicketViewModel, timeSource, sameMobileTicketInCache)
    }

    fun didClickBottomSheetTab() {
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            BottomSheetBehavior.STATE_COLLAPSED
        } else {
            BottomSheetBehavior.STATE_EXPANDED
        }
    }

    // Opens the document picker; the picked image comes back as request 1.
    fun didClickCreateButton() {
        analytics.logEvent(R.string.analytics_rich_boarding_pass_original_qr_complete_camera)
        val selectPhotoIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        selectPhotoIntent.addCategory(Intent.CATEGORY_OPENABLE)
        selectPhotoIntent.type = "image/*"
        startActivityForResult(selectPhotoIntent, REQUEST_PICK_IMAGE_FILE)
    }

    fun didClickBackArrow() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun didClickCaution() {
        DomesticBoardingPassCautionDialog(this).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK_IMAGE_FILE && resultCode == Activity.RESULT_OK) {
            val intent = Intent(this, ImageCropperActivity::class.java)
            intent.putExtra("IMAGE_URI", data?.data)
            intent.putExtra("ORIGINAL_SCREEN", DOMESTIC_ISSUE_COMPLETED_SCREEN)
            intent.putExtra("MOBILE_TICKET_VIEW_MODEL", mobileTicketViewModel)
            startActivityForResult(intent, REQUEST_REPLACE_IMAGE)
        }
    }
}
