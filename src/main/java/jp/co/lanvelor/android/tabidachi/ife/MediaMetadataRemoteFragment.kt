/*
 * Shows a bottom-sheet remote control for media playing on the seat, built from the media
 * metadata, child list and root category passed in the arguments. onCreateDialog binds the views
 * and fills the summary area for the category. It reads the seat controller once, then again on
 * each SEAT_REMOTE_CONTROLLER_INFO_CHANGED local broadcast, which resyncs the elapsed time and
 * duration. Between broadcasts, a one-second timer started in onResume and stopped in onPause
 * advances the local elapsed time while the seat reports playing. Button taps forward commands to
 * the seat controller or queue delegate. Rewind, forward and seeking also move the local elapsed
 * time at once, so the progress views follow without waiting for a broadcast.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.seatpairing.SeatMediaRemoteController
import aero.panasonic.inflight.services.seatpairing.SeatRemoteMediaQueueV1

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ScheduledExecutorWrapper

/**
 * Lifecycle order matters here. Dependencies are read in onCreate, and views and listeners are
 * wired in onCreateDialog. The timer only exists between onResume and onPause, and the broadcast
 * receiver is removed in onDismiss.
 */
open class MediaMetadataRemoteFragment : BottomSheetDialogFragment() {

    @BindView(R.id.play_button)
    lateinit var playButtonImageView: ImageView

    @BindView(R.id.pause_button)
    lateinit var pauseButtonImageView: ImageView

    @BindView(R.id.remaining_time)
    lateinit var remainingTimeTextView: TextView

    @BindView(R.id.summary_view_stub)
    lateinit var summaryViewStub: ViewStub

    @BindView(R.id.summary_view_holder_back_icon)
    lateinit var backImageView: ImageView

    @BindView(R.id.summary_view_holder_forward_icon)
    lateinit var forwardImageView: ImageView

    @BindView(R.id.skip_back_icon)
    lateinit var skipBackImageView: ImageView

    @BindView(R.id.skip_forward_icon)
    lateinit var skipForwardImageView: ImageView

    @BindView(R.id.elapsed_time_seek_bar)
    lateinit var elapsedTimeSeekBar: SeekBar

    @BindView(R.id.elapsed_time_text_view)
    lateinit var elapsedTimeTextView: TextView

    @BindView(R.id.repeat_none_area)
    lateinit var repeatNoneArea: LinearLayout

    @BindView(R.id.repeat_all_area)
    lateinit var repeatAllArea: LinearLayout

    @BindView(R.id.repeat_one_area)
    lateinit var repeatOneArea: LinearLayout

    @BindView(R.id.shuffle_active_area)
    lateinit var shuffleActiveArea: LinearLayout

    @BindView(R.id.shuffle_inactive_area)
    lateinit var shuffleInactiveArea: LinearLayout


    @BindView(R.id.language_button)
    lateinit var languageButton: TextView

    @BindView(R.id.volume_seek_bar)
    lateinit var volumeSeekBar: SeekBar

    /**
     * Playback position kept locally as a float. It is set from the seat's player info, moved by
     * button taps and seeks, and raised by one on each timer tick while playing. A rewind can push
     * it below zero, and updateProgressViews clamps that for display.
     */
    private var elapsedTime = 0f
    /**
     * Track length taken from player info. While it is 0, updateProgressViews returns early, so no
     * division by zero happens before any player info has arrived.
     */
    private var duration = 0

    private lateinit var ifeApi: MetadataFetcher
    private lateinit var seatRemoteControllerDelegate: SeatRemoteControl
    private lateinit var seatRemoteMediaQueueDelegate: RepeatShuffleController
    private lateinit var metadataServiceFacade: MetadataService2
    private lateinit var localBroadcastManager: LocalBroadcastManager
    private lateinit var mediaMetadataParser: MetadataParser
    /**
     * Assigned only when onCreateDialog gets past all three argument checks, which is why
     * onDismiss checks isInitialized before unregistering it.
     */
    private lateinit var receiver: BroadcastReceiver
    /**
     * Set by inflateSummaryView only for the movies, tv and music categories. Metadata callbacks
     * in updatePlayerInfo and loadMediaMetadata rebind or update it later.
     */
    lateinit var summaryViewHolder: MediaMetadataBinder
    /**
     * Obtained again in each onResume because onPause calls shutdownNow on the previous one, and a
     * shut-down executor accepts no new tasks.
     */
    private lateinit var executor: ScheduledThreadPoolExecutor
    private lateinit var scheduledThreadPoolExecutorWrapper: ScheduledExecutorWrapper
    private var repeatMode: SeatRemoteMediaQueueV1.RepeatModeType =
        SeatRemoteMediaQueueV1.RepeatModeType.NONE

    /**
     * Collects the seat delegates, metadata service, parser, broadcast manager and executor
     * source. onCreateDialog and onResume rely on these being set here first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = ANAApplication.appComponent(activity)
        appComponent.initialize()
        seatRemoteControllerDelegate = appComponent.seatRemoteControllerDelegate()
        metadataServiceFacade = appComponent.metadataServiceFacade()
        mediaMetadataParser = appComponent.mediaMetadataParser()
        localBroadcastManager = appComponent.localBroadcastManager()
        seatRemoteMediaQueueDelegate = appComponent.seatRemoteMediaQueueDelegate()
        ifeApi = appComponent.ifeApi()
        val serviceLocator = ANAApplication.serviceLocator(activity)
        scheduledThreadPoolExecutorWrapper = serviceLocator.scheduledThreadPoolExecutorWrapper
    }

    @OnClick(R.id.back10s_icon)
    fun didClickBack10sIcon() {
        seatRemoteControllerDelegate.rewind10s()
        // Moves the local position before the next broadcast arrives, so the views react at once.
        // Rewinding near the start can leave it negative, which displays as 0:00 with the
        // remaining time clamped.
        elapsedTime-=10
        updateProgressViews()
    }

    @OnClick(R.id.forward30s_icon)
    fun didClickForward30sIcon() {
        seatRemoteControllerDelegate.forward30s()
        elapsedTime+=30
        updateProgressViews()
    }

    @OnClick(R.id.play_button)
    fun didClickPlayButton() {
        seatRemoteControllerDelegate.play()
    }

    @OnClick(R.id.pause_button)
    fun didClickPauseButton() {
        seatRemoteControllerDelegate.pause()
    }

    @OnClick(R.id.skip_back_icon)
    fun didClickSkipBackIcon() {
        seatRemoteControllerDelegate.skipBack()
    }

    @OnClick(R.id.skip_forward_icon)
    fun didClickSkipForwardIcon() {
        seatRemoteControllerDelegate.skipForward()
    }

    /**
     * Repeat taps form a cycle: NONE goes to ALL, ALL to ONE, ONE back to NONE. Only the area for
     * the current mode is visible, so tapping it requests the next mode. The areas change only
     * when the repeat-mode listener reports back.
     */
    @OnClick(R.id.repeat_none_area)
    fun didClickRepeatNone() {
        seatRemoteMediaQueueDelegate.setRepeatMode(SeatRemoteMediaQueueV1.RepeatModeType.ALL)
    }

    @OnClick(R.id.repeat_all_area)
    fun didClickRepeatAll() {
        seatRemoteMediaQueueDelegate.setRepeatMode(SeatRemoteMediaQueueV1.RepeatModeType.ONE)
    }

    @OnClick(R.id.repeat_one_area)
    fun didClickRepeatOne() {
        seatRemoteMediaQueueDelegate.setRepeatMode(SeatRemoteMediaQueueV1.RepeatModeType.NONE)
    }

    /**
     * Shuffle toggles the same way: the visible active area turns shuffle off, and the inactive
     * area turns it on.
     */
    @OnClick(R.id.shuffle_active_area)
    fun didClickShuffleActive() {
        seatRemoteMediaQueueDelegate.setShuffle(false)
    }

    @OnClick(R.id.shuffle_inactive_area)
    fun didClickShuffleInactive() {
        seatRemoteMediaQueueDelegate.setShuffle(true)
    }

    @OnClick(R.id.close_icon)
    fun didClickCloseIcon() {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val bottomSheetDialog = BottomSheetDialog(context)
        val layoutInflater = LayoutInflater.from(context)
        val contentView = layoutInflater.inflate(R.layout.ife_remote, null, false)
        // Views must be bound to the inflated content before any helper below touches them,
        // including on the early-return paths.
        ButterKnife.bind(this, contentView)
        bottomSheetDialog.setContentView(contentView)
        addShowListener(bottomSheetDialog)
        // If any of the three arguments is missing, a bare dialog is returned. No summary,
        // controller reading, broadcast receiver or repeat and shuffle listeners are set up in
        // that case.
        val mediaMetadata = arguments?.getSerializable("MEDIA_METADATA") as? MediaMetadata
        mediaMetadata ?: return bottomSheetDialog

        val childMetadataList =
            arguments?.getSerializable("CHILD_MEDIA_METADATA_LIST") as? Array<ChildMediaMetadata>
        childMetadataList ?: return bottomSheetDialog

        val rootCategory = arguments?.getString("ROOT_CATEGORY")
        rootCategory ?: return bottomSheetDialog

        inflateSummaryView(rootCategory, mediaMetadata)
        setupLanguageButton(mediaMetadata, childMetadataList, rootCategory)
        // The controller can be null here, in which case the views stay at their defaults until
        // the receiver below finds one.
        val controller = seatRemoteControllerDelegate.seatMediaRemoteController()
        if (controller != null) {
            updatePlayerInfo(controller)
            updatePlaybackState(controller)
            // The seek listener captures the duration at this moment, so it is replaced on every
            // refresh to follow track changes.
            setElapsedSeekListener(controller.seatPlayerInfo.duration)
        }
        receiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val controller = seatRemoteControllerDelegate.seatMediaRemoteController()
                if (controller != null) {
                    updatePlayerInfo(controller)
                    updatePlaybackState(controller)
                    setElapsedSeekListener(controller.seatPlayerInfo.duration)
                }
            }
        }
        localBroadcastManager.registerReceiver(
            receiver,
            IntentFilter("SEAT_REMOTE_CONTROLLER_INFO_CHANGED")
        )
        setVolumeSeekListener()

        // Repeat and shuffle are wired only for music. Listener callbacks post their view updates
        // through runOnUiThread, whatever thread they arrive on. They are skipped once the
        // fragment has no activity.
        if (rootCategory == "music") {
            updateRepeatMode()
            seatRemoteMediaQueueDelegate.setRepeatModeListener {
                activity?.runOnUiThread {
                    updateRepeatMode()
                }
            }
            updateShuffleMode()
            seatRemoteMediaQueueDelegate.setShuffleModeListener {
                activity?.runOnUiThread {
                    updateShuffleMode()
                }
            }
        }
        return bottomSheetDialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Unregistering pairs with the registration in onCreateDialog. The anonymous receiver
        // refers back to this fragment, so leaving it registered would keep the fragment reachable
        // from the broadcast manager.
        super.onDismiss(dialog)

        // don't forget to unregister receiver
        if (::receiver.isInitialized) localBroadcastManager.unregisterReceiver(receiver)
    }

    override fun onPause() {
        super.onPause()
        executor.shutdownNow()
    }

    override fun onResume() {
        super.onResume()
        executor = scheduledThreadPoolExecutorWrapper.getExecutor()
        // The first tick comes after one second, then one every second. Each tick is posted to the
        // UI thread because it touches views. It counts only while the seat reports STATE_PLAYING,
        // so paused media does not advance. For example, five ticks while playing from 60 give 65,
        // until the next broadcast resyncs the value.
        executor.scheduleAtFixedRate({
            activity?.runOnUiThread {
                val controller = seatRemoteControllerDelegate.seatMediaRemoteController()
                if (controller != null) {
                    val playerInfo = controller.seatPlayerInfo
                    if (playerInfo.mediaPlaybackState == SeatMediaRemoteController.MediaPlaybackState.STATE_PLAYING) {
                        elapsedTime++
                        updateProgressViews()
                    }
                }
            }
        }, 1, 1, TimeUnit.SECONDS)
    }


    fun setElapsedSeekListener(trackDuration: Int) {
        elapsedTimeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar != null) {
                    // Seek bar progress is treated as a percentage of the track. With a duration
                    // of 3600 and progress 25, the new position is 3600 / 100 * 25 = 900. That
                    // value is sent to the seat and adopted locally.
                    val newPosition = ((trackDuration.toDouble()/100) * seekBar.progress).toInt()
                    seatRemoteControllerDelegate.seekTo(newPosition)
                    elapsedTime = newPosition.toFloat()
                    updateProgressViews()
                }
            }
        })
    }

    fun setVolumeSeekListener() {
        volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags are sent, so setting the progress from player info in
                // updatePlayerInfo does not echo a volume command back to the seat. The bar works
                // in steps of five: progress 12 sends volume 60, and updatePlayerInfo divides by
                // five the other way.
                if (fromUser) {
                    seatRemoteControllerDelegate.setVolume(progress * 5)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun addShowListener(bottomSheetDialog: BottomSheetDialog) {
        // Runs once the dialog is shown, when the design_bottom_sheet container exists. Forcing it
        // expanded shows the whole remote instead of a partly collapsed sheet.
        bottomSheetDialog.setOnShowListener { dialogInterface: DialogInterface ->
            val bottomSheetView = (dialogInterface as BottomSheetDialog).findViewById<View>(
                R.id.design_bottom_sheet
            )
            if (bottomSheetView is FrameLayout) {
                expandBottomSheet(bottomSheetView)
            }
        }
    }

    private fun updatePlaybackState(controller: SeatMediaRemoteController) {
        val playerInfo = controller.seatPlayerInfo
        // Playing shows the pause button, and paused or stopped shows play. Any other state leaves
        // both buttons as they were.
        when(playerInfo.mediaPlaybackState) {
            SeatMediaRemoteController.MediaPlaybackState.STATE_PLAYING -> {
                playButtonImageView.visibility = GONE
                pauseButtonImageView.visibility = VISIBLE
            }
            SeatMediaRemoteController.MediaPlaybackState.STATE_PAUSED -> {
                playButtonImageView.visibility = VISIBLE
                pauseButtonImageView.visibility = GONE
            }
            SeatMediaRemoteController.MediaPlaybackState.STATE_STOPPED -> {
                playButtonImageView.visibility = VISIBLE
                pauseButtonImageView.visibility = GONE
            }
            else -> {}
        }
    }

    private fun updatePlayerInfo(controller: SeatMediaRemoteController) {
        val playerInfo = controller.seatPlayerInfo
        // Player info replaces the local position and duration here, which is where drift from the
        // one-second timer gets corrected.
        if (playerInfo != null) {
            elapsedTime = playerInfo.mediaElapsedTime
            duration = playerInfo.duration
            updateProgressViews()
            volumeSeekBar.progress = playerInfo.volume.toInt() / 5

            val mediaUri = playerInfo.mediaUri

            // The callback binds the summary with metadata for what the seat is actually playing.
            // loadMediaMetadata then fetches that item's parent to update the summary further.
            metadataServiceFacade.loadMetadata(mediaUri, MediaMetadataCallbackAdapter(mediaMetadataParser) { nonNullMediaMetadata ->
                summaryViewHolder.bind(nonNullMediaMetadata)
                playerInfo.mediaUri?.let {
                    loadMediaMetadata(it)
                }
            })
        }
    }

    private fun updateRepeatMode() {
       repeatMode = seatRemoteMediaQueueDelegate.currentRepeatMode()
        // Exactly one of the three repeat areas is left visible, matching the mode, which is what
        // makes the click handlers above act as a cycle. A mode outside the three leaves
        // visibility unchanged.
        when(repeatMode) {
            SeatRemoteMediaQueueV1.RepeatModeType.NONE -> {
                repeatNoneArea.visibility = VISIBLE
                repeatAllArea.visibility = GONE
                repeatOneArea.visibility = GONE
            }
            SeatRemoteMediaQueueV1.RepeatModeType.ALL -> {
                repeatNoneArea.visibility = GONE
                repeatAllArea.visibility = VISIBLE
                repeatOneArea.visibility = GONE
            }
            SeatRemoteMediaQueueV1.RepeatModeType.ONE -> {
                repeatNoneArea.visibility = GONE
                repeatAllArea.visibility = GONE
                repeatOneArea.visibility = VISIBLE
            }
            else -> {}
        }
    }

    private fun updateShuffleMode() {
        if (seatRemoteMediaQueueDelegate.isShuffleEnabled()) {
            shuffleActiveArea.visibility = VISIBLE
            shuffleInactiveArea.visibility = GONE
        } else {
            shuffleActiveArea.visibility = GONE
            shuffleInactiveArea.visibility = VISIBLE
        }
    }

    private fun updateProgressViews() {
        if (duration == 0) return
        // Worked example with duration 300: elapsed 90 gives progress 30. The elapsed text shows
        // 90 formatted, and the remaining text shows 210 formatted.
        elapsedTimeSeekBar.progress = (elapsedTime / duration * 100).toInt()
        // The text shows 0:00 for a zero or negative position and the formatted position while it
        // lies inside the track. Once the position reaches or passes the end, the inner branch
        // yields null and the formatted duration is shown instead.
        elapsedTimeTextView.text = if (elapsedTime > 0) {
            if (elapsedTime < duration.toFloat()) {
                elapsedTime.toInt().formatTime()
            } else {
                null
            }
                ?: duration.formatTime()
        } else {
            "0:00"
        }
        // Clamped at 0 so a timer running past the end shows no negative remaining time: elapsed
        // 305 of 300 shows 0.
        val remainingTime = (duration-elapsedTime).toInt().let {
            if (it < 0) 0 else it
        }
        remainingTimeTextView.text = remainingTime.formatTime()
    }

    private fun inflateSummaryView(rootCategory: String, data: MediaMetadata) {
        // The category chooses both the stub layout and the holder type. Any other category
        // inflates nothing and leaves summaryViewHolder unset.
        when (rootCategory) {
            "movies" -> {
                summaryViewStub.layoutResource =
                    R.layout.ife_media_metadata_detail_fragment_movie_summary_view
                val movieHolder = MovieSummaryViewHolder(summaryViewStub.inflate())
                summaryViewHolder = movieHolder
                movieHolder.bind(data)
                updateSkipButtons(true)
            }
            "tv" -> {
                summaryViewStub.layoutResource = R.layout.ife_remote_fragment_video_summary_view
                val videoHolder = VideoRemoteSummaryViewHolder(summaryViewStub.inflate())
                summaryViewHolder = videoHolder
                videoHolder.bind(data)
                updateSkipButtons(true)
            }
            "music" -> {
                summaryViewStub.layoutResource = R.layout.ife_remote_fragment_audio_summary_view
                val audioHolder = AudioRemoteSummaryViewHolder(summaryViewStub.inflate())
                summaryViewHolder = audioHolder
                audioHolder.bind(data)
                updateSkipButtons(false)
            }
        }
    }

    private fun setupLanguageButton(mediaMetadata: MediaMetadata, childMetadataList: Array<ChildMediaMetadata>, rootCategory: String) {
        val args = arguments
        // Defaults to 0 when there are no arguments, and Bundle.getInt also returns 0 for a
        // missing key.
        val itemIndex = args?.getInt("ITEM_INDEX") ?: 0
        // Hands the same metadata, child list, category and index to the language picker. It shows
        // the picker on the parent fragment manager, then dismisses this remote.
        languageButton.setOnClickListener {
            val languageFragment = LanguageSelectionBottomSheetFragment()
            val languageFragmentArgs = Bundle()
            languageFragmentArgs.putSerializable("MEDIA_METADATA", mediaMetadata)
            languageFragmentArgs.putSerializable(
                "CHILD_MEDIA_METADATA_LIST",
                childMetadataList
            )
            languageFragmentArgs.putString("ROOT_CATEGORY", rootCategory)
            languageFragmentArgs.putInt("ITEM_INDEX", itemIndex)
            languageFragment.arguments = languageFragmentArgs
            languageFragment.show(parentFragmentManager, "LANGUAGE_SELECTION_BOTTOM_SHEET")
            dismiss()
        }
        // Music gets no language choice, so the button is hidden for it.
        if (rootCategory == "music") {
            languageButton.visibility = GONE
        } else {
            languageButton.visibility = VISIBLE
        }
    }

    /**
     * True, used for movies and tv, shows the summary's back and forward icons and hides the skip
     * icons. False, used for music, does the reverse.
     */
    private fun updateSkipButtons(videoSkipSupport: Boolean) {
        skipBackImageView.visibility = if (videoSkipSupport) GONE else VISIBLE
        backImageView.visibility = if (videoSkipSupport) VISIBLE else GONE
        forwardImageView.visibility = if (videoSkipSupport) VISIBLE else GONE
        skipForwardImageView.visibility = if (videoSkipSupport) GONE else VISIBLE
    }

    /**
     * Declared open so a subclass can replace the expansion. The base version sets the sheet's
     * behavior straight to expanded.
     */
    open fun expandBottomSheet(bottomSheet: FrameLayout) {
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Fetches the item for the URI, then, if the first result has a parent URI, fetches that
     * parent too. The parent goes to the summary holder only when the holder is a
     * MetadataUpdatableSummaryViewHolder. An empty result or a missing parent ends the chain with
     * no change.
     */
    fun loadMediaMetadata(mediaUri: String) {
        ifeApi.fetchMediaMetadata(listOf(mediaUri)) {
           val metadata = it.firstOrNull()
           metadata?.parentMediaUri?.let { parentMediaUri ->
               ifeApi.fetchMediaMetadata(listOf(parentMediaUri)) {
                   it.firstOrNull()?.let { parentMetadata ->
                       (summaryViewHolder as? MetadataUpdatableSummaryViewHolder)?.updateMetadata(parentMetadata)
                   }
               }
           }
        }
    }
}
