/*
 * Shows the user's music favorites as a list and sends them to the paired seat as a play queue.
 * onCreate takes the service objects from the application component, and onCreateView binds the
 * views, registers two local broadcast receivers and starts the first load. Loading asks for
 * metadata for each favorite asynchronously, adds each result to playList and rebuilds the adapter
 * as each result arrives. A favorites-changed broadcast repeats the load, and a pairing-status
 * broadcast refreshes the play-all button and the list rows. Both receivers are registered from
 * onCreateView until onDestroyView.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.seatpairing.SeatPairingV1
import aero.panasonic.inflight.services.seatpairing.SeatRemoteMediaQueueV1
import aero.panasonic.inflight.services.seatpairing.model.MediaQueueRequestItem

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.ife.utility.BroadcastIntentFilter
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

import org.joda.time.DateTime

class AudioPlaylistFragment : Fragment() {
    @BindView
    lateinit var audioPlayAllTextView: TextView
    @BindView
    lateinit var audioPlaylistRecyclerView: RecyclerView

    private lateinit var metadataServiceFacade: MetadataService2
    private lateinit var favoritesListServiceFacade: FavoritesManager
    private lateinit var mediaMetadataParser: MetadataParser
    private lateinit var localBroadcastManager: LocalBroadcastManager
    private lateinit var seatPairingServiceFacade: SeatPairingManager

    /**
     * Filled by reloadFavorites callbacks in the order results arrive. It can hold the same media
     * URI more than once, because only the list given to the adapter is deduplicated, and
     * playTrack and didClickPlayAll build their queues from this list as it is.
     */
    var playList: MutableList<MediaMetadata> = mutableListOf()

    /**
     * Also fires for this fragment's own removeFavorite broadcast, so a removal reloads the list.
     */
    private val favoritesChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            reloadFavorites(favoritesListServiceFacade, metadataServiceFacade, mediaMetadataParser)
        }
    }

    /**
     * The adapter is built with the seat pairing object, so its rows are redrawn when pairing
     * changes. The as? cast skips the redraw while no adapter has been set yet.
     */
    private val seatPairingChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updatePlayAllVisibility()
            (audioPlaylistRecyclerView.adapter as? AudioPlaylistAdapter)?.notifyDataSetChanged()
        }
    }

    /**
     * Play all is shown only for PAIRED. Every other status hides it with GONE, so it takes no
     * layout space.
     */
    private fun updatePlayAllVisibility() {
        val pairStatus = seatPairingServiceFacade.pairStatus()
        val visibility = when(pairStatus) {
            SeatPairingV1.PairStatus.PAIRED -> {
                View.VISIBLE
            }
            else -> {
                View.GONE
            }
        }
        audioPlayAllTextView.visibility = visibility
    }

    /**
     * Does nothing when the fragment has no activity. Metadata requests finish asynchronously, so
     * the list is rebuilt once for each result that arrives, not once at the end.
     */
    private fun reloadFavorites(favoritesListServiceFacade: FavoritesManager, metadataServiceFacade: MetadataService2, mediaMetadataParser: MetadataParser) {
        activity?.run {
            val appComponent = ANAApplication.appComponent(this@run)
            // The month comes from the hosting IFEActivity when there is one, and otherwise from
            // the current time of the date-time provider.
            val cachedTime: DateTime = (this@AudioPlaylistFragment.activity as? IFEActivity)?.requestMonth() ?: ANAApplication.serviceLocator(this@run).dateTimeProvider().now()
            val featureFlags = appComponent.featureFlags()

            // With the feature flag on, the metadata service is used directly. Otherwise the
            // request holder is used, after its request month is set from cachedTime formatted
            // with the six_digits pattern string.
            val intermediateTargetMetadataServiceFacade = if (featureFlags.isEnabled()) {
                metadataServiceFacade
            } else {
                val metadataRequestHolder = appComponent.metadataRequestHolder()
                metadataRequestHolder.setRequestMonth(cachedTime.format(getString(R.string.six_digits)))
                metadataRequestHolder
            }

            // A null favorites result leaves playList and the current adapter untouched. An empty
            // list clears playList but never replaces the adapter, because no callback runs.
            val favoritesList = favoritesListServiceFacade.favoriteItems("music") ?: return@run
            playList = mutableListOf()
            for (item in favoritesList) {
                intermediateTargetMetadataServiceFacade.requestMetadata(item.mediaUri, MetadataCallback(mediaMetadataParser, { mediaMetadata ->
                    context?.run {
                        playList.add(mediaMetadata)
                        // remove duplicates
                        val deDuped = HashSet<String>()
                        val filtered = mutableListOf<MediaMetadata>()
                        for (metadata in playList) {
                            if (deDuped.add(metadata.mediaUri)) {
                                filtered.add(metadata)
                            }
                        }

                        // A new adapter and layout manager are set on every callback. The row
                        // click and remove actions are passed back to playTrack and
                        // removeFavorite.
                        audioPlaylistRecyclerView.adapter = AudioPlaylistAdapter(this, filtered, seatPairingServiceFacade, { playTrack(it) }, { removeFavorite(it) })
                        audioPlaylistRecyclerView.layoutManager = LinearLayoutManager(context)
                    }
                }))
            }
        }
    }

    fun playTrack(mediaMetadata: MediaMetadata) {
        val fragmentManager = parentFragmentManager
        val fragmentParams = Bundle()
        fragmentParams.putSerializable("MEDIA_METADATA", mediaMetadata)
        fragmentParams.putSerializable("CHILD_MEDIA_METADATA_LIST", arrayOf<ChildMediaMetadata>())
        fragmentParams.putString("ROOT_CATEGORY", "music")
        // indexOf gives -1 for an item that is not in playList, and that becomes 0: -1 gives 0 and
        // 2 gives 2. With duplicates it returns the first position.
        val index = playList.indexOf(mediaMetadata).let { if (it > 0) it else 0 }
        // The queue is the whole playList, with an empty first field for each item. When the queue
        // callback fires, it opens the music screen for the chosen track.
        val mediaUris = playList.map { MediaQueueRequestItem("", it.mediaUri) }
        val repeatType = SeatRemoteMediaQueueV1.RepeatModeType.NONE

        seatPairingServiceFacade.playMediaQueue(mediaUris, index, repeatType, true, MediaQueueCallback(fragmentManager, fragmentParams, {
            (activity as? IFEActivity)?.showMedia("music", mediaMetadata, arrayOf())
        }))
    }

    fun removeFavorite(mediaMetadata: MediaMetadata) {
        // The broadcast makes every registered favorites receiver, this fragment's included,
        // reload from the favorites store.
        favoritesListServiceFacade.removeFavorite(mediaMetadata.mediaUri)
        localBroadcastManager.sendBroadcast(Intent("FAVORITES_LIST_CHANGED"))
    }

    @OnClick
    fun didClickPlayAll() {
        val fragmentManager = parentFragmentManager
        // An empty playList makes contentList null, so the click does nothing. Otherwise the whole
        // list is queued from position 0 and the first item is shown.
        val contentList = playList.takeIf  { it.isNotEmpty() }
        val mediaMetadata = contentList?.get(0)?.let {
            val fragmentParams = Bundle()
            fragmentParams.putSerializable("MEDIA_METADATA", it)
            fragmentParams.putSerializable("CHILD_MEDIA_METADATA_LIST", arrayOf<ChildMediaMetadata>())
            fragmentParams.putString("ROOT_CATEGORY", "music")
            val mediaUris = playList.map { MediaQueueRequestItem("", it.mediaUri) }
            val repeatType = SeatRemoteMediaQueueV1.RepeatModeType.NONE

            seatPairingServiceFacade.playMediaQueue(mediaUris, 0, repeatType, true, MediaQueueCallback(fragmentManager, fragmentParams, {
                (activity as? IFEActivity)?.showMedia("music", it, arrayOf())
            }))

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receivers and onCreateView use these services, so they must be set here before any
        // view is created.
        val appComponent = ANAApplication.appComponent(activity)
        metadataServiceFacade = appComponent.metadataServiceFacade()
        favoritesListServiceFacade = appComponent.favoritesListServiceFacade()
        mediaMetadataParser = appComponent.mediaMetadataParser()
        localBroadcastManager = appComponent.localBroadcastManager()
        seatPairingServiceFacade = appComponent.seatPairingServiceFacade()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.ife_audio_playlist, container, false)
        // Binding must run before the receivers, the reload and the visibility update below touch
        // the bound views.
        ButterKnife.bind(this, view)
        FragmentBinder.bind(this, view)
        // Receivers are unregistered in onDestroyView.
        localBroadcastManager.registerReceiver(favoritesChangedReceiver, BroadcastIntentFilter("FAVORITES_LIST_CHANGED"))
        localBroadcastManager.registerReceiver(seatPairingChangedReceiver, BroadcastIntentFilter("SEAT_PAIRING_STATUS_CHANGED"))
        reloadFavorites(favoritesListServiceFacade, metadataServiceFacade, mediaMetadataParser)
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            setDrawable(DrawableUtils.getDrawable(R.drawable.ife_recycler_divider, context))
            audioPlaylistRecyclerView.addItemDecoration(this)
        }
        // Sets the starting play-all state, because the pairing receiver only reacts to broadcasts
        // sent later.
        updatePlayAllVisibility()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, broadcasts no longer reach the receivers, which would otherwise touch the
        // destroyed views.
        localBroadcastManager.unregisterReceiver(favoritesChangedReceiver)
        localBroadcastManager.unregisterReceiver(seatPairingChangedReceiver)
    }
}
