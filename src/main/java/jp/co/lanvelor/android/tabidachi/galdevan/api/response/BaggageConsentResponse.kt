/*
 * Holds one HTML string that Gson reads from the JSON key html.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BaggageConsentResponse(
    @SerializedName("html")
    val html: String
) : Serializable
