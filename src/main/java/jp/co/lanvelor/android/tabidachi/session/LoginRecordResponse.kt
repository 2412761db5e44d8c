package jp.co.lanvelor.android.tabidachi.session

import com.google.gson.annotations.SerializedName as SerializedFieldName

// Property names follow the JSON keys of the login record.
data class LoginRecordResponse(
    @SerializedFieldName("amcno")
    val amcno: String,
    @SerializedFieldName("jname")
    val jname: String,
    @SerializedFieldName("ename")
    val ename: String,
    @SerializedFieldName("mile_n")
    val mile_n: Long,
    @SerializedFieldName("ettscode")
    val ettscode: String,
    @SerializedFieldName("mebrkindcod")
    val mebrkindcod: String,
    @SerializedFieldName("ettscode_b")
    val ettscode_b: String,
    @SerializedFieldName("elteupdtknd_b")
    val elteupdtknd_b: String,
    @SerializedFieldName("ettscode_n")
    val ettscode_n: String,
    @SerializedFieldName("elteupdtknd_n")
    val elteupdtknd_n: String,
    @SerializedFieldName("ancdkindcod")
    val ancdkindcod: String,
    @SerializedFieldName("coin_n")
    val coin_n: Long,
    @SerializedFieldName("unique_cookie")
    val unique_cookie: String,
    @SerializedFieldName("letrlang")
    val letrlang: String,
    @SerializedFieldName("title")
    val title: String,
    @SerializedFieldName("ppt_n")
    val ppt_n: Long,
    @SerializedFieldName("pptnh_n")
    val pptnh_n: Long,
    @SerializedFieldName("ltm_n")
    val ltm_n: Long,
    @SerializedFieldName("ltmnh_n")
    val ltmnh_n: Long,
    @SerializedFieldName("ltmsts")
    val ltmsts: String,
    @SerializedFieldName("ltmstsnh")
    val ltmstsnh: String,
    @SerializedFieldName("neigh_ettscode")
    val neigh_ettscode: String,
    @SerializedFieldName("needppt_n")
    val needppt_n: Long,
    @SerializedFieldName("needpptnh_n")
    val needpptnh_n: Long
)
