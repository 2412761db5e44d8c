/*
 * Holds the campaign banner payload, whose one domestic field defaults to an empty
 * CampaignBannerBannerLists. Equality, hash code and text form are all taken from that single
 * field, so two banners with equal domestic lists compare equal and hash alike.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.google.gson.annotations.SerializedName

@JsonPropertyOrder(alphabetic = true)
class BookFlightsCampaignBanner(

    @SerializedName("domestic")
    val domestic: CampaignBannerBannerLists = CampaignBannerBannerLists(),
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BookFlightsCampaignBanner

        if (domestic != other.domestic) return false

        return true
    }

    override fun hashCode(): Int {
        return domestic.hashCode()
    }

    override fun toString(): String {
        return "BookFlightsCampaignBanner(domestic=$domestic)"
    }
}
