/*
 * Binds one e-book category row from its generated binding: a title, a see-all link, a note shown
 * only for newspaper categories, and a horizontal list of the category's items. bind sets the
 * title, which is mapped to a Japanese string resource under a Japanese locale, and sets both
 * visibilities. setItems installs a layout manager and an EBookItemAdapter, passing it
 * positionFocusListener. bindSeeAllClick wires the header's see-all link separately from the
 * items, so callers invoke bind, setItems and bindSeeAllClick for each row.
 */
package jp.co.lanvelor.android.tabidachi.ebook

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.ItemGroup
import app.binding.EBookCategoryBinding
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

class EBookCategoryViewHolder(binding: EBookCategoryBinding) {

  /**
   * Public so that callers can reach the item list directly.
   */
  val itemRecyclerView: RecyclerView = binding.eBookItemRecyclerView
  private val context: Context = binding.root.context
  private val categoryTextView: TextView = binding.eBookCategoryTextView
  private val seeAllTextView: TextView = binding.eBookSeeAllTextView
  private val newspaperUpdateTimingTextView: AutoResizeTextView =
    binding.eBookItemNewspaperUpdateTimingTextView

  /**
   * Under a Japanese locale, names with no Japanese mapping are shown as they come from
   * category.name.
   */
  fun bind(category: ItemGroup, shouldDisplaySeeAllTextView: Boolean) {
    categoryTextView.text =
      if (LocaleUtil.isJapaneseLocale()) getJapaneseCategoryName(category.name) else category.name
    // GONE also removes the link's space from the layout, not just its drawing.
    seeAllTextView.visibility = if (shouldDisplaySeeAllTextView) VISIBLE else GONE
    // The update timing note is shown only for newspaper categories
    newspaperUpdateTimingTextView.visibility = when {
      // These names are matched exactly and are case-sensitive, so they must stay identical to the
      // keys used in getJapaneseCategoryName.
      category.name == "Newspapers - Japan" -> VISIBLE
      category.name == "Newspapers - Others" -> VISIBLE
      category.name == "Newspapers - Special campaign" -> VISIBLE
      else -> GONE
    }
  }

  /**
   * Matches the English name exactly; any name not listed is returned unchanged. For example,
   * "Sports" gives its string resource, while "Comics" comes back as "Comics".
   */
  fun getJapaneseCategoryName(englishCategoryName: String): String {
    return when (englishCategoryName) {
      "Science & Technology" -> context.getString(
        R.string.e_book_category_japanese_name_science_technology
      )
      "Sports" ->
        context.getString(R.string.e_book_category_japanese_name_sports)
      "Cars & Motorcycles" -> context.getString(
        R.string.e_book_category_japanese_name_cars_motorcycles
      )
      "Hobbies" ->
        context.getString(R.string.e_book_category_japanese_name_hobbies)
      "Home, Wellness & Beauty" -> context.getString(
        R.string.e_book_category_japanese_name_home_wellness_and_beauty
      )
      "In-flight Magazines - Others" -> context.getString(
        R.string.e_book_category_japanese_name_in_flight_magazines
      )
      "Women - Fashion & Lifestyle" -> context.getString(
        R.string.e_book_category_japanese_name_women_fashion_and_lifestyle
      )
      "Manga / Comics" -> context.getString(
        R.string.e_book_category_japanese_name_manga_and_comics
      )
      "Food & Cooking" -> context.getString(
        R.string.e_book_category_japanese_name_food_and_cooking
      )
      "Newspapers - Special campaign" -> context.getString(
        R.string.e_book_category_japanese_name_newspapers_special_campaign
      )
      "Men - Fashion & Lifestyle" -> context.getString(
        R.string.e_book_category_japanese_name_men_fashion_and_lifestyle
      )
      "Design & Architecture" -> context.getString(
        R.string.e_book_category_japanese_name_design_architecture
      )
      "Business & Finance" -> context.getString(
        R.string.e_book_category_japanese_name_business_and_finance
      )
      "RURUBU (Domestic)" ->
        context.getString(R.string.e_book_category_japanese_name_rurubu_domestic)
      "Travel & Outdoor" ->
        context.getString(R.string.e_book_category_japanese_name_travel_and_outdoor)
      "RURUBU (International)" -> context.getString(
        R.string.e_book_category_japanese_name_rurubu_international
      )
      "Newspapers - Japan" -> context.getString(
        R.string.e_book_category_japanese_name_newspapers_japan
      )
      "Goods & Trend" -> context.getString(
        R.string.e_book_category_japanese_name_goods_and_trend
      )
      "Newspapers - Others" -> context.getString(
        R.string.e_book_category_japanese_name_newspapers_others
      )
      "Entertainment & Culture" -> context.getString(
        R.string.e_book_category_japanese_name_entertainment_culture
      )
      "General Magazines" -> context.getString(
        R.string.e_book_category_japanese_name_general_magazines
      )
      "TSUBASA -GLOBAL WINGS-" -> context.getString(
        R.string.e_book_category_japanese_name_tsubasa_global_wings
      )
      "Aviation All" ->
        context.getString(R.string.e_book_category_japanese_name_aviation_all)
      else -> englishCategoryName
    }
  }

  /**
   * Each call replaces the previous listener and captures the itemList passed here.
   */
  fun bindSeeAllClick(seeAllClickListener: SeeAllListener, itemList: List<APXItem>) {
    seeAllTextView.setOnClickListener { onSeeAllClick(seeAllClickListener, itemList, it) }
  }

  private fun onSeeAllClick(seeAllClickListener: SeeAllListener, itemList: List<APXItem>, view: View) {
    // A click on the header's see-all link always asks the listener not to focus the toolbar.
    val shouldFocusToolbar = false
    seeAllClickListener.onSeeAllSelected(itemList, shouldFocusToolbar)
  }

  fun setItems(
    itemList: List<APXItem>,
    activity: Activity,
    itemClickListener: ItemSelectListener,
    seeAllClickListener: SeeAllListener,
    focusToolbar: (() -> Unit)?
  ) {
    // An empty list clears any adapter set by an earlier call and returns early, leaving the
    // layout manager in place.
    if (itemList.isEmpty()) {
      itemRecyclerView.adapter = null
      return
    }
    // Each call with items builds a new horizontal LinearLayoutManager and a new adapter, so the
    // item list is rebuilt from scratch.
    with(itemRecyclerView) {
      layoutManager = LinearLayoutManager(
        this@EBookCategoryViewHolder.context,
        LinearLayoutManager.HORIZONTAL,
        false
      )
      // focusToolbar may be null and is passed on to the adapter as is.
      adapter = EBookItemAdapter(
        activity,
        itemList,
        itemClickListener,
        seeAllClickListener,
        focusToolbar,
        positionFocusListener
      )
    }
  }

  // Scrolls to the position and focuses the item there, or the see-all area right after the items
  private val positionFocusListener: (Int) -> Unit = { globalPosition ->
    itemRecyclerView.scrollToPosition(globalPosition)
    val itemViewHolder =
      itemRecyclerView.findViewHolderForLayoutPosition(globalPosition) as? EBookItemViewHolder
    when (itemViewHolder != null) {
      // The view holder exists only if the position is already laid out after the scroll.
      true -> {
        when {
          // Positions below 10 focus the item's own area, so position 3 focuses allItemArea.
          // Exactly 10 focuses the see-all area, and positions above 10 request no focus.
          globalPosition < 10 -> itemViewHolder.allItemArea.requestFocus()
          globalPosition == 10 -> itemViewHolder.getSeeAllArea().requestFocus()
        }
      }
      // When no view holder is found, the listener scrolls again and requests no focus in this
      // call.
      false -> itemRecyclerView.scrollToPosition(globalPosition)
    }
  }
}
