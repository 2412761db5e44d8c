/*
 * Callback for a see-all request; isCard defaults to true when omitted.
 */
package jp.co.lanvelor.android.tabidachi.ebook

import com.tornemex.paxsdk.model.APXItem

interface SeeAllListener {
    fun onSeeAllSelected(itemList: List<APXItem>, isCard: Boolean = true)
}
