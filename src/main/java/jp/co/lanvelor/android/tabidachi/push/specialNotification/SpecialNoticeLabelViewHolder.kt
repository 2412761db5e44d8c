/*
 * Keeps a label item's text view and layout, taken once from its binding when the holder is
 * constructed.
 */
package jp.co.lanvelor.android.tabidachi.push.specialNotification

import android.widget.LinearLayout
import android.widget.TextView

import app.binding.SpecialNoticeLabelItemBinding

class SpecialNoticeLabelViewHolder(binding: SpecialNoticeLabelItemBinding) {
    val labelTextView: TextView = binding.specialNoticeLabel
    val labelArea: LinearLayout = binding.itemLayout
}
