package jp.co.lanvelor.android.tabidachi.home.bottomnavigation

/**
 * Every callback takes no arguments except the two action-text callbacks.
 */
interface PassengerSelectListener {
    //이벤트 개시시
    fun onShow()
    //이벤트 종료시
    fun onDismiss()
    //클로즈 버튼 클릭시
    fun onClose()
    //취소 버튼 클릭시
    fun onCancel()
    //다시설정 버튼 클릭시
    fun onRetry()

    fun onActionText(actionText:String)

    fun onConfirm()
    //액션 텍스트 설정시
    fun onActionTextChanged(actionText:String)
}
