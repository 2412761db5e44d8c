package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.UserProfileHeader

/**
 * Rendering surface driven by the presenter. The passenger header methods take a maxLine that the
 * presenter sets to 1 when both domestic and international headers show, and to 2 when only one
 * shows. Each showXPassenger has a showNoXPassenger counterpart, and the presenter calls exactly
 * one of each pair per header update.
 */
interface MyBookingTopViewHolder2 {

    /**
     * 予約一覧の表示に必要なレイアウトサイズを一時的に戻す関数
     */
    fun showReservationList()

    /**
     * メンバー予約ヘッダー情報を設定する関数
     */
    fun showInternationalPassenger(firstName: String, lastName: String, maxLine: Int)

    /**
     * 国内予約ヘッダー情報を設定する関数
     */
    fun showDomesticPassenger(firstName: String, lastName: String, maxLine: Int)

    /**
     * Show the logged in details on the reservation list
     */
    fun showSignedInDetails(userDetails: UserProfileHeader)

    /**
     * Show existing reservations or no sector reserved layout based on if user is logged in as Mypage member or not
     * Non Mypage member has sector search ability from bottom nav
     */
    fun showEmptyReservations()

    /**
     * メンバー予約ヘッダー情報を削除する関数
     */
    fun showNoInternationalPassenger()

    /**
     * 国内予約ヘッダー情報を削除する関数
     */
    fun showNoDomesticPassenger()

    /**
     * Renders the Mypage user details in the user details header
     */
    fun showUserDetails(userDetails: UserProfileHeader)

    /**
     * Renders the user details section as hidden
     */
    fun hideUserDetails()

    /**
     * Renders the section when user is logged out of mypage in the user details header
     */
    fun showLoggedOut()

    /**
     * Rendering logic for how the details should look inside the member ranking banner for diamond or platinum.
     */
    fun showOtherUserDetails(userDetails: UserProfileHeader)

    /**
     * Rendering logic for how the details should look inside the member ranking banner for diamond or platinum after the user refreshes the bookings.
     */
    fun showReloginDetails(userDetails: UserProfileHeader)
}
