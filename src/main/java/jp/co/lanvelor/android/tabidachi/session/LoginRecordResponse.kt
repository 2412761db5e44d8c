package jp.co.lanvelor.android.tabidachi.session

import com.google.gson.annotations.SerializedName

// Each property is read from the JSON key of the login record named in its annotation.
data class LoginRecordResponse(
    @SerializedName("amcno")
    val amcNumber: String,
    @SerializedName("jname")
    val japaneseName: String,
    @SerializedName("ename")
    val englishName: String,
    @SerializedName("mile_n")
    val mileCount: Long,
    @SerializedName("ettscode")
    val ettsCode: String,
    @SerializedName("mebrkindcod")
    val memberKindCode: String,
    @SerializedName("ettscode_b")
    val ettsCodeBase: String,
    @SerializedName("elteupdtknd_b")
    val eliteUpdateKindBase: String,
    @SerializedName("ettscode_n")
    val ettsCodeNext: String,
    @SerializedName("elteupdtknd_n")
    val eliteUpdateKindNext: String,
    @SerializedName("ancdkindcod")
    val ancdKindCode: String,
    @SerializedName("coin_n")
    val coinCount: Long,
    @SerializedName("unique_cookie")
    val uniqueCookie: String,
    @SerializedName("letrlang")
    val letterLanguage: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("ppt_n")
    val pointCount: Long,
    @SerializedName("pptnh_n")
    val neighborhoodPointCount: Long,
    @SerializedName("ltm_n")
    val premiumPointCount: Long,
    @SerializedName("ltmnh_n")
    val neighborhoodPremiumPointCount: Long,
    @SerializedName("ltmsts")
    val premiumStatus: String,
    @SerializedName("ltmstsnh")
    val neighborhoodPremiumStatus: String,
    @SerializedName("neigh_ettscode")
    val neighborhoodEttsCode: String,
    @SerializedName("needppt_n")
    val needPointCount: Long,
    @SerializedName("needpptnh_n")
    val needNeighborhoodPointCount: Long
)
