/*
 * Lists the APIS document choices, each tied to a label string resource, and turns a shown label
 * back into its constant.
 */
package jp.co.lanvelor.android.tabidachi.galdevan

import android.content.Context
import androidx.annotation.StringRes
import jp.co.lanvelor.android.tabidachi.R

enum class ApisDocumentType(@StringRes val stringId: Int) {
    ESTA(R.string.online_checkin_apis_bottom_sheet_neither),
    VISA(R.string.online_checkin_apis_bottom_sheet_visa),
    GREEN_CARD(R.string.online_checkin_apis_bottom_sheet_green_card);

    companion object {
        fun findByLabel(selectedItemPosition: String, context: Context): ApisDocumentType {
            for (value in values()) {
                if (context.getString(value.stringId) == selectedItemPosition) {
                    return  value
                }
            }
            // A label that matches no constant's localized text yields ESTA.
            return ESTA
        }
    }

}
