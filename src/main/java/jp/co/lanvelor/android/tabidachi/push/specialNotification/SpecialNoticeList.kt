/*
 * Stored special notices split by the "ja" and "en" keys; unlike the response type, both lists are
 * non-null, and Jackson writes them alphabetically.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.fasterxml.jackson.annotation.JsonPropertyOrder

import com.google.gson.annotations.SerializedName

import kotlin.collections.emptyList

@JsonPropertyOrder(alphabetic = true)
data class SpecialNoticeList(
    @SerializedName("ja")
    val ja: List<SpecialNotice>,
    @SerializedName("en")
    val en: List<SpecialNotice>
) {
    /**
     * The no-argument constructor starts both lists empty.
     */
    @Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
    constructor() : this(emptyList(), emptyList())
}
