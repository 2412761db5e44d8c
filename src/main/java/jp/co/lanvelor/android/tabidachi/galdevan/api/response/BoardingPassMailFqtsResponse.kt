/*
 * Holds four strings that Gson reads from the keys fqtsFfpCarrierCode, fqtsMemberKind,
 * fqtsAllianceTierLevel and fqtsFfpMemberNo, none validated or converted here.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BoardingPassMailFqtsResponse(
    @SerializedName("fqtsFfpCarrierCode")
    val fqtsFfpCarrierCode: String,
    @SerializedName("fqtsMemberKind")
    val fqtsMemberKind: String,
    @SerializedName("fqtsAllianceTierLevel")
    val fqtsAllianceTierLevel: String,
    @SerializedName("fqtsFfpMemberNo")
    val fqtsFfpMemberNo: String
) : Serializable
