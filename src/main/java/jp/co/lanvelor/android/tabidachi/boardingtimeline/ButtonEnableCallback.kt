package jp.co.lanvelor.android.tabidachi.boardingtimeline

/**
 * As a fun interface, a lambda can be passed as this callback.
 */
fun interface ButtonEnableCallback {
    /**
     * Called when the select button enable state changes.
     *
     * @param shouldEnableButton Whether select button should be enabled.
     */
    fun onButtonEnabledChanged(shouldEnableButton: Boolean)
}
