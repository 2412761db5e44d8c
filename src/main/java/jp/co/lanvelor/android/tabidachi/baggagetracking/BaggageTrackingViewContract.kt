package jp.co.lanvelor.android.tabidachi.baggagetracking

/**
 * View側から切り替わりをさせるためのViewが実装するべきメソッドを定義するクラス
 */
interface BaggageTrackingViewContract {
    fun showLoading()

    fun hideLoading()

    /**
     * messageId is a string resource ID that the view resolves to text.
     */
    fun showMessage(messageId: Int)

    fun showBaggageTrackingInfo(baggageTrackingInfo: BaggageTrackingInfo)
}
