package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as SerializedFieldName
import java.io.Serializable

/**
 * Passenger block of the check-in response; each JSON key matches its property, all non-null.
 */
data class CheckinPassengerResponse(
    // 名
    @SerializedFieldName("firstName")
    val firstName: String,
    // 姓
    @SerializedFieldName("lastName")
    val lastName: String,
    // 敬称
    @SerializedFieldName("title")
    val title: String,
    // お客様タイプ
    @SerializedFieldName("passengerType")
    val passengerType: String
) : Serializable
