package jp.co.lanvelor.android.tabidachi.galdevan.iatcicheckin

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.galdevan.validation.BaseViewBinder
import butterknife.BindView

/**
 * Holds the views of the seat area inside a module. Reading an unbound lateinit field throws
 * instead of returning null.
 */
class SeatInsideModuleViewHolder(view: View) : BaseViewBinder(view) {

    @BindView
    lateinit var seatUnregisteredLabel: LinearLayout
    @BindView
    lateinit var seatAreaFlightNumberTextView: TextView
    @BindView
    lateinit var seatNumberTextView: TextView
    @BindView
    lateinit var compartmentClassTextView: TextView
    @BindView
    lateinit var seatButton: Button
    @BindView
    lateinit var blankView: View
    @BindView
    lateinit var canNotChangeSeatTextView: TextView
}
