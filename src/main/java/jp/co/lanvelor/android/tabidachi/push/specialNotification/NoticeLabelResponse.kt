package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.google.gson.annotations.SerializedName

/**
 * A title or label as the notice list API sends it.
 */
data class NoticeLabelResponse(
    @SerializedName("text")
    val text: String?,
    @SerializedName("accessibility")
    val accessibility: String?
)
