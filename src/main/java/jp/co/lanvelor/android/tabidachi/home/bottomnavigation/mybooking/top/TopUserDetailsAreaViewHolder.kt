/*
 * Drives the user-details area at the top of the booking screen. It is the view side of a
 * presenter, which it creates with itself as the target. The presenter decides which of three
 * groups is visible (member details, non-member with reservations, non-member without
 * reservations) and calls the show and hide methods here to fill in names, miles, coins and
 * badges. Button clicks are forwarded to the injected listener objects. The owner must call
 * initialize, and register the holder as a lifecycle observer, for loading and LiveData updates to
 * begin.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import android.view.View

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.binding.TopUserDetailsBinding
import app.util2.DisplayUtils
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.UserProfileHeader
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

/**
 * Implements the presenter's view interface, so every override below is a callback the presenter
 * may make in any order.
 */
class TopUserDetailsAreaViewHolder constructor(
    binding: TopUserDetailsBinding,
    globalClasses: MyBookingTopDependencies,
    private val topUserDetailsAreaListeners: TopUserDetailsAreaListeners,
    private val topReservationAreaListeners: TopReservationAreaListeners
) : MyBookingTopViewHolder2, DefaultLifecycleObserver {

    private val context = binding.root.context
    /**
     * Property initializers run from top to bottom, so the view fields declared below are not yet
     * assigned while this presenter is being built.
     */
    private var presenter: MyBookingTopPresenter2 = MyBookingTopPresenterImpl(this, globalClasses, context)

    /**
     * Public, unlike the other views, so the owner can reach the whole area.
     */
    val topUserDetailsLayout = binding.layout
    private val userDetailsMemberLayout = binding.topUserDetailsMemberArea.memberLayout
    private val membershipTypeImageView = binding.topUserDetailsMemberArea.userDetailsMemberLayoutMembershipTypeImageView
    private val titleCodeTextView = binding.topUserDetailsMemberArea.userDetailsMemberLayoutTitleCodeTextView
    private val fullNameTextView = binding.topUserDetailsMemberArea.userDetailsMemberLayoutFullNameTextView
    private val milesCountTextView = binding.topUserDetailsMemberArea.userDetailsMemberLayoutMilesCountTextView
    private val skyCoinsCountTextView = binding.topUserDetailsMemberArea.userDetailsMemberLayoutSkyCoinsCountTextView

    /**
     * This group and the one at 175 are the two non-member variants, and the layouts that toggle
     * visibility show at most one of them at a time.
     */
    private val nonMemberWithReservationLayout =
        binding.topUserDetailsNonMemberWithReservationArea.reservationArea
    private val nonMemberDomesticFullNameTextView = binding.topUserDetailsNonMemberWithReservationArea.domesticFullNameText
    private val nonMemberInternationalFullNameTextView =
        binding.topUserDetailsNonMemberWithReservationArea.internationalFullNameText
    private val addReservationButton = binding.topUserDetailsNonMemberWithReservationArea.addReservationButton
    private val nonMemberWithoutReservationLayout =
        binding.topUserDetailsNonMemberWithoutReservationArea.content
    private val reservationLoginButton =
        binding.topUserDetailsNonMemberWithoutReservationArea.loginButton
    private val joinAmcButton = binding.topUserDetailsNonMemberWithoutReservationArea.joinAmcButton

    /**
     * Each click handler ignores the view it receives and only forwards to the matching listener.
     */
    private fun onLoginClick(view: View) {
        topUserDetailsAreaListeners.onLoginButtonClickListener.onClicked()
    }

    private fun onJoinClick(view: View) {
        topUserDetailsAreaListeners.onJoinAmcButtonClickListener.onClicked()
    }

    private fun onMemberDetailsClick(view: View) {
        topUserDetailsAreaListeners.onUserDetailsAreaClickListener.onClicked()
    }

    private fun onAddReservationClick(view: View) {
        topReservationAreaListeners.addReservationListener.onReservationSearchClick(true)
    }

    /**
     * Clears the text as well as hiding the view, so a later show call starts from an empty field.
     */
    override fun showNoDomesticPassenger() {
        nonMemberDomesticFullNameTextView.text = ""
        nonMemberDomesticFullNameTextView.visibility = View.GONE
    }

    /**
     * Order is first name then last name, and the suffix string is always appended. For example,
     * "F" and "L" give "F L " followed by the suffix.
     */
    override fun showInternationalPassenger(firstName: String, lastName: String, maxLine: Int) {
        nonMemberInternationalFullNameTextView.maxLines = maxLine
        nonMemberInternationalFullNameTextView.textSize = 15f
        nonMemberInternationalFullNameTextView.text =
            "$firstName $lastName ${context.getString(R.string.top_member_area_suffix)}"
        nonMemberInternationalFullNameTextView.visibility = View.VISIBLE
    }

    /**
     * Shows only the non-member-with-reservation group. The button uses 12sp text with 16dp side
     * padding for a Japanese locale, and 10sp text with 10dp side padding otherwise. Vertical
     * padding is 6dp in both cases.
     */
    override fun showReservationList() {
        topUserDetailsLayout.visibility = View.VISIBLE
        userDetailsMemberLayout.visibility = View.GONE
        nonMemberWithReservationLayout.visibility = View.VISIBLE
        nonMemberWithoutReservationLayout.visibility = View.GONE

        //ボタンの余白を設定
        if (LocaleUtil.isJapaneseLocale()) {
            addReservationButton.textSize = 12f
            addReservationButton.setPadding(
                DisplayUtils.dpToPx(context, 16),
                DisplayUtils.dpToPx(context, 6),
                DisplayUtils.dpToPx(context, 16),
                DisplayUtils.dpToPx(context, 6)
            )
        } else {
            addReservationButton.textSize = 10f
            addReservationButton.setPadding(
                DisplayUtils.dpToPx(context, 10),
                DisplayUtils.dpToPx(context, 6),
                DisplayUtils.dpToPx(context, 10),
                DisplayUtils.dpToPx(context, 6)
            )
        }
    }

    override fun showDomesticPassenger(firstName: String, lastName: String, maxLine: Int) {
        nonMemberDomesticFullNameTextView.maxLines = maxLine
        nonMemberDomesticFullNameTextView.textSize = 15f
        nonMemberDomesticFullNameTextView.text =
            "$lastName ${firstName.replace("　", " ")} ${context.getString(R.string.top_member_area_suffix)}"
        nonMemberDomesticFullNameTextView.visibility = View.VISIBLE
    }

    /**
     * Only the title code changes here, and hideUserDetails undoes it.
     */
    override fun showSignedInDetails(userDetails: UserProfileHeader) {
        titleCodeTextView.visibility = View.VISIBLE
        titleCodeTextView.text = userDetails.titleCode
    }

    /**
     * Shows only the non-member-without-reservation group, which holds the login and join buttons.
     */
    override fun showEmptyReservations() {
        topUserDetailsLayout.visibility = View.VISIBLE
        userDetailsMemberLayout.visibility = View.GONE
        nonMemberWithReservationLayout.visibility = View.GONE
        nonMemberWithoutReservationLayout.visibility = View.VISIBLE
    }

    override fun showNoInternationalPassenger() {
        nonMemberInternationalFullNameTextView.text = ""
        nonMemberInternationalFullNameTextView.visibility = View.GONE
    }

    /**
     * Each nullable field is written only when it is non-null, so a null keeps the previous text.
     * The suffix is added only when the name is not in English letters. After the views are set,
     * the presenter is called to show the banner and then to render the rest.
     */
    override fun showUserDetails(userDetails: UserProfileHeader) {
        userDetails.fullName?.let {
            fullNameTextView.text = it + if (userDetails.isEnglishLetter) {
                ""
            } else {
                // 英字以外の場合は半角スペースと接尾辞をつける
                " ${context.getString(R.string.top_member_area_suffix)}"
            }
        }
        userDetails.milesText?.let {
            milesCountTextView.text = it
        }
        userDetails.skyCoinsText?.let {
            skyCoinsCountTextView.text = it
        }
        userDetails.membershipDescription?.let {
            membershipTypeImageView.contentDescription = it
        }
        presenter.showDetailsBanner(userDetails)
        presenter.renderUserDetails(userDetails)
    }

    /**
     * Hides only the title code, and leaves every other member field as it is.
     */
    override fun hideUserDetails() {
        titleCodeTextView.visibility = View.GONE
    }

    /**
     * Despite the name, this shows the member-details group and hides both non-member groups.
     */
    override fun showLoggedOut() {
        topUserDetailsLayout.visibility = View.VISIBLE
        userDetailsMemberLayout.visibility = View.VISIBLE
        nonMemberWithReservationLayout.visibility = View.GONE
        nonMemberWithoutReservationLayout.visibility = View.GONE
    }

    override fun showOtherUserDetails(userDetails: UserProfileHeader) {
        // 会員ステータスの描画
        membershipTypeImageView.setImageDrawable(userDetails.membershipDrawable)
    }

    /**
     * Ignores userDetails and always shows the same fixed badge drawable.
     */
    override fun showReloginDetails(userDetails: UserProfileHeader) {
        membershipTypeImageView.setImageDrawable(
            DrawableUtils.getDrawable(
                R.drawable.home_ic_mi,
                context
            )
        )
    }

    /**
     * Binds the presenter's observers to the shared LiveData for this owner, so they stop when the
     * owner is destroyed. This runs only if the holder was added to the owner's lifecycle.
     */
    override fun onCreate(owner: LifecycleOwner) {
        LiveDataProvider.apply {
            confirmEnabled.observe(owner, presenter.refreshObserver)
            refreshComplete.observe(owner, presenter.amcInfoObserver)
        }
    }

    /**
     * Asks the presenter to re-login if needed and then load reservations, and only after that
     * attaches the click listeners.
     */
    fun initialize() {
        presenter.apply {
            reloginIfNeeded()
            loadReservations()
        }
        setClickListeners()
    }

    /**
     * Calling this again replaces the existing listeners rather than adding more.
     */
    fun setClickListeners() {
        reservationLoginButton.setOnClickListener { onLoginClick(it) }
        joinAmcButton.setOnClickListener { onJoinClick(it) }
        userDetailsMemberLayout.setOnClickListener { onMemberDetailsClick(it) }
        addReservationButton.setOnClickListener { onAddReservationClick(it) }
    }
}
