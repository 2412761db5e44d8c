/*
 * Holds two optional lists of passenger items and checks whether either list has an item with
 * company code NH and the given card number.
 */
package jp.co.lanvelor.android.tabidachi.reservations

/**
 * 予約詳細画面搭乗者アイテムレスポンスクラス
 */
data class InternationalReservationDetailsPassengerItemResponse (
    val fqtv: List<PassengerItem>? = null,
    val fqts: List<PassengerItem>? = null
) {
    /**
     * fqtv、fqts のいずれかに会社コード "NH" で指定の会員番号を持つ項目があるか
     */
    fun hasAmcMember(amcNumber: String): Boolean {
        // A null list is skipped, so when both lists are null or neither matches, the method falls
        // through to false.
        fqtv?.let {
            val amcMemberInMileGroup = fqtv.any { it.companyCode == "NH" && amcNumber == it.cardNumber }
            if (amcMemberInMileGroup) {
                return true
            }
        }

        fqts?.let  {
            val amcMemberInMpsGroup =  fqts.any { it.companyCode == "NH" && amcNumber == it.cardNumber }
            if (amcMemberInMpsGroup) {
                return true
            }
        }

        return false
    }
}
