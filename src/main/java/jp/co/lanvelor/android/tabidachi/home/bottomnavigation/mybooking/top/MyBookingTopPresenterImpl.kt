/*
 * Drives the booking top screen's content from repository and session state by choosing which
 * MyBookingTopViewHolder2 methods to call; it draws nothing itself. The repository, session and
 * reservation delegate are copied from the dependencies into fields at construction, so these
 * fields keep the references present then. The two observers turn LiveData events into either a
 * reservation reload or an AMC info fetch. When segments exist, loadReservations fills the
 * passenger headers through updateReservationHeader.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import android.content.Context

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Observer

import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.UserProfileHeader
import jp.co.lanvelor.android.tabidachi.session.User

class MyBookingTopPresenterImpl(
    private val viewHolder: MyBookingTopViewHolder2,
    private val globalClasses: MyBookingTopDependencies,
    private val context: Context
) : MyBookingTopPresenter2 {
    private var reservationData = globalClasses.reservationListRepository
    private var userSession = globalClasses.session
    private var reservationBaseDelegate = globalClasses.reservationBaseDelegate

    /**
     * Reloads whenever consume returns non-null; the Boolean payload is never inspected, so true
     * and false both reload.
     */
    override val refreshObserver: Observer<LiveDataProvider.LiveDataEvent<Boolean?>> =
        Observer { event ->
            event.consume()?.let {
                loadReservations()
            }
        }
    /**
     * Same pattern as refreshObserver, but it asks the delegate to fetch AMC info instead of
     * reloading.
     */
    override val amcInfoObserver: Observer<LiveDataProvider.LiveDataEvent<Boolean?>> =
        Observer { event ->
            event.consume()?.let {
                reservationBaseDelegate.retrieveAMCInfo()
            }
        }

    override fun renderUserDetails(userDetails: UserProfileHeader) {
        // Only isEnglishLetter decides this section: true shows the signed-in view, false hides
        // it.
        if (userDetails.isEnglishLetter()) {
            viewHolder.showSignedInDetails(userDetails)
        } else {
            viewHolder.hideUserDetails()
        }
    }

    /**
     * In non-member mode the result depends only on whether segments is empty. Otherwise the
     * logged-out layout is shown first, and user details are added only when the session holds a
     * user, so a null user leaves just that layout.
     */
    override fun loadReservations() {
        // お得意様ログアウト
        if (reservationData.isNonMemberMode) {
            // お得意様未ログインの予約件数に応じた表示
            if (reservationData.segments
                    .isEmpty()
            ) { // 便名の検索が何も無い時、予定している予約がありませんを表示
                viewHolder.showEmptyReservations()
            } else {
                // それ以外は通常の表示
                viewHolder.showReservationList()
                updateReservationHeader()
            }
        } else {
            // お得意様ログイン中
            viewHolder.showLoggedOut()
            val nonNullUser = userSession.getUser()
            // ユーザ詳細表示
            if (nonNullUser != null) {
                val userDetails = createUserDetails(nonNullUser)
                viewHolder.showUserDetails(userDetails)
            }
        }
    }

    override fun reloginIfNeeded() {
        // The relogin runs only when the repository reports that an auto refresh is due; otherwise
        // this call does nothing.
        if (reservationData.shouldAutoRefresh()) {
            reservationBaseDelegate.reloginToConfirmLoginInfo()
        }
    }

    override fun showDetailsBanner(userDetails: UserProfileHeader) {
        // The previously-diamond case wins even when a membership drawable exists; with neither,
        // no view method is called.
        if (userDetails.isPreviouslyDiamond()) {
            viewHolder.showReloginDetails(userDetails)
        } else if (userDetails.getMembershipDrawable() != null) {
            viewHolder.showOtherUserDetails(userDetails)
        }
    }

    /**
     * Public only so tests can check the header built from a given User and this context.
     */
    @VisibleForTesting
    fun createUserDetails(nonNullUser: User) =
        UserProfileHeader(nonNullUser, context)

    // 予約一覧欄のヘッダーを更新する関数
    fun updateReservationHeader() {
        // Read once so both searches scan the same list.
        val segments = reservationData.segments

        // 国際線・国内線それぞれの最初の予約を取得する
        val internationalSegment = segments.firstOrNull { it.parentReservation.isInternational }
        val domesticSegment = segments.firstOrNull { it.parentReservation.isDomestic() }

        // Sets the name line limit: if both a domestic and an international first segment exist,
        // each header gets 1 line, otherwise 2. For segments [domestic A, domestic B],
        // domesticSegment is A and internationalSegment is null, so maxLine is 2, A's names show
        // with 2 lines and the international header is cleared.
        val maxLine = if (domesticSegment != null && internationalSegment != null) 1 else 2

        if (domesticSegment != null) {
            viewHolder.showDomesticPassenger(
                domesticSegment.parentReservation.paxFirstName,
                domesticSegment.parentReservation.paxLastName,
                maxLine
            )
        } else {
            viewHolder.showNoDomesticPassenger()
        }

        if (internationalSegment != null) {
            viewHolder.showInternationalPassenger(
                internationalSegment.parentReservation.paxFirstName,
                internationalSegment.parentReservation.paxLastName,
                maxLine
            )
        } else {
            viewHolder.showNoInternationalPassenger()
        }
    }


}
