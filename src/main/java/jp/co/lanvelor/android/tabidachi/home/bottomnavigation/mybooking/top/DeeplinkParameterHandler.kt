/*
 * Declares one callback that hands a parsed DeeplinkDelegate.PnrDeeplinkParameter to the
 * implementation that acts on it.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import jp.co.lanvelor.android.tabidachi.home.DeeplinkDelegate

/**
 * Deeplinkの動作をインターフェースです。
 */
interface DeeplinkParameterHandler {
    fun handleDeeplink(pnrDeeplinkParameter: DeeplinkDelegate.PnrDeeplinkParameter)
}
