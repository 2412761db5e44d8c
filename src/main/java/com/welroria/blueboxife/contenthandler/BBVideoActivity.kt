/*
 * Plays one protected video in a full-screen ExoPlayer and records what happens during playback as
 * play log reports. onCreate reads the URL, licence URL and locale from the intent, then builds
 * the player with a Widevine DRM session manager, then the headphone dialog, then BBPaPause. Each
 * later step looks the player up from the PlayerView, so that order must hold. Play, pause, seek,
 * error, end, background and headphone events share one open report, currentReport: endEvent
 * stamps its end time and files it, instantEvent files it at once, and both then clear it.
 * hasEnded makes sure only one EndedReport is ever created, and userPlaying keeps the user's play
 * or pause choice so it can be restored after forced pauses.
 */
package com.welroria.blueboxife.contenthandler

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.AlarmClock.EXTRA_MESSAGE
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.welroria.blueboxife.BBBaseActivity
import jp.co.lanvelor.android.tabidachi.R
import com.welroria.blueboxife.util.BBAudioPlugReceiver
import com.welroria.blueboxife.util.BBExitActivity
import com.welroria.blueboxife.util.BBOptions
import com.welroria.blueboxife.util.BBSubDubSelector
import com.welroria.blueboxife.util.BBVideoOptions
import com.welroria.blueboxife.util.DrmEventListener
import com.welroria.blueboxife.util.SubsDubsInterface
import com.welroria.blueboxife.util.returnTimeString
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.PlaybackException as ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.drm.FrameworkCryptoConfig as FrameworkMediaCrypto
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import com.welroria.blueboxife.util.exoplayeroverride.DefaultDrmSessionManager
import com.welroria.blueboxife.util.exoplayeroverride.HttpMediaDrmCallback
import com.welroria.blueboxife.util.playlog.BBPlaylogManager
import com.welroria.blueboxife.util.playlog.BBReport
import com.welroria.blueboxife.util.playlog.BBReportTypes

import java.util.Locale
import java.util.logging.Logger

/**
 * Implements SubsDubsInterface. Its overrides pass language choices to BBVideoOptions and show or
 * hide the subtitles/dubs button.
 */
class BBVideoActivity : BBBaseActivity(), SubsDubsInterface {
    private var videoUrl = ""
    /**
     * Stays empty when the intent has no "LicenseURL" extra.
     */
    private var licenseUrl = ""
    private var audioManager: AudioManager? = null
    private var audioPlugReceiver: BBAudioPlugReceiver? = null
    /**
     * Lets onResume skip the resume that directly follows onCreate.
     */
    var firstRun = true
    /**
     * Holds the last play/pause choice. The headphone dialog and onPause stop playback without
     * changing it, so replugging headphones or resuming brings back this choice rather than
     * forcing play.
     */
    var userPlaying = true
    /**
     * Together with periodSubDubRefreshed, limits refreshSubsDubs to the first track change and to
     * changes of period index.
     */
    var currentKnownPeriod = 0
    /**
     * Set by whichever path first creates an EndedReport; every such path checks it first.
     */
    var hasEnded = false
    private var papause: BBPaPause? = null
    private var drmSessionManager: DefaultDrmSessionManager<FrameworkMediaCrypto>? = null
    var periodSubDubRefreshed = false
    /**
     * The report currently open. It is null after endEvent or instantEvent until the next event
     * assigns one.
     */
    var currentReport: BBReport.BaseReport? = null
    var audioLanguageArray = ArrayList<String>()
    var subtitleLanguageArray = ArrayList<String>()
    private lateinit var audioDialog: LinearLayout
    private lateinit var subsDubsSelector: BBSubDubSelector
    /**
     * Must run after setContentView. The cancel button files an EndedReport at once if none exists
     * yet, then finishes the activity.
     */
    private fun createHeadPhoneDialog() {
        audioDialog = findViewById(R.id.headphoneDialog)!!
        btnCancel = findViewById(R.id.btnCancel)!!
        try {
            // A missing resource or view only logs a warning; the text then stays visible.
            if (!resources.getBoolean(R.bool.bb_show_headphone_text)) findViewById<TextView>(R.id.txtConnectHeadphones)!!.visibility =
                View.GONE
        } catch (e: Exception) {
            LOG.warning("Could not change visibility on txtConnectHeadphones")
        }
        btnCancel.setOnClickListener {
            if (!hasEnded) {
                hasEnded = true
                currentReport = BBReport.EndedReport(returnTimeString(), "Returned to home from headphone dialog")
                instantEvent()
            }
            finish()
        }
    }

    /**
     * Seeks back 500 ms, then forward 1000 ms from the new position, for a net gain of 500 ms. For
     * example, 10000 ms becomes 9500 ms and then 10500 ms. Each seekTo also reaches
     * onPositionDiscontinuity as a seek, so each seek files a SeekingReport.
     */
    private fun forceVideoFix(player: ExoPlayer) {
        player.seekTo(player.currentPosition - 500)
        player.seekTo(player.currentPosition + 1000)
    }

    /**
     * Picks DASH when "mpd" appears anywhere in the URL, including the query, and a progressive
     * source otherwise. Both use drmSessionManager!!, so setupVideoPlayer must assign it before
     * this runs.
     */
    private fun handleVideoURL(player: ExoPlayer, url: String) {
        val userAgent = Util.getUserAgent(this.applicationContext, "bbcontenthandlerlib")
        // Both factories share the singleton bandwidth meter and a user agent built from the
        // "bbcontenthandlerlib" label.
        val dataSourceFactory = DefaultDataSourceFactory(this.applicationContext, userAgent, DefaultBandwidthMeter.getSingletonInstance(this.applicationContext))
        if (url.contains("mpd")) {
            val dashMediaSource = DashMediaSource.Factory(DefaultDashChunkSource.Factory(dataSourceFactory), dataSourceFactory)
                .setDrmSessionManagerProvider { drmSessionManager!! }.createMediaSource(MediaItem.fromUri(Uri.parse(url)))
            player.prepare(dashMediaSource)
        } else {
            val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
                .setDrmSessionManagerProvider { drmSessionManager!! }.createMediaSource(MediaItem.fromUri(Uri.parse(url)))
            player.prepare(videoSource)
        }
    }

    private fun hideSpinner() {
        findViewById<LinearLayout>(R.id.bbVideoLoadingSpinner)!!.visibility = View.GONE
    }

    private fun hideSubsDubs() {
        // Also used by the panel's own click listener and by the bbSubsDubsBack button.
        findViewById<ConstraintLayout>(R.id.videoSettingsPanel)!!.visibility = View.GONE
    }

    /**
     * Rebuilds both language lists from the player's current track groups. Each group is classed
     * only by its first format's container MIME type: containing "audio" or "text". A null MIME
     * type turns into "null", which matches neither, so that group is skipped.
     */
    private fun refreshSubsDubs() {
        audioLanguageArray = ArrayList()
        subtitleLanguageArray = ArrayList()
        // The view's player is the ExoPlayer attached in setupVideoPlayer, so this cast holds.
        val player = findViewById<PlayerView>(R.id.exoplayerView)!!.player as ExoPlayer
        for (i in 0 until player.currentTrackGroups.length) {
            if (player.currentTrackGroups[i].getFormat(0).containerMimeType.toString().contains("audio")) {
                if (player.currentTrackGroups[i].getFormat(0).language != null) audioLanguageArray.add(player.currentTrackGroups[i].getFormat(0).language!!)
                // An audio language is passed on as the default only while the shared
                // trackSelector has no preferred audio language. An existing preference is never
                // overwritten here.
                if (BBVideoOptions.trackSelector.parameters.preferredAudioLanguages.isEmpty()) {
                    if (player.currentTrackGroups[i].getFormat(0).language != null) BBVideoOptions.updateAudioLanguage(player.currentTrackGroups[i].getFormat(0).language!!)
                }
            } else if (player.currentTrackGroups[i].getFormat(0).containerMimeType.toString().contains("text")) {
                if (player.currentTrackGroups[i].getFormat(0).language != null) subtitleLanguageArray.add(player.currentTrackGroups[i].getFormat(0).language!!)
                val preferredLanguage = player.currentTrackGroups[i].getFormat(0).language
            }
        }
        // The lists are handed over even when empty.
        subsDubsSelector.setupAudioSelection(audioLanguageArray)
        subsDubsSelector.setupSubSelection(subtitleLanguageArray)
    }

    /**
     * Posted to the UI thread, because onResume also calls it after returning from the background.
     * Any failure is only printed.
     */
    private fun setDecoration() {
        runOnUiThread(Runnable {
            try {
                val decorView = window.decorView
                decorView.systemUiVisibility = 8
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Pairs with onStop, which unregisters the receiver and nulls it. That is why onResume calls
     * this again. Unplugging closes the open report, opens a "Headphones Removed" PauseReport and
     * shows the blocking dialog; plugging back hides it.
     */
    private fun setupAudioPlugReceiver() {
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioPlugReceiver = BBAudioPlugReceiver { plugged ->
            if (plugged) {
                turnOffHeadPhoneDialog()
            } else {
                endEvent()
                currentReport = BBReport.PauseReport(returnTimeString(),returnTimeString(),"Headphones Removed")
                turnOnHeadPhoneDialog()
            }
        }
        registerReceiver(audioPlugReceiver, IntentFilter(Intent.ACTION_HEADSET_PLUG))
        // With no wired headset at setup, userPlaying becomes false. Plugging in later then
        // restores a paused player, and the user has to press play.
        if (audioManager != null && !audioManager!!.isWiredHeadsetOn) {
            userPause()

        }
    }

    /**
     * Builds the DRM session manager first, because handleVideoURL at the end reads
     * drmSessionManager. Listeners and buttons are wired before the media is prepared.
     */
    private fun setupVideoPlayer() {
        val newWidevineInstance = DefaultDrmSessionManager.newWidevineInstance<FrameworkMediaCrypto>(
            HttpMediaDrmCallback(licenseUrl, true,
                DefaultHttpDataSource.Factory().setUserAgent(
                    Util.getUserAgent(this.applicationContext,
                        "bbcontenthandlerlib"))), null)
        drmSessionManager = newWidevineInstance
        // Handler() binds to the calling thread's looper, which is the main thread here, since
        // onCreate calls this method.
        newWidevineInstance.addListener(Handler(), object : DrmEventListener {
            override fun onDrmSessionManagerError(e: Exception?) {
                if (e != null) e.printStackTrace()
                // On an unprovisioned device the error is only flagged in BBOptions, with no
                // toast.
                if (!BBOptions.deviceProvisioned) {
                    BBOptions.displayProvisionContentError = true
                } else {
                    val toast = Toast.makeText(this@BBVideoActivity, getString(R.string.bb_drm_error_001), Toast.LENGTH_LONG)
                    toast.show()
                    toast.show()
                }
            }
        })
        // The renderer extension mode and the track selector come from the shared BBVideoOptions.
        // Language choices made through BBVideoOptions therefore reach this player.
        val player = ExoPlayer.Builder(this, DefaultRenderersFactory(this).setExtensionRendererMode(BBVideoOptions.extendedRendererMode)).setTrackSelector(BBVideoOptions.trackSelector).build()
        // A PlayReport is open from the start. It is closed by the first event that calls
        // endEvent.
        currentReport = BBReport.PlayReport(returnTimeString(), returnTimeString(), "-1")
        player.addListener(object : Player.Listener {
            // Closes the open report and files an ErrorReport with the cause message, which reads
            // "null" when there is no cause. The EndedReport set here is not filed directly:
            // onBackPressed's endEvent files it, and hasEnded then stops a second "User Ended"
            // report.
            override fun onPlayerError(e: ExoPlaybackException) {
                endEvent()
                currentReport = BBReport.ErrorReport(returnTimeString(), e?.cause?.message.toString())
                instantEvent()
                if (!hasEnded) {
                    hasEnded = true
                    currentReport = BBReport.EndedReport(returnTimeString(), "Ended due to error")
                }
                LOG.severe(e?.cause?.message)
                onBackPressed()
            }

            // The spinner is hidden at the first ready state and is only shown again by a new
            // onCreate.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    endEvent()
                    if (!hasEnded) {
                        currentReport = BBReport.EndedReport(returnTimeString(), "Item Reached End")
                        hasEnded = true
                        instantEvent()
                    }
                    onBackPressed()
                } else if (playbackState == Player.STATE_READY) {
                    hideSpinner()
                }
            }

            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                // Only seeks are logged. Afterwards currentReport is null, so the next play or
                // pause tap opens a new report, because null never equals PLAY or PAUSE.
                if (reason != Player.DISCONTINUITY_REASON_SEEK) return
                endEvent()
                currentReport = BBReport.SeekingReport(returnTimeString(), returnTimeString())
                instantEvent()
            }

            override fun onTracksChanged(tracks: Tracks) {
                // Runs forceVideoFix on every track change while in any period after the first.
                if (player.currentPeriodIndex > 0) {
                    forceVideoFix(player)
                }
                if (currentKnownPeriod != player.currentPeriodIndex || !periodSubDubRefreshed) {
                    periodSubDubRefreshed = true
                    currentKnownPeriod = player.currentPeriodIndex
                    refreshSubsDubs()
                }
            }
        })
        player.let {
            val playerView = findViewById<PlayerView>(R.id.exoplayerView)!!
            playerView.player = it
            // Sets playWhenReady before prepare, so playback starts as soon as the media is ready.
            userPlay()
            findViewById<ImageButton>(R.id.bb_standard_exo_play)!!.setOnClickListener {
                it.visibility = View.GONE
                findViewById<ImageButton>(R.id.bb_standard_exo_pause)!!.visibility = View.VISIBLE
                userPlay()
                // Pressing play while a PlayReport is already open keeps that report, so repeated
                // taps do not split it.
                if (currentReport?.type != BBReportTypes.PLAY) {
                    endEvent()
                    currentReport = BBReport.PlayReport(returnTimeString(), returnTimeString(), "-1")
                }
            }
            findViewById<ImageButton>(R.id.bb_standard_exo_pause)!!.setOnClickListener {
                it.visibility = View.GONE
                findViewById<ImageButton>(R.id.bb_standard_exo_play)!!.visibility = View.VISIBLE
                userPause()
                if (currentReport?.type != BBReportTypes.PAUSE) {
                    endEvent()
                    currentReport = BBReport.PauseReport(returnTimeString(), returnTimeString(), "User Paused")
                }
            }
            // Only EXOPLAYER shows the built-in controller; STANDARD and ALTERNATE turn it off.
            if (BBSettings.Companion.VideoPlayerSettings.playerLayout == PlayerLayout.EXOPLAYER) {
                findViewById<PlayerView>(R.id.exoplayerView)!!.useController = true
            } else if (BBSettings.Companion.VideoPlayerSettings.playerLayout == PlayerLayout.STANDARD) {
                findViewById<PlayerView>(R.id.exoplayerView)!!.useController = false

            } else if (BBSettings.Companion.VideoPlayerSettings.playerLayout == PlayerLayout.ALTERNATE) {
                findViewById<PlayerView>(R.id.exoplayerView)!!.useController = false

            }

            findViewById<ImageButton>(R.id.btn_subsdubs)!!.setOnClickListener {
                showSubsDubs()
            }
            // Any tap on the panel that no child consumes closes it.
            findViewById<ConstraintLayout>(R.id.videoSettingsPanel)!!.setOnClickListener {
                hideSubsDubs()
            }
            // Prepared last, once the player is attached and all listeners are in place.
            handleVideoURL(player, videoUrl)
        }
    }

    private fun showSpinner() {
        findViewById<LinearLayout>(R.id.bbVideoLoadingSpinner)!!.visibility = View.VISIBLE
    }

    private fun showSubsDubs() {
        findViewById<ConstraintLayout>(R.id.videoSettingsPanel)!!.visibility = View.VISIBLE
    }

    /**
     * Needs audioDialog from createHeadPhoneDialog and an attached player. onCreate therefore
     * calls it only after both.
     */
    private fun turnOffHeadPhoneDialog() {
        runOnUiThread(Runnable {
            audioDialog.visibility = View.GONE
            audioDialog.visibility = View.GONE
            val player = findViewById<PlayerView>(R.id.exoplayerView)!!.player!!
            player.playWhenReady = userPlaying
        })
    }

    /**
     * Pauses without touching userPlaying, so turnOffHeadPhoneDialog can bring back the earlier
     * choice.
     */
    private fun turnOnHeadPhoneDialog() {
        runOnUiThread(Runnable {
            audioDialog.visibility = View.VISIBLE
            val player = findViewById<PlayerView>(R.id.exoplayerView)!!.player!!
            player.playWhenReady = false
        })
    }

    /**
     * Null-safe, so the choice is recorded even when no view or player exists yet.
     */
    internal fun userPause() {
        userPlaying = false
        val playerView = findViewById<PlayerView>(R.id.exoplayerView)
        if (playerView != null) {
            val player = playerView.player
            player?.playWhenReady = userPlaying
        }
    }

    internal fun userPlay() {
        userPlaying = true
        val playerView = findViewById<PlayerView>(R.id.exoplayerView)
        if (playerView != null) {
            val player = playerView.player
            player?.playWhenReady = userPlaying
        }
    }

    //region Playlog

    fun endEvent() {
        if (BBOptions.isUat) return
        currentReport?.let{
            it.endTime =  returnTimeString()
            playLogManager.addEvent(it, BBOptions.playlogDetails.currentFilename)
            currentReport = null

        }
    }
    /**
     * Files the report without setting an end time. Each call site assigns currentReport right
     * before calling, which the !! relies on.
     */
    fun instantEvent() {
        if (BBOptions.isUat) return
        playLogManager.addEvent(currentReport!!, BBOptions.playlogDetails.currentFilename)
        currentReport = null
    }

    //endregion
    override fun onAudioLanguageChanged(language: String) {
        BBVideoOptions.updateAudioLanguage(language)
    }

    //region Lifecycle
    override fun onBackPressed() {
        endEvent()
        if (!hasEnded) {
            hasEnded = true
            currentReport = BBReport.EndedReport(returnTimeString(), "User Ended")
            instantEvent()
        }
        userPause()
        if (BBOptions.launchedExternally) BBExitActivity.ExitActivity.exitApplication(this) else super.onBackPressed()
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Intent extras are read only on a fresh start.
        if (savedInstanceState == null) {
            if (intent.extras != null) {
                // "VideoURL" is required, and the !! throws when it is absent; "LicenseURL" is
                // optional.
                this.videoUrl = intent.extras!!.getString("VideoURL")!!
                this.licenseUrl = intent.extras!!.getString("LicenseURL")?: ""
                val configuration = this.resources.configuration
                // "Lang" is expected to hold a Locale; the nullable cast lets the extra be absent.
                configuration.setLocale(intent.extras!!["Lang"] as Locale?)
                if (intent.extras!!.containsKey("Lang")) {
                    // For Arabic with isArabicForceWesternNumerals set, a fixed locale becomes the
                    // default instead of the passed one.
                    if (intent.extras!!["Lang"].toString() == "ar" && BBOptions.isArabicForceWesternNumerals) {
                        Locale.setDefault(Locale("ar-JO"))
                    } else {
                        Locale.setDefault(intent.extras!!["Lang"] as Locale)
                    }
                }
                resources.updateConfiguration(resources.configuration, resources.displayMetrics)
            }
        } else {
            savedInstanceState.getSerializable(EXTRA_MESSAGE)
        }
        if (!BBOptions.isUat) {
            // In UAT playLogManager stays uninitialised. endEvent and instantEvent return early
            // there, so it is never read.
            playLogManager = BBPlaylogManager(this)
        }
        setContentView(R.layout.bb_activity_video)

        // Block screenshots and screen recording of the video.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        window.attributes.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_JUMPCUT
        showSpinner()
        setDecoration()
        // setupVideoPlayer has to come before the headphone setup and BBPaPause below, because
        // both read the attached player with !!.
        setupVideoPlayer()
        createHeadPhoneDialog()
        if (BBOptions.headphoneCheck) setupAudioPlugReceiver() else turnOffHeadPhoneDialog()
        val player =  findViewById<PlayerView>(R.id.exoplayerView)!!.player!!
        // A pause closes the open report and leaves a PaPauseReport open until the next endEvent.
        // A resume sets userPlaying back to true, even if the user had paused before. UI changes
        // are posted with runOnUiThread.
        papause = BBPaPause(player, object: BBPaPause.OnPaPauseChange{
            override fun onPause() {
                endEvent()
                currentReport = BBReport.PaPauseReport(returnTimeString(), returnTimeString(), "PA Pause")
                runOnUiThread { userPause(); findViewById<LinearLayout>(R.id.paPauseBlocker)!!.visibility= View.VISIBLE }
            }
            override fun onPlay() {
                runOnUiThread { userPlay(); findViewById<LinearLayout>(R.id.paPauseBlocker)!!.visibility= View.GONE }
            }
        })
        papause?.connect()
        // The selector is bound to the same panel that showSubsDubs and hideSubsDubs toggle.
        subsDubsSelector = BBSubDubSelector(this, findViewById<ConstraintLayout>(R.id.videoSettingsPanel)!!)
        findViewById<ImageButton>(R.id.bbSubsDubsBack)!!.setOnClickListener { hideSubsDubs() }
        softBackButton = findViewById<ImageButton>(R.id.btn_videoback)!!
        // The soft back button stays wired even when hidden.
        if (!BBOptions.isVideoBackSoftbutton) {
            softBackButton.visibility = View.GONE
        }
        softBackButton.setOnClickListener{onBackPressed()}
    }

    /**
     * Closes the open report before cleanup. If the view or player is missing, stopping fails and
     * only prints the error.
     */
    override fun onDestroy() {
        endEvent()
        papause?.cleanUp()
        try {
            val player = findViewById<PlayerView>(R.id.exoplayerView)!!.player!!
            player.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Skipped once playback has ended. Otherwise it pauses and files an EnteredBackgroundReport,
     * leaving userPlaying for onResume to restore.
     */
    override fun onPause() {
        super.onPause()
        if (!hasEnded) {
            val player = findViewById<PlayerView>(R.id.exoplayerView)!!.player!!
            player.playWhenReady = false
            endEvent()
            currentReport = BBReport.EnteredBackgroundReport(returnTimeString(), returnTimeString(), "User pressed home or power button")
            instantEvent()

        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows onCreate; only later ones are returns from the background.
        if (firstRun) firstRun = false else {
            val player = findViewById<PlayerView>(R.id.exoplayerView)!!.player!!
            player.playWhenReady = userPlaying
            endEvent()
            currentReport = BBReport.ReturnedFromBackgroundReport(returnTimeString(), returnTimeString())
            instantEvent()
            if (BBOptions.headphoneCheck) setupAudioPlugReceiver() else turnOffHeadPhoneDialog()
            setDecoration()
        }
    }
    /**
     * Files the open report. The headphone receiver is unregistered only when headphoneCheck
     * registered it, and an unregister failure is ignored.
     */
    override fun onStop() {
        endEvent()
        if (BBOptions.headphoneCheck) {
            try {
                unregisterReceiver(audioPlugReceiver)
            } catch (e: Exception) {
            }
            audioPlugReceiver = null
        }
        super.onStop()
    }

    //endregion
    override fun onSubtitleLanguageChanged(language: String) {
        BBVideoOptions.updateSubtitleLanguage(language)
    }

    /**
     * Hides the subtitles/dubs button; reportSelections below shows it again.
     */
    override fun reportNoSelections() {
        findViewById<ImageButton>(R.id.btn_subsdubs)!!.visibility = View.GONE
    }

    override fun reportSelections() {
        findViewById<ImageButton>(R.id.btn_subsdubs)!!.visibility = View.VISIBLE
    }
    companion object {
        /**
         * Inside the companion, this refers to the companion object, so the logger is named after
         * the companion's class.
         */
        val LOG: Logger = Logger.getLogger(this::class.java.name)
    }

    lateinit var btnCancel: Button
    /**
     * Created in onCreate only outside UAT.
     */
    lateinit var playLogManager: BBPlaylogManager
    private lateinit var softBackButton: ImageButton
}
