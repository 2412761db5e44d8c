/*
 * Holds one string in Japanese and one in English under the JSON keys "ja" and "en", each
 * defaulting to an empty string, with value-based equality.
 */
package jp.co.lanvelor.android.tabidachi.home.applaunch

import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@JsonPropertyOrder(alphabetic = true)
class ForcedUpdateText(
    @SerializedName("ja")
    val ja: String = "",

    @SerializedName("en")
    val en: String = ""
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ForcedUpdateText

        if (ja != other.ja) return false
        if (en != other.en) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash mixes ja and then en with 31, so swapping the two strings gives unequal objects
        // and generally a different hash.
        var result = ja.hashCode()
        result = 31 * result + en.hashCode()
        return result
    }

    override fun toString(): String = "ForcedUpdateText(ja='$ja', en='$en')"
}
