/*
 * Gson shape of an error body from the permission API; either field may be absent.
 */
package jp.co.lanvelor.android.tabidachi.push.sfdc

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SfdcPermissionInfoErrorResponse(
    @SerializedName("errorMessage") val errorMessage: String?,
    @SerializedName("errorCode") val errorCode: String?,
) : Serializable
