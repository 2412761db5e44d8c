package jp.co.lanvelor.android.tabidachi.ebook

import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.ItemGroup

/**
 * Equality compares category by ItemGroup's equals and itemList by contents.
 */
data class EBookCategoryAndItems(val category: ItemGroup, val itemList: List<APXItem>)
