package jp.co.lanvelor.android.tabidachi.session

import com.google.gson.annotations.SerializedName

/**
 * The member-info (login) API's answer: statusCode "0" on success, with the member record.
 */
data class LoginResponse(
    @SerializedName("statusCode")
    val statusCode: String,
    @SerializedName("record")
    val record: LoginRecordResponse
)
