/*
 * Top-level app launch payload holding only the forced-update block. Gson reads the
 * "forcedUpdateInfo" key into it, and equality, hashing and toString all delegate to that single
 * field.
 */
package jp.co.lanvelor.android.tabidachi.home.applaunch

import com.fasterxml.jackson.annotation.JsonPropertyOrder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@JsonPropertyOrder(alphabetic = true)
class AppLaunchInfo(
    @SerializedName("forcedUpdateInfo")
    val forcedUpdateInfo: ForcedUpdateInfo = ForcedUpdateInfo()
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is-check means only exact AppLaunchInfo
        // instances can be equal.
        if (javaClass != other?.javaClass) return false

        other as AppLaunchInfo

        if (forcedUpdateInfo != other.forcedUpdateInfo) return false

        return true
    }

    override fun hashCode(): Int = forcedUpdateInfo.hashCode()

    override fun toString(): String = "AppLaunchInfo(forcedUpdateInfo=$forcedUpdateInfo)"
}
