/*
 * Mail request body whose sendMail field holds a whole BoardingPassSendMailResponse. Gson writes
 * that object's fields as a nested object under the "sendMail" key, next to the three string
 * fields.
 */
package app.checkin.request

import com.google.gson.annotations.SerializedName
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BoardingPassSendMailResponse

data class EmailRequest(
        @SerializedName("creationOfficeId")
        val creationOfficeId: String,
        @SerializedName("address")
        val address : String,
        @SerializedName("languageCode")
        val languageCode: String,
        @SerializedName("sendMail")
        val sendMail : BoardingPassSendMailResponse
)
