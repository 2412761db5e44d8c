/*
 * Holds one device registration payload for Gson to turn into JSON: five required app and device
 * strings, eight optional booking, flight, passenger and membership identifiers, and an optional
 * permission list. Every field is private, so Gson reads them by reflection under their
 * @SerializedName keys. Apart from that, only this class's own equals, hashCode and toString read
 * them. Those three methods each walk the same fourteen fields in declaration order, so value
 * equality covers the whole payload.
 */
package jp.co.lanvelor.android.tabidachi.push

import com.google.gson.annotations.SerializedName

/**
 * The eight leading identifiers and permissionInfoList may be null, while the five app fields from
 * deviceId to appOsVersion must always be given.
 */
class DeviceInfoRequest(
    @SerializedName("ceCarrierCode")
    private val ceCarrierCode: String?,
    @SerializedName("ceMemberNum")
    private val ceMemberNum: String?,
    @SerializedName("pnrrl")
    private val pnrRecordLocator: String?,
    @SerializedName("flightDate")
    private val flightDate: String?,
    @SerializedName("flightCarrierCode")
    private val flightCarrierCode: String?,
    @SerializedName("flightNum")
    private val flightNum: String?,
    @SerializedName("paxFamilyName")
    private val paxFamilyName: String?,
    @SerializedName("paxFirstName")
    private val paxFirstName: String?,
    @SerializedName("deviceId")
    private val deviceId: String,
    @SerializedName("appType")
    private val appType: String,
    @SerializedName("appLang")
    private val appLang: String,
    @SerializedName("appOs")
    private val appOs: String,
    @SerializedName("appOsVersion")
    private val appOsVersion: String,
    @SerializedName("permissionInfoList")
    private val permissionInfoList: List<PermissionInfoListRequest>?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this is-check admits no subclass and equality stays symmetric.
        if (other !is DeviceInfoRequest) return false

        if (ceCarrierCode != other.ceCarrierCode) return false
        if (ceMemberNum != other.ceMemberNum) return false
        if (pnrRecordLocator != other.pnrRecordLocator) return false
        if (flightDate != other.flightDate) return false
        if (flightCarrierCode != other.flightCarrierCode) return false
        if (flightNum != other.flightNum) return false
        if (paxFamilyName != other.paxFamilyName) return false
        if (paxFirstName != other.paxFirstName) return false
        if (deviceId != other.deviceId) return false
        if (appType != other.appType) return false
        if (appLang != other.appLang) return false
        if (appOs != other.appOs) return false
        if (appOsVersion != other.appOsVersion) return false
        // List equality compares sizes, then each element in order through the element type's own
        // equals.
        if (permissionInfoList != other.permissionInfoList) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0. With all eight leading identifiers null, result is still 0 when
        // deviceId is folded in, so only the app fields and the permission list move the hash.
        var result = ceCarrierCode?.hashCode() ?: 0
        result = 31 * result + (ceMemberNum?.hashCode() ?: 0)
        result = 31 * result + (pnrRecordLocator?.hashCode() ?: 0)
        result = 31 * result + (flightDate?.hashCode() ?: 0)
        result = 31 * result + (flightCarrierCode?.hashCode() ?: 0)
        result = 31 * result + (flightNum?.hashCode() ?: 0)
        result = 31 * result + (paxFamilyName?.hashCode() ?: 0)
        result = 31 * result + (paxFirstName?.hashCode() ?: 0)
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + appType.hashCode()
        result = 31 * result + appLang.hashCode()
        result = 31 * result + appOs.hashCode()
        result = 31 * result + appOsVersion.hashCode()
        result = 31 * result + (permissionInfoList?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels the locator pnrrl, its JSON key, rather than its property name, and prints null
     * fields as null.
     */
    override fun toString(): String =
        "DeviceInfoRequest(ceCarrierCode=$ceCarrierCode" +
                ", ceMemberNum=$ceMemberNum" +
                ", pnrrl=$pnrRecordLocator" +
                ", flightDate=$flightDate" +
                ", flightCarrierCode=$flightCarrierCode" +
                ", flightNum=$flightNum" +
                ", paxFamilyName=$paxFamilyName" +
                ", paxFirstName=$paxFirstName" +
                ", deviceId=$deviceId" +
                ", appType=$appType" +
                ", appLang=$appLang" +
                ", appOs=$appOs" +
                ", appOsVersion=$appOsVersion" +
                ", permissionInfoList=$permissionInfoList)"
}
