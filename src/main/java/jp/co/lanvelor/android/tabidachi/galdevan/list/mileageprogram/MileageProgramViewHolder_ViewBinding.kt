/*
 * Assigns MileageProgramViewHolder's two @BindView fields by hand, finding each view by id inside
 * the row view passed as source.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.list.mileageprogram

import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import jp.co.lanvelor.android.tabidachi.R

class `MileageProgramListAdapter$MileageProgramViewHolder_ViewBinding` @UiThread constructor(target: MileageProgramListAdapter.MileageProgramViewHolder, source: View) : Unbinder {
    private var target: MileageProgramListAdapter.MileageProgramViewHolder? = null

    init {
        this.target = target
        // findRequiredViewAsType fails when the id is missing or the view is not a TextView, and
        // the quoted field name identifies the field in that error.
        target.mileageProgramItemTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_mileage_program_item_text_view, "field 'mileageProgramItemTextView'", TextView::class.java)
        target.lineView = Utils.findRequiredView(source,R.id.online_checkin_mileage_program_item_line_view, "field 'lineView'")
    }

    override fun unbind() {
    }
}
