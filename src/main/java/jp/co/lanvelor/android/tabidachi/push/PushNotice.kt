/*
 * Models one received push notice that Gson builds from JSON and that is Serializable so it can
 * travel through Java serialization. Twelve strings describe the message and, when present, the
 * flight and passenger it concerns. Two mutable flags track whether it is new and unread. The
 * no-argument constructor sets every string to an empty string and both flags to false, so Gson,
 * which uses such a constructor when one exists, leaves absent keys at those defaults. isIRGLPush
 * sorts a notice by whether any flight field is filled.
 */
package jp.co.lanvelor.android.tabidachi.push

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * isNewNotice and isUnreadNotice are var and take part in equals and hashCode, so a notice must
 * not change them while it sits in a hash-based set or serves as a map key.
 */
class PushNotice(
    @SerializedName("title")
    val title: String,
    @SerializedName("body")
    val body: String,
    @SerializedName("appFlag")
    val appFlag: String,
    @SerializedName("amcNo")
    val amcNo: String,
    @SerializedName("flightDate")
    val flightDate: String,
    @SerializedName("flightNum")
    val flightNum: String,
    @SerializedName("diInfo")
    val diInfo: String,
    @SerializedName("pnrRecordLocator")
    val pnrRecordLocator: String,
    @SerializedName("paxFamilyName")
    val paxFamilyName: String,
    @SerializedName("paxFirstName")
    val paxFirstName: String,
    @SerializedName("link")
    val link: String,
    @SerializedName("receivedDateTime")
    val receivedDateTime: String,
    @SerializedName("isNewNotice")
    var isNewNotice: Boolean,
    @SerializedName("isUnreadNotice")
    var isUnreadNotice: Boolean
) : Serializable {
    // 全項目を空文字・falseで生成する引数無しコンストラクタ
    constructor(): this("", "", "", "", "", "", "", "", "", "", "",
        "", false, false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Requires the exact runtime class; a null other gives a null javaClass and returns false
        // here.
        if (PushNotice::class.java != other?.javaClass) return false
        val that = other as PushNotice
        if (title != that.title) return false
        if (body != that.body) return false
        if (appFlag != that.appFlag) return false
        if (amcNo != that.amcNo) return false
        if (flightDate != that.flightDate) return false
        if (flightNum != that.flightNum) return false
        if (diInfo != that.diInfo) return false
        if (pnrRecordLocator != that.pnrRecordLocator) return false
        if (paxFamilyName != that.paxFamilyName) return false
        if (paxFirstName != that.paxFirstName) return false
        if (link != that.link) return false
        if (receivedDateTime != that.receivedDateTime) return false
        if (isNewNotice != that.isNewNotice) return false

        return isUnreadNotice == that.isUnreadNotice
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + appFlag.hashCode()
        result = 31 * result + amcNo.hashCode()
        result = 31 * result + flightDate.hashCode()
        result = 31 * result + flightNum.hashCode()
        result = 31 * result + diInfo.hashCode()
        result = 31 * result + pnrRecordLocator.hashCode()
        result = 31 * result + paxFamilyName.hashCode()
        result = 31 * result + paxFirstName.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + receivedDateTime.hashCode()
        result = 31 * result + isNewNotice.hashCode()
        result = 31 * result + isUnreadNotice.hashCode()
        return result
    }

    // 便情報がすべて空ならSFDCのプッシュとみなす
    private fun isSFDCPush(): Boolean =
        flightDate.isEmpty()
                && flightNum.isEmpty()
                && diInfo.isEmpty()
                && pnrRecordLocator.isEmpty()

    /**
     * True when any of flightDate, flightNum, diInfo or pnrRecordLocator is non-empty, so a notice
     * with only flightNum set counts as IRGL, while one filling just amcNo and the names does not.
     */
    fun isIRGLPush(): Boolean = !isSFDCPush()

    /**
     * Strings are quoted, so an empty field shows as ''.
     */
    override fun toString(): String =
        "PushNotice(title='$title'" +
                ", body='$body'" +
                ", appFlag='$appFlag'" +
                ", amcNo='$amcNo'" +
                ", flightDate='$flightDate'" +
                ", flightNum='$flightNum'" +
                ", diInfo='$diInfo'" +
                ", pnrRecordLocator='$pnrRecordLocator'" +
                ", paxFamilyName='$paxFamilyName'" +
                ", paxFirstName='$paxFirstName'" +
                ", link='$link'" +
                ", receivedDateTime='$receivedDateTime'" +
                ", isNewNotice=$isNewNotice" +
                ", isUnreadNotice=$isUnreadNotice)"
}
