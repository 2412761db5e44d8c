/*
 * Describes the forced-update block of the launch response: a flag saying whether an update is
 * required, the features that stay available, and five localized text sections for the notice
 * screen. Gson maps each JSON key through SerializedName, and Jackson writes the properties in
 * alphabetic order. Equality, hashing and toString are written out by hand over all seven fields,
 * as a data class would generate them.
 */
package jp.co.lanvelor.android.tabidachi.home.applaunch

import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@JsonPropertyOrder(alphabetic = true)
class ForcedUpdateInfo(
    @SerializedName("shouldUpdate")
    val shouldUpdate: Boolean = false,

    @SerializedName("availableFunctionList")
    val availableFunctionList: List<ForcedUpdateAvailableFunctionEnum>? = null,

    @SerializedName("title")
    val title: ForcedUpdateInfoData? = null,

    @SerializedName("topDescription")
    val topDescription: ForcedUpdateInfoData? = null,

    @SerializedName("message")
    val message: ForcedUpdateInfoData? = null,

    @SerializedName("userOSVersion")
    val userOSVersion: ForcedUpdateInfoData? = null,

    @SerializedName("bottomDescription")
    val bottomDescription: ForcedUpdateInfoData? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ForcedUpdateInfo

        if (shouldUpdate != other.shouldUpdate) return false
        // List equality is element by element and order-sensitive, so [NOTICE, E_BOOK] differs
        // from [E_BOOK, NOTICE].
        if (availableFunctionList != other.availableFunctionList) return false
        if (title != other.title) return false
        if (topDescription != other.topDescription) return false
        if (message != other.message) return false
        if (userOSVersion != other.userOSVersion) return false
        if (bottomDescription != other.bottomDescription) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in declaration order with the usual 31 multiplier and uses 0 for
        // each null field, which keeps it consistent with equals. For example, shouldUpdate=false
        // (hash 1237) with every other field null gives 1237 * 31^6.
        var result = shouldUpdate.hashCode()
        result = 31 * result + (availableFunctionList?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (topDescription?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (userOSVersion?.hashCode() ?: 0)
        result = 31 * result + (bottomDescription?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ForcedUpdateInfo(shouldUpdate=$shouldUpdate, availableFunctionList=$availableFunctionList, " +
            "title=$title, topDescription=$topDescription, message=$message, " +
            "userOSVersion=$userOSVersion, bottomDescription=$bottomDescription)"
}
