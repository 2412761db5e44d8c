package jp.co.lanvelor.android.tabidachi.session

import com.google.gson.annotations.SerializedName as SerializedFieldName

/**
 * The member-info (login) API's answer: statusCode "0" on success, with the member record.
 */
data class LoginResponse(
    @SerializedFieldName("statusCode")
    val statusCode: String,
    @SerializedFieldName("record")
    val record: LoginRecordResponse
)
