package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Holds the html field as one String. Serializable lets instances pass whole through Java
 * serialization.
 */
data class BaggageConsentResponse(
    @c_2("html")
    val html: String
) : Serializable
