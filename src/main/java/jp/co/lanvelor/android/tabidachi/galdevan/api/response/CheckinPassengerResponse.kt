/*
 * Holds one check-in passenger's given name, family name, honorific title and passenger type, each
 * read by Gson from the JSON key of the same name.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckinPassengerResponse(
    // 名
    @SerializedName("firstName")
    val firstName: String,
    // 姓
    @SerializedName("lastName")
    val lastName: String,
    // 敬称
    @SerializedName("title")
    val title: String,
    // お客様タイプ
    @SerializedName("passengerType")
    val passengerType: String
) : Serializable
