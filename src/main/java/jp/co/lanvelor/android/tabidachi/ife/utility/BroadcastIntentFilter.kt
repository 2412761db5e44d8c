/*
 * IntentFilter whose equality and hash depend only on its constructor action, so same-action
 * filters count as equal in sets and maps.
 */
package jp.co.lanvelor.android.tabidachi.ife.utility

import android.content.IntentFilter

class BroadcastIntentFilter(val action: String?) : IntentFilter(action) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as BroadcastIntentFilter

        return action == other.action
    }

    override fun hashCode(): Int {
        return action?.hashCode() ?: 0
    }
}
