package com.tornemex.paxsdk.model

import java.io.Serializable

/**
  ## APXVisual: Representing a Visual

 This class contains information about Visuals, the item photographic assets

 ### Parameters:

 - **category**: a [String] that represents the image category.
 - **height**, a [Int] that represents the image height.
 - **width**, a [Int] that represents the image width.
 - **url**, a [String] that represents the url of the image.
 - **fileSize**, a [Int]  that represents the image size.
 - **itemId**, an [String]  that identify the [APXItem] the visual belongs to.
 - **mediaId**, an [String]  that identify the [APXMedia] the visual belongs to.

 ### Conform to `Serializable` and `Comparable` protocols
 This is a data container to store and manage every visual that has an item.
*/
class APXVisual internal constructor(
    val category: String,
    val height: Int,
    val width: Int,
    val url: String,
    val fileSize: Int,
    val itemId: String?,
    internal val mediaId: String?
): Comparable<APXVisual>, Serializable {

    /**
     * Ordering uses url alone. equals is not overridden, so two visuals that compare as 0 are
     * still unequal unless they are the same instance.
     */
    override fun compareTo(other: APXVisual): Int {
        return url.compareTo(other.url)
    }
}
