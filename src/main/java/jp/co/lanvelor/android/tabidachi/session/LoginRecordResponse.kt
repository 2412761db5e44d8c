package jp.co.lanvelor.android.tabidachi.session

import com.google.gson.annotations.SerializedName as SerializedFieldName

// Each property is read from the JSON key of the login record named in its annotation.
data class LoginRecordResponse(
    @SerializedFieldName("amcno")
    val amcNumber: String,
    @SerializedFieldName("jname")
    val japaneseName: String,
    @SerializedFieldName("ename")
    val englishName: String,
    @SerializedFieldName("mile_n")
    val mileCount: Long,
    @SerializedFieldName("ettscode")
    val ettsCode: String,
    @SerializedFieldName("mebrkindcod")
    val memberKindCode: String,
    @SerializedFieldName("ettscode_b")
    val ettsCodeBase: String,
    @SerializedFieldName("elteupdtknd_b")
    val eliteUpdateKindBase: String,
    @SerializedFieldName("ettscode_n")
    val ettsCodeNext: String,
    @SerializedFieldName("elteupdtknd_n")
    val eliteUpdateKindNext: String,
    @SerializedFieldName("ancdkindcod")
    val ancdKindCode: String,
    @SerializedFieldName("coin_n")
    val coinCount: Long,
    @SerializedFieldName("unique_cookie")
    val uniqueCookie: String,
    @SerializedFieldName("letrlang")
    val letterLanguage: String,
    @SerializedFieldName("title")
    val title: String,
    @SerializedFieldName("ppt_n")
    val pointCount: Long,
    @SerializedFieldName("pptnh_n")
    val neighborhoodPointCount: Long,
    @SerializedFieldName("ltm_n")
    val premiumPointCount: Long,
    @SerializedFieldName("ltmnh_n")
    val neighborhoodPremiumPointCount: Long,
    @SerializedFieldName("ltmsts")
    val premiumStatus: String,
    @SerializedFieldName("ltmstsnh")
    val neighborhoodPremiumStatus: String,
    @SerializedFieldName("neigh_ettscode")
    val neighborhoodEttsCode: String,
    @SerializedFieldName("needppt_n")
    val needPointCount: Long,
    @SerializedFieldName("needpptnh_n")
    val needNeighborhoodPointCount: Long
)
