package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

/**
 * A domestic reservation card as ReservationListCardPresenter drives it: the layout for an empty
 * or filled list, the most important action text, the loading states and the transit icon.
 */
interface ReservationListMessages {
    fun onEmptyUpdate()
    fun onNoUpdate()
    fun showPrimaryActionText(actionText: String)
    fun hideActionText()
    fun showActionText(actionText: String)
    fun showSoloUpdate()
    fun showFullUpdate()
    fun hideLoading()
    fun hideTransitImage()
    fun showTransitImage()
}
