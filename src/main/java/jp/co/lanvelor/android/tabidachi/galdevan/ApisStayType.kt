/*
 * Lists the APIS stay choices with their label resources and turns a shown label back into its
 * constant.
 */
package jp.co.lanvelor.android.tabidachi.galdevan

import android.content.Context
import androidx.annotation.StringRes
import jp.co.lanvelor.android.tabidachi.R

enum class ApisStayType(@StringRes val stringId: Int) {
    STAY(R.string.online_checkin_apis_bottom_sheet_stay),
    TRANSIT(R.string.online_checkin_apis_bottom_sheet_transit);
    companion object {
        fun findByLabel(selectedItemPosition: String, context: Context): ApisStayType {
            for (value in values()) {
                if (context.getString(value.stringId) == selectedItemPosition) {
                    return  value
                }
            }
            // An unmatched label defaults to STAY rather than failing.
            return STAY
        }
    }
}
