/*
 * Shows a list of mobile tickets, passed in through the intent, as horizontally swipeable pages at
 * full screen brightness. onCreate inflates and binds the views, then reads the ticket list from
 * the intent, and the rest of setup depends on that list being present. With the list, it builds
 * the adapter with the two click callbacks, attaches a PagerSnapHelper and sets up the page
 * indicator. The QR callback opens a bottom sheet carrying the tapped ticket's QR info, and the
 * precautions callback shows a dialog and drops the brightness override. A scroll listener keeps
 * the left and right chevron images and their accessibility descriptions in step with whether the
 * list can scroll further.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.domestic

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import app.binding.ActivityDomesticBoardingPassListBinding

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassAbstractFullScreenActivity
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.util.IntentUtil.getSerializable
import jp.co.lanvelor.android.tabidachi.util.ScrollArrowClickListener

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/**
 * 概要：国内搭乗券表示リスト画面Activityクラス
 */
open class DomesticBoardingPassListDisplayActivity : BoardingPassAbstractFullScreenActivity() {

    lateinit var binding: ActivityDomesticBoardingPassListBinding
    lateinit var recyclerView: RecyclerView
    lateinit var backArrowButton: ImageView
    lateinit var pageIndicator: ScrollingPagerIndicator
    lateinit var leftPageIndicatorArea: View
    lateinit var rightPageIndicatorArea: View
    lateinit var leftPageIndicatorImage: ImageView
    lateinit var rightPageIndicatorImage: ImageView
    lateinit var pageIndicatorArea: ConstraintLayout
    /**
     * Assigned only in onCreate after the intent read succeeds; displayPageIndicator reads it, so
     * calling that without a list throws UninitializedPropertyAccessException.
     */
    lateinit var mobileTicketViewModelList : ArrayList<MobileTicketViewModel>

/** View関連の紐づけ */
    private fun bind() {
        recyclerView = binding.myBookingDomesticBoardingPassListRecyclerView
        backArrowButton = binding.myBookingDomesticBoardingPassListBackArrow
        pageIndicator = binding.pageIndicatorLayout.richBoardingPassPageIndicator
        leftPageIndicatorArea = binding.pageIndicatorLayout.leftPageIndicatorArea
        rightPageIndicatorArea = binding.pageIndicatorLayout.rightPageIndicatorArea
        leftPageIndicatorImage = binding.pageIndicatorLayout.leftPageIndicatorImage
        rightPageIndicatorImage = binding.pageIndicatorLayout.rightPageIndicatorImage
        pageIndicatorArea = binding.pageIndicatorLayout.richBoardingPassPageIndicatorArea
        backArrowButton.setOnClickListener { didClickBackArrow() }
    }


/**
 * 戻る矢印を押下時の処理。
 */
    private fun didClickBackArrow() {
        // Returns RESULT_OK to the caller before closing.
        setResult(RESULT_OK)
        finish()
    }

/**
 * 画面を遷移します。 遷移先は【国内eチケット表示・QRコード拡大表示モーダルシート】です。
 */
    val didClickExpandQrCodeButton: (String?) -> Unit = { label ->
        createDomesticBoardingPassExpandQrCodeBottomSheet(label).show(supportFragmentManager, null)
    }

/**
 * ご利用上の注意ダイアログを表示し、画面の明るさを既定値に戻します。
 */
    val didClickPrecautionsForUse: () -> Unit = {
        DomesticBoardingPassCautionDialog(this).show()
        val window = window
        val lp = window.attributes
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        window.attributes = lp
    }

/** 国内eチケット表示・QRコード拡大表示モーダルシートを作成 */
    open fun createDomesticBoardingPassExpandQrCodeBottomSheet(qrCodeInfo: String?) : DomesticExpandQrCodeBottomSheetFragment {
        val bundle = Bundle()
        // A null qrCodeInfo is stored as a null string under this key.
        bundle.putString("QR_CODE_INFO", qrCodeInfo)
        val bottomSheet = DomesticExpandQrCodeBottomSheetFragment()
        bottomSheet.arguments = bundle
        return bottomSheet
    }

/**
 * Androidライフサイクル OnCreate
 *
 * @param savedInstanceState Bundleクラス
 */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDomesticBoardingPassListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bind()

        // One helper from the application component is shared by every cell the adapter binds.
        val mobileTicketViewHolder = ANAApplication.getApplicationComponent(this).getDomesticBoardingPassViewHolder()
        // as? yields null when the extra is missing or not an ArrayList; element types are not
        // checked.
        val intentMobileTicketViewModelList: ArrayList<MobileTicketViewModel>? =              intent.getSerializable("MOBILE_TICKET_VIEW_MODEL_LIST", ArrayList::class.java) as? ArrayList<MobileTicketViewModel>
        // 取得できなかった場合はここで処理終了
        intentMobileTicketViewModelList ?: return
        mobileTicketViewModelList = intentMobileTicketViewModelList
        // The PagerSnapHelper makes each swipe or fling settle on exactly one ticket.
        val snapHelper: SnapHelper = PagerSnapHelper()

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = DomesticBoardingPassListAdapter(
            this,
            mobileTicketViewModelList,
            mobileTicketViewHolder,
            didClickExpandQrCodeButton,
            didClickPrecautionsForUse
        )
        snapHelper.attachToRecyclerView(recyclerView)
        displayPageIndicator()

        // Full brightness stays on while this window shows, unless the precautions callback clears
        // it.
        val lp = window.attributes
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        window.attributes = lp
    }

/**
 * ページインディケーターの処理を実装
 */
    @VisibleForTesting
    fun displayPageIndicator() {
        // With zero or one ticket the indicator area is hidden. With three tickets, for example,
        // the indicator starts on dot 0 and both arrow areas scroll.
        if (mobileTicketViewModelList.size > 1) {
            pageIndicator.attachToRecyclerView(recyclerView)
            pageIndicatorArea.visibility = View.VISIBLE
            pageIndicator.setCurrentPosition(0)
            // Each arrow area gets its own listener, given the item count and direction.
            leftPageIndicatorArea.setOnClickListener(
                ScrollArrowClickListener(
                    recyclerView,
                    mobileTicketViewModelList.size,
                    isLeft = true,
                    isFirstVisiblePosition = true
                )
            )
            rightPageIndicatorArea.setOnClickListener(
                ScrollArrowClickListener(
                    recyclerView,
                    mobileTicketViewModelList.size,
                    isLeft = false,
                    isFirstVisiblePosition = true
                )
            )
        } else {
            pageIndicatorArea.visibility = View.GONE
        }
        // Runs whether or not the indicator area is visible.
        setupIndicator()
    }

/**
 * 左右スクロールのチェックを実行
 */
    @VisibleForTesting
    fun setupIndicator() {
        // Replaces the layout manager set in onCreate with an equivalent horizontal one, which
        // starts again from the first item.
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // RecyclerView also calls onScrolled with dx and dy of 0 after a layout changes the
        // visible range, so the chevrons get a state before any swipe.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The first matching branch wins. With three pages, page 1 greys out the left
                // chevron, page 3 greys out the right one, and page 2 shows both active. A list
                // that cannot scroll either way always takes the first branch.
                when {
                    !recyclerView.canScrollHorizontally(-1) -> {
                        leftPageIndicatorImage.setImageResource(R.drawable.ic_page_indicator_boarding_pass_chevron_inactive_left)
                        leftPageIndicatorArea.contentDescription =
                            getString(R.string.accessibility_back_button_disable)
                        rightPageIndicatorArea.contentDescription =
                            getString(R.string.accessibility_timeline_next)
                    }
                    // The left chevron is not updated in this branch; it keeps whatever it last
                    // showed.
                    !recyclerView.canScrollHorizontally(1) -> {
                        rightPageIndicatorImage.setImageResource(R.drawable.ic_page_indicator_boarding_pass_chevron_inactive_right)
                        rightPageIndicatorArea.contentDescription =
                            getString(R.string.accessibility_next_button_disable)
                    }
                    else -> {
                        leftPageIndicatorImage.setImageResource(R.drawable.ic_page_indicator_boarding_pass_chevron_active_left)
                        rightPageIndicatorImage.setImageResource(R.drawable.ic_page_indicator_boarding_pass_chevron_active_right)
                        leftPageIndicatorArea.contentDescription =
                            getString(R.string.accessibility_timeline_back)
                        rightPageIndicatorArea.contentDescription =
                            getString(R.string.accessibility_timeline_next)
                    }
                }
            }
        })
    }
}
