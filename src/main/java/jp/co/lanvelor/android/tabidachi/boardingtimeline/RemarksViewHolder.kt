/*
 * Fills one segment's remarks block from a Remarks value. It shows the flight label only when
 * several segments are listed, hides each empty text field, and shows the spacer after a field
 * only when a later field has text. It hides the bottom spacer for the last segment.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

import android.content.Context
import android.view.View
import android.widget.TextView
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.reservations.Remarks
import app.binding.DomesticRemarksInformationBinding

class RemarksViewHolder(binding: DomesticRemarksInformationBinding) : RemarksBinder {
  private val context: Context = binding.root.context
  private val flightNumberText: TextView = binding.flightNumber
  private val remarksText: TextView = binding.remarksText
  private val detailRemarksText: TextView = binding.detailRemarksText
  private val boardingGateChangeText: TextView = binding.boardingGateChangeText
  private val blankView: View = binding.blankView
  private val remarksBlankView: View = binding.remarksBlankView
  private val detailRemarksBlankView: View = binding.detailRemarksBlankView

  /**
   * index is the zero-based segment position and listSize the segment count. With listSize 1,
   * index 0 is both the only and the last segment, so both the flight label and the bottom spacer
   * are hidden.
   */
  override fun bindRemarks(remarks: Remarks, index: Int, listSize: Int) {
    // セグメントが複数の場合だけ便名を表示する
    if (listSize == 1) {
      flightNumberText.visibility = View.GONE
    } else {
      flightNumberText.visibility = View.VISIBLE
      // The label number is one-based, so index 0 of three segments gets 1 and index 2 gets 3.
      val flightNumberTextString = context.getString(
        R.string.international_boarding_timeline_remarks_flight,
        (index + 1)
      )
      flightNumberText.text = flightNumberTextString
    }

    // 備考
    if (remarks.remarks.isEmpty()) {
      remarksText.visibility = View.GONE
      remarksBlankView.visibility = View.GONE
    } else {
      remarksText.text = remarks.remarks
      // This spacer only separates the remarks from a following field, so it is gone when remarks
      // is the only non-empty text.
      remarksBlankView.visibility =
        if (remarks.detailRemarks.isEmpty() && remarks.boardingGateChange.isEmpty()) View.GONE else View.VISIBLE
    }

    // 備考詳細
    if (remarks.detailRemarks.isEmpty()) {
      detailRemarksText.visibility = View.GONE
      detailRemarksBlankView.visibility = View.GONE
    } else {
      detailRemarksText.text = remarks.detailRemarks
      // Only the gate-change text can follow the detail remarks, so that field alone decides this
      // spacer.
      detailRemarksBlankView.visibility =
        if (remarks.boardingGateChange.isEmpty()) View.GONE else View.VISIBLE
    }

    // 搭乗口変更情報
    if (remarks.boardingGateChange.isEmpty()) {
      boardingGateChangeText.visibility = View.GONE
    } else {
      boardingGateChangeText.text = remarks.boardingGateChange
    }

    // 最後のセグメントの場合は下の余白を非表示にする
    blankView.visibility =
      if (index == listSize - 1) View.GONE else View.VISIBLE
  }
}
