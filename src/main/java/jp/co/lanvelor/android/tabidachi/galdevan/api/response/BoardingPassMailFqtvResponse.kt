package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as SerializedFieldName
import java.io.Serializable

/**
 * Read from the fqtv key of the mbpInfo object; every value here, including the member number, is
 * kept as a string.
 */
data class BoardingPassMailFqtvResponse(
    @SerializedFieldName("fqtvFfpCarrierCode")
    val fqtvFfpCarrierCode: String,
    @SerializedFieldName("fqtvMemberKind")
    val fqtvMemberKind: String,
    @SerializedFieldName("fqtvAllianceTierLevel")
    val fqtvAllianceTierLevel: String,
    @SerializedFieldName("fqtvFfpMemberNo")
    val fqtvFfpMemberNo: String
) : Serializable
