package jp.co.lanvelor.android.tabidachi.ebook

import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.a_2

/**
 * Equality compares category by a_2's equals and itemList by contents.
 */
data class EBookCategoryAndItems(val category: a_2, val itemList: List<APXItem>)
