/*
 * Holds one airport notice as a nullable title and main text, read from JSON by field name.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AirportInfo(
        @SerializedName("titleText")
        val titleText: String?,
        @SerializedName("mainText")
        val mainText: String?) : Serializable
