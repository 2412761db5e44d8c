/*
 * Acts only when a drag ends: it converts the 0-100 progress into a position within a fixed
 * duration, sends seekTo, and updates the fragment's elapsedTime and labels.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.widget.SeekBar

class SeekBarSeekListener(
    private val duration: Int,
    private val fragment: MediaMetadataDialogFragment
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (seekBar == null) return
        // 進捗(0-100)を再生位置に換算
        val seekTime = (duration.toDouble() / 100 * seekBar.progress).toInt()
        fragment.seatRemoteControllerDelegate.seekTo(seekTime)
        fragment.elapsedTime = seekTime.toFloat()
        fragment.updateProgress()
    }
}
