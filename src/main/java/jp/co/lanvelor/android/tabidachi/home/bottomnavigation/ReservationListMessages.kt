package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

/** 画面に表示するメッセージに関わる通知処理 */
interface ReservationListMessages {
    /** Loading 非表示 */
    fun hideLoading()

    /** MostImportantAction 表示状態にする */
    fun showMostImportantAction(actionText: String)

    /** 国際空港リスト 表示状態にする */
    fun showInternationalAction(actionText: String)

    /** NetworkError 表示状態にする */
    fun showNetworkError()

    /** NetworkError 非表示 */
    fun hideNetworkError()

    /** RetryButton 表示状態にする */
    fun showRetry()

    /** EmptyList 表示 */
    fun showEmptyList()

    /** Footer 表示 */
    fun showFooter()

    /** Footer 非表示 */
    fun hideFooter()

    /**
     * Retry, empty list and action messages have no hide method here, unlike loading, network
     * error and footer.
     */
    fun showLoading()
}
