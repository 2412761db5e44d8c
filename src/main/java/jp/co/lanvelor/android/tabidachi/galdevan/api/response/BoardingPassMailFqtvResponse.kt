/*
 * Holds the fqtv member data that Gson reads into mbpInfo, taking each property from the JSON key
 * named in its @SerializedName.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * It is Serializable so it can be written out as part of an enclosing
 * BoardingPassMailMbpInfoResponse.
 */
data class BoardingPassMailFqtvResponse(
    @SerializedName("fqtvFfpCarrierCode")
    val fqtvFfpCarrierCode: String,
    @SerializedName("fqtvMemberKind")
    val fqtvMemberKind: String,
    @SerializedName("fqtvAllianceTierLevel")
    val fqtvAllianceTierLevel: String,
    @SerializedName("fqtvFfpMemberNo")
    val fqtvFfpMemberNo: String
) : Serializable
