/*
 * Shows a bottom-sheet remote for the seat media player. It inflates a summary view chosen by root
 * category, mirrors position, volume, play state, repeat and shuffle, and forwards taps and
 * seek-bar moves to the seat controller delegates. A local broadcast makes it re-read the current
 * controller, and a one-second ticker advances the position between broadcasts while playing. The
 * ticker, the seek buttons, the broadcast and SeekBarSeekListener all write elapsedTime and
 * duration, which updateProgress renders. Collaborators come in onCreate, views and listeners are
 * wired in onCreateDialog, the ticker runs from onResume to onPause, and the receiver is
 * unregistered in onDismiss.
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
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.binding.IfeRemoteBinding
import app.binding.IfeRemoteFragmentBinding
import app.binding.IfeRemoteFragmentBinding2
import app.binding.MediaMetadataDetailBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R

import app.executor.ScheduledExecutorFactory

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Declared open, and expandBottomSheet is open too, so a subclass can replace how the sheet is
 * expanded.
 */
open class MediaMetadataDialogFragment : BottomSheetDialogFragment() {

    companion object

    private lateinit var mediaMetadataParser: MetadataParser
    private lateinit var receiver: BroadcastReceiver
    private lateinit var localBroadcastManager: LocalBroadcastManager
    private lateinit var executor: ScheduledThreadPoolExecutor
    /**
     * Playback position in the same unit as duration. It is internal so SeekBarSeekListener can
     * set it after a drag. It rises by 1 on each one-second tick while playing, moves by -10 and
     * +30 with the seek buttons, and is replaced on every broadcast.
     */
    internal var elapsedTime: Float = 0F
    /**
     * Total length read from the seat player. It stays 0 until a controller is read, and 0 makes
     * updateProgress return early rather than divide by it.
     */
    private var duration: Int = 0
    private lateinit var ifeApi: MetadataFetcher


    /**
     * Builds the ticker executor. A new executor is made on every onResume because a shut-down
     * executor cannot be restarted.
     */
    private lateinit var scheduledThreadPoolExecutorWrapper: ScheduledExecutorFactory

    // binding
    lateinit var summaryViewStub: ViewStub
    /**
     * These view fields are assigned only in bindViews, which onCreateDialog calls. Reading any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var elapsedTimeSeekBar: SeekBar
    lateinit var elapsedTimeTextView: TextView
    lateinit var remainingTimeTextView: TextView
    lateinit var shuffleActiveArea: LinearLayout
    lateinit var shuffleInactiveArea: LinearLayout
    lateinit var skipBackImageView: ImageView
    lateinit var skipForwardImageView: ImageView
    lateinit var backImageView: ImageView
    lateinit var forwardImageView: ImageView
    lateinit var repeatNoneArea: LinearLayout
    lateinit var repeatAllArea: LinearLayout
    lateinit var repeatOneArea: LinearLayout
    lateinit var playButtonImageView: ImageView
    lateinit var pauseButtonImageView: ImageView
    lateinit var closeButtonImageView: ImageView
    lateinit var volumeSeekBar: SeekBar
    lateinit var languageButton: TextView
    /**
     * Set only by bindSummaryView, and only for "movies", "tv" and "music". For any other category
     * it stays unset, which is why updateFromSeatInfo checks isInitialized first.
     */
    lateinit var summaryViewHolder: MediaMetadataListener

    // injection
    private lateinit var playbackService: SeatPairingManager
    /**
     * Internal so SeekBarSeekListener can send seekTo through it.
     */
    internal lateinit var seatRemoteControllerDelegate: SeatRemoteControl
    private lateinit var seatRemoteMediaQueueDelegate: RepeatShuffleController
    private lateinit var metadataServiceFacade: MetadataService2

    /**
     * Caches the last mode read by updateRepeatModeUi; it starts as NONE.
     */
    private var repeatMode: SeatRemoteMediaQueueV1.RepeatModeType = SeatRemoteMediaQueueV1.RepeatModeType.NONE

    /**
     * These helpers only send the request to the queue delegate. The visible areas change later,
     * when the delegate's change listeners fire; those listeners are registered for music in
     * onCreateDialog.
     */
    private fun setRepeatOne() = seatRemoteMediaQueueDelegate.setRepeatMode(SeatRemoteMediaQueueV1.RepeatModeType.ONE)
    private fun setRepeatAll() = seatRemoteMediaQueueDelegate.setRepeatMode(SeatRemoteMediaQueueV1.RepeatModeType.ALL)
    private fun setRepeatNone() = seatRemoteMediaQueueDelegate.setRepeatMode(SeatRemoteMediaQueueV1.RepeatModeType.NONE)
    private fun disableShuffle() = seatRemoteMediaQueueDelegate.setShuffleMode(false)
    private fun enableShuffle() = seatRemoteMediaQueueDelegate.setShuffleMode(true)

    // ===== 言語ボタン =====
    private fun bindLanguageButton(
        mediaMetadata: MediaMetadata,
        childMediaMetadataList: Array<ChildMediaMetadata>,
        rootCategory: String
    ) {
        // Passed unchanged to LanguageSelectionDialog. It is 0 when there are no arguments or no
        // such key.
        val itemIndex = arguments?.getInt("ITEM_INDEX") ?: 0
        languageButton.setOnClickListener {
            onLanguageButtonClick(mediaMetadata, childMediaMetadataList, rootCategory, itemIndex, it)
        }
        // Music has no language choice, so the button is hidden for that category alone.
        languageButton.visibility = if (rootCategory == "music") View.GONE else View.VISIBLE
    }

    /**
     * Hands the same metadata, child list, category and index this sheet received to
     * LanguageSelectionDialog. It then dismisses this sheet so only the new one remains.
     */
    private fun onLanguageButtonClick(
        mediaMetadata: MediaMetadata,
        childMediaMetadataList: Array<ChildMediaMetadata>,
        rootCategory: String,
        itemIndex: Int,
        view: View
    ) {
        val languageSelectionDialog = LanguageSelectionDialog()
        val bundle = Bundle().apply {
            putSerializable("MEDIA_METADATA", mediaMetadata)
            putSerializable("CHILD_MEDIA_METADATA_LIST", childMediaMetadataList)
            putString("ROOT_CATEGORY", rootCategory)
            putInt("ITEM_INDEX", itemIndex)
        }
        languageSelectionDialog.arguments = bundle
        languageSelectionDialog.show(parentFragmentManager, "LANGUAGE_SELECTION_BOTTOM_SHEET")
        this@MediaMetadataDialogFragment.dismiss()
    }

    // ===== 再生状態/リピートモードUI =====
    private fun updatePlaybackControls(seatMediaRemoteController: SeatMediaRemoteController) {
        // PLAYING shows the pause button, while PAUSED or STOPPED shows the play button. Any other
        // state leaves both buttons as they were.
        when (seatMediaRemoteController.seatPlayerInfo.mediaPlaybackState) {
            SeatMediaRemoteController.MediaPlaybackState.STATE_PLAYING -> {
                playButtonImageView.visibility = View.GONE
                pauseButtonImageView.visibility = View.VISIBLE
            }
            SeatMediaRemoteController.MediaPlaybackState.STATE_PAUSED, SeatMediaRemoteController.MediaPlaybackState.STATE_STOPPED -> {
                playButtonImageView.visibility = View.VISIBLE
                pauseButtonImageView.visibility = View.GONE
            }
            else -> {}
        }
    }

    private fun updateRepeatModeUi() {
        // Re-reads the delegate's current mode instead of using the listener's argument. Exactly
        // one of the three areas is left visible, and tapping it moves on to the next mode.
        repeatMode = seatRemoteMediaQueueDelegate.getRepeatMode()
        when (repeatMode) {
            SeatRemoteMediaQueueV1.RepeatModeType.NONE -> {
                repeatNoneArea.visibility = View.VISIBLE
                repeatAllArea.visibility = View.GONE
                repeatOneArea.visibility = View.GONE
            }
            SeatRemoteMediaQueueV1.RepeatModeType.ALL -> {
                repeatNoneArea.visibility = View.GONE
                repeatAllArea.visibility = View.VISIBLE
                repeatOneArea.visibility = View.GONE
            }
            SeatRemoteMediaQueueV1.RepeatModeType.ONE -> {
                repeatNoneArea.visibility = View.GONE
                repeatAllArea.visibility = View.GONE
                repeatOneArea.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * Movies and tv pass true, which shows the back and forward buttons that seek within the item.
     * Music passes false, which shows the previous and next track buttons.
     */
    private fun updateSeekModeUi(isBySeconds: Boolean) {
        skipBackImageView.visibility = if (isBySeconds) View.GONE else View.VISIBLE
        backImageView.visibility = if (isBySeconds) View.VISIBLE else View.GONE
        forwardImageView.visibility = if (isBySeconds) View.VISIBLE else View.GONE
        skipForwardImageView.visibility = if (isBySeconds) View.GONE else View.VISIBLE
    }

    // ===== シークバー/進捗 =====
    internal fun updateProgress() {
        // A duration of 0 means nothing is known yet, so the seek bar and labels are left
        // unchanged.
        if (duration == 0) return
        // Progress is a percentage of duration on the 0-100 scale that SeekBarSeekListener
        // converts back. For example, elapsedTime 45 with duration 180 gives 25.
        elapsedTimeSeekBar.progress = ((elapsedTime / duration) * 100).toInt()
        // Zero or negative elapsed time shows "0:00". Once elapsed reaches duration, the label is
        // capped at the duration, so 190 of 180 shows the clock for 180.
        elapsedTimeTextView.text = if (elapsedTime > 0) {
            (IfeTextFormatter.formatMinutesAsClock(elapsedTime.toInt())).takeIf { elapsedTime < duration }
                ?: (IfeTextFormatter.formatMinutesAsClock(duration))
        } else "0:00"
        // Remaining time is clamped at 0, so 190 of 180 shows the clock for 0 rather than a
        // negative value.
        remainingTimeTextView.text = IfeTextFormatter.formatMinutesAsClock((duration - elapsedTime).toInt().let { if (it > 0) it else 0 })
    }

    private fun updateFromSeatInfo(seatMediaRemoteController: SeatMediaRemoteController) {
        // If the controller has no player info, nothing is updated.
        seatMediaRemoteController.seatPlayerInfo?.let { seatPlayerInfo ->
            elapsedTime = seatPlayerInfo.getMediaElapsedTime()
            duration = seatPlayerInfo.getDuration()
            updateProgress()
            // Player volume is divided by 5 for the seek bar, so volume 50 gives progress 10.
            // setupVolumeListener multiplies by 5 on the way back.
            volumeSeekBar.progress = seatPlayerInfo.getVolume().toInt() / 5
            // メタデータ取得
            metadataServiceFacade.requestMediaMetadata(seatPlayerInfo.getMediaUri(), MediaMetadataListener2(mediaMetadataParser) { nonNullMediaMetadata ->
                if (::summaryViewHolder.isInitialized) summaryViewHolder.onMetadataSelected(nonNullMediaMetadata)
                // After the summary shows the current item, its parent is looked up so
                // ParentListCallback can add the artist and title.
                seatPlayerInfo.getMediaUri()?.let { fetchParentMetadata(it) }
            })
        }
    }

    /**
     * Mirrors the delegate's current shuffle flag. Exactly one of the two areas is visible, and
     * tapping it asks for the opposite state.
     */
    private fun updateShuffleUi() {
        if (seatRemoteMediaQueueDelegate.isShuffleMode()) {
            shuffleActiveArea.visibility = View.VISIBLE
            shuffleInactiveArea.visibility = View.GONE
        } else {
            shuffleActiveArea.visibility = View.GONE
            shuffleInactiveArea.visibility = View.VISIBLE
        }
    }

    /**
     * Inflates one of three layouts into the stub and wraps it in a matching summary view. A
     * ViewStub can be inflated only once, so this must run a single time per dialog. Any other
     * category inflates nothing and leaves summaryViewHolder unset.
     */
    private fun bindSummaryView(rootCategory: String, mediaMetadata: MediaMetadata) {
        when (rootCategory) {
            "movies" -> {
                summaryViewStub.layoutResource = R.layout.ife_media_metadata_detail_fragment_movie_summary_view
                val inflatedView = summaryViewStub.inflate()
                val binding = MediaMetadataDetailBinding.bind(inflatedView)

                summaryViewHolder = MediaMetadataDetailView(binding)
                summaryViewHolder.onMetadataSelected(mediaMetadata)
                updateSeekModeUi(isBySeconds = true)
            }
            "tv" -> {
                summaryViewStub.layoutResource = R.layout.ife_remote_fragment_video_summary_view
                val inflatedView = summaryViewStub.inflate()
                val binding = IfeRemoteFragmentBinding2.bind(inflatedView)

                summaryViewHolder = MajorCityViewHolder(binding)
                summaryViewHolder.onMetadataSelected(mediaMetadata)
                updateSeekModeUi(isBySeconds = true)
            }
            "music" -> {
                summaryViewStub.layoutResource = R.layout.ife_remote_fragment_audio_summary_view
                val inflatedView = summaryViewStub.inflate()
                val binding = IfeRemoteFragmentBinding.bind(inflatedView)

                summaryViewHolder = IfeRemoteNowPlayingView(binding)
                summaryViewHolder.onMetadataSelected(mediaMetadata)
                updateSeekModeUi(isBySeconds = false)
            }
        }
    }

    private fun onBottomSheetShown(dialog: DialogInterface) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        // design_bottom_sheet is the Material container inside BottomSheetDialog. If it is not
        // found, the sheet keeps its default state.
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        bottomSheet?.let { expandBottomSheet(it) }
    }

    open fun expandBottomSheet(bottomSheet: FrameLayout) {
        // Opens the sheet fully instead of stopping at its collapsed peek height.
        BottomSheetBehavior.from<FrameLayout?>(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
    }


    /**
     * Copies the binding's views into fields and attaches every click handler. onCreateDialog
     * calls it before anything else touches the views.
     */
    private fun bindViews(binding: IfeRemoteBinding) {
        summaryViewStub = binding.summaryViewStub
        elapsedTimeSeekBar = binding.seekBar
        elapsedTimeTextView = binding.elapsedTimeText
        remainingTimeTextView = binding.remainingTimeText
        shuffleActiveArea = binding.shuffleActiveArea
        shuffleInactiveArea = binding.shuffleInactiveArea
        skipBackImageView = binding.skipBackButton
        skipForwardImageView = binding.skipForwardButton
        backImageView = binding.remoteBackButton
        forwardImageView = binding.forwardButton
        repeatNoneArea = binding.repeatNoneArea
        repeatAllArea = binding.repeatAllArea
        repeatOneArea = binding.repeatOneArea
        playButtonImageView = binding.playButton
        pauseButtonImageView = binding.pauseButton
        volumeSeekBar = binding.volumeSeekBar
        languageButton = binding.languageButton
        closeButtonImageView = binding.remoteCloseButton

        closeButtonImageView.setOnClickListener { onCloseClick(it) }
        backImageView.setOnClickListener { onBackClick(it) }
        skipBackImageView.setOnClickListener { onSkipBackClick(it) }
        forwardImageView.setOnClickListener { onForwardClick(it) }
        skipForwardImageView.setOnClickListener { onSkipForwardClick(it) }
        playButtonImageView.setOnClickListener { onPlayClick(it) }
        pauseButtonImageView.setOnClickListener { onPauseClick(it) }
        repeatNoneArea.setOnClickListener { onRepeatNoneAreaClick(it) }
        repeatAllArea.setOnClickListener { onRepeatAllAreaClick(it) }
        repeatOneArea.setOnClickListener { onRepeatOneAreaClick(it) }
        shuffleActiveArea.setOnClickListener { onShuffleActiveAreaClick(it) }
        shuffleInactiveArea.setOnClickListener { onShuffleInactiveAreaClick(it) }
    }

    private fun onCloseClick(view: View) = dismissDialog()

    private fun onBackClick(view: View) = seekBackward()

    private fun onSkipBackClick(view: View) = skipPrevious()

    private fun onForwardClick(view: View) = seekForward()

    private fun onSkipForwardClick(view: View) = skipNext()

    private fun onPlayClick(view: View) = startPlayback()

    private fun onPauseClick(view: View) = pausePlayback()

    /**
     * The repeat areas form a cycle: tapping the visible NONE area asks for ALL, ALL asks for ONE,
     * and ONE asks for NONE.
     */
    private fun onRepeatNoneAreaClick(view: View) = setRepeatAll()

    private fun onRepeatAllAreaClick(view: View) = setRepeatOne()

    private fun onRepeatOneAreaClick(view: View) = setRepeatNone()

    private fun onShuffleActiveAreaClick(view: View) = disableShuffle()

    private fun onShuffleInactiveAreaClick(view: View) = enableShuffle()

    private fun onRepeatModeChanged(type: SeatRemoteMediaQueueV1.RepeatModeType) {
        // Views must only be touched on the UI thread, so the refresh is posted there. If no
        // activity is attached, the update is dropped.
        activity?.runOnUiThread { refreshRepeatModeUi() }
    }
    private fun refreshRepeatModeUi() = updateRepeatModeUi()

    /**
     * Registered as the shuffle-mode listener, so its flag is the new shuffle state. It refreshes
     * the shuffle areas.
     */
    private fun onPlayingStateChanged(isPlaying: Boolean) {
        activity?.runOnUiThread { refreshPlaybackUi() }
    }
    private fun refreshPlaybackUi() = updateShuffleUi()

    private fun onPositionTick() {
        // Runs on the executor thread once a second; only the UI work is posted to the main
        // thread.
        activity?.runOnUiThread { advancePositionIfPlaying() }
    }

    /**
     * Between broadcasts, adds one to elapsedTime per tick, but only while the controller reports
     * PLAYING. The next broadcast replaces this estimate with the player's value.
     */
    private fun advancePositionIfPlaying() {
        val controller = seatRemoteControllerDelegate.getController()
        if (controller != null && controller.seatPlayerInfo.mediaPlaybackState == SeatMediaRemoteController.MediaPlaybackState.STATE_PLAYING) {
            elapsedTime += 1f
            updateProgress()
        }
    }

    fun seekBackward() {
        seatRemoteControllerDelegate.skipBackward()
        // This is a local estimate of the skip; a later broadcast overwrites it with the player's
        // position. A result below 0 shows "0:00".
        elapsedTime -= 10f
        updateProgress()
    }

    fun seekForward() {
        seatRemoteControllerDelegate.skipForward()
        // Past the duration, the labels cap at the duration and at 0 remaining.
        elapsedTime += 30f
        updateProgress()
    }

    fun dismissDialog() = dismiss()

    fun pausePlayback() = seatRemoteControllerDelegate.pause()

    fun startPlayback() = seatRemoteControllerDelegate.play()

    fun skipPrevious() = seatRemoteControllerDelegate.playPrevious()

    fun skipNext() = seatRemoteControllerDelegate.playNext()

    fun attachSeekListener(duration: Int) {
        // Every broadcast replaces the previous listener, so a drag always converts with the
        // latest duration.
        elapsedTimeSeekBar.setOnSeekBarChangeListener(SeekBarSeekListener(duration, this@MediaMetadataDialogFragment))
    }

    fun fetchParentMetadata(mediaUri: String) {
        // Runs two lookups in sequence. The current item's metadata supplies parentMediaUri, which
        // is then fetched and passed to ParentListCallback. An empty result or a missing parent
        // ends the chain.
        ifeApi.fetchMediaMetadata(listOf(mediaUri)) { mediaMetadataList ->
            if (mediaMetadataList.isNotEmpty()) {
                val parentMediaUri = mediaMetadataList[0].parentMediaUri
                if (parentMediaUri != null) {
                    ifeApi.fetchMediaMetadata(listOf(parentMediaUri), ParentListCallback(this@MediaMetadataDialogFragment))
                }
            }
        }
    }

    private fun attachBottomSheetShowListener(bottomSheetDialog: BottomSheetDialog) {
        // Expansion is done on show, once the dialog's container exists.
        bottomSheetDialog.setOnShowListener { di -> onBottomSheetShown(di) }
    }

    fun setupVolumeListener() {
        volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags are sent. Progress set from updateFromSeatInfo therefore does
                // not echo a volume back to the player.
                if (fromUser) {
                    // シークバー1目盛り = 音量5
                    seatRemoteControllerDelegate.setVolume(progress * 5)
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every collaborator comes from the application's IFE container. onCreate runs before
        // onCreateDialog, which relies on all of them.
        val serviceContainer = ANAApplication.getIfeManager(activity)
        playbackService = serviceContainer.seatPairingServiceFacade
        seatRemoteControllerDelegate = serviceContainer.seatRemoteControllerDelegate
        metadataServiceFacade = serviceContainer.metadataServiceFacade
        mediaMetadataParser = serviceContainer.mediaMetadataParser
        localBroadcastManager = serviceContainer.localBroadcastManager
        seatRemoteMediaQueueDelegate = serviceContainer.seatRemoteMediaQueueDelegate
        ifeApi = serviceContainer.ifeApi

        scheduledThreadPoolExecutorWrapper = ANAApplication.getAppComponent(activity).scheduledExecutorFactory

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val binding = IfeRemoteBinding.inflate(layoutInflater)
        val root = binding.root
        bindViews(binding)

        bottomSheetDialog.setContentView(root)

        attachBottomSheetShowListener(bottomSheetDialog)

        // API 33 and above use the typed getSerializable; older versions cast, and a wrong type
        // yields null.
        val mediaMetadata: MediaMetadata? = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable("MEDIA_METADATA", MediaMetadata::class.java)
            } else {
                args.getSerializable("MEDIA_METADATA") as? MediaMetadata
            }
        }

        // A missing metadata object or child list gives a dialog whose buttons are wired, but with
        // no summary, receiver or initial state.
        if (mediaMetadata == null) {
            return bottomSheetDialog
        }

        val childMediaMetadataList: Array<ChildMediaMetadata>? = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable("CHILD_MEDIA_METADATA_LIST", Array<ChildMediaMetadata>::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable("CHILD_MEDIA_METADATA_LIST") as? Array<ChildMediaMetadata>
            }
        }

        if (childMediaMetadataList == null) {
            return bottomSheetDialog
        }


        // A null category likewise skips the summary, language button, receiver and volume
        // listener.
        val rootCategory = arguments?.getString("ROOT_CATEGORY")

        rootCategory?.let { category ->
            bindSummaryView(category, mediaMetadata)


            bindLanguageButton(mediaMetadata, childMediaMetadataList, category)

            // Reads the initial state now rather than waiting for the first broadcast. With no
            // controller, the views stay as inflated until a broadcast arrives.
            val controller = seatRemoteControllerDelegate.getController()
            controller?.let {
                updateFromSeatInfo(it)
                updatePlaybackControls(it)
                attachSeekListener(it.seatPlayerInfo.getDuration())
            }

            // Each broadcast repeats the same three steps as the initial read, using whatever
            // controller is current.
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val updatedController = seatRemoteControllerDelegate.getController()
                    updatedController?.let {
                        updateFromSeatInfo(it)
                        updatePlaybackControls(it)
                        attachSeekListener(it.seatPlayerInfo.getDuration())
                    }
                }
            }
            // ブロードキャストレシーバの登録 (LocalBroadcastManager)
            localBroadcastManager.registerReceiver(
                receiver, IntentFilter("SEAT_REMOTE_CONTROLLER_INFO_CHANGED")
            )

            setupVolumeListener()
            // Repeat and shuffle are shown and listened to only for music.
            if (category == "music") {
                updateRepeatModeUi()
                seatRemoteMediaQueueDelegate.setRepeatModeChangeListener { mode -> onRepeatModeChanged(mode) }
                updateShuffleUi()
                seatRemoteMediaQueueDelegate.setShuffleModeChangeListener { shuffle -> onPlayingStateChanged(shuffle) }
            }
        }
        return bottomSheetDialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The receiver exists only if onCreateDialog reached the category block, hence the check.
        if (::receiver.isInitialized) localBroadcastManager.unregisterReceiver(receiver)
    }

    override fun onPause() {
        super.onPause()
        // Stops the ticker while the fragment is not resumed; shutdownNow also interrupts a tick
        // that is already running.
        executor.shutdownNow()
    }

    override fun onResume() {
        super.onResume()
        // The first tick comes one second after resume and then one every second.
        executor = scheduledThreadPoolExecutorWrapper.createScheduledExecutor()
        executor.scheduleAtFixedRate({ onPositionTick() }, 1, 1, TimeUnit.SECONDS)
    }
}
