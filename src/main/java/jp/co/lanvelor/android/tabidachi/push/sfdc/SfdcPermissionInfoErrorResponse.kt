package jp.co.lanvelor.android.tabidachi.push.sfdc

import com.google.gson.annotations.SerializedName as SerializedFieldName
import java.io.Serializable

/**
 * Either field may be absent; a null errorCode gives a message-less Exception.
 */
data class SfdcPermissionInfoErrorResponse(
    @SerializedFieldName("errorMessage") val errorMessage: String?,
    @SerializedFieldName("errorCode") val errorCode: String?,
) : Serializable
