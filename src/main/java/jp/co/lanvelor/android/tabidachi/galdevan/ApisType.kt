/*
 * Names the APIS travel cases and parses their string form.
 */
package jp.co.lanvelor.android.tabidachi.galdevan

enum class ApisType {
    TO_USA,
    TO_CANADA,
    FROM_USA,
    OPTIONAL_RDN,


    OPTIONAL_KTN,;

    companion object {


        /**
         * Unknown or differently cased strings fall back to TO_USA instead of throwing, unlike
         * valueOf.
         */
        fun parse(apisTypeString: String): ApisType = when (apisTypeString) {
            "TO_USA" -> TO_USA
            "TO_CANADA" -> TO_CANADA
            "FROM_USA" -> FROM_USA
            "OPTIONAL_KTN" -> OPTIONAL_KTN
            "OPTIONAL_RDN" -> OPTIONAL_RDN
            else -> TO_USA
        }
    }

}
