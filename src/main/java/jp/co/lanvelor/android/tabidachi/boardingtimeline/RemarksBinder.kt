package jp.co.lanvelor.android.tabidachi.boardingtimeline

import jp.co.lanvelor.android.tabidachi.reservations.Remarks

// Binds one remark at the given position of a remarks list.
internal interface RemarksBinder {
    /**
     * index is this remark's position among listSize entries, so implementations can recognise the
     * first or last item.
     */
    fun bindRemarks(remarks: Remarks, index: Int, listSize: Int)
}
