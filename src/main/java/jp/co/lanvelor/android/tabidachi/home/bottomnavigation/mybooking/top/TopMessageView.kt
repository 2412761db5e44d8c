/*
 * Shows a user message given as a string resource id.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top

import androidx.annotation.StringRes

interface TopMessageView {
    fun showMessage(@StringRes messageId: Int)
}
