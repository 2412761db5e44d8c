/*
 * Shows a bottom sheet remote for the live TV channel playing on the seat, with the channel's
 * image and title, a volume bar and buttons to close or stop. onCreateDialog inflates and binds
 * the view, applies the channel passed in its arguments, takes the remote control delegate and
 * broadcast manager from the application component, and registers for seat player info changes.
 * Each such broadcast re-reads the seat volume into the bar, and user moves of the bar send a
 * volume back. The receiver is removed in onDestroyView.
 */
package jp.co.lanvelor.android.tabidachi.ife

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ife.utility.BroadcastIntentFilter

open class SkyLiveTvRemoteFragment : BottomSheetDialogFragment() {

    @BindView
    lateinit var imageDraweeView: SimpleDraweeView

    @BindView
    lateinit var titleTextView: TextView

    @BindView
    lateinit var volumeSeekBar: SeekBar

    private lateinit var localBroadcastManager: LocalBroadcastManager
    private lateinit var seatRemoteControllerDelegate: SeatRemoteControl

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            updateVolumeProgress()
        }
    }

    /**
     * A missing remote controller or player info counts as volume 0; for example, volume 47 gives
     * 9 steps, because the division result is truncated.
     */
    private fun updateVolumeProgress() {
        val volume = seatRemoteControllerDelegate.seatMediaRemoteController()?.seatPlayerInfo?.volume ?: 0f
        // シークバーの1目盛りは音量5に相当する
        volumeSeekBar.progress = (volume / 5).toInt()
    }

    /**
     * The URI from the channel is set first, and a bundled image replaces it when the title
     * contains one of three keywords, checked in order, so the first match wins.
     */
    fun bindChannel(channel: SkyLiveTvChannel) {
        imageDraweeView.setImageURI(channel.imageUri)
        titleTextView.text = channel.title
        if (channel.title.contains("Sport", ignoreCase = true)) {
            imageDraweeView.setActualImageResource(R.drawable.ife_sky_live_tv_sport24)
        } else if (channel.title.contains("CNN", ignoreCase = true)) {
            imageDraweeView.setActualImageResource(R.drawable.ife_sky_live_tv_cnn)
        } else if (channel.title.contains("NHK", ignoreCase = true)) {
            imageDraweeView.setActualImageResource(R.drawable.ife_sky_live_tv_nhk)
        }
    }

    fun setupVolumeSeekBar() {
        volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user moves are sent, so setting progress from updateVolumeProgress does not
                // echo a volume back; progress 9 sends 45.
                if (fromUser) {
                    seatRemoteControllerDelegate.setVolume(progress * 5)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
        })
    }

    @OnClick
    fun didClickCloseIcon() = dismiss()

    @OnClick
    fun didClickExitButton() {
        // Unlike the close icon, which only dismisses, this stops playback and hides the
        // activity's remote controller view.
        seatRemoteControllerDelegate.stopMedia()
        (activity as? IFEActivity)?.remoteControllerView()?.visibility = View.GONE
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog cannot be built without a context, so a detached fragment fails here at once.
        val context = context ?: throw NullPointerException()
        val dialog = BottomSheetDialog(context)
        val layoutInflater = LayoutInflater.from(context)
        val dialogView = layoutInflater.inflate(R.layout.ife_sky_live_tv_remote, null, false)
        // Bindings must exist before bindChannel and updateVolumeProgress touch the views below.
        ButterKnife.bind(this, dialogView)
        dialog.setContentView(dialogView)
        (arguments?.getSerializable("SKY_LIVE_TV_CHANNEL") as? SkyLiveTvChannel)?.also {
            bindChannel(it)
        }
        with (ANAApplication.getComponent(activity)) {
            // The delegate must be assigned before updateVolumeProgress reads it further down.
            seatRemoteControllerDelegate = seatRemoteControllerDelegate()
            localBroadcastManager = localBroadcastManager()
        }
        localBroadcastManager.registerReceiver(broadcastReceiver, BroadcastIntentFilter("SEAT_REMOTE_CONTROLLER_INFO_CHANGED"))
        updateVolumeProgress()
        setupVolumeSeekBar()
        return dialog
    }

    override fun onDestroyView() {
        // Pairs with the registration in onCreateDialog so that broadcasts no longer reach this
        // fragment's views.
        localBroadcastManager.unregisterReceiver(broadcastReceiver)
        super.onDestroyView()
    }
}
