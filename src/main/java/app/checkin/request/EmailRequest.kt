package app.checkin.request

import com.google.gson.annotations.SerializedName as SerializedFieldName
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BoardingPassSendMailResponse

/**
 * sendMail embeds a response class in this request, so changing that class also changes this
 * payload.
 */
data class EmailRequest(
        @SerializedFieldName("creationOfficeId")
        val creationOfficeId: String,
        @SerializedFieldName("address")
        val address : String,
        @SerializedFieldName("languageCode")
        val languageCode: String,
        @SerializedFieldName("sendMail")
        val sendMail : BoardingPassSendMailResponse
)
