package jp.co.lanvelor.android.tabidachi.galdevan.api.response

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * All four values, the member number included, are declared as non-null Strings and are not parsed
 * here.
 */
data class BoardingPassMailFqtsResponse(
    @c_2("fqtsFfpCarrierCode")
    val fqtsFfpCarrierCode: String,
    @c_2("fqtsMemberKind")
    val fqtsMemberKind: String,
    @c_2("fqtsAllianceTierLevel")
    val fqtsAllianceTierLevel: String,
    @c_2("fqtsFfpMemberNo")
    val fqtsFfpMemberNo: String
) : Serializable
