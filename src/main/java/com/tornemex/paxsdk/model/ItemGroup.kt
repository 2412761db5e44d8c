package com.tornemex.paxsdk.model

/**
 * This class contains all information about catalog's groups.
 * It does not store information on items that belong to it.
 *
 * @param url the url of the group, this parameter will never be null.
 * @param slug as a string about the slug ID of the group, this parameter will never be null.
 * @param name as a string about the name of the group, this parameter will never be null.
 * @param category as a string about the category of the group, this parameter will never be null.
 * @param catalogId as a string that contains the id of the catalog that the group belongs to, may be null.
 */
class ItemGroup internal constructor(val url: String,
                                     private val slug: String,
                                     val name: String,
                                     private val category: String,
                                     private val catalogId: String?): Comparable<ItemGroup> {
    //region Overrides

    override fun compareTo(other: ItemGroup): Int {
        // Groups sort by url alone, as plain string comparison.
        return url.compareTo(other.url)
    }

    override fun equals(other: Any?): Boolean {
        // Two groups are equal when their urls match, whatever their slug, name, category or
        // catalog.
        return other is ItemGroup && compareTo(other) == 0
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        // This prints the private slug, category and catalogId, which have no public getter.
        return "APXItemGroup with data. Url: $url, slug: $slug, name: $name, category: $category, inCatalog: $catalogId,"
    }

    //endregion
}
