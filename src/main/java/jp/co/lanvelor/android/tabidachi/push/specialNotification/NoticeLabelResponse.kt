package jp.co.lanvelor.android.tabidachi.push.specialNotification

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * A title or label as the notice list API sends it.
 */
data class NoticeLabelResponse(
    @SerializedFieldName("text")
    val text: String?,
    @SerializedFieldName("accessibility")
    val accessibility: String?
)
