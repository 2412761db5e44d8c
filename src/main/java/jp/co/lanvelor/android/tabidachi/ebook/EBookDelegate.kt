/*
 * Builds the e-book catalogue for a user. buildCategories asks the SDK facade for content-type
 * categories and drops the two newspaper categories unless isEligibleForEBooks passes. It can keep
 * only items in selected languages, reorders each category's items by language with
 * groupByLanguage, skips empty categories and orders the rest with sortCategories. Eligibility
 * comes from an elite membership on a logged-in user, or else from a premium seat on the first
 * segment of the shared SortedReservationSegmentTreeSet that isEBookAvailable accepts at the
 * timeSource's time. All matching is on exact display-name strings, so a name that matches no
 * literal falls into the trailing "rest" or "others" buckets.
 */
package jp.co.lanvelor.android.tabidachi.ebook

import com.tornemex.paxsdk.model.APXItem
import com.tornemex.paxsdk.model.APXItemGroupCategory
import jp.co.lanvelor.android.tabidachi.galdevan.CompartmentClass
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.reservations.TicketClass
import jp.co.lanvelor.android.tabidachi.session.MembershipType
import jp.co.lanvelor.android.tabidachi.session.User
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.time.TimeSource

/**
 * Holds no state beyond its two collaborators, so each call reads the SDK and the reservation
 * store afresh.
 */
class EBookDelegate(private val eBookSDKFacade: EBookSdkFacade, private val timeSource: TimeSource) {

    /**
     * Keeps an item when the name of any of its languages is in selectedLanguageList, keeping
     * input order. For example, an item in [English, French] with selection ["French"] is kept. An
     * empty selection, or an item with no languages, gives no match, so the item is dropped.
     */
    fun filterByLanguage(
        itemList: List<APXItem>,
        selectedLanguageList: List<String>
    ): List<APXItem> {
        val newList = mutableListOf<APXItem>()
        for (item in itemList) {
            var matched = false
            for (language in item.getLanguageSync()) {
                if (selectedLanguageList.contains(language.name)) {
                    matched = true
                    break
                }
            }
            if (matched) {
                newList.add(item)
            }
        }
        return newList
    }

    fun buildCategories(
        session: UserSession?,
        selectedLanguageList: List<String>? = null
    ): List<EBookCategoryAndItems> {
        // Computed once before the loop, because it may read the reservation store and does not
        // depend on the category.
        val eligibleForEBooks = isEligibleForEBooks(session)

        val itemGroups = eBookSDKFacade.getCategories(APXItemGroupCategory.CONTENT_TYPE)
        val categoryAndItemsList: MutableList<EBookCategoryAndItems> = mutableListOf()
        for (itemGroup in itemGroups) {

            // Only show newspapers to eligible users
            val isAnyNewspaper = itemGroup.name == "Newspapers - Japan" ||
                itemGroup.name == "Newspapers - Others"
            // Only these two exact names are gated, so "Newspapers - Special campaign" is shown
            // regardless of eligibility.
            if (isAnyNewspaper && !eligibleForEBooks) {
                continue
            }

            var items = eBookSDKFacade.getItemsForCategory(itemGroup)
            // Null means no filtering, while an empty list removes every item, which then empties
            // every category.
            if (selectedLanguageList != null) {
                items = filterByLanguage(items, selectedLanguageList)
            }
            // A category left with no items is omitted entirely rather than shown empty.
            val finalItemList = if (items.isNotEmpty()) {
                groupByLanguage(itemGroup.name, items)
            } else {
                null
            }
            finalItemList?.let { categoryAndItemsList.add(EBookCategoryAndItems(itemGroup, it)) }
        }
        return sortCategories(categoryAndItemsList)
    }

    /**
     * Looks only at the first element of the segment list. It is false when there are no segments,
     * when isEBookAvailable rejects that segment at the timeSource's time, or when the seat is not
     * premium for its route type.
     */
    fun hasPremiumReservation(): Boolean {
        val segmentList = SortedReservationSegmentTreeSet.getInstance().list
        if (segmentList.isEmpty()) {
            return false
        }

        val earliestSegment = segmentList.first()

        if (!isEBookAvailable(earliestSegment, timeSource)) {
            return false
        }

        val parentReservation = earliestSegment.parentReservation

        if (parentReservation.isInternational) {
            // Premium is premium economy, business or first class on international flights
            val compartmentClass = earliestSegment.details.compartmentClass ?: ""
            val compartmentClassEnum = CompartmentClass.fromCode(compartmentClass)
            if (compartmentClassEnum != CompartmentClass.PREMIUM_ECONOMY &&
                compartmentClassEnum != CompartmentClass.BUSINESS &&
                compartmentClassEnum != CompartmentClass.FIRST
            ) {
                return false
            }
        } else {
            // Premium is premium class on domestic flights
            if (earliestSegment.details.ticketClass != TicketClass.PREMIUM) {
                return false
            }
        }

        return true
    }

    /**
     * Any membership type not listed here, including types added to the enum later, counts as not
     * elite.
     */
    private fun hasEliteMembership(user: User): Boolean {
        return when (user.membershipType) {
            MembershipType.BRONZE, MembershipType.PLATINUM, MembershipType.DIAMOND,
            MembershipType.SUPER_FLYERS_CARD -> true
            else -> false
        }
    }

    /**
     * A null or logged-out session, or a logged-in session with no user, still qualifies through
     * hasPremiumReservation. An elite member returns true without reading reservations.
     */
    fun isEligibleForEBooks(
        session: UserSession?
    ): Boolean {
        // Newspapers are only for eligible users
        if (session == null || !session.isLoggedIn) {
            return hasPremiumReservation()
        }
        session.user?.let {
            if (hasEliteMembership(it)) {
                return true
            }
        }
        return hasPremiumReservation()
    }

    /**
     * Buckets categories by exact name and then concatenates the buckets in a fixed order. Order
     * inside a bucket is the input order, so categories with the same name stay adjacent, and
     * unknown names go last in input order. For example, input [Sports, Foo, TSUBASA -GLOBAL
     * WINGS-] becomes [TSUBASA, Sports, Foo].
     */
    fun sortCategories(categoryAndItemsList: List<EBookCategoryAndItems>): List<EBookCategoryAndItems> {
        val globalWingsList = mutableListOf<EBookCategoryAndItems>()
        val newspapersJapanList = mutableListOf<EBookCategoryAndItems>()
        val newspapersOthersList = mutableListOf<EBookCategoryAndItems>()
        val newspapersSpecialCampaignList = mutableListOf<EBookCategoryAndItems>()
        val inflightList = mutableListOf<EBookCategoryAndItems>()
        val rurubuJapanList = mutableListOf<EBookCategoryAndItems>()
        val rurubuInternationalList = mutableListOf<EBookCategoryAndItems>()
        val comicsList = mutableListOf<EBookCategoryAndItems>()
        val travelList = mutableListOf<EBookCategoryAndItems>()
        val aviationAllList = mutableListOf<EBookCategoryAndItems>()
        val foodCookingList = mutableListOf<EBookCategoryAndItems>()
        val businessFinanceList = mutableListOf<EBookCategoryAndItems>()
        val womenFashionList = mutableListOf<EBookCategoryAndItems>()
        val menFashionList = mutableListOf<EBookCategoryAndItems>()
        val hobbiesList = mutableListOf<EBookCategoryAndItems>()
        val homeWellnessBeautyList = mutableListOf<EBookCategoryAndItems>()
        val goodsTrendList = mutableListOf<EBookCategoryAndItems>()
        val generalMagazinesList = mutableListOf<EBookCategoryAndItems>()
        val sportsList = mutableListOf<EBookCategoryAndItems>()
        val carsList = mutableListOf<EBookCategoryAndItems>()
        val scienceTechList = mutableListOf<EBookCategoryAndItems>()
        val entertainmentCultureList = mutableListOf<EBookCategoryAndItems>()
        val designArchitectureList = mutableListOf<EBookCategoryAndItems>()
        val restList = mutableListOf<EBookCategoryAndItems>()

        for (categoryAndItems in categoryAndItemsList) {
            when (categoryAndItems.category.name) {
                "TSUBASA -GLOBAL WINGS-" -> globalWingsList.add(categoryAndItems)
                "In-flight Magazines - Others" -> inflightList.add(categoryAndItems)
                "Newspapers - Japan" -> newspapersJapanList.add(categoryAndItems)
                "Newspapers - Others" -> newspapersOthersList.add(categoryAndItems)
                "Newspapers - Special campaign" -> newspapersSpecialCampaignList.add(categoryAndItems)
                "RURUBU (Domestic)" -> rurubuJapanList.add(categoryAndItems)
                "RURUBU (International)" -> rurubuInternationalList.add(categoryAndItems)
                "Manga / Comics" -> comicsList.add(categoryAndItems)
                "Travel & Outdoor" -> travelList.add(categoryAndItems)
                "Aviation All" -> aviationAllList.add(categoryAndItems)
                "Food & Cooking" -> foodCookingList.add(categoryAndItems)
                "Business & Finance" -> businessFinanceList.add(categoryAndItems)
                "Women - Fashion & Lifestyle" -> womenFashionList.add(categoryAndItems)
                "Men - Fashion & Lifestyle" -> menFashionList.add(categoryAndItems)
                "Hobbies" -> hobbiesList.add(categoryAndItems)
                "Home, Wellness & Beauty" -> homeWellnessBeautyList.add(
                    categoryAndItems
                )

                "Goods & Trend" -> goodsTrendList.add(categoryAndItems)
                "General Magazines" -> generalMagazinesList.add(categoryAndItems)
                "Sports" -> sportsList.add(categoryAndItems)
                "Cars & Motorcycles" -> carsList.add(categoryAndItems)
                "Science & Technology" -> scienceTechList.add(categoryAndItems)
                "Entertainment & Culture" -> entertainmentCultureList.add(
                    categoryAndItems
                )

                "Design & Architecture" -> designArchitectureList.add(
                    categoryAndItems
                )

                else -> restList.add(categoryAndItems)
            }
        }

        val newCategoryAndItemsList: MutableList<EBookCategoryAndItems> = mutableListOf()

        // Add by preferred order of category name
        newCategoryAndItemsList.addAll(globalWingsList)
        newCategoryAndItemsList.addAll(inflightList)
        newCategoryAndItemsList.addAll(newspapersSpecialCampaignList)
        newCategoryAndItemsList.addAll(newspapersJapanList)
        newCategoryAndItemsList.addAll(newspapersOthersList)
        newCategoryAndItemsList.addAll(rurubuJapanList)
        newCategoryAndItemsList.addAll(rurubuInternationalList)
        newCategoryAndItemsList.addAll(comicsList)
        newCategoryAndItemsList.addAll(travelList)
        newCategoryAndItemsList.addAll(aviationAllList)
        newCategoryAndItemsList.addAll(foodCookingList)
        newCategoryAndItemsList.addAll(businessFinanceList)
        newCategoryAndItemsList.addAll(menFashionList)
        newCategoryAndItemsList.addAll(womenFashionList)
        newCategoryAndItemsList.addAll(homeWellnessBeautyList)
        newCategoryAndItemsList.addAll(goodsTrendList)
        newCategoryAndItemsList.addAll(generalMagazinesList)
        newCategoryAndItemsList.addAll(sportsList)
        newCategoryAndItemsList.addAll(carsList)
        newCategoryAndItemsList.addAll(scienceTechList)
        newCategoryAndItemsList.addAll(entertainmentCultureList)
        newCategoryAndItemsList.addAll(designArchitectureList)
        // Hobbies follows Design & Architecture and comes just before the unrecognised categories.
        newCategoryAndItemsList.addAll(hobbiesList)
        newCategoryAndItemsList.addAll(restList)

        return newCategoryAndItemsList
    }

    /**
     * Makes a stable five-tier partition: Japanese only, any list containing Japanese, English
     * only, any list containing English, then everything else. Japanese is tested first, so
     * [English, Japanese] lands in tier two, and an item with no languages lands in the last tier.
     * In-flight Magazines - Others keeps its SDK order unchanged.
     */
    fun groupByLanguage(category: String, itemList: List<APXItem>): List<APXItem> {
        if (category == "In-flight Magazines - Others") {
            return itemList
        }

        val itemListLanguageJapanese = mutableListOf<APXItem>()
        val itemListLanguageJapaneseOthers = mutableListOf<APXItem>()
        val itemListLanguageEnglish = mutableListOf<APXItem>()
        val itemListLanguageEnglishOthers = mutableListOf<APXItem>()
        val itemListLanguageOthers = mutableListOf<APXItem>()

        itemList.forEach {
            val itemLanguageList = it.getLanguageSync()
            if (itemLanguageList.size == 1 && itemLanguageList[0].name == "Japanese") {
                itemListLanguageJapanese.add(it)
            } else if (itemLanguageList.any { languageItem -> languageItem.name == "Japanese" }) {
                itemListLanguageJapaneseOthers.add(it)
            } else if (itemLanguageList.size == 1 && itemLanguageList[0].name == "English") {
                itemListLanguageEnglish.add(it)
            } else if (itemLanguageList.any { languageItem -> languageItem.name == "English" }) {
                itemListLanguageEnglishOthers.add(it)
            } else {
                itemListLanguageOthers.add(it)
            }
        }

        val finalItemList = mutableListOf<APXItem>()
        finalItemList.addAll(itemListLanguageJapanese)
        finalItemList.addAll(itemListLanguageJapaneseOthers)
        finalItemList.addAll(itemListLanguageEnglish)
        finalItemList.addAll(itemListLanguageEnglishOthers)
        finalItemList.addAll(itemListLanguageOthers)

        return finalItemList
    }
}
