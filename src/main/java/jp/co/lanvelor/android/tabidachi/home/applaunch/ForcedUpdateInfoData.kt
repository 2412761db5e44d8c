/*
 * Pairs the visible text of one forced-update section with a separate accessibility text, each a
 * ja/en pair. Both default to empty ForcedUpdateText instances rather than null.
 */
package jp.co.lanvelor.android.tabidachi.home.applaunch

import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@JsonPropertyOrder(alphabetic = true)
class ForcedUpdateInfoData(
    @SerializedName("text")
    val forcedUpdateText: ForcedUpdateText = ForcedUpdateText(),

    @SerializedName("accessibility")
    val accessibilityForcedUpdate: ForcedUpdateText = ForcedUpdateText()
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ForcedUpdateInfoData

        if (forcedUpdateText != other.forcedUpdateText) return false
        if (accessibilityForcedUpdate != other.accessibilityForcedUpdate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = forcedUpdateText.hashCode()
        result = 31 * result + accessibilityForcedUpdate.hashCode()
        return result
    }

    override fun toString(): String =
        "ForcedUpdateMessage(forcedUpdateText=$forcedUpdateText, accessibilityForcedUpdate=$accessibilityForcedUpdate)"
}
