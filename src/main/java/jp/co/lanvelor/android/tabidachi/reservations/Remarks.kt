/*
 * Holds the remark texts of one flight as a serializable value. Every field defaults to an empty
 * string, and toString prints all five fields by name.
 */
package jp.co.lanvelor.android.tabidachi.reservations

import java.io.Serializable

data class Remarks(val remarks: String = "", val depCondition: String = "", val arrCondition: String = "", val detailRemarks: String = "", val boardingGateChange: String = "") : Serializable {
    override fun toString(): String {
        return "Remarks(remarks='$remarks', depCondition='$depCondition', arrCondition='$arrCondition', detailRemarks='$detailRemarks', boardingGateChange='$boardingGateChange')"
    }
}
