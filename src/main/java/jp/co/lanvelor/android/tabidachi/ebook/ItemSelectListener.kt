/*
 * Callback for a chosen e-book item; the fragment opens its detail screen.
 */
package jp.co.lanvelor.android.tabidachi.ebook

import com.tornemex.paxsdk.model.APXItem

interface ItemSelectListener {
    fun onItemSelected(item: APXItem)
}
