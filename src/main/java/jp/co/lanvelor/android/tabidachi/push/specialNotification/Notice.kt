/*
 * Combines the special and application notice lists into one object that Gson reads by the
 * annotated names, and Jackson writes with its properties in alphabetical order.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.fasterxml.jackson.annotation.JsonPropertyOrder

import com.google.gson.annotations.SerializedName

@JsonPropertyOrder(alphabetic = true)
data class Notice(
    @SerializedName("specialNoticeList")
    val specialNoticeList: SpecialNoticeList,
    @SerializedName("applicationNoticeList")
    val applicationNoticeList: ApplicationNoticeList
) {
    /**
     * The no-argument constructor builds both lists through their own no-argument constructors.
     */
    @Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
    constructor() : this(SpecialNoticeList()!!, ApplicationNoticeList()!!)
}
