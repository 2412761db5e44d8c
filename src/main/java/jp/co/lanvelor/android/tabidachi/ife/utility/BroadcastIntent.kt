/*
 * An Intent for the given action; data-class equality compares only actionKey.
 */
package jp.co.lanvelor.android.tabidachi.ife.utility

import android.content.Intent

data class BroadcastIntent(val actionKey: String?): Intent(actionKey)
